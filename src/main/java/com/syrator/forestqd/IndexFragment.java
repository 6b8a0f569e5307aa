/*
 * Builds and fills the app's home screen as a support-library fragment. onCreateView finds the
 * views and wires their clicks, then sends a batch of Volley and helper requests; listener inner
 * classes parse each fastjson envelope and push the data into adapters, pagers, banners and text
 * views. Requests are tagged with the fragment so onStop and onDestroy can cancel them, and a
 * pull-to-refresh frame resends most of the batch. Location comes from the AMap callback or from a
 * city picked in another screen and geocoded, and both paths write coordinates to AppApplication
 * statics that getSpot sends.
 */
package com.syrator.forestqd;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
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
import com.syrator.forestqd.adapter.HorzCampaginAdapter;
import com.syrator.forestqd.adapter.HorzMallAdapter;
import com.syrator.forestqd.adapter.HorzTravelAdapter;
import com.syrator.forestqd.adapter.HrozPlantAdapter;
import com.syrator.forestqd.bean.VersionBean;
import com.syrator.forestqd.city.Activity01;
import com.syrator.forestqd.crowdfund.CrowdFoundDetailActivity;
import com.syrator.forestqd.find.campaign.CampaignDetailActivity;
import com.syrator.forestqd.find.campaign.NewCampaginActivity;
import com.syrator.forestqd.find.familyplan.FamilyListActivity;
import com.syrator.forestqd.http.MineUtils;
import com.syrator.forestqd.http.TravelEatHotelUtils;
import com.syrator.forestqd.index.AdBean;
import com.syrator.forestqd.index.CollectActivity;
import com.syrator.forestqd.index.FineActivity;
import com.syrator.forestqd.index.ForestManDetailActivity;
import com.syrator.forestqd.index.FroestRestaurantActivity;
import com.syrator.forestqd.index.InterestTribeActivity;
import com.syrator.forestqd.index.ThemeActActivity;
import com.syrator.forestqd.index.ThemeActivity;
import com.syrator.forestqd.index.adapter.AllSeeAdapter;
import com.syrator.forestqd.index.adapter.BestSaleAdapter;
import com.syrator.forestqd.index.bean.AdvertisementItemBean;
import com.syrator.forestqd.index.bean.AnnouncementBean;
import com.syrator.forestqd.index.bean.BarragEAdvertisementBean;
import com.syrator.forestqd.index.bean.BestSellerBean;
import com.syrator.forestqd.index.bean.PlantBean;
import com.syrator.forestqd.index.bean.ReturnValueBean;
import com.syrator.forestqd.index.bean.ThemBean;
import com.syrator.forestqd.index.bean.campaign.CampaginBean;
import com.syrator.forestqd.index.bean.collect.CollectListBean;
import com.syrator.forestqd.index.bean.eathoteltravel.SpotListBean;
import com.syrator.forestqd.index.bean.sale.SaleListBean;
import com.syrator.forestqd.index.bean.tribe.TribeListBean;
import com.syrator.forestqd.index.eathoteltravel.EatHotelActivity;
import com.syrator.forestqd.index.hotel.HotelDetailActivity;
import com.syrator.forestqd.index.plant.PlantDetailActivity;
import com.syrator.forestqd.index.sale.ProductDetailActivity;
import com.syrator.forestqd.index.sendgift.GiftOpenActivity;
import com.syrator.forestqd.index.travel.SpotDetailActivity;
import com.syrator.forestqd.index.tribe.TribeDetailActivity;
import com.syrator.forestqd.mine.MessageActivity;
import com.syrator.forestqd.mine.bean.MessageBean;
import com.syrator.forestqd.serach.SearchActivity;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.CustomRequest;
import com.syrator.forestqd.util.HeaderCustomRequest;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.HttpCallBack;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;
import com.syrator.forestqd.widgit.BadgeView;
import com.syrator.forestqd.widgit.CircleIndicator;
import com.syrator.forestqd.widgit.DividerItemDecoration;
import com.syrator.forestqd.widgit.MyAdGallery;
import com.syrator.forestqd.widgit.MyGridView;
import com.syrator.forestqd.widgit.NewVersionDialog;
import com.syrator.forestqd.widgit.myviewpager.ClipViewPager;
import com.syrator.forestqd.widgit.myviewpager.ScalePageTransformer;
import com.syrator.forestqd.widgit.myviewpager.adapter.RecyclingPagerAdapter;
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
 * One instance serves as the click listener for several view ids, as the AMap location listener
 * passed to Helper.getLocation, and as the geocode search listener. Callbacks from all three
 * interfaces therefore land on this object and share its view fields.
 */
public class IndexFragment extends Fragment implements View.OnClickListener,AMapLocationListener,
        GeocodeSearch.OnGeocodeSearchListener {

    private ImageView imgMyselfTravel, imgFineTravel;
    BadgeView badgeMessage;
    /**
     * Filled by BarragEAdvertisementListener from the first entry of the type-2 ad list. The
     * imag_travel branch of onClick reads its address and does nothing while this is still null.
     */
    BarragEAdvertisementBean barragEAdvertisementBean;

    /**
     * Holds the first crowdfunding entry from the latest CollectListListener response. The imgBg
     * click handler reads its ID at tap time, so a newer response changes where a tap goes.
     */
    CollectListBean collectListBean;
    /**
     * 公告内容
     */
    TextView txtAnnounce;

    MyGridView mGridView;
    AllSeeAdapter allSeeAdapter;
    /**
     * Assigned the list parsed by AllSeeListener, then handed to allSeeAdapter. Grid clicks read
     * from the adapter's copy, not from this field.
     */
    ArrayList<BestSellerBean> allSeeListBeans;

    /**
     * Views of the best-seller feature card, looked up inside the sale_best include by
     * initBestSeller and filled by BestSaleListener from the first list item.
     */
    ImageView imgProduct;
    TextView txtSalePrice, txtProductName, txtPrice, txtPayNum;
    TextView txtAdress;
    private LinearLayout lineList, lineList1;

    TextView txtMsgNum;
    /**
     * 广告
     */
    private MyAdGallery myAdGallery;
    private LinearLayout ovalLayout;// 广告中的小圆点

    private LinearLayout lineIcon1, lineIcon2;
    /**
     * Type-7 banner images go into two hosts: BannerListener puts entries whose connectProductType
     * is "3" into lineBanner2 and every other type-7 entry into lineBanner1.
     */
    LinearLayout lineBanner,lineBanner1,lineBanner2;
    /**
     * imgBannerSale and imgBannerPlant are aliases for the lead images of rows 1 and 3 built in
     * initView. BannerListener loads the type-8 and type-9 pictures into them, replacing the local
     * drawables.
     */
    ImageView imgBannerSale, imgBannerPlant,imgBanner1,imgBanner2,imgBanner3;
    private LinearLayout lineTravel;

    TextView txtNameBar, txtMore;
    private ImageView imagHide;
    /**
     * Toggle state for the second icon row. A true value means the next toggle shows the row and
     * flips this to false; a false value means the next toggle hides it. initView runs the toggle
     * once, so the row starts visible with hide false.
     */
    private boolean hide = true;

    // 文本
    TextView txtName, txtAddress, txtAttentNum, txtLabel, txtGoal, txtCurrent, txtInterestTribeMore;
    ProgressBar progress;

    /**
     * 图片
     */
    private ImageView imgAdsDiss, imgHideADS;
    RelativeLayout relatAds;

    FrameLayout relatFramMessage;

    EditText edSearch;
    ImageView imgSearch, imgBg, imgDay;// imgDay左边图片

    /**
     * LocalAd holds the built-in ad entries from initLocalAd, and listAd holds the server ads
     * rebuilt by AdvertisementListener. Both lists go to myAdGallery.start, and gallery clicks
     * index into listAd.
     */
    private List<AdBean> LocalAd = new ArrayList<AdBean>();
    private List<AdBean> listAd = new ArrayList<AdBean>();

    AdBean adBean;

    /**
     * Sends the spot request for getSpot and reports back through CallBackSpot, which fills the
     * travel row.
     */
    TravelEatHotelUtils travelEatHotelUtils = new TravelEatHotelUtils();

    private PtrClassicFrameLayout mPtrFrame;// 刷新
    private ScrollView mScrollView;
    private ImageView imagMessage;

    /**
     * Three looping pager adapters: mode 0 uses API.THEME for theme pages, mode 1 uses API.MAN for
     * people pages, and mode 2 uses API.MAN for local people pages. The mode goes out as the
     * "type" extra when a page is tapped.
     */
    private TubatuAdapter mPagerAdapter,mPagerAdapterPeop,mPagerAdapterLocalPeop;
    ClipViewPager mViewPager,mViewPagerPeop,mViewPagerLocalPeop;
    CircleIndicator themeCircleIndicator ,themeCircleIndicatorPeop,themeCircleIndicatorLocalPeop;

    LinearLayout lineParent;

    private Context mContext;
    Dialog mDialog;

    HorzCampaginAdapter horzCampaginAdapter;
    HorzTravelAdapter horzTravelAdapter;
    HorzMallAdapter horzMallAdapter;
    HrozPlantAdapter hrozPlantAdapter;
    BestSaleAdapter bestSaleAdapter;
    ArrayList<BestSellerBean> bestSellerBeans;

    /**
     * viewHolders and myListViewHolder both receive each row holder built in initView.
     * SaleListListener and PlantListListener search viewHolders by type to hide a row.
     */
    ViewHolder viewHolder, viewHolderFroest;
    private List<ViewHolder> viewHolders = new ArrayList<>();
    List<ViewHolder> myListViewHolder = new ArrayList<>();
    /**
     * Class names passed to setClassName for the first icon row. Index j here matches
     * strIconName1[j] and imagSrc[j] for j from 0 to 3.
     */
    String[] strIconActivity1 = {AppApplication.APP_PACK_NAME + ".index.FroestRestaurantActivity",
            AppApplication.APP_PACK_NAME + ".index.FroestRestaurantActivity",
            AppApplication.APP_PACK_NAME + ".index.FroestRestaurantActivity",
            AppApplication.APP_PACK_NAME + ".index.HealthActivity"
    };
    String[] strIconName1 = { "景点", "民宿", "美食", "活动"};
    /**
     * Class names for the second icon row, paired with strIconName2[j] and imagSrc[j + 4]. The
     * loop reads only the four entries at indexes 0 to 3.
     */
    String[] strIconActivity2 = {AppApplication.APP_PACK_NAME + ".index.platformact.ExchangeGiftActivity",
            AppApplication.APP_PACK_NAME + ".index.SaleActivity",
            AppApplication.APP_PACK_NAME + ".index.FroestPlantActivity",
            AppApplication.APP_PACK_NAME + ".index.SpotHealthActivity",
    };
    /**
     * Five labels, but the second icon loop runs j from 0 to 3, so only the first four appear.
     */
    String[] strIconName2 = {"礼包", "预售", "认养", "家庭", "更多"};
    /**
     * Eight icons: the first row uses indexes 0 to 3 and the second row uses 4 to 7.
     */
    int[] imagSrc = {R.mipmap.travel, R.mipmap.hotel, R.mipmap.resturant, R.mipmap.health,
            R.mipmap.gift, R.mipmap.presale, R.mipmap.farm, R.mipmap.more};
    /**
     * Titles, banner drawables (imagSrcList) and target activities (strIconActivityList) for the
     * rows built in initView, all indexed by the same loop counter i.
     */
    String[] strListName = {"认 养", "“森林”奇境", "“野”在森林", "预 售"};
    String[] strIconActivityList = {
            AppApplication.APP_PACK_NAME + ".index.SaleActivity",
            AppApplication.APP_PACK_NAME + ".index.SaleActivity",
            AppApplication.APP_PACK_NAME + ".index.HealthActivity",
            AppApplication.APP_PACK_NAME + ".index.FroestPlantActivity"
    };
    int[] imagSrcList = {R.mipmap.plant_banner, R.mipmap.img_froest_travel, R.mipmap.img_froest_campagin,
            R.mipmap.sale_banner};
    /**
     * Only the length of this array is read in this class. That length of 3 sets both the bound
     * and the skipped index of the row loop in initView.
     */
    String[] themeAct = {"ff8080815754e32e01575511c96d0000", "a9dff680-b62f-11e6-b4dd-525400499aef", "b394b706-b62f-11e6-b4dd-525400499aef"};

    /**
     * Fixed item count returned by mAdapter.getCount.
     */
    private int mCount = 6;

    /**
     * A six-item adapter with no data binding. Each item is a horizontal_item view whose width is
     * set so that three items share the screen.
     */
    private BaseAdapter mAdapter = new BaseAdapter() {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.horizontal_item, parent, false);
            }
            android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) convertView.getLayoutParams();
            // Takes 44dp of padding off the display width and divides the rest by 3. For example,
            // a 1080 px display where dp2px(44) returns 132 gives (1080 - 132) / 3 = 316 px per
            // item.
            int tabWidth = (Helper.getDisplayWidth() - Helper.dp2px(44)) / 3;
            params.width = tabWidth;
            convertView.setLayoutParams(params);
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
     * Shows the tapped position as a toast.
     */
    LinearListView.OnItemClickListener mListener = new LinearListView.OnItemClickListener() {
        @Override
        public void onItemClick(LinearListView parent, View view, int position, long id) {
            ToastUtil.showMessage("Tapped position " + position);
        }
    };

    MineUtils mineUtils = new MineUtils();

    /**
     * Used twice: as the ad gallery's auto-advance interval and as the sleep between announcement
     * rotations in the background thread.
     */
    private static final int galleryTime = 5000;// 广告间隔时间，ms

    public static IndexFragment newInstance() {
        IndexFragment fragment = new IndexFragment();
        return fragment;
    }

    public IndexFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // When no area name is stored yet, asks for fine location with request code 100 and starts
        // a location fix. The fix comes back through onLocationChanged, which fills txtAdress.
        if (AppApplication.getInstance().getAreaName().length() ==0) {
            String[] mPermissionList = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
            ActivityCompat.requestPermissions(getActivity(), mPermissionList, 100);
            Helper.getLocation(this);
        }
        // The geocoder must exist before onActivityResult can run a city lookup. Its results come
        // back to onGeocodeSearched on this fragment.
        geocoderSearch = new GeocodeSearch(mContext);
        geocoderSearch.setOnGeocodeSearchListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View contentView = inflater.inflate(R.layout.fragment_index, container, false);
        // initView must run first, because every request below has a listener that writes to views
        // and adapters that initView assigns. initView also starts the pull-to-refresh auto
        // refresh, so most of these fetches run a second time about 100 ms later.
        initView(contentView);
        /**初始化数据 界面网络数据优先显示*/
        getVerSion();
        // Shows the unread badge for logged-in users and hides it otherwise.
        getMessageData();
        initBestSeller(contentView);
        initSee(contentView);
        initBanner(contentView);
        // Fills LocalAd before the ad request goes out, so AdvertisementListener can pass both the
        // local and server lists to the gallery.
        initLocalAd();
        initADSData();
        getForestPlantData();
        getProductData();
        initSpotTheme();
        initSpotMan();
        initSpotManLocal();
        getSpot();
        getBestSeller();
        getAllSee();
        getBannerData();
        return contentView;
    }

    private void initBanner(View contentView) {
    }

    /**
     * Sets up the six-item "all see" grid; the grid is made non-focusable so that it does not pull
     * focus when the content loads.
     */
    private void initSee(View contentView) {
         mGridView = (MyGridView) contentView.findViewById(R.id.grid_float);
        mGridView.setFocusable(false);
        allSeeAdapter = new AllSeeAdapter(mContext);
        mGridView.setAdapter(allSeeAdapter);
        // The tapped position indexes the adapter's current list, which AllSeeListener replaces on
        // every response.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent mIntent = new Intent(getActivity(), ProductDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("ID", allSeeAdapter.getmListBeans().get(position).getProduct_id());
                mIntent.putExtras(bundle);
                startActivity(mIntent);
            }
        });
    }


    /**
     * Wires the best-seller section. The feature card's views are kept as fields for
     * BestSaleListener, and the horizontal RecyclerView gets bestSaleAdapter. The section's "more"
     * arrow is hidden.
     */
    private void initBestSeller(View contentView) {
        View saleBestView = contentView.findViewById(R.id.sale_best);
        ImageView imgMore = (ImageView) saleBestView.findViewById(R.id.img_more);
        RecyclerView recyclerView = (RecyclerView) saleBestView.findViewById(R.id.recyclerview);
        imgMore.setVisibility(View.GONE);
        imgProduct = (ImageView) saleBestView.findViewById(R.id.img_product);
        txtProductName = (TextView) saleBestView.findViewById(R.id.txt_product_name);
        txtSalePrice = (TextView) saleBestView.findViewById(R.id.txt_sale_price);
        txtPrice = (TextView) saleBestView.findViewById(R.id.txt_price);
        txtPayNum = (TextView) saleBestView.findViewById(R.id.txt_buy_num);
        // ORs in the strike-through flag so the original price shows crossed out beside the sale
        // price, while the paint's other flags stay as they were.
        txtPrice.getPaint().setFlags(txtPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        recyclerView.setHasFixedSize(true);
        // A horizontal LinearLayoutManager with a horizontal divider makes the list a sideways
        // strip. setHasFixedSize tells RecyclerView that adapter changes do not resize the view.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.HORIZONTAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        bestSaleAdapter = new BestSaleAdapter(mContext);
        recyclerView.setAdapter(bestSaleAdapter);
        // The adapter passes the clicked item as an Object, which is cast back to BestSellerBean
        // to read its product id.
        bestSaleAdapter.setOnItemClickListener(new BestSaleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object object) {
                Intent mIntent = new Intent(getActivity(), ProductDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("ID", ((BestSellerBean)object).getProduct_id());
                mIntent.putExtras(bundle);
                startActivity(mIntent);
            }
        });
    }

    /**
     * Fetches announcements. AnnouncementListener shows the first one and starts the rotation
     * thread.
     */
    private void initAnnouncement() {
        JsonObjectRequest announcementRequest =
                new JsonObjectRequest(StringUtil.preUrl(API.ANNOUNCEMENT.trim()), null,
                        new AnnouncementListener(), new MyErrorListener());
        announcementRequest.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(announcementRequest);
    }

    /**
     * 推荐部落
     */
    private void getTribeData() {
        // Fetches recommended tribes for TribeIndexAdapter through TribeListener.
        JsonObjectRequest tribeRequest =
                new JsonObjectRequest(StringUtil.preUrl(API.TRIBE_REMOMMENT.trim()),
                        null, new TribeListener(), new MyErrorListener());
        tribeRequest.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(tribeRequest);
    }

    /**
     * 首页广告
     */
    private void initADSData() {
        // Carousel ads use type=1. The barrage ad uses type=2 in initHideADSData, and the section
        // banners use type=11 in getBannerData, all from the same ADVERTISEMENT endpoint.
        String url = API.ADVERTISEMENT + "?type=1";
        JsonObjectRequest advertisementRequest =
                new JsonObjectRequest(StringUtil.preUrl(url.trim()),
                        null, new AdvertisementListener(), new MyErrorListener());
        advertisementRequest.setTag(this);
        Log.i("hh", url);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(advertisementRequest);
    }

    /**
     * Loads the single barrage ad image. BarragEAdvertisementListener hides relatAds when the list
     * is empty or the call fails.
     */
    private void initHideADSData() {
        JsonObjectRequest advertisementRequest =
                new JsonObjectRequest(StringUtil.preUrl((API.ADVERTISEMENT + "?type=2").trim()),
                        null, new BarragEAdvertisementListener(), new MyErrorListener());
        Log.i("hh", hide + "");

        advertisementRequest.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(advertisementRequest);
    }

    /**
     * Builds every static part of the page: header, search, location picker, product rows, pagers,
     * icon rows, ad gallery, crowdfunding card and pull-to-refresh. The fields it assigns are the
     * ones the network listeners write to, so it must finish before any request is sent.
     */
    private void initView(View contentView) {

        /**隐藏广告*/
        imgAdsDiss = (ImageView) contentView.findViewById(R.id.img_diss_ads);
        // The view with id imag_travel shows the barrage ad picture, and img_diss_ads hides the
        // whole relatAds block.
        imgHideADS = (ImageView) contentView.findViewById(R.id.imag_travel);
        imgHideADS.setOnClickListener(this);
        imgAdsDiss.setOnClickListener(this);
        /*隐藏广告*/
        relatAds = (RelativeLayout) contentView.findViewById(R.id.relat_ads);
        /*消息*/
        relatFramMessage = (FrameLayout) contentView.findViewById(R.id.fram_message);
        txtMsgNum = (TextView) relatFramMessage.findViewById(R.id.txt_msg_num);
        relatFramMessage.setOnClickListener(this);

        /*搜索*/
        edSearch = (EditText) contentView.findViewById(R.id.search);
        imgSearch = (ImageView) contentView.findViewById(R.id.img_search);
        edSearch.setOnClickListener(this);
        imgSearch.setOnClickListener(this);
        /*公告*/
        txtAnnounce = (TextView) contentView.findViewById(R.id.text_notice);
        txtAnnounce.setOnClickListener(this);
        // setSelected(true) lets a marquee-ellipsized TextView scroll without taking focus.
        txtAnnounce.setSelected(true);
        /*横幅*/
        lineBanner1 = (LinearLayout) contentView.findViewById(R.id.line_banner);
        lineBanner2 = (LinearLayout) contentView.findViewById(R.id.line_banner2);
        /*地址选择*/
        txtAdress = (TextView) contentView.findViewById(R.id.address);
        // Starts with the stored area name, which may be empty until onLocationChanged or the city
        // picker supplies one.
        txtAdress.setText(AppApplication.getInstance().getAreaName());
        txtAdress.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(getActivity(), Activity01.class);
                // Request code 1 is the one onActivityResult checks before reading the "city"
                // extra.
                startActivityForResult(mIntent, 1);
            }
        });

        lineList = (LinearLayout) contentView.findViewById(R.id.line_list);
        lineList1 = (LinearLayout) contentView.findViewById(R.id.line_list1);

        // All four row adapters use the same index_item layout. Each row's click handler reads its
        // list back from the matching adapter.
        hrozPlantAdapter = new HrozPlantAdapter(getActivity(), R.layout.index_item);
        horzCampaginAdapter = new HorzCampaginAdapter(getActivity(), R.layout.index_item);
        horzMallAdapter = new HorzMallAdapter(getActivity(), R.layout.index_item);
        horzTravelAdapter = new HorzTravelAdapter(getActivity(), R.layout.index_item);

        // Created before the row loop, but attached to its pager further down, after the layout
        // lookups.
        mPagerAdapterLocalPeop = new TubatuAdapter(getActivity(), 2);
        mPagerAdapterLocalPeop.setBaseUrl(API.MAN);
        // themeAct has 3 entries, so i runs from 0 to 3 and the check below skips i == 2. Rows are
        // built for i = 0, 1 and 3 only, and they pick their titles, drawables and targets at
        // those indexes.
        for (int i = 0; i < (themeAct.length + 1); i++) {
            // Captured as a final copy so the click listeners created in this iteration can read
            // the row index later.
            final int pos = i;
            viewHolderFroest = new ViewHolder();
                if (i != (themeAct.length - 1)) {
                    View lineLayout = getActivity().getLayoutInflater().inflate(R.layout.index_item, null, false);
                    viewHolderFroest.txtName = (TextView) lineLayout.findViewById(R.id.txt_name);
                    viewHolderFroest.lineParent = (LinearLayout) lineLayout.findViewById(R.id.line_parent);
                    viewHolderFroest.btnMore = (TextView) lineLayout.findViewById(R.id.btn_more);
                    viewHolderFroest.imgMore = (ImageView) lineLayout.findViewById(R.id.img_more);
                    viewHolderFroest.imagFirst = (ImageView) lineLayout.findViewById(R.id.imag_first_modify);
                    viewHolderFroest.horizontalScrollView = (LinearListView) lineLayout.findViewById(R.id.horizontal_list);
                    viewHolderFroest.relatTitle = (RelativeLayout) lineLayout.findViewById(R.id.relat_title);
                    viewHolderFroest.relatNewTitle = (RelativeLayout) lineLayout.findViewById(R.id.relat_new_title);
                    viewHolderFroest.txtTitle = (TextView) lineLayout.findViewById(R.id.txt_title);
                    // Row 0 is the travel row: it uses the new-style title bar with a more arrow
                    // and hides the lead image and the old title.
                    if (i == 0) {
                        viewHolderFroest.horizontalScrollView.setAdapter(horzTravelAdapter);
                        viewHolderFroest.relatNewTitle.setVisibility(View.VISIBLE);
                        viewHolderFroest.imgMore.setVisibility(View.VISIBLE);
                        viewHolderFroest.imagFirst.setVisibility(View.GONE);
                        viewHolderFroest.relatTitle.setVisibility(View.GONE);
                        viewHolderFroest.imgMore.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent(getActivity(), FroestRestaurantActivity.class);
                                // "orginal" = "3" here matches the extra sent by the first
                                // icon-row entry, which opens the same activity.
                                i.putExtra("orginal", "3");
                                startActivity(i);
                            }
                        });
                    } else if (i == 1) {
                        // type 1 marks the pre-sale row, so SaleListListener can find it and hide
                        // it when fewer than three products arrive.
                        viewHolderFroest.type = 1;
                        viewHolderFroest.txtName.setText("预售 Limited Sale");
                        imgBannerSale = viewHolderFroest.imagFirst;
                        viewHolderFroest.horizontalScrollView.setAdapter(horzMallAdapter);
                    } else if (i == 2) {
                        viewHolderFroest.horizontalScrollView.setAdapter(horzCampaginAdapter);
                    } else if (i == 3) {
                        // type 3 marks the adoption row, which PlantListListener hides when fewer
                        // than three items arrive.
                        viewHolderFroest.type = 3;
                        viewHolderFroest.txtName.setText("认养 Adopt");
                        imgBannerPlant = viewHolderFroest.imagFirst;
                        viewHolderFroest.horizontalScrollView.setAdapter(hrozPlantAdapter);
                    }
                    // Chooses the detail screen from the captured row index and reads the id from
                    // that row's adapter at the tapped position.
                    viewHolderFroest.horizontalScrollView.setOnItemClickListener(new LinearListView.OnItemClickListener() {
                        @Override
                        public void onItemClick(LinearListView parent, View view, int position, long id) {
                            Intent mIntent;
                            Bundle bundle = new Bundle();
                            if (pos == 0) {
                                mIntent = new Intent(getActivity(), EatHotelActivity.class);
                                bundle.putString("ID", horzTravelAdapter.getmListBeans().get(position).getSpotId());
                                bundle.putString("spotshopid",horzTravelAdapter.getmListBeans().get(position).getShopid());
                                mIntent.putExtras(bundle);
                                // The travel path sends "orginal" as an int, while the icon-row
                                // and more-arrow paths send strings under the same key.
                                mIntent.putExtra("orginal",1);
                            } else if (pos == 1) {
                                mIntent = new Intent(getActivity(), ProductDetailActivity.class);
                                bundle.putString("ID", horzMallAdapter.getmListBeans().get(position).getProductId());
                                mIntent.putExtras(bundle);
                            } else if (pos == 2) {
                                mIntent = new Intent(getActivity(), CampaignDetailActivity.class);
                                bundle.putString("ID", horzCampaginAdapter.getmListBeans().get(position).getTrainID());
                                mIntent.putExtras(bundle);
                            } else {
                                mIntent = new Intent(getActivity(), PlantDetailActivity.class);
                                bundle.putString("ID", hrozPlantAdapter.getmListBeans().get(position).getID());
                                mIntent.putExtras(bundle);
                            }
                            startActivity(mIntent);
                        }
                    });
                    // Title, lead image and target activity all come from parallel arrays at index
                    // i, so rows 0, 1 and 3 take entries 0, 1 and 3.
                    viewHolderFroest.txtTitle.setText(strListName[i]);
                    viewHolderFroest.imagFirst.setImageResource(imagSrcList[i]);
                    // Tapping the lead image or the title opens the same class name from
                    // strIconActivityList.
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
                    // Each row holder goes into both lists before its layout is attached.
                    myListViewHolder.add(viewHolderFroest);
                    viewHolders.add(viewHolderFroest);
                    // Row 0 goes to the top container lineList; the other rows go to lineList1.
                    if (i == 0) {
                        lineList.addView(lineLayout);
                    } else {
                        lineList1.addView(lineLayout);
                    }
                }
        }
                        /*兴趣部落*/
                        View favorite = contentView.findViewById(R.id.layout_favorite);
                        // The tribe "more" button uses the shared btn_more id, so it is handled in
                        // onClick. Other sections set their own listeners on their btn_more views.
                        txtInterestTribeMore = (TextView) favorite.findViewById(R.id.btn_more);
                        txtInterestTribeMore.setOnClickListener(this);
                        LinearListView horizontalScrollView = (LinearListView) favorite.findViewById(R.id.horizontal_list);
                        // Starts empty; TribeListener supplies the list.
                        mTribeIndexAdapter = new TribeIndexAdapter();
                        horizontalScrollView.setAdapter(mTribeIndexAdapter);
                        horizontalScrollView.setOnItemClickListener(new LinearListView.OnItemClickListener() {
                            @Override
                            public void onItemClick(LinearListView parent, View view, int position, long id) {
                                Intent mIntent = new Intent(getActivity(), TribeDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("ID", mTribeIndexAdapter.getmListBeans().get(position).getID());
                                mIntent.putExtras(bundle);
                                startActivity(mIntent);
                            }
                        });
                        /*主题活动*/
                        View view = contentView.findViewById(R.id.layout_recommend);
                        TextView txtRecommendMore = (TextView) view.findViewById(R.id.btn_more);
                        txtRecommendMore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent myIntent = new Intent();
                                myIntent.setClass(getActivity(), ThemeActivity.class);
                                startActivity(myIntent);
                            }
                        });


                        mViewPagerLocalPeop = (ClipViewPager) contentView.findViewById(R.id.viewpager_index_people1);
                        themeCircleIndicatorLocalPeop = (CircleIndicator) contentView.findViewById(R.id.indicator_view_index_people1);
                        // The scaling transformer is drawn in reverse order (the first argument is
                        // true), so nearer pages draw over farther ones.
                        mViewPagerLocalPeop.setPageTransformer(true, new ScalePageTransformer());

                        // The container around the clipped pager forwards its touches to the
                        // pager, so swipes that start on the side previews outside the pager's
                        // bounds still move it.
                        contentView.findViewById(R.id.page_container_people1).setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return mViewPagerLocalPeop.dispatchTouchEvent(event);
                            }
                        });

                        // The adapter is given its pager first, because onPageSelected uses it to
                        // jump between the wrap-around copies and the real pages.
                        mPagerAdapterLocalPeop.setmViewPager(mViewPagerLocalPeop);
                        mViewPagerLocalPeop.setOnPageChangeListener(mPagerAdapterLocalPeop);
                        mViewPagerLocalPeop.setAdapter(mPagerAdapterLocalPeop);


                        /*初始化*/
                        imagMessage = (ImageView) contentView.findViewById(R.id.imag_message);
                        lineTravel = (LinearLayout) contentView.findViewById(R.id.line_travel);
                        lineIcon2 = (LinearLayout) contentView.findViewById(R.id.line_icon2);
                        lineIcon1 = (LinearLayout) contentView.findViewById(R.id.line_icon1);
                        // Both icon rows are cleared before they are filled, so building them
                        // again does not duplicate icons.
                        lineIcon1.removeAllViews();
                        lineIcon2.removeAllViews();
                        for (int j = 0; j < 4; j++) {
                            View myView = LayoutInflater.from(getActivity()).inflate(R.layout.icon_item, null, false);
                            ImageView imagIcon = (ImageView) myView.findViewById(R.id.imag_icon);
                            TextView txtName = (TextView) myView.findViewById(R.id.txt_icon);
                            imagIcon.setImageResource(imagSrc[j]);
                            final int position = j;
                            myView.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent myIntent = new Intent();
                                    // The fourth entry opens its activity with no extra. The first
                                    // three open the same class and differ only in the "orginal"
                                    // value.
                                    if (position==3){
                                        myIntent.setClassName(getActivity(), strIconActivity1[position]);
                                    }else {
                                        myIntent.setClassName(getActivity(), strIconActivity1[position]);
                                        // Sends 3 - position as a string: position 0 gives "3",
                                        // position 1 gives "2", and position 2 gives "1".
                                        myIntent.putExtra("orginal", (3 - position) + "");
                                    }
                                    startActivity(myIntent);
                                }
                            });
                            txtName.setText(strIconName1[position]);

                            // Adds each icon at index j with Helper.defaultTabLayoutParams, so the
                            // four icons keep their order.
                            lineIcon1.addView(myView, j, Helper.defaultTabLayoutParams);
                        }

                        for (int j = 0; j < 4; j++) {
                            View myView = LayoutInflater.from(getActivity()).inflate(R.layout.icon_item, null, false);
                            ImageView imagIcon = (ImageView) myView.findViewById(R.id.imag_icon);
                            TextView txtName = (TextView) myView.findViewById(R.id.txt_icon);
                            // Offset by 4 so the second row uses the last four icons.
                            imagIcon.setImageResource(imagSrc[j + 4]);
                            final int position = j;
                            myView.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent myIntent = new Intent();
                                    myIntent.setClassName(getActivity(), strIconActivity2[position]);
                                    startActivity(myIntent);
                                }
                            });
                            txtName.setText(strIconName2[position]);
                            lineIcon2.addView(myView, j, Helper.defaultTabLayoutParams);
                        }
                        // Hidden first, but the toggle just below runs with hide true, so it takes
                        // the else branch and leaves the row visible with the up arrow.
                        lineIcon2.setVisibility(View.GONE);
                        imagHide = (ImageView) contentView.findViewById(R.id.btn_hide);
                        myAdGallery = (MyAdGallery) contentView.findViewById(R.id.gallery_ads);
                        // Height-to-width ratio for the gallery, 180 / 250 = 0.72.
                        myAdGallery.ratio = (float) (180.0 / 250.0);
                        ovalLayout = (LinearLayout) contentView.findViewById(R.id.ovalLayout);
                        ScrollView relaParent = (ScrollView) contentView.findViewById(R.id.rotate_header_scroll_view);
                        // The gallery gets the enclosing scroll view, which MyAdGallery receives
                        // as its view parent while handling gestures.
                        myAdGallery.setViewParent(relaParent);
                        imagHide.setOnClickListener(this);
                        if (!hide) {
                            hide = !hide;
                            imagHide.setImageResource(R.mipmap.btn_down);
                            lineIcon2.setVisibility(View.GONE);
                        } else {
                            hide = !hide;
                            imagHide.setImageResource(R.mipmap.btn_up);
                            lineIcon2.setVisibility(View.VISIBLE);
                        }
                        mScrollView = (ScrollView) contentView.findViewById(R.id.rotate_header_scroll_view);
                        mPtrFrame = (PtrClassicFrameLayout) contentView.findViewById(R.id.rotate_header_web_view_frame);
                        // Must run after mScrollView and mPtrFrame are assigned, because the
                        // refresh check and autoRefresh use both.
                        sePtrFrametefresh();
                        imgFineTravel = (ImageView) contentView.findViewById(R.id.img_fine_travel);
                        imgMyselfTravel = (ImageView) contentView.findViewById(R.id.img_myself_travel);
                        imgFineTravel.setOnClickListener(this);
                        imgMyselfTravel.setOnClickListener(this);
                        /*众筹*/
                        initCollect(contentView);


                        // The theme pager is wired the same way as the local people pager: scale
                        // transformer, touch forwarding from its container, and an adapter that is
                        // also its page listener.
                        mViewPager = (ClipViewPager) contentView.findViewById(R.id.viewpager_index);
                        Log.i("hh", Helper.getDisplayWidth() + "  width" + Helper.dp2px(325));
                        themeCircleIndicator = (CircleIndicator) contentView.findViewById(R.id.indicator_view_index);
                        mViewPager.setPageTransformer(true, new ScalePageTransformer());

                        contentView.findViewById(R.id.page_container).setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return mViewPager.dispatchTouchEvent(event);
                            }
                        });

                        mPagerAdapter = new TubatuAdapter(getActivity(), 0);
                        mPagerAdapter.setBaseUrl(API.THEME);
                        mPagerAdapter.setmViewPager(mViewPager);
                        mViewPager.setOnPageChangeListener(mPagerAdapter);
                        mViewPager.setAdapter(mPagerAdapter);

                        mViewPagerPeop = (ClipViewPager) contentView.findViewById(R.id.viewpager_index_people);
                        themeCircleIndicatorPeop = (CircleIndicator) contentView.findViewById(R.id.indicator_view_index_people);
                        mViewPagerPeop.setPageTransformer(true, new ScalePageTransformer());

                        contentView.findViewById(R.id.page_container_people).setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return mViewPagerPeop.dispatchTouchEvent(event);
                            }
                        });

                        mPagerAdapterPeop = new TubatuAdapter(getActivity(), 1);
                        mPagerAdapterPeop.setBaseUrl(API.MAN);
                        mPagerAdapterPeop.setmViewPager(mViewPagerPeop);
                        mViewPagerPeop.setOnPageChangeListener(mPagerAdapterPeop);
                        mViewPagerPeop.setAdapter(mPagerAdapterPeop);
    }

    /**
     * Created in onCreate. It carries onActivityResult's city lookup and reports to
     * onGeocodeSearched.
     */
    private GeocodeSearch geocoderSearch;

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            AppApplication.getInstance().setAreaName(aMapLocation.getCity());
            AppApplication.areaNameAll = aMapLocation.getAddress();
            AppApplication.log = aMapLocation.getLongitude();
            AppApplication.lat = aMapLocation.getLatitude();
            txtAdress.setText(AppApplication.getInstance().getAreaName());
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        if (rCode == 1000) {
            if (result != null && result.getGeocodeAddressList() != null
                    && result.getGeocodeAddressList().size() > 0) {
                GeocodeAddress address = result.getGeocodeAddressList().get(0);
                AppApplication.log = address.getLatLonPoint().getLongitude();
                AppApplication.lat = address.getLatLonPoint().getLatitude();
                getSpot();
            } else {
                ToastUtil.showMessage("对不起，没有搜索到相关数据！");
            }
        } else {
            com.syrator.forestqd.map.ToastUtil.showerror(getActivity(), rCode);

        }
    }

    /**
     * Finds the crowdfunding card views inside the layout_forest_popular include and hides their
     * parent until data arrives.
     */
    private void initCollect(View contentView) {
        View view = contentView.findViewById(R.id.layout_forest_popular);
        txtNameBar = (TextView) view.findViewById(R.id.txt_name_title);
        txtMore = (TextView) view.findViewById(R.id.btn_more);
        txtNameBar.setText("森林热门");
        imgBg = (ImageView) view.findViewById(R.id.img_bg);
        imgDay = (ImageView) view.findViewById(R.id.img_left);
        txtAddress = (TextView) view.findViewById(R.id.txt_address);
        txtAttentNum = (TextView) view.findViewById(R.id.txt_favorite);
        txtName = (TextView) view.findViewById(R.id.txt_name);
        txtLabel = (TextView) view.findViewById(R.id.txt_label);
        txtGoal = (TextView) view.findViewById(R.id.txt_goal_num);
        txtCurrent = (TextView) view.findViewById(R.id.txt_current);
        progress = (ProgressBar) view.findViewById(R.id.progress);
        lineParent = (LinearLayout) view.findViewById(R.id.line_parent);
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
     * 初始化本地广告
     */
    private void initLocalAd() {
        // Each call adds four fixed entries to LocalAd and does not clear it first, so the list
        // grows on every refresh.
        adBean = new AdBean(1, "多重保障 保驾护航", "2130903353",
                "http://banner.example/app/banner_1.html");
        LocalAd.add(adBean);
        adBean = new AdBean(2, "多重保障 保驾护航", "2130903353",
                "http://banner.example/app/banner_2.html");
        LocalAd.add(adBean);
        adBean = new AdBean(3, "多重保障 保驾护航", "2130903353",
                "http://banner.example/app/banner_3.html");
        LocalAd.add(adBean);
        adBean = new AdBean(4, "投资有礼", "2130903353",
                "http://banner.example/app/banner_4.html");
        LocalAd.add(adBean);
        System.gc();
    }

    @Override
    public void onClick(View v) {
        Intent myIntent = new Intent();
        switch (v.getId()) {
            case R.id.search:
            case R.id.img_search:
                myIntent.setClass(getActivity(), SearchActivity.class);
                startActivity(myIntent);
                break;
            case R.id.btn_more:
                myIntent.setClass(getActivity(), InterestTribeActivity.class);
                startActivity(myIntent);
                break;
            // Same toggle as in initView: the hide flag decides whether the second icon row is
            // shown with the up arrow or hidden with the down arrow, and then flips.
            case R.id.btn_hide:
                if (!hide) {
                    hide = !hide;
                    imagHide.setImageResource(R.mipmap.btn_down);
                    lineIcon2.setVisibility(View.GONE);
                } else {
                    hide = !hide;
                    imagHide.setImageResource(R.mipmap.btn_up);
                    lineIcon2.setVisibility(View.VISIBLE);
                }
                break;
            // Opens the barrage ad's address in WebViewActivity only when the ad has loaded and
            // its address is non-empty.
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
            // Shows a toast and still opens the family list screen.
            case R.id.img_myself_travel:
                ToastUtil.showMessage("近期上线、敬请期待");
                myIntent.setClass(getActivity(), FamilyListActivity.class);
                startActivity(myIntent);
                break;

            // Opens the message screen only when Helper.checkLogin returns true.
            case R.id.fram_message:
                if (Helper.checkLogin(getActivity())) {
                    Intent i1 = new Intent();
                    i1.setClass(getActivity(), MessageActivity.class);
                    startActivity(i1);
                    return;
                } else
                    break;
            default:
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);
    }

    /**
     * Sets up pull-to-refresh on the scroll view and then triggers one automatic refresh.
     */
    private void sePtrFrametefresh() {
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mScrollView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The refresh batch runs 100 ms after the pull is released. The header stays open
                // until a listener that calls refreshComplete runs: the banner, carousel-ad or
                // error listener.
                mPtrFrame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initLocalAd();
                        initADSData();
                        getForestPlantData();
                        getProductData();
                        initSpotTheme();
                        initSpotMan();
                        initSpotManLocal();
                        getSpot();
                        getBestSeller();
                        getAllSee();
                        getBannerData();
                        // The gift check runs only through refresh, which includes the first
                        // automatic refresh, and never from onCreateView.
                        CheckHaveGift();
                    }
                }, 100);
            }
        });
        // Horizontal drags, such as swipes on the pagers and the ad gallery, do not start a pull.
        mPtrFrame.disableWhenHorizontalMove(true);
        // Resistance 1.7 damps the pull distance. Refresh begins once the pull reaches 1.2 times
        // the header height, and since pull-to-refresh is off it fires on release. The header
        // stays visible during the refresh and then closes over 1000 ms.
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        // The 100 ms delay lets the view finish layout before the automatic refresh starts.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.autoRefresh();
            }
        }, 100);
    }

    /**
     * 认养列表
     */
    public void getForestPlantData() {
        JsonObjectRequest request =
                new JsonObjectRequest(StringUtil.preUrl((API.FOREST_BREED_SEARCH +
                        "?pageNo=1&pageSize=8&order=sales&by=desc").trim()), null, new PlantListListener(), new MyErrorListener());
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    /**
     * 活动列表
     */
    public void getCampaginData() {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("pageNo", "1");
        paramMap.put("pageSize", "6");
        CustomRequest request =
                new CustomRequest(Request.Method.POST, StringUtil.preUrl(API.CAMPAGIN_SEARCH.trim()),
                        paramMap, new CampaginListListener(), new MyErrorListener());
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    /**
     * 商品列表
     */
    private void getProductData() {
        JsonObjectRequest request =
                new JsonObjectRequest(StringUtil.preUrl((API.PRE_SALE_ORDER_SEARCH +
                        "?pageNo=1&pageSize=8&areaId=" + AppApplication.areaId).trim()), null, new SaleListListener(), new MyErrorListener());
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    /**
     * 众筹列表
     */
    public void getCollectData() {
        JsonObjectRequest request =
                new JsonObjectRequest(StringUtil.preUrl((API.COLLECT_SEARCH +
                        "?pageNo=1&pageSize=1").trim()), null, new CollectListListener(), new MyErrorListener());
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }


    /**
     * Fills the crowdfunding card from the first entry and shows it. An empty list leaves the card
     * in its current state.
     */
    class CollectListListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            Log.i("hh" + toString(), response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                ReturnValueBean<CollectListBean> mReturnValue = JSON.parseObject(response.toString(),
                        new TypeReference<ReturnValueBean<CollectListBean>>() {
                        });
                if (mReturnValue.getReturnValue().size() > 0) {
                    collectListBean = mReturnValue.getReturnValue().get(0);
                    lineParent.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(collectListBean.getImg(), imgBg, ImageLoaderUtils.getOptions());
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
                    // Percentage text and progress both come from getFinish: "45" shows "45%" and
                    // sets the progress to 45. Integer.valueOf throws on text that is not a plain
                    // integer.
                    txtCurrent.setText(collectListBean.getFinish() + "%");
                    progress.setProgress(Integer.valueOf(collectListBean.getFinish()));
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);
        Log.i("hh", "fff");
        thread.interrupt();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refills the address label from the stored area name if it is still blank, for example
        // when the location arrived while the fragment was paused.
        if (txtAdress.getText().equals("")) {
            txtAdress.setText(AppApplication.getInstance().getAreaName());
        }
        int num = AppApplication.msgNum;
        txtMsgNum.setVisibility(View.VISIBLE);
        // Counts over 99 show "99+". Zero or less hides the badge.
        if (num > 99) {
            txtMsgNum.setText("99+");
        } else if (num > 0) {
            txtMsgNum.setText(num + "");
        } else {
            txtMsgNum.setVisibility(View.INVISIBLE);
        }
        // Asks the server for the current count after showing the cached AppApplication.msgNum.
        getMessageData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            String city = data.getStringExtra("city");
            txtAdress.setText(city);
            GeocodeQuery query = new GeocodeQuery(city, city);
            geocoderSearch.getFromLocationNameAsyn(query);
        }


    }

    /**
     * Fetches theme pages for the main pager through ThemeListener.
     */
    private void initSpotTheme() {
        String url = API.SPOT_THEME;
        JsonObjectRequest request =
                new JsonObjectRequest(StringUtil.preUrl(url.trim()), null, new ThemeListener(), new MyErrorListener());
        request.setTag(this);
        Log.i("hh", url);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    /**
     * The people pager and the local people pager use the same endpoint; the local one adds
     * type=1.
     */
    private void initSpotMan() {
        String url = API.SPOT_MAN;
        JsonObjectRequest request =
                new JsonObjectRequest(StringUtil.preUrl(url.trim()), null, new SpotManListener(), new MyErrorListener());
        request.setTag(this);
        Log.i("hh" + String.valueOf(getClass()), url);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    private void initSpotManLocal() {
        String url = API.SPOT_MAN + "?type=1";
        JsonObjectRequest request =
                new JsonObjectRequest(StringUtil.preUrl(url.trim()), null, new SpotManLocalListener(), new MyErrorListener());
        request.setTag(this);
        Log.i("hh" + String.valueOf(getClass()), url);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }





    /**
     * Requests page 1 of 10 spots with popularity and user-choice flags on, sending the current
     * AppApplication coordinates as strings. Both onGeocodeSearched and refresh call this again to
     * follow a new location.
     */
    void getSpot() {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("pageTravelsNo", "1");
        paramMap.put("pageTravlesSize", "10");
        paramMap.put("toppopularity", "1");
        paramMap.put("userchoice", "1");
        paramMap.put("log", AppApplication.log + "");
        paramMap.put("lat", AppApplication.lat + "");
        travelEatHotelUtils.getSpot(API.SPOT, mContext, paramMap, new CallBackSpot());
    }

    /**
     * getBestSeller and getAllSee post to the same BEST_SALE endpoint. Sort "1" with eight items
     * feeds the best-seller strip, and sort "2" with six items feeds the grid.
     */
    private void getBestSeller(){
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("pageNo", "1");
        paramMap.put("pageSize", "8");
        paramMap.put("sort", "1");
        CustomRequest request = new CustomRequest(Request.Method.POST, StringUtil.preUrl(API.BEST_SALE.trim()),
                paramMap, new BestSaleListener(), new MyErrorListener());
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    private void getAllSee(){
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("pageNo", "1");
        paramMap.put("pageSize", "6");
        paramMap.put("sort", "2");
        CustomRequest request = new CustomRequest(Request.Method.POST, StringUtil.preUrl(API.BEST_SALE.trim()),
                paramMap, new AllSeeListener(), new MyErrorListener());
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    /**
     * Type-11 ads hold the section images; BannerListener sorts them by their own type field.
     */
    private void getBannerData() {
        String url = API.ADVERTISEMENT + "?type=11";
        JsonObjectRequest advertisementRequest =
                new JsonObjectRequest(StringUtil.preUrl(url.trim()),
                        null, new BannerListener(), new MyErrorListener());
        advertisementRequest.setTag(this);
        Log.i("hh", url);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(advertisementRequest);
    }

    /*获取版本号*/
    private void getVerSion() {
        CustomRequest request = new CustomRequest
                (StringUtil.preUrl((API.VERSION + "?type=2").trim()), null, new VersionListener(), new MyErrorListener());
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    /*获取消息数*/
    private void getMessageData() {
        if (AppApplication.isLogin) {
            mineUtils.getUserMeaaage(API.USER_MESSAGE,mContext,new CallBack());
        }else {
            txtMsgNum.setVisibility(View.INVISIBLE);
        }
    }

    /*检查礼包*/
    private void CheckHaveGift() {
        if (AppApplication.isLogin) {
            HeaderCustomRequest request = new HeaderCustomRequest
                    (StringUtil.preUrl((API.CHECK_HAVE_GIFT).trim()), null, new CheckGiftListener(), new MyErrorListener());
            VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(CheckGiftListener.class);
            request.setTag(CheckGiftListener.class);
            VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
        }
    }

    /*广告跳转*/
    void advertiseStartAct(AdvertisementItemBean advertisementItemBean) {
        if (advertisementItemBean.getIscustom().equals("0")) {
            String baseUrl = API.ADVERTISEMENT_H5;
            String url = baseUrl + advertisementItemBean.getID();
            Intent i = new Intent();
            i.setClass(getActivity(), ForestManDetailActivity.class);
            i.putExtra("url", url);
            i.putExtra("ID", advertisementItemBean.getID());
            i.putExtra("name", advertisementItemBean.getAdName());
            i.putExtra("connectProductType", advertisementItemBean.getConnectProductType());
            mContext.startActivity(i);
        } else {
            // Example: an address ending "/item/42" yields "42". With no slash, lastIndexOf gives
            // -1, so substring(0) keeps the whole address. An empty result launches nothing.
            String url = advertisementItemBean.getAddress();
            if (url != null) {
                // 地址最后一段作为ID
                url = url.substring(url.lastIndexOf("/") + 1);
            }
            Log.i("hh", url + "");
            if (url != null && !url.equals("")) {
                Bundle bundle = new Bundle();
                bundle.putString("ID", url);
                Intent i1;
                // connectProductType mapping: "1" product, "2" spot, "3" and "4" hotel, "5"
                // campaign, "6" web page, "7" theme activity, and anything else the plant detail
                // screen.
                if (advertisementItemBean.getConnectProductType().equals("1")) {
                    i1 = new Intent(getActivity(), ProductDetailActivity.class);
                    i1.putExtras(bundle);
                } else if (advertisementItemBean.getConnectProductType().equals("2")) {
                    i1 = new Intent(getActivity(), SpotDetailActivity.class);
                    i1.putExtras(bundle);
                } else if (advertisementItemBean.getConnectProductType().equals("3")) {
                    i1 = new Intent(getActivity(), HotelDetailActivity.class);
                    i1.putExtras(bundle);
                } else if (advertisementItemBean.getConnectProductType().equals("4")) {
                    i1 = new Intent(getActivity(), HotelDetailActivity.class);
                    i1.putExtras(bundle);
                } else if (advertisementItemBean.getConnectProductType().equals("5")) {
                    i1 = new Intent(getActivity(), NewCampaginActivity.class);
                    i1.putExtras(bundle);
                } else if (advertisementItemBean.getConnectProductType().equals("6")) {
                    i1 = new Intent(getActivity(), WebViewActivity.class);
                    // Type "6" appends the id to the info H5 base URL and sends fixed name,
                    // description and image extras instead of the ID bundle.
                    String urlP = API.INFO_H5 + url;
                    Log.i("hh", urlP);
                    if (url == null || url.equals("")) {
                        return;
                    }
                    i1.putExtra("url", urlP);
                    i1.putExtra("name", "重返森林");
                    i1.putExtra("dis", "重返森林");
                    i1.putExtra("imgUrl", "重返森林");
                } else if (advertisementItemBean.getConnectProductType().equals("7")) {
                    i1 = new Intent(getActivity(), ThemeActActivity.class);
                    i1.putExtras(bundle);
                } else {
                    i1 = new Intent(getActivity(), PlantDetailActivity.class);
                    i1.putExtras(bundle);
                }
                mContext.startActivity(i1);
            }
        }
    }

    /**
     * Opens the gift screen when returnValue is longer than five characters, passing the raw
     * string. optString returns an empty string for a missing key, so an absent value never opens
     * it.
     */
    class CheckGiftListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            Log.i("hh",toString()+response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                String ans = response.optString("returnValue");
                if (ans!=null&&ans.length()>5) {
                    Intent i = new Intent(mContext, GiftOpenActivity.class);
                    i.putExtra("data", ans);
                    mContext.startActivity(i);
                }
            }
        }
    }

    /**
     * 消息数回调
     */
    class CallBack implements HttpCallBack {

        @Override
        public void onResponseSuccess(JSONObject response) {
            Log.i("hhgetMessageData", response.toString());
            if (response.optInt("msgState") != 1) { // 请求失败
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                ReturnValueBean<MessageBean> mReturnValue = JSON.parseObject(response.toString(),
                        new TypeReference<ReturnValueBean<MessageBean>>() {
                        });
                int num = 0;
                for (int i = 0; i < mReturnValue.getReturnValue().size(); i++) {
                    // Each unread field is parsed as an integer, so groups with "3" and "5" give
                    // 8, and a non-numeric value throws.
                    num += Integer.valueOf(mReturnValue.getReturnValue().get(i).getUnread());
                }
                txtMsgNum.setVisibility(View.VISIBLE);
                AppApplication.msgNum = num;
                if (num > 99) {
                    txtMsgNum.setText("99+");
                } else if (num > 0) {
                    txtMsgNum.setText(num + "");
                } else {
                    txtMsgNum.setVisibility(View.INVISIBLE);
                }
            }
        }

        @Override
        public void onResponseFailed(VolleyError error) {
            ToastUtil.showMessage(error.toString());
        }
    }

    /**
     * 网络请求回调监听
     */
    class VersionListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            Log.i("hh"+String.valueOf(getClass()), response.toString());
            if (response.optInt("msgState") != 1) { // 请求失败
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                // The returnValue object is parsed on its own, separately from the envelope.
                VersionBean versionBean = JSON.parseObject(response.optString("returnValue"), VersionBean.class);
                String version = Helper.getVersionName(mContext);
                if (versionBean != null) {
                    AppApplication.VERSION_NET=versionBean.getEditionCode();
                    // compareVersion compares dot-separated parts as numbers. Only a server code
                    // newer than the installed version name opens the dialog, and a null code
                    // never does.
                    if (versionBean.getEditionCode() != null && Helper.compareVersion(versionBean.getEditionCode(), version) > 0) {
                        final NewVersionDialog newVersionDialog = new NewVersionDialog(mContext,versionBean);
                        newVersionDialog.show();
                        WindowManager.LayoutParams lp = newVersionDialog.getWindow().getAttributes();
                        lp.width = (int) (Helper.getDisplayWidth() * 0.85); // 设置宽度
                        newVersionDialog.getWindow().setAttributes(lp);
                        // With cancel turned off, only keylistener reacts to Back, and it closes
                        // the screen.
                        newVersionDialog.setCancelable(false);
                        newVersionDialog.setOnKeyListener(keylistener);
                    }
                }
            }
        }
    }



    /**
     * On the first Back key-down, not key repeats, dismisses the update dialog and finishes the
     * host activity. Returning true consumes the key; other keys pass through.
     */
    private DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            boolean flag = false;
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {
                dialog.dismiss();
                getActivity().finish();
                flag = true;
            }
            return flag;
        }
    };

    /**
     * 网络请求回调监听
     */
    class BannerListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            // Closes the refresh header before parsing, so the header closes even when this
            // response reports a failure.
            mPtrFrame.refreshComplete();
            Log.i("hh"+toString(), response.toString());
            if (response.optInt("msgState") != 1) { // 请求失败
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                ReturnValueBean<AdvertisementItemBean> mReturnValue = JSON.parseObject(response.toString(),
                        new TypeReference<ReturnValueBean<AdvertisementItemBean>>() {
                        });
                for (int j = 0; j < mReturnValue.getReturnValue().size(); j++) {
                    if (mReturnValue.getReturnValue().get(j).getType() != null &&
                            mReturnValue.getReturnValue().get(j).getType().equals("8")) {
                        AppApplication.PRE_SALE_IMGURL = mReturnValue.getReturnValue().get(j).getPic();
                        ImageLoader.getInstance().displayImage(AppApplication.PRE_SALE_IMGURL, imgBannerSale, ImageLoaderUtils.getOptions());
                    } else if (mReturnValue.getReturnValue().get(j).getType() != null &&
                            mReturnValue.getReturnValue().get(j).getType().equals("9")) {
                        AppApplication.PLANT = mReturnValue.getReturnValue().get(j).getPic();
                        ImageLoader.getInstance().displayImage(AppApplication.PLANT, imgBannerPlant, ImageLoaderUtils.getOptions());
                    }
                }
                // Both banner hosts are cleared before they are filled, so a refresh replaces the
                // banners instead of adding to them.
                lineBanner1.removeAllViews();
                lineBanner2.removeAllViews();
                for (int i = 0; i < mReturnValue.getReturnValue().size(); i++) {
                    if (mReturnValue.getReturnValue().get(i).getType() != null &&
                            mReturnValue.getReturnValue().get(i).getType().equals("7")) {
                        final AdvertisementItemBean advertisementItemBean = mReturnValue.getReturnValue().get(i);
                        View imgPar =  getActivity().getLayoutInflater().inflate(R.layout.img_item, null, false);
                        final ImageView imageview = (ImageView) imgPar.findViewById(R.id.img_banner1);
                        // connectProductType "3" puts the banner in the second host; everything
                        // else goes in the first. Both kinds open through advertiseStartAct.
                        if (advertisementItemBean.getConnectProductType().equals("3")){
                            ImageLoader.getInstance().displayImage(mReturnValue.getReturnValue().get(i).getPic(),
                                    imageview, ImageLoaderUtils.getOptions());
                            lineBanner2.addView(imgPar);
                            imageview.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    advertiseStartAct(advertisementItemBean);
                                }
                            });
                         } else {
                            ImageLoader.getInstance().displayImage(mReturnValue.getReturnValue().get(i).getPic(),
                                    imageview, ImageLoaderUtils.getOptions());
                            lineBanner1.addView(imgPar);
                            Log.i("hh",i+"   jjjj");
                            imageview.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    advertiseStartAct(advertisementItemBean);
                                }
                            });
                        }

                    }
                }
            }
        }


    }

    /**
     * 网络请求回调监听
     */
    class AllSeeListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            Log.i("hh"+String.valueOf(getClass()), response.toString());
            if (response.optInt("msgState") != 1) { // 请求失败
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                allSeeListBeans=(ArrayList<BestSellerBean>) JSON.parseArray(response.optString("returnValue"), BestSellerBean.class);
                allSeeAdapter.setmListBeans(allSeeListBeans);
                allSeeAdapter.notifyDataSetChanged();
            }
        }
    }




    /**
     * 网络请求回调监听
     */
    class SaleListListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            Log.i("hh"+toString(), response.toString());
            if (response.optInt("msgState") != 1) { // 请求失败
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                ReturnValueBean<SaleListBean> mReturnValue = JSON.parseObject(response.toString(),
                        new TypeReference<ReturnValueBean<SaleListBean>>() {
                        });
                // A row hidden here is never shown again by this listener, even if a later
                // response has three or more products.
                if (mReturnValue.getReturnValue().size() < 3) {
                    for (int i = 0; i < viewHolders.size(); i++) {
                        if (viewHolders.get(i).type == 1) {
                            viewHolders.get(i).lineParent.setVisibility(View.GONE);
                            break;
                        }
                    }
                    return;
                }
                horzMallAdapter.setmListBeans(mReturnValue.getReturnValue());
                horzMallAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 网络请求回调监听
     */
    class CampaginListListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            Log.i("hh"+toString(), response.toString());
            if (response.optInt("msgState") != 1) { // 请求失败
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
     * 网络请求回调监听
     */
    class PlantListListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            Log.i("hh"+toString(), response.toString());
            if (response.optInt("msgState") != 1) { // 请求失败
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                ReturnValueBean<PlantBean> mReturnValue = JSON.parseObject(response.toString(),
                        new TypeReference<ReturnValueBean<PlantBean>>() {
                        });
                if (mReturnValue.getReturnValue().size() < 3) {
                    for (int i = 0; i < viewHolders.size(); i++) {
                        if (viewHolders.get(i).type == 3) {
                            viewHolders.get(i).lineParent.setVisibility(View.GONE);
                            break;
                        }
                    }
                    return;
                }
                hrozPlantAdapter.setmListBeans(mReturnValue.getReturnValue());
                hrozPlantAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 网络请求回调监听
     */
    class MyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            mPtrFrame.refreshComplete();
            ToastUtil.showMessage(error.toString());
        }
    }


    /**
     * Adapter for the tribe strip. Each cell's width is a quarter of the display after 54dp of
     * padding, and the cells show the tribe image, name and topic count.
     */
    class TribeIndexAdapter extends BaseAdapter {

        List<TribeListBean> mListBeans = new ArrayList<>();

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.favorite_time_sub, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.imgBg = (ImageView) convertView.findViewById(R.id.img_bg);
                viewHolder.txtTitle = (TextView) convertView.findViewById(R.id.txt_category);
                viewHolder.txtNum = (TextView) convertView.findViewById(R.id.txt_num);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) convertView.getLayoutParams();
            // Example: on a 1080 px display where dp2px(54) returns 162, (1080 - 162) / 4 is 229
            // px after integer division.
            int tabWidth = (Helper.getDisplayWidth() - Helper.dp2px(54)) / 4;
            params.width = tabWidth;
            convertView.setLayoutParams(params);

            TribeListBean tribeListBean = mListBeans.get(position);
            ImageLoader.getInstance().displayImage(tribeListBean.getImg(), viewHolder.imgBg, ImageLoaderUtils.getRoundOptions());
            viewHolder.txtTitle.setText(tribeListBean.getName());
            viewHolder.txtNum.setText(tribeListBean.getTopicNum());

            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the bean; click handlers read getmListBeans()
            // directly.
            return position;
        }

        @Override
        public int getCount() {
            return mListBeans.size();
        }

        public List<TribeListBean> getmListBeans() {
            return mListBeans;
        }

        /**
         * Stores the given list by reference and does not copy it.
         */
        public void setmListBeans(List<TribeListBean> mListBeans) {
            this.mListBeans = mListBeans;
        }

        class ViewHolder {
            ImageView imgBg;
            TextView txtTitle, txtNum;
        }
    }

    /**
     * Holds the views of one product row built in initView. type is 0 by default, 1 for pre-sale
     * and 3 for adoption, and the list listeners use it to find the row to hide.
     */
    class ViewHolder {
        TextView btnMore;
        LinearLayout lineParent;
        RelativeLayout relatTitle, relatNewTitle;
        ImageView imagFirst, imgMore;
        LinearListView horizontalScrollView;
        TextView txtName, txtTitle;
        int type = 0;
    }

    TribeIndexAdapter mTribeIndexAdapter;

    /**
     * 网络请求回调监听
     */
    class TribeListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            mPtrFrame.refreshComplete();
            Log.i("hh"+toString(), response.toString());
            if (response.optInt("msgState") != 1) { // 请求失败
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                ReturnValueBean<TribeListBean> mReturnValue = JSON.parseObject(response.toString(),
                        new TypeReference<ReturnValueBean<TribeListBean>>() {
                        });
                mTribeIndexAdapter.getmListBeans().clear();
                mTribeIndexAdapter.setmListBeans(mReturnValue.getReturnValue());
                mTribeIndexAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 网络请求回调监听
     */
    class BarragEAdvertisementListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            mPtrFrame.refreshComplete();
            Log.i("hh"+toString(), response.toString());
            if (response.optInt("msgState") != 1) { // 请求失败
                ToastUtil.showMessage(response.optString("msgContent"));
                relatAds.setVisibility(View.GONE);
            } else {
                ReturnValueBean<BarragEAdvertisementBean> mReturnValue = JSON.parseObject(response.toString(),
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
     * 公告栏轮播
     */
    int showPos = 0;
    /**
     * Replaced by AnnouncementListener. The Handler indexes into it modulo its size, so an empty
     * list leaves the text as it is.
     */
    List<AnnouncementBean> announcementBeanList = new ArrayList<>();
    /**
     * Created at field initialisation, so it is bound to the looper of the thread that builds the
     * fragment. Messages from the background thread are therefore handled there, where the
     * TextView can be updated.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Advances the index and wraps it. With three announcements, showPos goes 1,
                    // 2, 0, 1 and so on. The first message arrives right after the thread starts,
                    // so item 1 replaces item 0 almost at once.
                    showPos++;
                    if (announcementBeanList.size() != 0) {
                        showPos = showPos % announcementBeanList.size();
                        txtAnnounce.setText(announcementBeanList.get(showPos).getContent());
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };


    /**
     * Sends one rotate message, then sleeps galleryTime (5000 ms), until it is interrupted.
     */
    Thread thread = new Thread(new Runnable() {
        @Override
        public void run() {
            while (!Thread.currentThread().isInterrupted()) {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
                try {
                    Thread.sleep(galleryTime);
                } catch (InterruptedException e) {
                    // Thread.sleep clears the interrupted flag when it throws, so the flag is set
                    // again here for the while check to see it and end the loop.
                    Thread.currentThread().interrupt();
                }
            }
        }
    });

    /**
     * 网络请求回调监听
     */
    class AnnouncementListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            mPtrFrame.refreshComplete();
            Log.i("hh"+toString(), response.toString());
            if (response.optInt("msgState") != 1) { // 请求失败
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                ReturnValueBean<AnnouncementBean> mReturnValue = JSON.parseObject(response.toString(),
                        new TypeReference<ReturnValueBean<AnnouncementBean>>() {
                        });
                if (mReturnValue.getReturnValue() != null && mReturnValue.getReturnValue().size() > 0) {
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
     * 网络请求回调监听
     */
    class AdvertisementListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            mPtrFrame.refreshComplete();
            Log.i("hh", toString() + response.toString());
            if (response.optInt("msgState") != 1) { // 请求失败
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                ReturnValueBean<AdvertisementItemBean> mReturnValue = JSON.parseObject(response.toString(),
                        new TypeReference<ReturnValueBean<AdvertisementItemBean>>() {
                        });
                // listAd is cleared first so refreshes replace the entries instead of adding to
                // them, and the gallery's click indexes match the current response.
                listAd.clear();
                for (int j = 0; j < mReturnValue.getReturnValue().size(); j++) {
                    AdvertisementItemBean advertisementItemBean = mReturnValue.getReturnValue().get(j);
                    // The ad's type goes into the AdBean title slot. The click handler below reads
                    // it back from getTitle into setType.
                    AdBean adBean = new AdBean(j+1, advertisementItemBean.getType(),
                            advertisementItemBean.getPic(), advertisementItemBean.getAddress(),advertisementItemBean.getIscustom(),
                            advertisementItemBean.getID());
                    adBean.setConnectProductType(advertisementItemBean.getConnectProductType());
                    adBean.setName(advertisementItemBean.getAdName());
                    listAd.add(adBean);
                }
                if (listAd.size() !=0){
                    myAdGallery.start(getActivity(), listAd, LocalAd, galleryTime,
                            ovalLayout, R.mipmap.ad_se_icon, R.mipmap.ad_unse_icon);
                    myAdGallery.setMyOnItemClickListener(new MyAdGallery.MyOnItemClickListener() {

                        @Override
                        public void onItemClick(int curIndex) {
                            // curIndex indexes listAd. The AdBean is turned back into an
                            // AdvertisementItemBean so the carousel can use the same routing as
                            // the banners in advertiseStartAct.
                            AdBean adBean = listAd.get(curIndex);
                            AdvertisementItemBean advertisementItemBean = new AdvertisementItemBean();
                            advertisementItemBean.setConnectProductType(adBean.getConnectProductType());
                            advertisementItemBean.setType(adBean.getTitle());
                            advertisementItemBean.setPic(adBean.getImageUrl());
                            advertisementItemBean.setAddress(adBean.getRefUrl());//地址
                            advertisementItemBean.setIscustom(adBean.getIscustom());
                            advertisementItemBean.setID(adBean.getID());
                            advertisementItemBean.setAdName(adBean.getName());
                            advertiseStartAct(advertisementItemBean);
                        }
                    });
                }
            }
        }
    }



    /**
     * 网络请求回调监听
     */
    class ThemeListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            Log.i("hh"+String.valueOf(getClass()), response.toString());
            if (response.optInt("msgState") != 1) { // 请求失败
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                ReturnValueBean<ThemBean> mReturnValue = JSON.parseObject(response.toString(),
                        new TypeReference<ReturnValueBean<ThemBean>>() {
                        });
                if (mReturnValue.getReturnValue() == null || mReturnValue.getReturnValue().size() == 0) {
                    return;
                }
                mViewPager.setOffscreenPageLimit(mReturnValue.getReturnValue().size());
                mPagerAdapter.setmList(mReturnValue.getReturnValue());
                // With more than one item, index 0 is the wrap-around copy added by setmList, so
                // index 1 is the first real page.
                if (mReturnValue.getReturnValue().size() > 1)
                    mViewPager.setCurrentItem(1);
                themeCircleIndicator.setViewPager(mViewPager);
            }
        }
    }


    /**
     * 山人
     */
    class SpotManListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            Log.i("hh"+toString(), response.toString());
            if (response.optInt("msgState") != 1) { // 请求失败
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                ReturnValueBean<ThemBean> mReturnValue = JSON.parseObject(response.toString(),
                        new TypeReference<ReturnValueBean<ThemBean>>() {
                        });
                if (mReturnValue.getReturnValue() == null || mReturnValue.getReturnValue().size() == 0) {
                    return;
                }
                String str = mReturnValue.getReturnValue().get(0).getId();
                mViewPagerPeop.setOffscreenPageLimit(mReturnValue.getReturnValue().size());
                mPagerAdapterPeop.setmList(mReturnValue.getReturnValue());
                if (mReturnValue.getReturnValue().size() > 1)
                    mViewPagerPeop.setCurrentItem(1);
                themeCircleIndicatorPeop.setViewPager(mViewPagerPeop);
            }
        }
    }

    /**
     * 本地山人
     */
    class SpotManLocalListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            Log.i("hh"+toString(), response.toString()+mViewPagerLocalPeop.toString());
            if (response.optInt("msgState") != 1) { // 请求失败
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                ReturnValueBean<ThemBean> mReturnValue = JSON.parseObject(response.toString(),
                        new TypeReference<ReturnValueBean<ThemBean>>() {
                        });
                if (mReturnValue.getReturnValue() == null || mReturnValue.getReturnValue().size() == 0) {
                    return;
                }
                String str = mReturnValue.getReturnValue().get(0).getId();
                mViewPagerLocalPeop.setOffscreenPageLimit(mReturnValue.getReturnValue().size());
                mPagerAdapterLocalPeop.setmList(mReturnValue.getReturnValue());
                if (mReturnValue.getReturnValue().size() > 1)
                    mViewPagerLocalPeop.setCurrentItem(1);
                themeCircleIndicatorLocalPeop.setViewPager(mViewPagerLocalPeop);
            }
        }
    }

    /**
     * 景点回调
     */
    class CallBackSpot implements HttpCallBack {

        @Override
        public void onResponseSuccess(JSONObject response) {
            Log.i("hh"+toString(), response.toString());
            if (response.optInt("msgState") != 1) { // 请求失败
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                ReturnValueBean<SpotListBean> mReturnValue = JSON.parseObject(response.toString(),
                        new TypeReference<ReturnValueBean<SpotListBean>>() {
                        });
                horzTravelAdapter.setmListBeans(mReturnValue.getReturnValue());
                horzTravelAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onResponseFailed(VolleyError error) {
            ToastUtil.showMessage(error.toString());
        }
    }



    /**
     * 网络请求回调监听
     */
    class BestSaleListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            Log.i("hh"+String.valueOf(getClass()), response.toString());
            if (response.optInt("msgState") != 1) { // 请求失败
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                bestSellerBeans=(ArrayList<BestSellerBean>) JSON.parseArray(response.optString("returnValue"),BestSellerBean.class);
                // The first item fills the feature card, and the whole list, including it, also
                // goes to the horizontal strip.
                // An empty list leaves the feature card as it was.
                if (!bestSellerBeans.isEmpty()) {
                    // The id is captured when the response arrives, so a tap on the feature image
                    // opens the product from this response.
                    String productId=bestSellerBeans.get(0).getProduct_id();
                    ImageLoader.getInstance().displayImage(bestSellerBeans.get(0).getReportimage(), imgProduct, ImageLoaderUtils.getOptions());
                    imgProduct.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent mIntent = new Intent(getActivity(), ProductDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("ID", productId);
                            mIntent.putExtras(bundle);
                            startActivity(mIntent);
                        }
                    });
                }
                bestSaleAdapter.setListBeans(bestSellerBeans);
                bestSaleAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 循环轮播的主题/山人页面适配器
     */
    public static class TubatuAdapter extends RecyclingPagerAdapter implements ViewPager.OnPageChangeListener {

        private String baseUrl;
        private List<ThemBean> mList;
        private ViewPager mViewPager;
        /**
         * Page mode: 0 theme, 1 people, 2 local people. It is sent as the "type" string extra when
         * a page is tapped.
         */
        private int man = 0;
        private Context mContext;

        public TubatuAdapter(Context context, int man) {
            mContext = context;
            this.man = man;
        }

        public List<ThemBean> getmList() {
            return mList;
        }

        public String getBaseUrl() {
            return baseUrl;
        }

        public ViewPager getmViewPager() {
            return mViewPager;
        }

        public void setmViewPager(ViewPager mViewPager) {
            this.mViewPager = mViewPager;
        }

        public void setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        public void setmList(List<ThemBean> mList) {
            this.mList = mList;
            // 首尾各补一页以实现循环滑动
            if (mList != null && mList.size() > 1) {
                // setmList changes the caller's list in place. For [A, B, C], adding C at the
                // front gives [C, A, B, C], and get(1) is now A, so the result is [C, A, B, C, A].
                this.mList.add(0, mList.get(mList.size() - 1));
                this.mList.add(mList.get(1));
            }
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.viewpager_index_item, container, false);
            }
            ImageView img = (ImageView) convertView.findViewById(R.id.img_bg);
            img.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent();
                    new Bundle();
                    i.setClass(mContext, ForestManDetailActivity.class);
                    String url;
                    if (mList.get(position).getIscustom().equals("0")) {
                        url = baseUrl + mList.get(position).getId();
                    } else {
                        url = mList.get(position).getAddress();
                    }
                    Log.i("hh", url + "");
                    if (url != null && !url.equals("")) {
                        i.putExtra("url", url);
                        i.putExtra("ID", mList.get(position).getId());
                        i.putExtra("type", man + "");
                        i.putExtra("name", mList.get(position).getTitle());
                        i.putExtra("imgUrl", mList.get(position).getImg());
                        mContext.startActivity(i);
                    }
                }
            });
            ImageLoader.getInstance().displayImage(mList.get(position).getImg(), img, ImageLoaderUtils.getOptions());
            return convertView;
        }

        @Override
        public int getCount() {
            // Counts the padded list, so three themes give five pages.
            return mList == null ? 0 : mList.size();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (mList.size() > 1 && mViewPager != null) {
                if (position < 1) {
                    int i = mList.size() - 2;
                    mViewPager.setCurrentItem(i, false);
                } else if (position > mList.size() - 2) {
                    mViewPager.setCurrentItem(1, false);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        class ViewHolder {
            ImageView img;
        }
    }

}
