/*
 * Connects ForestManActivity's two bound fields to their views. bind finds each required id in the
 * source and casts it to the field's type. unbind nulls both fields so the activity no longer
 * holds the views.
 */
package com.syrator.forestqd.index;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrator.forestqd.R;

public class ForestManActivity$$ViewBinder<T extends com.syrator.forestqd.index.ForestManActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description is what ButterKnife reports when the id is absent or the view
    // has the wrong type.
    view = (View) finder.findRequiredView(source, R.id.pull_refresh_list, "field 'pullRefreshList'");
    target.pullRefreshList = (PullToRefreshListView) finder.castView(view, R.id.pull_refresh_list, "field 'pullRefreshList'");
    view = (View) finder.findRequiredView(source, R.id.activity_forest_man, "field 'activityForestMan'");
    target.activityForestMan = (LinearLayout) finder.castView(view, R.id.activity_forest_man, "field 'activityForestMan'");
  }

  @Override
  public void unbind(T target) {
    target.pullRefreshList = null;
    target.activityForestMan = null;
  }
}
