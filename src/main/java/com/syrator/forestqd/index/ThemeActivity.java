/*
 * Builds a list screen whose header holds an image and a tagged sort bar, plus a second bar from
 * the activity layout drawn over the list. initView must run first: it inflates both headers, sets
 * the scroll callback and registers a layout listener, and both that listener and XListView
 * scrolling call onScroll. onScroll looks for the tagged header and places the overlay bar at its
 * top, clamped to scrollY, so the overlay tracks the in-list bar and then sticks once that bar
 * scrolls away.
 */
package com.syrator.forestqd.index;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.testclass.AdapterOpen;
import com.markmao.pulltorefresh.widget.XListView;

/**
 * Theme screen with the same floating sort bar as the pre-sale list. mTopBuyLayout is moved by
 * hand to follow the in-list bar.
 */
public class ThemeActivity extends AppCompatActivity implements View.OnClickListener, XListView.OnScrollListerner {
    XListView mListView;
    ImageView imgBack;
    TextView mBarMiddle;
    /**
     * Copy of the bar that scrolls inside the list as a header; only its tag is used to find it.
     */
    private LinearLayout mBuyLayout;

    private LinearLayout mTopBuyLayout;
    private Context mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
        initView();
    }

    private void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        mBarMiddle = (TextView) findViewById(R.id.search);
        mBarMiddle.setText("主题名称");
        mListView = (XListView) findViewById(R.id.list_view);
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setAutoLoadEnable(true);
        mListView.setOnScrollListerner(this);
        mBuyLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.theme_select_bar, null, false);
        mTopBuyLayout = (LinearLayout) findViewById(R.id.top_layout_select);
        mTopBuyLayout.setBackgroundColor(Color.RED);
        View view = LayoutInflater.from(this).inflate(R.layout.campaign_imag, null, false);

        ImageView imageView = (ImageView)view.findViewById(R.id.imag_title);
        imageView.setBackgroundResource(R.mipmap.img_loading);
        mListView.addHeaderView(view);
        // The tag "1" is how onScroll finds this bar among the list's children.
        mBuyLayout.setTag("1");
        mListView.addHeaderView(mBuyLayout);

        // This reapplies the position set by hand after every layout pass, which would otherwise
        // put mTopBuyLayout back where the layout file places it.
        findViewById(R.id.parent_layout).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Log.i("jw", "onScroll: i=5"+mListView.getScrollY());
                // getScrollY is the list view's own scroll offset, not an item position.
                onScroll(mListView.getScrollY());
            }
        });
        mListView.setAdapter(new AdapterOpen(this,R.layout.theme_item));


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back image is the only view registered with this listener.
            case R.id.img_back:
                finish();
                break;
        }
    }
    @Override
    public void onScroll(int scrollY) {
        View v = new View(this);
        int i;
        // getChildAt counts only currently attached children, so the search covers the first five
        // on screen; once the tagged bar scrolls out of them, i ends at 5.
        for (i=0; i<5; i++) {
            v = mListView.getChildAt(i);
            if(v!=null &&null!=v.getTag() &&v.getTag().toString().equals("1")) {
                break;
            }
        }

        int mBuyLayout2ParentTop;
        if(i==5){
            // Bar not found, so the overlay is pinned at the top of its parent.
            mBuyLayout2ParentTop = 0;
            Log.d("jw", "onScroll: i=5");
        }else
            mBuyLayout2ParentTop = Math.max(v.getTop(), scrollY);
        Log.i("hh",scrollY+"  y    "+mBuyLayout.getTop()+"    "+mBuyLayout2ParentTop+"    "+mTopBuyLayout.getTop());

        // Only the vertical position changes; the current width and height are kept.
        mTopBuyLayout.layout(0, mBuyLayout2ParentTop, mTopBuyLayout.getWidth(), mTopBuyLayout.getHeight() + mBuyLayout2ParentTop);
        mTopBuyLayout.invalidate();
    }
}
