/*
 * Shows a list of CooperateBean items, one inflated cooperate_list_item row each, with title,
 * shop, date, name and summary text. getView reuses recycled rows through a ViewHolderList kept in
 * the row's tag. It reads each item from the mData list inherited from AbsBaseAdapter. The first
 * row also shows a tag view and indents its title.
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

/**
 * Rows are read from the inherited mData by position, so mData must hold at least as many items as
 * the adapter reports.
 */
public class CooperateListAdapter extends AbsBaseAdapter<CooperateBean> {
    private Context mContext;
    private LayoutInflater mInfalter;

    public CooperateListAdapter(Context context) {
        mContext = context;
        mInfalter = LayoutInflater.from(mContext);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolderList holder = null;
        // A row is inflated and bound only when there is no recycled view. Otherwise the holder
        // stored in the tag skips the view lookups.
        if (convertView == null) {
            convertView = mInfalter.inflate(R.layout.cooperate_list_item,
                    parent, false);
            holder = new ViewHolderList(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderList) convertView.getTag();
        }
         // the first item shows the tag in front of its title
         if (position==0){
              // Both branches must set the tag's visibility because rows are recycled. A view
              // first used at position 0 and reused lower down would otherwise keep its tag
              // visible.
              holder.txtTag.setVisibility(View.VISIBLE);
             holder.txtTitle.setText("        " + mData.get(position).getTitle());
         }else {
             holder.txtTag.setVisibility(View.GONE);
             holder.txtTitle.setText(mData.get(position).getTitle());
         }
        holder.txtDate.setText(mData.get(position).getCreatetime());
        holder.txtName.setText(mData.get(position).getInitiator());
        holder.txtShop. setText(mData.get(position).getAbbreviation());
        holder.txtContent.setText(mData.get(position).getSummary());

        return convertView;
    }

    /**
     * ButterKnife.bind fills these fields through the generated ViewHolderList binder, so the
     * fields cannot be private.
     */
    class ViewHolderList {
        @Bind(R.id.txt_title)
         TextView txtTitle;
        @Bind(R.id.txt_shop)
         TextView txtShop;
        @Bind(R.id.txt_date)
         TextView txtDate;
        @Bind(R.id.txt_name)
         TextView txtName;
        @Bind(R.id.txt_content)
         TextView txtContent;
        @Bind(R.id.txt_tag)
        TextView txtTag;
        ViewHolderList(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
