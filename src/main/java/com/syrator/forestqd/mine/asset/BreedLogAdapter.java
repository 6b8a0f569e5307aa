package com.syrator.forestqd.mine.asset;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrator.forestqd.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the grow log of one adopted asset: each row shows the date of an entry and what was done.
 */
public class BreedLogAdapter extends BaseAdapter {
    private LayoutInflater mInfalter;
    private Context mContext;
    List<BreedLogBean.BreedListBean> mListBeans = new ArrayList<>();

    public BreedLogAdapter(Context context) {
        this.mContext = context;
        mInfalter = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A page without a breedList leaves the list null, which shows as empty.
        return mListBeans == null ? 0 : mListBeans.size();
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
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInfalter.inflate(R.layout.breed_log_item, parent, false);
            viewHolder.txtDate = (TextView) convertView.findViewById(R.id.txt_date);
            viewHolder.txtContent = (TextView) convertView.findViewById(R.id.txt_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        BreedLogBean.BreedListBean breedListBean = mListBeans.get(position);
        viewHolder.txtDate.setText(breedListBean.getBreedDate());
        viewHolder.txtContent.setText(breedListBean.getContext());
        return convertView;
    }

    class ViewHolder {
        TextView txtDate;
        TextView txtContent;
    }

    public List<BreedLogBean.BreedListBean> getmListBeans() {
        return mListBeans;
    }

    /**
     * Replaces the list reference instead of copying it, so later appends through getmListBeans
     * go into the server's page list. Callers call notifyDataSetChanged.
     */
    public void setmListBeans(List<BreedLogBean.BreedListBean> mListBeans) {
        this.mListBeans = mListBeans;
    }
}
