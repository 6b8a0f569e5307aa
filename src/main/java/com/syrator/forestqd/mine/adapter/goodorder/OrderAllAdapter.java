/*
 * Binds a list of order beans to rows of good_wait_pay_item. Each row shows a total, a state
 * label, an inner list of the order's products and a set of action buttons whose visibility
 * follows the order's status, then ordertype and istoother. The host supplies data through
 * setmList and an OrderOperation through setMyOrderOperration; tapping an action button hands the
 * row's bean to that callback, while tapping a product row starts a detail activity with the order
 * as intent extras. For every bind, getView builds a fresh inner MyAdapter with the order's items,
 * estimated send date and ordertype, and that adapter opens a product page when an item image is
 * tapped. Both adapters reuse recycled row views through tagged holders, so each bind must set
 * again every visibility that a previous order may have changed.
 */
package com.syrator.forestqd.mine.adapter.goodorder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.syrator.forestqd.R;
import com.syrator.forestqd.mine.FamilyOrderDetailActivity;
import com.syrator.forestqd.mine.GoodsActivity;
import com.syrator.forestqd.mine.OrderDetailActivity;
import com.syrator.forestqd.mine.bean.MyOrderBean;
import com.syrator.forestqd.shopcar.PayTypeActivity;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.util.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.List;

public class OrderAllAdapter extends BaseAdapter {

    public Context mContext;
    private List<MyOrderBean> mList;
    /**
     * Created once in the constructor and used both here and by every inner MyAdapter to inflate
     * rows.
     */
    private LayoutInflater mInfalter;
    public boolean isCheck = false;
    public boolean isFatherCheck = false;
    public boolean isAllChoice = false;
    int layout;
    /**
     * Receives every action-button tap; it must be set before any button is tapped, because the
     * click handlers call it without a null check.
     */
    private OrderOperation myOrderOperration;

    public OrderAllAdapter(Context mContext, int layout) {
        this.mContext = mContext;
        this.layout = layout;
        mInfalter = LayoutInflater.from(mContext);
    }

    public OrderOperation getMyOrderOperration() {
        return myOrderOperration;
    }

    public void setMyOrderOperration(OrderOperation myOrderOperration) {
        this.myOrderOperration = myOrderOperration;
    }

    public List<MyOrderBean> getmList() {
        return mList;
    }

    /**
     * Only stores the list; the caller must call notifyDataSetChanged for an attached ListView to
     * refresh.
     */
    public void setmList(List<MyOrderBean> mList) {
        this.mList = mList;
    }

    /**
     * A null list counts as zero rows, so the adapter can be attached before setmList is called.
     */
    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Fills the totals and state label, gives the inner ListView a new MyAdapter, re-attaches each
     * click listener so it captures the current position, then chooses button visibility from
     * status and applies the ordertype and istoother overrides in that order, so later overrides
     * win.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The findViewById lookups run only when a row is first inflated; recycled rows take their
        // holder back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInfalter.inflate(
                    R.layout.good_wait_pay_item, parent, false);
            viewHolder.mListView = (ListView) convertView.findViewById(R.id.list_product);
            viewHolder.mCheckBox = (CheckBox) convertView.findViewById(R.id.check_select);
            viewHolder.txtDealtState = (TextView) convertView.findViewById(R.id.txt_deal_state);
            viewHolder.txtShopName = (TextView) convertView.findViewById(R.id.txt_shop_name);
            viewHolder.txtTotalPrice = (TextView) convertView.findViewById(R.id.txt_total_price);
            viewHolder.txtCancel = (TextView) convertView.findViewById(R.id.txt_cancel);
            viewHolder.txtPay = (TextView) convertView.findViewById(R.id.txt_pay);
            viewHolder.txtDelete = (TextView) convertView.findViewById(R.id.txt_delete);
            viewHolder.txtComment = (TextView) convertView.findViewById(R.id.txt_comment);
            viewHolder.txtTrans = (TextView) convertView.findViewById(R.id.txt_trans);
            viewHolder.txtReturnMoney = (TextView) convertView.findViewById(R.id.txt_return_money);
            viewHolder.txtReturning = (TextView) convertView.findViewById(R.id.txt_money_returning);
            viewHolder.txtConfirm = (TextView) convertView.findViewById(R.id.txt_confirm);
            viewHolder.txtPreSaleIcon = (TextView) convertView.findViewById(R.id.txt_pre_sale_icon);
            viewHolder.txtGoodNum = (TextView) convertView.findViewById(R.id.txt_total_num);
            viewHolder.txtTotalPrice = (TextView) convertView.findViewById(R.id.txt_total_price);
            viewHolder.txtTranFee = (TextView) convertView.findViewById(R.id.txt_tran_fee_price);
            viewHolder.lineBottom = (LinearLayout) convertView.findViewById(R.id.line_bottom);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The checkbox is hidden in every row this adapter binds.
        viewHolder.mCheckBox.setVisibility(View.GONE);
        // Counts entries in the order's item list, not the sum of their quantities: two items with
        // count 3 each give 2.
        viewHolder.txtGoodNum.setText("共计" + mList.get(position).getOrderItem().size() + "件商品 ");
        // Both price strings must be numeric for BigDecimal, or a NumberFormatException is thrown.
        // Example: realprice 25.50 and prepeice 5.00 subtract to 20.5, which reaches
        // getPriceFormat as the string 20.5 via floatValue.
        BigDecimal b1 = new BigDecimal(mList.get(position).getRealprice());
        BigDecimal b2 = new BigDecimal(mList.get(position).getPrepeice());
        viewHolder.txtTotalPrice.setText(Helper.getPriceFormat(b1.subtract(b2).floatValue()+""));
        // The prepeice amount is shown as a deduction with a leading minus sign.
        viewHolder.txtTranFee.setText("-" + Helper.getPriceFormat(mList.get(position).getPrepeice()));
        viewHolder.txtDealtState.setVisibility(View.VISIBLE);
        // Status is parsed as an integer and used as an array index; the label is set only when
        // that index is below states.length, and ordertype 5 reads its label from travelStates
        // instead of states.
        if (Integer.valueOf(mList.get(position).getStatus()) < GoodsActivity.states.length) {
            if(mList.get(position).getOrdertype().equals("5")){
                viewHolder.txtDealtState.setText(GoodsActivity.travelStates[Integer.valueOf(mList.get(position).getStatus())]);
            }else {
                viewHolder.txtDealtState.setText(GoodsActivity.states[Integer.valueOf(mList.get(position).getStatus())]);
            }
        }
        // A new inner adapter on each bind means a recycled row never shows the previous order's
        // products, send date or ordertype.
        MyAdapter myAdapter = new MyAdapter();
        myAdapter.setmListSon(mList.get(position).getOrderItem());
        myAdapter.sendDate = mList.get(position).getEstimateSenddate();
        myAdapter.ordertype = mList.get(position).getOrdertype();
        viewHolder.mListView.setAdapter(myAdapter);
        // Runs after setAdapter, so the height is worked out with this order's items already
        // attached.
        Helper.setListViewHeightBasedOnChildren(viewHolder.mListView);
        // Uses the outer position, not pos, so tapping any product row opens the whole order.
        // Ordertype 9 goes to FamilyOrderDetailActivity, ordertype 2 opens nothing, and every
        // other type goes to OrderDetailActivity.
        viewHolder.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                Intent intent;
                if (mList.get(position).getOrdertype().equals("9")) {
                    intent = new Intent(mContext, FamilyOrderDetailActivity.class);
                } else {
                    if (mList.get(position).getOrdertype().equals("2")) {
                        return;
                    }
                    intent = new Intent(mContext, OrderDetailActivity.class);
                }
                LogUtils.i("hh" + position, mList.get(position).getOrderid());
                intent.putExtra("ID", mList.get(position).getOrderid());
                intent.putExtra("state", mList.get(position).getStatus());
                intent.putExtra("type", mList.get(position).getOrdertype());
                // The receiving activity gets the order twice: as the separate ID, state and type
                // strings, and as the whole bean serialized to JSON by fastjson.
                intent.putExtra("myOrderBean", JSON.toJSONString(mList.get(position)));
                mContext.startActivity(intent);
            }
        });
        // Listeners are attached again on each bind because a recycled row would otherwise still
        // forward the order it showed before; each one passes the bean at the captured position to
        // the matching OrderOperation method.
        viewHolder.txtDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myOrderOperration.deleteOrder(mList.get(position));

            }
        });
        viewHolder.txtComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myOrderOperration.comment(mList.get(position));

            }
        });
        viewHolder.txtTrans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myOrderOperration.seeTrans(mList.get(position));
            }
        });
        viewHolder.txtReturnMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myOrderOperration.returnMoney(mList.get(position));
            }
        });
        viewHolder.txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myOrderOperration.cancelOrder(mList.get(position));
            }
        });
        viewHolder.txtPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myOrderOperration.pay(mList.get(position));

            }
        });
        viewHolder.txtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myOrderOperration.confirmReceive(mList.get(position));
            }
        });
        // Nothing in this method makes the returning label visible, so each bound row leaves it
        // hidden.
        viewHolder.txtReturning.setVisibility(View.GONE);

        // Each status branch sets all seven action buttons, so for the statuses listed a recycled
        // row keeps no button state from its previous order. Status 0 shows only cancel and pay.
        if (mList.get(position).getStatus().equals("0")) {
            viewHolder.txtCancel.setVisibility(View.VISIBLE);
            viewHolder.txtPay.setVisibility(View.VISIBLE);
            viewHolder.txtDelete.setVisibility(View.GONE);
            viewHolder.txtComment.setVisibility(View.GONE);
            viewHolder.txtTrans.setVisibility(View.GONE);
            viewHolder.txtReturnMoney.setVisibility(View.GONE);
            viewHolder.txtConfirm.setVisibility(View.GONE);

        } else if (mList.get(position).getStatus().equals("1")) {
            // Status 1 shows only the return-money button.
            viewHolder.txtCancel.setVisibility(View.GONE);
            viewHolder.txtPay.setVisibility(View.GONE);
            viewHolder.txtDelete.setVisibility(View.GONE);
            viewHolder.txtComment.setVisibility(View.GONE);
            viewHolder.txtTrans.setVisibility(View.GONE);
            viewHolder.txtReturnMoney.setVisibility(View.VISIBLE);
            viewHolder.txtConfirm.setVisibility(View.GONE);

        } else if (mList.get(position).getStatus().equals("2")) {
            // Status 2 shows the tracking and confirm-receipt buttons.
            viewHolder.txtCancel.setVisibility(View.GONE);
            viewHolder.txtPay.setVisibility(View.GONE);
            viewHolder.txtDelete.setVisibility(View.GONE);
            viewHolder.txtComment.setVisibility(View.GONE);
            viewHolder.txtTrans.setVisibility(View.VISIBLE);
            viewHolder.txtReturnMoney.setVisibility(View.GONE);
            viewHolder.txtConfirm.setVisibility(View.VISIBLE);

        } else if (mList.get(position).getStatus().equals("3")) {
            // Status 3 shows delete, comment, tracking and return money.
            viewHolder.txtCancel.setVisibility(View.GONE);
            viewHolder.txtPay.setVisibility(View.GONE);
            viewHolder.txtDelete.setVisibility(View.VISIBLE);
            viewHolder.txtComment.setVisibility(View.VISIBLE);
            viewHolder.txtTrans.setVisibility(View.VISIBLE);
            viewHolder.txtReturnMoney.setVisibility(View.VISIBLE);
            viewHolder.txtConfirm.setVisibility(View.GONE);

        } else if (mList.get(position).getStatus().equals("4") ||
                mList.get(position).getStatus().equals("6")
                || mList.get(position).getStatus().equals("7")
                || mList.get(position).getStatus().equals("10")||
                mList.get(position).getStatus().equals("5")) {
            // Statuses 4, 5, 6, 7 and 10 share one layout in which only delete is shown.
            viewHolder.txtCancel.setVisibility(View.GONE);
            viewHolder.txtPay.setVisibility(View.GONE);
            viewHolder.txtDelete.setVisibility(View.VISIBLE);
            viewHolder.txtComment.setVisibility(View.GONE);
            viewHolder.txtTrans.setVisibility(View.GONE);
            viewHolder.txtReturnMoney.setVisibility(View.GONE);
            viewHolder.txtConfirm.setVisibility(View.GONE);

        } else if (mList.get(position).getStatus().equals("8")) {
            // Status 8 shows only delete.
            viewHolder.txtCancel.setVisibility(View.GONE);
            viewHolder.txtPay.setVisibility(View.GONE);
            viewHolder.txtDelete.setVisibility(View.VISIBLE);
            viewHolder.txtComment.setVisibility(View.GONE);
            viewHolder.txtTrans.setVisibility(View.GONE);
            viewHolder.txtReturnMoney.setVisibility(View.GONE);
            viewHolder.txtConfirm.setVisibility(View.GONE);
            viewHolder.txtReturning.setVisibility(View.GONE);

        } else if (mList.get(position).getStatus().equals("9")) {
            // Status 9 shows delete and return money.
            viewHolder.txtCancel.setVisibility(View.GONE);
            viewHolder.txtPay.setVisibility(View.GONE);
            viewHolder.txtDelete.setVisibility(View.VISIBLE);
            viewHolder.txtComment.setVisibility(View.GONE);
            viewHolder.txtTrans.setVisibility(View.GONE);
            viewHolder.txtReturnMoney.setVisibility(View.VISIBLE);
            viewHolder.txtConfirm.setVisibility(View.GONE);
            viewHolder.txtReturning.setVisibility(View.GONE);

        } else if (mList.get(position).getStatus().equals("11")) {
            // Status 11 shows delete, comment and return money.
            viewHolder.txtCancel.setVisibility(View.GONE);
            viewHolder.txtPay.setVisibility(View.GONE);
            viewHolder.txtDelete.setVisibility(View.VISIBLE);
            viewHolder.txtComment.setVisibility(View.VISIBLE);
            viewHolder.txtTrans.setVisibility(View.GONE);
            viewHolder.txtReturnMoney.setVisibility(View.VISIBLE);
            viewHolder.txtConfirm.setVisibility(View.GONE);
            viewHolder.txtReturning.setVisibility(View.GONE);

        } else if (mList.get(position).getStatus().equals("12")) {
            // Statuses 12 and 13 both hide every action button.
            viewHolder.txtCancel.setVisibility(View.GONE);
            viewHolder.txtPay.setVisibility(View.GONE);
            viewHolder.txtDelete.setVisibility(View.GONE);
            viewHolder.txtComment.setVisibility(View.GONE);
            viewHolder.txtTrans.setVisibility(View.GONE);
            viewHolder.txtReturnMoney.setVisibility(View.GONE);
            viewHolder.txtConfirm.setVisibility(View.GONE);
            viewHolder.txtReturning.setVisibility(View.GONE);

        } else if (mList.get(position).getStatus().equals("13")) {
            viewHolder.txtCancel.setVisibility(View.GONE);
            viewHolder.txtPay.setVisibility(View.GONE);
            viewHolder.txtDelete.setVisibility(View.GONE);
            viewHolder.txtComment.setVisibility(View.GONE);
            viewHolder.txtTrans.setVisibility(View.GONE);
            viewHolder.txtReturnMoney.setVisibility(View.GONE);
            viewHolder.txtConfirm.setVisibility(View.GONE);
            viewHolder.txtReturning.setVisibility(View.GONE);

        }

        // The overrides from here on can only hide buttons. Tracking stays visible only for
        // ordertype 0: status 2 with ordertype 0 shows tracking and confirm, while status 2 with
        // ordertype 1 shows only confirm.
        if (!mList.get(position).getOrdertype().equals("0")) {
            viewHolder.txtTrans.setVisibility(View.GONE);
        }
        // Ordertype 5 hides every action button whatever the status.
        if(mList.get(position).getOrdertype().equals("5")){
            viewHolder.txtCancel.setVisibility(View.GONE);
            viewHolder.txtPay.setVisibility(View.GONE);
            viewHolder.txtDelete.setVisibility(View.GONE);
            viewHolder.txtComment.setVisibility(View.GONE);
            viewHolder.txtTrans.setVisibility(View.GONE);
            viewHolder.txtReturnMoney.setVisibility(View.GONE);
            viewHolder.txtConfirm.setVisibility(View.GONE);
            viewHolder.txtReturning.setVisibility(View.GONE);
        }
        // Any istoother other than 0 hides return money. getIstoother, getStatus and getOrdertype
        // must return non-null values, since equals is called on them.
        if (!mList.get(position).getIstoother().equals("0")) {
            viewHolder.txtReturnMoney.setVisibility(View.GONE);
        }
        // Reset before the ordertype check so that a recycled row keeps no presale icon; only
        // ordertype 1 shows it again.
        viewHolder.txtPreSaleIcon.setVisibility(View.GONE);
        // Ordertype 9 shows a fixed label with the proportion as a percentage instead of a shop
        // name, and never offers return money.
        if (mList.get(position).getOrdertype().equals("9")) {
            viewHolder.txtReturnMoney.setVisibility(View.GONE);
            viewHolder.txtShopName.setText("家庭计划    [已完成" + mList.get(position).getProportion() + "%]");
        } else {
            if (mList.get(position).getOrdertype().equals("1")) {
                viewHolder.txtShopName.setText(mList.get(position).getShopname());
                viewHolder.txtPreSaleIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.txtShopName.setText(mList.get(position).getShopname());
            }
        }

        return convertView;
    }

    /**
     * Holds the row's views so a recycled row is filled without searching its hierarchy again.
     */
    class ViewHolder {
        ListView mListView;
        CheckBox mCheckBox;
        TextView txtDealtState, txtShopName, txtTotalPrice, txtTrans, txtCancel, txtPay, txtDelete, txtComment, txtReturnMoney, txtReturning, txtConfirm,
                txtPreSaleIcon;
        TextView txtGoodNum, txtTranFee;
        LinearLayout lineBottom;
    }

    /**
     * Inner adapter for one order's product rows. The outer getView sets sendDate and ordertype on
     * it before attaching it, and these apply to every row of that order.
     */
    class MyAdapter extends BaseAdapter {
        private List<MyOrderBean.OrderItemBean> mListSon;
        public boolean select = false;
        public String sendDate;
        public String ordertype;

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return mListSon.get(position);
        }

        @Override
        public int getCount() {
            return mListSon == null ? 0 : mListSon.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ItemViewHolder itemViewHolder;
            if (convertView == null) {
                itemViewHolder = new ItemViewHolder();
                convertView = mInfalter.inflate(
                        R.layout.good_item, parent, false);
                itemViewHolder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
                itemViewHolder.txtPrice = (TextView) convertView.findViewById(R.id.txt_price);
                itemViewHolder.txtNum = (TextView) convertView.findViewById(R.id.txt_num);
                itemViewHolder.txtType = (TextView) convertView.findViewById(R.id.txt_type);
                itemViewHolder.img = (ImageView) convertView.findViewById(R.id.img_product);
                convertView.setTag(itemViewHolder);
            } else {
                itemViewHolder = (ItemViewHolder) convertView.getTag();
            }
            itemViewHolder.txtName.setText(mListSon.get(position).getName());
            // The unit price is shown as the raw string, with no formatting.
            itemViewHolder.txtPrice.setText(mListSon.get(position).getUnitprice());
            itemViewHolder.txtNum.setText("数量：" + mListSon.get(position).getCount());
            // When StringUtil.isEmpty reports sendDate as empty, only the spec is shown; otherwise
            // the estimated delivery date is added on a second line.
            if (StringUtil.isEmpty(sendDate)) {
                itemViewHolder.txtType.setText("规格：" + mListSon.get(position).getBuyinfoName());
            } else {
                itemViewHolder.txtType.setText("规格：" + mListSon.get(position).getBuyinfoName() + "\n预计配送时间: " + sendDate);
            }

            // The image is loaded through the shared ImageLoader singleton, using the options from
            // ImageLoaderUtils.
            ImageLoader.getInstance().displayImage(mListSon.get(position).getImg(), itemViewHolder.img, ImageLoaderUtils.getOptions());
            // Ordertype selects the target activity class from PayTypeActivity.seeClass by index,
            // so it must be numeric and within that array's bounds. The Intent is built before the
            // type 9 check, so index 9 is read even though nothing is started for it.
            itemViewHolder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!StringUtil.isEmpty(ordertype)) {
                        int type = Integer.valueOf(ordertype);
                        Intent intent = new Intent(mContext, PayTypeActivity.seeClass[type]);
                        Bundle bundle = new Bundle();
                        // family plan orders (type 9) have no product page
                        if (type != 9) {
                            bundle.putString("ID", mListSon.get(position).getProductid());
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);

                        }
                    }
                }
            });
            return convertView;
        }

        class ItemViewHolder {
            TextView txtName, txtPrice, txtNum, txtType;
            ImageView img;
            CheckBox mCheckBox;
        }

        public List<MyOrderBean.OrderItemBean> getmListSon() {
            return mListSon;
        }

        /**
         * Stores the list as given; the outer getView passes the order's own item list.
         */
        public void setmListSon(List<MyOrderBean.OrderItemBean> mListSon) {
            this.mListSon = mListSon;
        }
    }

    /**
     * Implemented by the host. Each method receives the full bean of the row whose button was
     * tapped; this adapter only routes the taps, and the host decides what each action does.
     */
    public interface OrderOperation {
        void cancelOrder(MyOrderBean myOrderBean);

        void pay(MyOrderBean myOrderBean);

        void deleteOrder(MyOrderBean myOrderBean);

        void comment(MyOrderBean myOrderBean);

        void seeTrans(MyOrderBean myOrderBean);

        void returnMoney(MyOrderBean myOrderBean);

        void confirmReceive(MyOrderBean myOrderBean);
    }
}
