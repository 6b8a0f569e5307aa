// Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library), written from the app's calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

/**
 * A vertical container around a list-like view (T). Pulling down while the list is at its top
 * starts a refresh from the start, pulling up while it is at its end starts one from the end;
 * each is reported to the OnRefreshListener2 and lasts until onRefreshComplete().
 * A text indicator above (pull down) or below (pull up) the list shows the state.
 */
public abstract class PullToRefreshBase<T extends AbsListView> extends LinearLayout {

    /** Which pulls start a refresh. */
    public enum Mode {
        /** No pull starts a refresh. */
        DISABLED,
        /** Only pulling down from the top of the list. */
        PULL_DOWN_TO_REFRESH,
        /** Pulling down from the top and pulling up from the end. */
        BOTH;

        boolean permitsPullDown() {
            return this == PULL_DOWN_TO_REFRESH || this == BOTH;
        }

        boolean permitsPullUp() {
            return this == BOTH;
        }
    }

    /** Receives one call per started refresh, telling which end was pulled. */
    public interface OnRefreshListener2<V extends AbsListView> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final int NONE = 0, PULLING_DOWN = 1, PULLING_UP = 2;
    private static final float FRICTION = 2f;

    private final T mRefreshableView;
    private final FrameLayout mFrame;
    private final TextView mHeaderIndicator;
    private final TextView mFooterIndicator;

    private Mode mMode = Mode.BOTH;
    private OnRefreshListener2<T> mListener;
    private boolean mScrollingWhileRefreshingEnabled = false;
    private boolean mRefreshing = false;

    private final int mTouchSlop;
    private final int mReleaseDistance;
    private float mDownX, mDownY;
    private int mPull = NONE;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mReleaseDistance = (int) (56 * context.getResources().getDisplayMetrics().density);

        mHeaderIndicator = createIndicator(context);
        addView(mHeaderIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mFrame = new FrameLayout(context);
        LayoutParams frameParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        frameParams.weight = 1f;
        addView(mFrame, frameParams);

        mRefreshableView = createRefreshableView(context, attrs);
        // A visibility written on the tag belongs to this container, not to the inner view.
        mRefreshableView.setVisibility(VISIBLE);
        mFrame.addView(mRefreshableView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        mFooterIndicator = createIndicator(context);
        addView(mFooterIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Builds the wrapped view. Called once from the constructor with the layout's attributes, so
     * list attributes written on the tag (numColumns, divider, ...) apply to the inner view.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    private static TextView createIndicator(Context context) {
        TextView tv = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setGravity(Gravity.CENTER);
        tv.setVisibility(GONE);
        return tv;
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener = listener;
    }

    public void setScrollingWhileRefreshingEnabled(boolean enabled) {
        mScrollingWhileRefreshingEnabled = enabled;
    }

    public void setAdapter(ListAdapter adapter) {
        mRefreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mRefreshableView.setOnItemClickListener(listener);
    }

    /** Shows the view in place of the list while the list's adapter is empty. */
    public void setEmptyView(View emptyView) {
        ViewParent parent = emptyView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(emptyView);
        }
        mFrame.addView(emptyView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mRefreshableView.setEmptyView(emptyView);
    }

    /** Starts a refresh from the top as if the user had pulled down, and tells the listener. */
    public void setRefreshing() {
        if (mRefreshing) {
            return;
        }
        startRefresh(PULLING_DOWN);
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /** Ends the running refresh and hides its indicator. */
    public void onRefreshComplete() {
        mRefreshing = false;
        mPull = NONE;
        mHeaderIndicator.setVisibility(GONE);
        mFooterIndicator.setVisibility(GONE);
    }

    private void startRefresh(int which) {
        mRefreshing = true;
        if (which == PULLING_DOWN) {
            mFooterIndicator.setVisibility(GONE);
            mHeaderIndicator.setText("正在刷新...");
            mHeaderIndicator.setVisibility(VISIBLE);
            if (mListener != null) {
                mListener.onPullDownToRefresh(this);
            }
        } else {
            mHeaderIndicator.setVisibility(GONE);
            mFooterIndicator.setText("正在加载...");
            mFooterIndicator.setVisibility(VISIBLE);
            if (mListener != null) {
                mListener.onPullUpToRefresh(this);
            }
        }
    }

    private boolean isReadyForPullDown() {
        T v = mRefreshableView;
        if (v.getVisibility() != VISIBLE || v.getAdapter() == null || v.getCount() == 0) {
            return true;
        }
        if (v.getFirstVisiblePosition() > 0) {
            return false;
        }
        View first = v.getChildAt(0);
        return first == null || first.getTop() >= v.getPaddingTop();
    }

    private boolean isReadyForPullUp() {
        T v = mRefreshableView;
        if (v.getVisibility() != VISIBLE || v.getAdapter() == null || v.getCount() == 0) {
            return true;
        }
        if (v.getLastVisiblePosition() < v.getCount() - 1) {
            return false;
        }
        View last = v.getChildAt(v.getChildCount() - 1);
        return last == null || last.getBottom() <= v.getHeight() - v.getPaddingBottom();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mRefreshing) {
            // While refreshing the list only scrolls when that was allowed.
            return !mScrollingWhileRefreshingEnabled;
        }
        if (mMode == Mode.DISABLED) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mPull = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                float dx = ev.getX() - mDownX;
                if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                    if (dy > 0 && mMode.permitsPullDown() && isReadyForPullDown()) {
                        mPull = PULLING_DOWN;
                        return true;
                    }
                    if (dy < 0 && mMode.permitsPullUp() && isReadyForPullUp()) {
                        mPull = PULLING_UP;
                        return true;
                    }
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mRefreshing) {
            return !mScrollingWhileRefreshingEnabled;
        }
        if (mMode == Mode.DISABLED) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the touch, e.g. over the empty view.
                mDownX = ev.getX();
                mDownY = ev.getY();
                mPull = NONE;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - mDownY;
                if (mPull == NONE && Math.abs(dy) > mTouchSlop) {
                    if (dy > 0 && mMode.permitsPullDown() && isReadyForPullDown()) {
                        mPull = PULLING_DOWN;
                    } else if (dy < 0 && mMode.permitsPullUp() && isReadyForPullUp()) {
                        mPull = PULLING_UP;
                    }
                }
                float distance = Math.abs(dy) / FRICTION;
                if (mPull == PULLING_DOWN) {
                    mHeaderIndicator.setText(distance >= mReleaseDistance ? "松开刷新" : "下拉刷新");
                    mHeaderIndicator.setVisibility(dy > 0 ? VISIBLE : GONE);
                } else if (mPull == PULLING_UP) {
                    mFooterIndicator.setText(distance >= mReleaseDistance ? "松开加载更多" : "上拉加载更多");
                    mFooterIndicator.setVisibility(dy < 0 ? VISIBLE : GONE);
                }
                return true;
            }
            case MotionEvent.ACTION_UP: {
                float dy = ev.getY() - mDownY;
                float distance = Math.abs(dy) / FRICTION;
                int pull = mPull;
                mPull = NONE;
                if (pull == PULLING_DOWN && dy > 0 && distance >= mReleaseDistance) {
                    startRefresh(PULLING_DOWN);
                } else if (pull == PULLING_UP && dy < 0 && distance >= mReleaseDistance) {
                    startRefresh(PULLING_UP);
                } else {
                    mHeaderIndicator.setVisibility(GONE);
                    mFooterIndicator.setVisibility(GONE);
                }
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                mPull = NONE;
                mHeaderIndicator.setVisibility(GONE);
                mFooterIndicator.setVisibility(GONE);
                return true;
        }
        return false;
    }
}
