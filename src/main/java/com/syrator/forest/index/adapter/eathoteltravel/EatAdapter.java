/*
 * Shows a list of FoodListBean entries in a RecyclerView, each as a fixed-width card with an
 * image, the name and the distance in whole kilometres. Callers hand the list in with setList and
 * then notify the adapter. onCreateViewHolder sizes each card to a third of the usable screen
 * width. onBindViewHolder fills the card and wires a click that reports the position and bean to
 * the listener set through setOnItemClickListener.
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
import com.syrator.forest.index.bean.eathoteltravel.FoodListBean;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class EatAdapter extends RecyclerView.Adapter<EatAdapter.MyViewHolder>  {

    /**
     * Starts empty, so getItemCount is 0 before setList is called; setList may replace it with
     * null, which getItemCount also treats as empty.
     */
    private List<FoodListBean> listBeans = new ArrayList<>();
    private Context context;
    private Resources res;


    public EatAdapter(Context cc) {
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
        // The division is on integers: with a 1080 px display and dp2px(44) giving 132, each card
        // is (1080 - 132) / 3 = 316 px wide.
        int tabWidth = (Helper.getDisplayWidth() - Helper.dp2px(44)) / 3;
        params.width = tabWidth; //设置子项view的宽度
        view.setLayoutParams(params);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final FoodListBean foodListBean = listBeans.get(position);
        holder.txtAddress.setText(foodListBean.getName());
        // intValue truncates toward zero, so a distance of 2.9 shows as 2km.
        int dis = Double.valueOf(foodListBean.getDis()).intValue();
        holder.txtDistance.setText(dis+"km");
        holder.txtName.setText(foodListBean.getName());
        ImageLoader.getInstance().displayImage(foodListBean.getImg(), holder.imageView, ImageLoaderUtils.getOptions());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set after binding still
                // receives clicks; before one is set, clicks do nothing.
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


    public List<FoodListBean> getList() {
        return listBeans;
    }

    /**
     * Stores the caller's list as is, without notifying; call notifyDataSetChanged afterwards so
     * the RecyclerView rebinds.
     */
    public void setList(List<FoodListBean> list) {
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
