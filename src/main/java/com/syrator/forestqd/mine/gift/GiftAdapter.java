/*
 * Binds a list of GiftBean records to gift rows, and each row nests a MyListView whose products
 * come from a fresh inner MyAdapter. giftType chooses which party's name is shown and which
 * actions a row offers. For type 0, an unreceived gift gets re and send buttons that start
 * ReGiftActivity or SendSubmitActivity with the bean as JSON. A received gift gets logistics,
 * confirm and comment actions, and the last two are handed to the optional OrderOperation
 * callback. setmListBeans only stores the list reference, so the caller must notify the adapter
 * after changing it.
 */
package com.syrator.forestqd.mine.gift;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.syrator.forestqd.R;
import com.syrator.forestqd.index.sendgift.SendSubmitActivity;
import com.syrator.forestqd.mine.logistics.LogisticsActivity;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.syrator.forestqd.widgit.MyListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GiftAdapter extends BaseAdapter   {
    /**
     * Optional callback for comment and confirm clicks. While it is null those clicks do nothing.
     */
    private OrderOperation myOrderOperration;
    private LayoutInflater mInfalter;
    private Context mContext;
    List<GiftBean> mListBeans;
    /**
     * 0 shows the sender's name and the full action set. Any other value shows the receiver's name
     * and hides the re and send buttons.
     */
    int  giftType=0;

    public GiftAdapter(Context context, int giftType){
        mContext=context;
        this.giftType=giftType;
        mInfalter = LayoutInflater.from(mContext);

    }

    public OrderOperation getMyOrderOperration() {
        return myOrderOperration;
    }

    public void setMyOrderOperration(OrderOperation myOrderOperration) {
        this.myOrderOperration = myOrderOperration;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the adapter can be attached before data arrives.
        return mListBeans == null ? 0 : mListBeans.size();
    }

    @Override
    public Object getItem(int position) {
        // There is no bounds check, so this relies on the list asking only for positions below
        // getCount().
        return mListBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Views are looked up once per inflated row and cached in the tag, and recycled rows reuse
        // that holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInfalter.inflate(R.layout.my_gift_item_par, parent, false);
            viewHolder.txtUserName = (TextView) convertView.findViewById(R.id.txt_user_name);
            viewHolder.txtState=(TextView)convertView.findViewById(R.id.txt_deal_state);
            viewHolder.txtTime = (TextView) convertView.findViewById(R.id.txt_time);
            viewHolder.txtTotalPrice = (TextView) convertView.findViewById(R.id.txt_total_price);
            viewHolder.txtRe=(TextView)convertView.findViewById(R.id.txt_re);
            viewHolder.txtSend=(TextView)convertView.findViewById(R.id.txt_send);
            viewHolder.txtTrans = (TextView) convertView.findViewById(R.id.txt_trans);
            viewHolder.txtComment = (TextView) convertView.findViewById(R.id.txt_comment);
            viewHolder.txtConfirm = (TextView) convertView.findViewById(R.id.txt_confirm);
            viewHolder.myListView = (MyListView) convertView.findViewById(R.id.list_product);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Each bind creates a new MyAdapter, so a recycled row never shows the previous row's
        // products.
        MyAdapter myAdapter = new MyAdapter();
        myAdapter.setmListSon(mListBeans.get(position).getProduct());
        viewHolder.myListView.setAdapter(myAdapter);

        if(giftType==0){
            viewHolder.txtUserName.setText("赠送人："+mListBeans.get(position).getSenderName());
        }else {
            viewHolder.txtUserName.setText("受赠人："+mListBeans.get(position).getReceiverName());
        }

       // Calling equals on the returned value throws NullPointerException when isreceive is null.
       // A value other than "0", "1" or "2" leaves txtState as a recycled row last had it.
       if(mListBeans.get(position).getIsreceive().equals("0")){
           viewHolder.txtState.setText("未领取");
       }else if(mListBeans.get(position).getIsreceive().equals("1")){
           viewHolder.txtState.setText("已领取");
       }else if(mListBeans.get(position).getIsreceive().equals("2")){
           // For status "2", type 0 shows the transferred label, while other types show the same
           // label as "1".
           if(giftType==0){
               viewHolder.txtState.setText("已转赠");
           }else {
               viewHolder.txtState.setText("已领取");
           }

       }
        viewHolder.txtTime.setText(mListBeans.get(position).getCreatetime());
        viewHolder.txtTotalPrice.setText("¥" + mListBeans.get(position).getPrice());
        // Both are reset on every bind so recycled rows start hidden, and only the type 0, status
        // "1" branch shows them again.
        viewHolder.txtComment.setVisibility(View.GONE);
        viewHolder.txtConfirm.setVisibility(View.GONE);
        if(giftType==0){
            if(mListBeans.get(position).getIsreceive().equals("0")){
                viewHolder.txtTrans.setVisibility(View.GONE);
                viewHolder.txtRe.setVisibility(View.VISIBLE);
                viewHolder.txtSend.setVisibility(View.VISIBLE);
                // Listeners are reattached on every bind and capture the final position, so a
                // click acts on the item this view currently shows.
                viewHolder.txtRe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i=new Intent(mContext,ReGiftActivity.class);
                        // The whole bean goes through fastjson under the "data" key, and
                        // ReGiftActivity parses it back into a GiftBean.
                        i.putExtra("data",JSON.toJSONString(mListBeans.get(position)));
                        mContext.startActivity(i);
                    }
                });
                viewHolder.txtSend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i=new Intent(mContext,SendSubmitActivity.class);
                        i.putExtra("data",JSON.toJSONString(mListBeans.get(position)));
                        i.putExtra("data",JSON.toJSONString(mListBeans.get(position)));
                        mContext.startActivity(i);
                    }
                });
            }else if(mListBeans.get(position).getIsreceive().equals("1")){
                // A received gift shows logistics and confirm. The order status check below can
                // swap confirm for comment.
                viewHolder.txtTrans.setVisibility(View.VISIBLE);
                viewHolder.txtConfirm.setVisibility(View.VISIBLE);
                // This must run after the isreceive text above. Order status "3" overrides that
                // text with the finished label, hides confirm and shows comment.
                if(mListBeans.get(position).getOrderstatus().equals("3")){
                    viewHolder.txtConfirm.setVisibility(View.GONE);
                    viewHolder.txtComment.setVisibility(View.VISIBLE);
                    viewHolder.txtState.setText("完成");
                }

                viewHolder.txtRe.setVisibility(View.GONE);
                viewHolder.txtSend.setVisibility(View.GONE);

                // This overwrites the listener set when the recycled view last showed an
                // unreceived gift.
                viewHolder.txtSend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

                viewHolder.txtComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(myOrderOperration!=null){
                            myOrderOperration.comment(mListBeans.get(position));
                        }
                    }
                });
                viewHolder.txtConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click is dropped when no OrderOperation has been set.
                        if(myOrderOperration!=null){
                            myOrderOperration.confirmReceive(mListBeans.get(position));
                        }

                    }
                });

                viewHolder.txtTrans.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent mIntent = new Intent(mContext, LogisticsActivity.class);
                        mIntent.putExtra("ID",mListBeans.get(position).getOrderId());
                        // get(0) throws if the gift has no products. Only the first product's
                        // image is passed on.
                        mIntent.putExtra("imgurl",mListBeans.get(position).getProduct().get(0).getImg());
                        mContext.startActivity(mIntent);
                    }
                });
            }else if(mListBeans.get(position).getIsreceive().equals("2")){
                // A transferred gift has no actions: these three are hidden here, and comment and
                // confirm were already hidden above.
                viewHolder.txtTrans.setVisibility(View.GONE);
                viewHolder.txtRe.setVisibility(View.GONE);
                viewHolder.txtSend.setVisibility(View.GONE);
            }

        }else {
            // Both branches hide re and send. txtTrans is not touched here, so it keeps whatever
            // visibility the layout or an earlier binding gave it.
            if(mListBeans.get(position).getIsreceive().equals("0")){
                viewHolder.txtRe.setVisibility(View.GONE);
                viewHolder.txtSend.setVisibility(View.GONE);
            }else {
                viewHolder.txtRe.setVisibility(View.GONE);
                viewHolder.txtSend.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    class ViewHolder {
        TextView txtUserName;
        TextView txtState;
        TextView txtTime;
        TextView txtTotalPrice;
        TextView txtTrans;
        TextView txtComment;
        TextView txtConfirm;
        TextView txtRe;
        TextView txtSend;
        MyListView myListView;
    }

    /**
     * This is an inner class, so it shares the outer adapter's inflater.
     */
    class MyAdapter extends BaseAdapter {
        public boolean select=false;
        private List<GiftBean.ProductBean> mListSon;

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ItemViewHolder itemViewHolder;
            if (convertView == null) {
                itemViewHolder = new ItemViewHolder();
                convertView = mInfalter.inflate(R.layout.good_item, parent, false);
                itemViewHolder.imgProduct = (ImageView) convertView.findViewById(R.id.img_product);
                itemViewHolder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
                itemViewHolder.txtPrice = (TextView) convertView.findViewById(R.id.txt_price);
                itemViewHolder.txtType = (TextView) convertView.findViewById(R.id.txt_type);
                itemViewHolder.txtNum = (TextView) convertView.findViewById(R.id.txt_num);
                convertView.setTag(itemViewHolder);
            } else {
                itemViewHolder = (ItemViewHolder) convertView.getTag();
            }
            itemViewHolder.txtName.setText(mListSon.get(position).getName());
            // Unit price and count are shown as separate fields, and no total is computed here.
            itemViewHolder.txtPrice.setText("¥" + mListSon.get(position).getUnitprice());
            itemViewHolder.txtNum.setText("数量：x" + mListSon.get(position).getCount());
            itemViewHolder.txtType.setText("规格："+mListSon.get(position).getBuyinfoName());

            // The image loads asynchronously into the cached ImageView with the shared display
            // options from ImageLoaderUtils.
            ImageLoader.getInstance().displayImage(mListSon.get(position).getImg(), itemViewHolder.imgProduct, ImageLoaderUtils.getOptions());

            return convertView;
        }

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

        public List<GiftBean.ProductBean> getmListSon() {
            return mListSon;
        }

        public void setmListSon(List<GiftBean.ProductBean> mListSon) {
            this.mListSon = mListSon;
        }
    }

    class ItemViewHolder {
        ImageView imgProduct;
        TextView txtName;
        TextView txtPrice;
        TextView txtType;
        TextView txtNum;
    }


    /**
     * Implemented by the host to act on comment and confirm-receipt taps for a given gift.
     */
    public interface OrderOperation {
        void comment(GiftBean bean);

        void confirmReceive(GiftBean bean);
    }

    public List<GiftBean> getmListBeans() {
        return mListBeans;
    }

    /**
     * This does not call notifyDataSetChanged.
     */
    public void setmListBeans(List<GiftBean> mListBeans) {
        this.mListBeans = mListBeans;
    }
}
