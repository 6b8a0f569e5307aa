/*
 * Shows num rows (10 by default), each inflated from the constructor's layout. Each row's reserve
 * image opens ReserveTicketActivity through an Intent started from the adapter's context. Rows
 * carry no per-item data, so every row opens the same screen with no extras.
 */
package com.syrator.forest.testclass;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrator.forest.R;
import com.syrator.forestqd.index.travel.ReserveTicketActivity;

import java.util.List;

public class TicketAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInfalter;
    int layout;
    int num = 10;
    List<String> mProductBeans;

    public TicketAdapter(Context context, int layout) {
        mContext = context;
        this.layout = layout;
        mInfalter=LayoutInflater.from(mContext);
    }

    public TicketAdapter(Context context, int layout, int num) {
        mContext = context;
        this.layout = layout;
        this.num=num;
        mInfalter=LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // Driven by num, not by any list size.
        return num;
    }

    @Override
    public Object getItem(int position) {
        return mProductBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView==null){
            viewHolder=new ViewHolder();
            // Only the reserve image is looked up. It is found once per inflated row and then
            // reached through the tag.
            convertView=mInfalter.inflate(layout,parent,false);
            viewHolder.imgReserve= (ImageView) convertView.findViewById(R.id.img_reserve);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) convertView.getTag();
        }
        // Reassigned on every bind, including recycled rows; the listener does not depend on
        // position.
        viewHolder.imgReserve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On Android, starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK, which is not set here. So mContext needs to be an
                // Activity.
                Intent mIntent=new Intent(mContext, ReserveTicketActivity.class);
                mContext.startActivity(mIntent);
            }
        });

        return convertView;
    }
    class ViewHolder {
        GridView mgGridView;
        ImageView imgReserve;
        TextView txtProductName;
    }
}
