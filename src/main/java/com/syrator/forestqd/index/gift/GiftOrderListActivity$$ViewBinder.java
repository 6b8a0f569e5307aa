/*
 * Binds the header views and the pull-to-refresh order list of GiftOrderListActivity and sends
 * taps on the back image and the right-hand text to onViewClicked. Each required view is looked up
 * by id and cast into the activity field. The two clickable views get a DebouncingOnClickListener,
 * which drops clicks that arrive while an earlier click is still being handled on the main thread,
 * so a quick double tap calls onViewClicked once. unbind clears the four fields but leaves the
 * listeners on the views.
 */
package com.syrator.forestqd.index.gift;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrator.forestqd.R;

public class GiftOrderListActivity$$ViewBinder<T extends GiftOrderListActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;

        view = (View) finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
		target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
        // The listener calls the activity instance that was bound, captured as the final target.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
		
		// Both clickable views share onViewClicked, which tells them apart by the clicked view's
		// id.
		view = (View) finder.findRequiredView(source, R.id.txt_right, "field 'txtRight' and method 'onViewClicked'");
		target.txtRight = finder.castView(view, R.id.txt_right, "field 'txtRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
		
		view = (View) finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
		target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
		
		view = (View) finder.findRequiredView(source, R.id.list_info, "field 'listInfo'");
		target.listInfo = finder.castView(view, R.id.list_info, "field 'listInfo'");
		
    }

    @Override
    public void unbind(T target) {
        
		target.imgBack = null;
		target.txtRight = null;
		target.txtTitle = null;
		target.listInfo = null;
    }
}
