/*
 * RecyclerView adapter that shows best-selling products as ranked cards. Each card shows a name,
 * the favorable price after "￥", a "TopN" rank taken from the position, and the report image. A
 * tap on the whole card passes the position and the bean to an optional listener.
 */
package com.syrator.forestqd.index.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.index.bean.BestSellerBean;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BestSaleAdapter extends RecyclerView.Adapter<BestSaleAdapter.MyViewHolder> {
    private Context context;
    /**
     * Starts as an empty list, so the count is zero before any data is set.
     */
    private List<BestSellerBean> listBeans = new ArrayList<>();
    private Resources res;
    private OnItemClickListener listener;

    public BestSaleAdapter(Context context) {
        this.context = context;
        res = context.getResources();
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //        显示每个item的view
        View view = LayoutInflater.from(context).inflate(R.layout.index_best_sale, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int pos) {
        holder.txtName.setText(listBeans.get(pos).getProductname());
        holder.txtArea.setText("￥" + listBeans.get(pos).getFavorablePrice());
        // The rank is based on 1: position 0 shows "Top1".
        holder.txtNum.setText("Top" + (pos + 1));
        ImageLoader.getInstance().displayImage(listBeans.get(pos).getReportimage(), holder.imgBg, ImageLoaderUtils.getOptions());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until setOnItemClickListener has been called.
                if (listener != null) {
                    listener.onItemClick(pos, listBeans.get(pos));
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        // The null check covers setListBeans(null).
        return listBeans == null ? 0 : listBeans.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtName, txtArea, txtNum;
        ImageView imgBg;
        public MyViewHolder(View view) {
            super(view);
            imgBg = (ImageView) view.findViewById(R.id.imag_background);
            txtName = (TextView) view.findViewById(R.id.txt_name);
            txtArea = (TextView) view.findViewById(R.id.txt_area);
            txtNum = (TextView) view.findViewById(R.id.txt_num);

        }
    }

    public List<BestSellerBean> getListBeans() {
        return listBeans;
    }

    /**
     * Does not redraw; the caller must call notifyDataSetChanged after replacing the list.
     */
    public void setListBeans(List<BestSellerBean> listBeans) {
        this.listBeans = listBeans;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
    this.listener = listener;
}
    public interface OnItemClickListener {
        void onItemClick(int pos, Object object);
    }
}
