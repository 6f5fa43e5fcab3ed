/*
 * ButterKnife binding for MainActivity. The constructor looks up the tab and pager views, assigns
 * them to the activity's fields, and routes clicks on the four toolbar icons to onViewClicked.
 * unbind reverses all of that, and each click view is kept in a field so its listener can be
 * detached.
 */
package ngen.openforwhatsapp.openwithwhatsapp;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import openforwhatsapp.openwithwhatsapp.whatsme.openinwhatsapp.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View moreAppsView;

  private View shareView;

  private View rateView;

  private View contactUsView;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // mismatch fails at bind time.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ivMoreApps, "method 'onViewClicked'");
    moreAppsView = view;
    // The debouncing listener ignores clicks that arrive before the first one has been handled, so
    // a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShare, "method 'onViewClicked'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRate, "method 'onViewClicked'");
    rateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivContactUs, "method 'onViewClicked'");
    contactUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // target is cleared right after this check, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;

    // Removing the listeners drops the views' references back to the activity.
    moreAppsView.setOnClickListener(null);
    moreAppsView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    rateView.setOnClickListener(null);
    rateView = null;
    contactUsView.setOnClickListener(null);
    contactUsView = null;
  }
}
