/*
 * Binds CooperateFragment's pull-to-refresh list to its field through ButterKnife and clears it
 * again on unbind.
 */
package com.syrator.forestqd.business;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrator.forestqd.R;

public class CooperateFragment$$ViewBinder<T extends com.syrator.forestqd.business.CooperateFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails if pull_refresh_list is absent from the view the fragment inflated.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pull_refresh_list, "field 'pullRefreshList'");
    target.pullRefreshList = finder.castView(view, R.id.pull_refresh_list, "field 'pullRefreshList'");
  }

  @Override
  public void unbind(T target) {
    target.pullRefreshList = null;
  }
}
