/*
 * Binds each view field of PreListAdapter.ViewHolder to its view in a pre-sale row and clears the
 * fields again. bind looks up every id with findRequiredView, which fails when the id is absent
 * from source, then casts it to the field's type through castView. The last argument of each call
 * names the field for the failure message. unbind sets the same thirteen fields to null so the
 * holder stops referencing the row's views.
 */
package com.syrator.forestqd.index.presale;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syrator.forestqd.R;

public class PreListAdapter$ViewHolder$$ViewBinder<T extends PreListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row view handed to ButterKnife.bind in the ViewHolder constructor, so every id
   * here must exist in the pre_sale_item layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.img_buy, "field 'imgBuy'");
    target.imgBuy = finder.castView(view, R.id.img_buy, "field 'imgBuy'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txt_day, "field 'txtDay'");
    target.txtDay = finder.castView(view, R.id.txt_day, "field 'txtDay'");
    view = finder.findRequiredView(source, R.id.txt_hour, "field 'txtHour'");
    target.txtHour = finder.castView(view, R.id.txt_hour, "field 'txtHour'");
    view = finder.findRequiredView(source, R.id.txt_min, "field 'txtMin'");
    target.txtMin = finder.castView(view, R.id.txt_min, "field 'txtMin'");
    view = finder.findRequiredView(source, R.id.txt_second, "field 'txtSecond'");
    target.txtSecond = finder.castView(view, R.id.txt_second, "field 'txtSecond'");
    view = finder.findRequiredView(source, R.id.line_time, "field 'lineTime'");
    target.lineTime = finder.castView(view, R.id.line_time, "field 'lineTime'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.txt_left_num, "field 'txtLeftNum'");
    target.txtLeftNum = finder.castView(view, R.id.txt_left_num, "field 'txtLeftNum'");
    view = finder.findRequiredView(source, R.id.line_sale, "field 'lineSale'");
    target.lineSale = finder.castView(view, R.id.line_sale, "field 'lineSale'");
    view = finder.findRequiredView(source, R.id.txt_open_time, "field 'txtOpenTime'");
    target.txtOpenTime = finder.castView(view, R.id.txt_open_time, "field 'txtOpenTime'");
    view = finder.findRequiredView(source, R.id.txt_price, "field 'txtPrice'");
    target.txtPrice = finder.castView(view, R.id.txt_price, "field 'txtPrice'");
  }

  /**
   * Must mirror bind: a field added there needs clearing here as well.
   */
  @Override public void unbind(T target) {
    target.img = null;
    target.imgBuy = null;
    target.txtName = null;
    target.txtDay = null;
    target.txtHour = null;
    target.txtMin = null;
    target.txtSecond = null;
    target.lineTime = null;
    target.progress = null;
    target.txtLeftNum = null;
    target.lineSale = null;
    target.txtOpenTime = null;
    target.txtPrice = null;
  }
}
