/*
 * Shows one crowdfunding project and sends its like and comment actions. onCreate reads the id,
 * binds the views in initView, then either closes on a missing id or calls getData. DetailListener
 * receives the response: on success it passes the parsed bean to show and swaps the progress view
 * for the content view; otherwise it shows the error view, and a retry from there runs getData
 * again. ID is the one value that getData, like and the comment button share, and every request is
 * tagged with the activity so that onDestroy can cancel any still pending.
 */
package com.syrator.forestqd.crowdfund;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.index.bean.collect.CollectDetailReturnValueBean;
import com.syrator.forestqd.index.bean.collect.CollectDetailReturnValueBean.CrowfundingDetailBean;
import com.syrator.forestqd.index.bean.collect.CollectDetailReturnValueBean.CrowfundingDynamicBean;
import com.syrator.forestqd.index.bean.collect.CollectDetailReturnValueBean.CrowfundingInandoutBean;
import com.syrator.forestqd.index.bean.collect.CollectDetailReturnValueBean.CrowfundingLauchDetailBean;
import com.syrator.forestqd.newstruct.BaseActivity;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.CustomRequest;
import com.syrator.forestqd.util.HeaderCustomRequest;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;
import com.syrator.forestqd.wholeactivity.CommentAvtivity;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Detail of the crowdfunding project of the "ID" extra (API.COLLECT_DETAIL): picture, title,
 * place, target and raised money with the percentage reached, supporters, dates, launcher,
 * features, target and description, then the support history (crowfundingDynamic) and the money
 * plan (crowfundingInandout). Like (API.COLLECT_DETAIL_LIKE, logged in) and the comment screen
 * (CommentAvtivity) sit at the bottom.
 */
public class CrowdFoundDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set once in onCreate and null when the intent has no extras; getData, like and the comment
     * intent all read it.
     */
    String ID;

    ImageView imgCollect;
    TextView txtTitle, txtLocation, txtTarget, txtYet, txtFinish, txtSupport, txtDate, txtLauncher,
            txtCharacteristic, txtTargetDis, txtDic, txtLike, txtComment;
    ProgressBar progressFinish;
    LinearLayout lineDynamic, lineInandout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crowd_found_detail);
        mToolbarLayout.setTitle("项目详情");
        Bundle bundle = getIntent().getExtras();
        // getExtras can return null when the intent carries no extras, so the id falls back to
        // null instead of throwing.
        ID = bundle == null ? null : bundle.getString("ID");
        initView();
        // Views are bound before this check; on an empty id the screen is finished at once and
        // getData never runs.
        if (StringUtil.isEmpty(ID)) {
            ToastUtil.showMessage("项目不存在");
            finish();
            return;
        }
        getData();
    }

    private void initView() {
        imgCollect = (ImageView) findViewById(R.id.img_collect);
        txtTitle = (TextView) findViewById(R.id.txt_collect_title);
        txtLocation = (TextView) findViewById(R.id.txt_location);
        txtTarget = (TextView) findViewById(R.id.txt_target_money);
        txtYet = (TextView) findViewById(R.id.txt_yet_money);
        txtFinish = (TextView) findViewById(R.id.txt_finish);
        progressFinish = (ProgressBar) findViewById(R.id.progress_finish);
        txtSupport = (TextView) findViewById(R.id.txt_support);
        txtDate = (TextView) findViewById(R.id.txt_date);
        txtLauncher = (TextView) findViewById(R.id.txt_launcher);
        txtCharacteristic = (TextView) findViewById(R.id.txt_characteristic);
        txtTargetDis = (TextView) findViewById(R.id.txt_target_dis);
        txtDic = (TextView) findViewById(R.id.txt_dic);
        lineDynamic = (LinearLayout) findViewById(R.id.line_dynamic);
        lineInandout = (LinearLayout) findViewById(R.id.line_inandout);
        txtLike = (TextView) findViewById(R.id.txt_like);
        txtComment = (TextView) findViewById(R.id.txt_comment);
        txtLike.setOnClickListener(this);
        txtComment.setOnClickListener(this);
    }

    private void getData() {
        // Stays in the loading state until DetailListener or DetailErrorListener switches to the
        // content or error view.
        showProgressView();
        // The id goes into the query as crowfundingId, for example "?crowfundingId=12", and the
        // whole string is trimmed before preUrl.
        CustomRequest request = new CustomRequest(Request.Method.GET,
                StringUtil.preUrl((API.COLLECT_DETAIL + "?crowfundingId=" + ID).trim()), null,
                new DetailListener(), new DetailErrorListener());
        // The tag lets onDestroy drop this request with cancelAll if the screen closes first.
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    @Override
    public void onClickRetry() {
        super.onClickRetry();
        // Each retry queues a fresh request through getData, which shows the loading state again.
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_like:
                // The like request is sent only when checkLogin returns true.
                if (Helper.checkLogin(this)) {
                    like();
                }
                break;
            case R.id.txt_comment:
                // The comment screen receives the same id under the same "ID" key, and opening it
                // needs no login.
                Intent i = new Intent(this, CommentAvtivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("ID", ID);
                i.putExtras(bundle);
                startActivity(i);
                break;
            default:
                break;
        }
    }

    /**
     * Posts crowfundingId as a form parameter; the answer is only toasted and no view changes, so
     * each tap sends another request.
     */
    private void like() {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("crowfundingId", ID);
        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.POST,
                StringUtil.preUrl(API.COLLECT_DETAIL_LIKE.trim()), paramMap, new LikeListener(), new MyErrorListener());
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    /**
     * The detail, launcher and two list sections are filled independently, so a missing part
     * leaves only its own views as they were.
     */
    private void show(CollectDetailReturnValueBean bean) {
        CrowfundingDetailBean detail = bean.getCrowfundingDetail();
        if (detail != null) {
            ImageLoader.getInstance().displayImage(detail.getImg(), imgCollect, ImageLoaderUtils.getOptions());
            txtTitle.setText(text(detail.getTitle()));
            txtLocation.setText(text(detail.getLocation()));
            // Both amounts go through Helper.getPriceFormat and are prefixed with their labels.
            txtTarget.setText("目标金额：" + Helper.getPriceFormat(detail.getTargetmoey()));
            txtYet.setText("已筹金额：" + Helper.getPriceFormat(detail.getYetmoney()));
            // finish is the percentage reached as integer text; the bar stops at 100.
            int finish = Helper.stringToint(detail.getFinish());
            txtFinish.setText(finish + "%");
            // The lower clamp keeps a negative value off the bar: "-5" shows "-5%" with the bar at
            // 0, and "120" shows "120%" with the bar at 100.
            progressFinish.setProgress(Math.max(0, Math.min(100, finish)));
            txtSupport.setText(Helper.stringToint(detail.getSupport()) + "人支持");
            txtDate.setText(text(detail.getStartdate()) + " 至 " + text(detail.getEnddate()));
            txtCharacteristic.setText(text(detail.getCharacteristic()));
            txtTargetDis.setText(text(detail.getTarget()));
            txtDic.setText(text(detail.getDic()));
        }
        CrowfundingLauchDetailBean launcher = bean.getCrowfundingLauchDetail();
        // With no launcher or an empty name the row is hidden; a realflag of exactly "1" appends
        // the verified label.
        if (launcher != null && !StringUtil.isEmpty(launcher.getName())) {
            txtLauncher.setVisibility(View.VISIBLE);
            txtLauncher.setText("发起人：" + launcher.getName() + ("1".equals(launcher.getRealflag()) ? "（已实名）" : ""));
        } else {
            txtLauncher.setVisibility(View.GONE);
        }

        // Clearing first means a second show, for example after a retry, replaces the rows instead
        // of adding duplicates.
        lineDynamic.removeAllViews();
        List<CrowfundingDynamicBean> dynamics = bean.getCrowfundingDynamic();
        // A null or empty list gets a single placeholder row instead of nothing.
        if (dynamics == null || dynamics.size() == 0) {
            lineDynamic.addView(emptyRow("暂无支持记录"));
        } else {
            for (CrowfundingDynamicBean dynamic : dynamics) {
                // Inflating with attachToRoot false picks up the parent's layout params without
                // adding the row, which is then added explicitly below.
                View row = LayoutInflater.from(this).inflate(R.layout.crowd_dynamic_item, lineDynamic, false);
                ((TextView) row.findViewById(R.id.txt_time)).setText(text(dynamic.getCreatetime()));
                ((TextView) row.findViewById(R.id.txt_support)).setText(Helper.stringToint(dynamic.getSupport()) + "人支持");
                ((TextView) row.findViewById(R.id.txt_money)).setText("已筹" + Helper.getPriceFormat(dynamic.getYetmoney())
                        + "  " + Helper.stringToint(dynamic.getFinish()) + "%");
                lineDynamic.addView(row);
            }
        }

        // Cleared for the same reason as lineDynamic, so re-showing never duplicates plan rows.
        lineInandout.removeAllViews();
        List<CrowfundingInandoutBean> inandouts = bean.getCrowfundingInandout();
        if (inandouts == null || inandouts.size() == 0) {
            lineInandout.addView(emptyRow("暂无资金计划"));
        } else {
            for (CrowfundingInandoutBean inandout : inandouts) {
                View row = LayoutInflater.from(this).inflate(R.layout.crowd_inout_item, lineInandout, false);
                ((TextView) row.findViewById(R.id.txt_info)).setText(text(inandout.getInfo()));
                ((TextView) row.findViewById(R.id.txt_in)).setText("收入" + Helper.getPriceFormat(inandout.getInmoney()));
                ((TextView) row.findViewById(R.id.txt_out)).setText("支出" + Helper.getPriceFormat(inandout.getOutmoney()));
                lineInandout.addView(row);
            }
        }
    }

    /**
     * Placeholder row for an empty section: gray text with 8dp of padding above and below.
     */
    private TextView emptyRow(String message) {
        TextView tv = new TextView(this);
        tv.setPadding(0, Helper.dp2px(8), 0, Helper.dp2px(8));
        tv.setTextColor(getResources().getColor(R.color.txt_color_gray));
        tv.setText(message);
        return tv;
    }

    /**
     * Turns null or empty into "", so concatenations never print "null": a null start date with
     * end date "x" shows " 至 x".
     */
    private static String text(String value) {
        return StringUtil.isEmpty(value) ? "" : value;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every pending request tagged in getData and like, so no listener touches the
        // views of a destroyed screen.
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);
    }

    class DetailListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            LogUtils.i("hh" + getClass(), response.toString());
            // Only a msgState of 1 counts as success; any other value toasts the server's
            // msgContent and shows the error view.
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
                showErrorView();
                return;
            }
            // Only the returnValue member is parsed into the bean; a null result goes to the error
            // view instead of reaching show.
            CollectDetailReturnValueBean bean = JSON.parseObject(response.optString("returnValue"),
                    CollectDetailReturnValueBean.class);
            if (bean == null) {
                showErrorView();
                return;
            }
            // show runs before showContentView, so the content appears already filled.
            show(bean);
            showContentView();
        }
    }

    class DetailErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Network or parse failures toast the error's text and show the error view, whose
            // retry calls getData.
            ToastUtil.showMessage(error.toString());
            showErrorView();
        }
    }

    class LikeListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            LogUtils.i("hh" + getClass(), response.toString());
            // Toasts the server message on failure and a success message otherwise; nothing else
            // changes.
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                ToastUtil.showMessage("点赞成功");
            }
        }
    }

    /**
     * Unlike DetailErrorListener, this only toasts and leaves the screen state as it is.
     */
    class MyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            ToastUtil.showMessage(error.toString());
        }
    }
}
