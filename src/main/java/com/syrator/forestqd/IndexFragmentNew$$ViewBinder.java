package com.syrator.forestqd;

import android.view.View;

import butterknife.ButterKnife;

/**
 * ButterKnife.bind(this, view) finds this class from the fragment's class name plus
 * "$$ViewBinder". Both names and the package must stay in step with IndexFragmentNew. The type
 * bound on T lets the same binder serve subclasses of the fragment.
 */
public class IndexFragmentNew$$ViewBinder<T extends com.syrator.forestqd.IndexFragmentNew> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per onCreateView and sets every bound field before bind returns. Fields are assigned
   * directly on the target, so they must stay non-private in this package.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not in the inflated layout, naming the quoted field
    // in the message. Every id below must therefore exist in fragment_index_fragment_new.
    view = finder.findRequiredView(source, R.id.line_self_shop, "field 'lineSelfShop'");
    // castView converts to the field's declared type. A layout view of a different class fails
    // here, during binding, rather than at first use.
    target.lineSelfShop = finder.castView(view, R.id.line_self_shop, "field 'lineSelfShop'");
    view = finder.findRequiredView(source, R.id.line_vip_vip, "field 'lineVipVip'");
    target.lineVipVip = finder.castView(view, R.id.line_vip_vip, "field 'lineVipVip'");
    view = finder.findRequiredView(source, R.id.relat_sec, "field 'relatSec'");
    target.relatSec = finder.castView(view, R.id.relat_sec, "field 'relatSec'");
    view = finder.findRequiredView(source, R.id.relat_gift, "field 'relatGift'");
    target.relatGift = finder.castView(view, R.id.relat_gift, "field 'relatGift'");
    view = finder.findRequiredView(source, R.id.relat_vip, "field 'relatVip'");
    target.relatVip = finder.castView(view, R.id.relat_vip, "field 'relatVip'");
    view = finder.findRequiredView(source, R.id.line_recommend, "field 'lineRecommend'");
    target.lineRecommend = finder.castView(view, R.id.line_recommend, "field 'lineRecommend'");
    // The order of these lookups has no effect. The fragment reads none of these fields until bind
    // has returned.
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.txt_msg_num, "field 'txtMsgNum'");
    target.txtMsgNum = finder.castView(view, R.id.txt_msg_num, "field 'txtMsgNum'");
    view = finder.findRequiredView(source, R.id.fram_message, "field 'framMessage'");
    target.framMessage = finder.castView(view, R.id.fram_message, "field 'framMessage'");
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.search, "field 'search'");
    target.search = finder.castView(view, R.id.search, "field 'search'");
    view = finder.findRequiredView(source, R.id.img_search, "field 'imgSearch'");
    target.imgSearch = finder.castView(view, R.id.img_search, "field 'imgSearch'");
    view = finder.findRequiredView(source, R.id.gallery_ads, "field 'galleryAds'");
    target.galleryAds = finder.castView(view, R.id.gallery_ads, "field 'galleryAds'");
    view = finder.findRequiredView(source, R.id.ovalLayout, "field 'ovalLayout'");
    target.ovalLayout = finder.castView(view, R.id.ovalLayout, "field 'ovalLayout'");
    view = finder.findRequiredView(source, R.id.txt_info_title, "field 'txtInfoTitle'");
    target.txtInfoTitle = finder.castView(view, R.id.txt_info_title, "field 'txtInfoTitle'");
    view = finder.findRequiredView(source, R.id.list_info, "field 'listInfo'");
    target.listInfo = finder.castView(view, R.id.list_info, "field 'listInfo'");
    view = finder.findRequiredView(source, R.id.txt_sale_title, "field 'txtSaleTitle'");
    target.txtSaleTitle = finder.castView(view, R.id.txt_sale_title, "field 'txtSaleTitle'");
    view = finder.findRequiredView(source, R.id.recyclerview_sale, "field 'recyclerviewSale'");
    target.recyclerviewSale = finder.castView(view, R.id.recyclerview_sale, "field 'recyclerviewSale'");
    view = finder.findRequiredView(source, R.id.txt_sec_label, "field 'txtSecLabel'");
    target.txtSecLabel = finder.castView(view, R.id.txt_sec_label, "field 'txtSecLabel'");
    view = finder.findRequiredView(source, R.id.txt_secend_peop, "field 'txtSecendPeop'");
    target.txtSecendPeop = finder.castView(view, R.id.txt_secend_peop, "field 'txtSecendPeop'");
    view = finder.findRequiredView(source, R.id.txt_gift_label, "field 'txtGiftLabel'");
    target.txtGiftLabel = finder.castView(view, R.id.txt_gift_label, "field 'txtGiftLabel'");
    view = finder.findRequiredView(source, R.id.txt_gift_peop, "field 'txtGiftPeop'");
    target.txtGiftPeop = finder.castView(view, R.id.txt_gift_peop, "field 'txtGiftPeop'");
    view = finder.findRequiredView(source, R.id.txt_vip_label, "field 'txtVipLabel'");
    target.txtVipLabel = finder.castView(view, R.id.txt_vip_label, "field 'txtVipLabel'");
    view = finder.findRequiredView(source, R.id.txt_vip, "field 'txtVip'");
    target.txtVip = finder.castView(view, R.id.txt_vip, "field 'txtVip'");
    view = finder.findRequiredView(source, R.id.line_act_area, "field 'lineActArea'");
    target.lineActArea = finder.castView(view, R.id.line_act_area, "field 'lineActArea'");
    view = finder.findRequiredView(source, R.id.txt_plan_title, "field 'txtPlanTitle'");
    target.txtPlanTitle = finder.castView(view, R.id.txt_plan_title, "field 'txtPlanTitle'");
    view = finder.findRequiredView(source, R.id.recyclerview_plan, "field 'recyclerviewPlan'");
    target.recyclerviewPlan = finder.castView(view, R.id.recyclerview_plan, "field 'recyclerviewPlan'");
    view = finder.findRequiredView(source, R.id.txt_campaign_title, "field 'txtCampaignTitle'");
    target.txtCampaignTitle = finder.castView(view, R.id.txt_campaign_title, "field 'txtCampaignTitle'");
    view = finder.findRequiredView(source, R.id.txt_shop_label, "field 'txtShopLabel'");
    target.txtShopLabel = finder.castView(view, R.id.txt_shop_label, "field 'txtShopLabel'");
    view = finder.findRequiredView(source, R.id.txt_total, "field 'txtTotal'");
    target.txtTotal = finder.castView(view, R.id.txt_total, "field 'txtTotal'");
    view = finder.findRequiredView(source, R.id.txt_current_num, "field 'txtCurrentNum'");
    target.txtCurrentNum = finder.castView(view, R.id.txt_current_num, "field 'txtCurrentNum'");
    view = finder.findRequiredView(source, R.id.recyclerview_campaign, "field 'recyclerviewCampaign'");
    target.recyclerviewCampaign = finder.castView(view, R.id.recyclerview_campaign, "field 'recyclerviewCampaign'");
    view = finder.findRequiredView(source, R.id.txt_recommand_label, "field 'txtRecommandLabel'");
    target.txtRecommandLabel = finder.castView(view, R.id.txt_recommand_label, "field 'txtRecommandLabel'");
    view = finder.findRequiredView(source, R.id.txt_re_total, "field 'txtReTotal'");
    target.txtReTotal = finder.castView(view, R.id.txt_re_total, "field 'txtReTotal'");
    view = finder.findRequiredView(source, R.id.txt_re_current_num, "field 'txtReCurrentNum'");
    target.txtReCurrentNum = finder.castView(view, R.id.txt_re_current_num, "field 'txtReCurrentNum'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    // page_container is bound here and also looked up again by id in onCreateView to attach the
    // touch forwarder. Both refer to the same view.
    view = finder.findRequiredView(source, R.id.page_container, "field 'pageContainer'");
    target.pageContainer = finder.castView(view, R.id.page_container, "field 'pageContainer'");
    view = finder.findRequiredView(source, R.id.txt_forest_label, "field 'txtForestLabel'");
    target.txtForestLabel = finder.castView(view, R.id.txt_forest_label, "field 'txtForestLabel'");
    view = finder.findRequiredView(source, R.id.peop_icon, "field 'peopIcon'");
    target.peopIcon = finder.castView(view, R.id.peop_icon, "field 'peopIcon'");
    view = finder.findRequiredView(source, R.id.txt_people, "field 'txtPeople'");
    target.txtPeople = finder.castView(view, R.id.txt_people, "field 'txtPeople'");
    view = finder.findRequiredView(source, R.id.viewpager_index_people1, "field 'viewpagerIndexPeople1'");
    target.viewpagerIndexPeople1 = finder.castView(view, R.id.viewpager_index_people1, "field 'viewpagerIndexPeople1'");
    view = finder.findRequiredView(source, R.id.page_container_people1, "field 'pageContainerPeople1'");
    target.pageContainerPeople1 = finder.castView(view, R.id.page_container_people1, "field 'pageContainerPeople1'");
    view = finder.findRequiredView(source, R.id.indicator_view_index_people1, "field 'indicatorViewIndexPeople1'");
    target.indicatorViewIndexPeople1 = finder.castView(view, R.id.indicator_view_index_people1, "field 'indicatorViewIndexPeople1'");
    view = finder.findRequiredView(source, R.id.rotate_header_scroll_view, "field 'rotateHeaderScrollView'");
    target.rotateHeaderScrollView = finder.castView(view, R.id.rotate_header_scroll_view, "field 'rotateHeaderScrollView'");
    view = finder.findRequiredView(source, R.id.parent_layout, "field 'parentLayout'");
    target.parentLayout = finder.castView(view, R.id.parent_layout, "field 'parentLayout'");
    // The pull-to-refresh frame. The fragment configures its handler in iniView, which runs only
    // after this assignment.
    view = finder.findRequiredView(source, R.id.rotate_header_web_view_frame, "field 'mPtrFrame'");
    target.mPtrFrame = finder.castView(view, R.id.rotate_header_web_view_frame, "field 'mPtrFrame'");
  }

  /**
   * Called through ButterKnife.unbind in onDestroyView. It clears each field so the fragment,
   * which can outlive its view, keeps no reference to the old views.
   */
  @Override public void unbind(T target) {
    // This list must name every field set in bind. A field added there but left out here keeps its
    // view alive after the view is destroyed.
    target.lineSelfShop = null;
    target.lineVipVip = null;
    target.relatSec = null;
    target.relatGift = null;
    target.relatVip = null;
    target.lineRecommend = null;
    target.tabs = null;
    target.address = null;
    target.imageView = null;
    target.txtMsgNum = null;
    target.framMessage = null;
    target.txtTitle = null;
    target.search = null;
    target.imgSearch = null;
    target.galleryAds = null;
    target.ovalLayout = null;
    target.txtInfoTitle = null;
    target.listInfo = null;
    target.txtSaleTitle = null;
    target.recyclerviewSale = null;
    target.txtSecLabel = null;
    target.txtSecendPeop = null;
    target.txtGiftLabel = null;
    target.txtGiftPeop = null;
    target.txtVipLabel = null;
    target.txtVip = null;
    target.lineActArea = null;
    target.txtPlanTitle = null;
    target.recyclerviewPlan = null;
    target.txtCampaignTitle = null;
    target.txtShopLabel = null;
    target.txtTotal = null;
    target.txtCurrentNum = null;
    target.recyclerviewCampaign = null;
    target.txtRecommandLabel = null;
    target.txtReTotal = null;
    target.txtReCurrentNum = null;
    target.viewpager = null;
    target.pageContainer = null;
    target.txtForestLabel = null;
    target.peopIcon = null;
    target.txtPeople = null;
    target.viewpagerIndexPeople1 = null;
    target.pageContainerPeople1 = null;
    target.indicatorViewIndexPeople1 = null;
    target.rotateHeaderScrollView = null;
    target.parentLayout = null;
    target.mPtrFrame = null;
  }
}
