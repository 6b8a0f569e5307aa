/*
 * Connects BusinessDetailActivity's layout to its fields and click handler through ButterKnife.
 * bind looks up each required view by id from source, casts it to the field's type and stores it
 * on target. It also attaches one listener each to the follow icon and the apply button, and both
 * forward to onViewClicked. unbind clears the same nine fields, so the target no longer references
 * the views.
 */
package com.syrator.forestqd.business;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrator.forestqd.R;

public class BusinessDetailActivity$$ViewBinder<T extends com.syrator.forestqd.business.BusinessDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails, using the given description, when an id is missing from the source's
   * layout, so every listed id must exist there. Each lookup reuses the single view local before
   * the cast.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txt_shop, "field 'txtShop'");
    target.txtShop = finder.castView(view, R.id.txt_shop, "field 'txtShop'");
    view = finder.findRequiredView(source, R.id.txt_line, "field 'txtLine'");
    target.txtLine = finder.castView(view, R.id.txt_line, "field 'txtLine'");
    view = finder.findRequiredView(source, R.id.txt_date, "field 'txtDate'");
    target.txtDate = finder.castView(view, R.id.txt_date, "field 'txtDate'");
    view = finder.findRequiredView(source, R.id.img_follow, "field 'imgFollow' and method 'onViewClicked'");
    target.imgFollow = finder.castView(view, R.id.img_follow, "field 'imgFollow'");
    // The debouncing wrapper passes the clicked view to onViewClicked, which switches on its id.
    // The apply button below gets an identical listener, so both clicks share one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_buy_imd, "field 'txtBuyImd' and method 'onViewClicked'");
    target.txtBuyImd = finder.castView(view, R.id.txt_buy_imd, "field 'txtBuyImd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.line_bottom, "field 'lineBottom'");
    target.lineBottom = finder.castView(view, R.id.line_bottom, "field 'lineBottom'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.activity_bsiness_detail, "field 'activityBsinessDetail'");
    target.activityBsinessDetail = finder.castView(view, R.id.activity_bsiness_detail, "field 'activityBsinessDetail'");
  }

  /**
   * Sets every field bound above back to null, so the target drops its references to the layout's
   * views.
   */
  @Override
  public void unbind(T target) {
    target.txtTitle = null;
    target.txtShop = null;
    target.txtLine = null;
    target.txtDate = null;
    target.imgFollow = null;
    target.txtBuyImd = null;
    target.lineBottom = null;
    target.webView = null;
    target.activityBsinessDetail = null;
  }
}
