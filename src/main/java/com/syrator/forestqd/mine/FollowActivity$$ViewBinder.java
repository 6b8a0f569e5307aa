/*
 * Binds the two views of a FollowActivity by id. bind looks up each required view in the source
 * through the finder, casts it and stores it in the matching target field, and unbind sets both
 * fields back to null.
 */
package com.syrator.forestqd.mine;

import android.view.View;

import com.syrator.forestqd.R;

public class FollowActivity$$ViewBinder<T extends com.syrator.forestqd.mine.FollowActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pull_refresh_list, "field 'pullRefreshList'");
    target.pullRefreshList = finder.castView(view, R.id.pull_refresh_list, "field 'pullRefreshList'");
    view = finder.findRequiredView(source, R.id.activity_follow, "field 'activityFollow'");
    target.activityFollow = finder.castView(view, R.id.activity_follow, "field 'activityFollow'");
  }

  /**
   * Clearing both fields drops the target's references to the bound views.
   */
  @Override public void unbind(T target) {
    target.pullRefreshList = null;
    target.activityFollow = null;
  }
}
