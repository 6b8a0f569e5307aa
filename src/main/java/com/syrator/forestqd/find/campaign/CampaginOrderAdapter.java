/*
 * Shows a list of campaign orders, one row per CampaginOrderBean in mData. getView reuses or
 * inflates a row and fills in the poster, price, count, title and time range. It picks the state
 * label and the visible action buttons from two GoodsActivity tables, both indexed by the order's
 * numeric status. A click on any visible action is passed, with the row position, to the
 * OrderOperate listener from setOrderOperate. getMyOrderBean converts the bean at a position into
 * a MyOrderBean with one order item.
 */
package com.syrator.forestqd.find.campaign;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syrator.forestqd.R;
import com.syrator.forestqd.mine.GoodsActivity;
import com.syrator.forestqd.mine.bean.CampaginOrderBean;
import com.syrator.forestqd.mine.bean.MyOrderBean;
import com.syrator.forestqd.mine.orderoper.OrderOperImpl;
import com.syrator.forestqd.newstruct.AbsBaseAdapter;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动订单列表的适配器
 * CampaginOrderAdapter
 */

public class CampaginOrderAdapter extends AbsBaseAdapter<CampaginOrderBean> {
    /**
     * Must be an Activity, because the constructor casts it when creating orderOper.
     */
    private Context mContext;
    private LayoutInflater mInfalter;
    /**
     * Receives action-button clicks. While it is null, clicks are ignored.
     */
    private OrderOperate orderOperate;
    OrderOperImpl orderOper;

    public CampaginOrderAdapter(Context context) {
        this.mContext = context;
        mInfalter = LayoutInflater.from(mContext);
        // A Context that is not an Activity makes this cast throw ClassCastException.
        orderOper = new OrderOperImpl((Activity) mContext);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so they do not stay attached to an order if mData changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A recycled row already has its ViewHolder in its tag, so the views are only looked up
        // once per inflated row.
        if (convertView == null) {
            convertView = mInfalter.inflate(R.layout.campagin_order_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final CampaginOrderBean campaginOrderBean = mData.get(position);
        ImageLoader.getInstance().displayImage(campaginOrderBean.getPoster(), viewHolder.imgProduct, ImageLoaderUtils.getOptions());
        viewHolder.txtPrice.setText(campaginOrderBean.getPrice());
        // The total uses realprice with a currency sign in front, while the unit price above is
        // shown as it comes.
        viewHolder.txtTotalPrice.setText("¥" + mData.get(position).getRealprice());
        // For example, a productcount of 3 shows as "x3".
        viewHolder.txtNum.setText("x" + campaginOrderBean.getProductcount());
        viewHolder.txtName.setText(campaginOrderBean.getTitle());

        viewHolder.txtType.setText(campaginOrderBean.getStartTime()+" - "+campaginOrderBean.getEndTime());
        // status is parsed as an integer, so a non-numeric status throws NumberFormatException.
        int state = Integer.valueOf(mData.get(position).getStatus());
        // If the status is outside the label table, the text is left unchanged. On a recycled row,
        // that means it still shows the previous order's label.
        if (state < GoodsActivity.states.length) {
            viewHolder.txtState.setText(GoodsActivity.states[state]);
        }
        viewHolder.txtState.setVisibility(View.VISIBLE);

        int statePos = Integer.valueOf(state);
        // All actions are hidden first, because a recycled row keeps the visibility its previous
        // order left behind.
        for (int j = 0; j < viewHolder.listOperate.size(); j++) {
            viewHolder.listOperate.get(j).setVisibility(View.GONE);
        }
        // Each entry of the state's row is an index into listOperate. For example, an entry 2
        // shows txtPay.
        for (int i = 0; i < GoodsActivity.campaginStateOperate[statePos].length; i++) {
            viewHolder.listOperate.get(GoodsActivity.campaginStateOperate[statePos][i]).setVisibility(View.VISIBLE);
            // A new listener is set on every bind, so the captured position always belongs to the
            // order now shown in this row.
            viewHolder.listOperate.get(GoodsActivity.campaginStateOperate[statePos][i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (orderOperate != null) {
                        orderOperate.onClickOperate(v, position);
                    }
                }
            });
        }
        return convertView;
    }


    public OrderOperate getOrderOperate() {
        return orderOperate;
    }

    public void setOrderOperate(OrderOperate orderOperate) {
        this.orderOperate = orderOperate;
    }


    /**
     * Builds the bean from mData at pos, so pos must be a valid index into the current data.
     */
    public MyOrderBean getMyOrderBean(int pos) {
        CampaginOrderBean campaginOrderBean = mData.get(pos);
        MyOrderBean myOrderBean = new MyOrderBean();
        myOrderBean.setCode(campaginOrderBean.getCode());

        // The order type is always set to the fixed value "8", not taken from the campaign bean.
        myOrderBean.setOrdertype("8");
        myOrderBean.setOrderid(campaginOrderBean.getOrderid());
        myOrderBean.setOrdertype("8");
        myOrderBean.setEstimateSenddate(campaginOrderBean.getOrdertype());
        myOrderBean.setShopname(campaginOrderBean.getShopname());
        myOrderBean.setShopid(campaginOrderBean.getShopid());
        myOrderBean.setRealprice(campaginOrderBean.getRealprice());
        // A campaign order becomes exactly one order item, carrying its title, poster, time range,
        // unit price and count.
        List<MyOrderBean.OrderItemBean> orderItems = new ArrayList<>();

        MyOrderBean.OrderItemBean orderItemBean = new MyOrderBean.OrderItemBean();
        orderItemBean.setName(campaginOrderBean.getTitle());
        orderItemBean.setImg(campaginOrderBean.getPoster());
        orderItemBean.setBeginTime(campaginOrderBean.getStartTime());
        orderItemBean.setEndTime(campaginOrderBean.getEndTime());
        orderItemBean.setUnitprice(campaginOrderBean.getPrice());
        orderItemBean.setCount(campaginOrderBean.getProductcount());

        orderItems.add(orderItemBean);
        myOrderBean.setOrderItem(orderItems);
        return myOrderBean;
    }

    /**
     * view is the action TextView that was clicked, so an implementation can tell the actions
     * apart by its id.
     */
    public interface OrderOperate {
        void onClickOperate(View view, int pos);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.img_product)
        ImageView imgProduct;
        @Bind(R.id.txt_name)
        TextView txtName;
        @Bind(R.id.line1)
        LinearLayout line1;
        @Bind(R.id.txt_type)
        TextView txtType;
        @Bind(R.id.line_type)
        LinearLayout lineType;
        @Bind(R.id.txt_price)
        TextView txtPrice;
        @Bind(R.id.txt_num)
        TextView txtNum;
        @Bind(R.id.img_under)
        ImageView imgUnder;
        @Bind(R.id.txt_state)
        TextView txtState;
        @Bind(R.id.txt_total_price)
        TextView txtTotalPrice;
        @Bind(R.id.txt_cancel)
        TextView txtCancel;
        @Bind(R.id.txt_confirm)
        TextView txtConfirm;
        @Bind(R.id.txt_delete)
        TextView txtDelete;
        @Bind(R.id.txt_trans)
        TextView txtTrans;
        @Bind(R.id.txt_comment)
        TextView txtComment;
        @Bind(R.id.txt_return_money)
        TextView txtReturnMoney;
        @Bind(R.id.txt_money_returning)
        TextView txtMoneyReturning;
        @Bind(R.id.txt_pay)
        TextView txtPay;
        @Bind(R.id.line_bottom)
        LinearLayout lineBottom;
        /**
         * The order of these ids sets the list index each action gets, and getView relies on those
         * indexes.
         */
        @Bind({R.id.txt_return_money, R.id.txt_cancel, R.id.txt_pay, R.id.txt_delete, R.id.txt_trans, R.id.txt_comment, R.id.txt_confirm})
        List<TextView> listOperate;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the fields above from itemView, with every id required to be present.
            ButterKnife.bind(this, itemView);
        }

    }

}
