/*
 * Shows campaign entries in a paged list with pull-to-refresh and load-more, a picture header, a
 * select-bar header and a second copy of that bar pinned over the list. onCreateView builds the
 * views and loads page 1. The list's refresh and load-more callbacks set isRefresh and pageNo and
 * then call getData. CampaginListListener either replaces or appends the adapter rows depending on
 * isRefresh, and MyErrorListener rolls pageNo back after a failed load-more. onScroll places the
 * pinned bar by finding the in-list bar among the visible children.
 */
package com.syrator.forest.find;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syrator.forest.AppApplication;
import com.syrator.forest.R;
import com.syrator.forest.find.campaign.CampaignDetailActivity;
import com.syrator.forest.index.adapter.CampaginAdapter;
import com.syrator.forest.index.adapter.CustomAdapter;
import com.syrator.forest.index.bean.ReturnValueBean;
import com.syrator.forest.index.bean.campaign.CampaginBean;
import com.syrator.forest.util.API;
import com.syrator.forest.util.CustomRequest;
import com.syrator.forest.util.DialogHelper;
import com.syrator.forest.util.StringUtil;
import com.syrator.forest.util.ToastUtil;
import com.syrator.forest.util.VolleyUtil;
import com.markmao.pulltorefresh.widget.XListView;

import java.util.HashMap;

import org.json.JSONObject;

public class CampaignFragment extends Fragment
implements View.OnClickListener,XListView.OnScrollListerner{
    public Context mContext;
    XListView mListView;
    /**
     * One-based page index sent with each request. onLoadMore raises it before the request, and
     * the listeners lower it again when that page comes back empty or fails, so it keeps pointing
     * at the last page actually loaded.
     */
    public int pageNo=1;
    public final int pageSize=10;
    CampaginAdapter mCampaginAdapter;
    /**
     * Read by CampaginListListener to decide whether the reply replaces the rows (true) or is
     * appended to them (false). Each list callback sets it just before calling getData.
     */
    public boolean isRefresh=true;
    String order="sales",by="desc",baseUrl;
    private LinearLayout mBuyLayout;
    private LinearLayout mTopBuyLayout;
    CustomAdapter mCustomAdapter;
    /**
     * Progress dialog shown by getData and dismissed by both response listeners.
     */
    public Dialog mDialog;

    public CampaignFragment() {
        baseUrl=API.FOREST_BREED;
    }

    public static CampaignFragment newInstance() {
        CampaignFragment fragment = new CampaignFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.campaign_fragment, container, false);
        initView(contentView);
        mContext=getActivity();
        // Must exist before getData on the next line, which shows it as the progress indicator.
        mDialog=new AlertDialog.Builder(mContext).create();
        getData();
        return contentView;
    }

    private void initView(View contentView){
        mListView=(XListView)contentView.findViewById(R.id.list_view);
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setAutoLoadEnable(true);
        mListView.setOnScrollListerner(this);
        mListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Pull-down goes back to page 1 in replace mode, so the list holds only the fresh
                // first page.
                isRefresh=true;
                pageNo=1;
                getData();
            }

            @Override
            public void onLoadMore() {
                // Load-more asks for the next page in append mode. For example, if pages 1 and 2
                // are shown, this requests page 3.
                isRefresh=false;
                pageNo++;
                getData();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows below position 3 are treated as header rows and are ignored. Data rows are
                // offset by 3, so position 3 opens adapter row 0 and position 5 opens row 2.
                if(position>=3) {
                    Intent i = new Intent(getActivity(), CampaignDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The detail screen receives the row's train ID under the key "ID".
                    bundle.putString("ID", mCampaginAdapter.getmListBeans().get(position - 3).getTrainID());
                    i.putExtras(bundle);
                    startActivity(i);
                }
            }
        });
        // Inflated without a parent so it can be added to the list as a header row.
        mBuyLayout=(LinearLayout)LayoutInflater.from(getActivity()).inflate(R.layout.campaign_select_bar,null,false);
        mTopBuyLayout=(LinearLayout)contentView.findViewById(R.id.top_layout_select);
        View view= LayoutInflater.from(getActivity()).inflate(R.layout.campaign_imag,null,false);
        ImageView imageTitle=(ImageView)view.findViewById(R.id.imag_title);
        mListView.addHeaderView(view);
        // The tag "1" is what onScroll looks for among the list's visible children to find this
        // header.
        mBuyLayout.setTag("1");
        mListView.addHeaderView(mBuyLayout);

        // After every layout pass, onScroll is rerun with the list's current scrollY so the pinned
        // bar is repositioned to match the new layout.
        contentView.findViewById(R.id.parent_layout).getViewTreeObserver().
                addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        onScroll(mListView.getScrollY());
                    }
                });
        mCampaginAdapter=new CampaginAdapter(getActivity(),R.layout.campaign_item);
        mListView.setAdapter(mCampaginAdapter);
    }

    @Override
    public void onClick(View v) {
    }

    public void getData(){
        HashMap<String,String> paramMap=new HashMap<String,String>();
        // Both paging values are sent as string form parameters of a POST request.
        paramMap.put("pageNo",""+pageNo);
        paramMap.put("pageSize","10");
        CustomRequest request=new CustomRequest(Request.Method.POST,
                StringUtil.preUrl(API.CAMPAGIN_SEARCH.trim()),paramMap,
                new CampaginListListener(),new MyErrorListener());
        // Tagged with the fragment, so queued requests can be cancelled with this tag.
        request.setTag(this);
        DialogHelper.showRoundProcessDialog(mDialog);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    class CampaginListListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            // The dialog and both list indicators are stopped before msgState is checked, so they
            // end whatever the outcome.
            DialogHelper.dismissDialog(mDialog);
            Log.i("hh", response.toString());
            mListView.stopLoadMore();
            mListView.stopRefresh();
            // Any msgState other than 1 counts as failure. msgContent is shown as a toast and the
            // rows are left unchanged.
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                ReturnValueBean<CampaginBean> mReturnValue;
                mReturnValue = JSON.parseObject(response.toString(), new TypeReference<ReturnValueBean<CampaginBean>>() {
                });
                if (isRefresh) {
                    mCampaginAdapter.setmListBeans(mReturnValue.getReturnValue());
                } else {
                    // An empty page in append mode undoes the earlier increment. For example, with
                    // pages 1–3 loaded, load-more sets pageNo to 4, and an empty reply sets it
                    // back to 3, so the next load-more asks for page 4 again.
                    if (mReturnValue.getReturnValue().size() == 0) {
                        pageNo--;
                        ToastUtil.showMessage("没有更多内容");
                    }
                    // Rows are added to the adapter's own list, and notifyDataSetChanged below
                    // then redraws the list.
                    for (int i = 0; i < mReturnValue.getReturnValue().size(); i++) {
                        mCampaginAdapter.getmListBeans().add(mReturnValue.getReturnValue().get(i));
                    }
                }
                mCampaginAdapter.notifyDataSetChanged();
            }
        }
    }

    class MyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            DialogHelper.dismissDialog(mDialog);
            mListView.stopLoadMore();
            mListView.stopRefresh();
            // Only load-more advanced pageNo, so only that case is undone. A refresh is already at
            // page 1.
            if (!isRefresh) {
                pageNo--;
            }
            ToastUtil.showMessage(error.toString());
        }
    }

    @Override
    public void onScroll(int scrollY) {
        // Scans the first five visible children for the one tagged "1", which is the select-bar
        // header. The loop leaves i at 5 when none of them matches.
        View v=new View(getActivity());
        int i=0;
        for(;i<5;i++){
            v=mListView.getChildAt(i);
            if(v!=null) {
                if (v.getTag() != null &&
                        v.getTag().toString().equals("1"))
                    break;
            }
        }
        int mBuyLayout2ParentTop;
        // When the bar is not among those children, the pinned bar is placed at top 0. Otherwise
        // its top is the larger of the in-list bar's top and scrollY. For example, a bar top of
        // 120 with scrollY 0 puts the pinned bar at 120, while a bar top of -40 gives max(-40, 0)
        // = 0, so it stays at the top.
        if(i==5){
            mBuyLayout2ParentTop=0;
            Log.d("jw","onScroll: i=5");
        }else{
            mBuyLayout2ParentTop = Math.max(v.getTop(),scrollY);
        }
        // Lays the pinned bar out directly at the computed top, keeping its current width and
        // height, without requesting a new layout pass.
        mTopBuyLayout.layout(0, mBuyLayout2ParentTop, mTopBuyLayout.getWidth(), mBuyLayout2ParentTop + mTopBuyLayout.getHeight());
        mTopBuyLayout.invalidate();
    }
}
