/*
 * Binds the submit form's views into a SubmitCooperateActivity and wires five of them to its
 * onViewClicked. For each id, bind finds the required view in the source, casts it and stores it
 * in the activity's matching field. Views that react to clicks also get a debouncing listener that
 * forwards the clicked view. unbind nulls every field that bind set. The listeners it attached
 * stay on the views.
 */
package com.syrator.forestqd.business;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.flexbox.FlexboxLayout;
import com.syrator.forestqd.R;

public class SubmitCooperateActivity$$ViewBinder <T extends SubmitCooperateActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so the activity layout must contain all twelve ids or binding throws
   * with the quoted description. View types come from the field types through castView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.flexbox_layout, "field 'flexboxLayout' and method 'onViewClicked'");
    target.flexboxLayout = finder.castView(view, R.id.flexbox_layout, "field 'flexboxLayout'");
    // DebouncingOnClickListener lets one click through and drops further clicks on any bound view
    // until the next main-thread frame. This stops a fast double tap from reaching onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The agent-type row, the address row, cancel and submit below all forward to the same
    // onViewClicked. The activity tells them apart by view id.
    view = finder.findRequiredView(source, R.id.line_agent_type, "field 'lineAgentType' and method 'onViewClicked'");
    target.lineAgentType = finder.castView(view, R.id.line_agent_type, "field 'lineAgentType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ed_name, "field 'edName'");
    target.edName = finder.castView(view, R.id.ed_name, "field 'edName'");
    view = finder.findRequiredView(source, R.id.txt_address, "field 'txtAddress'");
    target.txtAddress = finder.castView(view, R.id.txt_address, "field 'txtAddress'");
    view = finder.findRequiredView(source, R.id.line_address, "field 'lineAddress' and method 'onViewClicked'");
    target.lineAddress = finder.castView(view, R.id.line_address, "field 'lineAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ed_phone, "field 'edPhone'");
    target.edPhone = finder.castView(view, R.id.ed_phone, "field 'edPhone'");
    view = finder.findRequiredView(source, R.id.ed_descript, "field 'edDescript'");
    target.edDescript = finder.castView(view, R.id.ed_descript, "field 'edDescript'");
    view = finder.findRequiredView(source, R.id.txt_cancel, "field 'txtCancel' and method 'onViewClicked'");
    target.txtCancel = finder.castView(view, R.id.txt_cancel, "field 'txtCancel'");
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
    // The root layout is bound like any other view, without a click listener.
    view = finder.findRequiredView(source, R.id.activity_submit_cooperate, "field 'activitySubmitCooperate'");
    target.activitySubmitCooperate = finder.castView(view, R.id.activity_submit_cooperate, "field 'activitySubmitCooperate'");
  }

  /**
   * Only the field references are cleared. Listeners set during bind remain attached to the views.
   */
  @Override public void unbind(T target) {
    target.txtTitle = null;
    target.flexboxLayout = null;
    target.lineAgentType = null;
    target.edName = null;
    target.txtAddress = null;
    target.lineAddress = null;
    target.edPhone = null;
    target.edDescript = null;
    target.txtCancel = null;
    target.txtBuyImd = null;
    target.lineBottom = null;
    target.activitySubmitCooperate = null;
  }
}
