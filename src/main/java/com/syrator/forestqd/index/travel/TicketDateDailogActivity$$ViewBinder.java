/*
 * Connects the ticket date dialog's fields to the views of its layout. For each field, bind looks
 * the view up in source by resource id and casts it to the field's type, then stores it on the
 * target. It also builds two lists of four over the same time text and date row views, so the
 * activity can reach a slot by index. unbind clears every field that bind filled.
 */
package com.syrator.forestqd.index.travel;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syrator.forestqd.R;

/**
 * T is bounded by TicketDateDailogActivity, and the binder sits in the same package, so it can
 * assign the activity's package-private fields directly.
 */
public class TicketDateDailogActivity$$ViewBinder<T extends TicketDateDailogActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView searches source for the id, and castView converts
   * the result to the field's type. The quoted field name is only text naming the field in
   * ButterKnife's error if a required view is missing, so every id listed here must exist in the
   * layout that source holds.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The one local view is reused for every lookup, because each result is cast and stored on the
    // target before the next search overwrites it.
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txt_price, "field 'txtPrice'");
    target.txtPrice = finder.castView(view, R.id.txt_price, "field 'txtPrice'");
    view = finder.findRequiredView(source, R.id.txt_price_origin, "field 'txtPriceOrigin'");
    target.txtPriceOrigin = finder.castView(view, R.id.txt_price_origin, "field 'txtPriceOrigin'");
    view = finder.findRequiredView(source, R.id.txt_date, "field 'txtDate'");
    target.txtDate = finder.castView(view, R.id.txt_date, "field 'txtDate'");
    view = finder.findRequiredView(source, R.id.txt_chinese_day, "field 'txtChineseDay'");
    target.txtChineseDay = finder.castView(view, R.id.txt_chinese_day, "field 'txtChineseDay'");
    view = finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.txt_time, "field 'txtTime'");
    view = finder.findRequiredView(source, R.id.line_day, "field 'lineDay'");
    target.lineDay = finder.castView(view, R.id.line_day, "field 'lineDay'");
    view = finder.findRequiredView(source, R.id.txt_chinese_day_two, "field 'txtChineseDayTwo'");
    target.txtChineseDayTwo = finder.castView(view, R.id.txt_chinese_day_two, "field 'txtChineseDayTwo'");
    view = finder.findRequiredView(source, R.id.txt_time_two, "field 'txtTimeTwo'");
    target.txtTimeTwo = finder.castView(view, R.id.txt_time_two, "field 'txtTimeTwo'");
    view = finder.findRequiredView(source, R.id.line_day_2, "field 'lineDay2'");
    target.lineDay2 = finder.castView(view, R.id.line_day_2, "field 'lineDay2'");
    view = finder.findRequiredView(source, R.id.txt_chinese_day_three, "field 'txtChineseDayThree'");
    target.txtChineseDayThree = finder.castView(view, R.id.txt_chinese_day_three, "field 'txtChineseDayThree'");
    view = finder.findRequiredView(source, R.id.txt_time_three, "field 'txtTimeThree'");
    target.txtTimeThree = finder.castView(view, R.id.txt_time_three, "field 'txtTimeThree'");
    view = finder.findRequiredView(source, R.id.line_day_3, "field 'lineDay3'");
    target.lineDay3 = finder.castView(view, R.id.line_day_3, "field 'lineDay3'");
    view = finder.findRequiredView(source, R.id.txt_chinese_four, "field 'txtChineseFour'");
    target.txtChineseFour = finder.castView(view, R.id.txt_chinese_four, "field 'txtChineseFour'");
    view = finder.findRequiredView(source, R.id.txt_time_four, "field 'txtTimeFour'");
    target.txtTimeFour = finder.castView(view, R.id.txt_time_four, "field 'txtTimeFour'");
    view = finder.findRequiredView(source, R.id.line_day_4, "field 'lineDay4'");
    target.lineDay4 = finder.castView(view, R.id.line_day_4, "field 'lineDay4'");
    view = finder.findRequiredView(source, R.id.txt_notice, "field 'txtNotice'");
    target.txtNotice = finder.castView(view, R.id.txt_notice, "field 'txtNotice'");
    view = finder.findRequiredView(source, R.id.txt_buy, "field 'txtBuy'");
    target.txtBuy = finder.castView(view, R.id.txt_buy, "field 'txtBuy'");
    view = finder.findRequiredView(source, R.id.img_close, "field 'imgClose'");
    target.imgClose = finder.castView(view, R.id.img_close, "field 'imgClose'");
    view = finder.findRequiredView(source, R.id.relat_content, "field 'relativeLayout'");
    target.relativeLayout = finder.castView(view, R.id.relat_content, "field 'relativeLayout'");
    // These are the same four time views already stored in txtTime through txtTimeFour, looked up
    // again. The list order fixes their indexes: txt_time is 0, txt_time_two is 1, txt_time_three
    // is 2 and txt_time_four is 3. The activity reads txtDates.get(select) by these indexes, so
    // reordering the arguments changes which date is sent on buy.
    target.txtDates = ButterKnife.Finder.listOf(
        finder.<TextView>findRequiredView(source, R.id.txt_time, "field 'txtDates'"), 
        finder.<TextView>findRequiredView(source, R.id.txt_time_two, "field 'txtDates'"), 
        finder.<TextView>findRequiredView(source, R.id.txt_time_three, "field 'txtDates'"), 
        finder.<TextView>findRequiredView(source, R.id.txt_time_four, "field 'txtDates'"));
    // Index i here must be the same slot as index i in txtDates, because setSelect paints lineDays
    // by the same position that picks the date text. For example, tapping line_day_3 selects 2,
    // which highlights this third row and sends the text of txt_time_three.
    target.lineDays = ButterKnife.Finder.listOf(
        finder.<LinearLayout>findRequiredView(source, R.id.line_day, "field 'lineDays'"), 
        finder.<LinearLayout>findRequiredView(source, R.id.line_day_2, "field 'lineDays'"), 
        finder.<LinearLayout>findRequiredView(source, R.id.line_day_3, "field 'lineDays'"), 
        finder.<LinearLayout>findRequiredView(source, R.id.line_day_4, "field 'lineDays'"));
  }

  /**
   * Sets all 23 references bind assigned back to null, so the activity no longer holds the views.
   * Code that reads these fields after unbind gets a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.img = null;
    target.txtName = null;
    target.txtPrice = null;
    target.txtPriceOrigin = null;
    target.txtDate = null;
    target.txtChineseDay = null;
    target.txtTime = null;
    target.lineDay = null;
    target.txtChineseDayTwo = null;
    target.txtTimeTwo = null;
    target.lineDay2 = null;
    target.txtChineseDayThree = null;
    target.txtTimeThree = null;
    target.lineDay3 = null;
    target.txtChineseFour = null;
    target.txtTimeFour = null;
    target.lineDay4 = null;
    target.txtNotice = null;
    target.txtBuy = null;
    target.imgClose = null;
    target.relativeLayout = null;
    target.txtDates = null;
    target.lineDays = null;
  }
}
