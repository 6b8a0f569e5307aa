/*
 * Looks up a NearFragment's two views by id, casts them into its recyclerview and pullRefreshList
 * fields, and unbind sets both fields back to null.
 */
package com.syrator.forestqd.find;

import android.view.View;

import butterknife.ButterKnife;

import com.syrator.forestqd.R;

public class NearFragment$$ViewBinder<T extends com.syrator.forestqd.find.NearFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and the quoted field name goes into its
    // message.
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.pull_refresh_list, "field 'pullRefreshList'");
    target.pullRefreshList = finder.castView(view, R.id.pull_refresh_list, "field 'pullRefreshList'");
  }

  @Override public void unbind(T target) {
    target.recyclerview = null;
    target.pullRefreshList = null;
  }
}
