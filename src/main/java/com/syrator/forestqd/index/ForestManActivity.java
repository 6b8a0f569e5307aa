/*
 * Lists forest people in a pull-to-refresh list, ten per page, and opens ForestManDetailActivity
 * for the tapped person. Pull-down resets pageNo to 1 and sets isRefresh; pull-up increments
 * pageNo and clears it. Both gestures then call getData, which queues a Volley request with
 * type=0. When the reply arrives, SpotManListener and MyErrorListener read the shared isRefresh to
 * choose between replacing and appending the adapter data. They also step pageNo back after a
 * failed or empty load-more.
 */
package com.syrator.forestqd.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.index.adapter.ForestManAdapter;
import com.syrator.forestqd.index.bean.ForestManBean;
import com.syrator.forestqd.index.bean.ReturnValueBean;
import com.syrator.forestqd.index.bean.ThemBean;
import com.syrator.forestqd.newstruct.BaseActivity;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;

import java.util.List;

import org.json.JSONObject;

public class ForestManActivity extends BaseActivity {


    /**
     * Filled by ButterKnife.bind in onCreate and null until then.
     */
    @Bind(R.id.pull_refresh_list)
    PullToRefreshListView pullRefreshList;
    Context mContext;
    boolean isRefresh = true;
    /**
     * 1-based page sent to the server. Pull-up increments it first, and the listeners undo that
     * when the page fails or is empty.
     */
    int pageNo = 1;
    int pageSize = 10;
    ForestManAdapter forestManAdapter;
    @Bind(R.id.activity_forest_man)
    LinearLayout activityForestMan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forest_man);
        // Must run after setContentView and before initView, which dereferences pullRefreshList.
        ButterKnife.bind(this);
        mContext = this;
        initView();
        getData();
    }

    private void initView() {
        mToolbarLayout.setTitle("森林人物");
        // The pull-to-refresh list shows this text in place of rows while the adapter is empty.
        TextView tvList = new TextView(this);
        tvList.setGravity(Gravity.CENTER);
        tvList.setText("没有相关内容");
        pullRefreshList.setEmptyView(tvList);
        // Lets the user keep scrolling while a refresh is running.
        pullRefreshList.setScrollingWhileRefreshingEnabled(true);
        forestManAdapter = new ForestManAdapter(this);
        pullRefreshList.setAdapter(forestManAdapter);
        pullRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = true;
                pageNo = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = false;
                pageNo++;
                getData();
            }
        });
        pullRefreshList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent();
                Bundle bundle = new Bundle();
                // the list has a header row, so positions are shifted by one
                position =position-1;

                String url;
                String urlType = API.MAN;
                i.setClass(mContext, ForestManDetailActivity.class);

                // An iscustom value of "0" builds the detail URL from API.MAN plus the id; any
                // other value uses the entry's own address.
                if (forestManAdapter.getData().get(position).getIscustom().equals("0")) {
                    url = urlType + forestManAdapter.getData().get(position).getId();

                } else {
                    url = forestManAdapter.getData().get(position).getAddress();
                }

                LogUtils.i("hh", url + "");
                // A null or empty url starts nothing, so the tap is ignored.
                if (url != null && !url.equals("")) {
                    i.putExtra("url", url);
                    i.putExtra("ID", forestManAdapter.getData().get(position).getId());
                    // Type "1" (a person) makes the detail screen load related products by
                    // artisanId, as the home page's people pager does. The "title" extra below
                    // sets its header.
                    i.putExtra("type", "1");
                    i.putExtra("name", forestManAdapter.getData().get(position).getCharacterName());
                    i.putExtra("title", "森林人物");
                    i.putExtra("dis", forestManAdapter.getData().get(position).getTitle());
                    i.putExtra("imgUrl", forestManAdapter.getData().get(position).getImg());
                    startActivity(i);
                }


            }
        });
    }

    @Override
    protected boolean isToolbarEnable() {
        return true;
    }

    private void getData() {
        String url = "";
        // For page 2 this gives API.SPOT_MAN followed by ?pageNo=2&pageSize=10&type=0.
        url = API.SPOT_MAN + "?pageNo=" + pageNo + "&pageSize=" + pageSize + "&type=" + "0";
        JsonObjectRequest req = new JsonObjectRequest(StringUtil.preUrl(url.trim()), null
                , new SpotManListener(), new MyErrorListener());
        // The tag identifies this screen's requests in the shared queue.
        req.setTag(this);
        Log.i("hh" + String.valueOf(getClass()), url);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(req);

    }

    class SpotManListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            Log.i("hh" + toString(), response.toString());
            // Stops the spinner before branching, so it ends on both success and server failure.
            pullRefreshList.onRefreshComplete();
            if (response.optInt("msgState") != 1) {
                // A failed load-more undoes the increment from onPullUpToRefresh, so the same page
                // is asked for again next time.
                if (!isRefresh) {
                    pageNo--;
                }
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                ReturnValueBean<ThemBean> bean = JSON.parseObject(response.toString(), new TypeReference<ReturnValueBean<ThemBean>>(){});

                // Rows are parsed straight from the returnValue array into ForestManBean objects.
                List<ForestManBean> nearListBeanList = JSON.parseArray(response.optString("returnValue"), ForestManBean.class);
                // isRefresh is read when the reply arrives, not when the request was sent, so it
                // reflects the most recent gesture.
                if (isRefresh) {
                    forestManAdapter.setData(nearListBeanList);
                } else {

                    forestManAdapter.addData(nearListBeanList);
                    // On an empty page, addData appended nothing and pageNo steps back, e.g. from
                    // 4 to 3, so the next pull-up asks for page 4 again.
                    if (nearListBeanList.size() == 0) {
                        pageNo--;
                        ToastUtil.showMessage("没有更多内容");
                    }
                }
                forestManAdapter.notifyDataSetChanged();
            }
        }
    }

    class MyErrorListener implements Response.ErrorListener {
        public void onErrorResponse(VolleyError error) {
            pullRefreshList.onRefreshComplete();
            // Same rollback as for a server failure: only a load-more loses its increment.
            if (!isRefresh) {
                pageNo--;
            }
            ToastUtil.showMessage(error.toString());
        }
    }
}
