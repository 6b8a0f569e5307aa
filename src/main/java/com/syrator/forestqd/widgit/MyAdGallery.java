package com.syrator.forestqd.widgit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.syrator.forestqd.index.AdBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Endless, optionally auto-advancing ad carousel with a row of dots.
 * <p>
 * start() hands it the ads. Each AdBean's image string is either all digits, which is a drawable
 * resource id shown as that resource (the built-in local slides use "2130903353"), or an image
 * URL loaded through universal-image-loader. The carousel wraps around: the positions it reports
 * to MyOnItemSelectListener keep growing past the end of the list, so listeners take them modulo
 * the ad count, while MyOnItemClickListener gets the index into the list directly.
 */
public class MyAdGallery extends Gallery {

    /**
     * Height as a fraction of the width, e.g. 0.72 makes a 1000 px wide carousel 720 px tall.
     * 0 (the default) leaves the height to the layout.
     */
    public float ratio = 0;

    /** Tap on an ad; curIndex is its index in the list shown. */
    public interface MyOnItemClickListener {
        void onItemClick(int curIndex);
    }

    /** Same arguments as AdapterView.OnItemSelectedListener; position grows past the ad count. */
    public interface MyOnItemSelectListener {
        void onItemSelected(AdapterView<?> parent, View view, int position, long id);
    }

    private final List<AdBean> ads = new ArrayList<AdBean>();
    private final List<ImageView> dots = new ArrayList<ImageView>();
    private int focusedId;
    private int normalId;
    private int switchTime = -1;
    private boolean autoRunning;
    private ViewParent viewParent;
    private MyOnItemClickListener myOnItemClickListener;
    private MyOnItemSelectListener mMyOnItemSelectListener;

    private float downX;
    private float downY;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable switchRunnable = new Runnable() {
        @Override
        public void run() {
            if (ads.size() > 1) {
                setSelection(getSelectedItemPosition() + 1);
            }
            handler.postDelayed(this, switchTime);
        }
    };

    private final AdAdapter adapter = new AdAdapter();

    public MyAdGallery(Context context) {
        this(context, null);
    }

    public MyAdGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSpacing(0);
        setUnselectedAlpha(1.0f);
        setHorizontalFadingEdgeEnabled(false);
        setSoundEffectsEnabled(false);
        setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (ads.isEmpty()) {
                    return;
                }
                int index = position % ads.size();
                for (int i = 0; i < dots.size(); i++) {
                    dots.get(i).setImageResource(i == index ? focusedId : normalId);
                }
                if (mMyOnItemSelectListener != null) {
                    mMyOnItemSelectListener.onItemSelected(parent, view, position, id);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (myOnItemClickListener != null && !ads.isEmpty()) {
                    myOnItemClickListener.onItemClick(position % ads.size());
                }
            }
        });
    }

    /**
     * Shows the ads and starts the carousel; may be called again to replace them.
     *
     * @param context    context the slides and dots are built with
     * @param mris       ads from the server; shown when not empty
     * @param localAds   built-in ads shown instead when mris is null or empty (may be null)
     * @param switchTime milliseconds between automatic moves to the next ad; 0 or less turns the
     *                   automatic moves off
     * @param ovalLayout row that gets one dot per ad
     * @param focusedId  drawable of the current ad's dot
     * @param normalId   drawable of the other dots
     */
    public void start(Context context, List<AdBean> mris, List<AdBean> localAds, int switchTime,
                      LinearLayout ovalLayout, int focusedId, int normalId) {
        stopTimer();
        this.switchTime = switchTime;
        this.focusedId = focusedId;
        this.normalId = normalId;

        // The lists are copied: callers clear and refill their own list on every refresh.
        ads.clear();
        if (mris != null && !mris.isEmpty()) {
            ads.addAll(mris);
        } else if (localAds != null) {
            ads.addAll(localAds);
        }

        dots.clear();
        ovalLayout.removeAllViews();
        int margin = (int) (4 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < ads.size(); i++) {
            ImageView dot = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            dot.setImageResource(i == 0 ? focusedId : normalId);
            ovalLayout.addView(dot, params);
            dots.add(dot);
        }

        adapter.context = context;
        setAdapter(adapter);
        if (ads.size() > 1) {
            // Start in the middle of the endless range, on a multiple of the ad count so the first
            // ad is shown and the user can swipe either way.
            int middle = Integer.MAX_VALUE / 2;
            setSelection(middle - middle % ads.size());
        }
        startTimer();
    }

    public void setMyOnItemClickListener(MyOnItemClickListener myOnItemClickListener) {
        this.myOnItemClickListener = myOnItemClickListener;
    }

    public void setmMyOnItemSelectListener(MyOnItemSelectListener mMyOnItemSelectListener) {
        this.mMyOnItemSelectListener = mMyOnItemSelectListener;
    }

    /**
     * The scrolling container holding the carousel. A mainly sideways drag on the carousel stops
     * it from taking over the touch; an up-and-down drag is left to it.
     */
    public void setViewParent(ViewParent viewParent) {
        this.viewParent = viewParent;
    }

    private void startTimer() {
        if (switchTime > 0 && ads.size() > 1 && !autoRunning) {
            autoRunning = true;
            handler.postDelayed(switchRunnable, switchTime);
        }
    }

    private void stopTimer() {
        autoRunning = false;
        handler.removeCallbacks(switchRunnable);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // No automatic move while the finger is down.
                stopTimer();
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (viewParent != null
                        && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
                    viewParent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (viewParent != null) {
                    viewParent.requestDisallowInterceptTouchEvent(false);
                }
                startTimer();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A fling moves exactly one ad, in the fling's direction.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        onKeyDown(velocityX < 0 ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT, null);
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * ratio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTimer();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTimer();
        super.onDetachedFromWindow();
    }

    /**
     * One full-size slide per position. With more than one ad the count is endless and a position
     * maps to ads.get(position % size).
     */
    private class AdAdapter extends BaseAdapter {
        Context context;

        @Override
        public int getCount() {
            return ads.size() > 1 ? Integer.MAX_VALUE : ads.size();
        }

        @Override
        public Object getItem(int position) {
            return ads.get(position % ads.size());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setLayoutParams(new Gallery.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            String image = ads.get(position % ads.size()).getImageUrl();
            if (image != null && image.matches("\\d+")) {
                // All digits: a drawable resource id.
                imageView.setImageResource(Integer.parseInt(image));
            } else {
                ImageLoader.getInstance().displayImage(image, imageView);
            }
            return imageView;
        }
    }
}
