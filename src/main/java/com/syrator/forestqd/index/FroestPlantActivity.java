/*
 * Shows a sortable, paged list of plant entries in an XListView, loaded from a JSON endpoint, with
 * a message badge and a message button in the header. Spinner choices and pull-down refresh reload
 * page 1 and replace the rows. Load-more asks for the next page and adds its rows after the
 * current ones. getData builds each request from order, by and the inherited pageNo. The response
 * and error listeners use the inherited isRefresh to choose between replacing and appending, and
 * to choose which indicator to stop. Tapping a row opens NewPlantDeatilActivity with that row's
 * ID, and the message button opens MessageActivity after a login check.
 */
package com.syrator.forestqd.index;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.index.adapter.PlantAdapter;
import com.syrator.forestqd.index.bean.PlantBean;
import com.syrator.forestqd.index.bean.ReturnValueBean;
import com.syrator.forestqd.index.plant.NewPlantDeatilActivity;
import com.syrator.forestqd.mine.MessageActivity;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.Config;
import com.syrator.forestqd.util.DialogHelper;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.util.MyBaseActivity;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;
import com.markmao.pulltorefresh.widget.XListView;

import org.angmarch.views.NiceSpinner;
import org.json.JSONObject;

public class FroestPlantActivity extends MyBaseActivity implements View.OnClickListener ,XListView.OnScrollListerner{

    PlantAdapter mPlantAdapter;
    XListView mListView;
    NiceSpinner spinnerPrice;
    NiceSpinner spinnerSale;
    NiceSpinner spinnerTime;
    ImageView imgBack;
    FrameLayout relatFramMessage;
    TextView txtMsgNum;
    private LinearLayout mTopBuyLayout, mBuyLayout;
    /**
     * Sort field and direction for every request. They start as sales, descending, and each
     * spinner rewrites them.
     */
    String order = "sales";
    String by = "desc";

    /**
     * Put back to the search endpoint after each request is queued.
     */
    String baseUrl = API.FOREST_BREED_SEARCH;
    /**
     * Limits the round progress dialog to the first load.
     */
    boolean isFirst = true;
    int chushi = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_froest_plant);
        mContext = this;
        mDialog = new AlertDialog.Builder(mContext).create();
        initView();
        getData();
        // After initView has already set the badge, this sets it again only for a logged-in user.
        if (AppApplication.isLogin)
            Helper.setNum(txtMsgNum, AppApplication.msgNum);
    }

    private void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        txtMsgNum = (TextView) findViewById(R.id.txt_msg_num);
        relatFramMessage = (FrameLayout) findViewById(R.id.fram_message);
        // The second lookup searches only inside the message frame, so the badge that gets updated
        // is the one in that frame.
        txtMsgNum = (TextView) relatFramMessage.findViewById(R.id.txt_msg_num);
        relatFramMessage.setOnClickListener(this);

        imgBack.setOnClickListener(this);
        Helper.setNum(txtMsgNum, AppApplication.msgNum);
        mListView = (XListView) findViewById(R.id.list_view);
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setAutoLoadEnable(true);


        setSpinner();

        mListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh goes back to page 1, and its reply replaces all rows.
                isRefresh = true;
                pageNo = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                // Load-more advances pageNo first. The listeners step it back on an empty page or
                // an error.
                isRefresh = false;
                pageNo++;
                getData();

            }
        });
        mPlantAdapter = new PlantAdapter(FroestPlantActivity.this, R.layout.froest_plant_item);
        mListView.setAdapter(mPlantAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent mIntent = new Intent(FroestPlantActivity.this, NewPlantDeatilActivity.class);
                Bundle bundle = new Bundle();
                // Position 0 is the list's header row, so one is subtracted to get the bean index.
                bundle.putString("ID", mPlantAdapter.getmListBeans().get(position - 1).getID());
                mIntent.putExtras(bundle);

                FroestPlantActivity.this.startActivity(mIntent);
            }
        });

    }

    void setSpinner() {
        spinnerPrice = (NiceSpinner) findViewById(R.id.spinner_price);
        spinnerSale = (NiceSpinner) findViewById(R.id.sales);
        spinnerTime = (NiceSpinner) findViewById(R.id.comment);

        spinnerPrice.attachDataSource(Config.listPrice);

        spinnerSale.attachDataSource(Config.listSale);

        spinnerTime.attachDataSource(Config.listTime);




        spinnerPrice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                order = "price";
                // A new sort always starts again from page 1 and replaces the rows.
                isRefresh = true;
                pageNo = 1;
                // Position 1 sorts ascending and 2 descending, as the labels say. Position 0 keeps
                // the previous direction but still reloads.
                if (position == 1)
                    by = "asc";
                else if (position == 2)
                    by = "desc";
                getData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinnerSale.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same as the price spinner, sorting by sales.
                order = "sales";
                isRefresh = true;
                pageNo = 1;
                if (position == 1)
                    by = "asc";
                else if (position == 2)
                    by = "desc";
                getData();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinnerTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same as the price spinner, sorting by date.
                order = "date";
                isRefresh = true;
                pageNo = 1;
                if (position == 1)
                    by = "asc";
                else if (position == 2)
                    by = "desc";
                getData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    public void getData() {
        LogUtils.i("hh", baseUrl + "?pageNo=" + pageNo + "&pageSize=10" +
                "&order=" + order + "&by=" + by);
        // Builds the query with a fixed page size of 10 from the current page, sort field and
        // direction, for example "?pageNo=1&pageSize=10&order=date&by=desc" after baseUrl, trimmed
        // and passed through StringUtil.preUrl.
        JsonObjectRequest request = new JsonObjectRequest(StringUtil.preUrl((baseUrl + "?pageNo=" + pageNo + "&pageSize=10" +
                "&order=" + order + "&by=" + by).trim()), null, new PlantListListener(), new MyErrorListener());
        if (isFirst) {
            DialogHelper.showRoundProcessDialog(mContext, mDialog);
        }
        isFirst = false;
        // Tagged with the activity so queued requests can be cancelled together by tag.
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
        baseUrl = API.FOREST_BREED_SEARCH;
    }


    class PlantListListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            DialogHelper.dismissDialog(mDialog);
            Log.i("hh", response.toString());
            // When msgState is not 1, the server message is shown and both indicators are stopped,
            // because this branch does not check which gesture started the load.
            if (!(response.optInt("msgState") == 1)) {
                ToastUtil.showMessage(response.optString("msgContent"));
                mListView.stopRefresh();
                mListView.stopLoadMore();
            } else {
                ReturnValueBean<PlantBean> mReturnValue = JSON.parseObject(response
                                .toString(),
                        new TypeReference<ReturnValueBean<PlantBean>>() {
                        });
                // A refresh replaces the rows and ends only the refresh indicator; the append
                // branch ends only the load-more indicator.
                if (isRefresh) {
                    mPlantAdapter.setmListBeans(mReturnValue.getReturnValue());
                    mListView.stopRefresh();
                } else {
                    // An empty appended page moves pageNo back, for example from 5 to 4, so the
                    // next load-more asks for page 5 again.
                    if (mReturnValue.getReturnValue().size() == 0) {
                        pageNo--;
                        ToastUtil.showMessage("没有更多内容");
                    }
                    for (int i = 0; i < mReturnValue.getReturnValue().size(); i++) {
                        mPlantAdapter.getmListBeans().add(
                                mReturnValue.getReturnValue().get(i));
                    }
                    mListView.stopLoadMore();
                }
                mPlantAdapter.notifyDataSetChanged();
            }
        }
    }

    class MyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            DialogHelper.dismissDialog(mDialog);
            ToastUtil.showMessage(error.toString());
            // Rolls back the page a failed load-more had advanced. A refresh, or page 1, keeps
            // pageNo unchanged.
            if (!isRefresh && pageNo > 1)
                pageNo--;
            // Both indicators are stopped because the error path does not check which one was
            // running.
            mListView.stopRefresh();
            mListView.stopLoadMore();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.fram_message:

                // MessageActivity opens only when Helper.checkLogin returns true.
                if (Helper.checkLogin(FroestPlantActivity.this)) {
                    Intent mIntent = new Intent();
                    mIntent.setClass(FroestPlantActivity.this, MessageActivity.class);
                    FroestPlantActivity.this.startActivity(mIntent);
                }

                break;
        }
    }

    @Override
    public void onScroll(int scrollY) {
        View v = new View(this);
        int i;
        int mBuyLayout2ParentTop;
        // Looks through at most the first five child rows for one whose tag reads "1". If none
        // matches, the loop ends with i equal to 5.
        for (i = 0; i < 5; i++) {
            v = mListView.getChildAt(i);
            if (v != null) {
                if (v.getTag() != null && v.getTag().toString().equals("1"))
                    break;
            }
        }
        // When no tagged row is found, the offset is 0. Otherwise it is the larger of the row's
        // top and scrollY, so with a top of 40 and scrollY of 120 the offset is 120.
        if (i == 5)
            mBuyLayout2ParentTop = 0;
        else
            mBuyLayout2ParentTop = Math.max(v.getTop(), scrollY);
        if (i == 5)
            Log.d("jw", "onScroll: i=5");

        // Moves mTopBuyLayout to that vertical offset while keeping its current width and height.
        mTopBuyLayout.layout(0, mBuyLayout2ParentTop, mTopBuyLayout.getWidth(), mTopBuyLayout.getHeight() + mBuyLayout2ParentTop);
        mTopBuyLayout.invalidate();



    }
}
