/*
 * Drives a two-level shopping cart list: each outer row is a store with a checkbox and a nested
 * product list, and each nested row has a checkbox, quantity stepper, spec selector and delete
 * button. Selection lives in the isChoice flags of ShopCarBean and ProductBean; the checkbox
 * handlers write those flags and most then call calculatePrice, which sums the chosen items and
 * also rewrites the buy button label. The select-all box cascades down to every store and product,
 * while unchecking any store or product clears select-all with its listener detached so that
 * cascade does not fire. The change flag switches product rows between an editing layout (quantity
 * stepper) and a display layout, and turns the buy label into a delete count.
 */
package com.syrator.forestqd.shopcar;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.shopcar.bean.ShopCarBean;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.widgit.MyListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/***
 * 购物车店铺列表, 每个店铺内嵌一个商品列表adapter
 */
public class ShopCarAdapter extends BaseAdapter {
    public boolean isCheck = false;
    public boolean isFatherCheck = false;
    public boolean isAllChoice = false;
    /**
     * When true, product rows show the quantity stepper and hide the type icon and count tag, and
     * calculatePrice labels the buy button as delete with the count.
     */
    private boolean change = false; //编辑模块

    /**
     * Stores in display order; getView, the nested adapters (through parentPos) and every listener
     * index into this list, so its positions must match the rows currently on screen.
     */
    List<ShopCarBean> mList = new ArrayList<ShopCarBean>();

    public List<ShopCarBean> getmList() {
        return mList;
    }

    /**
     * Only swaps the reference; the adapter does not refresh itself here.
     */
    public void setmList(List<ShopCarBean> mList) {
        this.mList = mList;
    }

    /**
     * When true, rows of invalid (not useful) products still show their checkbox; otherwise it is
     * INVISIBLE, which keeps its space in the layout.
     */
    public boolean isModify = false;

    public Context mContext;
    private LayoutInflater mInfalter;
    int layout;
    public ShopCarAdapter mAdapterWaitPay;

    public CheckBox checkBoxAll;    //全选按钮
    TextView txtTotalPrice;         //总计价格
    TextView txtBuy;                //购买按钮

    ArrayList<MyAdapter> myAdapters = new ArrayList<MyAdapter>();

    /**
     * The three views are owned by the hosting screen; this adapter writes their state and text
     * directly from its handlers.
     */
    public ShopCarAdapter(Context context, int layout,
                          CheckBox checkBoxAll, TextView txtTotalPrice, TextView txtBuy) {
        mContext = context;
        this.layout = layout;
        mAdapterWaitPay = this;
        this.checkBoxAll = checkBoxAll;
        this.txtTotalPrice = txtTotalPrice;
        this.txtBuy = txtBuy;

        // allCheckListener is a field initializer, and those run before the constructor body, so
        // it is already non-null when registered here.
        checkBoxAll.setOnCheckedChangeListener(allCheckListener);

        // At this point mList is still the initial empty list, so this logs 0.
        Log.i("hh", mList.size() + "mList");
        mInfalter = LayoutInflater.from(mContext);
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

        Log.i("hh", "int" + position);
        ViewHolder viewHolder = null;
        // Each newly inflated store row gets its own MyAdapter; when the row is recycled that same
        // nested adapter is rebound below to the new store's products.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInfalter.inflate(R.layout.shop_car_par_item,
                    parent, false);

            viewHolder.mListView = (MyListView) convertView
                    .findViewById(R.id.list_product);
            viewHolder.mCheckBox = (CheckBox) convertView.findViewById(R.id.check_select);
            viewHolder.txtShopName = (TextView) convertView.findViewById(R.id.txt_shop_name);
            viewHolder.txtDivid = (TextView) convertView
                    .findViewById(R.id.txt_divid);
            viewHolder.myAdapter = new MyAdapter();

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The divider is hidden only under the last store.
        if (position == mList.size() - 1) {
            viewHolder.txtDivid.setVisibility(View.GONE);
        } else {
            viewHolder.txtDivid.setVisibility(View.VISIBLE);
        }

        viewHolder.txtShopName.setText(mList.get(position).getName());

        // The nested adapter is rebound on every outer bind, and parentPos is refreshed so its
        // handlers can update or remove the right store.
        viewHolder.myAdapter.setmWaitPayBeanSons(mList.get(position).getProductBeanList());
        viewHolder.myAdapter.parentPos = position;
        viewHolder.mListView.setAdapter(viewHolder.myAdapter);
        viewHolder.myAdapter.notifyDataSetChanged();

        // The listener is detached before setChecked so that binding the stored state does not run
        // the handler, which would cascade to the products and recompute the total.
        viewHolder.mCheckBox
                .setOnCheckedChangeListener(null);
        viewHolder.mCheckBox.setChecked(mList.get(position).isChoice());
        viewHolder.mCheckBox
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        //更新设置数据
                        LogUtils.i("hh","int2   "+isChecked+" position"+position+"   "+mList.toString());
                        // Checking or unchecking a store cascades to all its products, invalid
                        // ones included; calculatePrice later skips the invalid ones.
                        mList.get(position).setIsChoice(isChecked);
                        for(int i =0;i<mList.get(position).getProductBeanList().size();i++){
                           mList.get(position).getProductBeanList().get(i).setIsChoice(isChecked);
                        }
                        //取消全选状态
                        if (!isChecked) {
                            // Unchecking a store clears select-all with its listener detached,
                            // otherwise allCheckListener would uncheck every store and product.
                            // Checking a store never sets select-all, even when every store ends
                            // up checked.
                            checkBoxAll
                                    .setOnCheckedChangeListener(null);
                            checkBoxAll.setChecked(isChecked);
                            checkBoxAll
                                    .setOnCheckedChangeListener(allCheckListener);
                        }
                        //重新加载界面
                        ShopCarAdapter.this.notifyDataSetChanged();
                        txtTotalPrice.setText("" +
                                calculatePrice());
                    }
                });

        // Runs after the nested adapter has been set and notified, so it works on this store's
        // current product rows.
        Helper.setListViewHeightBasedOnChildren(viewHolder.mListView);
        return convertView;
    }

    /**
     * 多规格选择监听
     */
    private TypeSelectListener typeSelectListener;

    public TypeSelectListener getTypeSelectListener() {
        return typeSelectListener;
    }

    public void setTypeSelectListener(TypeSelectListener typeSelectListener) {
        this.typeSelectListener = typeSelectListener;
    }

    /**
     * Receives the whole product list, the tapped index and that row's type and price views so the
     * implementation can update them in place; the returned array is ignored by this adapter.
     */
    public interface TypeSelectListener {
        String[] select(List<ShopCarBean.ProductBean> list, int position, TextView txtType, TextView txtPrice);
    }

    public boolean isChange() {
        return change;
    }

    /**
     * Redraws the rows so they switch layout; the buy label itself changes only on the next
     * calculatePrice call.
     */
    public void setChange(boolean change) {
        this.change = change;
        notifyDataSetChanged();
    }

    /**
     * 子Item中 的扩展adapter
     */
    class MyAdapter extends BaseAdapter {

        /**
         * Set from the store bean's getProductBeanList on each outer bind; a null list yields zero
         * rows.
         */
        private List<ShopCarBean.ProductBean> mWaitPayBeanSons;
        public boolean select = false;
        /**
         * Stays -1 until the outer getView binds this adapter; the delete handler checks for it
         * before removing a store.
         */
        public int parentPos = -1;   //里面adapter 在外部list 所在的位置

        public List<ShopCarBean.ProductBean> getmWaitPayBeanSons() {
            return mWaitPayBeanSons;
        }

        public void setmWaitPayBeanSons(
                List<ShopCarBean.ProductBean> mWaitPayBeanSons) {
            this.mWaitPayBeanSons = mWaitPayBeanSons;
        }

        @Override
        public int getCount() {
            return mWaitPayBeanSons == null ? 0 : mWaitPayBeanSons.size();
        }

        @Override
        public Object getItem(int position) {

            // Returns the position itself, not the product bean.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder = null;
            if (convertView == null) {
                holder = new ItemViewHolder();
                convertView = mInfalter.inflate(R.layout.shop_car_swipe_del, parent, false);
                holder.mCheckBox = (CheckBox) convertView.findViewById(R.id.check_select_item);
                holder.imgAdd = (ImageView) convertView.findViewById(R.id.img_add);
                holder.imgReduce = (ImageView) convertView.findViewById(R.id.img_reduce);
                holder.imgProduct = (ImageView) convertView.findViewById(R.id.img_product);
                holder.txtNum = (TextView) convertView.findViewById(R.id.txt_num);
                holder.txtProductName = (TextView) convertView.findViewById(R.id.txt_name);
                holder.txtPrice = (TextView) convertView.findViewById(R.id.txt_price);
                holder.txtType = (TextView) convertView.findViewById(R.id.txt_type);
                holder.imgUnder = (ImageView) convertView.findViewById(R.id.img_under);
                holder.lineNum = (LinearLayout) convertView.findViewById(R.id.line_num);
                holder.lineType = (LinearLayout) convertView.findViewById(R.id.line_type);
                holder.imgType = (ImageView) convertView.findViewById(R.id.img_type);
                holder.txtNumTag = (TextView) convertView.findViewById(R.id.txt_num_tag);
                holder.btnDelet = (Button) convertView.findViewById(R.id.btnDelete);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            if (change) {
                holder.lineNum.setVisibility(View.VISIBLE);
                holder.imgType.setVisibility(View.GONE);
                holder.txtNumTag.setVisibility(View.GONE);
            } else {
                holder.lineNum.setVisibility(View.GONE);
                holder.imgType.setVisibility(View.VISIBLE);
                holder.txtNumTag.setVisibility(View.VISIBLE);
            }
            // The handler captures position at bind time, so it removes whatever product sits at
            // that index. Example: a store with one product, deleted, leaves size 0, so the store
            // is removed from mList and the outer list redrawn before the total is recomputed.
            holder.btnDelet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mWaitPayBeanSons.remove(position);
                    // 店铺下商品删完后同时移除店铺
                    if (mWaitPayBeanSons.size() == 0 && parentPos != -1) {
                        mList.remove(parentPos);
                        ShopCarAdapter.this.notifyDataSetChanged();
                    }
                    MyAdapter.this.notifyDataSetChanged();
                    txtTotalPrice.setText("" +
                            calculatePrice());
                }
            });
            final ItemViewHolder finalHolder = holder;
            holder.lineType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Spec selection opens only for valid products; invalid ones ignore the tap.
                    if (typeSelectListener != null && mWaitPayBeanSons.get(position).isUseful()) {
                        typeSelectListener.select(mWaitPayBeanSons, position, finalHolder.txtType, finalHolder.txtPrice);
                    }
                }
            });


            // The same quantity is shown twice: in the stepper and in the display tag, one of them
            // visible depending on change.
            holder.txtNum.setText("" + mWaitPayBeanSons.get(position).getNum());
            holder.txtNumTag.setText("数量:x" + mWaitPayBeanSons.get(position).getNum());
            holder.txtProductName.setText(mWaitPayBeanSons.get(position).getName()
            );
            holder.txtPrice.setText("" + mWaitPayBeanSons.get(position).getPrice());
            // Invalid products show a fixed invalid label instead of their type, plus the imgUnder
            // marker.
            if (!mWaitPayBeanSons.get(position).isUseful()) {
                holder.txtType.setText("产品失效");
                if (isModify) {
                    holder.mCheckBox.setVisibility(View.VISIBLE);
                } else {
                    holder.mCheckBox.setVisibility(View.INVISIBLE);
                }
                holder.imgUnder.setVisibility(View.VISIBLE);
            } else {
                holder.txtType.setText(mWaitPayBeanSons.get(position).getStrProductTypeCar());
                holder.mCheckBox.setVisibility(View.VISIBLE);
                holder.imgUnder.setVisibility(View.GONE);
            }
            if (change) {
            }

            ImageLoader.getInstance().displayImage(mWaitPayBeanSons.get(position).getImg(),
                    holder.imgProduct, ImageLoaderUtils.getOptions());

            // Quantity never drops below 1: 1 becomes 0, then is clamped back to 1. Only this
            // row's texts and the total are updated, with no list redraw.
            holder.imgReduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int num = mWaitPayBeanSons.get(position).getNum();
                    num--;
                    if (num < 1) {
                        num = 1;
                    }
                    mWaitPayBeanSons.get(position).setNum(num);

                    finalHolder.txtNum.setText("" + num);
                    finalHolder.txtNumTag.setText("数量:x" + num);
                    txtTotalPrice.setText("" +
                            calculatePrice());
                }
            });
            // Quantity is capped at getMax: with num 5 and max 5, 6 is stepped back to 5. A value
            // already above max stays unchanged, since the step is undone.
            holder.imgAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int num = mWaitPayBeanSons.get(position).getNum();
                    num++;
                    if (num > mWaitPayBeanSons.get(position).getMax()) {
                        num--;
                    }
                    mWaitPayBeanSons.get(position).setNum(num);

                    finalHolder.txtNum.setText("" + num);
                    finalHolder.txtNumTag.setText("数量:x" + num);
                    txtTotalPrice.setText("" +
                            calculatePrice());
                }
            });


            // Detached before restoring the stored state so the bind does not fire the selection
            // handler.
            holder.mCheckBox
                    .setOnCheckedChangeListener(null);
            holder.mCheckBox.setChecked(mWaitPayBeanSons.get(position)
                    .isChoice());
            holder.mCheckBox
                    .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(
                                CompoundButton buttonView, boolean isChecked) {
                            // A product whose isSaleUse is false cannot be selected: the box is
                            // forced back to false, select-all is cleared without its cascade, the
                            // bean flag is left as it was, and a prompt to choose a spec is shown.
                            if (!(mWaitPayBeanSons.get(position)
                                    .isSaleUse())) {
                                checkBoxAll
                                        .setOnCheckedChangeListener(null);
                                finalHolder.mCheckBox.setChecked(false);
                                checkBoxAll.setChecked(false);
                                checkBoxAll
                                        .setOnCheckedChangeListener(allCheckListener);
                                ToastUtil.showMessage("请选择规格");

                            } else {
                                mWaitPayBeanSons.get(position).setIsChoice(isChecked);
                                // Unchecking a product clears select-all and, if the parent store
                                // was checked, unchecks the store and redraws. Checking a product
                                // never checks its store.
                                if (!isChecked) {
                                    //取消全选
                                    checkBoxAll.setOnCheckedChangeListener(null);
                                    checkBoxAll.setChecked(isChecked);
                                    checkBoxAll.setOnCheckedChangeListener(allCheckListener);
                                    //更新父类状态
                                    if( mList.get(parentPos).isChoice())
                                    {
                                        // The store flag is changed directly, not through the
                                        // store checkbox listener, so the other products of the
                                        // store keep their flags.
                                        mList.get(parentPos).setIsChoice(isChecked);
                                        ShopCarAdapter.this.notifyDataSetChanged();
                                    }

                                }
                                txtTotalPrice.setText("" +
                                        calculatePrice());
                            }
                        }
                    });
            return convertView;
        }

    }

    /**
     * Select-all writes the same flag to every store and every product, then redraws and
     * recomputes the total.
     */
    CompoundButton.OnCheckedChangeListener allCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setIsChoice(isChecked);
                for (int j = 0; j < mList.get(i).getProductBeanList().size(); j++) {
                    mList.get(i).getProductBeanList().get(j).setIsChoice(isChecked);
                }
            }
            ShopCarAdapter.this.notifyDataSetChanged();
            txtTotalPrice.setText("" +
                    calculatePrice());
        }
    };

    /**
     * Sums price times quantity over products that are both chosen and useful; num counts product
     * lines, not units. Example: chosen products at 12.5 times 2 and 3.0 times 1 give total 28.0
     * and a buy label with count 2.
     */
    public float calculatePrice() {
        //计算总价钱
        float total = 0;
        int num = 0;
        for (int i = 0; i < mList.size(); i++) {
            for (int j = 0; j < mList.get(i).getProductBeanList().size(); j++) {
                ShopCarBean.ProductBean productBean = mList.get(i).getProductBeanList().get(j);
                if (productBean.isChoice() && productBean.isUseful()) {
                    num++;
                    total += (productBean.getPrice() * productBean.getNum());
                }
            }
        }
        if (change) {
            txtBuy.setText("删除(" + num + ")");
        } else {
            txtBuy.setText("去结算(" + num + ")");
        }
        // Locale.US keeps the decimal point, so Float.valueOf can parse the string back; the value
        // is rounded to two decimals with DecimalFormat's default half-even mode.
        DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));//构造方法的字符格式这里如果小数不足2位,会以0补足.
        String p = decimalFormat.format(total);//format 返回的是字符串

        // The rounded value goes back out as a float, so callers that concatenate it show for
        // example 28.0 rather than 28.00.
        return Float.valueOf(p);
    }

    /**
     * Cached views of one store row, plus the nested adapter that stays with the row when it is
     * recycled.
     */
    class ViewHolder {

        ImageView imagProduct;
        TextView txtShopName;           //商店名字
        CheckBox mCheckBox;             //店铺checkBox
        TextView txtDivid;              //分割线
        MyListView mListView;           //produccListview
        MyAdapter myAdapter;       //保存对象
    }

    /**
     * Cached views of one product row; the delete button and both layout containers are bound
     * again on every getView call.
     */
    class ItemViewHolder {

        CheckBox mCheckBox;     //checkbox
        ImageView imgReduce;    //数量减
        TextView txtNum;        //数量
        ImageView imgAdd;       //数量加
        ImageView imgProduct;   //商品图片
        TextView txtProductName; //商品名字
        TextView txtNumTag;     //数量
        TextView txtPrice;      //商品价格
        TextView txtType;       //商品类型
        ImageView imgUnder;     //图片标识
        LinearLayout lineNum;   //所有数量控制的linear包括文本显示
        LinearLayout lineType;  //type linearlayout
        ImageView imgType;      //类型图标
        int num = 0;
        Button btnDelet;        //delet
    }

}
