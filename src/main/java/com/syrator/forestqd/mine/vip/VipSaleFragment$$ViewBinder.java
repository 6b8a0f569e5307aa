/*
 * Binds the pull-to-refresh list found under its layout id to the fragment's field, throwing if
 * the layout lacks it, and sets the field back to null once the fragment drops its view.
 */
package com.syrator.forestqd.mine.vip;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrator.forestqd.R;

public class VipSaleFragment$$ViewBinder<T extends VipSaleFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pull_refresh_list, "field 'pullRefreshList'");
        target.pullRefreshList = finder.castView(view, R.id.pull_refresh_list, "field 'pullRefreshList'");

    }

    @Override
    public void unbind(final T target) {
        target.pullRefreshList = null;

    }
}
