/*
 * Fills a list of exchangeable gift goods: each row shows the product image, name, claimed count
 * and price, and carries an exchange button. The owner supplies the data through setmListBeans.
 * The button sends a logged-out user to the login screen and otherwise opens the order submission
 * screen with the chosen item serialized to JSON.
 */
package com.syrator.forestqd.index.platformact;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.Login.LoginActivity;
import com.syrator.forestqd.R;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ExchangeAdapter extends BaseAdapter{
    private Context mContext;
    private LayoutInflater mInfalter;
    /**
     * Shared with the owning screen, which reads it through getmListBeans and appends later pages
     * to this same list in place.
     */
    List<ExchangeGoodBean> mListBeans;

    class ViewHolder{//优化内存，加载图片
        ImageView imgProduct,imgBuy;
        TextView txtProductName,txtSaled,txtPrice;
    }
    public ExchangeAdapter(Context mContext){
        this.mContext=mContext;
        mInfalter=LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        if(mListBeans==null)return 0;
        return mListBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mListBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Views are looked up once per inflated row and kept in the ViewHolder tag, so recycled
        // rows skip findViewById.
        if(convertView==null){
            viewHolder=new ViewHolder();
            convertView=mInfalter.inflate(R.layout.exchange_item,parent,false);
            viewHolder.imgProduct=(ImageView)convertView.findViewById(R.id.img_good);
            viewHolder.txtProductName=(TextView)convertView.findViewById(R.id.txt_name);
            viewHolder.txtSaled=(TextView)convertView.findViewById(R.id.txt_sale_num);
            viewHolder.txtPrice=(TextView)convertView.findViewById(R.id.txt_price);
            viewHolder.imgBuy=(ImageView)convertView.findViewById(R.id.img_exchange);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)convertView.getTag();
        }
        // Final so the click listener below can capture the item for this position.
        final ExchangeGoodBean productListBean=mListBeans.get(position);
        ImageLoader.getInstance().displayImage(productListBean.getReportimage(), viewHolder.imgProduct, ImageLoaderUtils.getOptions());
        viewHolder.txtProductName.setText(productListBean.getName());
        // For sales 12 and favorable price 9.9 the row reads 已领：12份 and ¥9.9.
        viewHolder.txtSaled.setText("已领："+productListBean.getSales()+"份");
        viewHolder.txtPrice.setText("¥"+productListBean.getFavorablePrice());
        // The listener is replaced on every bind, so a recycled button always acts on the item it
        // now shows, not the one the row was first built for.
        viewHolder.imgBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AppApplication.isLogin is read at click time, so a login made after the row was
                // bound takes effect without rebinding.
                if(!AppApplication.isLogin){//先登录
                    Intent i=new Intent();
                    i.setClass(mContext, LoginActivity.class);
                    mContext.startActivity(i);
                }else{
                    //跳到提交订单页面
                    Intent i=new Intent(mContext,SubmitExchangeActivity.class);
                    i.putExtra("exchangeGoodBean", JSON.toJSONString(productListBean));
                    mContext.startActivity(i);
                }
            }
        });
        return convertView;
    }

    public List<ExchangeGoodBean> getmListBeans() {
        return mListBeans;
    }

    public void setmListBeans(List<ExchangeGoodBean> mListBeans) {
        this.mListBeans = mListBeans;
    }
}
