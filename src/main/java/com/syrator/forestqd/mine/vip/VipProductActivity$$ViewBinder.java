/*
 * ButterKnife binder for the VIP product screen. It looks up the tab strip, the pager and the root
 * linear layout by id, and each lookup throws if the view is missing or has another type.
 */
package com.syrator.forestqd.mine.vip;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.syrator.forestqd.R;

public class VipProductActivity$$ViewBinder<T extends VipProductActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.<TabLayout>castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.vp_view, "field 'vpView'");
    target.vpView = finder.<ViewPager>castView(view, R.id.vp_view, "field 'vpView'");
    // The root layout is bound the same way, so the screen's layout must give its root this id.
    view = finder.findRequiredView(source, R.id.activity_vip_product, "field 'activityVipProduct'");
    target.activityVipProduct = finder.<LinearLayout>castView(view, R.id.activity_vip_product, "field 'activityVipProduct'");
  }

  /**
   * Nulling all three fields releases the activity's references to the views. The fields are not
   * usable after unbind.
   */
  @Override public void unbind(T target) {
    target.tabs = null;
    target.vpView = null;
    target.activityVipProduct = null;
  }
}
