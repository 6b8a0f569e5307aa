/*
 * Binds three fields of FamilyOrderDetailActivity to views in its layout. bind looks up each id in
 * source through the finder, which fails if the view is missing, casts it and assigns it. unbind
 * clears the same fields.
 */
package com.syrator.forestqd.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syrator.forestqd.R;

public class FamilyOrderDetailActivity$$ViewBinder<T extends FamilyOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_state, "field 'imgState'");
    target.imgState = finder.<ImageView>castView(view, R.id.img_state, "field 'imgState'");
    view = finder.findRequiredView(source, R.id.txt_order_pay, "field 'txtRealPay'");
    target.txtRealPay = finder.<TextView>castView(view, R.id.txt_order_pay, "field 'txtRealPay'");
    // The order of this list is fixed and the activity depends on it: 0 return money, 1 cancel, 2
    // pay, 3 delete, 4 logistics, 5 comment, 6 confirm. GoodsActivity.stateOperate holds positions
    // into this list.
    target.listOperate = ButterKnife.Finder.listOf(
        finder.<TextView>findRequiredView(source, R.id.txt_return_money, "field 'listOperate'"), 
        finder.<TextView>findRequiredView(source, R.id.txt_cancel, "field 'listOperate'"), 
        finder.<TextView>findRequiredView(source, R.id.txt_pay, "field 'listOperate'"), 
        finder.<TextView>findRequiredView(source, R.id.txt_delete, "field 'listOperate'"), 
        finder.<TextView>findRequiredView(source, R.id.txt_trans, "field 'listOperate'"), 
        finder.<TextView>findRequiredView(source, R.id.txt_comment, "field 'listOperate'"), 
        finder.<TextView>findRequiredView(source, R.id.txt_confirm, "field 'listOperate'"));
  }

  @Override public void unbind(T target) {
    target.imgState = null;
    target.txtRealPay = null;
    target.listOperate = null;
  }
}
