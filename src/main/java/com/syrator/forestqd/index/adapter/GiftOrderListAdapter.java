/*
 * Binds gift orders to list rows. getView inflates the item layout once per recycled view, caches
 * its widgets in a ViewHolder stored as the view's tag, and then fills the shop, product and
 * summary fields from the GiftOrderListBean at that position. The order's status string is parsed
 * to an int that indexes two lookup tables in GoodsActivity: one gives the state label and the
 * other says which operation buttons to show. Clicks on those buttons are forwarded, with the row
 * position, to the OrderOperate callback set through setOrderOperate.
 */
package com.syrator.forestqd.index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.find.campaign.CampaginOrderAdapter;
import com.syrator.forestqd.index.bean.GiftOrderListBean;
import com.syrator.forestqd.mine.GoodsActivity;
import com.syrator.forestqd.mine.asset.BreedOrderBean;
import com.syrator.forestqd.mine.asset.MyAssetAdapter;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.syrator.forestqd.util.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GiftOrderListAdapter extends BaseAdapter {
    /**
     * Rows come straight from this list. setmListBeans replaces the reference without notifying
     * the ListView, so callers must call notifyDataSetChanged afterwards.
     */
    List<GiftOrderListBean> mListBeans = new ArrayList<>();

    private Context mContext;

    private LayoutInflater mInfalter;
    private CampaginOrderAdapter.OrderOperate orderOperate;
    private MyAssetAdapter.OrderOperation orderOperation;

    public GiftOrderListAdapter(Context context) {
        mContext = context;
        mInfalter = LayoutInflater.from(mContext);
    }

    public CampaginOrderAdapter.OrderOperate getOrderOperate() {
        return orderOperate;
    }

    public void setOrderOperate(CampaginOrderAdapter.OrderOperate orderOperate) {
        this.orderOperate = orderOperate;
    }

    @Override
    public int getCount() {
        return mListBeans.size();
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
            convertView = mInfalter.inflate(R.layout.my_gift_order_item, parent, false);
            viewHolder.imgProduct = (ImageView) convertView.findViewById(R.id.img_product);
            viewHolder.imgShop = (ImageView) convertView.findViewById(R.id.img_shop);
            viewHolder.txtShopName = (TextView) convertView.findViewById(R.id.txt_shop_name);
            viewHolder.txtState = (TextView) convertView.findViewById(R.id.txt_deal_state);
            viewHolder.txtProductName = (TextView) convertView.findViewById(R.id.txt_name);
            viewHolder.txtNum = (TextView) convertView.findViewById(R.id.txt_num);
            viewHolder.txtType = (TextView) convertView.findViewById(R.id.txt_type);
            // The order of these ids fixes each button's index in listOperate, and the entries of
            // GoodsActivity.giftStateOperate are read as indexes into that list, so reordering or
            // inserting ids changes which buttons each state shows.
            int[] txtId = {R.id.txt_return_money, R.id.txt_cancel, R.id.txt_pay, R.id.txt_delete, R.id.txt_trans, R.id.txt_comment, R.id.txt_confirm};
            viewHolder.listOperate = new ArrayList<>();
            for (int i = 0; i < txtId.length; i++) {
                viewHolder.listOperate.add((TextView) convertView.findViewById(txtId[i]));
            }

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        GiftOrderListBean breedOrderBean = mListBeans.get(position);
        ImageLoader.getInstance().displayImage(breedOrderBean.getImg(), viewHolder.imgProduct, ImageLoaderUtils.getOptions());
        ImageLoader.getInstance().displayImage(breedOrderBean.getLogo(), viewHolder.imgShop, ImageLoaderUtils.getOptions());
        viewHolder.txtShopName.setText(breedOrderBean.getShopname());
        viewHolder.txtProductName.setText(breedOrderBean.getGiftTitle());
        viewHolder.txtType.setText(breedOrderBean.getSummary());
        // A non-numeric status throws NumberFormatException, and a value outside the bounds of
        // GoodsActivity.states or giftStateOperate throws ArrayIndexOutOfBoundsException, so the
        // status must be a valid table index.
        int state = Integer.valueOf(breedOrderBean.getStatus());
        viewHolder.txtState.setVisibility(View.VISIBLE);
        viewHolder.txtState.setText(GoodsActivity.states[state]);
        // All buttons are hidden first because a recycled row still shows the buttons of the order
        // it last held; only the current state's buttons are made visible below.
        for (int i = 0; i < viewHolder.listOperate.size(); i++) {
            viewHolder.listOperate.get(i).setVisibility(View.GONE);
        }
        for (int i = 0; i < GoodsActivity.giftStateOperate[state].length; i++) {
            LogUtils.i("hh", state + "    " + i);
            viewHolder.listOperate.get(GoodsActivity.giftStateOperate[state][i]).setVisibility(View.VISIBLE);
            // A new listener is attached on each bind so that it captures this row's position. The
            // callback field is read at click time, so a callback set after binding still receives
            // clicks, and a null callback makes the click do nothing.
            viewHolder.listOperate.get(GoodsActivity.giftStateOperate[state][i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (orderOperate != null)
                        orderOperate
                                .onClickOperate(v, position);
                }
            });
        }
        return convertView;
    }

    public List<GiftOrderListBean> getmListBeans() {
        return mListBeans;
    }

    public void setmListBeans(List<GiftOrderListBean> mListBeans) {
        this.mListBeans = mListBeans;
    }

    public interface OrderOperation {
        void returnMoney(BreedOrderBean order);
    }

    class ViewHolder {
        ImageView imgProduct;
        TextView txtState;
        TextView txtType;
        TextView txtProductName;
        TextView txtNum;
        TextView txtRturnPay;
        ImageView imgShop;
        TextView txtShopName;
        TextView txtGrowLog;
        List<TextView> listOperate;
        LinearLayout lineBottom;

    }
}
