/*
 * Lists paged account records, either consumption or top-ups as chosen by the "record" intent
 * extra, in a pull-to-refresh list. Pulling down resets pageNo to 1 and replaces the adapter's
 * list, while pulling up increments pageNo and appends. getData sends a GET with pageNo and
 * pageSize in the query string. The listeners read isRefresh, set by the pull direction, to choose
 * between replacing and appending, and to roll pageNo back when a load-more fails or comes back
 * empty. onCreate requests the first page right after initView.
 */
package com.syrator.forestqd.mine.wallet;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.DialogHelper;
import com.syrator.forestqd.util.HeaderCustomRequest;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ConsumeMoneyActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView imgBack;
    private TextView txtTitle;
    RecordAdapter  recordAdapter;
    /**
     * Defaults to 2 when the extra is missing, so the screen opens on the consumption list.
     */
    int type;// 2 消耗  其余充值
    private PullToRefreshListView pullToRefreshListView;
    int pageNo = 1;
    final int pageSize =20;
    /**
     * True for the first load and for pull-down, false for pull-up; the listeners read it to
     * choose between replacing and appending.
     */
    boolean isRefresh = true;
    Context mContext;
    Dialog mDialog;
    List<ConsumeRecodeBean> consumeRecodeBeanList = new ArrayList<>();
    /**
     * Reassigned in initView from type before the first getData call.
     */
    String  url =  API.CONSUME_RECORD;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consume_money);
        type = getIntent().getIntExtra("record",2);
        mContext = this;
        mDialog = new AlertDialog.Builder(mContext).create();
        initView();
        getData();
    }

    private void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        txtTitle = (TextView) findViewById(R.id.search);
        // Built in code as the list's empty view, showing the icon that matches the record kind
        // when no rows are loaded.
        ImageView img = new ImageView(this);
        img.setScaleType(ImageView.ScaleType.CENTER);
        img.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));

        if (type ==2){
            txtTitle.setText("消费记录");
            url =  API.CONSUME_RECORD;
            img.setImageDrawable(getResources().getDrawable(R.mipmap.consume_recod_icon));
        }else{
            txtTitle.setText("充值记录");
            url =  API.CHARGE_RECORD;
            img.setImageDrawable(getResources().getDrawable(R.mipmap.charge_recod_icon));
        }
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        pullToRefreshListView.setEmptyView(img);
        pullToRefreshListView.setScrollingWhileRefreshingEnabled(true);
        recordAdapter = new RecordAdapter(this);
        pullToRefreshListView.setAdapter(recordAdapter);

        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = true;
                pageNo = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = false;
                // Advanced before the request so the query asks for the next page; the listeners
                // undo it if that page fails or is empty.
                pageNo++;
                getData();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }
    void getData(){
        HashMap<String,String> paramMap = new HashMap<>();
        paramMap.put("pageNo",pageNo+"");
        paramMap.put("pageSize","20");
        // Paging goes in the URL query: e.g. pageNo 3 appends "?pageNo=3&pageSize=20" to the
        // record path, and the request carries no body.
        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.GET,StringUtil.preUrl((url+"?pageNo=" + pageNo + "&pageSize=" + 20).trim()),null,  new ContentListener(),new MyErrorListener());
        // Cancelling earlier requests tagged with this activity stops a stale page from landing
        // after a newer one.
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);
        request.setTag(this);
        DialogHelper.showRoundProcessDialog(mDialog);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }
    class MyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Ends the pull animation on failure as well; otherwise the list would stay in its
            // refreshing state.
            pullToRefreshListView.onRefreshComplete();
            DialogHelper.dismissDialog(mDialog);
            // Only a failed load-more rolls pageNo back, e.g. from 4 to 3, so the next pull-up
            // retries the same page; a failed refresh leaves it at 1.
            if (!isRefresh) {
                pageNo--;
            }
            ToastUtil.showMessage(error.toString());
        }
    }
    class ContentListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            pullToRefreshListView.onRefreshComplete();
            DialogHelper.dismissDialog(mDialog);
            LogUtils.i("hh", response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                // returnValue is a JSON array string that fastjson parses into ConsumeRecodeBean
                // rows.
                ArrayList<ConsumeRecodeBean> reList = (ArrayList<ConsumeRecodeBean>) JSON.parseArray(response.optString("returnValue"), ConsumeRecodeBean.class);
                if (isRefresh){
                    // A refresh replaces the whole list, which also drops rows appended by earlier
                    // pull-ups.
                    recordAdapter.setConsumeRecodeBeanList(reList);
                }else {
                    // An empty page means the end was reached, so pageNo steps back and the next
                    // pull-up asks for that same page again.
                    if (reList.size()==0) {
                        pageNo--;
                        ToastUtil.showMessage("没有更多内容");
                    }
                    // Rows are appended in place to the adapter's own list, and a single
                    // notifyDataSetChanged then redraws.
                    for (int i = 0; i < reList.size();   i++){
                        recordAdapter.getConsumeRecodeBeanList().add(reList.get(i));
                    }
                }
                recordAdapter.notifyDataSetChanged();
            }
        }
    }
}
