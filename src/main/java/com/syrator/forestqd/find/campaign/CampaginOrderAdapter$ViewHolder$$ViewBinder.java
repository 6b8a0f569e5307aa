/*
 * Binds each view field of the campaign order row holder to the view with the matching id in its
 * layout, and clears those fields again on unbind. bind finds each id through the ButterKnife
 * Finder and casts the view to the field's declared type. It then gathers seven of the same action
 * TextViews into listOperate in a fixed order. The adapter shows and hides buttons by their
 * position in that list. unbind sets every field back to null, so the holder no longer references
 * the row's views.
 */
package com.syrator.forestqd.find.campaign;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syrator.forestqd.R;

/**
 * Typed on the holder class so that bind and unbind can assign its package-visible fields
 * directly.
 */
public class CampaginOrderAdapter$ViewHolder$$ViewBinder<T extends CampaginOrderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout without one of these ids fails here, with the
   * quoted field name in the message, rather than leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines looks up the view by id and then casts it, so a view of the wrong type
    // for its field also fails during binding.
    view = finder.findRequiredView(source, R.id.img_product, "field 'imgProduct'");
    target.imgProduct = finder.castView(view, R.id.img_product, "field 'imgProduct'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line1 = finder.castView(view, R.id.line1, "field 'line1'");
    view = finder.findRequiredView(source, R.id.txt_type, "field 'txtType'");
    target.txtType = finder.castView(view, R.id.txt_type, "field 'txtType'");
    view = finder.findRequiredView(source, R.id.line_type, "field 'lineType'");
    target.lineType = finder.castView(view, R.id.line_type, "field 'lineType'");
    view = finder.findRequiredView(source, R.id.txt_price, "field 'txtPrice'");
    target.txtPrice = finder.castView(view, R.id.txt_price, "field 'txtPrice'");
    view = finder.findRequiredView(source, R.id.txt_num, "field 'txtNum'");
    target.txtNum = finder.castView(view, R.id.txt_num, "field 'txtNum'");
    view = finder.findRequiredView(source, R.id.img_under, "field 'imgUnder'");
    target.imgUnder = finder.castView(view, R.id.img_under, "field 'imgUnder'");
    view = finder.findRequiredView(source, R.id.txt_state, "field 'txtState'");
    target.txtState = finder.castView(view, R.id.txt_state, "field 'txtState'");
    view = finder.findRequiredView(source, R.id.txt_total_price, "field 'txtTotalPrice'");
    target.txtTotalPrice = finder.castView(view, R.id.txt_total_price, "field 'txtTotalPrice'");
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
    view = finder.findRequiredView(source, R.id.line_bottom, "field 'lineBottom'");
    target.lineBottom = finder.castView(view, R.id.line_bottom, "field 'lineBottom'");
    // The list holds the same seven views as the fields above, so an index is another way to reach
    // a field: index 0 is txtReturnMoney, 1 txtCancel, 2 txtPay, 3 txtDelete, 4 txtTrans, 5
    // txtComment and 6 txtConfirm. The adapter uses numbers from
    // GoodsActivity.campaginStateOperate as these indexes, so reordering the entries changes which
    // buttons appear for each state. txtMoneyReturning is not in the list.
    target.listOperate = ButterKnife.Finder.listOf(
        (TextView) finder.findRequiredView(source, R.id.txt_return_money, "field 'listOperate'"), 
        (TextView) finder.findRequiredView(source, R.id.txt_cancel, "field 'listOperate'"), 
        (TextView) finder.findRequiredView(source, R.id.txt_pay, "field 'listOperate'"), 
        (TextView) finder.findRequiredView(source, R.id.txt_delete, "field 'listOperate'"), 
        (TextView) finder.findRequiredView(source, R.id.txt_trans, "field 'listOperate'"), 
        (TextView) finder.findRequiredView(source, R.id.txt_comment, "field 'listOperate'"), 
        (TextView) finder.findRequiredView(source, R.id.txt_confirm, "field 'listOperate'")
    );
  }

  /**
   * Clears every field that bind set, including listOperate.
   */
  @Override public void unbind(T target) {
    target.imgProduct = null;
    target.txtName = null;
    target.line1 = null;
    target.txtType = null;
    target.lineType = null;
    target.txtPrice = null;
    target.txtNum = null;
    target.imgUnder = null;
    target.txtState = null;
    target.txtTotalPrice = null;
    target.txtCancel = null;
    target.txtConfirm = null;
    target.txtDelete = null;
    target.txtTrans = null;
    target.txtComment = null;
    target.txtReturnMoney = null;
    target.txtMoneyReturning = null;
    target.txtPay = null;
    target.lineBottom = null;
    target.listOperate = null;
  }
}
