/*
 * A ViewPager in which a tap that lands beside the current page selects the neighbouring page. On
 * each finger lift it finds the child left or right of the current page's on-screen bounds; if one
 * is found and it is not the current item, it selects that child's index and consumes the event
 * instead of dispatching it.
 */
package com.syrator.forestqd.widgit.myviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class ClipViewPager extends ViewPager {

    int currentIndex=1;
    public ClipViewPager(Context context) {
        super(context);
    }

    public ClipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction()== MotionEvent.ACTION_UP){
            View view = viewOfClickOnScreen(ev);
            if (view!=null){
                int index=indexOfChild(view);
                if (getCurrentItem() != index){
                    Log.i("hh",getCurrentItem()+"fff"+index);
                    setCurrentItem(indexOfChild(view));
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Uses the current item number as a child index. It compares the raw screen X with the current
     * child's screen bounds and ignores Y: with left 100 and width 800, X 50 gives the left child,
     * 950 the right child, and 100 to 900 gives null.
     */
    private View viewOfClickOnScreen(MotionEvent ev) {
        int[] location = new int[2];
        int currentIndex=getCurrentItem();
        View leftView=null;
        View rightView=null;
        View currentView =getChildAt(currentIndex);
        currentView.getLocationOnScreen(location);
        int left=location[0];
        int rightBounds=left+currentView.getWidth();
        if (currentIndex>0){
            leftView=getChildAt(currentIndex-1);
        }
        if (currentIndex <getChildCount()-1){
            rightView=getChildAt(currentIndex+1);
        }
        float rawX = ev.getRawX();
        float y = ev.getY();
        if (rawX<left&&leftView!=null){
            return leftView;
        }else if (rawX>rightBounds&&rightView!=null){
            return rightView;
        }else{
            return null;
        }
    }
}
