/*
 * Fills the view fields of CampaginOrderDetailActivity from its inflated layout and clears them
 * again. bind looks up each id through ButterKnife's Finder, casts the view to the field's type
 * and assigns it, then builds listOperate from seven of those ids. unbind sets every field that
 * bind filled back to null. The layout must be in place before bind runs, because every lookup
 * here is a required one, and ButterKnife fails a required lookup when the id is absent.
 */
package com.syrator.forestqd.find.campaign;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syrator.forestqd.R;
import com.syrator.forestqd.widgit.MyListView;

/**
 * The type parameter lets the same binder serve the activity or any subclass, since it only
 * touches fields declared on CampaginOrderDetailActivity.
 */
public class CampaginOrderDetailActivity$$ViewBinder<T extends CampaginOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines does the same two steps: find the view under the id in source, then cast it
   * to the declared field type and store it. The quoted field name is only the description
   * ButterKnife puts in its error message when a lookup or cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_cancel, "field 'txtCancel'");
    target.txtCancel = finder.castView(view, R.id.txt_cancel, "field 'txtCancel'");
    view = finder.findRequiredView(source, R.id.txt_confirm, "field 'txtConfirm'");
    target.txtConfirm = finder.castView(view, R.id.txt_confirm, "field 'txtConfirm'");
    view = finder.findRequiredView(source, R.id.txt_delete, "field 'txtDelete'");
    target.txtDelete = finder.castView(view, R.id.txt_delete, "field 'txtDelete'");
    view = finder.findRequiredView(source, R.id.txt_trans, "field 'txtTrans'");
    target.txtTrans = finder.castView(view, R.id.txt_trans, "field 'txtTrans'");
    view = finder.findRequiredView(source, R.id.txt_comment, "field 'txtComment'");
    target.txtComment = finder.castView(view, R.id.txt_comment, "field 'txtComment'");
    view = finder.findRequiredView(source, R.id.txt_return_money, "field 'txtReturnMoney'");
    target.txtReturnMoney = finder.castView(view, R.id.txt_return_money, "field 'txtReturnMoney'");
    view = finder.findRequiredView(source, R.id.txt_money_returning, "field 'txtMoneyReturning'");
    target.txtMoneyReturning = finder.castView(view, R.id.txt_money_returning, "field 'txtMoneyReturning'");
    view = finder.findRequiredView(source, R.id.txt_pay, "field 'txtPay'");
    target.txtPay = finder.castView(view, R.id.txt_pay, "field 'txtPay'");
    // lineBottom and lineOrderLeaveTime are cast to LinearLayout, so the layout must declare those
    // ids with that view type or the cast fails.
    view = finder.findRequiredView(source, R.id.line_bottom, "field 'lineBottom'");
    target.lineBottom = finder.castView(view, R.id.line_bottom, "field 'lineBottom'");
    view = finder.findRequiredView(source, R.id.txt_state, "field 'txtState'");
    target.txtState = finder.castView(view, R.id.txt_state, "field 'txtState'");
    view = finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.txt_time, "field 'txtTime'");
    view = finder.findRequiredView(source, R.id.line_order_leave_time, "field 'lineOrderLeaveTime'");
    target.lineOrderLeaveTime = finder.castView(view, R.id.line_order_leave_time, "field 'lineOrderLeaveTime'");
    // listProduct and listPeop are cast to the custom MyListView, and the activity later gives
    // each of them its own adapter.
    view = finder.findRequiredView(source, R.id.list_product, "field 'listProduct'");
    target.listProduct = finder.castView(view, R.id.list_product, "field 'listProduct'");
    view = finder.findRequiredView(source, R.id.img_red_divid, "field 'imgRedDivid'");
    target.imgRedDivid = finder.castView(view, R.id.img_red_divid, "field 'imgRedDivid'");
    view = finder.findRequiredView(source, R.id.list_peop, "field 'listPeop'");
    target.listPeop = finder.castView(view, R.id.list_peop, "field 'listPeop'");
    view = finder.findRequiredView(source, R.id.txt_open, "field 'txtOpen'");
    target.txtOpen = finder.castView(view, R.id.txt_open, "field 'txtOpen'");
    view = finder.findRequiredView(source, R.id.txt_order_code, "field 'txtOrderCode'");
    target.txtOrderCode = finder.castView(view, R.id.txt_order_code, "field 'txtOrderCode'");
    view = finder.findRequiredView(source, R.id.txt_order_pay_type, "field 'txtOrderPayType'");
    target.txtOrderPayType = finder.castView(view, R.id.txt_order_pay_type, "field 'txtOrderPayType'");
    view = finder.findRequiredView(source, R.id.txt_order_pay_time, "field 'txtOrderPayTime'");
    target.txtOrderPayTime = finder.castView(view, R.id.txt_order_pay_time, "field 'txtOrderPayTime'");
    view = finder.findRequiredView(source, R.id.txt_order_amount, "field 'txtOrderAmount'");
    target.txtOrderAmount = finder.castView(view, R.id.txt_order_amount, "field 'txtOrderAmount'");
    view = finder.findRequiredView(source, R.id.txt_order_transport, "field 'txtOrderTransport'");
    target.txtOrderTransport = finder.castView(view, R.id.txt_order_transport, "field 'txtOrderTransport'");
    view = finder.findRequiredView(source, R.id.txt_order_vip, "field 'txtOrderVip'");
    target.txtOrderVip = finder.castView(view, R.id.txt_order_vip, "field 'txtOrderVip'");
    view = finder.findRequiredView(source, R.id.txt_button, "field 'txtButton'");
    target.txtButton = finder.castView(view, R.id.txt_button, "field 'txtButton'");
    view = finder.findRequiredView(source, R.id.txt_order_pay, "field 'txtOrderPay'");
    target.txtOrderPay = finder.castView(view, R.id.txt_order_pay, "field 'txtOrderPay'");
    // The ids are looked up again, so each list entry is the same TextView as the matching single
    // field. The order fixes the indices: 0 return money, 1 cancel, 2 pay, 3 delete, 4 trans, 5
    // comment, 6 confirm. setOrderOperation in the activity picks buttons by these indices, so
    // reordering the ids here or in the @Bind list would show the wrong buttons.
    target.listOperate = ButterKnife.Finder.listOf(
        (TextView) finder.findRequiredView(source, R.id.txt_return_money, "field 'listOperate'"),
        (TextView) finder.findRequiredView(source, R.id.txt_cancel, "field 'listOperate'"),
        (TextView) finder.findRequiredView(source, R.id.txt_pay, "field 'listOperate'"),
        (TextView) finder.findRequiredView(source, R.id.txt_delete, "field 'listOperate'"),
        (TextView) finder.findRequiredView(source, R.id.txt_trans, "field 'listOperate'"),
        (TextView) finder.findRequiredView(source, R.id.txt_comment, "field 'listOperate'"),
        (TextView) finder.findRequiredView(source, R.id.txt_confirm, "field 'listOperate'"));
  }

  /**
   * Clears the same twenty-five fields bind sets, listOperate included, so the target stops
   * holding references to views from the old layout.
   */
  @Override public void unbind(T target) {
    target.txtCancel = null;
    target.txtConfirm = null;
    target.txtDelete = null;
    target.txtTrans = null;
    target.txtComment = null;
    target.txtReturnMoney = null;
    target.txtMoneyReturning = null;
    target.txtPay = null;
    target.lineBottom = null;
    target.txtState = null;
    target.txtTime = null;
    target.lineOrderLeaveTime = null;
    target.listProduct = null;
    target.imgRedDivid = null;
    target.listPeop = null;
    target.txtOpen = null;
    target.txtOrderCode = null;
    target.txtOrderPayType = null;
    target.txtOrderPayTime = null;
    target.txtOrderAmount = null;
    target.txtOrderTransport = null;
    target.txtOrderVip = null;
    target.txtButton = null;
    target.txtOrderPay = null;
    target.listOperate = null;
  }
}
