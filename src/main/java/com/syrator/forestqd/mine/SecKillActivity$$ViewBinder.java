/*
 * Binds the flash-sale screen's pull-to-refresh list, its root layout and its tab strip into
 * `SecKillActivity`, and nulls them on unbind.
 */
package com.syrator.forestqd.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.syrator.forestqd.R;

/**
 * A missing id or a view of the wrong type for the `PullToRefreshListView` or `TabLayout` field
 * makes `bind` fail with an exception naming the field.
 */
public class SecKillActivity$$ViewBinder<T extends com.syrator.forestqd.mine.SecKillActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pull_refresh_list, "field 'pullRefreshList'");
    target.pullRefreshList = finder.castView(view, R.id.pull_refresh_list, "field 'pullRefreshList'");
    view = finder.findRequiredView(source, R.id.activity_sec_kill, "field 'activitySecKill'");
    target.activitySecKill = finder.castView(view, R.id.activity_sec_kill, "field 'activitySecKill'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
  }

  /**
   * Clears the three fields set in `bind`, which leaves them unusable until the next bind.
   */
  @Override public void unbind(T target) {
    target.pullRefreshList = null;
    target.activitySecKill = null;
    target.tabs = null;
  }
}
