/*
 * Shows one travel diary, fetched from the server by its ID, as a header plus one block per day,
 * each block holding the day's schedule entries. onCreate reads the ID, binds the header views and
 * sends the detail request; callBack fills the header and builds, for every day, a title row and
 * an entry container inside lineFootPrint, recording each container in listLine. Adding and
 * editing entries go through AddFootPrintActivity with request codes 1 and 2, and currentDayMod
 * and currentSon carry the target day and entry across that round trip to onActivityResult.
 * Deleting removes the same index from the bean's schedule list and from the day's container, so
 * the data and the views stay aligned.
 */
package com.syrator.forestqd.mine.myfootprint;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.syrator.forestqd.R;
import com.syrator.forest.mine.myfootprint.AddFootPrintActivity;
import com.syrator.forestqd.http.FindUtils;
import com.syrator.forestqd.index.bean.ReturnValueBean;
import com.syrator.forestqd.mine.bean.FootPrintDetailBean;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.HttpCallBack;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.widgit.MyListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 足迹日记详情
 */

public class FootPrintDetailActivity extends AppCompatActivity implements View.OnClickListener {
    Intent intent ;
    Context mContext ;
    /**
     * Travel id from the "ID" extra; it is sent as travelsId when fetching the detail and as
     * travelId to the add and edit screen.
     */
    String ID;
    FindUtils findUtils = new FindUtils();
    ImageView imgBack, imgLike, imgShare, imgBg, imgHead;
    TextView txtTitle, txtSee, txtLike, txtComment, txtName, txtLocal, txtTime,
            txtSpotName, txtDay, txtSpotNum, txtContent;
    /**
     * Null until the first successful detail response, and then set by callBack; onActivityResult
     * and every listener index into its day list, so they rely on that response having arrived.
     */
    FootPrintDetailBean footPrintDetailBean;
    LinearLayout lineFootPrint;
    MyListView listDay;
    /**
     * Holds one entry container per day in dayList order, so listLine.get(i) shows
     * dayList.get(i).getScheduleList(), with child j matching entry j.
     */
    List<LinearLayout> listLine = new ArrayList<>();
    /**
     * Set just before AddFootPrintActivity is launched and read when its result comes back; they
     * are shared by all days, so only the most recent launch decides which day and entry a result
     * updates.
     */
    int currentDayMod,currentSon;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foot_print_detail);
        intent = getIntent();
        // getExtras() returns null when the launching intent has no extras, so this screen must be
        // started with an extras bundle holding an "ID" string.
        ID = intent.getExtras().getString("ID");
        mContext = this;
        // Views are bound before the request goes out because callBack writes into them as soon as
        // the response arrives.
        initView();
        getData();
    }

    private void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText("游记详情");
        imgLike = (ImageView) findViewById(R.id.img_like);
        imgShare = (ImageView) findViewById(R.id.img_share);
        // The like icon is hidden on this screen, while the share icon is bound and left as it is.
        imgLike.setVisibility(View.GONE);
        imgBg = (ImageView) findViewById(R.id.img_bg);
        txtSee = (TextView) findViewById(R.id.txt_see);
        txtLike = (TextView) findViewById(R.id.txt_like);
        txtComment = (TextView) findViewById(R.id.txt_comment);
        imgHead = (ImageView) findViewById(R.id.img_head);
        txtName = (TextView) findViewById(R.id.txt_name);
        txtLocal = (TextView) findViewById(R.id.txt_local);
        txtTime = (TextView) findViewById(R.id.txt_time);
        txtSpotName = (TextView) findViewById(R.id.txt_spot_name);
        txtDay = (TextView) findViewById(R.id.txt_day_num);
        txtSpotNum = (TextView) findViewById(R.id.txt_spot_num);
        txtContent = (TextView) findViewById(R.id.txt_content);
        lineFootPrint = (LinearLayout) findViewById(R.id.line_foot_print);
    }

    /**
     * The back button is the only view given this listener, so every other id falls through to
     * default.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed child screen leaves both the bean and the views untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request code 1 comes from a day's add icon; the new entry is appended to the end
                // of that day's list and its view to the end of that day's container, so entry and
                // view get the same index.
                case 1: {//添加单个日记详情
                    final FootPrintDetailBean.DayListBean.ScheduleListBean AddBean = JSON.parseObject(data.getStringExtra("footprintSon"),
                            FootPrintDetailBean.DayListBean.ScheduleListBean.class);
                    footPrintDetailBean.getDayList().get(currentDayMod).getScheduleList().add(AddBean);
                    final LinearLayout lineDay = listLine.get(currentDayMod);
                    // Copies the day index into a final local, because currentDayMod changes
                    // whenever another add or edit starts and the listeners below must keep
                    // pointing at this day.
                    final int addDay = currentDayMod;

                    // Inflated with the container as parent so its layout params apply, but not
                    // attached until the listeners are set at the end of this case.
                    final View viewDetail = LayoutInflater.from(mContext).inflate(R.layout.foot_print_day_detail_item, lineDay, false);

                    TextView txtTitle1 = (TextView) viewDetail.findViewById(R.id.txt_content_title);
                    TextView txtContent1 = (TextView) viewDetail.findViewById(R.id.txt_content);
                    ImageView imgBg1 = (ImageView) viewDetail.findViewById(R.id.img_bg);
                    txtTitle1.setText(AddBean.getSpotsname());
                    txtContent1.setText(AddBean.getScheduleContext());
                    TextView txtMod = (TextView) viewDetail.findViewById(R.id.txt_modify);
                    TextView txtDelete = (TextView) viewDetail.findViewById(R.id.txt_delete);
                    // ScheduleImg holds comma-separated image URLs, and only the first is shown;
                    // for example "a.jpg,b.jpg" shows a.jpg.
                    if (AddBean.getScheduleImg() != null) {
                        String[] picImg = AddBean.getScheduleImg().split(",");
                        if (picImg.length > 0) {
                            ImageLoader.getInstance().displayImage(picImg[0], imgBg1, ImageLoaderUtils.getOptions());
                        }
                    }

                    txtDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The index is looked up at click time, because deleting an earlier
                            // entry shifts this view's position in the container.
                            int index = lineDay.indexOfChild(viewDetail);
                            footPrintDetailBean.getDayList().get(addDay).getScheduleList().remove(index);
                            listLine.get(addDay).removeViewAt(index);
                        }
                    });

                    txtMod.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Records this entry's current day and position so that a code 2
                            // result replaces it in place.
                            currentDayMod = addDay;
                            currentSon = lineDay.indexOfChild(viewDetail);
                            Intent mIntent = new Intent(mContext, AddFootPrintActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("footprintSon", JSON.toJSONString(AddBean));
                            bundle.putString("travelId", ID);
                            bundle.putString("travelDayId", footPrintDetailBean.getDayList().get(currentDayMod).getDayId());
                            mIntent.putExtras(bundle);
                            startActivityForResult(mIntent, 2);
                        }
                    });
                    lineDay.addView(viewDetail);
                    break;
                }
                // Request code 2 comes from an entry's modify button; the returned entry replaces
                // the one at currentSon in currentDayMod, and its existing view is updated rather
                // than rebuilt.
                case 2: {//修改授后的子日记详情
                    FootPrintDetailBean.DayListBean.ScheduleListBean reScheduleListBean = JSON.parseObject(data.getStringExtra("footprintSon"),
                            FootPrintDetailBean.DayListBean.ScheduleListBean.class);
                    footPrintDetailBean.getDayList().get(currentDayMod).getScheduleList().set(currentSon,reScheduleListBean);
                    // The entry view's root is cast to LinearLayout, so the entry layout's root
                    // must be one; child currentSon matches list index currentSon because of the
                    // alignment kept by add and delete.
                    LinearLayout lineMod = (LinearLayout) listLine.get(currentDayMod).getChildAt(currentSon);

                    TextView txtTitle= (TextView) lineMod.findViewById(R.id.txt_content_title);
                    TextView txtContent = (TextView) lineMod.findViewById(R.id.txt_content);
                    TextView txtLikeMod = (TextView) lineMod.findViewById(R.id.txt_like);
                    TextView txtCommentMod = (TextView) lineMod.findViewById(R.id.txt_comment);
                    ImageView imgBg =(ImageView) lineMod.findViewById(R.id.img_bg);
                    txtTitle.setText(reScheduleListBean.getSpotsname());
                    txtContent.setText(reScheduleListBean.getScheduleContext());

                    // Same rule as for added entries: only the first comma-separated URL is
                    // displayed.
                    if (reScheduleListBean.getScheduleImg() != null) {
                        String[] picImg = reScheduleListBean.getScheduleImg().split(",");
                        if (picImg.length > 0) {
                            ImageLoader.getInstance().displayImage(picImg[0], imgBg, ImageLoaderUtils.getOptions());
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Asks for the travel detail by ID; the reply goes to callBack.
     */
    void getData() {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("travelsId", ID);
        findUtils.getTravelDetail(API.TRAVEL_DETAIL, mContext, paramMap, callBack);
    }

    /**
     * Handles the detail response by filling the header and rebuilding every day block from the
     * returned bean.
     */
    HttpCallBack callBack = new HttpCallBack() {
        @Override
        public void onResponseSuccess(JSONObject response) {
            Log.i("hh", response.toString());
            // A msgState of 1 means success; any other value shows the server's msgContent and
            // leaves the screen unchanged.
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {

                // The TypeReference keeps the generic type, so the return value list holds
                // FootPrintDetailBean objects; only its first element is used.
                ReturnValueBean<FootPrintDetailBean> mReturnValue = JSON.parseObject(response.toString(),
                        new TypeReference<ReturnValueBean<FootPrintDetailBean>>() {
                        });
                if (mReturnValue.getReturnValue() != null && mReturnValue.getReturnValue().size() > 0) {
                    footPrintDetailBean = mReturnValue.getReturnValue().get(0);
                    Log.i("hh", (footPrintDetailBean.getDayList() == null ? 0 : footPrintDetailBean.getDayList().size()) + "jjj");
                    // Cover image in normal form and avatar through the round options.
                    ImageLoader.getInstance().displayImage(footPrintDetailBean.getTravelsImg(), imgBg, ImageLoaderUtils.getOptions());
                    ImageLoader.getInstance().displayImage(footPrintDetailBean.getPortrait(), imgHead, ImageLoaderUtils.getRoundOptions(360));
                    txtSee.setText(footPrintDetailBean.getView());
                    txtLike.setText(footPrintDetailBean.getLikecount());
                    txtComment.setText(footPrintDetailBean.getComment());
                    txtName.setText(footPrintDetailBean.getNickname());
                    txtTime.setText(footPrintDetailBean.getStarttime());
                    txtSpotName.setText(footPrintDetailBean.getTitle());
                    txtContent.setText(footPrintDetailBean.getContext());

                    // Both are cleared before rebuilding, so a repeated response cannot duplicate
                    // day blocks or shift listLine out of step with dayList.
                    listLine.clear();
                    lineFootPrint.removeAllViews();
                    if (footPrintDetailBean.getDayList() != null) {
                        Log.i("hh", footPrintDetailBean.getDayList().size() + "jjj");
                        for (int dayIndex = 0; dayIndex < footPrintDetailBean.getDayList().size(); dayIndex++) {
                            final FootPrintDetailBean.DayListBean dayListBean = footPrintDetailBean.getDayList().get(dayIndex);
                            // Inflated against lineFootPrint for layout params only; it is added
                            // explicitly on the next lines.
                            View view = LayoutInflater.from(mContext).inflate(R.layout.foot_print_day_item, lineFootPrint, false);
                            TextView txtDay = (TextView) view.findViewById(R.id.txt_day);
                            txtDay.setText(dayListBean.getDaytravelname());
                            ImageView imgAdd = (ImageView) view.findViewById(R.id.img_add);
                            // The title row is added before the day's container, so each day takes
                            // two consecutive children of lineFootPrint: title, then entries.
                            lineFootPrint.addView(view);
                            // container for the day's schedule entries
                            View viewSon = LayoutInflater.from(mContext).inflate(R.layout.foot_print_day_son, lineFootPrint, false);
                            final LinearLayout lineSon = (LinearLayout) viewSon.findViewById(R.id.line_sons);
                            // Exactly one container is added per loop pass, so its index in
                            // listLine equals dayIndex.
                            listLine.add(lineSon);


                            // Final copy of dayIndex that the listeners of this day capture.
                            final int pos = dayIndex;
                            imgAdd.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A new entry always targets this day, and its result arrives
                                    // under code 1.
                                    currentDayMod = pos;
                                    // A blank entry is sent as the template for the new one,
                                    // together with the travel and day ids.
                                    FootPrintDetailBean.DayListBean.ScheduleListBean scheduleListBeanPar = new FootPrintDetailBean.DayListBean.ScheduleListBean();
                                    Intent mIntent = new Intent(mContext, AddFootPrintActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("footprintSon", JSON.toJSONString(scheduleListBeanPar));
                                    bundle.putString("travelId", ID);
                                    bundle.putString("travelDayId", footPrintDetailBean.getDayList().get(pos).getDayId());
                                    mIntent.putExtras(bundle);
                                    startActivityForResult(mIntent, 1);
                                }
                            });
                            // one view per schedule entry of the day
                            if (dayListBean.getScheduleList() != null) {
                                for (int sonIndex = 0; sonIndex < dayListBean.getScheduleList().size(); sonIndex++) {
                                    final FootPrintDetailBean.DayListBean.ScheduleListBean scheduleListBean = dayListBean.getScheduleList().get(sonIndex);
                                    // Each entry view is inflated into this day's container and
                                    // added at the end of the loop, in list order.
                                    final View viewDetail = LayoutInflater.from(mContext).inflate(R.layout.foot_print_day_detail_item, lineSon, false);

                                    TextView txtTitle = (TextView) viewDetail.findViewById(R.id.txt_content_title);
                                    TextView txtContent = (TextView) viewDetail.findViewById(R.id.txt_content);
                                    TextView txtLike = (TextView) viewDetail.findViewById(R.id.txt_like);
                                    TextView txtComment = (TextView) viewDetail.findViewById(R.id.txt_comment);
                                    ImageView imgBg = (ImageView) viewDetail.findViewById(R.id.img_bg);
                                    txtTitle.setText(scheduleListBean.getSpotsname());
                                    txtContent.setText(scheduleListBean.getScheduleContext());
                                    txtLike.setText(scheduleListBean.getScheduleLikecount());
                                    txtComment.setText(scheduleListBean.getScheduleComment());
                                    // When ScheduleImg is null, null is passed as the URL;
                                    // otherwise the first comma-separated URL is loaded.
                                    ImageLoader.getInstance().displayImage(scheduleListBean.getScheduleImg() == null ? null : scheduleListBean.getScheduleImg().split(",")[0], imgBg, ImageLoaderUtils.getOptions());
                                    TextView txtMod = (TextView) viewDetail.findViewById(R.id.txt_modify);
                                    TextView txtDelete = (TextView) viewDetail.findViewById(R.id.txt_delete);
                                    // Index at build time. The delete and modify listeners read
                                    // the current index from lineSon when clicked.
                                    final int posSon = sonIndex;
                                    // Removes the entry from the bean list and the view from the
                                    // container at the same index, so later adds, edits and
                                    // deletes still match entries to views by position.
                                    txtDelete.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            int index = lineSon.indexOfChild(viewDetail);
                                            // pos gives the day and the clicked view's current
                                            // index gives the entry, because earlier deletions may
                                            // have moved it.
                                            footPrintDetailBean.getDayList().get(pos).getScheduleList().remove(index);
                                            lineSon.removeViewAt(index);
                                        }
                                    });

                                    txtMod.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Stores day and current position for the code 2
                                            // result, then sends this entry's data as the starting
                                            // point for editing.
                                            currentDayMod = pos;
                                            currentSon = lineSon.indexOfChild(viewDetail);
                                            Intent mIntent = new Intent(mContext, AddFootPrintActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("footprintSon", JSON.toJSONString(scheduleListBean));
                                            bundle.putString("travelId", ID);
                                            bundle.putString("travelDayId", footPrintDetailBean.getDayList().get(pos).getDayId());
                                            mIntent.putExtras(bundle);
                                            startActivityForResult(mIntent, 2);
                                        }
                                    });
                                    lineSon.addView(viewDetail);
                                }
                            } else {
                                // A day without a schedule list gets an empty one, so an entry
                                // added to it later has a list to join.
                                dayListBean.setScheduleList(new ArrayList<FootPrintDetailBean.DayListBean.ScheduleListBean>());
                            }
                            // The container is attached for every day, so entries added later show.
                            lineFootPrint.addView(viewSon);
                        }
                    }
                } else ToastUtil.showMessage("详情数据为空");
            }
        }

        // Network or HTTP failures show the Volley error text.
        @Override
        public void onResponseFailed(VolleyError error) {
            ToastUtil.showMessage(error.toString());
        }
    };

    /**
     * Applies the same msgState check as callBack; on success the body is parsed with the detail
     * type and the screen is left unchanged.
     */
    HttpCallBack callBackDelete = new HttpCallBack() {
        @Override
        public void onResponseSuccess(JSONObject response) {
            Log.i("hh", response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                ReturnValueBean bean = JSON.parseObject(response.toString(),
                        new TypeReference<ReturnValueBean<FootPrintDetailBean>>() {
                        });
            }
        }

        // Failures here are not shown to the user.
        @Override
        public void onResponseFailed(VolleyError error) {

        }
    };

    /**
     * Same pattern as callBackDelete: an error message on a non-1 msgState, otherwise parsing the
     * body without touching any view.
     */
    HttpCallBack callBackModifDay = new HttpCallBack() {
        @Override
        public void onResponseSuccess(JSONObject response) {
            Log.i("hh", response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                ReturnValueBean bean = JSON.parseObject(response.toString(),
                        new TypeReference<ReturnValueBean<FootPrintDetailBean>>() {
                        });
            }
        }

        // Failures here are not shown to the user.
        @Override
        public void onResponseFailed(VolleyError error) {

        }
    };
}
