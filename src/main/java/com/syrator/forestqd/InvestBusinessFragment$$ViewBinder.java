/*
 * Wires the fragment's annotated view fields to views found in its inflated layout, and clears
 * them again. The fragment calls bind once its layout is inflated and unbind when its view is
 * destroyed. Both methods touch the same eleven fields, so a field added to one must also be added
 * to the other.
 */
package com.syrator.forestqd;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class InvestBusinessFragment$$ViewBinder<T extends InvestBusinessFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each pair of lines looks up one id with findRequiredView, which fails with the quoted field
    // description when the layout lacks that id. castView then converts the view to the field's
    // declared type and reports the same description if the type does not match. The single view
    // variable is reused for every lookup.
    View view;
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
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.vp_view, "field 'vpView'");
    target.vpView = finder.castView(view, R.id.vp_view, "field 'vpView'");
    view = finder.findRequiredView(source, R.id.relat_bar_parent, "field 'relatBarParent'");
    target.relatBarParent = finder.castView(view, R.id.relat_bar_parent, "field 'relatBarParent'");
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field drops the fragment's references to the destroyed view tree; any field
    // read after this is null until the next bind.
    target.address = null;
    target.imageView = null;
    target.txtMsgNum = null;
    target.framMessage = null;
    target.txtTitle = null;
    target.search = null;
    target.imgSearch = null;
    target.tabs = null;
    target.vpView = null;
    target.relatBarParent = null;
    target.img = null;
  }
}
