/*
 * Wires FamilyListActivity's view fields to its layout: bind looks up each view by resource id in
 * source and casts it to the field's declared type, and unbind clears the same eight fields.
 * ButterKnife.bind(this) in the activity reaches this class, so it must run after setContentView,
 * while the views exist.
 */
package com.syrator.forestqd.find.familyplan;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syrator.forestqd.R;
import com.markmao.pulltorefresh.widget.XListView;

public class FamilyListActivity$$ViewBinder<T extends FamilyListActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each pair first requires the view to exist, with the quoted field name used in the error
        // ButterKnife reports if the id is absent from the layout, then casts it to the target
        // field's type.
        View view;
        view = (View) finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
        target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
        view = (View) finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
        target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
        view = (View) finder.findRequiredView(source, R.id.txt_msg_num, "field 'txtMsgNum'");
        target.txtMsgNum = finder.castView(view, R.id.txt_msg_num, "field 'txtMsgNum'");
        view = (View) finder.findRequiredView(source, R.id.fram_message, "field 'framMessage'");
        target.framMessage = finder.castView(view, R.id.fram_message, "field 'framMessage'");
        view = (View) finder.findRequiredView(source, R.id.search, "field 'search'");
        target.search = finder.castView(view, R.id.search, "field 'search'");
        view = (View) finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
        target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
        view = (View) finder.findRequiredView(source, R.id.list_view, "field 'listView'");
        target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
        view = (View) finder.findRequiredView(source, R.id.parent_layout, "field 'parentLayout'");
        target.parentLayout = finder.castView(view, R.id.parent_layout, "field 'parentLayout'");
    }

    @Override
    public void unbind(T target) {
        // Dropping the references lets the views be released with the layout; the fields stay null
        // until bind runs again.
        target.imgBack = null;
        target.imageView = null;
        target.txtMsgNum = null;
        target.framMessage = null;
        target.search = null;
        target.tabs = null;
        target.listView = null;
        target.parentLayout = null;
    }
}
