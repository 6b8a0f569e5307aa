/*
 * Lists gift bags filtered by a top-level category tab, a second-level tag and an optional redeem
 * code, with pull-down reload and pull-up paging. onCreate binds views, wires the listeners in
 * initView, then requests the category list. Its response builds one tab per category, and adding
 * the first tab as selected runs the tab listener, which sets the category ids and loads page one.
 * Every later load goes through getData, which reads the shared fields pageNo, isRefresh,
 * redeemcode, categoryOneId and categoryTwoId, so each caller sets them first. ListListener
 * replaces the adapter data on a refresh and appends it on a load-more, and a failed load-more
 * steps pageNo back.
 */
package com.syrator.forestqd.index.gift;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.find.TagAdapter;
import com.syrator.forestqd.index.bean.GiftBagBean;
import com.syrator.forestqd.index.bean.GiftBagTypeBean;
import com.syrator.forestqd.newstruct.BaseActivity;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.CustomRequest;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GiftBagListActivity extends BaseActivity implements TagAdapter.OnItemClickListener {

    @Bind(R.id.ed_code)
    EditText edCode;
    @Bind(R.id.img_exchange)
    ImageView imgExchange;
    @Bind(R.id.line_exchange)
    LinearLayout lineExchange;
    @Bind(R.id.img_delete)
    ImageView imgDelete;
    @Bind(R.id.tabs)
    TabLayout tabs;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    @Bind(R.id.pull_refresh_list)
    PullToRefreshListView pullRefreshList;
    @Bind(R.id.activity_gift_bag_list)
    RelativeLayout activityGiftBagList;
    Context mContext;
    List<GiftBagTypeBean> giftBagTypeBeanList;
    /**
     * Page to request next; starts at 1 and rises by one per pull-up.
     */
    int pageNo = 1;
    final int pageSize = 10;
    GiftBagListAdapter giftBagListAdapter;
    /**
     * True when the next response should replace the list, false when it should be appended; it
     * also decides whether a failure undoes pageNo++.
     */
    boolean isRefresh = true;
    String categoryOneId;
    String categoryTwoId;
    /**
     * Kept current by the watcher on edCode, so any load sends whatever is typed, even before the
     * exchange button is pressed.
     */
    String redeemcode;
    TagAdapter tagAdapter;

    @Override
    protected boolean isToolbarEnable() {
        return true;
    }

    @Override
    protected boolean hasBaseLayout() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_bag_list);
        ButterKnife.bind(this);
        initView();
        showContentView();
        // Only the category list is requested here; the first gift page loads once that response
        // selects the first tab.
        getBagType();
    }


    private void initView() {
        mToolbarLayout.setTitle("礼包");
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        tagAdapter = new TagAdapter(this);
        recyclerview.setAdapter(tagAdapter);
        tagAdapter.setOnItemClickListener(this);
        pullRefreshList.setScrollingWhileRefreshingEnabled(true);
        TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setText("没有相关内容");
        // Shown by the list whenever the adapter has no rows.
        pullRefreshList.setEmptyView(tv);
        giftBagListAdapter = new GiftBagListAdapter(this);
        pullRefreshList.setAdapter(giftBagListAdapter);
        pullRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 1 and replaces the rows.
                isRefresh = true;
                pageNo = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks for the next page and appends it; after pages 1 and 2 have loaded,
                // pageNo becomes 3.
                isRefresh = false;
                pageNo++;
                getData();
            }
        });
        pullRefreshList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the pull-to-refresh list counts its header as position 0
                GiftDetailActivity.launch(GiftBagListActivity.this, giftBagListAdapter.getData().get(position - 1).getID());
            }
        });

        tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                LogUtils.i("hh", tab.getPosition() + "   jjjjj");

                int pos = tab.getPosition();
                isRefresh = true;
                pageNo = 1;
                categoryOneId = giftBagTypeBeanList.get(pos).getID();
                // A category with sub-tags selects its first one; a category without them clears
                // categoryTwoId so the previous tab's tag is not sent.
                if (giftBagTypeBeanList.get(pos).getSubset() != null && giftBagTypeBeanList.get(pos).getSubset().size() > 0) {
                    categoryTwoId = giftBagTypeBeanList.get(pos).getSubset().get(0).getID();
                    tagAdapter.setSelcetPos(0);
                } else {
                    categoryTwoId = "";
                }

                // The tag row shows this category's subset, which may be null or empty.
                tagAdapter.setmData(giftBagTypeBeanList.get(tab.getPosition()).getSubset());
                getData();

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        edCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                redeemcode = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onItemClick(View view, int postion) {
        isRefresh = true;
        pageNo = 1;
        tagAdapter.setSelcetPos(postion);
        tagAdapter.notifyDataSetChanged();
        // postion indexes the tags of the selected tab, since the tag adapter holds that tab's
        // subset.
        categoryTwoId = giftBagTypeBeanList.get(tabs.getSelectedTabPosition()).getSubset().get(postion).getID();
        getData();

    }

    @OnClick({R.id.img_exchange, R.id.img_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_exchange:
                redeemcode = edCode.getText().toString();
                // getSelectedTabPosition gives -1 when no tab is selected, so this branch covers
                // no tabs and the first tab; reselecting the first tab would only fire the empty
                // onTabReselected, so the load is started directly.
                if (tabs.getSelectedTabPosition() <= 0) {
                    isRefresh = true;
                    pageNo = 1;
                    getData();
                } else {
                    // selecting the first tab reloads the list through the tab listener
                    tabs.getTabAt(0).select();
                }

                break;
            case R.id.img_delete:
                // Only hides the row; redeemcode keeps its text, so later loads still send it.
                lineExchange.setVisibility(View.GONE);
                break;
        }
    }

    void getData() {
        HashMap<String, String> paramMap = new HashMap<>();
        // Example: two pull-ups on a category with id "5" send pageNo "3", pageSize "10" and
        // categoryOneId "5".
        paramMap.put("pageNo", "" + pageNo);
        paramMap.put("pageSize", "" + pageSize);
        // Empty filters are left out of the request instead of being sent as empty values.
        if (!StringUtil.isEmpty(redeemcode)) {
            paramMap.put("redeemcode", "" + redeemcode);
        }
        if (!StringUtil.isEmpty(categoryOneId)) {
            paramMap.put("categoryOneId", "" + categoryOneId);
        }
        if (!StringUtil.isEmpty(categoryTwoId)) {
            paramMap.put("categoryTwoId", "" + categoryTwoId);
        }

        CustomRequest request = new CustomRequest(Request.Method.POST, StringUtil.preUrl(API.Gift_BAG_LIST.trim()), paramMap, new ListListener(), new MyErrorListener());
        // Tagging with the activity lets the queue cancel all of its requests together by this
        // tag.
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    void getBagType() {
        // The category list takes no parameters.
        CustomRequest request = new CustomRequest(Request.Method.GET, StringUtil.preUrl(API.Gift_BAG_TYPE.trim()), null, new TypeListListener(), new MyErrorListener());
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }


    class MyErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // Shared by both requests. A failed load-more undoes its pageNo++ so the next pull-up
            // retries the same page, for example 4 back to 3, while a refresh keeps page 1.
            pullRefreshList.onRefreshComplete();
            if (!isRefresh) {
                pageNo--;
            }
            ToastUtil.showMessage(volleyError.toString());
        }
    }

    class TypeListListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject jsonObject) {
            LogUtils.i("hh" + toString(), jsonObject.toString());
            pullRefreshList.onRefreshComplete();
            // msgState 1 means success; any other value shows the server's msgContent and builds
            // no tabs.
            if (jsonObject.optInt("msgState") != 1) {
                ToastUtil.showMessage(jsonObject.optString("msgContent"));
            } else {
                giftBagTypeBeanList = JSON.parseArray(jsonObject.optString("returnValue"), GiftBagTypeBean.class);
                if (giftBagTypeBeanList.size() > 0) {
                    tagAdapter.setmData(giftBagTypeBeanList.get(0).getSubset());
                }
                // Scrollable mode lets any number of categories fit in one row of tabs.
                tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
                for (int i = 0; i < giftBagTypeBeanList.size(); i++) {
                    if (i == 0) {
                        // Adding this tab as selected fires onTabSelected, which sets the ids and
                        // calls getData for page one.
                        tabs.addTab(tabs.newTab().setText(giftBagTypeBeanList.get(i).getCategoryName()), true);
                    } else {
                        tabs.addTab(tabs.newTab().setText(giftBagTypeBeanList.get(i).getCategoryName()), false);
                    }

                }
                if (giftBagTypeBeanList.size() > 0) {
                    // Repeats for the first category the ids the tab listener has already set.
                    categoryOneId = giftBagTypeBeanList.get(0).getID();
                    if (giftBagTypeBeanList.get(0).getSubset() != null && giftBagTypeBeanList.get(0).getSubset().size() > 0) {
                        categoryTwoId = giftBagTypeBeanList.get(0).getSubset().get(0).getID();
                    }
                }

            }
        }
    }

    class ListListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject jsonObject) {
            LogUtils.i("hh" + toString(), jsonObject.toString());
            pullRefreshList.onRefreshComplete();
            if (jsonObject.optInt("msgState") != 1) {
                // A rejected load-more steps pageNo back, just as a network error does.
                if (!isRefresh) {
                    pageNo--;
                }
                ToastUtil.showMessage(jsonObject.optString("msgContent"));
            } else {
                List<GiftBagBean> nearListBeanList = JSON.parseArray(jsonObject.optString("returnValue"), GiftBagBean.class);
                // A refresh replaces all rows, and a load-more appends to them.
                if (isRefresh) {
                    giftBagListAdapter.setData(nearListBeanList);
                } else {
                    giftBagListAdapter.addData(nearListBeanList);
                    if (nearListBeanList.size() == 0) {
                        // no further page: step back so the next pull asks for the same page
                        pageNo--;
                        ToastUtil.showMessage("没有更多内容");
                    }
                }
                // Redraws the list after either change.
                giftBagListAdapter.notifyDataSetChanged();

            }
        }
    }
}
