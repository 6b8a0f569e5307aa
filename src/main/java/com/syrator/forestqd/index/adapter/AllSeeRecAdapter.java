/*
 * RecyclerView adapter that shows BestSellerBean products with an image, a name and a formatted
 * price. The value of type at view creation decides which of two item layouts is inflated. Binding
 * falls back across several bean getters for the image and the name. A tap on the image goes to
 * the built-in listener, which looks up the detail screen class in IndexFragmentNew.seeClass by
 * the bean's data type, passes the first non-empty id found, starts that screen and then finishes
 * the current Activity.
 */
package com.syrator.forestqd.index.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syrator.forestqd.IndexFragmentNew;
import com.syrator.forestqd.R;
import com.syrator.forestqd.index.bean.BestSellerBean;
import com.syrator.forestqd.index.sale.ProductDetailActivity;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.syrator.forestqd.util.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AllSeeRecAdapter extends RecyclerView.Adapter<AllSeeRecAdapter.MyViewHolder> {
    Context mContext;
    List<BestSellerBean> mData;
    int selcetPos = 0;
    private Resources res;
    //点击事件
    OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // The target class given here is replaced by setClass when a seeClass entry exists; if
            // the entry is null, nothing is started.
            Intent mIntent = new Intent(mContext, ProductDetailActivity.class);
            // An empty data type defaults to "1", and that default is written back into the bean.
            if ( StringUtil.isEmpty(mData.get(position).getDataType()))
                mData.get(position).setDataType("1");
            // The parsed index must fall within IndexFragmentNew.seeClass.
            int index = Helper.stringToint(mData.get(position).getDataType());
            if (IndexFragmentNew.seeClass[index] != null) {
                mIntent.setClass(mContext, IndexFragmentNew.seeClass[index]);
                Bundle bundle = new Bundle();
                // The list order sets the priority: dataId, then id, product_id, productid and
                // productId. For example, an empty dataId and an id of "42" send "42"; if all five
                // are empty, the bundle has no "ID".
                List<String> listId = new ArrayList<>();
                listId.add(mData.get(position).getDataId());
                listId.add(mData.get(position).getId());
                listId.add(mData.get(position).getProduct_id());
                listId.add(mData.get(position).getProductid());
                listId.add(mData.get(position).getProductId());
                for (String ID : listId) {
                    if (!StringUtil.isEmpty(ID)) {
                        bundle.putString("ID", ID);
                        break;
                    }
                }
                mIntent.putExtras(bundle);
                mContext.startActivity(mIntent);
                ((Activity) mContext).finish();
            }
        }
    };
    //    选择的type
    private int type = 1;

    public int getType() {
        return type;
    }

    /**
     * Does not redraw; only holders created after the change use the new layout choice.
     */
    public void setType(int type) {
        this.type = type;
    }

    public AllSeeRecAdapter(Context mContext) {
        this.mContext = mContext;
        res = mContext.getResources();
    }

    public List<BestSellerBean> getmData() {
        return mData;
    }

    /**
     * Replaces the list and redraws at once.
     */
    public void setmData(List<BestSellerBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    public int getSelcetPos() {
        return selcetPos;
    }

    public void setSelcetPos(int selcetPos) {
        this.selcetPos = selcetPos;
    }

    @Override
    public AllSeeRecAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // type is read only when a holder is created, so recycled holders keep the layout they
        // were built with.
        View view;
        //        显示每个item的view
        if (type == 0)
            view = LayoutInflater.from(mContext).inflate(R.layout.all_see_item, parent, false);
        else
            view = LayoutInflater.from(mContext).inflate(R.layout.all_see_family_item, parent, false);
        MyViewHolder myViewHolder = new AllSeeRecAdapter.MyViewHolder(view);

        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int pos) {
//        图片
// 商品图片为空时的处理
        String imgUrl = "";
        // Uses the first non-null of dataPoster, poster and reportimage; if all three are null, an
        // empty URL goes to the loader.
        if(mData.get(pos).getDataPoster() != null){
            imgUrl = mData.get(pos).getDataPoster();
        }else if(mData.get(pos).getPoster() != null){
            imgUrl = mData.get(pos).getPoster();
        }else if(mData.get(pos).getReportimage() != null){
            imgUrl = mData.get(pos).getReportimage();
        }
        ImageLoader.getInstance().displayImage(imgUrl, holder.imgProduct, ImageLoaderUtils.getOptions());
//        商品名称
        if(mData.get(pos).getDataName() != null){
            holder.txtName.setText(mData.get(pos).getDataName());
        }else if(mData.get(pos).getName() != null){
            holder.txtName.setText(mData.get(pos).getName());
        }else{
            holder.txtName.setText(mData.get(pos).getProductname());
        }

//        商品价格
        holder.txtPrice.setText(Helper.getPriceFormat(mData.get(pos).getPrice()));
        // Only the image is clickable, and pos is fixed when the row is bound.
        holder.imgProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onItemClick(view, pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    //点击图片监听器
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * The fields are package-visible so that the ButterKnife binder can assign them in
     * ButterKnife.bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.img_product)
        ImageView imgProduct;
        @Bind(R.id.txt_name)
        TextView txtName;
        @Bind(R.id.txt_price)
        TextView txtPrice;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
