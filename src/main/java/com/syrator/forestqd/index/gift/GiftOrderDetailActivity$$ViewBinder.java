/*
 * Connects each @Bind field of GiftOrderDetailActivity to its view in the inflated layout, and
 * later releases those references. bind runs once per binding: for every field it looks the view
 * up by resource id through the supplied Finder, casts it to the field's declared type and stores
 * it on the target. The seven order-action buttons are bound twice, once to their own fields and
 * once into the listOperate list, in an order the activity relies on. unbind nulls the same set of
 * fields, so both methods must name the same members.
 */
package com.syrator.forestqd.index.gift;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syrator.forestqd.R;

/**
 * Generic over the activity type, and it writes the target's fields directly, so every bound field
 * in the activity has to be accessible from this package rather than private.
 */
public class GiftOrderDetailActivity$$ViewBinder<T extends com.syrator.forestqd.index.gift.GiftOrderDetailActivity> implements ButterKnife.ViewBinder<T>
 {

	/**
	 * When onCreate calls ButterKnife.bind(this), the call ends up here with the activity as both
	 * target and source, and finder decides how views are searched within source.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {

		// One scratch reference is reused for every lookup; each field receives its own cast
		// result, so reusing the variable does not affect the stored values.
		View view;
		// findRequiredView fails at once, naming the quoted field, if the layout lacks this id, so
		// every id below must exist in the activity's layout; castView then converts the View to
		// the field's declared type, TextView here.
		view = finder.findRequiredView(source, R.id.txt_cancel, "field 'txtCancel'");
		target.txtCancel = finder.castView(view, R.id.txt_cancel, "field 'txtCancel'");
		
		view = finder.findRequiredView(source, R.id.txt_confirm, "field 'txtConfirm'");
		target.txtConfirm = finder.castView(view, R.id.txt_confirm, "field 'txtConfirm'");
		
		view = finder.findRequiredView(source, R.id.txt_log, "field 'txtLog'");
		target.txtLog = finder.castView(view, R.id.txt_log, "field 'txtLog'");
		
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
		
		// lineBottom, lineOrderLeaveTime and lineDetail are cast to LinearLayout, relatShop to
		// RelativeLayout and the img fields to ImageView, matching their declarations in the
		// activity.
		view = finder.findRequiredView(source, R.id.line_bottom, "field 'lineBottom'");
		target.lineBottom = finder.castView(view, R.id.line_bottom, "field 'lineBottom'");
		
		view = finder.findRequiredView(source, R.id.img_state, "field 'imgState'");
		target.imgState = finder.castView(view, R.id.img_state, "field 'imgState'");
		
		view = finder.findRequiredView(source, R.id.txt_send_time, "field 'txtSendTime'");
		target.txtSendTime = finder.castView(view, R.id.txt_send_time, "field 'txtSendTime'");
		
		view = finder.findRequiredView(source, R.id.txt_state, "field 'txtState'");
		target.txtState = finder.castView(view, R.id.txt_state, "field 'txtState'");
		
		view = finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'");
		target.txtTime = finder.castView(view, R.id.txt_time, "field 'txtTime'");
		
		view = finder.findRequiredView(source, R.id.line_order_leave_time, "field 'lineOrderLeaveTime'");
		target.lineOrderLeaveTime = finder.castView(view, R.id.line_order_leave_time, "field 'lineOrderLeaveTime'");
		
		view = finder.findRequiredView(source, R.id.line_detail, "field 'lineDetail'");
		target.lineDetail = finder.castView(view, R.id.line_detail, "field 'lineDetail'");
		
		view = finder.findRequiredView(source, R.id.txt_user_name, "field 'txtUserName'");
		target.txtUserName = finder.castView(view, R.id.txt_user_name, "field 'txtUserName'");
		
		view = finder.findRequiredView(source, R.id.txt_phone, "field 'txtPhone'");
		target.txtPhone = finder.castView(view, R.id.txt_phone, "field 'txtPhone'");
		
		view = finder.findRequiredView(source, R.id.txt_address, "field 'txtAddress'");
		target.txtAddress = finder.castView(view, R.id.txt_address, "field 'txtAddress'");
		
		view = finder.findRequiredView(source, R.id.img_red_divid, "field 'imgRedDivid'");
		target.imgRedDivid = finder.castView(view, R.id.img_red_divid, "field 'imgRedDivid'");
		
		view = finder.findRequiredView(source, R.id.txt_shop_name, "field 'txtShopName'");
		target.txtShopName = finder.castView(view, R.id.txt_shop_name, "field 'txtShopName'");
		
		view = finder.findRequiredView(source, R.id.relat_shop, "field 'relatShop'");
		target.relatShop = finder.castView(view, R.id.relat_shop, "field 'relatShop'");
		
		view = finder.findRequiredView(source, R.id.txt_divid, "field 'txtDivid'");
		target.txtDivid = finder.castView(view, R.id.txt_divid, "field 'txtDivid'");
		
		view = finder.findRequiredView(source, R.id.img_good, "field 'imgGood'");
		target.imgGood = finder.castView(view, R.id.img_good, "field 'imgGood'");
		
		view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
		target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
		
		view = finder.findRequiredView(source, R.id.txt_type, "field 'txtType'");
		target.txtType = finder.castView(view, R.id.txt_type, "field 'txtType'");
		
		view = finder.findRequiredView(source, R.id.txt_num, "field 'txtNum'");
		target.txtNum = finder.castView(view, R.id.txt_num, "field 'txtNum'");
		
		view = finder.findRequiredView(source, R.id.txt_order_code, "field 'txtOrderCode'");
		target.txtOrderCode = finder.castView(view, R.id.txt_order_code, "field 'txtOrderCode'");
		
		view = finder.findRequiredView(source, R.id.txt_order_pay_type, "field 'txtOrderPayType'");
		target.txtOrderPayType = finder.castView(view, R.id.txt_order_pay_type, "field 'txtOrderPayType'");
		
		view = finder.findRequiredView(source, R.id.txt_order_pay_time, "field 'txtOrderPayTime'");
		target.txtOrderPayTime = finder.castView(view, R.id.txt_order_pay_time, "field 'txtOrderPayTime'");
		
		view = finder.findRequiredView(source, R.id.txt_state_name, "field 'txtStateName'");
		target.txtStateName = finder.castView(view, R.id.txt_state_name, "field 'txtStateName'");
		
		// The seven action views are fetched again and gathered into listOperate in this fixed
		// order: 0 return money, 1 cancel, 2 pay, 3 delete, 4 trans, 5 comment, 6 confirm. The
		// activity shows buttons by list position, so this order must stay identical to the @Bind
		// id array on listOperate. The entries are the same TextView objects held by the single
		// fields above.
		target.listOperate = ButterKnife.Finder.listOf(
	            finder.<TextView>findRequiredView(source, R.id.txt_return_money, "field 'listOperate'"), 
	            finder.<TextView>findRequiredView(source, R.id.txt_cancel, "field 'listOperate'"), 
	            finder.<TextView>findRequiredView(source, R.id.txt_pay, "field 'listOperate'"), 
	            finder.<TextView>findRequiredView(source, R.id.txt_delete, "field 'listOperate'"), 
	            finder.<TextView>findRequiredView(source, R.id.txt_trans, "field 'listOperate'"), 
	            finder.<TextView>findRequiredView(source, R.id.txt_comment, "field 'listOperate'"), 
					  finder.<TextView>findRequiredView(source, R.id.txt_confirm, "field 'listOperate'")
		);
	}

	/**
	 * Clears every reference that bind set, so the activity no longer holds the views after
	 * unbinding; any field added to bind needs a matching line here.
	 */
	@Override
	public void unbind(final T target) {

		target.txtCancel = null;
		target.txtConfirm = null;
		target.txtLog = null;
		target.txtDelete = null;
		target.txtTrans = null;
		target.txtComment = null;
		target.txtReturnMoney = null;
		target.txtMoneyReturning = null;
		target.txtPay = null;
		target.lineBottom = null;
		target.imgState = null;
		target.txtSendTime = null;
		target.txtState = null;
		target.txtTime = null;
		target.lineOrderLeaveTime = null;
		target.lineDetail = null;
		target.txtUserName = null;
		target.txtPhone = null;
		target.txtAddress = null;
		target.imgRedDivid = null;
		target.txtShopName = null;
		target.relatShop = null;
		target.txtDivid = null;
		target.imgGood = null;
		target.txtName = null;
		target.txtType = null;
		target.txtNum = null;
		target.txtOrderCode = null;
		target.txtOrderPayType = null;
		target.txtOrderPayTime = null;
		target.txtStateName = null;
		// The list is dropped as a whole; its TextViews are the same objects already cleared from
		// the single fields above.
		target.listOperate = null;
	}
}
