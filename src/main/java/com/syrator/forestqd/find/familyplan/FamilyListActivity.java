/*
 * Shows a paged, pull-to-refresh list of packages filtered by category tabs. Refresh, load-more
 * and tab selection each set isRefresh, pageNo and typeId and then call getData, which sends one
 * Volley request. FamilyListListener and MyErrorListener handle the reply, stop the list's
 * spinners and either replace or append the adapter's data. The first successful reply also builds
 * the tabs from its type list, and tapping a row opens FamilyDetailActivity with that row's ID.
 */
package com.syrator.forestqd.find.familyplan;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.find.bean.FamilyListBean;
import com.syrator.forestqd.mine.MessageActivity;
import com.syrator.forestqd.newstruct.BaseActivity;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;
import com.markmao.pulltorefresh.widget.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FamilyListActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.imageView)
    ImageView imageView;
    @Bind(R.id.txt_msg_num)
    TextView txtMsgNum;
    @Bind(R.id.fram_message)
    FrameLayout framMessage;
    @Bind(R.id.search)
    TextView search;
    @Bind(R.id.tabs)
    TabLayout tabs;
    @Bind(R.id.list_view)
    XListView listView;
    @Bind(R.id.parent_layout)
    FrameLayout parentLayout;
    String order = "sales", by = "desc";
    String baseUrl = API.FAMILY_LIST;
    FamilyListAdapter mFamilyListAdapter;
    /**
     * Latest parsed reply; onTabSelected reads its type list to map a tab position to a typeId,
     * and ignores selections while it is still null.
     */
    FamilyListBean familyListBean;
    /**
     * Filled from the first successful reply; once it is non-empty, later replies no longer add
     * tabs.
     */
    private List<FamilyListBean.TypeDatasBean> mTitleList = new ArrayList<>();
    /**
     * Starts at 1. Refresh and tab changes reset it to 1, load-more increments it, and a load-more
     * that fails or returns no items steps it back.
     */
    public int pageNo = 1;
    public final int pageSize = 10;
    /**
     * True for refresh and tab changes, false for load-more; the listeners read it to decide
     * whether to replace or append rows, and whether a failure must undo the pageNo increment.
     */
    public boolean isRefresh = true;
    /**
     * Empty until a tab is selected, so the first request goes out with an empty typeId parameter.
     */
    String typeId = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_list);
        // Binding must come before initView, which dereferences the bound views.
        ButterKnife.bind(this);
        initView();
        getData();
        // The unread-message badge is filled only for a logged-in user; otherwise it stays
        // invisible as set in initView.
        if (AppApplication.isLogin)
            Helper.setNum(txtMsgNum, AppApplication.msgNum);
    }

    @Override
    protected boolean isToolbarEnable() {
        return false;
    }

    private void initView() {
        txtMsgNum.setVisibility(View.INVISIBLE);
        search.setText("森林套餐");
        imgBack.setOnClickListener(this);
        framMessage.setOnClickListener(this);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setAutoLoadEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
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
        mFamilyListAdapter = new FamilyListAdapter(FamilyListActivity.this, R.layout.froest_plant_item);
        listView.setAdapter(mFamilyListAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent mIntent = new Intent(FamilyListActivity.this, FamilyDetailActivity.class);
                Bundle bundle = new Bundle();
                // position 0 is the list header
                bundle.putString("ID", mFamilyListAdapter.getData().get(position - 1).getID());
                mIntent.putExtras(bundle);
                startActivity(mIntent);
            }
        });

        tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (familyListBean != null) {
                    typeId = familyListBean.getTypeDatas().get(tab.getPosition()).getTypeId();
                    isRefresh = true;
                    pageNo = 1;
                    getData();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    public void getData() {
        LogUtils.i("hh", baseUrl + "?pageNo=" + pageNo + "&pageSize=" + pageSize + "&order=" + order + "&by=" + by);
        // For example, pageNo 2 with an empty typeId builds "...?pageNo=2&pageSize=10&typeId="
        // before StringUtil.preUrl processes it; typeId is appended as it stands.
        JsonObjectRequest request = new JsonObjectRequest(StringUtil.preUrl((baseUrl + "?pageNo=" + pageNo + "&pageSize=" + pageSize + "&typeId=" + typeId).trim()), null, new FamilyListListener(), new MyErrorListener());
        // Tagging with the activity lets Volley cancel all of this screen's requests by that tag.
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.fram_message:
                if (Helper.checkLogin(FamilyListActivity.this)) {
                    Intent mIntent = new Intent();
                    mIntent.setClass(FamilyListActivity.this, MessageActivity.class);
                    startActivity(mIntent);
                }
                break;
        }
    }

    class MyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Both spinners are stopped because the same listener serves refresh and load-more. A
            // failed load-more steps pageNo back so the next pull asks for the same page again; a
            // refresh already holds pageNo at 1.
            listView.stopLoadMore();
            listView.stopRefresh();
            if (!isRefresh)
                --pageNo;
            ToastUtil.showMessage(error.toString());
        }
    }

    class FamilyListListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            LogUtils.i("hh", response.toString());
            listView.stopLoadMore();
            listView.stopRefresh();
            // msgState 1 marks success; any other value shows msgContent and, for load-more,
            // undoes the page step.
            if (response.optInt("msgState") == 1) {
                // Assigned before the tabs are added, so a tab selection raised while they are
                // being added can already look up its typeId.
                familyListBean = JSON.parseObject(response.optString("returnValue"), FamilyListBean.class);
                if (mTitleList.size() == 0) {
                    mTitleList.addAll(familyListBean.getTypeDatas());
                    tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
                    for (int i = 0; i < mTitleList.size(); i++) {
                        if (i == 0)
                            tabs.addTab(tabs.newTab().setText(mTitleList.get(i).getTypeName()), true);
                        else
                            tabs.addTab(tabs.newTab().setText(mTitleList.get(i).getTypeName()), false);
                    }
                }
                if (isRefresh)
                    mFamilyListAdapter.setData(familyListBean.getListDatas());
                else {
                    mFamilyListAdapter.addData(familyListBean.getListDatas());
                    // The empty page is still passed to addData. Example: load-more moves pageNo
                    // from 2 to 3, page 3 returns no items, pageNo goes back to 2 and the toast
                    // says there is nothing more, so the next pull asks for page 3 again.
                    if (familyListBean.getListDatas().size() == 0) {
                        --pageNo;
                        ToastUtil.showMessage("没有更多内容");
                    }
                }
                mFamilyListAdapter.notifyDataSetChanged();
            } else {
                if (!isRefresh)
                    --pageNo;
                ToastUtil.showMessage(response.optString("msgContent"));
                listView.stopRefresh();
                listView.stopLoadMore();
            }
        }
    }
}
