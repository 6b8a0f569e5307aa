/*
 * Renders HotelListBean entries as RecyclerView cards, each a third of the screen width less a
 * margin, with an image, the name and the distance in whole kilometres. setList supplies the data,
 * and the caller then notifies the adapter. onCreateViewHolder inflates and sizes each card, and
 * onBindViewHolder fills it. It also attaches a click handler that forwards the bound position and
 * bean to the OnItemClickListener, if one is set.
 */
package com.syrator.forest.index.adapter.eathoteltravel;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrator.forest.R;
import com.syrator.forest.index.bean.eathoteltravel.HotelListBean;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HotelAdapter extends RecyclerView.Adapter<HotelAdapter.MyViewHolder>  {

    /**
     * Empty by default, so nothing is shown until setList; a null list is counted as zero items.
     */
    private List<HotelListBean> listBeans = new ArrayList<>();
    private Context context;
    private Resources res;


    public HotelAdapter(Context cc) {
        context = cc;
        res = cc.getResources();
    }



    public class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView txtAddress, txtName, txtDistance;

        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imag_product);
            txtAddress = view.findViewById(R.id.txt_address);
            txtName = view.findViewById(R.id.txt_name);
            txtDistance = view.findViewById(R.id.txt_distance);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.eat_live_travel_sub_item, parent, false);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // For example, a 720 px wide display with dp2px(44) returning 88 gives (720 - 88) / 3 =
        // 210 px per card; any remainder of the division is dropped.
        int tabWidth = (Helper.getDisplayWidth() - Helper.dp2px(44)) / 3;
        params.width = tabWidth; //设置子项view的宽度
        view.setLayoutParams(params);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final HotelListBean foodListBean = listBeans.get(position);
        holder.txtAddress.setText(foodListBean.getName());
        // The distance is cut to an int, not rounded: 0.7 becomes 0km.
        int dis = Double.valueOf(foodListBean.getDis()).intValue();
        holder.txtDistance.setText(dis + "km");
        holder.txtName.setText(foodListBean.getName());
        ImageLoader.getInstance().displayImage(foodListBean.getImg(), holder.imageView, ImageLoaderUtils.getOptions());
        // A fresh listener is set on each bind, replacing the one left from the view's previous
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, foodListBean);
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        return listBeans == null ? 0 : listBeans.size();
    }


    public List<HotelListBean> getList() {
        return listBeans;
    }

    /**
     * The RecyclerView is not told of the new list here; the caller must notify it.
     */
    public void setList(List<HotelListBean> list) {
        this.listBeans = list;
    }


    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {

        void onItemClick(int position, Object data);

    }


}
