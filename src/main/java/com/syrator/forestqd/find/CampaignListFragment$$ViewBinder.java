/*
 * Looks up each view that CampaignListFragment needs in the inflated layout, casts it and stores
 * it in the matching field, then builds the selectView list from four of the same ids. bind must
 * run before the fragment touches any of these fields. unbind clears the same fields so that none
 * of them still points at a view from a destroyed layout.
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

public class CampaignListFragment$$ViewBinder<T extends CampaignListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is absent from the
    // layout, so a layout change that drops an id fails here rather than later as a null field.
    view = finder.findRequiredView(source, R.id.txt_all_con, "field 'txtAllCon'");
    target.txtAllCon = finder.castView(view, R.id.txt_all_con, "field 'txtAllCon'");
    view = finder.findRequiredView(source, R.id.spinner1, "field 'spinner1'");
    target.spinner1 = finder.castView(view, R.id.spinner1, "field 'spinner1'");
    view = finder.findRequiredView(source, R.id.line_class, "field 'lineClass'");
    target.lineClass = finder.castView(view, R.id.line_class, "field 'lineClass'");
    view = finder.findRequiredView(source, R.id.txt_view, "field 'txtView'");
    target.txtView = finder.castView(view, R.id.txt_view, "field 'txtView'");
    view = finder.findRequiredView(source, R.id.line_view, "field 'lineView'");
    target.lineView = finder.castView(view, R.id.line_view, "field 'lineView'");
    view = finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.txt_time, "field 'txtTime'");
    view = finder.findRequiredView(source, R.id.line_time, "field 'lineTime'");
    target.lineTime = finder.castView(view, R.id.line_time, "field 'lineTime'");
    view = finder.findRequiredView(source, R.id.pull_refresh_list, "field 'pullRefreshList'");
    target.pullRefreshList = finder.castView(view, R.id.pull_refresh_list, "field 'pullRefreshList'");
    // The list order is fixed: index 0 is the all-conditions text, 1 the spinner, 2 the view-count
    // sort and 3 the time sort. setCondition picks entries by these numbers.
    target.selectView = ButterKnife.Finder.listOf(
        (TextView) finder.findRequiredView(source, R.id.txt_all_con, "field 'selectView'"), 
        (TextView) finder.findRequiredView(source, R.id.spinner1, "field 'selectView'"), 
        (TextView) finder.findRequiredView(source, R.id.txt_view, "field 'selectView'"), 
        (TextView) finder.findRequiredView(source, R.id.txt_time, "field 'selectView'"));
  }

  /**
   * Nulls every field that bind set, the list included; onDestroyView calls this through
   * ButterKnife.unbind.
   */
  @Override public void unbind(T target) {
    target.txtAllCon = null;
    target.spinner1 = null;
    target.lineClass = null;
    target.txtView = null;
    target.lineView = null;
    target.txtTime = null;
    target.lineTime = null;
    target.pullRefreshList = null;
    target.selectView = null;
  }
}
