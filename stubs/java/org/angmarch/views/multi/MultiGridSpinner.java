// Stand-in for the NiceSpinner library (org.angmarch.views.multi), written from the app's calls.
package org.angmarch.views.multi;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A two-level spinner. A tap opens a drop-down with the main items in a list on the left and the
 * sub items in a grid on the right. Picking a main item tells the OnItemSelectedListener (which
 * usually calls setSubData for it); picking a sub item shows its name here, closes the drop-down
 * and tells the sub-item listener.
 */
public class MultiGridSpinner extends TextView {

    private final List<DataWrap> mData = new ArrayList<DataWrap>();
    private final List<DataWrap> mSubData = new ArrayList<DataWrap>();
    private AdapterView.OnItemSelectedListener mOnItemSelectedListener;
    private AdapterView.OnItemClickListener mSubOnItemClickListener;
    private PopupWindow mPopup;
    private WrapAdapter mMainAdapter;
    private WrapAdapter mSubAdapter;

    public MultiGridSpinner(Context context) {
        super(context);
        init();
    }

    public MultiGridSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER_VERTICAL);
        setSingleLine(true);
        setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopup != null && mPopup.isShowing()) {
                    dismissDropDown();
                } else {
                    showDropDown();
                }
            }
        });
    }

    /** Replaces the main items; the first one's name is shown. */
    public void attachDataSource(List<DataWrap> list) {
        mData.clear();
        mData.addAll(list);
        setText(mData.isEmpty() ? "" : mData.get(0).getName());
        if (mMainAdapter != null) {
            mMainAdapter.notifyDataSetChanged();
        }
    }

    /** Replaces the sub items shown in the grid. */
    public void setSubData(List<DataWrap> list) {
        mSubData.clear();
        if (list != null) {
            mSubData.addAll(list);
        }
        if (mSubAdapter != null) {
            mSubAdapter.notifyDataSetChanged();
        }
    }

    public List<DataWrap> getSubData() {
        return mSubData;
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {
        mOnItemSelectedListener = onItemSelectedListener;
    }

    public void setSubOnItemClickListener(AdapterView.OnItemClickListener subOnItemClickListener) {
        mSubOnItemClickListener = subOnItemClickListener;
    }

    public void dismissDropDown() {
        if (mPopup != null) {
            mPopup.dismiss();
        }
    }

    private void showDropDown() {
        Context context = getContext();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setBackgroundColor(Color.WHITE);

        ListView mainList = new ListView(context);
        mMainAdapter = new WrapAdapter(mData);
        mainList.setAdapter(mMainAdapter);
        mainList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setText(mData.get(position).getName());
                if (mOnItemSelectedListener != null) {
                    mOnItemSelectedListener.onItemSelected(parent, view, position, id);
                }
            }
        });
        content.addView(mainList, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));

        GridView subGrid = new GridView(context);
        subGrid.setNumColumns(3);
        mSubAdapter = new WrapAdapter(mSubData);
        subGrid.setAdapter(mSubAdapter);
        subGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setText(mSubData.get(position).getName());
                dismissDropDown();
                if (mSubOnItemClickListener != null) {
                    mSubOnItemClickListener.onItemClick(parent, view, position, id);
                }
            }
        });
        content.addView(subGrid, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2f));

        int height = (int) (300 * getResources().getDisplayMetrics().density);
        mPopup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
        mPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mPopup.setOutsideTouchable(true);
        mPopup.showAsDropDown(this);
    }

    /** Shows each DataWrap's name as one text cell. */
    private static class WrapAdapter extends BaseAdapter {
        private final List<DataWrap> mItems;

        WrapAdapter(List<DataWrap> items) {
            mItems = items;
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public DataWrap getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            int pad = (int) (10 * parent.getResources().getDisplayMetrics().density);
            tv.setPadding(pad, pad, pad, pad);
            tv.setGravity(Gravity.CENTER);
            tv.setText(mItems.get(position).getName());
            return tv;
        }
    }
}
