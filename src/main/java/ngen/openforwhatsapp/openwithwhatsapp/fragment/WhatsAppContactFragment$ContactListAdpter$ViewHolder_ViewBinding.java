/*
 * ButterKnife-style binding that fills a contact row holder's four view fields from a row view and
 * clears them again. The constructor looks each view up by id and type; findRequiredViewAsType
 * throws if a view is missing or of another type. unbind clears the holder's fields and drops the
 * reference.
 */
package ngen.openforwhatsapp.openwithwhatsapp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import openforwhatsapp.openwithwhatsapp.whatsme.openinwhatsapp.R;

public final class WhatsAppContactFragment$ContactListAdpter$ViewHolder_ViewBinding implements Unbinder {
  private WhatsAppContactFragment.ContactListAdpter.ViewHolder target;

  public WhatsAppContactFragment$ContactListAdpter$ViewHolder_ViewBinding(WhatsAppContactFragment.ContactListAdpter.ViewHolder target,
      View source) {
    this.target = target;

    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.txtNo = Utils.findRequiredViewAsType(source, R.id.txtNumber, "field 'txtNo'", TextView.class);
    target.imgWA = Utils.findRequiredViewAsType(source, R.id.imgWA, "field 'imgWA'", ImageView.class);
    target.imgFav = Utils.findRequiredViewAsType(source, R.id.imgFav, "field 'imgFav'", ImageView.class);
  }

  @Override
  public void unbind() {
    WhatsAppContactFragment.ContactListAdpter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
    target.txtNo = null;
    target.imgWA = null;
    target.imgFav = null;
  }
}
