/*
 * Adapter for a trip itinerary in a ListView, where each TravelItemBean with code 0 is a day
 * header and every other bean is a spot row under the nearest header above it. getView inflates
 * one row layout and shows either its day part or its drag part, depending on the bean. For a
 * header row, getView counts the headers up to that row and writes the "Day N" label back into the
 * bean. Row clicks pass the row position to the AddDeleteListener. remove and insert change the
 * list under mLock and then redraw.
 */
package com.syrator.forestqd.index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.index.bean.travel.TravelItemBean;

import java.util.List;

/**
 * 添加行程Adapter，布局是xml，不用recyclerView
 */
public class AddTravelAdapter extends BaseAdapter {
    private final Object mLock = new Object();
    private Context mContext;
    private LayoutInflater mInfalter;
    int layout;
    /**
     * Counts the day headers bound since the last notifyDataSetChanged. "Day N" is worked out
     * from the headers above the row in getView.
     */
    int DayNum = 0;
    /**
     * State 1 makes the rows read-only by hiding the four action icons in getView; the default is
     * 2.
     */
    private int state = 2;
    List<TravelItemBean> mListBean;

    public AddTravelAdapter(Context mContext,int layout) {
        this.mContext = mContext;
        this.layout = layout;
        // The inflater is created once here and reused by every getView call.
        mInfalter = LayoutInflater.from(mContext);
    }

    public AddTravelAdapter(Context mContext,int layout,int num) {
        this.mContext = mContext;
        this.layout = layout;
        mInfalter = LayoutInflater.from(mContext);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<TravelItemBean> getmListBean() {
        return mListBean;
    }

    /**
     * The list is kept by reference, not copied, so remove and insert change the caller's list
     * too; this setter does not redraw, so the caller must call notifyDataSetChanged.
     */
    public void setmListBean(List<TravelItemBean> mListBean) {
        this.mListBean = mListBean;
    }

    AddDeleteListener addDeleteListener;

    public AddDeleteListener getAddDeleteListener() {
        return addDeleteListener;
    }

    /**
     * Must be set before any row is clicked, because the click handlers call it without a null
     * check.
     */
    public void setAddDeleteListener(AddDeleteListener addDeleteListener) {
        this.addDeleteListener = addDeleteListener;
    }

    /**
     * Does nothing while no list is set; pos must be a valid index of the current list.
     */
    public void remove(int pos) {
        synchronized (mLock) {
            if (mListBean != null) {
                mListBean.remove(pos);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * pos may range from 0 to the list size, where the size appends; the redraw renumbers every
     * day header below the insert point.
     */
    public void insert(TravelItemBean value,int pos) {
        synchronized (mLock) {
            if (mListBean != null) {
                mListBean.add(pos, value);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Runs after super, so the header count restarts on the next layout pass.
        DayNum = 0;
    }

    @Override
    public int getCount() {
        // Reports zero rows until setmListBean supplies a list, so getItem and getView are not
        // reached before then.
        return mListBean == null ? 0 : mListBean.size();
    }

    @Override
    public Object getItem(int position) {
        return mListBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInfalter.inflate(R.layout.add_travel_day_item, parent, false);
            viewHolder.imgDelete1 = (ImageView) convertView.findViewById(R.id.img_delete1);
            viewHolder.imgDelete2 = (ImageView) convertView.findViewById(R.id.img_delete2);
            viewHolder.imgModify = (ImageView) convertView.findViewById(R.id.img_modify);
            viewHolder.imgAdd = (ImageView) convertView.findViewById(R.id.img_add);
            viewHolder.txtDay = (TextView) convertView.findViewById(R.id.txt_day);
            viewHolder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
            viewHolder.relatDrag = (RelativeLayout) convertView.findViewById(R.id.drag_handle);
            viewHolder.relatDay = (RelativeLayout) convertView.findViewById(R.id.relat_day);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Code 0 marks a day header; any other code is a spot belonging to that day.
        if (mListBean.get(position).getCode() == 0) {
            viewHolder.relatDay.setVisibility(View.VISIBLE);
            viewHolder.relatDrag.setVisibility(View.GONE);
            // Listeners are set again on every bind because rows are recycled, and each one
            // captures this row's position.
            viewHolder.imgDelete1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addDeleteListener.deleteDay(position);
                }
            });
            viewHolder.imgAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addDeleteListener.addDaySon(position);
                }
            });
            // The day number is one plus the number of headers before this row; with codes
            // [0,1,0,1,1,0], position 5 sees headers at 0 and 2, so it gets "Day 3".
            int day = 1;
            for (int i = 0; i < position; i++) {
                if (mListBean.get(i).getCode() == 0) {
                    day++;
                }
            }
            viewHolder.txtDay.setText("Day " + day);
            // Storing the label in the bean lets code that reads the list later see the same day
            // name that is on screen.
            mListBean.get(position).setDayName("Day " + day);
            DayNum++;
        } else {
            viewHolder.relatDay.setVisibility(View.GONE);
            viewHolder.relatDrag.setVisibility(View.VISIBLE);
            viewHolder.imgDelete2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addDeleteListener.deleteDaySon(position);
                }
            });
            viewHolder.imgModify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addDeleteListener.modifyDaySon(position);
                }
            });
            viewHolder.txtName.setText(mListBean.get(position).getSpotsname());
        }

        //        设置状态
        if (state == 1) {
            viewHolder.imgDelete1.setVisibility(View.INVISIBLE);
            viewHolder.imgDelete2.setVisibility(View.INVISIBLE);
            viewHolder.imgModify.setVisibility(View.INVISIBLE);
            viewHolder.imgAdd.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Positions are the adapter positions at bind time: deleteDay and addDaySon come from header
     * rows, and deleteDaySon and modifyDaySon come from spot rows.
     */
    public interface AddDeleteListener {
        void deleteDay(int pos);

        void deleteDaySon(int pos);

        void modifyDaySon(int pos);

        void addDaySon(int pos);
    }

    /**
     * Kept in the row's tag so that findViewById runs only once for each inflated row.
     */
    class ViewHolder {
        ImageView imgDelete1, imgDelete2;
        ImageView imgModify;
        ImageView imgAdd;
        TextView txtName;
        TextView txtDay;
        RelativeLayout relatDrag, relatDay;
    }
}
