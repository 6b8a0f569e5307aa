/*
 * Connects each view field of FamilyDetailActivity to the view with the matching resource id in
 * the inflated layout, and later clears those references. bind walks a fixed list of ids in order.
 * For each id it looks the view up in the source through the ButterKnife Finder, casts it to the
 * field's declared type, and assigns it to the target. unbind sets the same fields back to null in
 * the same order. The activity calls ButterKnife.bind(this) in onCreate before touching any field,
 * so every field read in the activity depends on bind having finished without throwing.
 */
package com.syrator.forestqd.find.familyplan;

import android.support.design.widget.TabLayout;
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
import com.syrator.forestqd.widgit.MyGridView;
import com.syrator.forestqd.widgit.MyListView;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Typed on T extends FamilyDetailActivity so the same binder also serves subclasses of the
 * activity. The fields it writes have no access modifier in the activity, so this class must stay
 * in the same package to reach them.
 */
public class FamilyDetailActivity$$ViewBinder<T extends FamilyDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are searched in; for an activity bind it is the activity
   * itself, and finder decides how the lookup is done. The quoted text in each call is only used
   * in the error message and names the field being bound. Every lookup here is required: if an id
   * is missing from the layout, findRequiredView throws, bind stops part-way, and every field
   * after that point keeps its old value.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair below follows one pattern: find the view by id, then castView checks it against
    // the field's type. If a layout change turns, say, txt_num into an ImageView, the failure
    // shows up here with the field's name instead of later where the field is used.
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
    // The layout must declare MyAdGallery or a subclass for this id, because the activity sets its
    // ratio and calls start on it as that type.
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
    // Cast to TagFlowLayout, which the activity gives a TagAdapter built from the plan's
    // comma-separated labels.
    view = finder.findRequiredView(source, R.id.id_flowlayout, "field 'idFlowlayout'");
    target.idFlowlayout = finder.castView(view, R.id.id_flowlayout, "field 'idFlowlayout'");
    view = finder.findRequiredView(source, R.id.line_label, "field 'lineLabel'");
    target.lineLabel = finder.castView(view, R.id.line_label, "field 'lineLabel'");
    view = finder.findRequiredView(source, R.id.txt_product_size_name, "field 'txtProductSizeName'");
    target.txtProductSizeName = finder.castView(view, R.id.txt_product_size_name, "field 'txtProductSizeName'");
    view = finder.findRequiredView(source, R.id.relat_product_size, "field 'relatProductSize'");
    target.relatProductSize = finder.castView(view, R.id.relat_product_size, "field 'relatProductSize'");
    // Cast to the design-library TabLayout; the activity adds its two tabs and the selection
    // listener to this instance.
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    // The resource id is spelled line_deatil while the field is lineDetail. The description string
    // uses the field name, so any error reports lineDetail.
    view = finder.findRequiredView(source, R.id.line_deatil, "field 'lineDetail'");
    target.lineDetail = finder.castView(view, R.id.line_deatil, "field 'lineDetail'");
    view = finder.findRequiredView(source, R.id.line_product_bill, "field 'lineProductBill'");
    target.lineProductBill = finder.castView(view, R.id.line_product_bill, "field 'lineProductBill'");
    // MyListView is the declared type, so the view under R.id.list must be that class or a
    // subclass.
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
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
    // viewDivid is declared as a plain View, so the found view is assigned directly and needs no
    // cast step.
    view = finder.findRequiredView(source, R.id.view_divid, "field 'viewDivid'");
    target.viewDivid = view;
    view = finder.findRequiredView(source, R.id.comment_item, "field 'commentItem'");
    target.commentItem = finder.castView(view, R.id.comment_item, "field 'commentItem'");
    view = finder.findRequiredView(source, R.id.grid_float, "field 'gridFloat'");
    target.gridFloat = finder.castView(view, R.id.grid_float, "field 'gridFloat'");
    view = finder.findRequiredView(source, R.id.txt_bottom, "field 'txtBottom'");
    target.txtBottom = finder.castView(view, R.id.txt_bottom, "field 'txtBottom'");
    view = finder.findRequiredView(source, R.id.img_see_more, "field 'imgSeeMore'");
    target.imgSeeMore = finder.castView(view, R.id.img_see_more, "field 'imgSeeMore'");
    // The activity registers itself as the scroll listener on this MyDetailScrollView, so the
    // layout must use that class for the id or the cast fails here.
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.activity_new_plant_deatil, "field 'activityNewPlantDeatil'");
    target.activityNewPlantDeatil = finder.castView(view, R.id.activity_new_plant_deatil, "field 'activityNewPlantDeatil'");
    view = finder.findRequiredView(source, R.id.img_user, "field 'imgUser'");
    target.imgUser = finder.castView(view, R.id.img_user, "field 'imgUser'");
    view = finder.findRequiredView(source, R.id.txt_user_say, "field 'txtUserSay'");
    target.txtUserSay = finder.castView(view, R.id.txt_user_say, "field 'txtUserSay'");
    view = finder.findRequiredView(source, R.id.line_family_list, "field 'lineFamilyList'");
    target.lineFamilyList = finder.castView(view, R.id.line_family_list, "field 'lineFamilyList'");
    // Bound last, so it is only assigned when every earlier lookup has succeeded.
    view = finder.findRequiredView(source, R.id.recyclerview_sale, "field 'recyclerviewSale'");
    target.recyclerviewSale = finder.castView(view, R.id.recyclerview_sale, "field 'recyclerviewSale'");
  }

  /**
   * Drops every reference set by bind, so the target no longer holds its views; after this, any
   * field access in the target reads null. Only the fields are cleared here; the views themselves
   * and any listeners already set on them are left as they are.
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
    target.idFlowlayout = null;
    target.lineLabel = null;
    target.txtProductSizeName = null;
    target.relatProductSize = null;
    target.tabs = null;
    target.webView = null;
    target.lineDetail = null;
    target.lineProductBill = null;
    target.list = null;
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
    target.gridFloat = null;
    target.txtBottom = null;
    target.imgSeeMore = null;
    target.scrollView = null;
    target.activityNewPlantDeatil = null;
    target.imgUser = null;
    target.txtUserSay = null;
    target.lineFamilyList = null;
    target.recyclerviewSale = null;
  }
}
