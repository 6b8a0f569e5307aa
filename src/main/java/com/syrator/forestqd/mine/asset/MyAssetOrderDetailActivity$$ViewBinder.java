/*
 * Binds the order detail activity's three single text views and its seven-entry operation button
 * list from a view source, and clears the same four fields on unbind. Each lookup is required, so
 * a missing id fails the bind rather than leaving a null field.
 */
package com.syrator.forestqd.mine.asset;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syrator.forestqd.R;

public class MyAssetOrderDetailActivity$$ViewBinder<T extends MyAssetOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.txtSendTimePre = finder.castView((view = finder.findRequiredView(source, R.id.txt_send_time, "field 'txtSendTimePre'")), R.id.txt_send_time, "field 'txtSendTimePre'");
        target.txtRealPay = finder.castView((view = finder.findRequiredView(source, R.id.txt_order_pay, "field 'txtRealPay'")), R.id.txt_order_pay, "field 'txtRealPay'");
        target.txtOrderVip = finder.castView((view = finder.findRequiredView(source, R.id.txt_order_vip, "field 'txtOrderVip'")), R.id.txt_order_vip, "field 'txtOrderVip'");
        // List positions follow the argument order: 0 return money, 1 cancel, 2 pay, 3 delete, 4
        // log, 5 comment, 6 confirm; the activity picks buttons to show by these indices.
        target.listOperate = ButterKnife.Finder.listOf(
                finder.<TextView>findRequiredView(source, R.id.txt_return_money, "field 'listOperate'"),
                finder.<TextView>findRequiredView(source, R.id.txt_cancel, "field 'listOperate'"),
                finder.<TextView>findRequiredView(source, R.id.txt_pay, "field 'listOperate'"),
                finder.<TextView>findRequiredView(source, R.id.txt_delete, "field 'listOperate'"),
                finder.<TextView>findRequiredView(source, R.id.txt_log, "field 'listOperate'"),
                finder.<TextView>findRequiredView(source, R.id.txt_comment, "field 'listOperate'"),
                finder.<TextView>findRequiredView(source, R.id.txt_confirm, "field 'listOperate'"));
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields releases the view references once the target no longer needs them.
        target.txtSendTimePre = null;
        target.txtRealPay = null;
        target.txtOrderVip = null;
        target.listOperate = null;
    }
}
