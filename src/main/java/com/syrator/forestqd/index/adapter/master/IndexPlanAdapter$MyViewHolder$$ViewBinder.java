/*
 * Wires the plan list holder's image, name and summary fields to views in its item layout on bind,
 * and nulls them on unbind. ButterKnife.bind in the holder's constructor calls bind with the
 * holder as the target.
 */
package com.syrator.forestqd.index.adapter.master;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syrator.forestqd.R;

public class IndexPlanAdapter$MyViewHolder$$ViewBinder<T extends IndexPlanAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail, with the quoted field name in the error.
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txt_summary, "field 'txtSummary'");
    target.txtSummary = finder.castView(view, R.id.txt_summary, "field 'txtSummary'");
  }

  @Override
  public void unbind(T target) {
    target.img = null;
    target.txtName = null;
    target.txtSummary = null;
  }
}
