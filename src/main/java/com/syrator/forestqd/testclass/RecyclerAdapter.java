/*
 * Binds a list of ModelBean to fixed-width cards: each card's width is set once when its view is
 * created, and binding only puts the item's title into its name text.
 */
package com.syrator.forestqd.testclass;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.testclass.bean.ModelBean;
import com.syrator.forestqd.util.Helper;

import java.util.List;

/**
 * Horizontal list of AdapterEat's rows: one card per ModelBean showing its title, three cards to
 * the screen width.
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.MyViewHolder> {

    private Context mContext;
    private List<ModelBean> beanList;

    public RecyclerAdapter(Context context, List<ModelBean> beanList) {
        this.mContext = context;
        this.beanList = beanList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.eat_live_travel_sub_item, parent, false);
        // Inflating with the parent (not attached) gives the root view layout params, so this is
        // not null here.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // For example, a 1080 px display where dp2px(44) gives 132 makes (1080 - 132) / 3 = 316 px
        // per card; integer division drops any remainder.
        params.width = (Helper.getDisplayWidth() - Helper.dp2px(44)) / 3;
        view.setLayoutParams(params);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.txtName.setText(beanList.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which keeps onBindViewHolder from indexing it.
        return beanList == null ? 0 : beanList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtName;

        MyViewHolder(View view) {
            super(view);
            txtName = (TextView) view.findViewById(R.id.txt_name);
        }
    }
}
