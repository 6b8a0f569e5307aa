/*
 * Generated ButterKnife binder that connects the views of an inflated PreSaleDetailActivity layout
 * to the activity's fields and click handler. bind looks up each id in the source, casts the view
 * to the field's type and stores it on the target. For nine of the ids it also attaches a
 * debouncing listener that forwards the click to target.onViewClicked. unbind later clears every
 * field that bind set. bind must run after the content view is set, because every lookup is
 * required.
 */
package com.syrator.forestqd.index.presale;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrator.forestqd.R;
import com.syrator.forestqd.widgit.verticalviewpager.VerticalViewPager;

/**
 * The bound type T only has to be PreSaleDetailActivity or a subclass, since every field and the
 * click method it touches are declared there.
 */
public class PreSaleDetailActivity$$ViewBinder<T extends PreSaleDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder decides how ids are resolved against source, so the same code serves any root view
   * that contains these ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so a layout without
    // img_custom_ser stops binding here instead of leaving a null field behind.
    view = finder.findRequiredView(source, R.id.img_custom_ser, "field 'imgCustomSer' and method 'onViewClicked'");
    // castView converts the found view to the field's declared type and also reports the
    // description on a type mismatch, for example if the layout used a TextView where an ImageView
    // is expected.
    target.imgCustomSer = finder.castView(view, R.id.img_custom_ser, "field 'imgCustomSer'");
    // Each clickable view gets its own DebouncingOnClickListener that ignores a rapid repeat
    // click, and all of them call the single onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_shop_car_bottom, "field 'imgShopCarBottom' and method 'onViewClicked'");
    target.imgShopCarBottom = finder.castView(view, R.id.img_shop_car_bottom, "field 'imgShopCarBottom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The badge count, container and layout fields from here on are only looked up and cast, with
    // no listener attached.
    view = finder.findRequiredView(source, R.id.txt_num_bottom, "field 'txtNumBottom'");
    target.txtNumBottom = finder.castView(view, R.id.txt_num_bottom, "field 'txtNumBottom'");
    view = finder.findRequiredView(source, R.id.relate_car, "field 'relateCar'");
    target.relateCar = finder.castView(view, R.id.relate_car, "field 'relateCar'");
    view = finder.findRequiredView(source, R.id.img_collect, "field 'imgCollect' and method 'onViewClicked'");
    target.imgCollect = finder.castView(view, R.id.img_collect, "field 'imgCollect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_add_send, "field 'btnAddSend' and method 'onViewClicked'");
    target.btnAddSend = finder.castView(view, R.id.btn_add_send, "field 'btnAddSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_add_buy_car, "field 'btnAddBuyCar' and method 'onViewClicked'");
    target.btnAddBuyCar = finder.castView(view, R.id.btn_add_buy_car, "field 'btnAddBuyCar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_buy_immediately, "field 'btnBuyImmediately' and method 'onViewClicked'");
    target.btnBuyImmediately = finder.castView(view, R.id.btn_buy_immediately, "field 'btnBuyImmediately'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btnExchange is bound as a field only; it is not one of the ids in the activity's @OnClick
    // list, so taps on it never reach onViewClicked.
    view = finder.findRequiredView(source, R.id.btn_exchange, "field 'btnExchange'");
    target.btnExchange = finder.castView(view, R.id.btn_exchange, "field 'btnExchange'");
    view = finder.findRequiredView(source, R.id.line_buy, "field 'lineBuy'");
    target.lineBuy = finder.castView(view, R.id.line_buy, "field 'lineBuy'");
    view = finder.findRequiredView(source, R.id.vertical_viewpager, "field 'verticalViewpager'");
    target.verticalViewpager = finder.castView(view, R.id.vertical_viewpager, "field 'verticalViewpager'");
    // The back arrow, share icon and top cart icon are clickable as well, and the activity also
    // wraps each of them in a toolbar holder.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imag_notice, "field 'imagNotice' and method 'onViewClicked'");
    target.imagNotice = finder.castView(view, R.id.imag_notice, "field 'imagNotice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_shop_car, "field 'imgShopCar' and method 'onViewClicked'");
    target.imgShopCar = finder.castView(view, R.id.img_shop_car, "field 'imgShopCar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
  }

  /**
   * unbind nulls all nineteen fields that bind assigned. It does not remove the click listeners,
   * which stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.imgCustomSer = null;
    target.imgShopCarBottom = null;
    target.txtNumBottom = null;
    target.relateCar = null;
    target.imgCollect = null;
    target.btnAddSend = null;
    target.btnAddBuyCar = null;
    target.btnBuyImmediately = null;
    target.btnExchange = null;
    target.lineBuy = null;
    target.verticalViewpager = null;
    target.imgBack = null;
    target.imagNotice = null;
    target.imgShopCar = null;
    target.txtNum = null;
    target.framCar = null;
    target.lineCar = null;
    target.search = null;
    target.relatBarParent = null;
  }
}
