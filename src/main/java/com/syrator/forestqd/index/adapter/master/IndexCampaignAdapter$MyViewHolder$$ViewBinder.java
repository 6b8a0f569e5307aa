/*
 * Wires the four view fields of the campaign list holder to the views in an inflated item layout,
 * and clears them again. ButterKnife.bind in the holder's constructor reaches bind with the holder
 * as the target and the item view as the source.
 */
package com.syrator.forestqd.index.adapter.master;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syrator.forestqd.R;

public class IndexCampaignAdapter$MyViewHolder$$ViewBinder<T extends IndexCampaignAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails for a missing id and puts the quoted field name into that error;
    // castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.txt_local_tag, "field 'txtLocalTag'");
    target.txtLocalTag = finder.castView(view, R.id.txt_local_tag, "field 'txtLocalTag'");
    view = finder.findRequiredView(source, R.id.txt_summary, "field 'txtSummary'");
    target.txtSummary = finder.castView(view, R.id.txt_summary, "field 'txtSummary'");
    view = finder.findRequiredView(source, R.id.txt_price, "field 'txtPrice'");
    target.txtPrice = finder.castView(view, R.id.txt_price, "field 'txtPrice'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the holder's references to the item views.
    target.img = null;
    target.txtLocalTag = null;
    target.txtSummary = null;
    target.txtPrice = null;
  }
}
