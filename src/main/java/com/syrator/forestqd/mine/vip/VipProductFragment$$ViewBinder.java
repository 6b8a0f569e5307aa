/*
 * Binds the pull-to-refresh grid found under its layout id to the fragment's field, throwing if
 * the layout lacks it, and clears the field again on unbind, which VipProductFragment's callback
 * checks before touching the grid.
 */
package com.syrator.forestqd.mine.vip;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.syrator.forestqd.R;

public class VipProductFragment$$ViewBinder<T extends VipProductFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pull_refresh_grid, "field 'pullRefreshGrid'");
        target.pullRefreshGrid = finder.castView(view, R.id.pull_refresh_grid, "field 'pullRefreshGrid'");

    }

    @Override
    public void unbind(final T target) {
        target.pullRefreshGrid = null;

    }
}
