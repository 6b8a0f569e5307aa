package com.syrator.forestqd.widgit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.angmarch.views.multi.DataWrap;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down chooser shown as a text label. A tap on the label opens a panel under it with every
 * entry as a tag; a tap on a tag shows that entry's name in the label, closes the panel and tells
 * the listener. The label starts with the text given in the layout.
 */
public class SpinnerTag extends TextView {

    /**
     * Called when an entry is picked: the tag view, its index in the data, the tag panel and the
     * entry. The return value is passed back as the tag click's result.
     */
    public interface SpinnerOnItemClickListener {
        boolean onSpinnerClick(View view, int position, FlowLayout parent, DataWrap dataWrap);
    }

    private final List<DataWrap> subData = new ArrayList<DataWrap>();
    private SpinnerOnItemClickListener mySpinnerClickListener;
    private PopupWindow popupWindow;

    public SpinnerTag(Context context) {
        this(context, null);
    }

    public SpinnerTag(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    showTags();
                }
            }
        });
    }

    public void setMySpinnerClickListener(SpinnerOnItemClickListener mySpinnerClickListener) {
        this.mySpinnerClickListener = mySpinnerClickListener;
    }

    /**
     * Replaces the entries. The list is copied; an open panel is closed.
     */
    public void setSubData(List<DataWrap> data) {
        subData.clear();
        if (data != null) {
            subData.addAll(data);
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void showTags() {
        if (subData.isEmpty()) {
            return;
        }
        final Context context = getContext();
        final List<DataWrap> shown = new ArrayList<DataWrap>(subData);
        final float density = context.getResources().getDisplayMetrics().density;
        final TagFlowLayout flowLayout = new TagFlowLayout(context, null);
        int pad = (int) (12 * density);
        flowLayout.setPadding(pad, pad, pad, pad);
        flowLayout.setBackgroundColor(Color.WHITE);
        flowLayout.setAdapter(new TagAdapter<DataWrap>(shown) {
            @Override
            public View getView(FlowLayout parent, int position, DataWrap dataWrap) {
                TextView tag = new TextView(context);
                int h = (int) (12 * density);
                int v = (int) (6 * density);
                tag.setPadding(h, v, h, v);
                tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tag.setTextColor(0xFF333333);
                tag.setText(dataWrap.getName());
                return tag;
            }
        });
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                DataWrap dataWrap = shown.get(position);
                setText(dataWrap.getName());
                popupWindow.dismiss();
                if (mySpinnerClickListener != null) {
                    return mySpinnerClickListener.onSpinnerClick(view, position, parent, dataWrap);
                }
                return false;
            }
        });

        popupWindow = new PopupWindow(flowLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background lets a tap outside the panel close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(this);
    }
}
