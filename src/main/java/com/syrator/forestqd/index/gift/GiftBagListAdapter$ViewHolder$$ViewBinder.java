/*
 * Binds the six child views of one gift bag row onto a GiftBagListAdapter.ViewHolder and releases
 * them again. bind looks each view up by id through the ButterKnife finder and casts it into the
 * matching holder field; unbind nulls the same six fields so the holder stops referencing the
 * row's views.
 */
package com.syrator.forestqd.index.gift;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syrator.forestqd.R;

public class GiftBagListAdapter$ViewHolder$$ViewBinder<T extends GiftBagListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;

        // findRequiredView fails if the id is not in the row layout, and the description string
        // names the field in that failure's message, so a layout that lacks any of these ids
        // breaks when the holder is created rather than when the field is first used.
        view = (View) finder.findRequiredView(source, R.id.img_good, "field 'imgGood'");
        target.imgGood = finder.castView(view, R.id.img_good, "field 'imgGood'");

        view = (View) finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
        target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");

        view = (View) finder.findRequiredView(source, R.id.txt_shop, "field 'txtShop'");
        target.txtShop = finder.castView(view, R.id.txt_shop, "field 'txtShop'");

        view = (View) finder.findRequiredView(source, R.id.txt_local, "field 'txtLocal'");
        target.txtLocal = finder.castView(view, R.id.txt_local, "field 'txtLocal'");

        view = (View) finder.findRequiredView(source, R.id.txt_site, "field 'txtSite'");
        target.txtSite = finder.castView(view, R.id.txt_site, "field 'txtSite'");

        view = (View) finder.findRequiredView(source, R.id.txt_exchange, "field 'txtExchange'");
        target.txtExchange = finder.castView(view, R.id.txt_exchange, "field 'txtExchange'");

    }

    @Override
    public void unbind(T target) {

        // Only the fields are cleared, because bind sets no listeners on these views.
        target.imgGood = null;
        target.txtName = null;
        target.txtShop = null;
        target.txtLocal = null;
        target.txtSite = null;
        target.txtExchange = null;
    }
}
