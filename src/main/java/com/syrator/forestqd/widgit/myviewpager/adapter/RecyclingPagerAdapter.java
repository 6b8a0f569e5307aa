package com.syrator.forestqd.widgit.myviewpager.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * PagerAdapter that works like a ListView adapter: subclasses build or rebind a page in
 * getView(position, convertView, container), and pages that leave the pager are kept and handed
 * back as convertView for later pages.
 * <p>
 * notifyDataSetChanged rebinds every page, so a new list shows at once. Pages are kept in the
 * container in position order, which ClipViewPager relies on when it maps a tapped child to a
 * page index.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    /** Views of destroyed pages, waiting to be reused. */
    private final ArrayList<View> scrapViews = new ArrayList<View>();
    /** Page position of each view currently in the container. */
    private final Map<View, Integer> activePositions = new IdentityHashMap<View, Integer>();

    /**
     * Returns the view for the page at position. convertView is a recycled page view to rebind,
     * or null when a new one must be built.
     */
    public abstract View getView(int position, View convertView, ViewGroup container);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View convertView = scrapViews.isEmpty() ? null : scrapViews.remove(scrapViews.size() - 1);
        View view = getView(position, convertView, container);
        // Insert before the first page with a higher position, so the child order matches the
        // page order whatever order the pager creates them in.
        int index = container.getChildCount();
        for (int i = 0; i < container.getChildCount(); i++) {
            Integer childPosition = activePositions.get(container.getChildAt(i));
            if (childPosition != null && childPosition > position) {
                index = i;
                break;
            }
        }
        container.addView(view, index);
        activePositions.put(view, position);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        activePositions.remove(view);
        scrapViews.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Every page counts as changed, so after notifyDataSetChanged the pager recreates the pages
     * (reusing their views) with the new data.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
