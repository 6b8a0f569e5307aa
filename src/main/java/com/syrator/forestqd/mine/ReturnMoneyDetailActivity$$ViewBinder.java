/*
 * Binds the return-money detail screen's views into its activity by resource id and clears them
 * again on unbind. `bind` must run after the layout is inflated, and `unbind` drops the references
 * once they are no longer needed.
 */
package com.syrator.forestqd.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.syrator.forestqd.R;

/**
 * Butter Knife view binder for `ReturnMoneyDetailActivity`. It writes straight into the activity's
 * package-private fields, so each field named here must exist in the activity with a compatible
 * view type.
 */
public class ReturnMoneyDetailActivity$$ViewBinder<T extends com.syrator.forestqd.mine.ReturnMoneyDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up every view under `source` and assigns it to the matching field on `target`. Each
   * `findRequiredView` call fails with an exception naming the field when the id is absent, so a
   * layout missing any of these ids stops the bind instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text is only a description for error messages. It must follow the field name,
    // including the misspelled ones below, for those messages to point at the right member.
    view = finder.findRequiredView(source, R.id.txt_status, "field 'txtStatus'");
    target.txtStatus = finder.castView(view, R.id.txt_status, "field 'txtStatus'");
    view = finder.findRequiredView(source, R.id.img_status, "field 'imgStatus'");
    target.imgStatus = finder.castView(view, R.id.img_status, "field 'imgStatus'");
    view = finder.findRequiredView(source, R.id.txt_renturn_amount_label, "field 'txtRenturnAmountLabel'");
    target.txtRenturnAmountLabel = finder.castView(view, R.id.txt_renturn_amount_label, "field 'txtRenturnAmountLabel'");
    view = finder.findRequiredView(source, R.id.txt_rentrn_money, "field 'txtRentrnMoney'");
    target.txtRentrnMoney = finder.castView(view, R.id.txt_rentrn_money, "field 'txtRentrnMoney'");
    view = finder.findRequiredView(source, R.id.relat_money, "field 'relatMoney'");
    target.relatMoney = finder.castView(view, R.id.relat_money, "field 'relatMoney'");
    view = finder.findRequiredView(source, R.id.txt_money_go, "field 'txtMoneyGo'");
    target.txtMoneyGo = finder.castView(view, R.id.txt_money_go, "field 'txtMoneyGo'");
    view = finder.findRequiredView(source, R.id.txt_shop_name, "field 'txtShopName'");
    target.txtShopName = finder.castView(view, R.id.txt_shop_name, "field 'txtShopName'");
    view = finder.findRequiredView(source, R.id.card_my_order, "field 'cardMyOrder'");
    target.cardMyOrder = finder.castView(view, R.id.card_my_order, "field 'cardMyOrder'");
    view = finder.findRequiredView(source, R.id.txt_return_type, "field 'txtReturnType'");
    target.txtReturnType = finder.castView(view, R.id.txt_return_type, "field 'txtReturnType'");
    view = finder.findRequiredView(source, R.id.txt_return_amount, "field 'txtReturnAmount'");
    target.txtReturnAmount = finder.castView(view, R.id.txt_return_amount, "field 'txtReturnAmount'");
    view = finder.findRequiredView(source, R.id.txt_return_code, "field 'txtReturnCode'");
    target.txtReturnCode = finder.castView(view, R.id.txt_return_code, "field 'txtReturnCode'");
    view = finder.findRequiredView(source, R.id.txt_apply_time, "field 'txtApplyTime'");
    target.txtApplyTime = finder.castView(view, R.id.txt_apply_time, "field 'txtApplyTime'");
    view = finder.findRequiredView(source, R.id.txt_return_time, "field 'txtReturnTime'");
    target.txtReturnTime = finder.castView(view, R.id.txt_return_time, "field 'txtReturnTime'");
    // The root `LinearLayout` of the layout is bound too, so the activity can reach the whole
    // screen container.
    view = finder.findRequiredView(source, R.id.activity_return_money_detail, "field 'activityReturnMoneyDetail'");
    target.activityReturnMoneyDetail = finder.castView(view, R.id.activity_return_money_detail, "field 'activityReturnMoneyDetail'");
  }

  /**
   * Nulls every field set in `bind`, in the same order, so the activity no longer holds the views.
   * After this call, touching any of these fields gives a `NullPointerException`.
   */
  @Override public void unbind(T target) {
    target.txtStatus = null;
    target.imgStatus = null;
    target.txtRenturnAmountLabel = null;
    target.txtRentrnMoney = null;
    target.relatMoney = null;
    target.txtMoneyGo = null;
    target.txtShopName = null;
    target.cardMyOrder = null;
    target.txtReturnType = null;
    target.txtReturnAmount = null;
    target.txtReturnCode = null;
    target.txtApplyTime = null;
    target.txtReturnTime = null;
    target.activityReturnMoneyDetail = null;
  }
}
