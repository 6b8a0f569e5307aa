/*
 * Connects the six view fields of InfoFragmentNew to the views of its layout and releases them
 * again. bind finds each view by resource id inside the given source and casts it to the field's
 * type. The description string names the field in the error raised when a required view is missing
 * or has another type. unbind sets the same six fields back to null, so the fragment holds no
 * views afterwards.
 */
package com.syrator.forestqd.find;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrator.forestqd.R;
import com.syrator.forestqd.widgit.ConditionTextView;

import org.angmarch.views.NiceSpinner;

public class InfoFragmentNew$$ViewBinder<T extends com.syrator.forestqd.find.InfoFragmentNew> implements ButterKnife.ViewBinder<T> {
  /**
   * Fields are assigned one at a time in this order, so a failure part-way leaves the earlier
   * fields already set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pull_refresh_list, "field 'pullRefreshList'");
    target.pullRefreshList = (PullToRefreshListView) finder.castView(view, R.id.pull_refresh_list, "field 'pullRefreshList'");
    view = finder.findRequiredView(source, R.id.txt_all_con, "field 'txtAllCon'");
    target.txtAllCon = (TextView) finder.castView(view, R.id.txt_all_con, "field 'txtAllCon'");
    view = finder.findRequiredView(source, R.id.spinner1, "field 'spinner1'");
    target.spinner1 = (NiceSpinner) finder.castView(view, R.id.spinner1, "field 'spinner1'");
    view = finder.findRequiredView(source, R.id.line_class, "field 'lineClass'");
    target.lineClass = (LinearLayout) finder.castView(view, R.id.line_class, "field 'lineClass'");
    view = finder.findRequiredView(source, R.id.txt_price_con, "field 'txtPriceCon'");
    target.txtPriceCon = (ConditionTextView) finder.castView(view, R.id.txt_price_con, "field 'txtPriceCon'");
    view = finder.findRequiredView(source, R.id.line_price, "field 'linePrice'");
    target.linePrice = (LinearLayout) finder.castView(view, R.id.line_price, "field 'linePrice'");
  }

  /**
   * Must only follow bind; after it any access to these fields through the target finds null.
   */
  @Override public void unbind(T target) {
    target.pullRefreshList = null;
    target.txtAllCon = null;
    target.spinner1 = null;
    target.lineClass = null;
    target.txtPriceCon = null;
    target.linePrice = null;
  }
}
