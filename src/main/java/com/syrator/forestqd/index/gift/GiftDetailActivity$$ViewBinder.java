/*
 * Connects GiftDetailActivity's view fields to the views of its layout and routes some of their
 * clicks back to it. bind walks a fixed list of resource ids, looks each view up in the given
 * source through the Finder, casts it to the field's type and stores it on the target. The views
 * for img_custom_ser, img_follow, txt_buy_imd, img_back and imag_notice also get a click listener
 * that forwards to the single target.onViewClicked method, which tells them apart by id. unbind
 * clears every field that bind set, so it belongs after bind, once the target's views are no
 * longer needed.
 */
package com.syrator.forestqd.index.gift;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrator.forestqd.R;

/**
 * Typed on T extends GiftDetailActivity so the same binder can serve a subclass, writing into the
 * package-visible fields it inherits.
 */
public class GiftDetailActivity$$ViewBinder<T extends GiftDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Does every lookup in one pass. Each lookup is required, so a layout that lacks any of these
   * ids makes findRequiredView fail and binding stops there, leaving the later fields unset.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single scratch variable reused for each lookup; after every block it points at the view
    // just bound, which is why a listener added right after a cast lands on the correct view.
    View view;
    // The description string appears only in the error raised when the id is absent, naming both
    // the field and the click method that depend on this view.
    view = finder.findRequiredView(source, R.id.img_custom_ser, "field 'imgCustomSer' and method 'onViewClicked'");
    // castView checks the found view against the field's declared type, here ImageView, and
    // reports a mismatch using the given description.
    target.imgCustomSer = finder.castView(view, R.id.img_custom_ser, "field 'imgCustomSer'");
    // A DebouncingOnClickListener collapses rapid repeated clicks, so a double tap does not run
    // the handler twice, for example opening two screens or sending two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view itself, so onViewClicked receives this view and switches on its
        // id; all five click listeners share this one entry point.
        target.onViewClicked(p0);
      }
    });
    // Same field-plus-click pattern as the block above, here for the follow icon.
    view = finder.findRequiredView(source, R.id.img_follow, "field 'imgFollow' and method 'onViewClicked'");
    target.imgFollow = finder.castView(view, R.id.img_follow, "field 'imgFollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The click is wired to this text view; btnBuyImmediately and btnExchange, bound below, get no
    // listener from the binder.
    view = finder.findRequiredView(source, R.id.txt_buy_imd, "field 'txtBuyImd' and method 'onViewClicked'");
    target.txtBuyImd = finder.castView(view, R.id.txt_buy_imd, "field 'txtBuyImd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on views are only looked up and stored, with no listener, so any behavior on them
    // has to be set up by the activity itself.
    view = finder.findRequiredView(source, R.id.btn_buy_immediately, "field 'btnBuyImmediately'");
    target.btnBuyImmediately = finder.castView(view, R.id.btn_buy_immediately, "field 'btnBuyImmediately'");
    view = finder.findRequiredView(source, R.id.btn_exchange, "field 'btnExchange'");
    target.btnExchange = finder.castView(view, R.id.btn_exchange, "field 'btnExchange'");
    view = finder.findRequiredView(source, R.id.line_buy, "field 'lineBuy'");
    target.lineBuy = finder.castView(view, R.id.line_buy, "field 'lineBuy'");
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
    view = finder.findRequiredView(source, R.id.id_flowlayout, "field 'idFlowlayout'");
    target.idFlowlayout = finder.castView(view, R.id.id_flowlayout, "field 'idFlowlayout'");
    view = finder.findRequiredView(source, R.id.line_label, "field 'lineLabel'");
    target.lineLabel = finder.castView(view, R.id.line_label, "field 'lineLabel'");
    view = finder.findRequiredView(source, R.id.txt_from, "field 'txtFrom'");
    target.txtFrom = finder.castView(view, R.id.txt_from, "field 'txtFrom'");
    view = finder.findRequiredView(source, R.id.txt_producter_name, "field 'txtProducterName'");
    target.txtProducterName = finder.castView(view, R.id.txt_producter_name, "field 'txtProducterName'");
    view = finder.findRequiredView(source, R.id.txt_producter_com, "field 'txtProducterCom'");
    target.txtProducterCom = finder.castView(view, R.id.txt_producter_com, "field 'txtProducterCom'");
    view = finder.findRequiredView(source, R.id.txt_producter_job, "field 'txtProducterJob'");
    target.txtProducterJob = finder.castView(view, R.id.txt_producter_job, "field 'txtProducterJob'");
    view = finder.findRequiredView(source, R.id.txt_producter_say, "field 'txtProducterSay'");
    target.txtProducterSay = finder.castView(view, R.id.txt_producter_say, "field 'txtProducterSay'");
    view = finder.findRequiredView(source, R.id.img_producter, "field 'imgProducter'");
    target.imgProducter = finder.castView(view, R.id.img_producter, "field 'imgProducter'");
    view = finder.findRequiredView(source, R.id.line_bussiness_say, "field 'lineBussinessSay'");
    target.lineBussinessSay = finder.castView(view, R.id.line_bussiness_say, "field 'lineBussinessSay'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.line_detail, "field 'lineDetail'");
    target.lineDetail = finder.castView(view, R.id.line_detail, "field 'lineDetail'");
    view = finder.findRequiredView(source, R.id.line_product_bill, "field 'lineProductBill'");
    target.lineProductBill = finder.castView(view, R.id.line_product_bill, "field 'lineProductBill'");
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
    // The field is declared as a plain View, so the lookup result is assigned directly and no cast
    // step is needed.
    target.viewDivid = finder.findRequiredView(source, R.id.view_divid, "field 'viewDivid'");
    view = finder.findRequiredView(source, R.id.comment_item, "field 'commentItem'");
    target.commentItem = finder.castView(view, R.id.comment_item, "field 'commentItem'");
    view = finder.findRequiredView(source, R.id.img_user, "field 'imgUser'");
    target.imgUser = finder.castView(view, R.id.img_user, "field 'imgUser'");
    view = finder.findRequiredView(source, R.id.txt_user_say, "field 'txtUserSay'");
    target.txtUserSay = finder.castView(view, R.id.txt_user_say, "field 'txtUserSay'");
    view = finder.findRequiredView(source, R.id.recyclerview_sale, "field 'recyclerviewSale'");
    target.recyclerviewSale = finder.castView(view, R.id.recyclerview_sale, "field 'recyclerviewSale'");
    view = finder.findRequiredView(source, R.id.grid_float, "field 'gridFloat'");
    target.gridFloat = finder.castView(view, R.id.grid_float, "field 'gridFloat'");
    view = finder.findRequiredView(source, R.id.txt_bottom, "field 'txtBottom'");
    target.txtBottom = finder.castView(view, R.id.txt_bottom, "field 'txtBottom'");
    view = finder.findRequiredView(source, R.id.img_see_more, "field 'imgSeeMore'");
    target.imgSeeMore = finder.castView(view, R.id.img_see_more, "field 'imgSeeMore'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    // The back and share icons get the same forwarding listener; in the activity they are also two
    // of the toolbar holders whose drawables swap while scrolling.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imag_notice, "field 'imagNotice' and method 'onViewClicked'");
    target.imagNotice = finder.castView(view, R.id.imag_notice, "field 'imagNotice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // imgShopCar is bound without a listener, although the activity uses it as the third toolbar
    // icon.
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
    // The last binding is the root layout of the screen. Because every lookup above is required,
    // reaching this line means all the listed views were found with the expected types.
    view = finder.findRequiredView(source, R.id.activity_new_plant_deatil, "field 'activityNewPlantDeatil'");
    target.activityNewPlantDeatil = finder.castView(view, R.id.activity_new_plant_deatil, "field 'activityNewPlantDeatil'");
  }

  /**
   * Clears each field that bind assigned, in the same order, so the target stops holding view
   * references. Click listeners set in bind remain on the views themselves and still refer to the
   * target.
   */
  @Override
  public void unbind(T target) {
    // After this call, any read of these fields on the target yields null until bind runs again.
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
    target.txtFrom = null;
    target.txtProducterName = null;
    target.txtProducterCom = null;
    target.txtProducterJob = null;
    target.txtProducterSay = null;
    target.imgProducter = null;
    target.lineBussinessSay = null;
    target.tabs = null;
    target.webView = null;
    target.lineDetail = null;
    target.lineProductBill = null;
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
    target.imgUser = null;
    target.txtUserSay = null;
    target.recyclerviewSale = null;
    target.gridFloat = null;
    target.txtBottom = null;
    target.imgSeeMore = null;
    target.scrollView = null;
    target.imgBack = null;
    target.imagNotice = null;
    target.imgShopCar = null;
    target.txtNum = null;
    target.framCar = null;
    target.lineCar = null;
    target.search = null;
    target.relatBarParent = null;
    target.activityNewPlantDeatil = null;
  }
}
