package com.syrator.forestqd.widgit;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Scrollable row of tabs for a ViewPager, one per page. A tap on a tab shows its page, and
 * swiping the pager moves the highlight and scrolls the chosen tab into view. When the pager's
 * adapter is a TabItemProvider, each tab shows its title with the selected or unselected icon
 * above it; otherwise the tab shows the adapter's page title.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Supplies each tab's title and its two icons (drawable resource ids; 0 for none).
     */
    public interface TabItemProvider {
        String getItemTitle(int position);

        int getItemSelectedIcon(int position);

        int getItemUnselectIcon(int position);
    }

    private static final int COLOR_SELECTED = 0xFFE53935;
    private static final int COLOR_NORMAL = 0xFF666666;

    private final LinearLayout tabsContainer;
    private ViewPager pager;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            updateTabs(position);
        }
    };

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds one tab per page of the pager's adapter, which must be set first, and follows the
     * pager from then on.
     */
    public void setViewPager(ViewPager viewPager) {
        if (pager != null) {
            pager.removeOnPageChangeListener(pageListener);
        }
        pager = viewPager;
        pager.addOnPageChangeListener(pageListener);

        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(padding, padding / 2, padding, padding / 2);
            if (adapter instanceof TabItemProvider) {
                tab.setText(((TabItemProvider) adapter).getItemTitle(i));
            } else {
                tab.setText(adapter.getPageTitle(i));
            }
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // Equal shares of the width when the tabs fit; otherwise the row scrolls.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        }
        updateTabs(pager.getCurrentItem());
    }

    private void updateTabs(int selected) {
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextColor(i == selected ? COLOR_SELECTED : COLOR_NORMAL);
            if (adapter instanceof TabItemProvider) {
                TabItemProvider provider = (TabItemProvider) adapter;
                int icon = i == selected ? provider.getItemSelectedIcon(i) : provider.getItemUnselectIcon(i);
                tab.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
            }
        }
        final View selectedTab = tabsContainer.getChildAt(selected);
        if (selectedTab != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    // Centre the chosen tab as far as the row allows.
                    smoothScrollTo(selectedTab.getLeft() - (getWidth() - selectedTab.getWidth()) / 2, 0);
                }
            });
        }
    }
}
