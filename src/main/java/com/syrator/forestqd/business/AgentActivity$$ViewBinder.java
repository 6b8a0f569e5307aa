/*
 * Binds AgentActivity's layout views to its fields and routes clicks on the follow icon and the
 * buy text to its onViewClicked method. bind must run after the layout is set, and unbind clears
 * the same nine fields.
 */
package com.syrator.forestqd.business;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrator.forestqd.R;

public class AgentActivity$$ViewBinder<T extends com.syrator.forestqd.business.AgentActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up with findRequiredView, which fails with the given description when the
   * id is absent from source, and is then cast to the target field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txt_shop, "field 'txtShop'");
    target.txtShop = finder.castView(view, R.id.txt_shop, "field 'txtShop'");
    view = finder.findRequiredView(source, R.id.txt_line, "field 'txtLine'");
    target.txtLine = finder.castView(view, R.id.txt_line, "field 'txtLine'");
    view = finder.findRequiredView(source, R.id.txt_date, "field 'txtDate'");
    target.txtDate = finder.castView(view, R.id.txt_date, "field 'txtDate'");
    // This view serves as both a field and a click target, so the description names both in case
    // the lookup fails.
    view = finder.findRequiredView(source, R.id.img_follow, "field 'imgFollow' and method 'onViewClicked'");
    target.imgFollow = finder.castView(view, R.id.img_follow, "field 'imgFollow'");
    // Both click listeners call the same target method, which tells the two views apart by their
    // id; the debouncing listener ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_buy_imd, "field 'txtBuyImd' and method 'onViewClicked'");
    target.txtBuyImd = finder.castView(view, R.id.txt_buy_imd, "field 'txtBuyImd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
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
   * Only the field references are cleared here; the click listeners set during bind stay attached
   * to the views.
   */
  @Override public void unbind(T target) {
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
