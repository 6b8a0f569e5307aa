/*
 * Wraps whatever layout a subclass sets in a tree built in code. The root is a vertical
 * LinearLayout with an optional 48dp title bar on top. Below it, a FrameLayout takes the remaining
 * height. The subclass content is the frame's bottom child, and the loading and error views are
 * stacked above it, both GONE at first. show() switches among the three views so that one of them
 * is visible. Both hook methods are read inside setContentView, so an override must give its
 * answer before that call.
 */
package com.syrator.forestqd.newstruct;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.mine.MessageActivity;
import com.syrator.forestqd.util.Helper;

/**
 * Base of the newer screens. setContentView puts the screen's layout under an optional title bar
 * (mToolbarLayout, see isToolbarEnable) and, with hasBaseLayout, adds a loading view and an error
 * view over it: showProgressView while a request runs, then showContentView or showErrorView,
 * whose tap calls onClickRetry. The content shows until one of them is called.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * The title bar, or null when isToolbarEnable is false.
     */
    protected ToolbarLayout mToolbarLayout;

    /**
     * All three views are set by setUp. Before setContentView runs they are null, and show() then
     * returns without doing anything.
     */
    private View contentView;
    private View progressView;
    private View errorView;

    /**
     * Whether setContentView adds the title bar. Default true.
     */
    protected boolean isToolbarEnable() {
        return true;
    }

    /**
     * Whether setContentView adds the loading and error views. Default true; without them the
     * show...View methods do nothing.
     */
    protected boolean hasBaseLayout() {
        return true;
    }

    @Override
    public void setContentView(int layoutResID) {
        FrameLayout frame = createFrame();
        // The layout is inflated with the frame as parent but not attached. This way the layout's
        // root gets FrameLayout params from its own attributes, which setUp then keeps.
        View view = getLayoutInflater().inflate(layoutResID, frame, false);
        setUp(frame, view);
    }

    @Override
    public void setContentView(View view) {
        // A view passed in directly has layout params only if the caller set them. Otherwise setUp
        // gives it match-parent in both directions.
        setUp(createFrame(), view);
    }

    private FrameLayout createFrame() {
        return new FrameLayout(this);
    }

    private void setUp(FrameLayout frame, View view) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Each setContentView call builds a new root, so mToolbarLayout is replaced, or cleared to
        // null, on every call.
        if (isToolbarEnable()) {
            mToolbarLayout = new ToolbarLayout(this);
            root.addView(mToolbarLayout, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dp(this, 48)));
        } else {
            mToolbarLayout = null;
        }
        contentView = view;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // The content is added first, so the progress and error views added after it draw on top
        // of it in the FrameLayout.
        frame.addView(view, params);
        if (hasBaseLayout()) {
            progressView = createProgressView();
            errorView = createErrorView();
            frame.addView(progressView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            frame.addView(errorView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            progressView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
        } else {
            progressView = null;
            errorView = null;
        }
        // A height of 0 with weight 1 gives the frame all the height left under the 48dp bar.
        // Without the bar, it gets the whole screen.
        root.addView(frame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        super.setContentView(root);
    }

    private View createProgressView() {
        FrameLayout layout = new FrameLayout(this);
        layout.setBackgroundColor(Color.WHITE);
        // The overlay is clickable so that taps during loading are consumed here and do not reach
        // the content underneath.
        layout.setClickable(true);
        ProgressBar progressBar = new ProgressBar(this);
        progressBar.setIndeterminate(true);
        layout.addView(progressBar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return layout;
    }

    private View createErrorView() {
        TextView text = new TextView(this);
        text.setBackgroundColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.parseColor("#888888"));
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        text.setText("加载失败，点击重试");
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickRetry();
            }
        });
        return text;
    }

    public void showContentView() {
        show(contentView);
    }

    public void showProgressView() {
        show(progressView);
    }

    public void showErrorView() {
        show(errorView);
    }

    private void show(View shown) {
        // Without the base layout the overlay fields are null, so the method returns here.
        // errorView is not checked on its own because setUp always sets it together with
        // progressView.
        if (!hasBaseLayout() || contentView == null || progressView == null) {
            return;
        }
        // The content goes INVISIBLE rather than GONE, so it keeps its measured size while an
        // overlay covers it. The overlays use GONE.
        contentView.setVisibility(shown == contentView ? View.VISIBLE : View.INVISIBLE);
        progressView.setVisibility(shown == progressView ? View.VISIBLE : View.GONE);
        errorView.setVisibility(shown == errorView ? View.VISIBLE : View.GONE);
    }

    /**
     * Called when the error view is tapped. Screens reload here (after calling super).
     */
    public void onClickRetry() {
    }

    private static int dp(Context context, float value) {
        // Converts dp to pixels and rounds to the nearest pixel. For example, 48dp at density 2.0
        // gives 48 × 2 + 0.5 = 96.5, which becomes 96px. At density 1.5 it gives 72.5, which
        // becomes 72px.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The title bar: back button, centred title, an optional right icon (mRightIv) and an
     * optional message entry (viewMsg, hidden until a screen shows it) with its count badge
     * (txtMsg).
     */
    public static class ToolbarLayout extends RelativeLayout {

        private final ImageView mBackIv;
        private final TextView mTitleTv;
        public final ImageView mRightIv;
        public final FrameLayout viewMsg;
        public final TextView txtMsg;

        public ToolbarLayout(final BaseActivity activity) {
            super(activity);
            setBackgroundColor(Color.WHITE);
            // The bar height is also the size of the square back, right and message buttons.
            int size = dp(activity, 48);

            mBackIv = new ImageView(activity);
            mBackIv.setScaleType(ImageView.ScaleType.CENTER);
            mBackIv.setImageResource(R.mipmap.back);
            mBackIv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button goes through onBackPressed, so a subclass that overrides it gets
                    // the same behaviour from this button as from the system back key.
                    activity.onBackPressed();
                }
            });
            LayoutParams backParams = new LayoutParams(size, size);
            backParams.addRule(ALIGN_PARENT_LEFT);
            backParams.addRule(CENTER_VERTICAL);
            addView(mBackIv, backParams);

            mTitleTv = new TextView(activity);
            mTitleTv.setTextColor(Color.parseColor("#212121"));
            mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            mTitleTv.setSingleLine(true);
            mTitleTv.setEllipsize(TextUtils.TruncateAt.END);
            mTitleTv.setGravity(Gravity.CENTER);
            LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleParams.addRule(CENTER_IN_PARENT);
            // Side margins equal to the button size stop a long title from running under the back
            // or right button. The title is cut with an ellipsis instead.
            titleParams.leftMargin = size;
            titleParams.rightMargin = size;
            addView(mTitleTv, titleParams);

            mRightIv = new ImageView(activity);
            mRightIv.setScaleType(ImageView.ScaleType.CENTER);
            mRightIv.setVisibility(GONE);
            LayoutParams rightParams = new LayoutParams(size, size);
            rightParams.addRule(ALIGN_PARENT_RIGHT);
            rightParams.addRule(CENTER_VERTICAL);
            // mRightIv and viewMsg both use the same right-aligned 48dp slot, so if both are
            // visible they overlap.
            addView(mRightIv, rightParams);

            viewMsg = new FrameLayout(activity);
            viewMsg.setVisibility(GONE);
            ImageView msgIcon = new ImageView(activity);
            msgIcon.setScaleType(ImageView.ScaleType.CENTER);
            msgIcon.setImageResource(R.mipmap.msg_new);
            viewMsg.addView(msgIcon, new FrameLayout.LayoutParams(size, size));
            txtMsg = new TextView(activity);
            txtMsg.setTextColor(Color.WHITE);
            txtMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            txtMsg.setGravity(Gravity.CENTER);
            txtMsg.setMinWidth(dp(activity, 16));
            txtMsg.setPadding(dp(activity, 3), 0, dp(activity, 3), 0);
            GradientDrawable badge = new GradientDrawable();
            badge.setColor(Color.parseColor("#E53935"));
            badge.setCornerRadius(dp(activity, 8));
            txtMsg.setBackground(badge);
            // The badge starts INVISIBLE, not GONE. A screen that sets a count in txtMsg must also
            // make the badge visible.
            txtMsg.setVisibility(INVISIBLE);
            FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, dp(activity, 16), Gravity.TOP | Gravity.RIGHT);
            badgeParams.topMargin = dp(activity, 6);
            badgeParams.rightMargin = dp(activity, 6);
            viewMsg.addView(txtMsg, badgeParams);
            viewMsg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The message screen opens only when Helper.checkLogin returns true.
                    if (Helper.checkLogin(activity)) {
                        activity.startActivity(new Intent(activity, MessageActivity.class));
                    }
                }
            });
            LayoutParams msgParams = new LayoutParams(size, size);
            msgParams.addRule(ALIGN_PARENT_RIGHT);
            msgParams.addRule(CENTER_VERTICAL);
            addView(viewMsg, msgParams);
        }

        public void setTitle(CharSequence title) {
            mTitleTv.setText(title);
        }

        /**
         * Shows the right icon with the given image.
         */
        public void setRightIcon(int resId) {
            // The click action is not set here. Callers attach a listener through the public
            // mRightIv field.
            mRightIv.setImageResource(resId);
            mRightIv.setVisibility(VISIBLE);
        }
    }
}
