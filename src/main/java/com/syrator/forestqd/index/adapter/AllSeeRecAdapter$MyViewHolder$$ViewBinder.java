/*
 * Fills the three view fields of AllSeeRecAdapter.MyViewHolder from their layout ids, and clears
 * them again in unbind. bind looks up each view as required and casts it to the field's type. The
 * description string names the field in the error raised when a view is missing.
 */
package com.syrator.forestqd.index.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syrator.forestqd.R;

public class AllSeeRecAdapter$MyViewHolder$$ViewBinder<T extends AllSeeRecAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T>{
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.img_product, "field 'imgProduct'");
        target.imgProduct = (ImageView)finder.castView(view, R.id.img_product, "field 'imgProduct'");
        view = (View) finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
        target.txtName = (TextView)finder.castView(view, R.id.txt_name, "field 'txtName'");
        view = (View) finder.findRequiredView(source, R.id.txt_price, "field 'txtPrice'");
        target.txtPrice = (TextView)finder.castView(view, R.id.txt_price, "field 'txtPrice'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields stops the holder from keeping the views after unbinding.
        target.imgProduct = null;
        target.txtName = null;
        target.txtPrice = null;
    }
}
