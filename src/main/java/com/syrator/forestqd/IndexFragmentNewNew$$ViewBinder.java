/*
 * Wires the views of an IndexFragmentNewNew layout into the fragment's fields and routes clicks on
 * fifteen of them to the fragment's onViewClicked. bind looks up each view by resource id through
 * the Finder, casts it to the field's declared type and stores it. For each clickable id it also
 * attaches a DebouncingOnClickListener that passes the clicked view on. The four ad image ids are
 * also gathered into imgViewList, so those views can be reached both as single fields and by list
 * index. unbind must follow bind for the same target, and it nulls every field that bind set,
 * imgViewList included.
 */
package com.syrator.forestqd;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrator.forestqd.widgit.MyAdGallery;
import com.syrator.forestqd.widgit.MyDetailScrollView;
import com.syrator.forestqd.widgit.MyGridView;
import com.syrator.forestqd.widgit.MyListView;
import com.syrator.forestqd.widgit.myviewpager.ClipViewPager;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Typed by the fragment class, so each found view can be assigned straight to the fragment's
 * package-visible fields; bind and unbind are the two entry points the binder implements.
 */
public class IndexFragmentNewNew$$ViewBinder<T extends IndexFragmentNewNew> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per inflated layout, with source being the layout's root view. Every lookup is
   * required, so the layout must contain all thirty-five bound ids, or binding fails at the first
   * one that is missing.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each click listener is attached to the found
    // view right after its field is assigned.
    View view;
    // The description string goes into the error raised when the id is missing, naming both the
    // field and the click method that depend on that view.
    view = finder.findRequiredView(source, R.id.address, "field 'address' and method 'onViewClicked'");
    // castView checks the found view against the field's declared type, a TextView here, and
    // reports the same field name if the layout uses a different view class.
    target.address = finder.castView(view, R.id.address, "field 'address'");
    // The debouncing listener ignores further clicks until it re-enables itself on a later posted
    // task, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to the same onViewClicked, which tells the views apart by
        // view id.
        target.onViewClicked(p0);
      }
    });
    // Views that have no click method are only looked up and cast; no listener is attached to
    // them.
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.txt_msg_num, "field 'txtMsgNum'");
    target.txtMsgNum = finder.castView(view, R.id.txt_msg_num, "field 'txtMsgNum'");
    view = finder.findRequiredView(source, R.id.fram_message, "field 'framMessage' and method 'onViewClicked'");
    target.framMessage = finder.castView(view, R.id.fram_message, "field 'framMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search, "field 'search' and method 'onViewClicked'");
    target.search = finder.castView(view, R.id.search, "field 'search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The search field and the search icon both route to onViewClicked, whose switch opens the
    // search screen for either id.
    view = finder.findRequiredView(source, R.id.img_search, "field 'imgSearch' and method 'onViewClicked'");
    target.imgSearch = finder.castView(view, R.id.img_search, "field 'imgSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relat_bar_parent, "field 'relatBarParent'");
    target.relatBarParent = finder.castView(view, R.id.relat_bar_parent, "field 'relatBarParent'");
    view = finder.findRequiredView(source, R.id.gallery_ads, "field 'galleryAds'");
    target.galleryAds = finder.castView(view, R.id.gallery_ads, "field 'galleryAds'");
    view = finder.findRequiredView(source, R.id.ovalLayout, "field 'ovalLayout'");
    target.ovalLayout = finder.castView(view, R.id.ovalLayout, "field 'ovalLayout'");
    view = finder.findRequiredView(source, R.id.grid_type_icon, "field 'gridTypeIcon'");
    target.gridTypeIcon = finder.castView(view, R.id.grid_type_icon, "field 'gridTypeIcon'");
    view = finder.findRequiredView(source, R.id.txt_info, "field 'txtInfo'");
    target.txtInfo = finder.castView(view, R.id.txt_info, "field 'txtInfo'");
    view = finder.findRequiredView(source, R.id.txt_info_more, "field 'txtInfoMore' and method 'onViewClicked'");
    target.txtInfoMore = finder.castView(view, R.id.txt_info_more, "field 'txtInfoMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // txt_spot_name is wired to onViewClicked as well, but that method's switch has no case for
    // this id, so a click does nothing there.
    view = finder.findRequiredView(source, R.id.txt_spot_name, "field 'txtSpotName' and method 'onViewClicked'");
    target.txtSpotName = finder.castView(view, R.id.txt_spot_name, "field 'txtSpotName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // img_spot, img_gift, img_plant and img_family get this forwarding listener here. The
    // fragment's content reply later calls setOnClickListener on each image it shows, which
    // replaces this listener with one that opens an ad.
    view = finder.findRequiredView(source, R.id.img_spot, "field 'imgSpot' and method 'onViewClicked'");
    target.imgSpot = finder.castView(view, R.id.img_spot, "field 'imgSpot'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_product_name, "field 'txtProductName'");
    target.txtProductName = finder.castView(view, R.id.txt_product_name, "field 'txtProductName'");
    view = finder.findRequiredView(source, R.id.txt_product_more, "field 'txtProductMore' and method 'onViewClicked'");
    target.txtProductMore = finder.castView(view, R.id.txt_product_more, "field 'txtProductMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.grid_product, "field 'gridProduct'");
    target.gridProduct = finder.castView(view, R.id.grid_product, "field 'gridProduct'");
    view = finder.findRequiredView(source, R.id.img_gift, "field 'imgGift' and method 'onViewClicked'");
    target.imgGift = finder.castView(view, R.id.img_gift, "field 'imgGift'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_plant_name, "field 'txtPlantName'");
    target.txtPlantName = finder.castView(view, R.id.txt_plant_name, "field 'txtPlantName'");
    view = finder.findRequiredView(source, R.id.txt_plant_more, "field 'txtPlantMore' and method 'onViewClicked'");
    target.txtPlantMore = finder.castView(view, R.id.txt_plant_more, "field 'txtPlantMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.grid_plant, "field 'gridPlant'");
    target.gridPlant = finder.castView(view, R.id.grid_plant, "field 'gridPlant'");
    view = finder.findRequiredView(source, R.id.img_plant, "field 'imgPlant' and method 'onViewClicked'");
    target.imgPlant = finder.castView(view, R.id.img_plant, "field 'imgPlant'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_family_name, "field 'txtFamilyName'");
    target.txtFamilyName = finder.castView(view, R.id.txt_family_name, "field 'txtFamilyName'");
    view = finder.findRequiredView(source, R.id.txt_family_more, "field 'txtFamilyMore' and method 'onViewClicked'");
    target.txtFamilyMore = finder.castView(view, R.id.txt_family_more, "field 'txtFamilyMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recyclerview_family, "field 'recyclerviewFamily'");
    target.recyclerviewFamily = finder.castView(view, R.id.recyclerview_family, "field 'recyclerviewFamily'");
    view = finder.findRequiredView(source, R.id.img_family, "field 'imgFamily' and method 'onViewClicked'");
    target.imgFamily = finder.castView(view, R.id.img_family, "field 'imgFamily'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_enterpriser_name, "field 'txtEnterpriserName'");
    target.txtEnterpriserName = finder.castView(view, R.id.txt_enterpriser_name, "field 'txtEnterpriserName'");
    view = finder.findRequiredView(source, R.id.txt_enterpriser_more, "field 'txtEnterpriserMore' and method 'onViewClicked'");
    target.txtEnterpriserMore = finder.castView(view, R.id.txt_enterpriser_more, "field 'txtEnterpriserMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The people pager and its container are plain fields; the fragment sets the pager's width,
    // transformer and adapter itself.
    view = finder.findRequiredView(source, R.id.viewpager_index_people1, "field 'viewpagerIndexPeople1'");
    target.viewpagerIndexPeople1 = finder.castView(view, R.id.viewpager_index_people1, "field 'viewpagerIndexPeople1'");
    view = finder.findRequiredView(source, R.id.page_container_people1, "field 'pageContainerPeople1'");
    target.pageContainerPeople1 = finder.castView(view, R.id.page_container_people1, "field 'pageContainerPeople1'");
    view = finder.findRequiredView(source, R.id.txt_campaign_name, "field 'txtCampaignName'");
    target.txtCampaignName = finder.castView(view, R.id.txt_campaign_name, "field 'txtCampaignName'");
    view = finder.findRequiredView(source, R.id.txt_campaign_more, "field 'txtCampaignMore' and method 'onViewClicked'");
    target.txtCampaignMore = finder.castView(view, R.id.txt_campaign_more, "field 'txtCampaignMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.list_campaign, "field 'listCampaign'");
    target.listCampaign = finder.castView(view, R.id.list_campaign, "field 'listCampaign'");
    view = finder.findRequiredView(source, R.id.rotate_header_scroll_view, "field 'rotateHeaderScrollView'");
    target.rotateHeaderScrollView = finder.castView(view, R.id.rotate_header_scroll_view, "field 'rotateHeaderScrollView'");
    // The field name differs from the id: mPtrFrame holds the pull-to-refresh frame registered
    // under rotate_header_web_view_frame.
    view = finder.findRequiredView(source, R.id.rotate_header_web_view_frame, "field 'mPtrFrame'");
    target.mPtrFrame = finder.castView(view, R.id.rotate_header_web_view_frame, "field 'mPtrFrame'");
    // Looks up four ids that were already bound above and keeps them in the order spot, gift,
    // plant, family. The fragment maps center ad i onto element i of this list, so reordering the
    // ids changes which ad each image shows.
    target.imgViewList = ButterKnife.Finder.listOf(
          finder.<ImageView>findRequiredView(source, R.id.img_spot, "field 'imgViewList'")
          , finder.<ImageView>findRequiredView(source, R.id.img_gift, "field 'imgViewList'")
          , finder.<ImageView>findRequiredView(source, R.id.img_plant, "field 'imgViewList'")
          , finder.<ImageView>findRequiredView(source, R.id.img_family, "field 'imgViewList'")
      );
  }

  /**
   * Nulls every field that bind assigned, so the fragment keeps no references to views after its
   * view is destroyed; click listeners set on the views are left in place.
   */
  @Override
  public void unbind(T target) {
    target.address = null;
    target.imageView = null;
    target.txtMsgNum = null;
    target.framMessage = null;
    target.search = null;
    target.imgSearch = null;
    target.relatBarParent = null;
    target.galleryAds = null;
    target.ovalLayout = null;
    target.gridTypeIcon = null;
    target.txtInfo = null;
    target.txtInfoMore = null;
    target.txtSpotName = null;
    target.imgSpot = null;
    target.txtProductName = null;
    target.txtProductMore = null;
    target.gridProduct = null;
    target.imgGift = null;
    target.txtPlantName = null;
    target.txtPlantMore = null;
    target.gridPlant = null;
    target.imgPlant = null;
    target.txtFamilyName = null;
    target.txtFamilyMore = null;
    target.recyclerviewFamily = null;
    target.imgFamily = null;
    target.txtEnterpriserName = null;
    target.txtEnterpriserMore = null;
    target.viewpagerIndexPeople1 = null;
    target.pageContainerPeople1 = null;
    target.txtCampaignName = null;
    target.txtCampaignMore = null;
    target.listCampaign = null;
    target.rotateHeaderScrollView = null;
    target.mPtrFrame = null;
    // imgViewList is cleared too, so any fragment code that loops over the list must not run after
    // unbind.
    target.imgViewList = null;
  }
}
