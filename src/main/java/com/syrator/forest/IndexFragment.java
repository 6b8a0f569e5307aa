/*
 * Builds the app's home screen as a support Fragment. onCreateView first wires the fixed icon
 * rows, section rows and pull-to-refresh frame in initView, then starts several Volley requests.
 * Each request's listener inner class checks msgState, parses the JSON with fastjson into a
 * ReturnValueBean list, and pushes the result into an adapter or directly into views. Every
 * request is tagged with the fragment, so onDestroy can cancel them all together. The refresh
 * frame schedules autoRefresh 100 ms after setup, and its onRefreshBegin reruns the same five
 * fetches that onCreateView starts.
 */
package com.syrator.forest;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.syrator.forest.adapter.HorzCampaginAdapter;
import com.syrator.forest.adapter.HorzMallAdapter;
import com.syrator.forest.adapter.HrozPlantAdapter;
import com.syrator.forest.city.Activity01;
import com.syrator.forest.crowdfund.CrowdFoundDetailActivity;
import com.syrator.forest.find.campaign.CampaignDetailActivity;
import com.syrator.forest.index.AdBean;
import com.syrator.forest.index.CollectActivity;
import com.syrator.forest.index.CustomActivity;
import com.syrator.forest.index.FineActivity;
import com.syrator.forest.index.InterestTribeActivity;
import com.syrator.forest.index.ThemeActivity;
import com.syrator.forest.index.bean.AdvertisementItemBean;
import com.syrator.forest.index.bean.AnnouncementBean;
import com.syrator.forest.index.bean.BarragEAdvertisementBean;
import com.syrator.forest.index.bean.PlantBean;
import com.syrator.forest.index.bean.ReturnValueBean;
import com.syrator.forest.index.bean.SpotManBean;
import com.syrator.forest.index.bean.ThemBean;
import com.syrator.forest.index.bean.campaign.CampaginBean;
import com.syrator.forest.index.bean.collect.CollectListBean;
import com.syrator.forest.index.bean.sale.SaleListBean;
import com.syrator.forest.index.bean.tribe.TribeListBean;
import com.syrator.forest.index.gift.GiftDetailActivity;
import com.syrator.forest.index.plant.PlantDetailActivity;
import com.syrator.forest.index.tribe.TribeDetailActivity;
import com.syrator.forest.mine.MessageActivity;
import com.syrator.forest.serach.SearchActivity;
import com.syrator.forest.util.API;
import com.syrator.forest.util.CustomRequest;
import com.syrator.forest.util.Helper;
import com.syrator.forest.util.ImageLoaderUtils;
import com.syrator.forest.util.StringUtil;
import com.syrator.forest.util.ToastUtil;
import com.syrator.forest.util.VolleyUtil;
import com.syrator.forest.widgit.BadgeView;
import com.syrator.forest.widgit.CircleIndicator;
import com.syrator.forest.widgit.MyAdGallery;
import com.syrator.forest.widgit.myviewpager.ClipViewPager;
import com.syrator.forest.widgit.myviewpager.adapter.RecyclingPagerAdapter;
import com.linearlistview.LinearListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 主界面
 */
public class IndexFragment extends Fragment implements View.OnClickListener {
    /**
     * Scratch bean reused by initLocalAd for each local entry; after that call it holds the fourth
     * one.
     */
    AdBean adBean;
    ViewHolder viewHolder;
    private MyAdGallery myAdGallery;
    BadgeView badgeMessage;

    LinearLayout lineParent;
    TextView txtAnnounce;
    Dialog mDialog;
    /**
     * Interval handed to MyAdGallery.start together with both ad lists and the indicator layout.
     */
    private static final int galleryTime = 5000;
    private LinearLayout lineList;
    private TextView txtAdress;
    HrozPlantAdapter hrozPlantAdapter;
    HorzCampaginAdapter horzCampaginAdapter;
    private LinearLayout lineTravel;
    private LinearLayout lineIcon1;
    private LinearLayout lineIcon2;
    private ImageView imagHide;
    /**
     * True while the second icon row is collapsed; it starts true to match the GONE visibility
     * that initView gives lineIcon2, and the btn_hide case flips it.
     */
    private boolean hide = true;
    private LinearLayout ovalLayout;
    /**
     * Four fixed entries built by initLocalAd, passed as the second list to MyAdGallery.start
     * alongside the server list.
     */
    private List<AdBean> LocalAd = new ArrayList<AdBean>();
    /**
     * Cleared and rebuilt on every successful type=1 ad response; the gallery click handler
     * indexes it with the gallery's current index.
     */
    private List<AdBean> listAd = new ArrayList<AdBean>();
    private ImageView imgAdsDiss;
    /**
     * initView adds each inflated section-row holder here and to myListViewHolder, so both lists
     * end with the same two holders (rows 0 and 3).
     */
    private List<ViewHolder> viewHolders = new ArrayList<ViewHolder>();
    List<ViewHolder> myListViewHolder = new ArrayList<ViewHolder>();
    private Context mContext;
    private ImageView imgFineTravel;
    private ImageView imgMyselfTravel;
    TextView txtCurrent;
    ViewHolder viewHolderFroest;
    private PtrClassicFrameLayout mPtrFrame;
    private ScrollView mScrollView;
    // 森林热门
    CollectListBean collectListBean;
    TextView txtAddress;
    TextView txtAttentNum;
    TextView txtName;
    TextView txtLabel;
    TextView txtMore;
    TextView txtNameBar;
    TextView txtGoal;
    ImageView imgBg;
    ImageView imgDay;
    ImageView imgSpotMan;
    ProgressBar progress;
    HorzMallAdapter horzMallAdapter;
    private ImageView imagMessage;
    RelativeLayout relatAds;
    /**
     * Activity class names started by string through setClassName; a renamed class only fails when
     * the icon is tapped, not at compile time.
     */
    String[] strIconActivity1 = new String[]{"com.syrator.forest.index.FroestPlantActivity",
            "com.syrator.forest.index.FroestTravelActivity",
            "com.syrator.forest.index.FroestRestaurantActivity",
            "com.syrator.forest.index.FroestHostelActivity"};
    /**
     * Labels for the first icon row, matched by index to strIconActivity1 and the first four
     * entries of imagSrc.
     */
    String[] strIconName1 = new String[]{"养吧", "旅行", "餐馆", "客栈"};

    /**
     * Targets for the second icon row; each icon opens the entry at its own index.
     */
    String[] strIconActivity2 = new String[]{"com.syrator.forest.index.SaleActivity",
            "com.syrator.forest.index.HealthActivity",
            "com.syrator.forest.index.GiftActivity",
            "com.syrator.forest.index.MoreActivity"};
    String[] strIconName2 = new String[]{"预售", "休闲", "礼物", "更多"};
    /**
     * Eight icons: entries 0–3 go to the first row and 4–7 to the second, read as imagSrc[i + 4].
     */
    int[] imagSrc = new int[]{R.mipmap.farm, R.mipmap.travel, R.mipmap.resturant, R.mipmap.hotel,
            R.mipmap.presale, R.mipmap.health, R.mipmap.gift, R.mipmap.more};
    /**
     * Title, banner image and target activity for each section row share one index with
     * strIconActivityList and imagSrcList; the initView loop skips 1 and 2, so only entries 0 and
     * 3 are shown.
     */
    String[] strListName = new String[]{"认养", "“森林”奇境", "“野”在森林", "预售"};
    String[] strIconActivityList = new String[]{"com.syrator.forest.index.FroestPlantActivity",
            "com.syrator.forest.index.FroestTravelActivity",
            "com.syrator.forest.index.HealthActivity",
            "com.syrator.forest.index.SaleActivity"};
    int[] imagSrcList = new int[]{R.mipmap.plant_banner,
            R.mipmap.img_froest_travel,
            R.mipmap.img_froest_campagin,
            R.mipmap.sale_banner};
    /**
     * Adapter for the interest-tribe strip; TribeListener replaces its list.
     */
    TribeIndexAdapter mTribeIndexAdapter;
    private ImageView imgHideADS;
    /**
     * First item of the type=2 ad response; null until BarragEAdvertisementListener succeeds, and
     * the imag_travel click does nothing while it is null.
     */
    BarragEAdvertisementBean barragEAdvertisementBean;
    TextView txtInterestTribeMore;
    private TubatuAdapter mPagerAdapter;
    ClipViewPager mViewPager;
    CircleIndicator themeCircleIndicator;
    FrameLayout relatFramMessage;
    EditText edSearch;

    /**
     * Creates the fragment with no arguments; the empty public constructor is kept so the platform
     * can recreate it.
     */
    public static IndexFragment newInstance() {
        IndexFragment fragment = new IndexFragment();
        return fragment;
    }

    public IndexFragment() {
    }

    /**
     * Fixed row count returned by mAdapter.getCount.
     */
    private int mCount = 6;
    /**
     * Adapter that shows mCount blank horizontal_item cells; it binds no data and only sets each
     * cell's width.
     */
    private BaseAdapter mAdapter = new BaseAdapter() {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.horizontal_item,
                        parent, false);
            }
            // The cast holds only if the parent produced LinearLayout.LayoutParams when the cell
            // was inflated with parent as root and attachToRoot false.
            android.widget.LinearLayout.LayoutParams params2 = (android.widget.LinearLayout.LayoutParams) convertView
                    .getLayoutParams();
            // 每屏显示三个条目
            int tabWidth = (Helper.getDisplayWidth() - Helper.dp2px(44)) / 3;
            params2.width = tabWidth;
            convertView.setLayoutParams(params2);
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public int getCount() {
            return mCount;
        }
    };
    /**
     * Shows a toast with the tapped index.
     */
    LinearListView.OnItemClickListener mListener = new LinearListView.OnItemClickListener() {

        @Override
        public void onItemClick(LinearListView parent, View view, int position, long id) {
            ToastUtil.showMessage("Tapped position " + position);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * initView must run before the fetches, because their listeners write into the views and
     * adapters it assigns. initLocalAd fills LocalAd before the ad request is sent, so the list is
     * ready when the response starts the gallery.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_index, container, false);
        initView(contentView);
        initLocalAd();
        initADSData();
        getForestPlantData();
        getProductData();
        initSpotTheme();
        initSpotMan();
        return contentView;
    }

    /**
     * Requests the announcement list with a GET; AnnouncementListener shows the first entry and
     * starts the rotation thread.
     */
    private void initAnnouncement() {
        JsonObjectRequest request = new JsonObjectRequest(StringUtil.preUrl(API.ANNOUNCEMENT.trim()),
                null, new AnnouncementListener(), new MyErrorListener());
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    /**
     * Requests recommended tribes; TribeListener fills mTribeIndexAdapter and closes the refresh
     * header.
     */
    private void getTribeData() {
        JsonObjectRequest request = new JsonObjectRequest(
                StringUtil.preUrl(API.TRIBE_REMOMMENT.trim()), null, new TribeListener(),
                new MyErrorListener());
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    /**
     * Requests the type=1 banner ads; AdvertisementListener rebuilds listAd and starts the
     * gallery, and its refreshComplete call is what normally closes the header after a refresh.
     */
    private void initADSData() {
        String url = API.ADVERTISEMENT + "?type=1";
        JsonObjectRequest request = new JsonObjectRequest(StringUtil.preUrl(url.trim()), null,
                new AdvertisementListener(), new MyErrorListener());
        request.setTag(this);
        Log.i("hh", url);
        // Volley's arguments are Volley's default initial timeout, one retry and backoff
        // multiplier 1. With multiplier 1, the retry uses the same timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, 1));
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    /**
     * Requests the type=2 ads shown in imgHideADS; the log line prints the current collapse flag
     * rather than the URL.
     */
    private void initHideADSData() {
        JsonObjectRequest request = new JsonObjectRequest(
                StringUtil.preUrl((API.ADVERTISEMENT + "?type=2").trim()), null, new BarragEAdvertisementListener(),
                new MyErrorListener());
        Log.i("hh", hide + "");
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    /**
     * Binds every view the listeners later use, builds the two section rows and both icon rows,
     * and configures the refresh frame. It must run before any response can arrive.
     */
    private void initView(View contentView) {
        imgAdsDiss = (ImageView) contentView.findViewById(R.id.img_diss_ads);
        imgHideADS = (ImageView) contentView.findViewById(R.id.imag_travel);
        imgHideADS.setOnClickListener(this);
        imgAdsDiss.setOnClickListener(this);
        relatAds = (RelativeLayout) contentView.findViewById(R.id.relat_ads);
        relatFramMessage = ((FrameLayout) contentView.findViewById(R.id.fram_message));
        relatFramMessage.setOnClickListener(this);
        edSearch = ((EditText) contentView.findViewById(R.id.search));
        edSearch.setOnClickListener(this);
        txtAnnounce = (TextView) contentView.findViewById(R.id.text_notice);
        txtAnnounce.setOnClickListener(this);
        txtAnnounce.setSelected(true);
        txtAdress = (TextView) contentView.findViewById(R.id.address);
        txtAdress.setText(AppApplication.areaName);
        // Opens the city picker with request code 1; onActivityResult matches that code and copies
        // the returned "city" extra into txtAdress.
        txtAdress.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(getActivity(), Activity01.class);
                startActivityForResult(mIntent, 1);
            }
        });
        lineList = ((LinearLayout) contentView.findViewById(R.id.line_list));

        hrozPlantAdapter = new HrozPlantAdapter(getActivity(), R.layout.index_item);
        horzCampaginAdapter = new HorzCampaginAdapter(getActivity(), R.layout.index_item);
        horzMallAdapter = new HorzMallAdapter(getActivity(), R.layout.index_item);
        // Builds the section rows in lineList; indices 1 and 2 are skipped, so only the adoption
        // row (0) and the pre-sale row (3) are inflated and added.
        for (int i = 0; i < 4; i++) {
            final int pos = i;
            // A holder is created for every index but kept only for the rows that pass the check
            // below.
            viewHolderFroest = new ViewHolder();
            // 隐藏森林奇境 “野”在森林
            if (pos != 1 && pos != 2) {

                View lineLayout = getActivity().getLayoutInflater().inflate(R.layout.index_item, null,
                        false);
                viewHolderFroest.txtName = ((TextView) lineLayout.findViewById(R.id.txt_name));
                viewHolderFroest.btnMore = ((TextView) lineLayout.findViewById(R.id.btn_more));
                viewHolderFroest.imagFirst = ((ImageView) lineLayout.findViewById(R.id.imag_first_modify));
                viewHolderFroest.horizontalScrollView = ((LinearListView) lineLayout
                        .findViewById(R.id.horizontal_list));
                viewHolderFroest.relatTitle = ((RelativeLayout) lineLayout.findViewById(R.id.relat_title));
                viewHolderFroest.txtTitle = ((TextView) lineLayout.findViewById(R.id.txt_title));
                // These rows show the single clickable txtTitle instead of the relatTitle bar.
                viewHolderFroest.relatTitle.setVisibility(View.GONE);
                viewHolderFroest.txtTitle.setVisibility(View.VISIBLE);
                // Picks each row's adapter by index: 0 gets hrozPlantAdapter and 3 gets
                // horzMallAdapter.
                if (pos == 0) {
                    viewHolderFroest.horizontalScrollView.setAdapter(hrozPlantAdapter);
                } else if (pos == 1) {
                    // 此行没有适配器
                } else if (pos == 2) {
                    viewHolderFroest.horizontalScrollView.setAdapter(horzCampaginAdapter);
                } else if (pos == 3) {
                    viewHolderFroest.horizontalScrollView.setAdapter(horzMallAdapter);
                }
                // The captured pos picks the detail screen and the adapter whose list supplies the
                // "ID" extra. The tapped position indexes the list from the latest response, so
                // the row and its list must stay in step.
                viewHolderFroest.horizontalScrollView.setOnItemClickListener(new LinearListView.OnItemClickListener() {

                    @Override
                    public void onItemClick(LinearListView parent, View view, int position, long id) {
                        Intent mIntent;
                        if (pos == 0) {
                            mIntent = new Intent(getActivity(), PlantDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("ID",
                                    ((PlantBean) hrozPlantAdapter.getmListBeans().get(position)).getID());
                            mIntent.putExtras(bundle);
                        } else if (pos == 1) {
                            mIntent = new Intent(getActivity(), TribeDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("ID",
                                    ((PlantBean) hrozPlantAdapter.getmListBeans().get(position)).getID());
                            mIntent.putExtras(bundle);
                        } else if (pos == 2) {
                            mIntent = new Intent(getActivity(), CampaignDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("ID", ((CampaginBean) horzCampaginAdapter
                                    .getmListBeans().get(position)).getTrainID());
                            mIntent.putExtras(bundle);
                        } else {
                            mIntent = new Intent(getActivity(), GiftDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("ID",
                                    ((SaleListBean) horzMallAdapter.getmListBeans().get(position)).getProductId());
                            mIntent.putExtras(bundle);
                        }
                        startActivity(mIntent);
                    }

                });
                // Title and banner come from the arrays at the same index i as pos.
                viewHolderFroest.txtTitle.setText(strListName[i]);
                viewHolderFroest.imagFirst.setImageResource(imagSrcList[i]);
                // The banner and the title both open strIconActivityList[pos].
                viewHolderFroest.imagFirst.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent myIntent = new Intent();
                        myIntent.setClassName(getActivity(), strIconActivityList[pos]);
                        startActivity(myIntent);
                    }
                });
                viewHolderFroest.txtTitle.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent myIntent = new Intent();
                        myIntent.setClassName(getActivity(), strIconActivityList[pos]);
                        startActivity(myIntent);
                    }
                });
                myListViewHolder.add(viewHolderFroest);
                viewHolders.add(viewHolderFroest);
                lineList.addView(lineLayout);
            }
        }
        // The interest-tribe More button is bound to this fragment, so it reaches onClick's
        // btn_more case and opens InterestTribeActivity.
        View favorite = contentView.findViewById(R.id.layout_favorite);
        txtInterestTribeMore = ((TextView) favorite
                .findViewById(R.id.btn_more));
        txtInterestTribeMore.setOnClickListener(this);
        LinearListView horizontalScrollView = (LinearListView) favorite
                .findViewById(R.id.horizontal_list);
        mTribeIndexAdapter = new TribeIndexAdapter();
        horizontalScrollView.setAdapter(mTribeIndexAdapter);
        // On a tap, shows a toast, then opens TribeDetailActivity with the tapped tribe's ID from
        // the adapter's current list.
        horizontalScrollView
                .setOnItemClickListener(new LinearListView.OnItemClickListener() {

                    @Override
                    public void onItemClick(LinearListView parent, View view, int position,
                                            long id) {
                        ToastUtil.showMessage(position + "xin");
                        Intent mIntent = new Intent(getActivity(), TribeDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("ID", ((TribeListBean) mTribeIndexAdapter
                                .getmListBeans().get(position)).getID());
                        mIntent.putExtras(bundle);
                        startActivity(mIntent);
                    }

                });
        // 推荐主题
        View viewRecommend = contentView.findViewById(R.id.layout_recommend);
        TextView txtRecommendMore = (TextView) viewRecommend.findViewById(R.id.btn_more);
        txtRecommendMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent();
                myIntent.setClass(getActivity(), ThemeActivity.class);
                startActivity(myIntent);
            }
        });
        imagMessage = ((ImageView) contentView.findViewById(R.id.imag_message));
        lineTravel = ((LinearLayout) contentView.findViewById(R.id.line_travel));
        lineIcon2 = ((LinearLayout) contentView.findViewById(R.id.line_icon2));
        lineIcon1 = ((LinearLayout) contentView.findViewById(R.id.line_icon1));
        // Both rows are emptied first, so each ends up holding exactly the four icons added below.
        lineIcon1.removeAllViews();
        lineIcon2.removeAllViews();

        // Icon 0 opens strIconActivity1[0]. Icons 1–3 all open strIconActivity1[1] and pass their
        // own index (1, 2 or 3) as the "orginal" extra.
        for (int i = 0; i < 4; i++) {
            View myView = LayoutInflater.from(getActivity()).inflate(R.layout.icon_item, null, false);
            ImageView imagIcon = (ImageView) myView.findViewById(R.id.imag_icon);
            TextView txtName = (TextView) myView.findViewById(R.id.txt_icon);
            imagIcon.setImageResource(imagSrc[i]);
            final int position = i;
            myView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent myIntent = new Intent();
                    if (position == 0) {
                        myIntent.setClassName(getActivity(), strIconActivity1[position]);
                    } else {

                        myIntent.setClassName(getActivity(), strIconActivity1[1]);
                        myIntent.putExtra("orginal", position);
                    }
                    startActivity(myIntent);
                }
            });
            txtName.setText(strIconName1[position]);
            // Inserting at index i works because the row was emptied, so i always equals the
            // current child count.
            lineIcon1.addView(myView, i, Helper.defaultTabLayoutParams);
        }
        // The second row uses imagSrc[i + 4] and strIconActivity2[i], so tapping icon 2 shows
        // imagSrc[6] and opens strIconActivity2[2].
        for (int i = 0; i < 4; i++) {
            View myView = LayoutInflater.from(getActivity()).inflate(R.layout.icon_item, null, false);
            ImageView imagIcon = (ImageView) myView.findViewById(R.id.imag_icon);
            TextView txtName = (TextView) myView.findViewById(R.id.txt_icon);
            imagIcon.setImageResource(imagSrc[i + 4]);
            final int position = i;
            myView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent myIntent = new Intent();
                    myIntent.setClassName(getActivity(), strIconActivity2[position]);
                    startActivity(myIntent);
                }
            });
            txtName.setText(strIconName2[position]);
            lineIcon2.addView(myView, i, Helper.defaultTabLayoutParams);
        }
        // The second row starts hidden, matching hide = true; btn_hide toggles it.
        lineIcon2.setVisibility(View.GONE);
        imagHide = (ImageView) contentView.findViewById(R.id.btn_hide);
        myAdGallery = (MyAdGallery) contentView.findViewById(R.id.gallery_ads);
        ovalLayout = (LinearLayout) contentView.findViewById(R.id.ovalLayout);
        imagHide.setOnClickListener(this);
        mScrollView = (ScrollView) contentView.findViewById(R.id.rotate_header_scroll_view);
        mPtrFrame = (PtrClassicFrameLayout) contentView
                .findViewById(R.id.rotate_header_web_view_frame);
        // Runs after mScrollView is assigned, because checkCanDoRefresh reads it.
        sePtrFrametefresh();
        imgFineTravel = (ImageView) contentView.findViewById(R.id.img_fine_travel);
        imgMyselfTravel = (ImageView) contentView.findViewById(R.id.img_myself_travel);
        imgFineTravel.setOnClickListener(this);
        imgMyselfTravel.setOnClickListener(this);
        initCollect(contentView);
        // The pager starts with TubatuAdapter's null list and shows no pages until ThemeListener
        // supplies themes.
        mViewPager = (ClipViewPager) contentView.findViewById(R.id.viewpager_index);
        themeCircleIndicator = (CircleIndicator) contentView
                .findViewById(R.id.indicator_view_index);
        // Touches on the surrounding page_container are forwarded to the pager, so swipes outside
        // the pager's own bounds still move it. The pager's handled result is returned.
        contentView.findViewById(R.id.page_container).setOnTouchListener(
                new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return mViewPager.dispatchTouchEvent(event);
                    }
                });
        mPagerAdapter = new TubatuAdapter(getActivity());
        mViewPager.setAdapter(mPagerAdapter);
        imgSpotMan = (ImageView) contentView.findViewById(R.id.img_spot_man);
    }

    /**
     * Binds the "森林热门" card. lineParent stays GONE until CollectListListener receives at least one
     * item.
     */
    private void initCollect(View contentView) {
        View view = contentView.findViewById(R.id.layout_forest_popular);
        txtNameBar = (TextView) view.findViewById(R.id.txt_name_title);
        txtMore = (TextView) view.findViewById(R.id.btn_more);
        txtNameBar.setText("森林热门");

        imgBg = ((ImageView) view.findViewById(R.id.img_bg));
        imgDay = ((ImageView) view.findViewById(R.id.img_left));
        txtAddress = ((TextView) view.findViewById(R.id.txt_address));
        txtAttentNum = ((TextView) view.findViewById(R.id.txt_favorite));
        txtName = ((TextView) view.findViewById(R.id.txt_name));
        txtLabel = ((TextView) view.findViewById(R.id.txt_label));
        txtGoal = ((TextView) view.findViewById(R.id.txt_goal_num));
        txtCurrent = ((TextView) view.findViewById(R.id.txt_current));
        progress = ((ProgressBar) view.findViewById(R.id.progress));
        lineParent = ((LinearLayout) view.findViewById(R.id.line_parent));
        lineParent.setVisibility(View.GONE);
        txtMore.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), CollectActivity.class);
                startActivity(i);
            }
        });
    }

    /**
     * 初始化广告条目数据
     */
    private void initLocalAd() {
        adBean = new AdBean(1, "多重保障 保驾护航", "2130903109",
                "http://ads.example/app/banner_1.html");
        LocalAd.add(adBean);
        adBean = new AdBean(2, "多重保障 保驾护航", "2130903109",
                "http://ads.example/app/banner_2.html");
        LocalAd.add(adBean);
        adBean = new AdBean(3, "多重保障 保驾护航", "2130903109",
                "http://ads.example/app/banner_3.html");
        LocalAd.add(adBean);
        adBean = new AdBean(4, "投资有礼", "2130903109",
                "http://ads.example/app/banner_4.html");
        LocalAd.add(adBean);
        System.gc();
    }

    /**
     * Handles only the views registered with this fragment as listener, dispatching on their id; a
     * fresh myIntent is built for each click.
     */
    @Override
    public void onClick(View v) {
        Intent myIntent = new Intent();
        switch (v.getId()) {
            case R.id.search:
                myIntent.setClass(getActivity(), SearchActivity.class);
                startActivity(myIntent);
                break;
            case R.id.btn_more:
                myIntent.setClass(getActivity(), InterestTribeActivity.class);
                startActivity(myIntent);
                break;
            // Toggles the second icon row: when collapsed it expands it and shows btn_up;
            // otherwise it collapses it and shows btn_down.
            case R.id.btn_hide:
                if (!hide) {
                    hide = true;
                    imagHide.setImageResource(R.mipmap.btn_down);
                    lineIcon2.setVisibility(View.GONE);
                } else {
                    hide = false;
                    imagHide.setImageResource(R.mipmap.btn_up);
                    lineIcon2.setVisibility(View.VISIBLE);
                }
                break;
            // Opens the web view only when a type=2 ad has loaded and its address is non-empty;
            // otherwise the tap does nothing.
            case R.id.imag_travel:
                Intent i = new Intent();
                i.setClass(getActivity(), WebViewActivity.class);
                if (barragEAdvertisementBean != null) {
                    String url = barragEAdvertisementBean.getAddress();
                    if (url != null && !url.equals("")) {
                        i.putExtra("url", url);
                        startActivity(i);
                    }
                }
                break;
            case R.id.img_diss_ads:
                relatAds.setVisibility(View.GONE);
                break;
            case R.id.img_fine_travel:
                myIntent.setClass(getActivity(), FineActivity.class);
                startActivity(myIntent);
                break;
            case R.id.img_myself_travel:
                // The activity starts only when Helper.checkLogin returns true.
                if (Helper.checkLogin(getActivity())) {
                    myIntent.setClass(getActivity(), CustomActivity.class);
                    startActivity(myIntent);
                }
                break;
            case R.id.fram_message:
                if (Helper.checkLogin(getActivity())) {
                    Intent i2 = new Intent();
                    i2.setClass(getActivity(), MessageActivity.class);
                    startActivity(i2);
                }
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Configures pull-to-refresh. The content can be pulled down only when mScrollView allows it,
     * and onRefreshBegin reruns the five initial fetches after a 100 ms delay.
     */
    private void sePtrFrametefresh() {
        // Keys the frame's last-update time to this fragment instance.
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mScrollView, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                mPtrFrame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initADSData();
                        getForestPlantData();
                        getProductData();
                        initSpotTheme();
                        initSpotMan();
                    }
                }, 100);
            }

        });

        // With disableWhenHorizontalMove on, sideways drags such as gallery or pager swipes do not
        // start a refresh.
        mPtrFrame.disableWhenHorizontalMove(true); // 水平滑动不刷新
        // Drag resistance 1.7. A release past 1.2 times the header height triggers a refresh.
        // Closing takes 200 ms for the content and 1000 ms for the header.
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        // With pullToRefresh false, the refresh starts on release rather than while pulling, and
        // the header stays shown until refreshComplete is called.
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        // Triggers one automatic refresh 100 ms after setup, so onRefreshBegin schedules a second
        // round of the fetches onCreateView has just started.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.autoRefresh();
            }
        }, 100);
    }

    /**
     * 获取林中植物数据
     */
    public void getForestPlantData() {
        // Fetches the first six plants (pageNo=1, pageSize=6) for the adoption row.
        JsonObjectRequest request = new JsonObjectRequest(StringUtil.preUrl((API.FOREST_BREED_SEARCH
                + "?pageNo=1&pageSize=6").trim()), null, new PlantListListener(),new MyErrorListener());
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    /**
     * 获取活动数据
     */
    public void getCampaginData() {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("pageNo", "1");
        paramMap.put("pageSize", "6");
        CustomRequest request = new CustomRequest(Method.POST,
                StringUtil.preUrl((API.CAMPAGIN_SEARCH.trim())), paramMap, new CampaginListListener(),
                new MyErrorListener());
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    /**
     * 用以填充预售数据
     */
    private void getProductData() {
        JsonObjectRequest request = new JsonObjectRequest(
                StringUtil.preUrl((API.PRE_SALE_ORDER_SEARCH + "?pageNo=1&pageSize=6").trim()),
                null, new SaleListListener(), new MyErrorListener());
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    /**
     * Asks for a single item (pageSize=1), since CollectListListener uses only the first element.
     */
    public void getCollectData() {
        JsonObjectRequest request = new JsonObjectRequest(StringUtil.preUrl((API.COLLECT_SEARCH + "?pageNo=1&pageSize=1")
                .trim()), null, new CollectListListener(), new MyErrorListener());
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    /**
     * Cancels every request tagged with this fragment, so their listeners do not write into views
     * after destruction, then interrupts the announcement thread to end its loop.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);
        Log.i("hh", "fff");
        thread.interrupt();

    }

    /**
     * Shared error handler for every request. It closes the refresh header and toasts the error's
     * string form, so any failed fetch also ends the pull-to-refresh state.
     */
    class MyErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            mPtrFrame.refreshComplete();
            ToastUtil.showMessage(error.toString());
        }
    }

    /**
     * A msgState other than 1 only shows msgContent. Otherwise the parsed list replaces the plant
     * adapter's list, and notifyDataSetChanged redraws the row.
     */
    class PlantListListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            Log.i("hh", response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                ReturnValueBean<PlantBean> mReturnValue = JSON.parseObject(response.toString(),
                        new TypeReference<ReturnValueBean<PlantBean>>() {
                        });
                hrozPlantAdapter.setmListBeans(mReturnValue.getReturnValue());
                hrozPlantAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Same flow as the plant listener, writing into horzCampaginAdapter.
     */
    class CampaginListListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            Log.i("hh", response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                ReturnValueBean<CampaginBean> mReturnValue = JSON.parseObject(response.toString(),
                        new TypeReference<ReturnValueBean<CampaginBean>>() {
                        });
                horzCampaginAdapter.setmListBeans(mReturnValue.getReturnValue());
                horzCampaginAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Same flow, writing into horzMallAdapter for the pre-sale row.
     */
    class SaleListListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            Log.i("hh", response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                ReturnValueBean<SaleListBean> mReturnValue = JSON.parseObject(response.toString(),
                        new TypeReference<ReturnValueBean<SaleListBean>>() {
                        });
                horzMallAdapter.setmListBeans(mReturnValue.getReturnValue());
                horzMallAdapter.notifyDataSetChanged();
            }
        }
    }

    class CollectListListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            Log.i("hh", response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                ReturnValueBean<CollectListBean> mReturnValue = JSON.parseObject(response.toString(),
                        new TypeReference<ReturnValueBean<CollectListBean>>() {
                        });
                // Fills and shows the card only when the list has items; an empty list leaves it
                // hidden.
                if (mReturnValue.getReturnValue().size() > 0) {
                    collectListBean = mReturnValue.getReturnValue().get(0);
                    lineParent.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(collectListBean.getImg(), imgBg,
                            ImageLoaderUtils.getOptions());
                    // The listener reads collectListBean when tapped, so it always uses the latest
                    // response's item.
                    imgBg.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(getActivity(), CrowdFoundDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("ID", collectListBean.getID());
                            i.putExtras(bundle);
                            startActivity(i);
                        }
                    });
                    txtAddress.setText(collectListBean.getLocation());
                    txtAttentNum.setText(collectListBean.getSupport());
                    txtName.setText(collectListBean.getTitle());
                    txtGoal.setText(collectListBean.getTargetmoey());
                    // The same finish value drives both the label and the bar; for example, 45
                    // shows "45%" and sets progress to 45.
                    txtCurrent.setText(collectListBean.getFinish() + "%");
                    progress.setProgress(Integer.valueOf(collectListBean.getFinish()));
                }
            }
        }
    }

    /**
     * Static pager adapter for the theme carousel; it keeps the given Context for inflation and
     * for starting WebViewActivity.
     */
    public static class TubatuAdapter extends RecyclingPagerAdapter {

        private List<ThemBean> mList;

        public List<ThemBean> getmList() {
            return mList;
        }

        private Context mContext;

        public TubatuAdapter(Context context) {
            this.mContext = context;
        }

        /**
         * Stores the given list and calls notifyDataSetChanged; ThemeListener calls it only with a
         * non-empty list.
         */
        public void setmList(List<ThemBean> list) {
            this.mList = list;
            notifyDataSetChanged();
        }

        class ViewHolder {
            ImageView img;
        }

        /**
         * Inflates a page only when none is recycled, then rebinds the click listener and image
         * for the given position. A tap opens the web view only when that theme's address is
         * non-empty.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.viewpager_index_item,
                        container, false);
            }
            ImageView img = (ImageView) convertView.findViewById(R.id.img_bg);
            img.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent i = new Intent();
                    i.setClass(mContext, WebViewActivity.class);
                    String url = mList.get(position).getAddress();
                    if (url != null && !url.equals("")) {
                        i.putExtra("url", url);
                        mContext.startActivity(i);
                    }
                }
            });
            ImageLoader.getInstance().displayImage(mList.get(position).getImg(), img,
                    ImageLoaderUtils.getOptions());
            return convertView;
        }

        @Override
        public int getCount() {
            // Returns 0 while no list has been set, so the pager starts with no pages.
            return mList == null ? 0 : mList.size();
        }

    }

    /**
     * Inner adapter for the tribe strip; it inflates through getActivity, so it needs the fragment
     * attached.
     */
    class TribeIndexAdapter extends BaseAdapter {

        List<TribeListBean> mListBeans = new ArrayList<TribeListBean>();

        @Override
        public int getCount() {
            return this.mListBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(
                        R.layout.favorite_time_sub, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.imgBg = ((ImageView) convertView.findViewById(R.id.img_bg));
                viewHolder.txtTitle = ((TextView) convertView.findViewById(R.id.txt_category));
                viewHolder.txtNum = ((TextView) convertView.findViewById(R.id.txt_num));
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            android.widget.LinearLayout.LayoutParams params2 = (android.widget.LinearLayout.LayoutParams) convertView
                    .getLayoutParams();
            // 每屏显示四个条目
            int tabWidth = (Helper.getDisplayWidth() - Helper.dp2px(54)) / 4;
            params2.width = tabWidth;
            convertView.setLayoutParams(params2);
            TribeListBean tribeListBean = mListBeans.get(position);
            ImageLoader.getInstance().displayImage(tribeListBean.getImg(),
                    viewHolder.imgBg, ImageLoaderUtils.getRoundOptions());
            viewHolder.txtTitle.setText(tribeListBean.getName());
            viewHolder.txtNum.setText(tribeListBean.getTopicNum());
            return convertView;
        }

        class ViewHolder {
            ImageView imgBg;
            TextView txtTitle;
            TextView txtNum;
        }

        public List<TribeListBean> getmListBeans() {
            return mListBeans;
        }

        /**
         * Replaces the list reference without notifying; TribeListener calls notifyDataSetChanged
         * afterwards.
         */
        public void setmListBeans(List<TribeListBean> mListBeans) {
            this.mListBeans = mListBeans;
        }
    }

    /**
     * Closes the refresh header first, so it ends even when msgState reports failure.
     */
    class TribeListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            mPtrFrame.refreshComplete();
            Log.i("hh", response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                ReturnValueBean<TribeListBean> mReturnValue = JSON.parseObject(response.toString(),
                        new TypeReference<ReturnValueBean<TribeListBean>>() {
                        });
                // Clears the old list object before swapping in the parsed one; the toast-or-parse
                // flow is the same as in the other listeners.
                mTribeIndexAdapter.getmListBeans().clear();
                mTribeIndexAdapter.setmListBeans(mReturnValue.getReturnValue());
                mTribeIndexAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * View references for one section row built in initView.
     */
    class ViewHolder {
        RelativeLayout relatTitle;
        ImageView imagFirst;
        TextView txtName;
        LinearListView horizontalScrollView;
        TextView txtTitle;
        TextView btnMore;
    }

    /**
     * Requests the theme list; ThemeListener fills the carousel.
     */
    private void initSpotTheme() {
        String url = API.SPOT_THEME;
        JsonObjectRequest request = new JsonObjectRequest(StringUtil.preUrl((url).trim()), null,
                new ThemeListener(), new MyErrorListener());
        request.setTag(this);
        Log.i("hh", url);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);

    }

    /**
     * Requests the spot image; SpotManListener loads the first item's image.
     */
    private void initSpotMan() {
        String url = API.SPOT_MAN;
        JsonObjectRequest request = new JsonObjectRequest(StringUtil.preUrl((url).trim()), null,
                new SpotManListener(), new MyErrorListener());
        request.setTag(this);
        Log.i("hh" + getClass(), url);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);

    }

    /**
     * On success with a non-empty list, sets the offscreen limit to the theme count so every page
     * stays created, hands the list to the pager, then attaches the indicator to the populated
     * pager.
     */
    class ThemeListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            Log.i("hh" + getClass(), response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                ReturnValueBean<ThemBean> mReturnValue = JSON.parseObject(response.toString(),
                        new TypeReference<ReturnValueBean<ThemBean>>() {
                        });
                if (mReturnValue.getReturnValue() != null
                        && mReturnValue.getReturnValue().size() != 0) {
                    mViewPager.setOffscreenPageLimit(mReturnValue.getReturnValue()
                            .size());
                    mPagerAdapter.setmList(mReturnValue
                            .getReturnValue());
                    themeCircleIndicator.setViewPager(mViewPager);
                }
            }
        }
    }

    /**
     * Loads only the first returned item's image into imgSpotMan; a null or empty list leaves it
     * unchanged.
     */
    class SpotManListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            Log.i("hh", response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                ReturnValueBean<SpotManBean> mReturnValue = JSON.parseObject(response.toString(),
                        new TypeReference<ReturnValueBean<SpotManBean>>() {
                        });
                if (mReturnValue.getReturnValue() != null
                        && mReturnValue.getReturnValue().size() > 0) {
                    ImageLoader.getInstance().displayImage(
                            mReturnValue.getReturnValue().get(0).getImg(), imgSpotMan, ImageLoaderUtils.getOptions());
                }
            }
        }
    }

    /**
     * 跑马灯，用于公告栏
     */
    int showPos = 0;
    List<AnnouncementBean> announcementBeanList = new ArrayList<AnnouncementBean>();
    /**
     * Handler tied to the looper of the thread that constructs the fragment. Each what == 1
     * message advances the announcement; for example, with 3 entries and showPos 2, it becomes 3 %
     * 3 = 0 and shows the first again. An empty list only increments the counter.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    showPos++;
                    if (announcementBeanList.size() != 0) {
                        showPos = showPos % announcementBeanList.size();
                        txtAnnounce.setText(announcementBeanList.get(showPos).getContent());
                    }
                    break;

                default:
                    break;
            }

            super.handleMessage(msg);
        }

    };
    /**
     * Posts a what == 1 message to the handler every 5000 ms. An interrupt during sleep re-sets
     * the flag, so the loop condition sees it and ends. AnnouncementListener starts it and
     * onDestroy interrupts it.
     */
    Thread thread = new Thread(new Runnable() {
        @Override
        public void run() {
            while (!Thread.currentThread().isInterrupted()) {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    });

    /**
     * Closes the refresh header, then hides the ad frame when msgState fails or the list is empty.
     * Otherwise it stores the first item for the imag_travel click and loads its picture.
     */
    class BarragEAdvertisementListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            mPtrFrame.refreshComplete();
            Log.i("hh", response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
                relatAds.setVisibility(View.GONE);
            } else {
                ReturnValueBean<BarragEAdvertisementBean> mReturnValue = JSON.parseObject(
                        response.toString(),
                        new TypeReference<ReturnValueBean<BarragEAdvertisementBean>>() {
                        });
                if (mReturnValue.getReturnValue().size() == 0) {
                    relatAds.setVisibility(View.GONE);
                } else {
                    barragEAdvertisementBean = mReturnValue.getReturnValue().get(0);
                    ImageLoader.getInstance().displayImage(mReturnValue.getReturnValue().get(0).getPic(), imgHideADS, ImageLoaderUtils.getOptions());
                }
            }
        }
    }

    /**
     * Closes the refresh header. On a non-empty list it shows the first entry at once, stores the
     * list for the handler's rotation, and starts the thread only if it is not already running.
     */
    class AnnouncementListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            mPtrFrame.refreshComplete();
            Log.i("hh", response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                ReturnValueBean<AnnouncementBean> mReturnValue = JSON.parseObject(response.toString(),
                        new TypeReference<ReturnValueBean<AnnouncementBean>>() {
                        });
                if (mReturnValue.getReturnValue() != null
                        && mReturnValue.getReturnValue().size() > 0) {
                    txtAnnounce.setText(mReturnValue.getReturnValue().get(0).getContent());
                    announcementBeanList = mReturnValue.getReturnValue();
                    if (!thread.isAlive()) {
                        thread.start();
                    }
                }
            }

        }
    }

    /**
     * Closes the refresh header, then rebuilds listAd from the response in order, with ids index +
     * 1 (1, 2, 3 …) and each item's type, pic and address. The gallery is restarted with both
     * lists, and a tap opens the web view for listAd[curIndex] only when the list is non-empty and
     * that entry's URL is non-empty.
     */
    class AdvertisementListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            mPtrFrame.refreshComplete();
            Log.i("hh", response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                ReturnValueBean<AdvertisementItemBean> mReturnValue = JSON.parseObject(
                        response.toString(),
                        new TypeReference<ReturnValueBean<AdvertisementItemBean>>() {
                        });
                listAd.clear();
                for (int index = 0; index < mReturnValue.getReturnValue().size(); index++) {
                    AdvertisementItemBean advertisementItemBean = mReturnValue.getReturnValue().get(index);
                    AdBean adBean = new AdBean(index + 1, advertisementItemBean.getType(),
                            advertisementItemBean.getPic(), advertisementItemBean.getAddress());
                    listAd.add(adBean);
                }
                myAdGallery.start(getActivity(), listAd, LocalAd, galleryTime, ovalLayout,
                        R.mipmap.icon_switch_bar, R.mipmap.icon_switch_bar_nor);
                myAdGallery.setMyOnItemClickListener(new MyAdGallery.MyOnItemClickListener() {

                    @Override
                    public void onItemClick(int curIndex) {
                        if (listAd.size() != 0) {
                            AdBean adBean = listAd.get(curIndex);
                            Intent i = new Intent();
                            i.setClass(getActivity(), WebViewActivity.class);
                            if (adBean.getRefUrl() != null && !adBean.getRefUrl().equals("")) {
                                i.putExtra("url", adBean.getRefUrl());
                                startActivity(i);
                            }
                        }
                    }
                });

            }

        }
    }

    /**
     * Handles only RESULT_OK with request code 1 from the city picker, replacing the address label
     * with the returned "city" extra.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    txtAdress.setText(data.getStringExtra("city"));
                    break;
            }
        }
    }
}
