/*
 * Renders followed items in one row layout that switches between two sections: types "8" and "9"
 * show the business section with title, abbreviation, time and summary, and every other type shows
 * the product section with picture, name, shop and formatted price. The items come from mData held
 * by AbsBaseAdapter, and each row's views are found once and cached in a ViewHolderList tag. Type
 * "9" also shows the initiator, while type "8" hides that field.
 */
package com.syrator.forestqd.mine.follow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.newstruct.AbsBaseAdapter;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.view.flowlayout.TagFlowLayout;

public class FollowAdapter extends AbsBaseAdapter<FollowBean> {

    private LayoutInflater mInfalter;
    private Context mContext;
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow an item when the data changes
        // order.
        return position;
    }

    public FollowAdapter(Context context){
        this.mContext=context;
        mInfalter=LayoutInflater.from(mContext);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderList viewHolderList;
        // Only a freshly inflated row has its views looked up; a recycled row takes its holder
        // from the tag.
        if (convertView == null) {
            viewHolderList = new ViewHolderList();
            convertView = mInfalter.inflate(R.layout.follow_item, parent, false);
            viewHolderList.imgProduct=(ImageView) convertView.findViewById(R.id.img_product);
            viewHolderList.txtProductName=(TextView) convertView.findViewById(R.id.prod__name);
            viewHolderList.txtShopName=(TextView) convertView.findViewById(R.id.shop_name);
            viewHolderList.txtPrice=(TextView) convertView.findViewById(R.id.price);
            viewHolderList.lineTag=(LinearLayout) convertView.findViewById(R.id.line_tag);
            viewHolderList.tagFlowLayout=(TagFlowLayout) convertView.findViewById(R.id.id_flowlayout);
            viewHolderList.linePro=(LinearLayout)convertView.findViewById(R.id.line_product);
            viewHolderList.lineBusiness=(LinearLayout)convertView.findViewById(R.id.line_business);
            viewHolderList.txtTitle=(TextView)convertView.findViewById(R.id.txt_title);
            viewHolderList.txtShop=(TextView) convertView.findViewById(R.id.txt_shop);
            viewHolderList.txtDate=(TextView)convertView.findViewById(R.id.txt_date);
            viewHolderList.txtName=(TextView)convertView.findViewById(R.id.txt_name);
            viewHolderList.txtContent=(TextView) convertView.findViewById(R.id.txt_content);
            // These three visibilities are set only at inflation and never changed in later binds,
            // so they hold for every reuse of the row.
            convertView.findViewById(R.id.view_divid).setVisibility(View.GONE);
            convertView.findViewById(R.id.view_line).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.txt_tag).setVisibility(View.GONE);
            convertView.setTag(viewHolderList);
        } else {
            viewHolderList = (ViewHolderList) convertView.getTag();
        }
        // getType must not return null because equals is called on it; any type other than "8" or
        // "9", such as "1", falls to the product branch.
        FollowBean productListBean=mData.get(position);
        if(productListBean.getType().equals("8")||productListBean.getType().equals("9")){
            // Both sections get an explicit visibility on every bind because a recycled row may
            // last have shown the other kind of item.
            viewHolderList.linePro.setVisibility(View.GONE);
            viewHolderList.lineBusiness.setVisibility(View.VISIBLE);
            viewHolderList.txtTitle.setText(productListBean.getName());
            viewHolderList.txtShop.setText(productListBean.getAbbreviation());
            viewHolderList.txtDate.setText(productListBean.getTime());
            viewHolderList.txtContent.setText(productListBean.getSummary());
            // txtName is set in both branches for the same reuse reason; a row that showed a type
            // "9" item keeps its old initiator text, but hidden, when rebound to type "8".
            if(productListBean.getType().equals("8")){
                viewHolderList.txtName.setVisibility(View.GONE);
            }else{
                viewHolderList.txtName.setVisibility(View.VISIBLE);
                viewHolderList.txtName.setText(productListBean.getInitiator());
            }
        }else{
            viewHolderList.linePro.setVisibility(View.VISIBLE);
            viewHolderList.lineBusiness.setVisibility(View.GONE);
            // The picture is loaded only for product rows, so business rows leave imgProduct with
            // whatever it last displayed.
            ImageLoader.getInstance().displayImage(productListBean.getPicture(), viewHolderList.imgProduct,ImageLoaderUtils.getOptions());
            viewHolderList.txtProductName.setText(productListBean.getName());
            viewHolderList.txtShopName.setText(productListBean.getShopName());
            viewHolderList.txtPrice.setText(Helper.getPriceFormat(productListBean.getPrice()));
        }
        return convertView;
    }
    /**
     * Caches the views of one inflated row, covering both the product and the business section.
     */
    class ViewHolderList {
        ImageView imgProduct;
        TextView txtProductName;
        TextView txtShopName;
        TextView txtPrice;
        LinearLayout lineTag;
        TagFlowLayout tagFlowLayout;
        LinearLayout linePro,lineBusiness;
        TextView txtTitle;
        TextView txtShop;
        TextView txtDate;
        TextView txtName,txtContent;
    }

}
