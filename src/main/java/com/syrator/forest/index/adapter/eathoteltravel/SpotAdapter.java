/*
 * Lists SpotListBean entries in a RecyclerView as equal-width cards carrying an image, the name
 * and the distance in whole kilometres. The caller fills the adapter with setList and then
 * notifies it. Each card is created a third of the display width minus dp2px(44) wide and is bound
 * to its bean. Each card also gets a click that passes the bound position and bean to the
 * registered OnItemClickListener.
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
import com.syrator.forestqd.index.bean.eathoteltravel.SpotListBean;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SpotAdapter extends RecyclerView.Adapter<SpotAdapter.MyViewHolder>  {

    /**
     * Non-null and empty until setList; getItemCount still guards against a null list passed in
     * later.
     */
    private List<SpotListBean> listBeans = new ArrayList<>();
    private Context context;
    private Resources res;


    public SpotAdapter(Context cc) {
        context = cc;
        res = cc.getResources();
    }



    public class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView txtAddress, txtName,txtDistance;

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
        // The 44 dp is subtracted before dividing, so three cards plus that margin fit across; if
        // the display is 1440 px and dp2px(44) is 176, each card is 1264 / 3 = 421 px, rounded
        // down.
        int tabWidth = (Helper.getDisplayWidth() - Helper.dp2px(44)) / 3;
        params.width = tabWidth; //设置子项view的宽度
        view.setLayoutParams(params);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final SpotListBean foodListBean = listBeans.get(position);
        holder.txtAddress.setText(foodListBean.getName());
        // Truncation means 5.99 shows as 5km.
        int dis = Double.valueOf(foodListBean.getDis()).intValue();
        holder.txtDistance.setText(dis + "km");
        holder.txtName.setText(foodListBean.getName());
        ImageLoader.getInstance().displayImage(foodListBean.getImg(), holder.imageView, ImageLoaderUtils.getOptions());
        // position is fixed when the card is bound, so the click reports that index and the bean
        // captured with it.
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


    public List<SpotListBean> getList() {
        return listBeans;
    }

    /**
     * Replaces the list reference only; notifyDataSetChanged is left to the caller.
     */
    public void setList(List<SpotListBean> list) {
        this.listBeans = list;
    }

    /**
     * Null until setOnItemClickListener is called; onClick checks it, so taps are ignored without
     * one.
     */
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {

        void onItemClick(int position, Object data);

    }



}
