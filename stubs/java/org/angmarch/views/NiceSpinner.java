// Stand-in for the NiceSpinner library (org.angmarch.views), written from the app's calls.
package org.angmarch.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A text view showing the selected item of a list, with a drop-down arrow. A tap opens the list
 * under the anchor view (this view unless setShowAnchorView named another); picking an item makes
 * it the selected one and tells the OnItemSelectedListener its position in the list.
 */
public class NiceSpinner extends TextView {

    private final List<Object> mItems = new ArrayList<Object>();
    private int mSelectedIndex;
    private View mAnchorView;
    private AdapterView.OnItemSelectedListener mOnItemSelectedListener;
    private ListPopupWindow mPopup;

    public NiceSpinner(Context context) {
        super(context);
        init();
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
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
                showDropDown();
            }
        });
    }

    /** Replaces the items; the first one becomes the selected one. */
    public <T> void attachDataSource(List<T> list) {
        mItems.clear();
        mItems.addAll(list);
        mSelectedIndex = 0;
        setText(mItems.isEmpty() ? "" : String.valueOf(mItems.get(0)));
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {
        mOnItemSelectedListener = onItemSelectedListener;
    }

    /** Shows the item at index as the selected one. The listener is not called. */
    public void setSelectedIndex(int index) {
        if (index < 0 || index >= mItems.size()) {
            throw new IllegalArgumentException("index " + index + " outside 0.." + (mItems.size() - 1));
        }
        mSelectedIndex = index;
        setText(String.valueOf(mItems.get(index)));
    }

    /** The drop-down opens under this view and takes its width. */
    public void setShowAnchorView(View anchorView) {
        mAnchorView = anchorView;
    }

    private void showDropDown() {
        if (mItems.isEmpty()) {
            return;
        }
        if (mPopup != null && mPopup.isShowing()) {
            mPopup.dismiss();
            return;
        }
        final View anchor = mAnchorView != null ? mAnchorView : this;
        mPopup = new ListPopupWindow(getContext());
        mPopup.setAnchorView(anchor);
        mPopup.setWidth(anchor.getWidth() > 0 ? anchor.getWidth() : ListPopupWindow.WRAP_CONTENT);
        mPopup.setModal(true);
        mPopup.setAdapter(new ArrayAdapter<Object>(getContext(),
                android.R.layout.simple_list_item_1, new ArrayList<Object>(mItems)));
        mPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSelectedIndex(position);
                mPopup.dismiss();
                if (mOnItemSelectedListener != null) {
                    mOnItemSelectedListener.onItemSelected(parent, view, position, id);
                }
            }
        });
        mPopup.show();
    }
}
