/*
 * Binds each timed-sale item from the inherited data list into a recycled row. getView inflates a
 * row only when none is passed in, caches its widgets in a ViewHolder kept as the view's tag,
 * fills image, name, shop and price, and picks which panels show from the item's type code.
 * timeOpen then parses the item's end time and, in its countdown branch, starts a per-row
 * CountDownTimer that writes day, hour, minute and second fields once a second. The timer is
 * stored in the ViewHolder, so a reused row cancels its previous timer before starting a new one,
 * and a detach listener cancels it when the row leaves the window.
 */
package com.syrator.forestqd.mine.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.mine.bean.SecondKillBean;
import com.syrator.forestqd.newstruct.AbsBaseAdapter;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SeckillAdapter extends AbsBaseAdapter<SecondKillBean> {
    private LayoutInflater mInfalter;
    private Context mContext;

    public SeckillAdapter(Context context) {
        mContext = context;
        mInfalter = LayoutInflater.from(mContext);
    }


    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable when the data list changes.
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {

        final ViewHolder viewHolder;
        // Only a fresh row pays for inflation and the findViewById lookups; reused rows recover
        // the holder from the tag set below.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInfalter.inflate(R.layout.sec_kill_item, viewGroup, false);

            viewHolder.imgProduct = convertView.findViewById(R.id.img);
            viewHolder.cardView = convertView.findViewById(R.id.parent);
            viewHolder.lineTime = convertView.findViewById(R.id.line_time);
            viewHolder.lineSale = convertView.findViewById(R.id.line_sale);
            viewHolder.txtProductName = convertView.findViewById(R.id.txt_name);
            viewHolder.txtPrice = convertView.findViewById(R.id.txt_price);
            viewHolder.txtDay = convertView.findViewById(R.id.txt_day);
            viewHolder.txtHour = convertView.findViewById(R.id.txt_hour);
            viewHolder.txtMin = convertView.findViewById(R.id.txt_min);
            viewHolder.txtSecond = convertView.findViewById(R.id.txt_second);
            viewHolder.txtTag = convertView.findViewById(R.id.txt_tag);
            viewHolder.txtSaleNum = convertView.findViewById(R.id.txt_left_num);
            viewHolder.txtOpenTime = convertView.findViewById(R.id.txt_open_time);
            viewHolder.progressBar = convertView.findViewById(R.id.progress);
            // The listener is added once per inflated view and reads the holder's timer field when
            // the view detaches, so it cancels whichever timer the row holds at that moment and
            // stops ticks into an off-screen row.
            convertView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (viewHolder.countDownTimer != null) {
                        viewHolder.countDownTimer.cancel();
                    }
                }
            });

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // mData is inherited from AbsBaseAdapter; position i must lie within it.
        final SecondKillBean secondKillBean = mData.get(i);

        ImageLoader.getInstance().displayImage(secondKillBean.getImg(), viewHolder.imgProduct, ImageLoaderUtils.getOptions());
        viewHolder.txtProductName.setText(secondKillBean.getName());
        viewHolder.txtTag.setText(secondKillBean.getShopName());
        viewHolder.txtPrice.setText("¥" + Helper.getPriceFormatNo(secondKillBean.getPrice()));

        // Type "1" hides both the countdown and the sales panels, "2" shows only the countdown,
        // and "3" shows only the sales progress; any other code keeps the visibility the recycled
        // row already had, and a null type throws here.
        if (secondKillBean.getType().equals("1")) {
            viewHolder.lineTime.setVisibility(View.GONE);
            viewHolder.lineSale.setVisibility(View.GONE);

        } else if (secondKillBean.getType().equals("2")) {
            viewHolder.lineTime.setVisibility(View.VISIBLE);
            viewHolder.lineSale.setVisibility(View.GONE);


        } else if (secondKillBean.getType().equals("3")) {
            viewHolder.lineTime.setVisibility(View.GONE);
            viewHolder.lineSale.setVisibility(View.VISIBLE);
            // Stock and sales must be integer strings, or parseInt throws NumberFormatException.
            int stock = Integer.parseInt(secondKillBean.getStock());
            int sales = Integer.parseInt(secondKillBean.getSales());
            // Percent sold out of stock plus sales, using integer division: stock 30 and sales 10
            // give 10*100/40 = 25; the zero check avoids dividing by zero when both are 0.
            viewHolder.progressBar.setProgress(stock + sales == 0 ? 0 : sales * 100 / (stock + sales));

            viewHolder.txtSaleNum.setText("仅剩" + secondKillBean.getStock() + "件");
        }

        timeOpen(secondKillBean, viewHolder);


        return convertView;
    }

    void timeOpen(final SecondKillBean secondKillBean, final ViewHolder viewHolder) {
        Date nowDate = new Date();
        Date endDate = new Date();
        long longtimeNow = nowDate.getTime();
        long longtimeEnd = endDate.getTime();
        // The pattern expects end times as year-month-day hour:minute:second in 24-hour form,
        // parsed in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            if (null != secondKillBean.getTimelimitEnd()) {
                endDate = sdf.parse(secondKillBean.getTimelimitEnd());
            } else {
                // A null end time counts as ending now, so the remaining time is zero.
                endDate = nowDate;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        longtimeEnd = endDate.getTime();

        if (secondKillBean.getType().equals(3)) {
            viewHolder.txtOpenTime.setVisibility(View.VISIBLE);
            if (longtimeEnd - longtimeNow > 0) {
                viewHolder.txtOpenTime.setText("此商品将在" + secondKillBean.getTimelimitEnd() + "开始购买");
            } else {
                viewHolder.txtOpenTime.setText("立即购买");

            }

        } else {

            viewHolder.txtOpenTime.setVisibility(View.GONE);
            //设置倒计时
            if (viewHolder.countDownTimer != null) {
                // A reused row still carries the previous item's timer, and cancelling it first
                // keeps two timers from writing into the same fields.
                viewHolder.countDownTimer.cancel();
            }

            // An ended sale shows a zeroed clock and starts no timer.
            if (longtimeEnd - longtimeNow <= 0) {
                viewHolder.txtDay.setText("0");
                viewHolder.txtHour.setText("00");
                viewHolder.txtMin.setText("00");
                viewHolder.txtSecond.setText("00");
            } else {
                // Counts down the exact remaining milliseconds with one tick per second.
                viewHolder.countDownTimer = new CountDownTimer(longtimeEnd - longtimeNow, 1000) {
                    // 1000ms会调用onTick一次
                    @Override
                    public void onTick(long leftTime) {

                        // Splits the remaining time into parts: 90061000 ms is 90061 s, which
                        // gives day 1, hour 1 (25 % 24), min 1 and second 1.
                        long day = leftTime / 1000 / 24 / 60 / 60;
                        long hour = leftTime / 1000 / 60 / 60 % 24;
                        long min = leftTime / 1000 / 60 % 60;
                        long second = leftTime / 1000 % 60;

                        String tt = Helper.addZero((int) (hour + day * 24), 2) + ": " + Helper.addZero((int) min, 2) + ": " + Helper.addZero((int) second, 2);


                        // Day is passed to Helper.addZero with width 1 and hour is shown as plain
                        // digits, while minute and second use width 2.
                        viewHolder.txtDay.setText(Helper.addZero((int) day, 1));
                        viewHolder.txtHour.setText(hour + "");
                        viewHolder.txtMin.setText(Helper.addZero((int) min, 2) + "");
                        viewHolder.txtSecond.setText(Helper.addZero((int) second, 2) + "");

                    }

                    // 倒计完成后调用如果调用过cancel方法取消了定时器则onFinish不会调用
                    @Override
                    public void onFinish() {

                    }
                };
                //启动倒计时
                viewHolder.countDownTimer.start();
            }
        }
    }


    /**
     * Per-row cache of the looked-up widgets plus the row's current countdown timer, stored as the
     * row view's tag.
     */
    class ViewHolder {

        ImageView imgProduct;
        LinearLayout cardView, lineTime, lineSale;
        CountDownTimer countDownTimer;
        TextView txtProductName, txtPrice, txtDay, txtHour, txtMin, txtSecond,
                txtTag, txtSaleNum, txtOpenTime;
        ProgressBar progressBar;

    }


}
