/*
 * Shows a paged, pull-to-refresh list of campaigns that can be filtered by a type spinner and
 * sorted by a second spinner, and opens a detail screen when a row is tapped. Every filter change,
 * refresh or load-more updates pageNo and isRefresh and then calls getData, whose response
 * listener either replaces or appends to the adapter's list. A sequence counter shared by getData
 * and its listeners discards answers from older requests. A copy of the filter bar is laid over
 * the list and moved on each scroll and layout pass, so it sticks at the top once the bar inside
 * the list scrolls away.
 */
package com.syrator.forestqd.find;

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
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.find.campaign.CampaignDetailActivity2;
import com.syrator.forestqd.index.AdBean;
import com.syrator.forestqd.index.ForestManDetailActivity;
import com.syrator.forestqd.index.adapter.CampaginAdapter;
import com.syrator.forestqd.index.adapter.CustomAdapter;
import com.syrator.forestqd.index.bean.AdvertisementItemBean;
import com.syrator.forestqd.index.bean.ReturnValueBean;
import com.syrator.forestqd.index.bean.campaign.CampaginBean;
import com.syrator.forestqd.index.bean.campaign.CampaginType;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.CustomRequest;
import com.syrator.forestqd.util.DialogHelper;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;
import com.syrator.forestqd.widgit.MyAdGallery;
import com.markmao.pulltorefresh.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.angmarch.views.NiceSpinnerDrawable;
import org.json.JSONObject;

public class CampaignFragment extends Fragment implements View.OnClickListener, XListView.OnScrollListerner {


    public Context mContext;
    public Dialog mDialog;

    /**
     * Pages start at 1. Load-more increments the page before requesting it and rolls it back when
     * the request fails or returns nothing.
     */
    public int pageNo = 1;
    public final int pageSize = 10;
    /**
     * True when the next response should replace the list, false when it should be appended to it.
     */
    public boolean isRefresh = true;
    /**
     * Incremented by each getData call. A response whose captured number differs from it belongs
     * to a superseded request and is ignored.
     */
    private int listSeq = 0;

    CustomAdapter mCustomAdapter;
    CampaginAdapter mCampaginAdapter;
    XListView mListView;
    /**
     * Type list from the server. Spinner position p corresponds to entry p-1, because position 0
     * holds the placeholder label.
     */
    List<CampaginType> mReturnValue;

    NiceSpinnerDrawable spinnerType;
    NiceSpinnerDrawable spinnerNum;

    String order = "";
    /**
     * Sort direction sent with every list request; no shown code changes it.
     */
    String by = "asc";
    String baseUrl = API.FOREST_BREED;
    private LinearLayout ovalLayout;
    private MyAdGallery myAdGallery;
    private List<AdBean> LocalAd = new ArrayList<>();
    private List<AdBean> listAd = new ArrayList<>();
    private LinearLayout mBuyLayout;
    /**
     * 轮询广告时间
     */
    private static final int galleryTime = 5000;
    /**
     * Floating copy of the filter bar, which onScroll moves to track the bar inside the list or
     * pin it at the top.
     */
    private LinearLayout mTopBuyLayout;
    /**
     * Static, so every instance shares it; each request sends the value kept in the fragment's
     * own arguments instead.
     */
    static int isVIP = 0;

    /**
     * Resets the shared flag and sets no arguments, so getData sends isVIP 0.
     */
    public static CampaignFragment newInstance() {
        isVIP = 0;
        CampaignFragment fragment = new CampaignFragment();
        return fragment;
    }

    /**
     * Stores vip in the arguments so that getData sends it; for example, newInstance(1) makes
     * every list request carry isVIP 1.
     */
    public static CampaignFragment newInstance(int vip) {
        isVIP = vip;
        CampaignFragment fragment = new CampaignFragment();
        Bundle args = new Bundle();
        args.putInt("isVIP", vip);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.campaign_fragment, container, false);
        initView(contentView);
        mContext = getActivity();
        // The dialog must exist before getData and getType run, since both show it straight away.
        mDialog = new AlertDialog.Builder(mContext).create();
        // A recreated view starts with an empty list, so it loads from page one.
        pageNo = 1;
        isRefresh = true;
        // The list and type requests share one progress dialog, so whichever answers first
        // dismisses it.
        getData();
        getType();
        return contentView;
    }


    private void initView(View contentView) {

        spinnerType = (NiceSpinnerDrawable) contentView.findViewById(R.id.spinner_type);

        spinnerNum = (NiceSpinnerDrawable) contentView.findViewById(R.id.spinner_num);

        spinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the "类型" placeholder and clears the filter. Any other position p
                // selects the id of type p-1, so position 2 sends the second type's id.
                if (position == 0) {
                    type = "";
                } else {
                    type = mReturnValue.get(position - 1).getID();
                }
                // A filter change always restarts from page one and replaces the list.
                isRefresh = true;
                pageNo = 1;
                getData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        spinnerNum.attachDataSource(listSelect);

        spinnerNum.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes listCount directly: position 1 sends order "view", position
                // 2 sends "follow", and position 0 sends an empty order.
                if (position == 0) {
                    order = "";
                } else {
                    order = listCount[position];
                }
                isRefresh = true;
                pageNo = 1;
                getData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        mListView = (XListView) contentView.findViewById(R.id.list_view);
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setAutoLoadEnable(true);

        mListView.setOnScrollListerner(this);
        mListView.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                isRefresh = true;
                pageNo = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                // pageNo is advanced before the request, and the listeners undo it if the page
                // fails or comes back empty.
                isRefresh = false;
                pageNo++;
                getData();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long arg3) {
                // Positions 0 to 2 are not campaigns. Position i shows campaign i-3 of the adapter
                // list, so position 3 opens the first one.
                if (i >= 3) {
                    Intent intent = new Intent(CampaignFragment.this.getActivity(), CampaignDetailActivity2.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("ID", mCampaginAdapter.getmListBeans().get(i - 3).getTrainID());
                    bundle.putString("title", mCampaginAdapter.getmListBeans().get(i - 3).getTitle());
                    bundle.putString("imgUrl", mCampaginAdapter.getmListBeans().get(i - 3).getPoster());
                    bundle.putString("state", mCampaginAdapter.getmListBeans().get(i - 3).getState());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        // This filter bar inside the list is tagged "1" below, so that onScroll can find it among
        // the list's children.
        mBuyLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.campaign_select_bar, null, false);
        mTopBuyLayout = (LinearLayout) contentView.findViewById(R.id.top_layout_select);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.campaign_imag, null, false);
        // The ad header is inserted hidden, but it still takes a list position ahead of the
        // campaigns.
        view.setVisibility(View.GONE);
        myAdGallery = (MyAdGallery) view.findViewById(R.id.gallery_ads);
        ovalLayout = (LinearLayout) view.findViewById(R.id.ovalLayout);
        mListView.addHeaderView(view);
        mBuyLayout.setTag("1");
        mListView.addHeaderView(mBuyLayout);
        //首次获取头部高度
        contentView.findViewById(R.id.parent_layout).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                onScroll(mListView.getScrollY());
            }
        });
        mCampaginAdapter = new CampaginAdapter(getActivity(), R.layout.campaign_item);
        mListView.setAdapter(mCampaginAdapter);

    }

    @Override
    public void onClick(View v) {
    }


    /**
     * Posts the current page, the filters and the isVIP flag. The response listener checks
     * isRefresh to decide whether to replace the list or append to it.
     */
    public void getData() {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("pageNo", pageNo + "");
        paramMap.put("pageSize", "10");
        paramMap.put("type", "" + type);
        paramMap.put("order", "" + order);
        paramMap.put("by", "" + by);
        // Falls back to 0 when the fragment was created without arguments.
        paramMap.put("isVIP", "" + (getArguments() != null ? getArguments().getInt("isVIP", 0) : 0));

        // Captured for each request so the callbacks can tell whether a newer request has been
        // made since.
        final int seq = ++listSeq;
        final boolean loadMore = !isRefresh;
        CustomRequest mRequest = new CustomRequest(Request.Method.POST, StringUtil.preUrl(API.CAMPAGIN_LIST.trim()), paramMap, new CampaginListListener(seq), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The dialog and the toast are handled before the staleness check, so even an
                // outdated failure closes the dialog and is reported.
                DialogHelper.dismissDialog(mDialog);
                ToastUtil.showMessage(volleyError.toString());
                if (seq != listSeq) return;
                mListView.stopLoadMore();
                mListView.stopRefresh();
                // Undoes the increment from onLoadMore. For example, a failed request for page 3
                // leaves pageNo at 2, so the next load-more asks for page 3 again.
                if (loadMore) pageNo--;
            }
        });
        mRequest.setTag(this);
        DialogHelper.showRoundProcessDialog(mDialog);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(mRequest);
    }


    //获取所有类型
    public void getType() {

        // Fetches the type list with no parameters; its listener fills the type spinner.
        CustomRequest mRequest = new CustomRequest(Request.Method.GET, StringUtil.preUrl(API.CAMPAGIN_TYPE.trim()), null, new CampaginTypeListListener(), new MyErrorListener());
        mRequest.setTag(this);
        DialogHelper.showRoundProcessDialog(mDialog);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(mRequest);
    }


    /**
     * Requests ads of type 3 with a plain GET, and AdvertisementListener turns the answer into
     * gallery entries.
     */
    private void initADSData() {
        String url = API.ADVERTISEMENT + "?type=3";
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(StringUtil.preUrl(url.trim()), null, new AdvertisementListener(), new MyErrorListener());
        jsonObjectRequest.setTag(this);
        Log.i("hh", url);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(jsonObjectRequest);
    }

    String type = "";
    /**
     * Labels of the sort spinner. Each index lines up with the value at the same index in
     * listCount.
     */
    LinkedList<String> listSelect = new LinkedList<String>() {
        {
            add("智能排序");
            add("浏览量");
            add("关注量");
        }
    };
    String[] listCount = new String[]{"", "view", "follow"};


    //活动
    class CampaginTypeListListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject jsonobject) {
            DialogHelper.dismissDialog(mDialog);
            Log.i("hh", jsonobject.toString());

            // A msgState other than 1 means failure: the server's message is shown and the spinner
            // keeps its current items.
            if (jsonobject.optInt("msgState") != 1) {
                ToastUtil.showMessage(jsonobject.optString("msgContent"));
            } else {
                mReturnValue = JSON.parseArray(jsonobject.optString("returnValue"), CampaginType.class);
                List<String> types = new ArrayList<>();
                // The placeholder at index 0 shifts every server type down by one spinner
                // position.
                types.add("类型");
                for (int i = 0; i < mReturnValue.size(); i++) {
                    types.add(mReturnValue.get(i).getName());
                }
                spinnerType.attachDataSource(types);
            }
        }

    }


    //活动列表
    class CampaginListListener implements Response.Listener<JSONObject> {

        private final int seq;

        CampaginListListener(int seq) {
            this.seq = seq;
        }

        @Override
        public void onResponse(JSONObject jsonobject) {
            DialogHelper.dismissDialog(mDialog);
            Log.i("hh", jsonobject.toString());
            // Responses from superseded requests are dropped after the dialog is closed, so a
            // quick filter change cannot mix an old page into the new list.
            if (seq != listSeq) return;
            mListView.stopLoadMore();
            mListView.stopRefresh();
            if (jsonobject.optInt("msgState") != 1) {
                ToastUtil.showMessage(jsonobject.optString("msgContent"));
            } else {

                // This local variable shadows the field of the same name, which keeps holding the
                // type list.
                ReturnValueBean<CampaginBean> mReturnValue = JSON.parseObject(jsonobject.toString(),
                        new TypeReference<ReturnValueBean<CampaginBean>>() {
                        });

                // Because stale responses are dropped, isRefresh still describes the request that
                // produced this response.
                if (isRefresh) {
                    mCampaginAdapter.setmListBeans(mReturnValue.getReturnValue());
                } else {
                    // An empty page rolls pageNo back, so repeated load-more calls keep asking for
                    // the same next page instead of skipping ahead.
                    if (mReturnValue.getReturnValue().size() == 0) {
                        pageNo--;
                        ToastUtil.showMessage("没有更多内容");
                    }
                    for (int i = 0; i < mReturnValue.getReturnValue().size(); i++) {
                        mCampaginAdapter.getmListBeans().add(mReturnValue.getReturnValue().get(i));
                    }
                }

                mCampaginAdapter.notifyDataSetChanged();

            }
        }

    }

    //ad
    class AdvertisementListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            Log.i("hh", response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {

                ReturnValueBean<AdvertisementItemBean> mReturnValue = JSON.parseObject(response.toString(),
                        new TypeReference<ReturnValueBean<AdvertisementItemBean>>() {
                        });


                // The list is cleared first so that a repeated response replaces the ads instead
                // of doubling them. Each ad gets a position number that starts at 1.
                listAd.clear();
                for (int i = 0; i < mReturnValue.getReturnValue().size(); i++) {
                    AdvertisementItemBean advertisementItemBean = mReturnValue.getReturnValue().get(i);
                    AdBean adBean = new AdBean(i + 1, advertisementItemBean.getType(), advertisementItemBean.getPic(), advertisementItemBean.getAddress(), advertisementItemBean.getIscustom(), advertisementItemBean.getID());
                    listAd.add(adBean);
                }

                // The gallery is started only when at least one ad came back.
                if (listAd != null && listAd.size() != 0) {
                    myAdGallery.start(CampaignFragment.this.getActivity(), listAd, LocalAd, galleryTime, ovalLayout,
                            R.mipmap.icon_big, R.mipmap.icon_small);
                    myAdGallery.setMyOnItemClickListener(new MyAdGallery.MyOnItemClickListener() {
                        @Override
                        public void onItemClick(int curIndex) {

                            if (listAd.size() == 0) return;

                            AdBean adBean = listAd.get(curIndex);
                            Intent intent = new Intent();
                            intent.setClass(CampaignFragment.this.getActivity(), ForestManDetailActivity.class);
                            //h5链接地址
                            String baseUrl = API.ADVERTISEMENT_H5;
                            String url = null;
                            // Only ads with iscustom "0" get a URL, built from the H5 base and the
                            // ad id. For any other value the URL stays null and the tap does
                            // nothing.
                            if (adBean.getIscustom().equals("0")) {
                                url = baseUrl + adBean.getID();
                            }
                            Log.i("hh", "" + url);
                            if (url == null || url.equals("")) {
                                return;
                            }
                            intent.putExtra("url", url);
                            intent.putExtra("ID", adBean.getID());
                            intent.putExtra("connectProductType", adBean.getTitle());
                            mContext.startActivity(intent);
                        }
                    });
                }
            }
        }
    }

    /**
     * Places the floating bar at the top of the bar inside the list, but never above scrollY.
     */
    @Override
    public void onScroll(int scrollY) {
        View v = new View(getActivity());
        int i;
        // Scans at most the first five children, skipping empty slots, for the view tagged "1".
        for (i = 0; i < 5; i++) {
            v = mListView.getChildAt(i);
            if (v == null)
                continue;
            if ((v.getTag() != null) && (v.getTag().toString().equals("1")))
                break;
        }
        int buyLayoutTop = 0;
        // Reaching 5 means the bar inside the list is not among those children, so the floating
        // bar sits at 0.
        if (i == 5) {
            buyLayoutTop = 0;
            Log.d("jw", "onScroll: i=5");
        } else {
            // For example, a bar top of -40 with scrollY 0 gives 0, which pins the floating bar at
            // the top. A bar top of 120 lets it follow the bar inside the list down.
            buyLayoutTop = Math.max(v.getTop(), scrollY);
        }
        mTopBuyLayout.layout(0, buyLayoutTop, mTopBuyLayout.getWidth(), buyLayoutTop
                + mTopBuyLayout.getHeight());
        mTopBuyLayout.invalidate();
    }

    /**
     * Used by the type and ad requests; it closes the dialog and shows the error text.
     */
    class MyErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            DialogHelper.dismissDialog(mDialog);
            ToastUtil.showMessage(volleyError.toString());
        }
    }

}
