/*
 * Binds GiftBagListActivity's views. For each id it finds the required view in source and casts it
 * into the matching field of the target. For the exchange and delete images it also attaches a
 * click listener that calls the target's onViewClicked. unbind clears the same eight fields so the
 * activity holds no views after it.
 */
package com.syrator.forestqd.index.gift;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrator.forestqd.R;

public class GiftBagListActivity$$ViewBinder<T extends GiftBagListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is missing from the layout, and the description string names
   * the field in that error message.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ed_code, "field 'edCode'");
    target.edCode = finder.castView(view, R.id.ed_code, "field 'edCode'");
    view = finder.findRequiredView(source, R.id.img_exchange, "field 'imgExchange' and method 'onViewClicked'");
    target.imgExchange = finder.castView(view, R.id.img_exchange, "field 'imgExchange'");
    // DebouncingOnClickListener swallows repeat clicks fired in quick succession, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.line_exchange, "field 'lineExchange'");
    target.lineExchange = finder.castView(view, R.id.line_exchange, "field 'lineExchange'");
    view = finder.findRequiredView(source, R.id.img_delete, "field 'imgDelete' and method 'onViewClicked'");
    target.imgDelete = finder.castView(view, R.id.img_delete, "field 'imgDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.pull_refresh_list, "field 'pullRefreshList'");
    target.pullRefreshList = finder.castView(view, R.id.pull_refresh_list, "field 'pullRefreshList'");
    view = finder.findRequiredView(source, R.id.activity_gift_bag_list, "field 'activityGiftBagList'");
    target.activityGiftBagList = finder.castView(view, R.id.activity_gift_bag_list, "field 'activityGiftBagList'");
  }

  /**
   * Nulls each field that bind set; the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.edCode = null;
    target.imgExchange = null;
    target.lineExchange = null;
    target.imgDelete = null;
    target.tabs = null;
    target.recyclerview = null;
    target.pullRefreshList = null;
    target.activityGiftBagList = null;
  }
}
