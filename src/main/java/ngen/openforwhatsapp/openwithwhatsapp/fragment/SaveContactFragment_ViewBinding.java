/*
 * Binds the fragment's list view by id and routes clicks on the action button to
 * OnFragmentBindingClicked. unbind clears both the list reference and the click listener.
 */
package ngen.openforwhatsapp.openwithwhatsapp.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import openforwhatsapp.openwithwhatsapp.whatsme.openinwhatsapp.R;

public class SaveContactFragment_ViewBinding implements Unbinder {
  private SaveContactFragment target;

  private View actionView;

  public SaveContactFragment_ViewBinding(final SaveContactFragment target, View source) {
    this.target = target;

    View view;
    target.listViewContact = Utils.findRequiredViewAsType(source, R.id.listViewContact, "field 'listViewContact'", ListView.class);
    view = Utils.findRequiredView(source, R.id.flActionBtn, "method 'OnFragmentBindingClicked'");
    actionView = view;
    // The debouncing listener ignores further clicks that arrive while one is being handled, so
    // rapid taps start MobileNumberActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnFragmentBindingClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SaveContactFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listViewContact = null;

    // The listener is removed so the view no longer holds a reference to the fragment after
    // unbinding.
    actionView.setOnClickListener(null);
    actionView = null;
  }
}
