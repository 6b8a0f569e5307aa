package com.syrator.forestqd;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.syrator.forestqd.bean.VersionBean;
import com.syrator.forestqd.city.Activity01;
import com.syrator.forestqd.find.campaign.CampaignDetailActivity2;
import com.syrator.forestqd.find.familyplan.FamilyDetailActivity;
import com.syrator.forestqd.find.familyplan.FamilyListActivity;
import com.syrator.forestqd.http.MineUtils;
import com.syrator.forestqd.index.AdBean;
import com.syrator.forestqd.index.ForestManDetailActivity;
import com.syrator.forestqd.index.FroestPlantActivity;
import com.syrator.forestqd.index.HealthActivity;
import com.syrator.forestqd.index.ThemeActActivity;
import com.syrator.forestqd.index.adapter.master.IndexCampaignAdapter;
import com.syrator.forestqd.index.adapter.master.IndexPeopleAdapter;
import com.syrator.forestqd.index.adapter.master.IndexPlanAdapter;
import com.syrator.forestqd.index.adapter.master.IndexSaleAdapter;
import com.syrator.forestqd.index.adapter.master.IndexTravelAdapter;
import com.syrator.forestqd.index.adapter.master.InfAdapter;
import com.syrator.forestqd.index.bean.IndexBean;
import com.syrator.forestqd.index.bean.ReturnValueBean;
import com.syrator.forestqd.index.bean.ThemBean;
import com.syrator.forestqd.index.hotel.HotelDetailActivity;
import com.syrator.forestqd.index.plant.NewPlantDeatilActivity;
import com.syrator.forestqd.index.platformact.ExchangeGiftActivity;
import com.syrator.forestqd.index.presale.PreSaleListActivity;
import com.syrator.forestqd.index.restaurant.RestaurantActivity;
import com.syrator.forestqd.index.sale.ProductDetailActivity;
import com.syrator.forestqd.index.travel.SpotDeatilNewActivity;
import com.syrator.forestqd.index.travel.SpotDetailActivity;
import com.syrator.forestqd.mine.MessageActivity;
import com.syrator.forestqd.mine.SecKillActivity;
import com.syrator.forestqd.mine.bean.MessageBean;
import com.syrator.forestqd.serach.SearchActivity;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.CustomRequest;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.HttpCallBack;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;
import com.syrator.forestqd.widgit.CircleIndicator;
import com.syrator.forestqd.widgit.MyAdGallery;
import com.syrator.forestqd.widgit.MyDetailScrollView;
import com.syrator.forestqd.widgit.MyListView;
import com.syrator.forestqd.widgit.NewVersionDialog;
import com.syrator.forestqd.widgit.NoRightDialog;
import com.syrator.forestqd.widgit.myviewpager.ClipViewPager;
import com.syrator.forestqd.widgit.myviewpager.ScalePageTransformer;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Home screen fragment. It loads all home content with one POST and fills the ad gallery, tabs,
 * two carousels and three horizontal lists from it. It also handles location, the version check
 * and the unread message badge. Pull-to-refresh repeats the same POST.
 */
public class IndexFragmentNew extends Fragment implements View.OnClickListener, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener, MyDetailScrollView.OnmxScrollListener {
    private Context mContext;

    List<AdBean> listAd = new ArrayList<>();


    @Bind(R.id.viewpager)
    ClipViewPager viewpager;
    @Bind(R.id.recyclerview_plan)
    RecyclerView recyclerviewPlan;
    @Bind(R.id.recyclerview_campaign)
    RecyclerView recyclerviewCampaign;
    @Bind(R.id.recyclerview_sale)
    RecyclerView recyclerviewSale;
    @Bind(R.id.search)
    EditText search;
    @Bind(R.id.tabs)
    TabLayout tabs;
    @Bind(R.id.img_search)
    ImageView imgSearch;

    @Bind(R.id.address)
    TextView address;

    @Bind(R.id.list_info)
    MyListView listInfo;


    @Bind(R.id.rotate_header_scroll_view)
    MyDetailScrollView rotateHeaderScrollView;
    @Bind(R.id.line_self_shop)
    LinearLayout lineSelfShop;
    @Bind(R.id.rotate_header_web_view_frame)
    PtrClassicFrameLayout mPtrFrame;
    private GeocodeSearch geocoderSearch;

    public static IndexFragmentNew newInstance() {
        IndexFragmentNew fragment = new IndexFragmentNew();
        return fragment;
    }
    private String[] tabStrs = {"推荐", "认养", "预售", "家庭计划", "礼包兑换", "秒杀", "景区"};
    InfAdapter infAdapter;
    IndexPeopleAdapter mPagerAdapterPeop;
    IndexTravelAdapter indexTravelAdapter;
    IndexSaleAdapter indexSaleAdapter;
    IndexPlanAdapter indexPlanAdapter;
    IndexCampaignAdapter indexCampaignAdapter;
    @Bind(R.id.viewpager_index_people1)
    ClipViewPager viewpagerIndexPeople1;
    @Bind(R.id.page_container)
    RelativeLayout pageContainer;
    @Bind(R.id.line_act_area)
    LinearLayout lineActArea;
    @Bind(R.id.page_container_people1)
    RelativeLayout pageContainerPeople1;
    @Bind(R.id.indicator_view_index_people1)
    CircleIndicator indicatorViewIndexPeople1;
    @Bind(R.id.line_recommend)
    LinearLayout lineRecommend;
    @Bind(R.id.line_vip_vip)
    LinearLayout lineVipVip;
    @Bind(R.id.ovalLayout)
    LinearLayout ovalLayout;
    @Bind(R.id.gallery_ads)
    MyAdGallery galleryAds;
    IndexBean indexBean;

    /**
     * Index 0 is null so a one-based type code can index this array directly. A code of 0 yields
     * no class.
     */
    public static Class[] seeClass = {
            null,
            ProductDetailActivity.class,
            SpotDeatilNewActivity.class,
            HotelDetailActivity.class,
            RestaurantActivity.class,
            CampaignDetailActivity2.class,
            NewPlantDeatilActivity.class,
            ThemeActActivity.class,
            FamilyDetailActivity.class
    };
    /**
     * Indexed by tab position and must keep the same length and order as tabStrs. The null entries
     * at 0 and 6 are never used, because the tab listener handles those positions without creating
     * an Intent.
     */
    private Class[] tabClass = {null, FroestPlantActivity.class, PreSaleListActivity.class, FamilyListActivity.class, ExchangeGiftActivity.class,
            SecKillActivity.class, null};

    public static final String TAG = "IndexFragmentNew";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_index_fragment_new, container, false);
        // Binding must come before iniView, which reads the bound view fields.
        ButterKnife.bind(this, view);
        iniView();

        // Forwards touches to the pager so swipes anywhere in the container move it, including the
        // area outside the pager's own bounds.
        view.findViewById(R.id.page_container).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return viewpager.dispatchTouchEvent(event);
            }
        });
        // Same forwarding for the people carousel.
        view.findViewById(R.id.page_container_people1).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return viewpagerIndexPeople1.dispatchTouchEvent(event);
            }
        });

        // mContext must be set before the geocoder is created and before getMessageData, which
        // passes it on.
        mContext = getActivity();
        //重新初始化地址获取
        geocoderSearch = new GeocodeSearch(mContext);
        geocoderSearch.setOnGeocodeSearchListener(this);


        // Location is requested only while no area name is stored. After a successful fix, later
        // views show the stored city directly.
        if (AppApplication.getInstance().getAreaName().length() == 0) {
            if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                //没有权限，需要申请
                String[] mPermissionList = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
                // The request is made on the activity, so request code 100 arrives in the
                // activity's permission callback.
                ActivityCompat.requestPermissions(getActivity(), mPermissionList, 100);

            } else {
                Helper.getLocation(this);
            }
        } else {
            address.setText(AppApplication.getInstance().getAreaName());
        }
        getVerSion();
        getMessageData();
        getData();
        return view;
    }


    private void iniView() {
        rotateHeaderScrollView.setOnScrollListener(this);
        imgSearch.setVisibility(View.VISIBLE);
        imgSearch.setOnClickListener(this);

        galleryAds.ratio = 0.72f;

        sePtrFrametefresh(mPtrFrame);

        // Index of the tab selected when the strip is built.
        int state = 0;
        tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        for (int i = 0; i < tabStrs.length; i++) {
            if (state == i) {

                tabs.addTab(tabs.newTab().setText(tabStrs[i]), true);
            } else {

                tabs.addTab(tabs.newTab().setText(tabStrs[i]), false);
            }
        }

        // The listener is attached after the tabs are added, so the initial selection of tab 0
        // starts no navigation.
        tabs.setOnTabSelectedListener(onTabSelectedListener);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lineActArea.getLayoutParams();
        // Half the screen width. For example, a 1080 px wide display gives a height of 540 px.
        layoutParams.height = (int) (getActivity().getWindowManager().getDefaultDisplay().getWidth() * 0.5);

        lineActArea.setLayoutParams(layoutParams);

        //资讯
        infAdapter = new InfAdapter(getActivity());
        listInfo.setAdapter(infAdapter);


        //热销商品
        setRecyclerview(recyclerviewSale);
        indexSaleAdapter = new IndexSaleAdapter(getActivity());
        recyclerviewSale.setAdapter(indexSaleAdapter);

        //家庭计划
        setRecyclerview(recyclerviewPlan);
        indexPlanAdapter = new IndexPlanAdapter(getActivity());
        recyclerviewPlan.setAdapter(indexPlanAdapter);

        //自营培训
        setRecyclerview(recyclerviewCampaign);
        indexCampaignAdapter = new IndexCampaignAdapter(getActivity());
        recyclerviewCampaign.setAdapter(indexCampaignAdapter);

        //外界培训、推荐
        viewpager.setPageTransformer(true, new ScalePageTransformer(1f));
        indexTravelAdapter = new IndexTravelAdapter(getActivity(), 1);
        indexTravelAdapter.setmViewPager(viewpager);
        viewpager.setOnPageChangeListener(indexTravelAdapter);
        viewpager.setAdapter(indexTravelAdapter);
        // The adapter writes the current position and total into these labels as pages change.
        indexTravelAdapter.setTxtCurrent(txtReCurrentNum);
        indexTravelAdapter.setTxtTotal(txtReTotal);

        //人物部分
        viewpagerIndexPeople1.setPageTransformer(true, new ScalePageTransformer(1f));
        mPagerAdapterPeop = new IndexPeopleAdapter(getActivity(), 1);
        mPagerAdapterPeop.setBaseUrl(API.MAN);
        mPagerAdapterPeop.setmViewPager(viewpagerIndexPeople1);
        viewpagerIndexPeople1.setOnPageChangeListener(mPagerAdapterPeop);
        viewpagerIndexPeople1.setAdapter(mPagerAdapterPeop);
        mPagerAdapterPeop.setTxtName(txtPeople);

        setOnClick();
    }


    @Bind(R.id.relat_sec)
    RelativeLayout relatSec;
    @Bind(R.id.relat_gift)
    RelativeLayout relatGift;
    @Bind(R.id.relat_vip)
    RelativeLayout relatVip;
    @Bind(R.id.txt_gift_peop)
    TextView txtGiftPeop;

    private void setOnClick() {
        framMessage.setOnClickListener(this);
        address.setOnClickListener(this);
        relatSec.setOnClickListener(this);
        relatGift.setOnClickListener(this);
        relatVip.setOnClickListener(this);
        txtInfoTitle.setOnClickListener(this);
        txtCampaignTitle.setOnClickListener(this);
        txtPlanTitle.setOnClickListener(this);
        txtSaleTitle.setOnClickListener(this);
        lineVipVip.setOnClickListener(this);

        listInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent();
                i.setClass(getActivity(), WebViewActivity.class);
                // WebViewActivity reads the "url", "name", "dis" and "imgUrl" extras set below.
                String url = API.INFO_NEW_H5 + infAdapter.getData().get(position).getInfoId();
                LogUtils.i("hh", url);
                if (url == null || url.equals("")) {
                    return;
                }
                LogUtils.i("hh", infAdapter.getData().get(position).getTitle());
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                bundle.putString("name", infAdapter.getData().get(position).getTitle());
                bundle.putString("dis", infAdapter.getData().get(position).getIntroduction());
                bundle.putString("imgUrl", infAdapter.getData().get(position).getThumbnail());
                i.putExtras(bundle);

                startActivity(i);

            }
        });
    }

    /**
     * Horizontal list setup shared by the sale, plan and campaign lists.
     */
    void setRecyclerview(RecyclerView recyclerview) {
        recyclerview.setHasFixedSize(true);
        // use a linear layout manager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);
        // After this, every bound view field is null. Any later callback must not touch them.
        ButterKnife.unbind(this);
    }

    /**
     * Back on the non-cancelable version dialog dismisses it and finishes the host activity.
     * Repeat count 0 ignores auto-repeat from a held key.
     */
    private DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                dialog.dismiss();
                getActivity().finish();
                return true;
            } else {
                return false;
            }
        }
    };

    /**
     * Sets up pull-to-refresh on the scroll view. Every response path of getData (ContentListener
     * and MyErrorListener) calls refreshComplete, and any new request path started here must do
     * the same.
     */
    private void sePtrFrametefresh(final PtrClassicFrameLayout mPtrFrame) {
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {


            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts only when the scroll view cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                        rotateHeaderScrollView, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // The load is posted 100 ms later rather than run inside the refresh callback.
                mPtrFrame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getData();
                    }
                }, 100);
            }
        });

        // Horizontal drags in the pagers and lists do not start a pull.
        mPtrFrame.disableWhenHorizontalMove(true);
        mPtrFrame.setResistance(1.7f);
        // The pull must exceed 1.2 times the header height to refresh.
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        // With false, the refresh starts on release past the threshold rather than as soon as it
        // is reached.
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
    }


    @Bind(R.id.imageView)
    ImageView imageView;
    @Bind(R.id.txt_msg_num)
    TextView txtMsgNum;
    @Bind(R.id.fram_message)
    FrameLayout framMessage;
    @Bind(R.id.txt_title)
    TextView txtTitle;
    @Bind(R.id.peop_icon)
    TextView peopIcon;
    @Bind(R.id.txt_info_title)
    TextView txtInfoTitle;
    @Bind(R.id.txt_sale_title)
    TextView txtSaleTitle;
    @Bind(R.id.txt_sec_label)
    TextView txtSecLabel;
    @Bind(R.id.txt_secend_peop)
    TextView txtSecendPeop;
    @Bind(R.id.txt_gift_label)
    TextView txtGiftLabel;
    @Bind(R.id.txt_vip_label)
    TextView txtVipLabel;
    @Bind(R.id.txt_vip)
    TextView txtVip;
    @Bind(R.id.txt_plan_title)
    TextView txtPlanTitle;
    @Bind(R.id.txt_campaign_title)
    TextView txtCampaignTitle;
    @Bind(R.id.txt_shop_label)
    TextView txtShopLabel;
    @Bind(R.id.txt_total)
    TextView txtTotal;
    @Bind(R.id.txt_current_num)
    TextView txtCurrentNum;
    @Bind(R.id.txt_forest_label)
    TextView txtForestLabel;
    @Bind(R.id.txt_people)
    TextView txtPeople;
    @Bind(R.id.txt_recommand_label)
    TextView txtRecommandLabel;
    @Bind(R.id.txt_re_total)
    TextView txtReTotal;
    @Bind(R.id.txt_re_current_num)
    TextView txtReCurrentNum;
    @Bind(R.id.parent_layout)
    RelativeLayout parentLayout;

    @Override
    public void onClick(View v) {
        // Assumes the host is MainActivity, which supplies select().
        MainActivity mainActivity = (MainActivity) getActivity();
        Intent mIntent;
        switch (v.getId()) {
            case R.id.img_search:
                mIntent = new Intent(getActivity(), SearchActivity.class);
                startActivity(mIntent);
                break;
            case R.id.relat_sec:
                mIntent = new Intent(getActivity(), SecKillActivity.class);
                startActivity(mIntent);

                break;
            case R.id.relat_gift:
                mIntent = new Intent(getActivity(), ExchangeGiftActivity.class);
                startActivity(mIntent);
                break;
            case R.id.txt_info_title:
                // currentSelect must be set before select(2) so the find page opens on its info
                // sub-tab (2).
                FindFragment.currentSelect = 2;
                mainActivity.select(2);
                break;
            case R.id.txt_sale_title:
                mainActivity.select(1);
                break;
            case R.id.relat_vip:

                NoRightDialog myGiftDailog = new NoRightDialog(getActivity());
                myGiftDailog.show();
                //然后是设置window的属性
                WindowManager.LayoutParams lp = myGiftDailog.getWindow().getAttributes();
                lp.alpha = 1.0f;
                myGiftDailog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                myGiftDailog.getWindow().setAttributes(lp);
                break;
            case R.id.txt_plan_title:
                mIntent = new Intent(getActivity(), FamilyListActivity.class);
                startActivity(mIntent);
                break;
            case R.id.txt_campaign_title:
                mIntent = new Intent(getActivity(), HealthActivity.class);
                startActivity(mIntent);
                break;
            case R.id.line_vip_vip:
                ToastUtil.showMessage("暂无权限，您不是睿董会成员");
                break;
            case R.id.fram_message:
                if (Helper.checkLogin(getActivity())) {
                    Intent i = new Intent();
                    i.setClass(getActivity(), MessageActivity.class);
                    startActivity(i);
                }


                break;

            case R.id.address:
                mIntent = new Intent(getActivity(), Activity01.class);
                // Request code 1 is the one onActivityResult checks for the chosen city.
                startActivityForResult(mIntent, 1);
                break;
        }

    }

    /**
     * POSTs with no body. The request is tagged with this fragment so it can be cancelled by tag.
     */
    void getData() {
        LogUtils.i("hh", API.INDEX);
        CustomRequest request = new CustomRequest(Request.Method.POST, //请求方式为Post
                StringUtil.preUrl(API.INDEX.trim()), //请求URL
                null, //请求内容参数Post模式时使用
                new ContentListener(),    // 请求成功的回调接口
                new MyErrorListener());
        // 设置Tag标签
        request.setTag(this);
        // 开始请求
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    @Override
    public void onScroll(int scrollY) {
        LogUtils.i("hh", scrollY + "ppppppp");
    }

    /**
     * Opens the target of a tapped ad. Associated ads open a native detail screen by type ("1" to
     * "7", anything else goes to the family detail screen), passing the id under "ID". Other ads
     * with iscustom "0" open an H5 page built from the ad ID. The rest open their own address in
     * the web view, and nothing opens when the address is empty. The string fields are compared
     * with equals directly, so a null value throws.
     */
    void advertiseStartAct(IndexBean.AdvertisementBean advertisementItemBean) {
        //在这里处理跳转
        if (advertisementItemBean.getIsAssociatedDate().equals("1")) {

            Intent i;
            Bundle bundle = new Bundle();
            bundle.putString("ID", advertisementItemBean.getAssociatedDateId());
            if (advertisementItemBean.getAssociatedDateType().equals("1")) {
                i = new Intent(getActivity(), ProductDetailActivity.class);


                i.putExtras(bundle);
            } else if (advertisementItemBean.getAssociatedDateType().equals("2")) {
                i = new Intent(getActivity(), SpotDetailActivity.class);

                i.putExtras(bundle);

            } else if (advertisementItemBean.getAssociatedDateType().equals("3")) {
                i = new Intent(getActivity(), HotelDetailActivity.class);

                i.putExtras(bundle);
            } else if (advertisementItemBean.getAssociatedDateType().equals("4")) {
                i = new Intent(getActivity(), RestaurantActivity.class);

                i.putExtras(bundle);
            } else if (advertisementItemBean.getAssociatedDateType().equals("5")) {
                i = new Intent(getActivity(), CampaignDetailActivity2.class);

                i.putExtras(bundle);
            } else if (advertisementItemBean.getAssociatedDateType().equals("6")) {
                i = new Intent(getActivity(), NewPlantDeatilActivity.class);

                i.putExtras(bundle);
            } else if (advertisementItemBean.getAssociatedDateType().equals("7")) {
                i = new Intent(getActivity(), ThemeActActivity.class);

                i.putExtras(bundle);
            } else {
                i = new Intent(getActivity(), FamilyDetailActivity.class);

                i.putExtras(bundle);
            }
            mContext.startActivity(i);

        } else {

            if (advertisementItemBean.getIscustom().equals("0")) {
                String url = "";
                String baseUrl = API.ADVERTISEMENT_H5;
                url = baseUrl + advertisementItemBean.getID();
                Intent i = new Intent();
                i.setClass(getActivity(), ForestManDetailActivity.class);
                i.putExtra("url", url);
                i.putExtra("ID", advertisementItemBean.getID());
                i.putExtra("name", advertisementItemBean.getTitle());
                i.putExtra("connectProductType", advertisementItemBean.getRecommendType());
                mContext.startActivity(i);
            } else {
                String url = advertisementItemBean.getAddress();
                Intent i = new Intent(getActivity(), WebViewActivity.class);

                String urlP = url;
                Log.i("hh", urlP);
                if (url == null || url.equals(""))
                    return;
                i.putExtra("url", urlP);
                i.putExtra("name", "重返森林");
                i.putExtra("dis", "重返森林");
                i.putExtra("imgUrl", "重返森林");
                mContext.startActivity(i);
                LogUtils.i("hh", "" + url);

            }

        }
    }

    MineUtils mineUtils = new MineUtils();

    /**
     * Runs from onCreateView and again from onResume, so the badge refreshes on return to this
     * screen. When logged out, the badge is hidden and no request is sent.
     */
    private void getMessageData() {
        if (AppApplication.isLogin) {
            mineUtils.getUserMeaaage(API.USER_MESSAGE, mContext, new CallBack());
        } else {
            txtMsgNum.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        getMessageData();
    }

    private void getVerSion() {
        String url = API.VERSION + "?type=2";

        CustomRequest request = new CustomRequest(StringUtil.preUrl(url.trim()), null,
                new VersionListener(), new MyErrorListener());
        // 设置Tag标签
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    /**
     * Stores the city, full address and coordinates application-wide, so later views and other
     * screens can read them without a new fix.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            AppApplication.getInstance().setAreaName(aMapLocation.getCity());
            AppApplication.areaNameAll = aMapLocation.getAddress();
            AppApplication.log = aMapLocation.getLongitude();
            AppApplication.lat = aMapLocation.getLatitude();
            address.setText(AppApplication.getInstance().getAreaName());


        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
        // Only 1000 is treated as success. Other codes go to the error toast helper.
        if (rCode == 1000) {

            if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                    geocodeResult.getGeocodeAddressList().size() > 0) {
                // Only the first match is used. It updates the coordinates but not the stored area
                // name.
                GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                AppApplication.log = address.getLatLonPoint().getLongitude();
                AppApplication.lat = address.getLatLonPoint().getLatitude();
            } else {
                ToastUtil.showMessage("对不起，没有搜索到相关数据！");
            }
        } else {
            com.syrator.forestqd.map.ToastUtil.showerror(getActivity(), rCode);

        }
    }

    private void getSpotMan() {
        String url = API.SPOT_MAN;
        JsonObjectRequest request = new JsonObjectRequest(StringUtil.preUrl(url.trim()), null,
                new SpotManListener(), new MyErrorListener());
        // 设置Tag标签
        request.setTag(this);
        Log.i("hh" + String.valueOf(getClass()), url);

        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    class SpotManListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            // 在这里处理返回的JSON
            Log.i("hh" + toString(), response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                ReturnValueBean<ThemBean> mReturnValue = JSON.parseObject(response.toString(),
                        new TypeReference<ReturnValueBean<ThemBean>>() {
                        });
                if (mReturnValue.getReturnValue() != null &&
                        mReturnValue.getReturnValue().size() > 0) {
                    mReturnValue.getReturnValue().get(0).getId();

                }
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Expects a non-null result Intent carrying a "city" extra. The city is used as both the
        // query name and the city of the geocoding query.
        if (resultCode == getActivity().RESULT_OK && requestCode == 1) {
            //获得返回的地址
            String city = data.getStringExtra("city");
            address.setText(city);
            GeocodeQuery geocodeQuery = new GeocodeQuery(city, city);
            geocoderSearch.getFromLocationNameAsyn(geocodeQuery);
        }

    }

    /**
     * Shared by every request here, so the refresh header also closes after a failed version
     * check.
     */
    class MyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // 在这里处理错误

            mPtrFrame.refreshComplete();
            ToastUtil.showMessage(error.toString());
        }
    }

    /**
     * Sums the unread counts across all returned items, for example "2", "0" and "3" give 5. A
     * non-numeric count throws. The total is also kept in AppApplication.msgNum.
     */
    class CallBack implements HttpCallBack {
        @Override
        public void onResponseSuccess(JSONObject response) {
            LogUtils.i("hhgetMessageData", response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {

                ReturnValueBean<MessageBean> mReturnValue = JSON.parseObject(response.toString(),
                        new TypeReference<ReturnValueBean<MessageBean>>() {
                        });
                int num = 0;
                for (int i = 0; i < mReturnValue.getReturnValue().size(); i++) {
                    num += Integer.valueOf(mReturnValue.getReturnValue().get(i).getUnread());
                }
                AppApplication.msgNum = num;
                if (txtMsgNum != null) {
                    txtMsgNum.setVisibility(View.VISIBLE);
                    Helper.setNum(txtMsgNum, num);
                }
            }

        }

        @Override
        public void onResponseFailed(VolleyError error) {
            ToastUtil.showMessage(error.toString());
        }
    }

    /**
     * Versions compare by dot-separated parts, numerically where both parts are digits and as
     * strings ignoring case otherwise. For example, server "1.2.0" against installed
     * "1.1.9" shows the dialog.
     */
    class VersionListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            // 在这里处理返回的JSON
            LogUtils.i("hh" + String.valueOf(getClass()), response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                VersionBean versionBean = JSON.parseObject(response.optString("returnValue"), VersionBean.class);
                String version = Helper.getVersionName(mContext);
                if (versionBean != null) {
                    AppApplication.VERSION_NET = versionBean.getEditionCode();
                    if ((versionBean.getEditionCode() != null) && (Helper.compareVersion(versionBean.getEditionCode(), version) > 0)) {
                        NewVersionDialog newVersionDialog = new NewVersionDialog(mContext, versionBean);
                        newVersionDialog.show();
                        //然后是设置window的属性
                        WindowManager.LayoutParams lp = newVersionDialog.getWindow().getAttributes();
                        // 85% of the display width, for example 918 px on a 1080 px screen.
                        lp.width = (int) (Helper.getDisplayWidth() * 0.85);
                        newVersionDialog.getWindow().setAttributes(lp);
                        // Not cancelable, so back is handled only by keylistener, which also
                        // finishes the activity.
                        newVersionDialog.setCancelable(false);
                        newVersionDialog.setOnKeyListener(keylistener);
                    }
                }

            }

        }

    }

    /**
     * Ends the refresh before checking msgState, so a server error also closes the header.
     */
    class ContentListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            // 在这里处理返回的JSON
            mPtrFrame.refreshComplete();
            System.out.println(response.toString());
            LogUtils.i("hh" + String.valueOf(getClass()), response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                indexBean = JSON.parseObject(response.optString("returnValue"),
                        IndexBean.class);

                Date date = new Date();
                SimpleDateFormat sfd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String nowTime = sfd.format(date);
                // Whole days from a fixed start date to now. Each participant count grows by 50
                // per day on top of the server figure. For example, 10 days with mnum "30" shows
                // 530.
                int days = Helper.daysBetween("2017-06-01 00:00:00", nowTime);
                LogUtils.i("hh", days + "   lllllllllllll" + nowTime);

                // The mnum and lnum strings are parsed with Integer.valueOf, so a null or
                // non-numeric value throws and the rest of this response is not applied.
                int numPeop = days * 50 + Integer.valueOf(indexBean.getMlnum().getMnum());
                int numGiftPeop = days * 50 + Integer.valueOf(indexBean.getMlnum().getLnum());
                txtSecendPeop.setText(numPeop + "已参加");
                txtGiftPeop.setText(numGiftPeop + "人已参加");
                //资讯
                infAdapter.setData(indexBean.getInfo());
                //销售
                indexSaleAdapter.setmData(indexBean.getProduct());
                indexPlanAdapter.setmData(indexBean.getFamilyplan());
                //列表
                indexCampaignAdapter.setmData(indexBean.getZiyingtrain());


                // The lists from the response are used without null checks. The self-run block is
                // hidden when it has no items.
                if (indexBean.getZiyingtrain().size() == 0) {
                    lineSelfShop.setVisibility(View.GONE);
                } else {
                    lineSelfShop.setVisibility(View.VISIBLE);
                }

                //人物部分1
                viewpagerIndexPeople1.setOffscreenPageLimit(indexBean.getArtisan().size());
                mPagerAdapterPeop.setmList(indexBean.getArtisan());
                if (indexBean.getArtisan().size() > 1) {
                    viewpagerIndexPeople1.setCurrentItem(1);
                }


                //外界旅行*************************
                if (indexBean.getWaijietrain().size() == 0) {
                    lineRecommend.setVisibility(View.GONE);
                } else {
                    lineRecommend.setVisibility(View.VISIBLE);
                }

                viewpager.setOffscreenPageLimit(indexBean.getWaijietrain().size());
                indexTravelAdapter.setmList(indexBean.getWaijietrain());
                // With two or more items, starting on item 1 leaves a neighbour page on each side.
                // With exactly one item, setCurrentItem(0) does not change the page, so no
                // page-change callback updates the counter; it is set to "1" and "/1" here
                // instead.
                if (indexBean.getWaijietrain().size() > 1) {
                    viewpager.setCurrentItem(1);
                } else if (indexBean.getWaijietrain().size() == 1) {
                    indexTravelAdapter.getTxtCurrent().setText("1");
                    indexTravelAdapter.getTxtTotal().setText("/1");

                    viewpager.setCurrentItem(0);
                }
                // Rebuilt on every load so that a refresh does not append duplicates. Ad numbers
                // are one-based (i + 1).
                listAd.clear();
                for (int i = 0; i < indexBean.getAdvertisement().size(); i++) {
                    IndexBean.AdvertisementBean advertisementItemBean = indexBean.getAdvertisement().get(i);
                    AdBean adBean = new AdBean(i + 1, advertisementItemBean.getType(), advertisementItemBean.getPic(),
                            advertisementItemBean.getAddress(), advertisementItemBean.getIscustom(), advertisementItemBean.getID());
                    adBean.setConnectProductType(advertisementItemBean.getType());
                    adBean.setName(advertisementItemBean.getAssociatedDateName());
                    listAd.add(adBean);
                }

                if (listAd.size() != 0) {
                    galleryAds.start(getActivity(), listAd, null, 5000, ovalLayout, R.mipmap.ad_se_icon,
                            R.mipmap.ad_unse_icon);
                    galleryAds.setMyOnItemClickListener(new MyAdGallery.MyOnItemClickListener() {
                        @Override
                        public void onItemClick(int curIndex) {
                            // curIndex indexes both listAd and the advertisement list. They stay
                            // aligned because both are rebuilt from the same response and in the
                            // same order.
                            AdBean bean = listAd.get(curIndex);
                            advertiseStartAct(indexBean.getAdvertisement().get(curIndex));


                        }
                    });
                }


            }

        }
    }


    /**
     * Picking any tab other than 0 runs an action, then puts the strip back on tab 0. The listener
     * is detached while tab 0 is reselected so that this selection does not re-enter here. It is
     * reattached afterwards.
     */
    TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (tab.getPosition() == 0) {
            } else {
                tabs.setOnTabSelectedListener(null);
                tabs.getTabAt(0).select();
                tabs.setOnTabSelectedListener(onTabSelectedListener);
                MainActivity mainActivity = (MainActivity) getActivity();
                // Position 6 switches the main screen instead of starting an activity.
                // FindFragment.currentSelect must be set before select(2) so the find page opens
                // on sub-tab 0.
                if (tab.getPosition() == 6) {
                    FindFragment.currentSelect = 0;
                    mainActivity.select(2);
                } else {
                    Intent i = new Intent(mainActivity, tabClass[tab.getPosition()]);
                    startActivity(i);
                }


            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

}
