/*
 * Copies the views of an inflated layout into the fields of a CampaignDetailActivity2, and clears
 * those fields again. The activity's onCreate calls ButterKnife.bind(this) after setContentView,
 * which reaches bind, so every id looked up here must exist in the layout that is already set. For
 * each field, bind finds the view by id as a required view and then casts it to the field's
 * declared type. The quoted string names the field in the error ButterKnife raises when a view is
 * missing or has the wrong type. unbind sets the same fields back to null, so the activity stops
 * holding its views.
 */
package com.syrator.forestqd.find.campaign;

import android.view.View;

import butterknife.ButterKnife;

import com.syrator.forestqd.R;

/**
 * Generic over T so one binder also serves subclasses of CampaignDetailActivity2. It writes the
 * fields directly, so they must stay non-private and in the same package as this class.
 */
public class CampaignDetailActivity2$$ViewBinder<T extends CampaignDetailActivity2> implements ButterKnife.ViewBinder<T> {
  /**
   * source is where the views are searched; for ButterKnife.bind(activity), both target and source
   * are the activity. One local view is reused for every lookup, and each pair of lines handles
   * one field, in the order the fields are declared in the activity.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if img_custom_ser is not in source, so a layout without it fails at
    // bind time instead of leaving a null field for initView to dereference.
    view = finder.findRequiredView(source, R.id.img_custom_ser, "field 'imgCustomSer'");
    // castView converts the found view to the field's type, here ImageView, and throws with the
    // given description if the view in the layout is some other class.
    target.imgCustomSer = finder.castView(view, R.id.img_custom_ser, "field 'imgCustomSer'");
    view = finder.findRequiredView(source, R.id.img_follow, "field 'imgFollow'");
    target.imgFollow = finder.castView(view, R.id.img_follow, "field 'imgFollow'");
    view = finder.findRequiredView(source, R.id.txt_buy_imd, "field 'txtBuyImd'");
    target.txtBuyImd = finder.castView(view, R.id.txt_buy_imd, "field 'txtBuyImd'");
    // btnBuyImmediately is declared as a TextView, so the layout view must be a TextView or a
    // subclass such as Button for the cast to succeed.
    view = finder.findRequiredView(source, R.id.btn_buy_immediately, "field 'btnBuyImmediately'");
    target.btnBuyImmediately = finder.castView(view, R.id.btn_buy_immediately, "field 'btnBuyImmediately'");
    view = finder.findRequiredView(source, R.id.btn_exchange, "field 'btnExchange'");
    target.btnExchange = finder.castView(view, R.id.btn_exchange, "field 'btnExchange'");
    view = finder.findRequiredView(source, R.id.line_buy, "field 'lineBuy'");
    target.lineBuy = finder.castView(view, R.id.line_buy, "field 'lineBuy'");
    // galleryAds must be a MyAdGallery; initView later sets its ratio and selection listener, and
    // the detail reply starts it with the campaign images.
    view = finder.findRequiredView(source, R.id.gallery_ads, "field 'galleryAds'");
    target.galleryAds = finder.castView(view, R.id.gallery_ads, "field 'galleryAds'");
    // ovalLayout is handed to the gallery's start call as its indicator container and is kept
    // invisible by initView.
    view = finder.findRequiredView(source, R.id.ovalLayout, "field 'ovalLayout'");
    target.ovalLayout = finder.castView(view, R.id.ovalLayout, "field 'ovalLayout'");
    view = finder.findRequiredView(source, R.id.txt_local_tag, "field 'txtLocalTag'");
    target.txtLocalTag = finder.castView(view, R.id.txt_local_tag, "field 'txtLocalTag'");
    // txtPagNum shows the current image index, written first by the detail reply and then by
    // onItemSelected.
    view = finder.findRequiredView(source, R.id.txt_pag_num, "field 'txtPagNum'");
    target.txtPagNum = finder.castView(view, R.id.txt_pag_num, "field 'txtPagNum'");
    view = finder.findRequiredView(source, R.id.relate_img, "field 'relateImg'");
    target.relateImg = finder.castView(view, R.id.relate_img, "field 'relateImg'");
    view = finder.findRequiredView(source, R.id.txt_spot_name, "field 'txtSpotName'");
    target.txtSpotName = finder.castView(view, R.id.txt_spot_name, "field 'txtSpotName'");
    view = finder.findRequiredView(source, R.id.txt_price_unit, "field 'txtPriceUnit'");
    target.txtPriceUnit = finder.castView(view, R.id.txt_price_unit, "field 'txtPriceUnit'");
    view = finder.findRequiredView(source, R.id.txt_price, "field 'txtPrice'");
    target.txtPrice = finder.castView(view, R.id.txt_price, "field 'txtPrice'");
    view = finder.findRequiredView(source, R.id.txt_adress_label, "field 'txtAdressLabel'");
    target.txtAdressLabel = finder.castView(view, R.id.txt_adress_label, "field 'txtAdressLabel'");
    view = finder.findRequiredView(source, R.id.txt_adress, "field 'txtAdress'");
    target.txtAdress = finder.castView(view, R.id.txt_adress, "field 'txtAdress'");
    view = finder.findRequiredView(source, R.id.relat_address, "field 'relatAddress'");
    target.relatAddress = finder.castView(view, R.id.relat_address, "field 'relatAddress'");
    view = finder.findRequiredView(source, R.id.txt_product_name, "field 'txtProductName'");
    target.txtProductName = finder.castView(view, R.id.txt_product_name, "field 'txtProductName'");
    view = finder.findRequiredView(source, R.id.txt_product_comment_name, "field 'txtProductCommentName'");
    target.txtProductCommentName = finder.castView(view, R.id.txt_product_comment_name, "field 'txtProductCommentName'");
    view = finder.findRequiredView(source, R.id.txt_more, "field 'txtMore'");
    target.txtMore = finder.castView(view, R.id.txt_more, "field 'txtMore'");
    view = finder.findRequiredView(source, R.id.relat_product_comment, "field 'relatProductComment'");
    target.relatProductComment = finder.castView(view, R.id.relat_product_comment, "field 'relatProductComment'");
    // The views from imag_head through txt_buy_type belong to the single comment item that the
    // detail reply fills from the first evaluation.
    view = finder.findRequiredView(source, R.id.imag_head, "field 'imagHead'");
    target.imagHead = finder.castView(view, R.id.imag_head, "field 'imagHead'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.txt_time, "field 'txtTime'");
    view = finder.findRequiredView(source, R.id.txt_comment_content, "field 'txtCommentContent'");
    target.txtCommentContent = finder.castView(view, R.id.txt_comment_content, "field 'txtCommentContent'");
    view = finder.findRequiredView(source, R.id.txt_buy_type, "field 'txtBuyType'");
    target.txtBuyType = finder.castView(view, R.id.txt_buy_type, "field 'txtBuyType'");
    // lineImg receives the comment thumbnails that the detail reply inflates at runtime, so the
    // layout only needs to supply the empty container.
    view = finder.findRequiredView(source, R.id.line_img, "field 'lineImg'");
    target.lineImg = finder.castView(view, R.id.line_img, "field 'lineImg'");
    view = finder.findRequiredView(source, R.id.txt_like, "field 'txtLike'");
    target.txtLike = finder.castView(view, R.id.txt_like, "field 'txtLike'");
    view = finder.findRequiredView(source, R.id.txt_comment, "field 'txtComment'");
    target.txtComment = finder.castView(view, R.id.txt_comment, "field 'txtComment'");
    view = finder.findRequiredView(source, R.id.line_like, "field 'lineLike'");
    target.lineLike = finder.castView(view, R.id.line_like, "field 'lineLike'");
    // viewDivid is typed as plain View, so the found view is assigned as is, without castView; no
    // type check can fail for this field.
    view = finder.findRequiredView(source, R.id.view_divid, "field 'viewDivid'");
    target.viewDivid = view;
    view = finder.findRequiredView(source, R.id.comment_item, "field 'commentItem'");
    target.commentItem = finder.castView(view, R.id.comment_item, "field 'commentItem'");
    // recyclerview must be a RecyclerView; initView gives it a horizontal LinearLayoutManager and
    // the recommendation adapter.
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    // scrollView must be a MyDetailScrollView, because initView registers the activity as its
    // scroll listener, and that listener drives the fading of the title bar.
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    view = finder.findRequiredView(source, R.id.imag_notice, "field 'imagNotice'");
    target.imagNotice = finder.castView(view, R.id.imag_notice, "field 'imagNotice'");
    view = finder.findRequiredView(source, R.id.img_shop_car, "field 'imgShopCar'");
    target.imgShopCar = finder.castView(view, R.id.img_shop_car, "field 'imgShopCar'");
    view = finder.findRequiredView(source, R.id.txt_num, "field 'txtNum'");
    target.txtNum = finder.castView(view, R.id.txt_num, "field 'txtNum'");
    view = finder.findRequiredView(source, R.id.fram_car, "field 'framCar'");
    target.framCar = finder.castView(view, R.id.fram_car, "field 'framCar'");
    view = finder.findRequiredView(source, R.id.line_car, "field 'lineCar'");
    target.lineCar = finder.castView(view, R.id.line_car, "field 'lineCar'");
    view = finder.findRequiredView(source, R.id.search, "field 'search'");
    target.search = finder.castView(view, R.id.search, "field 'search'");
    // relatBarParent is the bar whose background alpha onScroll changes; it is also passed to
    // Helper.initBar in onCreate.
    view = finder.findRequiredView(source, R.id.relat_bar_parent, "field 'relatBarParent'");
    target.relatBarParent = finder.castView(view, R.id.relat_bar_parent, "field 'relatBarParent'");
    view = finder.findRequiredView(source, R.id.activity_spot_deatil_new, "field 'activitySpotDeatilNew'");
    target.activitySpotDeatilNew = finder.castView(view, R.id.activity_spot_deatil_new, "field 'activitySpotDeatilNew'");
    view = finder.findRequiredView(source, R.id.txt_time_label, "field 'txtTimeLabel'");
    target.txtTimeLabel = finder.castView(view, R.id.txt_time_label, "field 'txtTimeLabel'");
    view = finder.findRequiredView(source, R.id.relat_time, "field 'relatTime'");
    target.relatTime = finder.castView(view, R.id.relat_time, "field 'relatTime'");
    view = finder.findRequiredView(source, R.id.txt_people_label, "field 'txtPeopleLabel'");
    target.txtPeopleLabel = finder.castView(view, R.id.txt_people_label, "field 'txtPeopleLabel'");
    view = finder.findRequiredView(source, R.id.txt_people, "field 'txtPeople'");
    target.txtPeople = finder.castView(view, R.id.txt_people, "field 'txtPeople'");
    view = finder.findRequiredView(source, R.id.relat_people, "field 'relatPeople'");
    target.relatPeople = finder.castView(view, R.id.relat_people, "field 'relatPeople'");
    view = finder.findRequiredView(source, R.id.txt_fee_label, "field 'txtFeeLabel'");
    target.txtFeeLabel = finder.castView(view, R.id.txt_fee_label, "field 'txtFeeLabel'");
    view = finder.findRequiredView(source, R.id.txt_fee, "field 'txtFee'");
    target.txtFee = finder.castView(view, R.id.txt_fee, "field 'txtFee'");
    view = finder.findRequiredView(source, R.id.relat_fee, "field 'relatFee'");
    target.relatFee = finder.castView(view, R.id.relat_fee, "field 'relatFee'");
    view = finder.findRequiredView(source, R.id.txt_attend_peop_label, "field 'txtAttendPeopLabel'");
    target.txtAttendPeopLabel = finder.castView(view, R.id.txt_attend_peop_label, "field 'txtAttendPeopLabel'");
    view = finder.findRequiredView(source, R.id.txt_attend_peop, "field 'txtAttendPeop'");
    target.txtAttendPeop = finder.castView(view, R.id.txt_attend_peop, "field 'txtAttendPeop'");
    view = finder.findRequiredView(source, R.id.relat_attend_peop, "field 'relatAttendPeop'");
    target.relatAttendPeop = finder.castView(view, R.id.relat_attend_peop, "field 'relatAttendPeop'");
    // webView is configured in initView and receives the campaign's HTML detail from the detail
    // reply.
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.line_deatil, "field 'lineDeatil'");
    target.lineDeatil = finder.castView(view, R.id.line_deatil, "field 'lineDeatil'");
  }

  /**
   * Clears every field that bind set, so that after unbinding the activity no longer holds its
   * views; any access to them afterwards meets null.
   */
  @Override public void unbind(T target) {
    // The nulling follows the same field order as bind; a field added to or removed from bind
    // needs the matching line here.
    target.imgCustomSer = null;
    target.imgFollow = null;
    target.txtBuyImd = null;
    target.btnBuyImmediately = null;
    target.btnExchange = null;
    target.lineBuy = null;
    target.galleryAds = null;
    target.ovalLayout = null;
    target.txtLocalTag = null;
    target.txtPagNum = null;
    target.relateImg = null;
    target.txtSpotName = null;
    target.txtPriceUnit = null;
    target.txtPrice = null;
    target.txtAdressLabel = null;
    target.txtAdress = null;
    target.relatAddress = null;
    target.txtProductName = null;
    target.txtProductCommentName = null;
    target.txtMore = null;
    target.relatProductComment = null;
    target.imagHead = null;
    target.txtName = null;
    target.txtTime = null;
    target.txtCommentContent = null;
    target.txtBuyType = null;
    target.lineImg = null;
    target.txtLike = null;
    target.txtComment = null;
    target.lineLike = null;
    // viewDivid is cleared like the cast fields, even though bind assigned it without a cast.
    target.viewDivid = null;
    target.commentItem = null;
    target.recyclerview = null;
    target.scrollView = null;
    target.imgBack = null;
    target.imagNotice = null;
    target.imgShopCar = null;
    target.txtNum = null;
    target.framCar = null;
    target.lineCar = null;
    target.search = null;
    target.relatBarParent = null;
    target.activitySpotDeatilNew = null;
    target.txtTimeLabel = null;
    target.relatTime = null;
    target.txtPeopleLabel = null;
    target.txtPeople = null;
    target.relatPeople = null;
    target.txtFeeLabel = null;
    target.txtFee = null;
    target.relatFee = null;
    target.txtAttendPeopLabel = null;
    target.txtAttendPeop = null;
    target.relatAttendPeop = null;
    target.webView = null;
    target.lineDeatil = null;
  }
}
