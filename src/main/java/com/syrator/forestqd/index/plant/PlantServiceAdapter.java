/*
 * Backs a list of plant service options with PlantInfoBean.ServiceBean items, showing each name in
 * a single text view and marking selected entries with inverted colours. Callers pass the row
 * layout, hand the list in with setServiceBeans and then notify the adapter. Rows are inflated
 * once and reused through a ViewHolder kept in the view tag.
 */
package com.syrator.forestqd.index.plant;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.index.bean.plantdetail.PlantInfoBean;

import java.util.List;

public class PlantServiceAdapter extends BaseAdapter{
    private Context mContext;
    private LayoutInflater mInfalter;
    /**
     * Row layout inflated for every new row; it must contain a TextView with id txt_name, which
     * getView looks up.
     */
    int layout;
    List<PlantInfoBean.ServiceBean> serviceBeans;

    class ViewHolder{
        TextView txtName;
    }
    public PlantServiceAdapter(Context mContext,int layout){
        this.mContext=mContext;
        this.layout=layout;
        mInfalter=LayoutInflater.from(mContext);
    }
    public PlantServiceAdapter(Context mContext,int layout,int t){
        this.mContext=mContext;
        this.layout=layout;
        mInfalter=LayoutInflater.from(mContext);
    }
    public List<PlantInfoBean.ServiceBean> getServiceBeans() {
        return serviceBeans;
    }

    public void setServiceBeans(List<PlantInfoBean.ServiceBean> serviceBeans) {
        this.serviceBeans = serviceBeans;
    }
    @Override
    public int getCount() {
        // Before setServiceBeans is called the list is null, so the adapter reports no rows
        // instead of failing.
        if(serviceBeans==null)return 0;
        return serviceBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return serviceBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Recycled rows carry their ViewHolder in the tag, so findViewById runs only when a row is
        // first inflated.
        if(convertView==null){
            viewHolder=new ViewHolder();
            convertView=mInfalter.inflate(layout,parent,false);
            viewHolder.txtName=(TextView)convertView.findViewById(R.id.txt_name);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)convertView.getTag();
        }
        // Both branches set text colour, background and padding, so a reused row never keeps the
        // look of the item it showed before. Padding is set after the background because a
        // drawable background can bring its own padding.
        if(serviceBeans.get(position).isSelect()){
            viewHolder.txtName.setBackgroundColor(Color.RED);
            viewHolder.txtName.setTextColor(Color.WHITE);
            viewHolder.txtName.setPadding(0, 10, 0, 10);
        }else{
            viewHolder.txtName.setTextColor(Color.RED);
            viewHolder.txtName.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.pop_item_shape_bg_un));
            viewHolder.txtName.setPadding(0, 10, 0, 10);
        }
        viewHolder.txtName.setText(serviceBeans.get(position).getName());
        return convertView;
    }


}
