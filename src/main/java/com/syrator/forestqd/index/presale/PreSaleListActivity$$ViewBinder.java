/*
 * Wires PreSaleListActivity's view fields to its inflated layout. bind looks up each view by
 * resource id, casts it to the field's type and stores it on the target. It also attaches a
 * debounced click listener to the back, search and message views, and each listener forwards to
 * target.onViewClicked. unbind clears every field that bind set, so it should only run after bind.
 */
package com.syrator.forestqd.index.presale;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrator.forestqd.R;

import org.angmarch.views.NiceSpinner;

public class PreSaleListActivity$$ViewBinder<T extends PreSaleListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from the source,
    // rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.sales, "field 'sales'");
    target.sales = (NiceSpinner) finder.castView(view, R.id.sales, "field 'sales'");
    view = finder.findRequiredView(source, R.id.spinner_price, "field 'spinnerPrice'");
    target.spinnerPrice = (NiceSpinner) finder.castView(view, R.id.spinner_price, "field 'spinnerPrice'");
    view = finder.findRequiredView(source, R.id.comment, "field 'comment'");
    target.comment = (NiceSpinner) finder.castView(view, R.id.comment, "field 'comment'");
    view = finder.findRequiredView(source, R.id.pull_refresh_list, "field 'pullRefreshList'");
    target.pullRefreshList = (PullToRefreshListView) finder.castView(view, R.id.pull_refresh_list, "field 'pullRefreshList'");
    view = finder.findRequiredView(source, R.id.activity_sec_kill, "field 'activitySecKill'");
    target.activitySecKill = (LinearLayout) finder.castView(view, R.id.activity_sec_kill, "field 'activitySecKill'");
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = (ImageView) finder.castView(view, R.id.img_back, "field 'imgBack'");
    // The listener goes on the local view, which still holds the img_back view at this point, so
    // it must be set before view is reassigned by the next lookup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      // doClick only runs for clicks that the debouncing base class lets through, so rapid
      // repeated taps do not all reach onViewClicked.
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = (TextView) finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.img_search, "field 'imgSearch' and method 'onViewClicked'");
    target.imgSearch = (ImageView) finder.castView(view, R.id.img_search, "field 'imgSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = (ImageView) finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.txt_msg_num, "field 'txtMsgNum'");
    target.txtMsgNum = (TextView) finder.castView(view, R.id.txt_msg_num, "field 'txtMsgNum'");
    view = finder.findRequiredView(source, R.id.fram_message, "field 'framMessage' and method 'onViewClicked'");
    target.framMessage = (FrameLayout) finder.castView(view, R.id.fram_message, "field 'framMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  /**
   * Drops the activity's references to the views; listeners attached in bind are left on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.sales = null;
    target.spinnerPrice = null;
    target.comment = null;
    target.pullRefreshList = null;
    target.activitySecKill = null;
    target.imgBack = null;
    target.txtTitle = null;
    target.imgSearch = null;
    target.imageView = null;
    target.txtMsgNum = null;
    target.framMessage = null;
  }
}
