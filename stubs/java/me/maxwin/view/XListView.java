// Stand-in for the XListView library (me.maxwin.view), written from the app's calls.
package me.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with pull-down refresh and load-more.
 * <ul>
 * <li>While pull refresh is enabled (the default) the list's first header row (position 0) is
 * the refresh header; pulling it down past its release height and letting go calls onRefresh.
 * With pull refresh disabled that row is taken out, so item positions equal adapter positions
 * plus the app's own headers.</li>
 * <li>While pull load is enabled (off by default) the footer row reads 查看更多; a tap on it calls
 * onLoadMore.</li>
 * <li>stopRefresh / stopLoadMore end the running refresh or load.</li>
 * </ul>
 */
public class XListView extends ListView {

    /** Receives the refresh and load-more requests. */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final float OFFSET_RADIO = 1.8f;

    private IXListViewListener mListener;

    private final FrameLayout mHeaderView;
    private final TextView mHeaderText;
    private final int mHeaderReleaseHeight;
    private boolean mHeaderAdded;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;
    private float mLastY = -1;

    private final FrameLayout mFooterView;
    private final TextView mFooterText;
    private boolean mFooterAdded;
    private boolean mEnablePullLoad = false;
    private boolean mPullLoading = false;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);
        mHeaderReleaseHeight = (int) (60 * density);

        mHeaderView = new FrameLayout(context);
        mHeaderText = new TextView(context);
        mHeaderText.setGravity(Gravity.CENTER);
        mHeaderText.setText("下拉刷新");
        mHeaderView.addView(mHeaderText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(mHeaderView, null, false);
        mHeaderAdded = true;

        mFooterView = new FrameLayout(context);
        mFooterText = new TextView(context);
        mFooterText.setGravity(Gravity.CENTER);
        mFooterText.setPadding(pad, pad, pad, pad);
        mFooterText.setText("查看更多");
        mFooterText.setVisibility(GONE);
        mFooterText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        mFooterView.addView(mFooterText, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (!mFooterAdded) {
            addFooterView(mFooterView, null, false);
            mFooterAdded = true;
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (enable && !mHeaderAdded) {
            addHeaderView(mHeaderView, null, false);
            mHeaderAdded = true;
        } else if (!enable && mHeaderAdded) {
            // The library keeps the header row and only hides its content when pull refresh is
            // turned off; this stub removes the row, so every item position drops by one.
            removeHeaderView(mHeaderView);
            mHeaderAdded = false;
            mPullRefreshing = false;
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!enable) {
            mPullLoading = false;
        }
        mFooterText.setText("查看更多");
        mFooterText.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    /** Ends a running refresh and folds the header away. */
    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
        }
        // The library slides the header back with a scroll animation, and only while a refresh is
        // running; this stub sets the height to zero at once on every call.
        setHeaderHeight(0);
        mHeaderText.setText("下拉刷新");
    }

    /** Ends a running load; the footer offers 查看更多 again. */
    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
        }
        mFooterText.setText("查看更多");
    }

    private void startLoadMore() {
        if (!mEnablePullLoad || mPullLoading) {
            return;
        }
        mPullLoading = true;
        mFooterText.setText("正在加载...");
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    private void startRefresh() {
        mPullRefreshing = true;
        setHeaderHeight(mHeaderReleaseHeight);
        mHeaderText.setText("正在刷新...");
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    private int getHeaderHeight() {
        return mHeaderText.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mHeaderText.getLayoutParams();
        lp.height = Math.max(0, height);
        mHeaderText.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE: {
                if (mLastY == -1) {
                    mLastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    setHeaderHeight(getHeaderHeight() + (int) (deltaY / OFFSET_RADIO));
                    mHeaderText.setText(getHeaderHeight() >= mHeaderReleaseHeight ? "松开刷新数据" : "下拉刷新");
                    setSelection(0);
                    return true;
                }
                // The library also starts a load when the list is pulled up past its last row and
                // released; this stub has no pull-up handling, so load-more comes only from a tap
                // on the footer.
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                if (mEnablePullRefresh && !mPullRefreshing && getHeaderHeight() > 0) {
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && getHeaderHeight() >= mHeaderReleaseHeight) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                        mHeaderText.setText("下拉刷新");
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
