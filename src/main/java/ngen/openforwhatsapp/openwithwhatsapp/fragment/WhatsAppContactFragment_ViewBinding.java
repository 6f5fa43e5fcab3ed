/*
 * Binds the target fragment's views from a source view and sends clicks on three of them to one
 * click handler on the fragment. The constructor looks up each view by id, stores four of them in
 * the fragment's fields, and keeps the three clickable views so unbind can detach their listeners.
 * unbind may run once only: it nulls the fragment's view fields, and a second call throws.
 */
package ngen.openforwhatsapp.openwithwhatsapp.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import openforwhatsapp.openwithwhatsapp.whatsme.openinwhatsapp.R;

public class WhatsAppContactFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks the bindings as already released.
   */
  private WhatsAppContactFragment target;

  private View viewImportContact;

  private View viewRefresh;

  private View viewFilter;

  public WhatsAppContactFragment_ViewBinding(final WhatsAppContactFragment target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception message if the id is missing from source, so
    // a layout without this view fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.relative_Import_Contact, "field 'relative_Import_Contact' and method 'OnFragmentBindingClicked'");
    target.relative_Import_Contact = Utils.castView(view, R.id.relative_Import_Contact, "field 'relative_Import_Contact'", RelativeLayout.class);
    viewImportContact = view;
    // All three clickable views share OnFragmentBindingClicked, so the handler must tell them
    // apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnFragmentBindingClicked(v);
      }
    });
    target.relatvie_Search = Utils.findRequiredViewAsType(source, R.id.relatvie_Search, "field 'relatvie_Search'", RelativeLayout.class);
    target.list_contact = Utils.findRequiredViewAsType(source, R.id.list_contact, "field 'list_contact'", ListView.class);
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
    // The refresh and filter buttons are only wired for clicks and are not stored on the fragment.
    view = Utils.findRequiredView(source, R.id.btnRefresh, "method 'OnFragmentBindingClicked'");
    viewRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnFragmentBindingClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter, "method 'OnFragmentBindingClicked'");
    viewFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnFragmentBindingClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    WhatsAppContactFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first, so a repeated unbind throws instead of nulling the fields twice.
    this.target = null;

    target.relative_Import_Contact = null;
    target.relatvie_Search = null;
    target.list_contact = null;
    target.edt_search = null;

    // Removing the listeners stops the kept views from holding the fragment through the anonymous
    // listeners.
    viewImportContact.setOnClickListener(null);
    viewImportContact = null;
    viewRefresh.setOnClickListener(null);
    viewRefresh = null;
    viewFilter.setOnClickListener(null);
    viewFilter = null;
  }
}
