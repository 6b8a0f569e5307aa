/*
 * Binds the fragment's pull-to-refresh list to its field, and unbind clears it.
 */
package com.syrator.forestqd.business;

import android.view.View;

import butterknife.ButterKnife;

import com.syrator.forestqd.R;

public class AgentFragment$$ViewBinder<T extends com.syrator.forestqd.business.AgentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pull_refresh_list, "field 'pullRefreshList'");
    target.pullRefreshList = finder.castView(view, R.id.pull_refresh_list, "field 'pullRefreshList'");
  }

  /**
   * Called from onDestroyView through ButterKnife.unbind, after which pullRefreshList is null.
   */
  @Override public void unbind(T target) {
    target.pullRefreshList = null;
  }
}
