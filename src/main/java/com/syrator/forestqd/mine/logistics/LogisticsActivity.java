/*
 * Shows the logistics record for one order. The order ID and image URL arrive as Intent extras,
 * the list view is wired to a LogisticAdapter, and a single POST request fetches the tracking
 * entries. The response listener parses them into LogisticBean objects, feeds the adapter, and
 * fills the carrier, status and tracking-number header from the first entry. Requests are tagged
 * with the activity so onDestroy can cancel any still in flight.
 */
package com.syrator.forestqd.mine.logistics;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.mine.bean.LogisticBean;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.HeaderCustomRequest;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class LogisticsActivity extends AppCompatActivity implements View.OnClickListener {
    TextView txtTitle;
    TextView txtRight;
    ImageView imgBack, imgOrder;
    TextView txtCompany, txtLogicId, txtStatus;
    ListView listLogistics;
    LogisticAdapter logisticAdapter;
    String ID;
    /**
     * These status labels are indexed directly by LogisticBean.getStatus, so status codes 0 to 3
     * select the four entries in order.
     */
    String[] strStatus = {"待运输", "运输中", "派送中", "完成"};
    String imurl;
    List<LogisticBean> mLogisticBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics);
        ID = getIntent().getStringExtra("ID");
        imurl = getIntent().getStringExtra("imgurl");
        // initView must run before the request is queued, because the response listener writes to
        // the adapter and header views that initView creates.
        initView();
        getLogicInfo();
    }

    private void initView() {
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText("物流信息");
        txtRight = (TextView) findViewById(R.id.txt_right);
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        imgOrder = (ImageView) findViewById(R.id.img_order);
        txtCompany = (TextView) findViewById(R.id.txt_company);
        txtStatus = (TextView) findViewById(R.id.txt_status);
        txtLogicId = (TextView) findViewById(R.id.txt_logic_id);
        listLogistics = (ListView) findViewById(R.id.list_logistics);
        logisticAdapter = new LogisticAdapter(LogisticsActivity.this, R.layout.logistics_item);
        listLogistics.setAdapter(logisticAdapter);
        ImageLoader.getInstance().displayImage(imurl, imgOrder, ImageLoaderUtils.getOptions());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling by this tag drops any pending logistics request, so its listener never
        // updates the views of a finished activity.
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);
        super.onDestroy();
    }

    void getLogicInfo() {
        HashMap<String, String> paramMap = new HashMap<>();
        // The ID extra is sent as the orderId form parameter. The URL is API.LOGISTICS_INFO passed
        // through StringUtil.preUrl.
        paramMap.put("orderId", ID);
        HeaderCustomRequest headerCustomRequest = new HeaderCustomRequest(Request.Method.POST,
                StringUtil.preUrl(API.LOGISTICS_INFO.trim()), paramMap,
                new LogicInfoListener(),
                new MyErrorListener());
        headerCustomRequest.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(headerCustomRequest);
    }

    class LogicInfoListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            Log.i("hh" + String.valueOf(getClass()), response.toString());
            // Any msgState other than 1 is treated as a failure, and the msgContent text is shown
            // instead of updating the list.
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                String returnvalue = response.optString("returnValue");
                // returnValue holds JSON array text, which fastjson turns into beans. The adapter
                // then gets the new list plus a notify so the ListView redraws.
                mLogisticBeanList = JSON.parseArray(returnvalue, LogisticBean.class);
                logisticAdapter.setmLogisticBeans(mLogisticBeanList);
                logisticAdapter.notifyDataSetChanged();
                // The header reads only the first entry, which is the same one the adapter
                // highlights at position 0. An empty or null list leaves the header views
                // unchanged.
                if (mLogisticBeanList != null && mLogisticBeanList.size() > 0) {
                    txtCompany.setText(mLogisticBeanList.get(0).getName());
                    txtStatus.setText(strStatus[mLogisticBeanList.get(0).getStatus()]);
                    txtLogicId.setText(mLogisticBeanList.get(0).getLogisticsCode());
                }
            }
        }
    }

    class MyErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            // Volley errors appear only as a toast of the error's text, and the list stays as it
            // was.
            ToastUtil.showMessage(error.toString());
        }
    }
}
