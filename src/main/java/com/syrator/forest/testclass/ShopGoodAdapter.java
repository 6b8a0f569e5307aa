/*
 * Drives a shopping-cart list where each outer row is a shop with a checkbox and a nested ListView
 * of its products. Each product row has its own checkbox and add/reduce buttons. Choice flags live
 * in the ShopCarBean list mList, which the outer adapter and every per-row MyAdapter mutate, and
 * each change ends by writing calculatePrice into txtTotalPrice. Checking a shop checks all its
 * products, while unchecking a product unchecks its shop and the external select-all box. The
 * listeners use checkBoxAll and txtTotalPrice, which only the four-argument constructor sets, and
 * setmList supplies the data to show.
 */
package com.syrator.forest.testclass;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syrator.forest.R;
import com.syrator.forestqd.shopcar.bean.ShopCarBean;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ShopGoodAdapter extends BaseAdapter {
    public Context mContext;
    int layout;
    private LayoutInflater mInfalter;
    public boolean isCheck=false;
    public  boolean isFatherCheck=false;
    /**
     * When true, getView draws every shop as checked, and through the shop listener this also
     * checks all its products. Unchecking any shop or product resets it to false.
     */
    public boolean isAllChoice=false;
    TextView txtTotalPrice;
    // 父选 被选择 子也被选中 父取消 子也取消
    List<ShopCarBean> mList=new ArrayList<>();
    ArrayList<MyAdapter> myAdapters=new ArrayList<>();

    public List<ShopCarBean> getmList() {
        return mList;
    }

    public void setmList(List<ShopCarBean> mList) {
        // Stores the caller's list itself; getCount and all listeners read and mutate it directly.
        this.mList = mList;
    }
    public  ShopGoodAdapter mAdapterWaitPay;
    public ShopGoodAdapter(Context context, int layout) {
        mContext = context;
        this.layout = layout;
        mInfalter=LayoutInflater.from(mContext);
    }
    public CheckBox checkBoxAll;
    public ShopGoodAdapter(Context context, int layout, CheckBox checkBoxAll,TextView txtTotalPrice) {
        mContext = context;
        this.layout = layout;
        mAdapterWaitPay=this;
        this.checkBoxAll=checkBoxAll;
        this.txtTotalPrice=txtTotalPrice;
        Log.i("hh",mList.size()+"mList");
        mInfalter=LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Log.i("hh","int");
        ViewHolder viewHolder;
        if(convertView==null){
            viewHolder=new ViewHolder();
            convertView=mInfalter.inflate(R.layout.good_wait_pay_item,parent,false);
            viewHolder.mListView= (ListView) convertView.findViewById(R.id.list_product);
            viewHolder.mCheckBox= (CheckBox) convertView.findViewById(R.id.check_select);
            viewHolder.txtShopName= (TextView) convertView.findViewById(R.id.txt_shop_name);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) convertView.getTag();
        }
        viewHolder.txtShopName.setText(mList.get(position).getName());
        // A fresh MyAdapter is built on every bind, backed by this shop's product list as returned
        // by getProductBeanList.
        final MyAdapter myAdapter=new MyAdapter();
        myAdapter.setmWaitPayBeanSons(mList.get(position).getProductBeanList());
        viewHolder.mListView.setAdapter(myAdapter);
        // Detach the previous listener first, because a recycled box still holds a listener bound
        // to another row's position and would fire on the setChecked calls below.
        viewHolder.mCheckBox.setOnCheckedChangeListener(null);
        // Setting the box to false while no listener is attached ensures the later
        // setChecked(true) is a real change. That change fires the new listener, so the shop's
        // products get checked.
        if(isAllChoice){
            viewHolder.mCheckBox.setChecked(false);
        }

        viewHolder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                               @Override
                               public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                   Log.i("hh","int2   "+isChecked+" position"+position);
                                   // position is the final captured from this getView call, so the
                                   // listener always acts on the shop this row was bound to.
                                   mList.get(position).setIsChoice(isChecked);
                                   // isCancel records that the shop itself was checked as a whole.
                                   // Every product is marked chosen, and the inner list is
                                   // refreshed to redraw its boxes.
                                   if(isChecked){
                                       mList.get(position).setIsCancel(true);
                                       for (int i = 0; i < mList.get(position).getProductBeanList().size(); i++) {
                                           mList.get(position).getProductBeanList().get(i).setIsChoice(true);
                                           myAdapter.mWaitPayBeanSons.get(i).setIsChoice(true);
                                       }
                                       myAdapter.notifyDataSetChanged();
                                   }else {
                                       isFatherCheck=false;
                                       // Products are cleared only when the shop was checked
                                       // directly. An uncheck caused by a product (which clears
                                       // isCancel first) leaves the sibling products' choices
                                       // intact.
                                       if(mList.get(position).isCancel()){
                                           mList.get(position).setIsCancel(false);
                                           for (int i = 0; i < mList.get(position).getProductBeanList().size(); i++) {
                                               mList.get(position).getProductBeanList().get(i).setIsChoice(false);
                                               myAdapter.mWaitPayBeanSons.get(i).setIsChoice(false);
                                           }

                                           myAdapter.notifyDataSetChanged();
                                       }
                                       isAllChoice=false;

                                       checkBoxAll.setChecked(false);
                                   }
                                   // The total is recomputed after every shop toggle, whether
                                   // checked or unchecked.
                                   txtTotalPrice.setText(calculatePrice()+"");
                               }
                           });

        // With the listener attached, this setChecked runs it whenever the state changes.
        // Restoring a recycled box to this shop's stored state can therefore run the listener for
        // this row.
        if(isAllChoice){
            Log.i("hh","int1"+viewHolder.mCheckBox.toString());
            viewHolder.mCheckBox.setChecked(true);
        }else {
            viewHolder.mCheckBox.setChecked(mList.get(position).isChoice());
        }
        // Done after setAdapter so the helper works on this shop's product rows.
        Helper.setListViewHeightBasedOnChildren(viewHolder.mListView);
        return convertView;
    }
    /**
     * Sums price times num over every checked product in every shop.
     * Example: a checked item at 12.5 with num 2, plus an unchecked item, gives 25.0.
     */
    private float calculatePrice() {
        float totalPrice = 0;


        for (int i = 0; i < mList.size(); i++) {
            for (int j = 0; j < mList.get(i).getProductBeanList().size(); j++) {
                ShopCarBean.ProductBean mWaitPayBean = mList.get(i).getProductBeanList().get(j);
                if (mWaitPayBean.isChoice()) {//按照数量扩大
                    totalPrice = totalPrice + mWaitPayBean.getPrice() * mWaitPayBean.getNum();
                }
            }
        }
        return totalPrice;
    }
    class ViewHolder {
        ListView mListView;
        ImageView imagProduct;
        CheckBox mCheckBox;
        TextView txtShopName;
    }
    /**
     * Per-shop adapter over that shop's product list. The setter assigns the list reference, and
     * getCount follows its size.
     */
    class MyAdapter extends BaseAdapter {
        public boolean select=false;
        private List<ShopCarBean.ProductBean> mWaitPayBeanSons=new ArrayList<>() ;
        public List<ShopCarBean.ProductBean> getmWaitPayBeanSons() {
            return mWaitPayBeanSons;
        }

        public void setmWaitPayBeanSons(List<ShopCarBean.ProductBean> mWaitPayBeanSons) {
            this.mWaitPayBeanSons = mWaitPayBeanSons;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ItemViewHolder itemViewHolder;
            if(convertView==null){
                itemViewHolder=new ItemViewHolder();
                convertView=mInfalter.inflate(R.layout.shop_car_good_item,parent,false);
                itemViewHolder.mCheckBox= (CheckBox) convertView.findViewById(R.id.check_select_item);
                itemViewHolder.imgAdd= (ImageView) convertView.findViewById(R.id.img_add);
                itemViewHolder.imgReduce= (ImageView) convertView.findViewById(R.id.img_reduce);
                itemViewHolder.imgProduct= (ImageView) convertView.findViewById(R.id.img_product);
                itemViewHolder.txtNum= (TextView) convertView.findViewById(R.id.txt_num);
                itemViewHolder.txtProductName= (TextView) convertView.findViewById(R.id.txt_name);
                itemViewHolder.txtPrice= (TextView) convertView.findViewById(R.id.txt_price);
                convertView.setTag(itemViewHolder);
            }else {
                itemViewHolder= (ItemViewHolder) convertView.getTag();
            }
            // Final copy of the holder so the click listeners below can update this row's count
            // text.
            final ItemViewHolder holder=itemViewHolder;
            itemViewHolder.txtNum.setText(mWaitPayBeanSons.get(position).getNum()+"");
            itemViewHolder.txtProductName.setText(mWaitPayBeanSons.get(position).getName());
            itemViewHolder.txtPrice.setText(mWaitPayBeanSons.get(position).getPrice()+"");
                ImageLoader.getInstance().displayImage(mWaitPayBeanSons.get(position).getImg(),itemViewHolder.imgProduct, ImageLoaderUtils.getOptions());
            itemViewHolder.imgReduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Decrement is clamped at zero, e.g. 0 becomes -1 and then 0 again. The count
                    // text is updated directly rather than through notifyDataSetChanged.
                    int	num=mWaitPayBeanSons.get(position).getNum();
                    num--;
                    if(num<0){
                        num=0;
                    }
                    mWaitPayBeanSons.get(position).setNum(num);

                    holder.txtNum.setText(""+num);
                    txtTotalPrice.setText(""+calculatePrice());
                }

            });
            itemViewHolder.imgAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Increment is undone when it exceeds getMax, e.g. with max 5 and num 5 it
                    // goes to 6 and back to 5. The total is then recomputed.
                    int	num=mWaitPayBeanSons.get(position).getNum();
                    num++;
                    if(num>mWaitPayBeanSons.get(position).getMax()){
                        num--;
                    }
                    mWaitPayBeanSons.get(position).setNum(num);
                    holder.txtNum.setText(""+num);
                    txtTotalPrice.setText(""+calculatePrice());
                }
            });
            // The listener is cleared before setChecked so restoring a recycled box does not run
            // the previous product's listener.
            itemViewHolder.mCheckBox.setOnCheckedChangeListener(null);
            itemViewHolder.mCheckBox.setChecked(mWaitPayBeanSons.get(position).isChoice());
            itemViewHolder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // getFatherId is used as an index into mList, and position is used in both
                    // lists. So the father id must equal the shop's position in mList, and the
                    // product list must hold the same order.
                    int fatherPosition=mWaitPayBeanSons.get(position).getFatherId();
                    mList.get(fatherPosition).getProductBeanList().get(position).setIsChoice(isChecked);
                    mWaitPayBeanSons.get(position).setIsChoice(isChecked);
                    // Checking a product only updates its own flag and the total; the shop box
                    // stays unchecked even when every product is chosen. Unchecking clears the
                    // select-all flags and isCancel, so the shop's own uncheck won't clear
                    // siblings. If the shop was chosen, it is then unchecked and the outer list
                    // redrawn.
                    if(!isChecked){
                        isFatherCheck=false;
                        isAllChoice=false;
                        mList.get(mWaitPayBeanSons.get(position).getFatherId()).setIsCancel(false);
                        if(mList.get(mWaitPayBeanSons.get(position).getFatherId()).isChoice()){
                            mList.get(mWaitPayBeanSons.get(position).getFatherId()).setIsChoice(false);
                            ShopGoodAdapter.this.notifyDataSetChanged();
                        }
                        checkBoxAll.setChecked(false);
                    }
                    txtTotalPrice.setText(""+calculatePrice());
                }
            });
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the product bean.
            return position;
        }

        @Override
        public int getCount() {
            return mWaitPayBeanSons.size();
        }
    }
    class ItemViewHolder{
        ImageView imgProduct;
        CheckBox mCheckBox;
        TextView txtProductName;
        TextView txtNum,txtPrice;
        ImageView imgReduce;
        ImageView imgAdd;
        int num=0;
    }

}
