package com.syrator.forestqd.widgit.verticalviewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewPager whose pages are stacked top to bottom and changed by swiping up and down.
 * <p>
 * The pager still lays its pages out side by side; every page is moved back by its horizontal
 * offset and down by the same number of page slots (height plus page margin), and touches reach
 * the pager with x and y exchanged. A page transformer given to setPageTransformer runs first;
 * any translation it sets is added to this placement. The page margin drawable is drawn between
 * the stacked pages. A page's own vertical scrolling (for example a ScrollView) is used up before
 * a swipe turns the page.
 */
public class VerticalViewPager extends ViewPager {

    private Drawable marginDrawable;
    private VerticalTransformer transformer;

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(false, null);
        // The built-in edge glow is horizontal.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * The two-argument form also ends here. transformer may be null for the plain vertical
     * layout.
     */
    @Override
    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer, int pageLayerType) {
        this.transformer = new VerticalTransformer(transformer);
        super.setPageTransformer(reverseDrawingOrder, this.transformer, pageLayerType);
    }

    @Override
    public void setPageMarginDrawable(Drawable d) {
        super.setPageMarginDrawable(d);
        marginDrawable = d;
    }

    private class VerticalTransformer implements PageTransformer {
        private final PageTransformer user;

        VerticalTransformer(PageTransformer user) {
            this.user = user;
        }

        @Override
        public void transformPage(View page, float position) {
            page.setTranslationX(0);
            page.setTranslationY(0);
            if (user != null) {
                user.transformPage(page, position);
            }
            int clientWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            int clientHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            int margin = getPageMargin();
            if (clientWidth <= 0) {
                return;
            }
            // position is the page's horizontal offset in client widths; turn it into slots of
            // (width + margin) and lay those slots out vertically as (height + margin).
            float slots = position * clientWidth / (float) (clientWidth + margin);
            page.setTranslationX(page.getTranslationX() - position * clientWidth);
            page.setTranslationY(page.getTranslationY() + slots * (clientHeight + margin));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // ViewPager applies the transformer only while scrolling; pages added or laid out since
        // are placed here.
        int clientWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        if (clientWidth <= 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (((LayoutParams) child.getLayoutParams()).isDecor) {
                continue;
            }
            transformer.transformPage(child, (child.getLeft() - getScrollX()) / (float) clientWidth);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // ViewPager's own margin drawing assumes pages side by side, so it is replaced by a band
        // under each page.
        int margin = getPageMargin();
        if (marginDrawable == null || margin <= 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (((LayoutParams) child.getLayoutParams()).isDecor) {
                continue;
            }
            int bottom = (int) (child.getTop() + child.getTranslationY() + child.getHeight());
            marginDrawable.setBounds(getScrollX(), bottom, getScrollX() + getWidth(), bottom + margin);
            marginDrawable.draw(canvas);
        }
    }

    /**
     * Exchanges x and y, scaled to the view's size, so ViewPager's horizontal handling sees a
     * vertical drag as a horizontal one. Applying it twice restores the event.
     */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;
        ev.setLocation(newX, newY);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // The same event goes on to the children, so it is given back its real coordinates.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }

    /**
     * ViewPager asks this, with exchanged coordinates, before it takes a drag from its pages. The
     * answer is whether a view under the touch can still scroll vertically that way.
     */
    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v != this) {
            return super.canScroll(v, checkV, dx, x, y);
        }
        float width = getWidth();
        float height = getHeight();
        int realX = (int) (y * width / height);
        int realY = (int) (x * height / width);
        int dy = (int) (dx * height / width);
        return canScrollVertically(this, false, dy, realX, realY);
    }

    private static boolean canScrollVertically(View v, boolean checkV, int dy, float x, float y) {
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            float px = x + v.getScrollX();
            float py = y + v.getScrollY();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != VISIBLE) {
                    continue;
                }
                float left = child.getLeft() + child.getTranslationX();
                float top = child.getTop() + child.getTranslationY();
                if (px >= left && px < left + child.getWidth() && py >= top && py < top + child.getHeight()
                        && canScrollVertically(child, true, dy, px - left, py - top)) {
                    return true;
                }
            }
        }
        return checkV && v.canScrollVertically(-dy);
    }
}
