/*
 * Binds the product items held by the base adapter into rows showing an image, name, discounted
 * price and site. Rows are reused when the list passes back a recycled view. A ViewHolderList kept
 * in the view tag holds the child views so they are looked up only once per inflated row.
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
import com.syrator.forestqd.widgit.MyImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**********************************
 * Title: ProductAdapter <p/>
 * Description:新首页精品农货
 **********************************/

public class ProductAdapter extends AbsBaseAdapter<IndexBean.ProductBean> {
    private Context mContext;
    private LayoutInflater mInfalter;

    public ProductAdapter(Context context) {
        super();
        mContext = context;
        mInfalter = LayoutInflater.from(mContext);

    }

    /**
     * The position is used as the id, so an item's id changes whenever the list is reordered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolderList viewHolderList;
        // The holder is created and filled only for a newly inflated row; recycled rows read it
        // back from their tag.
        if (view == null) {
            viewHolderList = new ViewHolderList();
            view = mInfalter.inflate(R.layout.index_new_product_item, viewGroup, false);
            viewHolderList.img = (MyImageView) view.findViewById(R.id.img);
            viewHolderList.txtName = (TextView) view.findViewById(R.id.txt_name);
            viewHolderList.txtPrice = (TextView) view.findViewById(R.id.txt_price);
            viewHolderList.txtFrom = (TextView) view.findViewById(R.id.txt_from);
            // Set at creation only, because the image view is reused by later binds.
            viewHolderList.img.setRatio(1f);
            view.setTag(viewHolderList);
        } else {
            viewHolderList = (ViewHolderList) view.getTag();
        }
        // Each bind reloads the image from getReportimage, replacing whatever the recycled row
        // showed.
        ImageLoader.getInstance().displayImage(mData.get(position).getReportimage(), viewHolderList.img
                , ImageLoaderUtils.getOptions());
        viewHolderList.txtName.setText(mData.get(position).getName());
        // The shown price is the favorable price, for example "¥25" for a value of "25"; a null
        // value is concatenated as the text "null".
        viewHolderList.txtPrice.setText("¥" + mData.get(position).getFavorablePrice());
        // Always set, never hidden.
        viewHolderList.txtFrom.setText(mData.get(position).getTheSite());
        return view;
    }


    class ViewHolderList {
        MyImageView img;
        TextView txtName;
        TextView txtPrice;
        TextView txtFrom;
    }
}
