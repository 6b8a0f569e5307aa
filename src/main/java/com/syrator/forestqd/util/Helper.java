package com.syrator.forestqd.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.Login.LoginActivity;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * Small helpers shared by the screens: login gate, formatting, measuring and view set-up.
 */
public class Helper {

    private static Helper instance;

    private final Context appContext;

    /**
     * Layout params of one equal-width cell in a horizontal LinearLayout row.
     */
    public static final LinearLayout.LayoutParams defaultTabLayoutParams =
            new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final String RANDOM_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghjkmnpqrstuvwxyz23456789";
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    private Helper(Context appContext) {
        this.appContext = appContext;
    }

    public static synchronized Helper getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext) {
            instance = new Helper(appContext);
        }
        return instance;
    }

    /**
     * True when a user is logged in. Otherwise opens the login screen and returns false.
     */
    public static boolean checkLogin(Context context) {
        if (AppApplication.isLogin) {
            return true;
        }
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return false;
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * A resident ID number: 15 digits, or 17 digits and a matching check character.
     */
    public static boolean validate(String id) {
        if (id == null) {
            return false;
        }
        if (id.matches("\\d{15}")) {
            return true;
        }
        if (!id.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(id.charAt(17)) == ID_CHECK[sum % 11];
    }

    /**
     * The date as yyyy-MM-dd.
     */
    public static String getTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * Whole calendar days from start to end. Both are read as yyyy-MM-dd; a time part after the
     * date is ignored. A text that is no date counts as 0 days.
     */
    public static int daysBetween(String start, String end) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            Calendar from = Calendar.getInstance();
            from.setTime(format.parse(start));
            Calendar to = Calendar.getInstance();
            to.setTime(format.parse(end));
            long millis = (to.getTimeInMillis() + to.get(Calendar.DST_OFFSET))
                    - (from.getTimeInMillis() + from.get(Calendar.DST_OFFSET));
            return (int) (millis / (24L * 60 * 60 * 1000));
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * The value with leading zeros up to length digits, e.g. addZero(5, 2) is "05".
     */
    public static String addZero(int value, int length) {
        StringBuilder builder = new StringBuilder(String.valueOf(value));
        while (builder.length() < length) {
            builder.insert(0, '0');
        }
        return builder.toString();
    }

    /**
     * The price with the currency sign and two decimals, e.g. "12.5" gives "¥12.50".
     */
    public static String getPriceFormat(String price) {
        return "¥" + getPriceFormatNo(price);
    }

    /**
     * The price with two decimals and no sign, e.g. "12.5" gives "12.50". A text that is no
     * number is returned unchanged ("" for null).
     */
    public static String getPriceFormatNo(String price) {
        if (price == null) {
            return "";
        }
        try {
            return new BigDecimal(price.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return price;
        }
    }

    public static int stringToint(String value) {
        return stringToint(value, 0);
    }

    /**
     * The integer in value, or defValue when there is none.
     */
    public static int stringToint(String value, int defValue) {
        if (value == null) {
            return defValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /**
     * Hides the middle of a phone or ID number, e.g. "13812345678" gives "138****5678".
     * Texts shorter than 7 characters are returned as they are.
     */
    public static String secrect(String value) {
        if (value == null) {
            return "";
        }
        if (value.length() < 7) {
            return value;
        }
        StringBuilder builder = new StringBuilder(value.substring(0, 3));
        for (int i = 3; i < value.length() - 4; i++) {
            builder.append('*');
        }
        return builder.append(value.substring(value.length() - 4)).toString();
    }

    public static String getRandomString(int length) {
        Random random = new Random();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            builder.append(RANDOM_CHARS.charAt(random.nextInt(RANDOM_CHARS.length())));
        }
        return builder.toString();
    }

    public static int dp2px(float dp) {
        return (int) (dp * AppApplication.getInstance().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getDisplayWidth() {
        return AppApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Compares dot-separated versions part by part, as numbers where both parts are digits and as
     * text ignoring case otherwise; a missing part counts as "0". For example, "1.10" is newer
     * than "1.9".
     */
    public static int compareVersion(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i] : "0", q = i < y.length ? y[i] : "0";
            int c = p.matches("\\d+") && q.matches("\\d+")
                    ? Long.valueOf(p).compareTo(Long.valueOf(q)) : p.compareToIgnoreCase(q);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * Badge text: "99+" above 99, the count above 0; the badge is hidden (INVISIBLE) at 0.
     */
    public static void setNum(TextView textView, int num) {
        if (num > 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(num > 99 ? "99+" : String.valueOf(num));
        } else {
            textView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same text as setNum, without touching the visibility.
     */
    public static void setNumNoVisable(TextView textView, int num) {
        textView.setText(num > 99 ? "99+" : String.valueOf(num));
    }

    /**
     * Gives a ListView inside a scrolling parent the full height of all its rows.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int widthSpec = View.MeasureSpec.makeMeasureSpec(
                listView.getWidth() > 0 ? listView.getWidth() : getDisplayWidth(), View.MeasureSpec.AT_MOST);
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1)
                + listView.getPaddingTop() + listView.getPaddingBottom();
        listView.setLayoutParams(params);
    }

    /**
     * A horizontal list.
     */
    public static void setRecyclerview(RecyclerView recyclerView, Context context) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Narrows each tab, and so its indicator, to the width of its title drawn at textSizeSp. The
     * space taken off goes to equal margins, so the tabs keep their places. Call it after the
     * tabs are laid out (callers post it).
     */
    public static void setIndicator(TabLayout tabLayout, List<String> titles, Activity activity, int textSizeSp) {
        if (tabLayout.getChildCount() == 0 || !(tabLayout.getChildAt(0) instanceof LinearLayout)) {
            return;
        }
        LinearLayout strip = (LinearLayout) tabLayout.getChildAt(0);
        Paint paint = new Paint();
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
                activity.getResources().getDisplayMetrics()));
        for (int i = 0; i < strip.getChildCount() && i < titles.size(); i++) {
            View tab = strip.getChildAt(i);
            int tabWidth = tab.getWidth();
            int textWidth = (int) Math.ceil(paint.measureText(titles.get(i)));
            if (tabWidth <= textWidth) {
                continue;
            }
            tab.setPadding(0, tab.getPaddingTop(), 0, tab.getPaddingBottom());
            tab.setMinimumWidth(0);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.getLayoutParams();
            params.width = textWidth;
            params.weight = 0;
            params.leftMargin = (tabWidth - textWidth) / 2;
            params.rightMargin = tabWidth - textWidth - params.leftMargin;
            tab.setLayoutParams(params);
        }
        strip.requestLayout();
    }

    /**
     * Lets the layout run under a translucent status bar: the bar view gets the status bar height
     * as extra top padding.
     */
    public static void initBar(View bar, Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        bar.setPadding(bar.getPaddingLeft(), bar.getPaddingTop() + getStatusBarHeight(activity),
                bar.getPaddingRight(), bar.getPaddingBottom());
    }

    /**
     * As initBar(bar, activity), and the bar is heightDp high below the status bar.
     */
    public static void initBar(View bar, Activity activity, int heightDp) {
        initBar(bar, activity);
        ViewGroup.LayoutParams params = bar.getLayoutParams();
        if (params != null) {
            int statusBar = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? getStatusBarHeight(activity) : 0;
            params.height = dp2px(heightDp) + statusBar;
            bar.setLayoutParams(params);
        }
    }

    private static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Prepares a WebView for the app's https pages: scripts on, http images inside https pages
     * allowed, web links opened in the view itself and other links (tel:, ...) handed to the
     * system.
     */
    public static void webViewHttps(WebView webView, final Context context) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    LogUtils.i("Helper", "no app for " + url);
                }
                return true;
            }
        });
    }

    /**
     * Wraps an HTML fragment from the server into a page whose images fit the screen width.
     */
    public static String getHtmlData(String body) {
        String head = "<head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width:100%;height:auto;} body{margin:0;padding:8px;word-wrap:break-word;}</style>"
                + "</head>";
        return "<html>" + head + "<body>" + (body == null ? "" : body) + "</body></html>";
    }

    /**
     * One location fix (with address) delivered to listener.
     */
    public static void getLocation(final AMapLocationListener listener) {
        final AMapLocationClient client = new AMapLocationClient(AppApplication.getInstance());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        option.setOnceLocation(true);
        client.setLocationOption(option);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                client.stopLocation();
                client.onDestroy();
                listener.onLocationChanged(location);
            }
        });
        client.startLocation();
    }
}
