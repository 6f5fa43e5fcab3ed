/*
 * Looks up the four views of one contact row by id and stores them in the matching fields of the
 * row's ViewHolder. unbind clears those fields again and may run only once.
 */
package ngen.openforwhatsapp.openwithwhatsapp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import openforwhatsapp.openwithwhatsapp.whatsme.openinwhatsapp.R;

public final class SaveContactFragment$ContactListAdpter$ViewHolder_ViewBinding implements Unbinder {
  private SaveContactFragment.ContactListAdpter.ViewHolder target;

  public SaveContactFragment$ContactListAdpter$ViewHolder_ViewBinding(
      SaveContactFragment.ContactListAdpter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not in the row or the view is not of the given
    // class. The quoted field name is used in that error message.
    target.txtNumber = Utils.findRequiredViewAsType(source, R.id.txtNumber,
        "field 'txtNumber'", TextView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName,
        "field 'txtName'", TextView.class);
    // The delete icon field is bound to the imBtnCancel id, not to an id named after delete.
    target.imgDelete = Utils.findRequiredViewAsType(source, R.id.imBtnCancel,
        "field 'imgDelete'", ImageView.class);
    target.imgWhatsapp = Utils.findRequiredViewAsType(source, R.id.imBtnWhatsapp,
        "field 'imgWhatsapp'", ImageView.class);
  }

  @Override
  public void unbind() {
    SaveContactFragment.ContactListAdpter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind each binding at
    // most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtNumber = null;
    target.txtName = null;
    target.imgDelete = null;
    target.imgWhatsapp = null;
  }
}
