/*
 * Connects the favourites fragment to its layout. It stores the contact list and search box in the
 * fragment and routes clicks on the filter view to OnFragmentBindingClicked. unbind undoes both,
 * clearing the fields and the click listener.
 */
package ngen.openforwhatsapp.openwithwhatsapp.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import openforwhatsapp.openwithwhatsapp.whatsme.openinwhatsapp.R;

public class FavouriteContactFragment_ViewBinding implements Unbinder {
  private FavouriteContactFragment target;

  /**
   * Kept so unbind can detach the click listener from the filter view.
   */
  private View filterView;

  public FavouriteContactFragment_ViewBinding(final FavouriteContactFragment target, View source) {
    this.target = target;

    View view;
    target.list_contact = Utils.findRequiredViewAsType(source, R.id.list_contact, "field 'list_contact'", ListView.class);
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.filter, "method 'OnFragmentBindingClicked'");
    filterView = view;
    // The debouncing listener drops further clicks until the current one has been handled, so one
    // tap opens one filter dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnFragmentBindingClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FavouriteContactFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_contact = null;
    target.edt_search = null;

    // The listener is removed, because it holds the fragment through the final target parameter.
    filterView.setOnClickListener(null);
    filterView = null;
  }
}
