/*
 * Binds IconBean items into grid or list cells that show an icon and a name. The icon comes from a
 * remote URL when the item has one and from a local drawable resource otherwise. Rows are
 * recycled, with a ViewHolderList stored as the view tag.
 */
package com.syrator.forestqd.index.adapter.newindexadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.index.bean.IconBean;
import com.syrator.forestqd.newstruct.AbsBaseAdapter;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.syrator.forestqd.util.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class IconAdapter  extends AbsBaseAdapter<IconBean>{
    private Context mContext;
    private LayoutInflater mInfalter;

    public IconAdapter(Context context) {
        super();
        mContext = context;
        mInfalter = LayoutInflater.from(mContext);
    }

    /**
     * The id is the position, so it does not stay with an item if the data changes order.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolderList viewHolderList;
        // Inflates and looks up the children only for a fresh row; a recycled row reuses the
        // holder from its tag.
        if (view == null) {
            viewHolderList = new ViewHolderList();
            view = mInfalter.inflate(R.layout.icon_type_item, viewGroup, false);
            viewHolderList.img = (ImageView) view.findViewById(R.id.img);
            viewHolderList.txtName = (TextView) view.findViewById(R.id.txt_name);
            view.setTag(viewHolderList);
        } else {
            viewHolderList = (ViewHolderList) view.getTag();
        }
        // Either branch replaces the image, so a recycled cell never keeps the previous item's
        // icon. When StringUtil.isEmpty reports the URL as empty, getImgSrc is used as a drawable
        // resource id.
        if(!StringUtil.isEmpty(mData.get(position).getUrl())){
            ImageLoader.getInstance().displayImage(mData.get(position).getUrl(),viewHolderList.img,
                    ImageLoaderUtils.getOptions());
        }else{
            viewHolderList.img.setImageResource(mData.get(position).getImgSrc());
        }
        viewHolderList.txtName.setText(mData.get(position).getName());
        return view;
    }


    class ViewHolderList {
        ImageView img;
        TextView txtName;
    }
}
