/*
 * Connects the seventeen layout views of SubmitCampaginActivity to its fields. bind looks each
 * view up by resource id in the given source, casts it to the field's declared type and stores it
 * on the target. unbind sets the same fields back to null. ButterKnife.bind in the activity's
 * onCreate runs this binder, and the fields stay null until then.
 */
package com.syrator.forestqd.find.campaign;

import android.view.View;

import butterknife.ButterKnife;

import com.syrator.forestqd.R;

/**
 * The type bound T is SubmitCampaginActivity or a subclass, so every field assignment below
 * resolves against that activity's package-private fields.
 */
public class SubmitCampaginActivity$$ViewBinder<T extends SubmitCampaginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up in two steps: findRequiredView locates it by id in source and fails
   * with the quoted field description if the layout lacks it, then castView converts it to the
   * field's type. An id that is missing or of the wrong view type stops binding at that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_confirm, "field 'txtConfirm'");
    target.txtConfirm = finder.castView(view, R.id.txt_confirm, "field 'txtConfirm'");
    view = finder.findRequiredView(source, R.id.img_product, "field 'imgProduct'");
    target.imgProduct = finder.castView(view, R.id.img_product, "field 'imgProduct'");
    view = finder.findRequiredView(source, R.id.product_name, "field 'productName'");
    target.productName = finder.castView(view, R.id.product_name, "field 'productName'");
    view = finder.findRequiredView(source, R.id.product_type, "field 'productType'");
    target.productType = finder.castView(view, R.id.product_type, "field 'productType'");
    view = finder.findRequiredView(source, R.id.txt_price, "field 'txtPrice'");
    target.txtPrice = finder.castView(view, R.id.txt_price, "field 'txtPrice'");
    view = finder.findRequiredView(source, R.id.txt_num, "field 'txtNum'");
    target.txtNum = finder.castView(view, R.id.txt_num, "field 'txtNum'");
    view = finder.findRequiredView(source, R.id.txt_tickest_name, "field 'txtTickestName'");
    target.txtTickestName = finder.castView(view, R.id.txt_tickest_name, "field 'txtTickestName'");
    view = finder.findRequiredView(source, R.id.img_reduce, "field 'imgReduce'");
    target.imgReduce = finder.castView(view, R.id.img_reduce, "field 'imgReduce'");
    view = finder.findRequiredView(source, R.id.txt_peop_num, "field 'txtPeopNum'");
    target.txtPeopNum = finder.castView(view, R.id.txt_peop_num, "field 'txtPeopNum'");
    view = finder.findRequiredView(source, R.id.img_add, "field 'imgAdd'");
    target.imgAdd = finder.castView(view, R.id.img_add, "field 'imgAdd'");
    view = finder.findRequiredView(source, R.id.line_num, "field 'lineNum'");
    target.lineNum = finder.castView(view, R.id.line_num, "field 'lineNum'");
    view = finder.findRequiredView(source, R.id.relat_room_choice, "field 'relatRoomChoice'");
    target.relatRoomChoice = finder.castView(view, R.id.relat_room_choice, "field 'relatRoomChoice'");
    view = finder.findRequiredView(source, R.id.txt_money_label, "field 'txtMoneyLabel'");
    target.txtMoneyLabel = finder.castView(view, R.id.txt_money_label, "field 'txtMoneyLabel'");
    view = finder.findRequiredView(source, R.id.txt_money_unit, "field 'txtMoneyUnit'");
    target.txtMoneyUnit = finder.castView(view, R.id.txt_money_unit, "field 'txtMoneyUnit'");
    view = finder.findRequiredView(source, R.id.txt_money_total, "field 'txtMoneyTotal'");
    target.txtMoneyTotal = finder.castView(view, R.id.txt_money_total, "field 'txtMoneyTotal'");
    // The list field is a MyListView, so castView must yield that widget type for R.id.list.
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.activity_sumbit_campagin, "field 'activitySumbitCampagin'");
    target.activitySumbitCampagin = finder.castView(view, R.id.activity_sumbit_campagin, "field 'activitySumbitCampagin'");
  }

  /**
   * Clears exactly the fields bind filled, in the same order, so the target no longer holds on to
   * views of a discarded layout.
   */
  @Override public void unbind(T target) {
    target.txtConfirm = null;
    target.imgProduct = null;
    target.productName = null;
    target.productType = null;
    target.txtPrice = null;
    target.txtNum = null;
    target.txtTickestName = null;
    target.imgReduce = null;
    target.txtPeopNum = null;
    target.imgAdd = null;
    target.lineNum = null;
    target.relatRoomChoice = null;
    target.txtMoneyLabel = null;
    target.txtMoneyUnit = null;
    target.txtMoneyTotal = null;
    target.list = null;
    target.activitySumbitCampagin = null;
  }
}
