/*
 * Runs the splash screen: it shows a launch image and counts down to the next screen. In parallel
 * it fetches the launch-image list and, when a saved login qualifies, the user's profile.
 * Navigation can be triggered by the three-second countdown, a tap on the skip text, the end of a
 * GIF's playback, or a one-second timer after a newly fetched still image. Every path ends in
 * goToNext, whose intent check lets only the first call start the next activity. The image URL
 * picked from the server is stored in config and shown by launchImg on the next launch.
 */
package com.syrator.forestqd;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.syrator.forestqd.bean.AppIconBean;
import com.syrator.forestqd.http.MineUtils;
import com.syrator.forestqd.mine.bean.AddressListBean;
import com.syrator.forestqd.mine.bean.UserInfoBean;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.Config;
import com.syrator.forestqd.util.CustomRequest;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.HttpCallBack;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class LauncherActivity extends AppCompatActivity {

    private final static String TAG = "LauncherActivity";

    /**
     * Total length of the first countdown in milliseconds; with the one-second tick the skip label
     * counts down the remaining seconds.
     */
    int timeJup = 3000;
    /**
     * The only message myHandler acts on; receiving it means leave the splash now.
     */
    final int MESSAGE_SUCCESS = 1;
    String time;
    String strAccount, strPassword;
    Intent intent;
    ImageView imageView;
    TextView txtJump;
    CountDownTimer countDownTimer1, countDownTimer2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        // From API 21 the layout extends under a transparent status bar, so the launch image fills
        // the top of the screen.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        imageView = (ImageView) findViewById(R.id.img);
        txtJump = (TextView) findViewById(R.id.txt_jump);
        txtJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Even with zero delay the tap goes through the handler, so it shares the
                // handler's cancel-then-navigate path.
                myHandler.sendEmptyMessageDelayed(MESSAGE_SUCCESS, 0);
            }
        });
        // Shows the URL saved by an earlier run's AppIconListener; when nothing has been saved
        // yet, launchImg returns without loading anything.
        launchImg(AppApplication.getInstance().config.getString("launchimg", ""));
        countDownTimer1 = new CountDownTimer(timeJup, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division of the remaining milliseconds; for example, 2999 ms remaining
                // shows 2s.
                txtJump.setText("跳过" + "(" + millisUntilFinished / 1000 + "s)");
            }

            @Override
            public void onFinish() {
                // Stops the still-image timer so it cannot call goToNext a second time.
                if (countDownTimer2 != null) {
                    countDownTimer2.cancel();
                }
                goToNext();
            }
        };
        countDownTimer1.start();
        // Both requests start after the countdown, run in the background, and may answer after the
        // activity has already moved on.
        getAppIcon();
        getUserInfo();
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer1 != null) {
            countDownTimer1.cancel();
        }
        if (countDownTimer2 != null) {
            countDownTimer2.cancel();
        }
        // A null token removes every pending message, including a delayed GIF-end message, so none
        // can navigate from a destroyed activity.
        myHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initState() {
        // Makes the status and navigation bars translucent from API 19.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * Logs in again with saved credentials. It does so only when the saved time is at most 30 days
     * before today, auto_login is the string true, and both account and password are non-empty.
     * The answer goes to LoginListener.
     */
    private void login() {
        time = Helper.getTime(new Date());
        String old = AppApplication.getInstance().config.getString("time", "0000-00-00");
        if (Helper.daysBetween(old, time) <= 30) {
            if (AppApplication.getInstance().config.getString("auto_login", "").equals("true") && strAccount.length() != 0 && strPassword.length() != 0) {
                Map<String, String> paramMap = new HashMap<String, String>();
                paramMap.put("username", strAccount);
                paramMap.put("userpass", strPassword);
                CustomRequest request = new CustomRequest(Request.Method.POST, StringUtil.preUrl(API.LOGIN.trim()), paramMap, new LoginListener(), new MyErrorListener());
                request.setTag(this);
                VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
            }
        }
    }

    private void getUserInfo() {
        // Requires a non-empty stored token, a saved time within the last 30 days and auto_login
        // set to true. The result goes to callBack, which updates the shared login state.
        if (AppApplication.getInstance().config.getString("token", "").length() != 0 && !StringUtil.isEmpty(AppApplication.getInstance().config.getString("token", ""))) {
            time = Helper.getTime(new Date());
            String old = AppApplication.getInstance().config.getString("time", "0000-00-00");
            if (Helper.daysBetween(old, time) <= 30) {
                if (AppApplication.getInstance().config.getString("auto_login", "").equals("true")) {
                    MineUtils.getUserInfo(API.USER_INFO, this, callBack, false);
                }
            }
        }
    }

    void getAppIcon() {
        // Tagging the request with the activity lets the Volley queue find it by that tag.
        CustomRequest request = new CustomRequest(StringUtil.preUrl(API.GET_APPICON.trim()), null, new AppIconListener(), new MyErrorListener());
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    /**
     * On success this replaces the shared AppIconBean with the parsed guide list and takes the
     * first guide. It stores and loads the image at once only if its URL differs from the saved
     * one, so a changed image appears on this launch and an unchanged one is left to launchImg.
     */
    class AppIconListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            LogUtils.i("hh" + this.toString(), response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                AppApplication.appIconBean = new AppIconBean();
                AppApplication.appIconBean.setGuides(JSON.parseArray(response.optString("returnValue"), AppIconBean.IconBean.class));
                Random random = new Random();
                int s = 0;
                if (AppApplication.appIconBean.getGuides() != null && AppApplication.appIconBean.getGuides().size() != 0) {
                    s = random.nextInt(AppApplication.appIconBean.getGuides().size());
                }
                // 展示总共的第一张
                s = 0;
                if (AppApplication.appIconBean.getGuides() != null && AppApplication.appIconBean.getGuides().size() != 0) {
                    if (!AppApplication.getInstance().config.getString("launchimg", "").equals(AppApplication.appIconBean.getGuides().get(s).getUrl())) {
                        // The URL is saved before the destroyed check, so even when the splash has
                        // already closed, the new image is used on the next launch.
                        AppApplication.getInstance().config.putString("launchimg", AppApplication.appIconBean.getGuides().get(s).getUrl());
                        // The splash may already be gone, and Glide refuses a destroyed activity.
                        if (isDestroyed()) {
                            return;
                        }
                        // URLs containing .gif are loaded as animations; anything else is loaded
                        // as a bitmap.
                        if (AppApplication.appIconBean.getGuides().get(s).getUrl().contains(".gif")) {
                            Glide.with(LauncherActivity.this).load(AppApplication.appIconBean.getGuides().get(s).getUrl()).diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    // Adds up the per-frame delays in milliseconds to get one full
                                    // playback. For example, 20 frames of 50 ms give 1000, so the
                                    // splash leaves one second after the GIF is ready. Returning
                                    // false lets Glide still put the drawable into the target.
                                    int count = 0;
                                    GifDrawable drawable = (GifDrawable) resource;
                                    GifDecoder decoder = drawable.getDecoder();
                                    for (int i = 0; i < drawable.getFrameCount(); i++) {
                                        count += decoder.getDelay(i);
                                    }
                                    myHandler.sendEmptyMessageDelayed(MESSAGE_SUCCESS, count);
                                    return false;
                                }
                            }).into(new GlideDrawableImageViewTarget(imageView, 1));
                        } else {
                            // Loading with the application context ties this request to the
                            // application rather than to the activity's lifecycle.
                            Glide.with(getApplicationContext()).load(AppApplication.appIconBean.getGuides().get(s).getUrl()).asBitmap().into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    imageView.setImageBitmap(resource);
                                    // Once the new still image is on screen, a one-second timer
                                    // replaces the rest of the main countdown: it cancels
                                    // countDownTimer1 and navigates.
                                    countDownTimer2 = new CountDownTimer(1000, 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {

                                        }

                                        @Override
                                        public void onFinish() {
                                            if (countDownTimer1 != null) {
                                                countDownTimer1.cancel();
                                            }
                                            goToNext();
                                        }
                                    };

                                    countDownTimer2.start();
                                }
                            });

                        }
                    }
                }
            }
        }
    }

    class LoginListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            int msgState = response.optInt("msgState");
            // the response carries the login token, so only the state is logged
            LogUtils.i(this.toString() + "hh", "msgState=" + msgState);
            // The account is recorded before the state is checked, so it is set on failure as
            // well.
            AppApplication.account = strAccount;
            if (msgState != 1) {
                ToastUtil.showMessage("登陆失效");
                // A failed login turns auto login off, so later launches skip both login and
                // getUserInfo.
                AppApplication.getInstance().config.putString("auto_login", "false");
            } else {
                // On success the token is kept in memory and in config, and getUserInfo runs now
                // that a stored token exists.
                Config.TOKEN = response.optString("returnValue");
                AppApplication.getInstance().config.putString("token", Config.TOKEN);
                AppApplication.getInstance().config.putString("auto_login", "true");
                AppApplication.isLogin = true;
                AppApplication.initCar();
                getUserInfo();
            }
        }
    }

    class MyErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            ToastUtil.showMessage(error.toString());
        }

    }

    /**
     * The handler is created on the main thread during activity construction, so goToNext runs on
     * the main thread from here.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_SUCCESS:
                    if (countDownTimer1 != null) {
                        countDownTimer1.cancel();
                    }
                    if (countDownTimer2 != null) {
                        countDownTimer2.cancel();
                    }
                    goToNext();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    HttpCallBack callBack = new HttpCallBack() {
        @Override
        public void onResponseSuccess(JSONObject object) {
            LogUtils.i("hh", object.toString());
            int msgState = object.optInt("msgState");
            // A failure state clears the stored token and the login flag, so the next launch does
            // not retry with that token.
            if (msgState != 1) {
                AppApplication.getInstance().config.putString("token", "");
                AppApplication.isLogin = false;
                ToastUtil.showMessage(object.optString("msgContent"));
            } else {
                // The whole response is mapped onto UserInfoBean, whose getReturnValue supplies
                // the avatar and nickname used below.
                UserInfoBean userInfoBean = JSON.parseObject(object.toString(), UserInfoBean.class);
                AppApplication.userInfoBean = userInfoBean;
                String address = object.optJSONObject("returnValue").optString("address");
                // The address is a JSON string inside returnValue and is parsed only when longer
                // than three characters; for example, an empty string or "[]" is skipped.
                if (address != null && address.length() > 3) {
                    AppApplication.addressListBean = JSON.parseObject(address, AddressListBean.class);
                }
                Config.headUrl = userInfoBean.getReturnValue().getImg();
                Config.userName = userInfoBean.getReturnValue().getNickname();
                AppApplication.getInstance().config.putString("auto_login", "true");
                AppApplication.isLogin = true;
                AppApplication.initCar();
            }
        }

        @Override
        public void onResponseFailed(VolleyError error) {
            ToastUtil.showMessage(error.toString());
        }
    };

    /**
     * Only the first call does anything, because it sets intent, so later calls from the timers,
     * the handler or a GIF end are ignored. A config value first equal to 1 sends the user to
     * MainActivity, otherwise to IntroActivity. finish removes the splash from the back stack.
     */
    synchronized void goToNext() {
        if (intent == null) {
            Date date = new Date();
            String d = date.getYear() + "-" + date.getMonth() + "-" + date.getDay();
            if (AppApplication.getInstance().config.getString("first", "").equals("1")) {
                intent = new Intent(this, MainActivity.class);
            } else {
                intent = new Intent(this, IntroActivity.class);
            }
            startActivity(intent);
            finish();
        }
    }

    /**
     * Shows an image from the given URL and returns at once for an empty one. A GIF also ends the
     * splash after one playback through myHandler. A still image is only displayed, leaving the
     * timing to countDownTimer1.
     */
    void launchImg(String url) {
        if (StringUtil.isEmpty(url)) {
            return;
        }
        if (url.contains(".gif")) {
            Glide.with(this).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    int count = 0;
                    GifDrawable drawable = (GifDrawable) resource;
                    GifDecoder decoder = drawable.getDecoder();
                    for (int i = 0; i < drawable.getFrameCount(); i++) {
                        count += decoder.getDelay(i);
                    }
                    myHandler.sendEmptyMessageDelayed(MESSAGE_SUCCESS, count);
                    return false;
                }
            }).into(new GlideDrawableImageViewTarget(imageView, 1));
            return;
        }
        // Loaded at original size with the application context; the bitmap is set into the view
        // when it is ready.
        Glide.with(getApplicationContext()).load(url).asBitmap().into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                imageView.setImageBitmap(resource);
            }
        });
    }
}
