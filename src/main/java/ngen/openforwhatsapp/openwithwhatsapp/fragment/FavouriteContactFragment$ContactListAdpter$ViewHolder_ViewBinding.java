/*
 * Connects one contact row's view holder to its row layout. The constructor finds the name and
 * number text views and the chat and favourite icons in the row view and stores them in the
 * holder. unbind later clears those four fields.
 */
package ngen.openforwhatsapp.openwithwhatsapp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import openforwhatsapp.openwithwhatsapp.whatsme.openinwhatsapp.R;

public final class FavouriteContactFragment$ContactListAdpter$ViewHolder_ViewBinding implements Unbinder {
  private FavouriteContactFragment.ContactListAdpter.ViewHolder target;

  public FavouriteContactFragment$ContactListAdpter$ViewHolder_ViewBinding(FavouriteContactFragment.ContactListAdpter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view has another type, so a row
    // missing any of these views fails here rather than on first use.
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.txtNo = Utils.findRequiredViewAsType(source, R.id.txtNumber, "field 'txtNo'", TextView.class);
    target.imgWA = Utils.findRequiredViewAsType(source, R.id.imgWA, "field 'imgWA'", ImageView.class);
    target.imgFav = Utils.findRequiredViewAsType(source, R.id.imgFav, "field 'imgFav'", ImageView.class);
  }

  @Override
  public void unbind() {
    FavouriteContactFragment.ContactListAdpter.ViewHolder target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
    target.txtNo = null;
    target.imgWA = null;
    target.imgFav = null;
  }
}
