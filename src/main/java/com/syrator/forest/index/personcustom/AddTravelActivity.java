/*
 * Lets the user edit a travel plan that arrives as JSON in the "travelHead" extra, and then save
 * it. changTravel flattens the plan's nested days and stops into one list of rows: code 0 marks a
 * day header and code 1 marks a stop under the nearest header above it. A drag-sort list shows
 * those rows between a header view of plan details and a footer of actions. Adding or editing a
 * stop goes through CustomItemAddActivity, and the result comes back in onActivityResult.
 * daySonPos and modifyPos hold the target row while that screen is open. changJson rebuilds the
 * nested days from the row order before submitContent posts them.
 */
package com.syrator.forest.index.personcustom;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syrator.forestqd.AppApplication;
import com.syrator.forest.R;
import com.syrator.forestqd.index.adapter.AddTravelAdapter;
import com.syrator.forest.index.bean.travel.TravelDetailBean;
import com.syrator.forestqd.index.bean.travel.TravelItemBean;
import com.syrator.forest.testclass.ModifyAdapter;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.DialogHelper;
import com.syrator.forestqd.util.HeaderCustomRequest;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;
import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 添加自己的行程activity
 */

public class AddTravelActivity extends AppCompatActivity implements View.OnClickListener, AddTravelAdapter.AddDeleteListener {
    /**
     * Views inside the list header view; initView looks them up and setText fills them.
     */
    ImageView imgBg;
    ImageView imgHead;
    TextView txtName;
    TextView txtAddDay;

    /**
     * Footer actions; txtOpen is looked up but gets no listener.
     */
    TextView txtSaveSelf;
    TextView txtInvitFriend;
    TextView txtOpen;
    TextView txtLocal;
    TextView txtTime;
    TextView txtSpotName;
    TextView txtDay;
    TextView txtSpotNum;
    TextView txtContent;
    ImageView imgBack;
    TextView txtNew;
    TextView txtTitle;
    DragSortListView dragList;
    /**
     * The launching intent, kept only to read the "travelHead" extra.
     */
    Intent i;
    Context mContext;
    /**
     * Flat rows of day headers and stops, in display order; changTravel fills this list before
     * initView hands it to the adapter.
     */
    List<TravelItemBean> list = new ArrayList<>();
    /**
     * Starting value only; setText overwrites it with the day count between the plan's start and
     * end times.
     */
    int betweenDay = 3;
    AddTravelAdapter addTravelAdapter;
    ModifyAdapter<String> adapter;
    /**
     * Empty dialog that DialogHelper turns into the progress indicator while a save is running.
     */
    Dialog mDialog;
    /**
     * Row being edited through request code 1, kept until its result arrives.
     */
    int modifyPos;
    /**
     * The plan being edited, changed in place; setText, the header editor and changJson all read
     * it.
     */
    TravelDetailBean travelDetailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_travel);
        mContext = this;
        mDialog = new AlertDialog.Builder(mContext).create();
        i = getIntent();
        // The activity needs a "travelHead" extra holding the plan as JSON.
        travelDetailBean = JSON.parseObject(i.getExtras().getString("travelHead"), TravelDetailBean.class);

        // Order matters: the rows must exist before initView gives them to the adapter, and
        // setText writes into header views that only exist after initView.
        changTravel();
        Log.i("hh", JSON.toJSONString(travelDetailBean) + "   jjj");
        initView();
        setText();

    }


    private void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        // The title bar's txt_rule view becomes the "管理" button, which opens the plan-header
        // editor.
        txtNew = (TextView) findViewById(R.id.txt_rule);
        txtNew.setText("管理");
        txtNew.setOnClickListener(this);
        txtTitle = (TextView) findViewById(R.id.search);
        txtTitle.setText("添加行程");
        // Header and footer are inflated without a parent and added to the list, so each one takes
        // a list position.
        View header = LayoutInflater.from(this).inflate(R.layout.add_travel_day_header, null, false);
        View footer = LayoutInflater.from(this).inflate(R.layout.add_travel_day_footer, null, false);
        imgBg = (ImageView) header.findViewById(R.id.img_bg);
        imgHead = (ImageView) header.findViewById(R.id.img_head);
        txtName = (TextView) header.findViewById(R.id.txt_name);
        txtLocal = (TextView) header.findViewById(R.id.txt_local);
        txtTime = (TextView) header.findViewById(R.id.txt_time);
        txtSpotName = (TextView) header.findViewById(R.id.txt_spot_name);
        txtDay = (TextView) header.findViewById(R.id.txt_day_num);
        txtSpotNum = (TextView) header.findViewById(R.id.txt_spot_num);
        txtContent = (TextView) header.findViewById(R.id.txt_content);

        txtAddDay = (TextView) footer.findViewById(R.id.txt_add_day);
        txtSaveSelf = (TextView) footer.findViewById(R.id.txt_save_self);
        txtInvitFriend = (TextView) footer.findViewById(R.id.txt_invite_friend);
        txtOpen = (TextView) footer.findViewById(R.id.txt_open);
        txtAddDay.setOnClickListener(this);
        txtSaveSelf.setOnClickListener(this);
        TextView txtInvit = (TextView) footer.findViewById(R.id.txt_invite_friend);
        txtInvit.setOnClickListener(this);

        dragList = (DragSortListView) findViewById(R.id.drag_list);

        // Drag, drop and remove callbacks are wired through a controller that also receives the
        // list's touches.
        dragList.setDropListener(onDrop);
        dragList.setRemoveListener(onRemove);
        mController = buildController(dragList);
        dragList.setFloatViewManager(mController);
        dragList.setOnTouchListener(mController);
        dragList.setDragEnabled(true);


        // Header and footer are added before setAdapter, as ListView needs on older platform
        // versions.
        dragList.addHeaderView(header);
        dragList.addFooterView(footer);

        addTravelAdapter = new AddTravelAdapter(this, R.layout.add_travel_day_item);
        addTravelAdapter.setAddDeleteListener(this);
        addTravelAdapter.setmListBean(list);
        dragList.setAdapter(addTravelAdapter);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.txt_add_day:
                addDay();
                break;
            case R.id.txt_save_self:
                // Marks the plan type before saving; changJson serializes it with the rest of the
                // plan.
                travelDetailBean.setType("1");
                submitContent();
                break;

            case R.id.txt_invite_friend:
                Intent mIntent = new Intent(this, InviteFriendActivity.class);
                startActivity(mIntent);
                break;

            // Request code 2 brings back edited header fields, which onActivityResult copies into
            // travelDetailBean.
            case R.id.txt_rule:
                Intent i = new Intent(mContext, ModifyTravelHeadActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("travelDetail", JSON.toJSONString(travelDetailBean));
                i.putExtras(bundle);
                startActivityForResult(i, 2);
                break;
        }
    }

    /**
     * Posts the whole plan as one JSON string under "TravelsDataItem". Both listeners dismiss the
     * progress dialog that is shown here, and the request is tagged with this activity.
     */
    private void submitContent() {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("TravelsDataItem", changJson());
        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.POST, StringUtil.preUrl(API.USERTRAVELS_ADD.trim()), paramMap, new SubmitListener(), new MyErrorListener());
        request.setTag(this);
        DialogHelper.showRoundProcessDialog(mDialog);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);

    }

    /**
     * A msgState of 1 counts as saved and closes the screen; any other value, including a missing
     * one, shows the server's msgContent and keeps the edits.
     */
    class SubmitListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            DialogHelper.dismissDialog(mDialog);
            Log.i("hh", response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                ToastUtil.showMessage("保存成功");
                finish();
            }
        }
    }

    /**
     * Network or parse failures only show the error text, so the user can try again.
     */
    class MyErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            DialogHelper.dismissDialog(mDialog);
            ToastUtil.showMessage(error.toString());

        }
    }

    /**
     * Moves one row from position from to position to, whatever its code. A stop dropped under
     * another day header then belongs to that day when changJson regroups the rows. A drop at 0
     * only redraws the list and moves nothing.
     */
    private DragSortListView.DropListener onDrop =
            new DragSortListView.DropListener() {

                @Override
                public void drop(int from, int to) {
                    if (from != to) {
                        ToastUtil.showMessage("from" + from + "to" + to);
                        if (to == 0) {
                            addTravelAdapter.notifyDataSetChanged();
                            return;
                        }
                        TravelItemBean travelItemBean = (TravelItemBean) addTravelAdapter.getItem(from);
                        addTravelAdapter.remove(from);
                        addTravelAdapter.insert(travelItemBean, to);

                    }
                }
            };

    /**
     * Removes the row at which, triggered by the controller's remove gesture or the click_remove
     * view; unlike deleteDay, it removes only that row.
     */
    private DragSortListView.RemoveListener onRemove =
            new DragSortListView.RemoveListener() {
                @Override
                public void remove(int which) {
                    ToastUtil.showMessage(which + "");
                    addTravelAdapter.remove(which);
                }
            };

    /**
     * Configures dragging from the drag_handle view and removing through click_remove, using the
     * mode fields below.
     */
    public DragSortController buildController(DragSortListView dslv) {
        // defaults are
        //   dragStartMode = onDown
        //   removeMode = flingRemove
        DragSortController controller = new DragSortController(dslv);
        controller.setDragHandleId(R.id.drag_handle);
        controller.setClickRemoveId(R.id.click_remove);
        controller.setRemoveEnabled(true);
        controller.setSortEnabled(true);
        controller.setDragInitMode(dragStartMode);
        controller.setRemoveMode(removeMode);
        return controller;
    }

    /**
     * Built in initView and used both as the float-view manager and as the touch listener.
     */
    private DragSortController mController;
    /**
     * Read by buildController; their initializers run before onCreate, so the values are set in
     * time.
     */
    public int removeMode = 1;
    public int dragStartMode = 0;

    @Override
    public void deleteDay(int position) {
        addTravelAdapter.getmListBean().remove(position);
        // When the deleted header was the last row, no stops follow and nothing more is removed.
        if (position < addTravelAdapter.getmListBean().size()) {
            while (addTravelAdapter.getmListBean().get(position).getCode() != 0) {
                addTravelAdapter.getmListBean().remove(position);
                if (position >= addTravelAdapter.getmListBean().size())
                    break;
            }
            addTravelAdapter.notifyDataSetChanged();
        } else {
            addTravelAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends an empty day header at the end. Its name uses the row count, not the day count: with
     * rows [D,S,S] the new header is "Day 3".
     */
    public void addDay() {
        TravelItemBean travelItemBean = new TravelItemBean();
        travelItemBean.setCode(0);
        travelItemBean.setDayName("Day " + addTravelAdapter.getmListBean().size());
        addTravelAdapter.getmListBean().add(travelItemBean);
        addTravelAdapter.notifyDataSetChanged();
    }

    @Override
    public void modifyDaySon(int position) {
        // Saved because the edited row comes back later through request code 1.
        modifyPos = position;
        TravelItemBean travelItemBean = (TravelItemBean) addTravelAdapter.getmListBean().get(position);

        Intent i = new Intent(mContext, CustomItemAddActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("travelSon", JSON.toJSONString(travelItemBean));
        i.putExtras(bundle);

        startActivityForResult(i, 1);

    }

    @Override
    public void addDaySon(int position) {
        // The new stop goes directly below the tapped row, which is why one is added to the
        // position.
        daySonPos = position + 1;
        Intent i = new Intent(mContext, CustomItemAddActivity.class);
        TravelItemBean travelItemBean = new TravelItemBean();
        // Sends a blank stop marked as code 1 for the editor to fill.
        travelItemBean.setCode(1);
        Bundle bundle = new Bundle();
        bundle.putString("travelSon", JSON.toJSONString(travelItemBean));
        i.putExtras(bundle);
        startActivityForResult(i, 0);
    }


    @Override
    public void deleteDaySon(int position) {
        addTravelAdapter.getmListBean().remove(position);
        addTravelAdapter.notifyDataSetChanged();
    }

    /**
     * Insert position for a pending add through request code 0; it is -1 when no add is waiting.
     */
    int daySonPos = -1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored and leave the rows untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:    // 是 添加的

                    // The row is forced back to code 1 whatever comes back, so changJson still
                    // treats it as a stop.
                    TravelItemBean travelItemBean = JSON.parseObject(data.getStringExtra("travelSon"), TravelItemBean.class);
                    travelItemBean.setCode(1);
                    addTravelAdapter.getmListBean().add(daySonPos, travelItemBean);
                    daySonPos = -1;
                    addTravelAdapter.notifyDataSetChanged();
                    break;
                case 1:    // 是修改的
                    travelItemBean = JSON.parseObject(data.getStringExtra("travelSon"), TravelItemBean.class);
                    travelItemBean.setCode(1);
                    // Replaces the row in place, so the edited stop keeps its position.
                    addTravelAdapter.getmListBean().remove(modifyPos);
                    addTravelAdapter.getmListBean().add(modifyPos, travelItemBean);
                    daySonPos = -1;
                    addTravelAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    // Only these header fields are copied back; nickname, portrait, type and the
                    // day list stay as they are.
                    TravelDetailBean modTravel = JSON.parseObject(data.getStringExtra("travelDetail"), TravelDetailBean.class);
                    travelDetailBean.setTimg(modTravel.getTimg());
                    travelDetailBean.setTitle(modTravel.getTitle());
                    travelDetailBean.setDis(modTravel.getDis());
                    travelDetailBean.setPrice(modTravel.getPrice());
                    travelDetailBean.setStartplace(modTravel.getStartplace());
                    travelDetailBean.setEndplace(modTravel.getEndplace());
                    travelDetailBean.setStarttime(modTravel.getStarttime());
                    travelDetailBean.setEndtime(modTravel.getEndtime());
                    setText();
                    break;
            }
        }
    }

    /**
     * Fills the header views from travelDetailBean; it runs at start and again after a header
     * edit.
     */
    void setText() {
        ImageLoader.getInstance().displayImage(travelDetailBean.getTimg(), imgBg, ImageLoaderUtils.getOptions());
        ImageLoader.getInstance().displayImage(travelDetailBean.getPortrait(), imgHead, ImageLoaderUtils.getRoundOptions(360));
        txtName.setText(travelDetailBean.getNickname());
        txtSpotName.setText(travelDetailBean.getTitle());
        txtContent.setText(travelDetailBean.getDis());
        betweenDay = Helper.daysBetween(travelDetailBean.getStarttime(), travelDetailBean.getEndtime());
        txtDay.setText(betweenDay + "天");
        txtSpotNum.setText("人均消费" + travelDetailBean.getPrice());
        // setCompoundDrawables draws using the drawable's bounds, so the bounds are set to the
        // icon's minimum size first.
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_coupon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        txtSpotNum.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Rebuilds travelDetailBean's day list from the flat rows. Each header collects the unbroken
     * run of stops after it, and stops above the first header are skipped. Example: [D0,S1,S2,D1]
     * gives D0 with S1 and S2, then D1 with no stops.
     */
    private String changJson() {
        int total = addTravelAdapter.getmListBean().size();
        travelDetailBean.getDayList().clear();
        for (int i = 0; i < total; i++) {

            TravelItemBean travelItemBean = (TravelItemBean) addTravelAdapter.getmListBean().get(i);
            if (travelItemBean.getCode() == 0) {
                TravelDetailBean.DayListBean dayListBean = new TravelDetailBean.DayListBean();
                dayListBean.setDaytravelname(((TravelItemBean) addTravelAdapter.getmListBean().get(i)).getDayName());

                // A header in the last row is added with an empty schedule.
                if (++i >= total) {
                    travelDetailBean.getDayList().add(dayListBean);
                    break;
                }
                // 往 schedule 里面添加
                while (((TravelItemBean) addTravelAdapter.getmListBean().get(i)).getCode() == 1) {
                    List<String> listImg = ((TravelItemBean) addTravelAdapter.getmListBean().get(i)).getPictureimg();
                    TravelDetailBean.DayListBean.ScheduleListBean scheduleListBean = new TravelDetailBean.DayListBean.ScheduleListBean();
                    // Each picture is kept twice: as a list in pictureimg1 and as one comma-joined
                    // string in pictureimg. For example, [a,b,c] becomes "a,b,c". A stop with no
                    // pictures leaves pictureimg unset.
                    for (int j = 0; j < listImg.size(); j++) {
                        scheduleListBean.getPictureimg1().add(listImg.get(j));
                        if (j == 0)
                            scheduleListBean.setPictureimg(listImg.get(j));
                        else
                            scheduleListBean.setPictureimg(scheduleListBean.getPictureimg() + "," + listImg.get(j));
                    }

                    // The int content type goes back to the string form that changTravel parsed it
                    // from.
                    scheduleListBean.setContentType(((TravelItemBean) addTravelAdapter.getmListBean().get(i)).getContentTypeI() + "");
                    scheduleListBean.setScheduleContext(((TravelItemBean) addTravelAdapter.getmListBean().get(i)).getScheduleContext());
                    scheduleListBean.setSpotsname(((TravelItemBean) addTravelAdapter.getmListBean().get(i)).getSpotsname());
                    dayListBean.getScheduleList().add(scheduleListBean);
                    if (++i >= total)
                        break;
                }
                travelDetailBean.getDayList().add(dayListBean);
                // Steps back one row so that the for loop's i++ lands on the row that ended the
                // while, which is either the next header or past the end.
                i--;
            }
        }
        // The plan is wrapped in a "travelsData" object before posting.
        String ans = "{\"travelsData\":" + JSON.toJSONString(travelDetailBean) + "}";
        Log.i("hh", ans);
        return ans;
    }

    /**
     * Flattens the plan into rows: each day becomes a code-0 header followed by one code-1 row for
     * each stop. Example: days with two stops and one stop give D,S,S,D,S.
     */
    public void changTravel() {
        int num = travelDetailBean.getDayList().size();
        for (int i = 0; i < num; i++) {
            TravelItemBean travelItemBean = new TravelItemBean();
            travelItemBean.setID(i + " ff");
            travelItemBean.setCode(0);
            travelItemBean.setDayName(travelDetailBean.getDayList().get(i).getDaytravelname());
            list.add(travelItemBean);
            for (int j = 0; j < travelDetailBean.getDayList().get(i).getScheduleList().size(); j++) {
                TravelDetailBean.DayListBean.ScheduleListBean scheduleListBean = travelDetailBean.getDayList().get(i).getScheduleList().get(j);
                TravelItemBean travelItemBeanSon = new TravelItemBean();
                travelItemBeanSon.setCode(1);
                travelItemBeanSon.setSpotsname(scheduleListBean.getSpotsname());
                // The comma-joined picture string is split and appended to the schedule's list,
                // which the row then shares.
                // A stop may have no pictures at all.
                String[] img = scheduleListBean.getPictureimg() == null ? new String[0] : scheduleListBean.getPictureimg().split(",");
                for (int k = 0; k < img.length; k++) {
                    scheduleListBean.getPictureimg1().add(img[k]);
                }
                travelItemBeanSon.setPictureimg(scheduleListBean.getPictureimg1());
                travelItemBeanSon.setScheduleContext(scheduleListBean.getScheduleContext());
                // The string content type is converted to the row's int field, with -1 passed as
                // the second argument.
                travelItemBeanSon.setContentTypeI(Helper.stringToint(scheduleListBean.getContentType(), -1));
                list.add(travelItemBeanSon);
            }
        }

    }

}
