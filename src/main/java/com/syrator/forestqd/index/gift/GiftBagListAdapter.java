/*
 * Fills gift bag rows from the adapter's mData list, inherited from AbsBaseAdapter, and sends the
 * exchange tap either to login or to the exchange submission screen. getView inflates
 * gift_bag_item only when no recycled row is passed in, keeps a ViewHolder in the view's tag, then
 * loads the image and four texts for the position. The exchange handler reads mData again when
 * tapped and copies fields into an ExchangeGoodBean for SubmitExchangeActivity.launch.
 * ViewHolder's fields are filled by ButterKnife.bind in its constructor.
 */
package com.syrator.forestqd.index.gift;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.Login.LoginActivity;
import com.syrator.forestqd.R;
import com.syrator.forestqd.index.bean.GiftBagBean;
import com.syrator.forestqd.index.platformact.ExchangeGoodBean;
import com.syrator.forestqd.index.platformact.SubmitExchangeActivity;
import com.syrator.forestqd.newstruct.AbsBaseAdapter;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class GiftBagListAdapter extends AbsBaseAdapter<GiftBagBean> {
    private Context mContext;
    private LayoutInflater mInfalter;
    /**
     * The context is used both to inflate rows and to start activities from click handlers, so it
     * is kept for the adapter's whole lifetime.
     */
    public GiftBagListAdapter(Context context)
    {
        mContext = context;
        mInfalter = LayoutInflater.from(mContext);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it changes whenever rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means there is no recycled row; otherwise the holder stored in the tag at
        // inflation is reused, which avoids looking up the child views again.
        if (view == null) {
            view = mInfalter.inflate(R.layout.gift_bag_item, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        GiftBagBean giftBagBean = mData.get(position);
        // The image loads asynchronously with the shared options; calling displayImage on a reused
        // ImageView points it at this row's URL.
        ImageLoader.getInstance().displayImage(giftBagBean.getReportimage(), viewHolder.imgGood, ImageLoaderUtils.getOptions());
        viewHolder.txtName.setText(giftBagBean.getName());
        viewHolder.txtShop.setText(giftBagBean.getSummary());
        viewHolder.txtLocal.setText(giftBagBean.getShopName());
        viewHolder.txtSite.setText(giftBagBean.getStationName());
        // A new listener replaces the previous one on every call, so a recycled row always acts on
        // the position it currently shows.
        viewHolder.txtExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login state is checked at tap time from the static AppApplication.isLogin, so
                // logging in changes the result without rebinding rows.
                if (!AppApplication.isLogin) {
                    Intent i = new Intent();
                    i.setClass(mContext, LoginActivity.class);
                    mContext.startActivity(i);
                } else {
                    // The summary goes into sales, the shop name into buyinfoName and the gift ID
                    // into productId for the exchange screen.
                    ExchangeGoodBean exchangeGoodBean = new ExchangeGoodBean();
                    exchangeGoodBean.setName(mData.get(position).getName());
                    exchangeGoodBean.setImg(mData.get(position).getReportimage());
                    exchangeGoodBean.setBuyinfoName(mData.get(position).getShopName());
                    exchangeGoodBean.setSales(mData.get(position).getSummary());
                    exchangeGoodBean.setProductId(mData.get(position).getID());
                    SubmitExchangeActivity.launch(mContext, exchangeGoodBean);

                }
            }
        });
        return view;
    }

    /**
     * getView uses this holder only as the object stored in the row's tag; its bound fields are
     * what matter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        @Bind(R.id.img_good)
        ImageView imgGood;
        @Bind(R.id.txt_name)
        TextView txtName;
        @Bind(R.id.txt_shop)
        TextView txtShop;
        @Bind(R.id.txt_local)
        TextView txtLocal;
        @Bind(R.id.txt_site)
        TextView txtSite;
        @Bind(R.id.txt_exchange)
        TextView txtExchange;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
