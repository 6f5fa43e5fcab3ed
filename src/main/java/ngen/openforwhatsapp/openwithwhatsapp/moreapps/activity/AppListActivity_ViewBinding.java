/*
 * Hooks clicks on the back image to the activity's onViewClicked, and keeps that view so unbind
 * can remove the listener. unbind may run once; a second call throws because target is already
 * null.
 */
package ngen.openforwhatsapp.openwithwhatsapp.moreapps.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import openforwhatsapp.openwithwhatsapp.whatsme.openinwhatsapp.R;

public class AppListActivity_ViewBinding implements Unbinder {
  private AppListActivity target;

  private View imageView;

  public AppListActivity_ViewBinding(final AppListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imageView, "method 'onViewClicked'");
    imageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call throw.
    target = null;

    imageView.setOnClickListener(null);
    imageView = null;
  }
}
