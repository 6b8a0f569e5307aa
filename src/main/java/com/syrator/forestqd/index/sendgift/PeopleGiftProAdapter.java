/*
 * Lists one receiver's product counts with add and reduce buttons. Each change is mirrored into
 * the bill adapter's total count for the same position, and the shared total price text is
 * refreshed from the bill. Index i here must refer to the same product as index i in
 * SendGiftBillAdapter's list, because both lists are addressed by the one position.
 */
package com.syrator.forestqd.index.sendgift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.shopcar.bean.ShopCarBean;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class PeopleGiftProAdapter extends BaseAdapter {



    /**
     * Per-receiver counts; kept index-aligned with SendGiftBillAdapter's product list.
     */
    List<GiftSubmitBean.UsersBean.ProductCountBean> mListBeans;
    private Context mContext;
    /**
     * Holds the overall bill, whose counts are the sums that the price is computed from.
     */
    SendGiftBillAdapter sendGiftBillAdapter;
    /**
     * Shared total price view, rewritten after every count change.
     */
    TextView txtTotalPrice;
    private LayoutInflater mInfalter;

    public PeopleGiftProAdapter(Context context, TextView txtTotalPrice, SendGiftBillAdapter sendGiftBillAdapter) {
        mContext = context;
        this.txtTotalPrice = txtTotalPrice;
        this.sendGiftBillAdapter = sendGiftBillAdapter;
        this.mInfalter = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list instead of failing.
        return mListBeans == null ? 0 : mListBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mListBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInfalter.inflate(R.layout.people_pro_item, parent, false);
            viewHolder.imgAdd = (ImageView) convertView.findViewById(R.id.img_add);
            viewHolder.imgReduce = (ImageView) convertView.findViewById(R.id.img_reduce);
            viewHolder.imgProduct = (ImageView) convertView.findViewById(R.id.img_product);
            viewHolder.txtNum = (TextView) convertView.findViewById(R.id.txt_num);
            viewHolder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ImageLoader.getInstance().displayImage(mListBeans.get(position).getImg(), viewHolder.imgProduct, ImageLoaderUtils.getOptions());
        viewHolder.txtName.setText(mListBeans.get(position).getName());
        viewHolder.txtNum.setText(mListBeans.get(position).getNum() + "");
        final ViewHolder holder = viewHolder;
        viewHolder.imgReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The receiver's count never goes below 0. At 0 the click does nothing, so the
                // bill total is not reduced either.
                int num = mListBeans.get(position).getNum();

                if (num > 0) {
                    num--;
                    // The bill total at the same position drops by one together with the
                    // receiver's count. setNum then redraws the bill list.
                    int totalNum = sendGiftBillAdapter.getmListBeans().get(position).getNum();
                    totalNum--;
                    sendGiftBillAdapter.setNum(position, totalNum);
                    mListBeans.get(position).setNum(num);
                    holder.txtNum.setText(num + "");
                    txtTotalPrice.setText(calculatePrice() + "");
                }
            }
        });
        viewHolder.imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = mListBeans.get(position).getNum();
                // A single receiver's count is capped at 10. For example, at 10 the click is
                // ignored and neither the receiver's count nor the bill total changes.
                if (num < 10) {
                    num++;
                    int totalNum = sendGiftBillAdapter.getmListBeans().get(position).getNum();
                    totalNum++;
                    sendGiftBillAdapter.setNum(position, totalNum);
                    mListBeans.get(position).setNum(num);
                    holder.txtNum.setText(num + "");
                    // The price is recomputed from the bill's counts, which were just updated
                    // through setNum.
                    txtTotalPrice.setText(calculatePrice() + "");
                }
            }
        });
        return convertView;
    }

    public List<GiftSubmitBean.UsersBean.ProductCountBean> getmListBeans() {
        return mListBeans;
    }

    public void setmListBeans(List<GiftSubmitBean.UsersBean.ProductCountBean> mListBeans) {
        this.mListBeans = mListBeans;
    }

    class ViewHolder {
        ImageView imgProduct, imgReduce, imgAdd;
        int num = 0;
        TextView txtNum, txtName;
    }

    float calculatePrice() {
        float totalPrice = 0;
        // Sums price × count over the whole bill rather than over this receiver alone. For
        // example, 12.5 × 3 + 4.99 × 2 gives 47.48.
        for (ShopCarBean.ProductBean productBean : sendGiftBillAdapter.getmListBeans()) {
            totalPrice += productBean.getPrice() * productBean.getNum();
        }
        // The US locale forces a dot as the decimal separator, so Float.valueOf can parse the
        // formatted text back. A comma separator would make the parse throw.
        DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        String p = decimalFormat.format(totalPrice);
        return Float.valueOf(p);
    }

}
