/*
 * Binds the campaign items held by the base adapter into list rows, each showing a poster image,
 * title, starting price, optional site label and introduction. getView reuses a recycled row when
 * one is passed in and inflates a new one only when it is not. A ViewHolderList kept in the row's
 * tag carries the looked-up child views from one bind to the next.
 */
package com.syrator.forestqd.index.adapter.newindexadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.index.bean.IndexBean;
import com.syrator.forestqd.newstruct.AbsBaseAdapter;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.widgit.MyImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**********************************
 * Title: CampaignAdapter <p/>
 * Description:新首页活动
 **********************************/

public class CampaignAdapter extends AbsBaseAdapter<IndexBean.ZiyingtrainBean> {
    /**
     * Used only to obtain the LayoutInflater in the constructor.
     */
    private Context mContext;
    private LayoutInflater mInfalter;

    /**
     * The inflater is built once here so getView does not fetch a new one for every row.
     */
    public CampaignAdapter(Context context) {
        super();
        mContext = context;
        mInfalter = LayoutInflater.from(mContext);
    }

    /**
     * The id is the row index, not an item key, so an item gets a different id once the list is
     * reordered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolderList viewHolderList;
        // A new row is inflated and its children looked up only when no recycled view is given;
        // later binds read the holder from the tag and skip findViewById.
        if (view == null) {
            viewHolderList = new ViewHolderList();
            view = mInfalter.inflate(R.layout.index_new_campagin_item, viewGroup, false);
            viewHolderList.img = (MyImageView) view.findViewById(R.id.img);
            viewHolderList.txtName = (TextView) view.findViewById(R.id.txt_name);
            viewHolderList.txtPrice = (TextView) view.findViewById(R.id.txt_price);
            viewHolderList.txtFrom = (TextView) view.findViewById(R.id.txt_from);
            viewHolderList.txtDicrs = (TextView) view.findViewById(R.id.txt_discr);
            // Set once at creation because the holder and image view survive recycling.
            viewHolderList.img.setRatio(0.714666667f);
            view.setTag(viewHolderList);
        } else {
            viewHolderList = (ViewHolderList) view.getTag();
        }
        ImageLoader.getInstance().displayImage(mData.get(position).getPoster(), viewHolderList.img
                , ImageLoaderUtils.getOptions());
        viewHolderList.txtName.setText(mData.get(position).getTitle());
        // A price of "99" shows as "¥99起"; a null price is concatenated as the text "null".
        viewHolderList.txtPrice.setText("¥"+mData.get(position).getPrice() + "起");
        // Both branches set visibility, since a recycled row may still be GONE from an earlier
        // item with no site.
        if (!StringUtil.isEmpty(mData.get(position).getTheSite())) {
            viewHolderList.txtFrom.setVisibility(View.VISIBLE);
            viewHolderList.txtFrom.setText(mData.get(position).getTheSite());
        } else {
            viewHolderList.txtFrom.setVisibility(View.GONE);
        }
        viewHolderList.txtDicrs.setText(mData.get(position).getIntroduction());
        return view;
    }


    class ViewHolderList {
        MyImageView img;
        TextView txtName;
        TextView txtPrice;
        TextView txtFrom;
        TextView txtDicrs;
    }
}
