/*
 * Connects OrderDetailActivity's annotated fields to its layout views: bind looks up two single
 * TextViews and seven action TextViews by id and stores them on the target, and unbind clears the
 * same three fields. findRequiredView raises an error naming the field when an id is absent, so
 * the inflated layout must contain every one of these ids.
 */
package com.syrator.forestqd.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syrator.forestqd.R;

public class OrderDetailActivity$$ViewBinder<T extends com.syrator.forestqd.mine.OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_send_time, "field 'txtSendTimePre'");
    target.txtSendTimePre = finder.castView(view, R.id.txt_send_time, "field 'txtSendTimePre'");
    view = finder.findRequiredView(source, R.id.txt_order_pay, "field 'txtRealPay'");
    target.txtRealPay = finder.castView(view, R.id.txt_order_pay, "field 'txtRealPay'");
    // List positions follow the id order written here, and GoodsActivity.stateOperate refers to
    // buttons by these positions, so the order must match the @Bind annotation.
    target.listOperate = ButterKnife.Finder.listOf(
      finder.<TextView>findRequiredView(source, R.id.txt_return_money, "field 'listOperate'")
      , finder.<TextView>findRequiredView(source, R.id.txt_cancel, "field 'listOperate'")
      , finder.<TextView>findRequiredView(source, R.id.txt_pay, "field 'listOperate'")
      , finder.<TextView>findRequiredView(source, R.id.txt_delete, "field 'listOperate'")
      , finder.<TextView>findRequiredView(source, R.id.txt_trans, "field 'listOperate'")
      , finder.<TextView>findRequiredView(source, R.id.txt_comment, "field 'listOperate'")
      , finder.<TextView>findRequiredView(source, R.id.txt_confirm, "field 'listOperate'"));
  }

  @Override public void unbind(T target) {
    target.txtSendTimePre = null;
    target.txtRealPay = null;
    target.listOperate = null;
  }
}
