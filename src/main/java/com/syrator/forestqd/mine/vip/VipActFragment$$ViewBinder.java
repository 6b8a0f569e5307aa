/*
 * ButterKnife binder that looks up the pull-to-refresh list by id and casts it into the fragment's
 * field, throwing if the view is absent or of another type.
 */
package com.syrator.forestqd.mine.vip;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrator.forestqd.R;

public class VipActFragment$$ViewBinder<T extends VipActFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pull_refresh_list, "field 'pullRefreshList'");
    target.pullRefreshList = finder.<PullToRefreshListView>castView(view, R.id.pull_refresh_list, "field 'pullRefreshList'");
  }

  @Override public void unbind(T target) {
    // Clearing the field on unbind lets the fragment drop its reference to the destroyed view.
    target.pullRefreshList = null;
  }
}
