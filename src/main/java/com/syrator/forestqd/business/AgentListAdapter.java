/*
 * Adapts a list of AgentBean items to rows of the agent list, each showing an image, a title, a
 * short partner name and a creation time. The data list mData is held by AbsBaseAdapter and filled
 * by AgentFragment through setData and addData. getView reuses recycled rows through a
 * ViewHolderList kept in the row's tag, then fills every view from the item at that position, so
 * no value from a recycled row is left behind.
 */
package com.syrator.forestqd.business;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syrator.forestqd.R;
import com.syrator.forestqd.newstruct.AbsBaseAdapter;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.syrator.forestqd.widgit.MyImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AgentListAdapter extends AbsBaseAdapter<AgentBean> {

    //    0 图片地址（img)  1标题（Title) 2 创建时间(createtime)  3 合作主     （abbreviation)
    private Context mContext;
    private LayoutInflater mInfalter;

    public AgentListAdapter(Context context) {
        this.mContext = context;
        this.mInfalter = LayoutInflater.from(this.mContext);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids are not stable when the data is replaced.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderList viewHolderList = null;
        // A new row is inflated and its holder stored in the tag; a recycled row already carries
        // its holder there.
        if (convertView == null) {
            convertView = mInfalter.inflate(R.layout.agent_list_item, parent, false);
            viewHolderList = new ViewHolderList(convertView);
            convertView.setTag(viewHolderList);
        } else {
            viewHolderList = (ViewHolderList) convertView.getTag();
        }

        // The same fixed ratio is set on every call, for new and recycled rows alike.
        viewHolderList.img.setRatio(0.51594204f);
        // Starts an image load into this row's view, replacing whatever image a recycled row
        // showed.
        ImageLoader.getInstance().displayImage(mData.get(position).getImg(), viewHolderList.img, ImageLoaderUtils.getOptions());

        viewHolderList.txtDate.setText(mData.get(position).getCreatetime());
        viewHolderList.txtShop.setText(mData.get(position).getAbbreviation());
        viewHolderList.txtTitle.setText(mData.get(position).getTitle());

        return convertView;
    }

    class ViewHolderList {
        @Bind(R.id.img)
        MyImageView img;
        @Bind(R.id.txt_title)
        TextView txtTitle;
        @Bind(R.id.txt_shop)
        TextView txtShop;
        @Bind(R.id.txt_date)
        TextView txtDate;

        /**
         * Binds the four row fields from the inflated view, so the holder must be built after
         * inflation.
         */
        ViewHolderList(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
