/*
 * Lists crowdfunding projects in an XListView with three sort tabs and a type spinner. onCreate
 * reads an optional type ID, fetches the type list for the spinner and loads the first page. Every
 * list URL carries the page number, a size of 10, the sort order, the direction and the type ID.
 * The first getData call uses the recommendation endpoint and then switches baseUrl to the search
 * endpoint, so each later sort, filter, refresh or load-more goes to search. Refreshes replace the
 * rows and turn off load-more when fewer than ten come back, while load-more appends and steps the
 * page back on failure or an empty page.
 */
package com.syrator.forestqd.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.crowdfund.CrowdFoundDetailActivity;
import com.syrator.forestqd.index.adapter.CollectAdapter;
import com.syrator.forestqd.index.bean.ReturnValueBean;
import com.syrator.forestqd.index.bean.collect.CollectListBean;
import com.syrator.forestqd.index.bean.collect.CollectTypeBean;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.MyBaseActivity;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;
import com.markmao.pulltorefresh.widget.XListView;

import java.util.ArrayList;
import java.util.List;

import org.angmarch.views.NiceSpinner;
import org.json.JSONObject;

public class CollectActivity extends MyBaseActivity implements View.OnClickListener {

    TextView txtRule;
    TextView txtTitle;
    ImageView imgBack;
    TextView txtPopular;
    TextView txtPublish;
    TextView txtComplete;

    /**
     * Sort tabs in index order 0 popular, 1 publish, 2 complete, matching the numbers onClick
     * passes to txtColor.
     */
    List<TextView> listText = new ArrayList<>();

    /**
     * Spinner labels, kept index-aligned with listType so a spinner position indexes listType
     * directly.
     */
    List<String> listSpinn = new ArrayList<>();

    NiceSpinner spinnerType;
    List<CollectTypeBean> listType = new ArrayList<>();
    CollectAdapter collectAdapter;

    Context mContext;
    /**
     * Type filter sent as typeId; an empty value is sent as an empty parameter.
     */
    String ID = "";

    XListView mListView;
    /**
     * Only the first request uses this endpoint; getData replaces it after queueing.
     */
    String baseUrl = API.COLLECT_RECOMMAND;
    /**
     * Sort key sent as order, one of support, startdate or finish, set by the tab clicked; by is
     * left at asc by the code in this file.
     */
    String order = "support";
    String by = "asc";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        mContext = this;
        // Without the extra every type is listed (an empty typeId) until a type is picked.
        ID = getIntent().getStringExtra("type");
        // Keeps the string null from being concatenated into the request URL.
        if (ID == null) ID = "";
        initView();
        // Both requests are queued together; the list load doesn't wait for the type list.
        getTypeData();
        getData();
    }

    private void initView() {
        txtTitle = (TextView) findViewById(R.id.search);
        txtRule = (TextView) findViewById(R.id.txt_rule);
        txtRule.setVisibility(View.GONE);
        txtTitle.setText("林业众筹");
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        txtPopular = (TextView) findViewById(R.id.sales);
        txtPublish = (TextView) findViewById(R.id.spinner_price);
        txtComplete = (TextView) findViewById(R.id.comment);
        listText.add(txtPopular);
        listText.add(txtPublish);
        listText.add(txtComplete);
        txtPopular.setOnClickListener(this);
        txtPublish.setOnClickListener(this);
        txtComplete.setOnClickListener(this);
        spinnerType = (NiceSpinner) findViewById(R.id.grid_spinner);//spinner
        spinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into listType, where 0 is the empty-ID default entry
                // added by CollectTypeListener, so choosing it clears the filter.
                ID = listType.get(position).getID();
                isRefresh = true;
                pageNo = 1;
                getData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mListView = (XListView) findViewById(R.id.list_view);
        mListView.setPullRefreshEnable(true);//刷新
        mListView.setPullLoadEnable(true);//加载更多
        collectAdapter = new CollectAdapter(this, R.layout.comment_item);
        mListView.setAdapter(collectAdapter);
        mListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                pageNo = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                isRefresh = false;
                pageNo++;
                getData();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(mContext, CrowdFoundDetailActivity.class);
                Bundle bundle = new Bundle();
                // The XListView header takes position 0, so one is subtracted for the adapter
                // index.
                bundle.putString("ID", collectAdapter.getmListBeans().get(position - 1).getID());
                i.putExtras(bundle);
                startActivity(i);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.sales:
                // Each tab sets its sort key, goes back to page 1 in refresh mode and highlights
                // itself before reloading.
                order = "support";
                isRefresh = true;
                pageNo = 1;
                txtColor(0);
                getData();
                break;
            case R.id.spinner_price:
                order = "startdate";
                isRefresh = true;
                pageNo = 1;
                txtColor(1);
                getData();
                break;
            case R.id.comment:
                order = "finish";
                isRefresh = true;
                pageNo = 1;
                txtColor(2);
                getData();
                break;
        }
    }

    public void getData() {
        // Example: page 2 in finish order with typeId 7 gives
        // ?pageNo=2&pageSize=10&order=finish&by=asc&typeId=7; the anonymous error listener first
        // undoes a load-more increment.
        JsonObjectRequest mJsonRequest = new JsonObjectRequest(StringUtil.preUrl((baseUrl+ "?pageNo=" + pageNo + "&pageSize=10&order=" + order+"&by="+by +"&typeId=" + ID).trim()), null, new CollectListListener(), new MyErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isRefresh) pageNo--;
                super.onErrorResponse(error);
            }
        });
        mJsonRequest.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(mJsonRequest);
        // Set after queueing, so this request still used the previous URL; from the second call
        // on, the search endpoint is used.
        baseUrl = API.COLLECT_SEARCH;
    }

    public void getTypeData() {
        // Errors here go to the plain error listener, which doesn't touch pageNo.
        JsonObjectRequest mJsonRequest = new JsonObjectRequest(StringUtil.preUrl(API.COLLECT_TYPE.trim()), null, new CollectTypeListener(), new MyErrorListener());
        mJsonRequest.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(mJsonRequest);
    }

    class CollectTypeListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            Log.i("hh", response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
                return;
            }
            ReturnValueBean<CollectTypeBean> mReturnValue = JSON.parseObject(response.toString(), new TypeReference<ReturnValueBean<CollectTypeBean>>() {
            });
            // A default entry with an empty ID is put first, so spinner position 0 means no type
            // filter.
            CollectTypeBean collectTypeBean = new CollectTypeBean();
            collectTypeBean.setName("默认排序");
            collectTypeBean.setID("");
            listType.add(collectTypeBean);
            listSpinn.add("默认排序");
            for (int i = 0; i < mReturnValue.getReturnValue().size(); i++) {

                listType.add(mReturnValue.getReturnValue().get(i));
                // i+1 skips the default entry; e.g. with two types listType becomes [default, A,
                // B] and listSpinn holds the three matching labels.
                listSpinn.add(listType.get(i+1).getName());
            }
            spinnerType.attachDataSource(listSpinn);
        }
    }

    class CollectListListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            Log.i("hh", response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
                // A failed load-more rolls the page back; a failed refresh only ends the refresh
                // indicator.
                if (isRefresh) {
                    mListView.stopRefresh();
                } else {
                    pageNo--;
                    mListView.stopLoadMore();
                }
                return;
            }
            ReturnValueBean<CollectListBean> mReturnValue = JSON.parseObject(response.toString(), new TypeReference<ReturnValueBean<CollectListBean>>() {
            });
            if (isRefresh) {
                // A first page shorter than 10 means there is no further page, so load-more is
                // turned off; e.g. 7 rows turn it off, 10 keep it on.
                if (mReturnValue.getReturnValue().size() < 10) {
                    mListView.setPullLoadEnable(false);
                } else {
                    mListView.setPullLoadEnable(true);
                }
                collectAdapter.setmListBeans(mReturnValue.getReturnValue());
                mListView.stopRefresh();
            } else {
                // Empty load-more page: step the page back so a later load-more asks for it again.
                if (mReturnValue.getReturnValue().size() == 0) {
                    pageNo--;
                    ToastUtil.showMessage("没有更多内容");
                }
                for (int i = 0; i < mReturnValue.getReturnValue().size(); i++) {

                    collectAdapter.getmListBeans().add(mReturnValue.getReturnValue().get(i));
                }
                mListView.stopLoadMore();
            }
            collectAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Colors the tab at index select blue and the others black; onClick passes 0 to 2.
     */
    private void txtColor(int select) {
        for (int i = 0; i < listText.size(); i++) {
            if (i == select) {
                listText.get(i).setTextColor(getResources().getColor(R.color.assist_color_blue));
            } else {
                listText.get(i).setTextColor(getResources().getColor(R.color.txt_color_black));
            }
        }
    }

    class MyErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            // Stops both indicators, since this listener also serves the type request and doesn't
            // know which mode is active.
            mListView.stopRefresh();
            mListView.stopLoadMore();
            ToastUtil.showMessage(error.toString());
        }
    }
}
