/*
 * Binds each news entry to a recycled row of info_new_item, using the ViewHolder pattern so
 * findViewById runs only when a row is first inflated. getView reads the entry at the given
 * position from the inherited mData and fills in its title, source, author, time and introduction.
 * The type label is shown only when the entry has a type. A caller registers a TypeOnClickListener
 * through the setter, and tapping a row's txt_class view passes that entry's type string to it.
 */
package com.syrator.forestqd.find.Infoadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.find.bean.InfoListBean;
import com.syrator.forestqd.newstruct.AbsBaseAdapter;
import com.syrator.forestqd.util.StringUtil;

/**
 * 图文资讯
 *
 */
public class InfoNewAdapter extends AbsBaseAdapter<InfoListBean> {
    private Context mContext;
    private LayoutInflater mInfalter;
    TypeOnClickListener mTypeOnClickListener;

    public InfoNewAdapter(Context context) {
        mContext = context;
        mInfalter = LayoutInflater.from(mContext);
    }
    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolderList viewHolderList;
        // A null convertView means no row is free for reuse: inflate one against parent without
        // attaching it, cache its views in a holder and store the holder as the tag, which the
        // else branch reads back on reuse.
        if (convertView == null) {
            viewHolderList = new ViewHolderList();
            convertView = mInfalter.inflate(R.layout.info_new_item,parent,false);
            viewHolderList.txtName = (TextView)convertView.findViewById(R.id.txt_name);
            viewHolderList.txtTitle= (TextView)convertView.findViewById(R.id.txt_title);
            viewHolderList.txtFrom = (TextView) convertView.findViewById(R.id.txt_from);
            viewHolderList.txtAuth = (TextView) convertView.findViewById(R.id.txt_author);
            viewHolderList.txtDate = (TextView) convertView.findViewById(R.id.txt_date);
            viewHolderList.txtContent = (TextView) convertView.findViewById(R.id.txt_content);
            viewHolderList.txtClass = (TextView) convertView.findViewById(R.id.txt_class);
            convertView.setTag(viewHolderList);
        } else {
            viewHolderList = (ViewHolderList) convertView.getTag();
        }
        // Visibility is set in both branches because a recycled row may still carry the state of
        // the entry it showed before; a type "A" yields the label "A | ".
        if (StringUtil.isEmpty(mData.get(position).getInfoType())){
            viewHolderList.txtName.setVisibility(View.GONE);
        }else {
            String strHead = mData.get(position).getInfoType()+" | ";
            viewHolderList.txtName.setVisibility(View.VISIBLE);
            viewHolderList.txtName.setText(strHead);
        }
        viewHolderList.txtTitle.setText( mData.get(position).getTitle());
        viewHolderList.txtFrom.setText("来源："+mData.get(position).getOrigin());
        viewHolderList.txtAuth.setText("作者："+mData.get(position).getAuthor());
        viewHolderList.txtDate.setText("时间："+mData.get(position).getCreatetime());
        viewHolderList.txtContent.setText(mData.get(position).getIntroduction());
        // Each bind replaces the listener left on the recycled view. The handler reads mData at
        // click time, not bind time, and does nothing when no listener is set or the type is
        // empty.
        viewHolderList.txtClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTypeOnClickListener != null &&
                        !StringUtil.isEmpty(mData.get(position).getInfoType())){
                    mTypeOnClickListener.typeClick(mData.get(position).getInfoType());
                }
            }
        });
        return convertView;
    }
    /**
     * Holds one row's looked-up views; created once per inflated row and reused through the view
     * tag.
     */
    class ViewHolderList {
        TextView txtName;
        TextView txtTitle;
        TextView txtFrom;
        TextView txtAuth;
        TextView txtDate;
        TextView txtContent;
        TextView txtClass;
    }

    /**
     * Receives the non-empty type string of the row whose class label was tapped.
     */
    public interface TypeOnClickListener{
        void typeClick(String type);
    }

    public TypeOnClickListener getmTypeOnClickListener() {
        return mTypeOnClickListener;
    }

    public void setmTypeOnClickListener(TypeOnClickListener mTypeOnClickListener) {
        this.mTypeOnClickListener = mTypeOnClickListener;
    }
}
