/*
 * Adapter for the pre-sale list. Each row shows an item's image, name, price, remaining stock with
 * a sold-percentage bar, and a countdown to the pre-sale end date. getView inflates or recycles a
 * row, and timeOpen parses the end date and drives a CountDownTimer stored on that row's
 * ViewHolder. Because the timer lives on the holder, a recycled row cancels the previous item's
 * timer before starting its own, and a detached row cancels it too. Item data comes from mData in
 * AbsBaseAdapter.
 */
package com.syrator.forestqd.index.presale;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syrator.forestqd.R;
import com.syrator.forestqd.index.bean.sale.SaleListBean;
import com.syrator.forestqd.newstruct.AbsBaseAdapter;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PreListAdapter extends AbsBaseAdapter<SaleListBean> {


    private LayoutInflater mInfalter;
    private Context mContext;

    public PreListAdapter(Context context) {
        mContext = context;
        mInfalter = LayoutInflater.from(mContext);
    }


    /**
     * The id is simply the row position.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // New rows get a holder and a detach listener; recycled rows reuse the holder kept in the
        // view's tag.
        if (convertView == null) {
            convertView = mInfalter.inflate(R.layout.pre_sale_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            final ViewHolder holder = viewHolder;
            // Stops the row's countdown when the row leaves the window. The holder captured here
            // is the same one reused when this row is recycled.
            convertView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (holder.countDownTimer != null) {
                        holder.countDownTimer.cancel();
                    }
                }
            });
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final SaleListBean saleListBean = mData.get(position);
        ImageLoader.getInstance().displayImage(saleListBean.getReportimage(), viewHolder.img, ImageLoaderUtils.getOptions());
        viewHolder.txtName.setText(saleListBean.getName());
        viewHolder.txtPrice.setText(Helper.getPriceFormat(saleListBean.getPresaleprice()));

        // Stock and sales arrive as strings and must parse as integers. For example, stock 30 and
        // sales 10 give a label of 30 left of 40 and a bar at 10*100/40 = 25.
        int  stock = Integer.valueOf(saleListBean.getStock());
        int  sale = Integer.valueOf(saleListBean.getSales());
        // sold share in percent; an item with no stock and no sales shows 0
        int  progress = (stock + sale) == 0 ? 0 : sale * 100 / (stock + sale);
        viewHolder.txtLeftNum.setText("剩" + stock + "/共" + (stock+sale));
        viewHolder.progress.setProgress(progress);

        timeOpen(saleListBean, viewHolder);
        return convertView;
    }

    /**
     * Computes the time left until the pre-sale end and shows it. A null end date counts as now;
     * on a parse failure, endDate keeps the Date made at the start of this method. Any earlier
     * timer on the holder is cancelled first, because the holder may belong to a recycled row.
     * When no time remains, all four fields show 00; otherwise a new timer ticks once per second.
     */
    void timeOpen(SaleListBean saleListBean,ViewHolder viewHolder ) {
        Date nowDate = new Date();
        Date endDate = new Date();
        long longtimeNow = nowDate.getTime();
        long longtimeEnd = endDate.getTime();
        SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            if(saleListBean.getPresaleenddate() != null) {
                endDate = sdf.parse(saleListBean.getPresaleenddate());
            } else{
                endDate= nowDate;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        longtimeEnd = endDate.getTime();
        viewHolder.txtOpenTime.setVisibility(View.GONE);
        if(viewHolder.countDownTimer != null) {
            viewHolder.countDownTimer.cancel();
        }
        if((longtimeEnd - longtimeNow) <= 0) {
            viewHolder.txtDay.setText("00");
            viewHolder.txtHour.setText("00");
            viewHolder.txtMin.setText("00");
            viewHolder.txtSecond.setText("00");
        } else {
            viewHolder.countDownTimer = new CountDownTimer((longtimeEnd - longtimeNow), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // For example, 90061000 ms left gives day 1, hour 25 % 24 = 1, min 1501 % 60 =
                    // 1 and second 90061 % 60 = 1.
                    long day =  millisUntilFinished / 1000/24/60/60;
                    long hour =  millisUntilFinished / 1000/60/60 % 24;
                    long min =  millisUntilFinished / 1000/60%60;
                    long second = millisUntilFinished / 1000%60;
                    String timeString =Helper.addZero((int) (day*24+hour), 2) + ": "
                            + Helper.addZero((int) min, 2) + ": " + Helper.addZero((int) second, 2);
                    viewHolder.txtDay.setText(Helper.addZero((int) (day), 0));
                    viewHolder.txtHour.setText((""+hour));
                    viewHolder.txtMin.setText(Helper.addZero((int) min, 2));
                    viewHolder.txtSecond.setText(Helper.addZero((int) second, 2));
                }

                @Override
                public void onFinish() {
                }
            };
            viewHolder.countDownTimer.start();
        }
    }

    public class ViewHolder {
        @Bind(R.id.img)
        ImageView img;
        @Bind(R.id.img_buy)
        ImageView imgBuy;
        @Bind(R.id.txt_name)
        TextView txtName;
        @Bind(R.id.txt_day)
        TextView txtDay;
        @Bind(R.id.txt_hour)
        TextView txtHour;
        @Bind(R.id.txt_min)
        TextView txtMin;
        @Bind(R.id.txt_second)
        TextView txtSecond;
        @Bind(R.id.line_time)
        LinearLayout lineTime;
        @Bind(R.id.progress)
        ProgressBar progress;
        @Bind(R.id.txt_left_num)
        TextView txtLeftNum;
        @Bind(R.id.line_sale)
        LinearLayout lineSale;
        @Bind(R.id.txt_open_time)
        TextView txtOpenTime;
        @Bind(R.id.txt_price)
        TextView txtPrice;
        /**
         * Timer currently driving this row's countdown; it stays null until timeOpen starts one.
         */
        CountDownTimer countDownTimer;

        /**
         * Fills the annotated fields through the matching ViewBinder; countDownTimer is set later
         * by timeOpen.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
