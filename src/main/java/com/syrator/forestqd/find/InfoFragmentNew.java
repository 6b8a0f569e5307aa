/*
 * Shows a paged, pull-to-refresh list of information items that can be filtered by category and
 * sorted by price. Every paging or filter action first sets isRefresh and pageNo, then calls
 * getData, which builds the query from pageNo, pageSize, type and viewby and sends it through the
 * shared Volley queue. InfoListener then either replaces or appends the adapter rows, depending on
 * isRefresh. getTypeData fills infoTypeBeanList and typeArr, which the spinner and typeClick both
 * read by index. Every request is tagged with the fragment, so onDestroyView can cancel them
 * before the views are unbound.
 */
package com.syrator.forestqd.find;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.syrator.forestqd.WebViewActivity;
import com.syrator.forestqd.find.Infoadapter.InfoNewAdapter;
import com.syrator.forestqd.find.bean.InfoListBean;
import com.syrator.forestqd.find.bean.InfoTypeBean;
import com.syrator.forestqd.index.bean.ReturnValueBean;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;
import com.syrator.forestqd.widgit.ConditionTextView;

import java.util.LinkedList;
import java.util.List;

import org.angmarch.views.NiceSpinner;
import org.json.JSONObject;

public class InfoFragmentNew extends Fragment implements InfoNewAdapter.TypeOnClickListener {
    Context mContext;
    @Bind(R.id.pull_refresh_list)
    PullToRefreshListView pullRefreshList;
    @Bind(R.id.txt_all_con)
    TextView txtAllCon;
    @Bind(R.id.spinner1)
    NiceSpinner spinner1;
    @Bind(R.id.line_class)
    LinearLayout lineClass;
    @Bind(R.id.txt_price_con)
    ConditionTextView txtPriceCon;
    @Bind(R.id.line_price)
    LinearLayout linePrice;

    /**
     * True when the next successful list response should replace the rows, false when it should be
     * appended after a pull-up.
     */
    boolean isRefresh = true;
    /**
     * One-based page number sent with every list request; only a pull-up advances it, and each
     * filter change resets it to 1.
     */
    int pageNo = 1;
    int pageSize = 10;
    InfoNewAdapter infoNewAdapter;
    /**
     * Categories in spinner order; index 0 is the placeholder with an empty id added by
     * InfoTypeListener. Stays null until the category response arrives.
     */
    List<InfoTypeBean> infoTypeBeanList;

    String type = "";//类型
    int viewby = 0;//排序方式（0不排序）
    /**
     * Spinner labels, kept index-aligned with infoTypeBeanList; until the categories load it holds
     * only the placeholder label.
     */
    List<String> typeArr = new LinkedList<String>() {
        {
            add("分类");
        }
    };
    int selectNum = 0;

    public static InfoFragmentNew newInstance() {
        InfoFragmentNew fragment = new InfoFragmentNew();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.info_new_fragment, container, false);
        // Binding has to run before initView, because initView registers listeners on the bound
        // fields.
        ButterKnife.bind(this, contentView);

        initView(contentView);
        // The first list page and the category list are requested independently, so their
        // responses can arrive in either order.
        getData();
        getTypeData();

        spinner1.setShowAnchorView(lineClass);
        return contentView;
    }

    private void initView(View contentView) {
        TextView tvList = new TextView(getActivity());
        tvList.setGravity(Gravity.CENTER);
        tvList.setText("没有相关内容");
        // Shown in place of the list whenever the adapter has no rows.
        pullRefreshList.setEmptyView(tvList);
        pullRefreshList.setScrollingWhileRefreshingEnabled(true);
        //实例化适配器
        infoNewAdapter = new InfoNewAdapter(getActivity());
        infoNewAdapter.setmTypeOnClickListener(this);
        pullRefreshList.setAdapter(infoNewAdapter);
        // A pull-down goes back to page 1 and replaces the rows. A pull-up asks for the next page
        // and appends it; MyInfoErrorListener undoes the pageNo++ if that request fails.
        pullRefreshList
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        isRefresh = true;
                        pageNo = 1;
                        getData();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        isRefresh = false;
                        pageNo++;
                        getData();
                    }
                });


        pullRefreshList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent();
                i.setClass(getActivity(), WebViewActivity.class);
                // The position reported by the pull-to-refresh list counts its header row, so
                // position - 1 is the adapter index; a click at position 3 opens item 2. The page
                // address is INFO_NEW_H5 followed by the item's infoid.
                String url = API.INFO_NEW_H5 + ((InfoListBean) infoNewAdapter.getData().get(position - 1)).getInfoid();
                LogUtils.i("hh", url);
                if (url != null && !url.equals("")) {
                    // WebViewActivity receives the page address plus the title, introduction and
                    // thumbnail as name, dis and imgUrl.
                    i.putExtra("url", url);
                    i.putExtra("name", ((InfoListBean) infoNewAdapter.getData().get(position - 1)).getTitle());
                    i.putExtra("dis", ((InfoListBean) infoNewAdapter.getData().get(position - 1)).getIntroduction());
                    i.putExtra("imgUrl", ((InfoListBean) infoNewAdapter.getData().get(position - 1)).getThumbnail());
                    startActivity(i);
                }
            }
        });


        // The spinner position indexes infoTypeBeanList directly. Position 0 yields the
        // placeholder's empty id, which getData treats as no category filter; the "all" label is
        // also reset to black.
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                isRefresh = true;
                pageNo = 1;
                txtAllCon.setTextColor(getResources().getColor(R.color.txt_title_black));
                type = infoTypeBeanList.get(position).getDictID();
                getData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Each click cycles the price sort. From state -1 (unsorted) it goes to state 0 with
        // viewby 1 and the decrease icon. From state 0 it goes to state 1 with viewby 2 and the
        // increase icon. Any other state returns to 0 and viewby 1, so after the first click it
        // alternates between 1 and 2.
        txtPriceCon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtPriceCon.setChoice(true);
                txtAllCon.setTextColor(getResources().getColor(R.color.txt_title_black));

                Drawable drawable;
                if (txtPriceCon.getState() == -1) {
                    txtPriceCon.setState(0);
                    viewby = 1;
                    drawable = getResources().getDrawable(R.mipmap.icon_decrease);

                } else if (txtPriceCon.getState() == 0) {
                    txtPriceCon.setState(1);
                    viewby = 2;
                    drawable = getResources().getDrawable(R.mipmap.icon_increase);

                } else {
                    txtPriceCon.setState(0);
                    viewby = 1;
                    drawable = getResources().getDrawable(R.mipmap.icon_decrease);
                }
                // setCompoundDrawables draws with the drawable's existing bounds, so they have to
                // be set to its intrinsic minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                txtPriceCon.setCompoundDrawables(null, null, drawable, null);

                isRefresh = true;
                pageNo = 1;
                getData();
            }
        });

        // "All" clears every filter at once: the spinner goes back to the placeholder, type
        // becomes empty, viewby becomes 0, and the price view returns to state -1 with no icon.
        // Then page 1 is reloaded.
        txtAllCon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtAllCon.setTextColor(getResources().getColor(R.color.txt_red));

                spinner1.setSelectedIndex(0);
                isRefresh = true;
                pageNo = 1;
                type = "";
                viewby = 0;
                txtPriceCon.setState(-1);
                txtPriceCon.setChoice(false);
                txtPriceCon.setCompoundDrawables(null, null, null, null);
                getData();
            }
        });
    }

    public void getData() {

        // For example, pageNo 2, pageSize 10, type "5" and viewby 1 give
        // "?pageTravelsNo=2&pageTravlesSize=10&type=5&viewby=1"; an empty type and viewby 0 leave
        // out their parameters.
        String url = API.INFO + "?pageTravelsNo=" + pageNo + "&pageTravlesSize=" + pageSize;
        if (!StringUtil.isEmpty(type))
            url += "&type=" + type;

        if (viewby != 0)
            url += "&viewby=" + viewby;
        LogUtils.i("hh", url);

        JsonObjectRequest request = new JsonObjectRequest(StringUtil.preUrl(url.trim()), null,
                new InfoListener(), new MyInfoErrorListener());
        // The tag lets onDestroyView cancel this request by fragment.
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    /**
     * Used for both the list and the category requests; it always ends the refresh animation so
     * the list does not stay in the refreshing state.
     */
    class MyInfoErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            pullRefreshList.onRefreshComplete();
            // Rolls back the pageNo++ of a failed pull-up, so the next pull-up asks for the same
            // page again.
            if (!isRefresh && pageNo > 1)
                pageNo--;
            ToastUtil.showMessage(error.toString());
        }
    }

    class InfoListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            pullRefreshList.onRefreshComplete();
            LogUtils.i("hh", response.toString());
            // msgState 1 means success; any other value shows the server's msgContent and leaves
            // the rows unchanged.
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                // The rows are taken from the returnValue list of the response envelope.
                ReturnValueBean<InfoListBean> mReturnValueBean = JSON.parseObject(response.toString(),
                        new TypeReference<ReturnValueBean<InfoListBean>>() {
                        });
                if (isRefresh)
                    infoNewAdapter.setData(mReturnValueBean.getReturnValue());
                else
                    infoNewAdapter.addData(mReturnValueBean.getReturnValue());
                infoNewAdapter.notifyDataSetChanged();
            }
        }
    }

    //点击分类
    @Override
    public void typeClick(String name) {
        // Finds the category by display name and uses the same index for the spinner entry and for
        // the id in infoTypeBeanList. This relies on both lists having been built together in
        // InfoTypeListener. An unknown name changes nothing and sends no request.
        for (int i = 0; i < typeArr.size(); i++) {
            if (typeArr.get(i).equals(name)) {
                isRefresh = true;
                pageNo = 1;
                spinner1.setSelectedIndex(i);
                type = infoTypeBeanList.get(i).getDictID();
                getData();
                return;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending requests are cancelled before the views are unbound; otherwise a late response
        // would call onRefreshComplete on a field that unbind has set to null.
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);
        ButterKnife.unbind(this);
    }


    public void getTypeData() {

        JsonObjectRequest request = new JsonObjectRequest(StringUtil.preUrl(API.INFO_TYPE.trim()), null,
                new InfoTypeListener(), new MyInfoErrorListener());
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    class InfoTypeListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {

            LogUtils.i("hh", response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {

                // A placeholder with an empty id is put at index 0, and typeArr is rebuilt from
                // the same list in the same order. Three categories from the server therefore give
                // four entries in each list, so spinner index i and infoTypeBeanList index i
                // always refer to the same category.
                infoTypeBeanList = JSON.parseArray(response.optString("returnValue"), InfoTypeBean.class);
                InfoTypeBean infoTypeBean = new InfoTypeBean();
                infoTypeBean.setDictCName("分类");
                infoTypeBean.setDictID("");
                infoTypeBeanList.add(0, infoTypeBean);
                typeArr.clear();
                for (int i = 0; i < infoTypeBeanList.size(); i++) {
                    typeArr.add(infoTypeBeanList.get(i).getDictCName());
                }
                spinner1.attachDataSource(typeArr);
            }
        }

    }
}
