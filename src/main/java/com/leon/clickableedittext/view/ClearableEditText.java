/*
 * An EditText that shows an optional left drawable and, only while it has focus and holds text, a
 * right drawable that empties the field when tapped. The attribute constructor reads drawables and
 * sizes, then init registers this view as its own focus listener and adds the text watcher, scales
 * the drawables and places them. setDrawables is the single place that decides what is shown, and
 * it runs again on every text change and focus change. Touch handling clears the text only while
 * the right drawable is actually shown, and focus changes can also swap in an optional background.
 */
package com.leon.clickableedittext.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.leon.clickableedittext.Util.Utils;
import com.leon.leon.clickableedittext.R;

/**
 * DESCRIPTION 自定义编辑框，可以显示左右两个图片，没内容和删除内容的功能
 */
public class ClearableEditText extends EditText implements View.OnFocusChangeListener {

    private static final int SIZETHRESHOLD = 50;

    private Drawable leftDrawable;
    private Drawable rightDrawable;
    private int leftDrawableWidth;
    private int leftDrawableHeight;
    private int rightDrawableWidth;
    private int rightDrawableHeight;
    /**
     * Stays -1 when no leftDrawable attribute was given, and init then leaves a drawable taken
     * from the standard compound drawables at its own size.
     */
    private int leftDrawableResId;
    private Drawable focusDrawable;
    private Drawable noFocusDrawable;

    Context mContext;

    public ClearableEditText(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        TypedArray array = mContext.obtainStyledAttributes(attrs, R.styleable.ClearableEditText);
        leftDrawableResId = array.getResourceId(R.styleable.ClearableEditText_leftDrawable, -1);
        if (leftDrawableResId != -1) {
            leftDrawable = ContextCompat.getDrawable(mContext, leftDrawableResId);
        } else {
            // Index 0 is the start-side compound drawable, so a drawableLeft set in XML is kept
            // when the custom attribute is absent.
            leftDrawable = getCompoundDrawables()[0];
        }
        // With no rightDrawable attribute, the bundled text_clear image is used, so a right
        // drawable is always loaded in this constructor.
        int rightDrawableResId = array.getResourceId(R.styleable.ClearableEditText_rightDrawable, R.drawable.text_clear);
        rightDrawable = ContextCompat.getDrawable(mContext, rightDrawableResId);
        leftDrawableWidth = array.getDimensionPixelSize(R.styleable.ClearableEditText_leftDrawableWidth, -1);
        // -1 marks an absent attribute and falls back to 50dp in pixels; at density 2.0 that would
        // give 100px. The next three sizes follow the same rule.
        leftDrawableWidth = leftDrawableWidth == -1 ? Utils.dip2px(mContext, 50) : leftDrawableWidth;
        leftDrawableHeight = array.getDimensionPixelSize(R.styleable.ClearableEditText_leftDrawableHeight, -1);
        leftDrawableHeight = leftDrawableHeight == -1 ? Utils.dip2px(mContext, 50) : leftDrawableHeight;
        rightDrawableWidth = array.getDimensionPixelSize(R.styleable.ClearableEditText_rightDrawableWidth, -1);
        rightDrawableWidth = rightDrawableWidth == -1 ? Utils.dip2px(mContext, 50) : rightDrawableWidth;
        rightDrawableHeight = array.getDimensionPixelSize(R.styleable.ClearableEditText_rightDrawableHeight, -1);
        rightDrawableHeight = rightDrawableHeight == -1 ? Utils.dip2px(mContext, 50) : rightDrawableHeight;
        array.recycle();
        init();
    }

    private void init() {
        this.setOnFocusChangeListener(this);
        this.addTextChangedListener(textWatcher);
        if (leftDrawable != null && leftDrawableResId != -1) {
            leftDrawable = Utils.zoomDrawable(leftDrawable, leftDrawableWidth, leftDrawableHeight);
        }
        rightDrawable = Utils.zoomDrawable(rightDrawable, rightDrawableWidth, rightDrawableHeight);
        setDrawables();
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            setDrawables();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Recomputes the compound drawables: the right one is dropped whenever the field is empty or
     * unfocused. The left one is always shown, and the top and bottom slots are always cleared.
     */
    private void setDrawables() {
        Drawable rdrawable = rightDrawable;
        if (Utils.isEmpty(this) || !hasFocus()) {
            rdrawable = null;
        }
        // The 10dp gap is applied only when no padding of at least 1px is already set, so a
        // padding given in XML is kept.
        if (getCompoundDrawablePadding() < 1) {
            setCompoundDrawablePadding(Utils.dip2px(mContext, 10));
        }
        setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, rdrawable, null);
    }

    public Drawable getFocusDrawable() {
        return focusDrawable;
    }

    public void setFocusDrawable(Drawable focusDrawable) {
        this.focusDrawable = focusDrawable;
    }

    public Drawable getNoFocusDrawable() {
        return noFocusDrawable;
    }

    public void setNoFocusDrawable(Drawable noFocusDrawable) {
        this.noFocusDrawable = noFocusDrawable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int eventX = (int) event.getRawX();
            int eventY = (int) event.getRawY();
            Rect rect = new Rect();
            this.getGlobalVisibleRect(rect);
            // Narrows the visible rectangle to a strip as wide as the right drawable at its right
            // edge; for example, right 1000 and width 100 give a hit area from 900 to 1000.
            rect.left = rect.right - rightDrawableWidth;
            // Slot 2 is non-null only while setDrawables is showing the clear icon, so a tap in
            // that strip on an empty or unfocused field does nothing. The event still goes on to
            // super either way.
            if (getCompoundDrawables()[2] != null && rect.contains(eventX, eventY)) {
                this.setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Refreshes the drawables first so the clear icon appears or hides with focus. A background is
     * replaced only when the matching one has been set; a null leaves the current background.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        setDrawables();
        if (hasFocus) {
            if (focusDrawable != null) {
                setBackgroundDrawable(focusDrawable);
            }
        } else {
            if (noFocusDrawable != null) {
                setBackgroundDrawable(noFocusDrawable);
            }
        }
    }

}
