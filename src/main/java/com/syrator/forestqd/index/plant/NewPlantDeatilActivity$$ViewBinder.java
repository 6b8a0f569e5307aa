/*
 * Connects each view field of a NewPlantDeatilActivity to the view with the matching resource id,
 * and later clears those fields. bind walks a fixed list of forty-seven ids. For each one it looks
 * the view up in source through the finder, casts it to the field's declared type and stores it on
 * the target. unbind sets the same forty-seven fields back to null. The activity calls
 * ButterKnife.bind(this) right after setContentView, so every id must already exist in the
 * inflated layout when bind runs.
 */
package com.syrator.forestqd.index.plant;

import android.view.View;

import butterknife.ButterKnife;

import com.syrator.forestqd.R;

/**
 * The type bound lets this binder serve NewPlantDeatilActivity or any subclass of it. The fields
 * are assigned directly on the target, so they must stay non-private; in the activity they are
 * package-private, and both classes share one package.
 */
public class NewPlantDeatilActivity$$ViewBinder<T extends NewPlantDeatilActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * When this is reached through ButterKnife.bind(this), source is the activity itself and the
   * finder searches its content view. The single view local only carries each lookup's result into
   * the cast that follows it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView is the required form of lookup. A layout without img_back makes binding
    // throw, with the quoted "field 'imgBack'" text in its message, instead of leaving imgBack
    // null. The same holds for every lookup below.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    // castView converts the found View to the field's declared type, here ImageView. A view of
    // another class also makes binding fail, and the message names the field.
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
    view = finder.findRequiredView(source, R.id.relat_bar_parent, "field 'relatBarParent'");
    target.relatBarParent = finder.castView(view, R.id.relat_bar_parent, "field 'relatBarParent'");
    view = finder.findRequiredView(source, R.id.img_custom_ser, "field 'imgCustomSer'");
    target.imgCustomSer = finder.castView(view, R.id.img_custom_ser, "field 'imgCustomSer'");
    view = finder.findRequiredView(source, R.id.img_follow, "field 'imgFollow'");
    target.imgFollow = finder.castView(view, R.id.img_follow, "field 'imgFollow'");
    view = finder.findRequiredView(source, R.id.txt_buy_imd, "field 'txtBuyImd'");
    target.txtBuyImd = finder.castView(view, R.id.txt_buy_imd, "field 'txtBuyImd'");
    view = finder.findRequiredView(source, R.id.btn_buy_immediately, "field 'btnBuyImmediately'");
    target.btnBuyImmediately = finder.castView(view, R.id.btn_buy_immediately, "field 'btnBuyImmediately'");
    view = finder.findRequiredView(source, R.id.btn_exchange, "field 'btnExchange'");
    target.btnExchange = finder.castView(view, R.id.btn_exchange, "field 'btnExchange'");
    view = finder.findRequiredView(source, R.id.line_buy, "field 'lineBuy'");
    target.lineBuy = finder.castView(view, R.id.line_buy, "field 'lineBuy'");
    // MyAdGallery is a custom widget. Like the other non-framework widgets bound here
    // (TagFlowLayout, TabLayout, MyGridView, MyDetailScrollView), it is cast to its own class, so
    // the layout must declare exactly that class or a subclass of it.
    view = finder.findRequiredView(source, R.id.gallery_ads, "field 'galleryAds'");
    target.galleryAds = finder.castView(view, R.id.gallery_ads, "field 'galleryAds'");
    view = finder.findRequiredView(source, R.id.ovalLayout, "field 'ovalLayout'");
    target.ovalLayout = finder.castView(view, R.id.ovalLayout, "field 'ovalLayout'");
    view = finder.findRequiredView(source, R.id.txt_local_tag, "field 'txtLocalTag'");
    target.txtLocalTag = finder.castView(view, R.id.txt_local_tag, "field 'txtLocalTag'");
    view = finder.findRequiredView(source, R.id.txt_pag_num, "field 'txtPagNum'");
    target.txtPagNum = finder.castView(view, R.id.txt_pag_num, "field 'txtPagNum'");
    view = finder.findRequiredView(source, R.id.relate_img, "field 'relateImg'");
    target.relateImg = finder.castView(view, R.id.relate_img, "field 'relateImg'");
    view = finder.findRequiredView(source, R.id.img_product, "field 'imgProduct'");
    target.imgProduct = finder.castView(view, R.id.img_product, "field 'imgProduct'");
    view = finder.findRequiredView(source, R.id.txt_product_name, "field 'txtProductName'");
    target.txtProductName = finder.castView(view, R.id.txt_product_name, "field 'txtProductName'");
    view = finder.findRequiredView(source, R.id.txt_detail, "field 'txtDetail'");
    target.txtDetail = finder.castView(view, R.id.txt_detail, "field 'txtDetail'");
    view = finder.findRequiredView(source, R.id.txt_price, "field 'txtPrice'");
    target.txtPrice = finder.castView(view, R.id.txt_price, "field 'txtPrice'");
    view = finder.findRequiredView(source, R.id.txt_price_float, "field 'txtPriceFloat'");
    target.txtPriceFloat = finder.castView(view, R.id.txt_price_float, "field 'txtPriceFloat'");
    view = finder.findRequiredView(source, R.id.line_price, "field 'linePrice'");
    target.linePrice = finder.castView(view, R.id.line_price, "field 'linePrice'");
    view = finder.findRequiredView(source, R.id.txt_left_num, "field 'txtLeftNum'");
    target.txtLeftNum = finder.castView(view, R.id.txt_left_num, "field 'txtLeftNum'");
    // id_flowlayout is cast to TagFlowLayout, because the activity later calls setAdapter on it
    // with a TagAdapter of label strings.
    view = finder.findRequiredView(source, R.id.id_flowlayout, "field 'idFlowlayout'");
    target.idFlowlayout = finder.castView(view, R.id.id_flowlayout, "field 'idFlowlayout'");
    view = finder.findRequiredView(source, R.id.line_label, "field 'lineLabel'");
    target.lineLabel = finder.castView(view, R.id.line_label, "field 'lineLabel'");
    view = finder.findRequiredView(source, R.id.txt_product_size_name, "field 'txtProductSizeName'");
    target.txtProductSizeName = finder.castView(view, R.id.txt_product_size_name, "field 'txtProductSizeName'");
    view = finder.findRequiredView(source, R.id.relat_product_size, "field 'relatProductSize'");
    target.relatProductSize = finder.castView(view, R.id.relat_product_size, "field 'relatProductSize'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.line_img, "field 'lineImg'");
    target.lineImg = finder.castView(view, R.id.line_img, "field 'lineImg'");
    view = finder.findRequiredView(source, R.id.line_rule, "field 'lineRule'");
    target.lineRule = finder.castView(view, R.id.line_rule, "field 'lineRule'");
    view = finder.findRequiredView(source, R.id.txt_rule, "field 'txtRule'");
    target.txtRule = finder.castView(view, R.id.txt_rule, "field 'txtRule'");
    view = finder.findRequiredView(source, R.id.txt_promise, "field 'txtPromise'");
    target.txtPromise = finder.castView(view, R.id.txt_promise, "field 'txtPromise'");
    view = finder.findRequiredView(source, R.id.txt_illustrate, "field 'txtIllustrate'");
    target.txtIllustrate = finder.castView(view, R.id.txt_illustrate, "field 'txtIllustrate'");
    view = finder.findRequiredView(source, R.id.txt_send_rule, "field 'txtSendRule'");
    target.txtSendRule = finder.castView(view, R.id.txt_send_rule, "field 'txtSendRule'");
    view = finder.findRequiredView(source, R.id.grid_float, "field 'gridFloat'");
    target.gridFloat = finder.castView(view, R.id.grid_float, "field 'gridFloat'");
    view = finder.findRequiredView(source, R.id.txt_bottom, "field 'txtBottom'");
    target.txtBottom = finder.castView(view, R.id.txt_bottom, "field 'txtBottom'");
    view = finder.findRequiredView(source, R.id.img_see_more, "field 'imgSeeMore'");
    target.imgSeeMore = finder.castView(view, R.id.img_see_more, "field 'imgSeeMore'");
    // The scroll view must be a MyDetailScrollView, because the activity registers its onScroll
    // callback on this field to fade the title bar.
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    // activity_new_plant_deatil is the id of the layout's root. It is bound like any child, so the
    // root must carry that id and be a RelativeLayout.
    view = finder.findRequiredView(source, R.id.activity_new_plant_deatil, "field 'activityNewPlantDeatil'");
    target.activityNewPlantDeatil = finder.castView(view, R.id.activity_new_plant_deatil, "field 'activityNewPlantDeatil'");
    view = finder.findRequiredView(source, R.id.txt_unit, "field 'txtUnit'");
    target.txtUnit = finder.castView(view, R.id.txt_unit, "field 'txtUnit'");
    // img_user and txt_user_say are bound here. The activity's response handler also looks the
    // same ids up again with findViewById into local variables, and those resolve to these same
    // views.
    view = finder.findRequiredView(source, R.id.img_user, "field 'imgUser'");
    target.imgUser = finder.castView(view, R.id.img_user, "field 'imgUser'");
    view = finder.findRequiredView(source, R.id.txt_user_say, "field 'txtUserSay'");
    target.txtUserSay = finder.castView(view, R.id.txt_user_say, "field 'txtUserSay'");
    // This is the last lookup. A failure at any earlier step stops bind at that point, so this
    // field and any other not yet reached stay unset.
    view = finder.findRequiredView(source, R.id.recyclerview_sale, "field 'recyclerviewSale'");
    target.recyclerviewSale = finder.castView(view, R.id.recyclerview_sale, "field 'recyclerviewSale'");
  }

  /**
   * Nulls every field that bind filled, in the same order, so the activity holds no references to
   * its views afterwards. Any later use of these fields throws NullPointerException.
   */
  @Override public void unbind(T target) {
    target.imgBack = null;
    target.imagNotice = null;
    target.imgShopCar = null;
    target.txtNum = null;
    target.framCar = null;
    target.lineCar = null;
    target.search = null;
    target.relatBarParent = null;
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
    target.imgProduct = null;
    target.txtProductName = null;
    target.txtDetail = null;
    target.txtPrice = null;
    target.txtPriceFloat = null;
    target.linePrice = null;
    target.txtLeftNum = null;
    target.idFlowlayout = null;
    target.lineLabel = null;
    target.txtProductSizeName = null;
    target.relatProductSize = null;
    target.tabs = null;
    target.webView = null;
    target.lineImg = null;
    target.lineRule = null;
    target.txtRule = null;
    target.txtPromise = null;
    target.txtIllustrate = null;
    target.txtSendRule = null;
    target.gridFloat = null;
    target.txtBottom = null;
    target.imgSeeMore = null;
    target.scrollView = null;
    target.activityNewPlantDeatil = null;
    target.txtUnit = null;
    target.imgUser = null;
    target.txtUserSay = null;
    // recyclerviewSale closes the list. A field added to bind needs a matching null assignment
    // here, or it keeps its view after unbinding.
    target.recyclerviewSale = null;
  }
}
