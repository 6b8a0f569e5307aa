/*
 * Connects the 46 view fields of SpotDeatilNewActivity to views in its layout through ButterKnife,
 * and clears them again. bind looks up each field's id in source, checks that the view exists,
 * casts it to the field's declared type and stores it on the target. unbind sets the same fields
 * back to null. bind must run before anything reads the fields, which
 * SpotDeatilNewActivity.onCreate does by calling ButterKnife.bind(this) straight after
 * setContentView. After unbind every field reads null until bind runs again.
 */
package com.syrator.forestqd.index.travel;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syrator.forestqd.R;
import com.syrator.forestqd.widgit.MyAdGallery;
import com.syrator.forestqd.widgit.MyDetailScrollView;
import com.syrator.forestqd.widgit.MyListView;

/**
 * The type parameter T lets the same binder serve SpotDeatilNewActivity or any subclass of it.
 * Every field it writes is declared there with package access, which is why this class has to sit
 * in the same package.
 */
public class SpotDeatilNewActivity$$ViewBinder<T extends SpotDeatilNewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView resolves the id in source and fails with the
   * quoted field description if the view is absent. castView then converts the view to the field's
   * type and fails, again naming the field, if the layout view is of another class. A single
   * missing or mistyped id therefore aborts the whole bind, and the fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument only feeds the error text. Keep it matching the field name so that a
    // failure points to the right member when ids or fields are renamed.
    view = finder.findRequiredView(source, R.id.gallery_ads, "field 'galleryAds'");
    // castView infers the target type from the assignment, so changing a field's type in the
    // activity needs no edit here, but the view in the layout must then be of that new type.
    target.galleryAds = finder.castView(view, R.id.gallery_ads, "field 'galleryAds'");
    view = finder.findRequiredView(source, R.id.ovalLayout, "field 'ovalLayout'");
    target.ovalLayout = finder.castView(view, R.id.ovalLayout, "field 'ovalLayout'");
    view = finder.findRequiredView(source, R.id.txt_local_tag, "field 'txtLocalTag'");
    target.txtLocalTag = finder.castView(view, R.id.txt_local_tag, "field 'txtLocalTag'");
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
    view = finder.findRequiredView(source, R.id.txt_open_time_label, "field 'txtOpenTimeLabel'");
    target.txtOpenTimeLabel = finder.castView(view, R.id.txt_open_time_label, "field 'txtOpenTimeLabel'");
    view = finder.findRequiredView(source, R.id.txt_open_time, "field 'txtOpenTime'");
    target.txtOpenTime = finder.castView(view, R.id.txt_open_time, "field 'txtOpenTime'");
    view = finder.findRequiredView(source, R.id.txt_spot_ticket, "field 'txtSpotTicket'");
    target.txtSpotTicket = finder.castView(view, R.id.txt_spot_ticket, "field 'txtSpotTicket'");
    view = finder.findRequiredView(source, R.id.list_ticket, "field 'listTicket'");
    target.listTicket = finder.castView(view, R.id.list_ticket, "field 'listTicket'");
    view = finder.findRequiredView(source, R.id.txt_product_name, "field 'txtProductName'");
    target.txtProductName = finder.castView(view, R.id.txt_product_name, "field 'txtProductName'");
    view = finder.findRequiredView(source, R.id.txt_product_comment_name, "field 'txtProductCommentName'");
    target.txtProductCommentName = finder.castView(view, R.id.txt_product_comment_name, "field 'txtProductCommentName'");
    view = finder.findRequiredView(source, R.id.txt_more, "field 'txtMore'");
    target.txtMore = finder.castView(view, R.id.txt_more, "field 'txtMore'");
    view = finder.findRequiredView(source, R.id.relat_product_comment, "field 'relatProductComment'");
    target.relatProductComment = finder.castView(view, R.id.relat_product_comment, "field 'relatProductComment'");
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
    view = finder.findRequiredView(source, R.id.line_img, "field 'lineImg'");
    target.lineImg = finder.castView(view, R.id.line_img, "field 'lineImg'");
    view = finder.findRequiredView(source, R.id.txt_like, "field 'txtLike'");
    target.txtLike = finder.castView(view, R.id.txt_like, "field 'txtLike'");
    view = finder.findRequiredView(source, R.id.txt_comment, "field 'txtComment'");
    target.txtComment = finder.castView(view, R.id.txt_comment, "field 'txtComment'");
    view = finder.findRequiredView(source, R.id.line_like, "field 'lineLike'");
    target.lineLike = finder.castView(view, R.id.line_like, "field 'lineLike'");
    view = finder.findRequiredView(source, R.id.view_divid, "field 'viewDivid'");
    // viewDivid is declared as a plain View, so the found view is stored as it is, with no cast,
    // and may be any view class.
    target.viewDivid = view;
    view = finder.findRequiredView(source, R.id.comment_item, "field 'commentItem'");
    target.commentItem = finder.castView(view, R.id.comment_item, "field 'commentItem'");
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
    view = finder.findRequiredView(source, R.id.txt_book_info, "field 'txtBookInfo'");
    target.txtBookInfo = finder.castView(view, R.id.txt_book_info, "field 'txtBookInfo'");
    view = finder.findRequiredView(source, R.id.txt_content, "field 'txtContent'");
    target.txtContent = finder.castView(view, R.id.txt_content, "field 'txtContent'");
    view = finder.findRequiredView(source, R.id.relat_bar_parent, "field 'relatBarParent'");
    target.relatBarParent = finder.castView(view, R.id.relat_bar_parent, "field 'relatBarParent'");
    view = finder.findRequiredView(source, R.id.activity_spot_deatil_new, "field 'activitySpotDeatilNew'");
    // The activity's root layout is bound like any other view, so its id must be present in the
    // same layout too.
    target.activitySpotDeatilNew = finder.castView(view, R.id.activity_spot_deatil_new, "field 'activitySpotDeatilNew'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.img_phone, "field 'imgPhone'");
    target.imgPhone = finder.castView(view, R.id.img_phone, "field 'imgPhone'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    // The WebView is bound here, and its settings are applied later in initView, which relies on
    // this field already being set.
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.line_deatil, "field 'lineDeatil'");
    target.lineDeatil = finder.castView(view, R.id.line_deatil, "field 'lineDeatil'");
  }

  /**
   * Clears the fields in the same order that bind sets them, field for field, so the activity
   * stops holding references to its views. Any code that reads these fields after this point gets
   * null. A field added to bind without a matching line here leaves that view referenced.
   */
  @Override public void unbind(T target) {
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
    target.txtOpenTimeLabel = null;
    target.txtOpenTime = null;
    target.txtSpotTicket = null;
    target.listTicket = null;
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
    target.viewDivid = null;
    target.commentItem = null;
    target.scrollView = null;
    target.imgBack = null;
    target.imagNotice = null;
    target.imgShopCar = null;
    target.txtNum = null;
    target.framCar = null;
    target.lineCar = null;
    target.search = null;
    target.txtBookInfo = null;
    target.txtContent = null;
    target.relatBarParent = null;
    target.activitySpotDeatilNew = null;
    target.recyclerview = null;
    target.imgPhone = null;
    target.webView = null;
    // Every entry here must mirror an assignment in bind, and keeping both lists in the same order
    // makes that easy to check.
    target.lineDeatil = null;
  }
}
