/*
 * Wires the detail screen's views into the activity's fields and clears them again. bind looks up
 * each required view by id in the source and casts it into the matching field of the target.
 * unbind sets the same twelve fields back to null.
 */
package com.syrator.forestqd.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syrator.forestqd.R;

public class MoneyGoDetailActivity$$ViewBinder<T extends com.syrator.forestqd.mine.MoneyGoDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found first and then cast to the field's declared type. The quoted field name is
   * the text ButterKnife uses in its error when a required view is missing or has the wrong type.
   * Any bound id absent from the layout therefore makes binding fail rather than leaving a null
   * field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_status, "field 'txtStatus'");
    target.txtStatus = finder.castView(view, R.id.txt_status, "field 'txtStatus'");
    view = finder.findRequiredView(source, R.id.txt_rentrn_money, "field 'txtRentrnMoney'");
    target.txtRentrnMoney = finder.castView(view, R.id.txt_rentrn_money, "field 'txtRentrnMoney'");
    view = finder.findRequiredView(source, R.id.txt_type_name, "field 'txtTypeName'");
    target.txtTypeName = finder.castView(view, R.id.txt_type_name, "field 'txtTypeName'");
    view = finder.findRequiredView(source, R.id.txt_money, "field 'txtMoney'");
    target.txtMoney = finder.castView(view, R.id.txt_money, "field 'txtMoney'");
    view = finder.findRequiredView(source, R.id.txt_label, "field 'txtLabel'");
    target.txtLabel = finder.castView(view, R.id.txt_label, "field 'txtLabel'");
    view = finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.txt_time, "field 'txtTime'");
    view = finder.findRequiredView(source, R.id.line_process, "field 'lineProcess'");
    target.lineProcess = finder.castView(view, R.id.line_process, "field 'lineProcess'");
    view = finder.findRequiredView(source, R.id.txt_start, "field 'txtStart'");
    target.txtStart = finder.castView(view, R.id.txt_start, "field 'txtStart'");
    view = finder.findRequiredView(source, R.id.txt_start_time, "field 'txtStartTime'");
    target.txtStartTime = finder.castView(view, R.id.txt_start_time, "field 'txtStartTime'");
    view = finder.findRequiredView(source, R.id.txt_end, "field 'txtEnd'");
    target.txtEnd = finder.castView(view, R.id.txt_end, "field 'txtEnd'");
    view = finder.findRequiredView(source, R.id.txt_end_time, "field 'txtEndTime'");
    target.txtEndTime = finder.castView(view, R.id.txt_end_time, "field 'txtEndTime'");
    // The layout's root LinearLayout is bound like the other views, so its id must be present in
    // the inflated layout.
    view = finder.findRequiredView(source, R.id.activity_money_go_detail, "field 'activityMoneyGoDetail'");
    target.activityMoneyGoDetail = finder.castView(view, R.id.activity_money_go_detail, "field 'activityMoneyGoDetail'");
  }

  /**
   * Nulls every field that bind set, so the target no longer holds view references after
   * unbinding. A field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.txtStatus = null;
    target.txtRentrnMoney = null;
    target.txtTypeName = null;
    target.txtMoney = null;
    target.txtLabel = null;
    target.txtTime = null;
    target.lineProcess = null;
    target.txtStart = null;
    target.txtStartTime = null;
    target.txtEnd = null;
    target.txtEndTime = null;
    target.activityMoneyGoDetail = null;
  }
}
