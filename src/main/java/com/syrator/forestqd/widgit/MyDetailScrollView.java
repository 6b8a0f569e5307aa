package com.syrator.forestqd.widgit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports its vertical scroll position to a listener on every scroll change.
 * The detail screens use it to fade their title bar in as the page scrolls.
 */
public class MyDetailScrollView extends ScrollView {

    /**
     * Receives the new scrollY, in pixels from the top, after each scroll change.
     */
    public interface OnmxScrollListener {
        void onScroll(int scrollY);
    }

    private OnmxScrollListener onScrollListener;

    public MyDetailScrollView(Context context) {
        super(context);
    }

    public MyDetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOnScrollListener(OnmxScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScroll(t);
        }
    }
}
