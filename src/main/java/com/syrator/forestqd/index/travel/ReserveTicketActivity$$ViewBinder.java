/*
 * Connects the reserve-ticket screen's layout views to the activity's view fields, and later
 * releases them. bind runs once the layout is in place. For each field it looks up the view by
 * resource id in the given source, casts it to the field's declared type and stores it on the
 * target. unbind clears the same fields so the activity no longer holds the views. bind must run
 * before any code reads these fields, and after unbind every one of them is null.
 */
package com.syrator.forestqd.index.travel;

import android.view.View;

import butterknife.ButterKnife;

import com.syrator.forestqd.R;

/**
 * Typed on the activity class or a subclass so the target's package-visible view fields can be
 * assigned directly.
 */
public class ReserveTicketActivity$$ViewBinder<T extends ReserveTicketActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The Finder searches the source object for views; when the activity calls
   * ButterKnife.bind(this), the source is the activity itself. Each of the 36 bindings below
   * follows the same two-step lookup-then-cast pattern.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused holder for each looked-up view before it is cast and stored.
    View view;
    // findRequiredView throws an exception naming the quoted field if the id is absent from the
    // source's views. A layout that drops one of these ids therefore fails here at binding time
    // rather than later with a null field.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    // castView's target type is inferred from the assigned field, so this step checks that the
    // layout element matches the declared widget class. The description string only feeds the
    // error message.
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    view = finder.findRequiredView(source, R.id.imag_notice, "field 'imagNotice'");
    target.imagNotice = finder.castView(view, R.id.imag_notice, "field 'imagNotice'");
    view = finder.findRequiredView(source, R.id.search, "field 'search'");
    target.search = finder.castView(view, R.id.search, "field 'search'");
    view = finder.findRequiredView(source, R.id.relat_bar_parent, "field 'relatBarParent'");
    target.relatBarParent = finder.castView(view, R.id.relat_bar_parent, "field 'relatBarParent'");
    view = finder.findRequiredView(source, R.id.txt_total_label, "field 'txtTotalLabel'");
    target.txtTotalLabel = finder.castView(view, R.id.txt_total_label, "field 'txtTotalLabel'");
    view = finder.findRequiredView(source, R.id.txt_total, "field 'txtTotal'");
    target.txtTotal = finder.castView(view, R.id.txt_total, "field 'txtTotal'");
    view = finder.findRequiredView(source, R.id.txt_pay, "field 'txtPay'");
    target.txtPay = finder.castView(view, R.id.txt_pay, "field 'txtPay'");
    view = finder.findRequiredView(source, R.id.line_pay, "field 'linePay'");
    target.linePay = finder.castView(view, R.id.line_pay, "field 'linePay'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txt_price, "field 'txtPrice'");
    target.txtPrice = finder.castView(view, R.id.txt_price, "field 'txtPrice'");
    view = finder.findRequiredView(source, R.id.txt_descrip, "field 'txtDescrip'");
    target.txtDescrip = finder.castView(view, R.id.txt_descrip, "field 'txtDescrip'");
    view = finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.txt_time, "field 'txtTime'");
    view = finder.findRequiredView(source, R.id.txt_tickest_name, "field 'txtTickestName'");
    target.txtTickestName = finder.castView(view, R.id.txt_tickest_name, "field 'txtTickestName'");
    // The minus, count and plus views bound here get click handlers in the activity only after
    // binding, and those handlers write to txtNum, so it must be bound first.
    view = finder.findRequiredView(source, R.id.img_reduce, "field 'imgReduce'");
    target.imgReduce = finder.castView(view, R.id.img_reduce, "field 'imgReduce'");
    view = finder.findRequiredView(source, R.id.txt_num, "field 'txtNum'");
    target.txtNum = finder.castView(view, R.id.txt_num, "field 'txtNum'");
    view = finder.findRequiredView(source, R.id.img_add, "field 'imgAdd'");
    target.imgAdd = finder.castView(view, R.id.img_add, "field 'imgAdd'");
    view = finder.findRequiredView(source, R.id.line_num, "field 'lineNum'");
    target.lineNum = finder.castView(view, R.id.line_num, "field 'lineNum'");
    view = finder.findRequiredView(source, R.id.relat_room_choice, "field 'relatRoomChoice'");
    target.relatRoomChoice = finder.castView(view, R.id.relat_room_choice, "field 'relatRoomChoice'");
    view = finder.findRequiredView(source, R.id.txt_room_people_label, "field 'txtRoomPeopleLabel'");
    target.txtRoomPeopleLabel = finder.castView(view, R.id.txt_room_people_label, "field 'txtRoomPeopleLabel'");
    view = finder.findRequiredView(source, R.id.img_help, "field 'imgHelp'");
    target.imgHelp = finder.castView(view, R.id.img_help, "field 'imgHelp'");
    // txtRoomPeople is declared as an EditText in the activity, so the element with this id must
    // be an editable text view. The same holds for the phone and certificate fields below.
    view = finder.findRequiredView(source, R.id.txt_room_people, "field 'txtRoomPeople'");
    target.txtRoomPeople = finder.castView(view, R.id.txt_room_people, "field 'txtRoomPeople'");
    view = finder.findRequiredView(source, R.id.relat_room_people, "field 'relatRoomPeople'");
    target.relatRoomPeople = finder.castView(view, R.id.relat_room_people, "field 'relatRoomPeople'");
    view = finder.findRequiredView(source, R.id.txt_room_phone_label, "field 'txtRoomPhoneLabel'");
    target.txtRoomPhoneLabel = finder.castView(view, R.id.txt_room_phone_label, "field 'txtRoomPhoneLabel'");
    view = finder.findRequiredView(source, R.id.txt_room_phone, "field 'txtRoomPhone'");
    target.txtRoomPhone = finder.castView(view, R.id.txt_room_phone, "field 'txtRoomPhone'");
    view = finder.findRequiredView(source, R.id.relat_room_phone, "field 'relatRoomPhone'");
    target.relatRoomPhone = finder.castView(view, R.id.relat_room_phone, "field 'relatRoomPhone'");
    view = finder.findRequiredView(source, R.id.txt_certificate_label, "field 'txtCertificateLabel'");
    target.txtCertificateLabel = finder.castView(view, R.id.txt_certificate_label, "field 'txtCertificateLabel'");
    view = finder.findRequiredView(source, R.id.txt_certificate, "field 'txtCertificate'");
    target.txtCertificate = finder.castView(view, R.id.txt_certificate, "field 'txtCertificate'");
    view = finder.findRequiredView(source, R.id.relat_certificate, "field 'relatCertificate'");
    target.relatCertificate = finder.castView(view, R.id.relat_certificate, "field 'relatCertificate'");
    view = finder.findRequiredView(source, R.id.txt_room_coupon_label, "field 'txtRoomCouponLabel'");
    target.txtRoomCouponLabel = finder.castView(view, R.id.txt_room_coupon_label, "field 'txtRoomCouponLabel'");
    view = finder.findRequiredView(source, R.id.txt_room_coupon, "field 'txtRoomCoupon'");
    target.txtRoomCoupon = finder.castView(view, R.id.txt_room_coupon, "field 'txtRoomCoupon'");
    view = finder.findRequiredView(source, R.id.relat_room_coupon, "field 'relatRoomCoupon'");
    target.relatRoomCoupon = finder.castView(view, R.id.relat_room_coupon, "field 'relatRoomCoupon'");
    view = finder.findRequiredView(source, R.id.txt_room_receipt_label, "field 'txtRoomReceiptLabel'");
    target.txtRoomReceiptLabel = finder.castView(view, R.id.txt_room_receipt_label, "field 'txtRoomReceiptLabel'");
    view = finder.findRequiredView(source, R.id.txt_room_receipt, "field 'txtRoomReceipt'");
    target.txtRoomReceipt = finder.castView(view, R.id.txt_room_receipt, "field 'txtRoomReceipt'");
    view = finder.findRequiredView(source, R.id.img_right, "field 'imgRight'");
    target.imgRight = finder.castView(view, R.id.img_right, "field 'imgRight'");
    view = finder.findRequiredView(source, R.id.relat_room_receipt, "field 'relatRoomReceipt'");
    target.relatRoomReceipt = finder.castView(view, R.id.relat_room_receipt, "field 'relatRoomReceipt'");
    // Last of the 36 bindings; each field assigned in bind has a matching null assignment in
    // unbind, in the same order.
    view = finder.findRequiredView(source, R.id.txt_buy_ill, "field 'txtBuyIll'");
    target.txtBuyIll = finder.castView(view, R.id.txt_buy_ill, "field 'txtBuyIll'");
  }

  /**
   * Sets every field assigned by bind back to null so the activity stops referencing the view
   * hierarchy. Code that touches these fields after this point would dereference null.
   */
  @Override public void unbind(T target) {
    target.imgBack = null;
    target.imagNotice = null;
    target.search = null;
    target.relatBarParent = null;
    target.txtTotalLabel = null;
    target.txtTotal = null;
    target.txtPay = null;
    target.linePay = null;
    target.txtName = null;
    target.txtPrice = null;
    target.txtDescrip = null;
    target.txtTime = null;
    target.txtTickestName = null;
    target.imgReduce = null;
    target.txtNum = null;
    target.imgAdd = null;
    target.lineNum = null;
    target.relatRoomChoice = null;
    target.txtRoomPeopleLabel = null;
    target.imgHelp = null;
    target.txtRoomPeople = null;
    target.relatRoomPeople = null;
    target.txtRoomPhoneLabel = null;
    target.txtRoomPhone = null;
    target.relatRoomPhone = null;
    target.txtCertificateLabel = null;
    target.txtCertificate = null;
    target.relatCertificate = null;
    target.txtRoomCouponLabel = null;
    target.txtRoomCoupon = null;
    target.relatRoomCoupon = null;
    target.txtRoomReceiptLabel = null;
    target.txtRoomReceipt = null;
    target.imgRight = null;
    target.relatRoomReceipt = null;
    target.txtBuyIll = null;
  }
}
