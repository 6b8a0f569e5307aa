/*
 * Drives the app's home page: it inflates the layout, binds the views, fills a grid of eight fixed
 * shortcut icons, and loads the page content with one POST. The reply to that POST fills the ad
 * carousel, the center ad images, the product, plant, family and training lists, and a people
 * pager. Startup also checks the app version and fetches the unread message count. It sets the
 * city from the stored area name, from a location fix, or from the city picker's result, which is
 * then geocoded. A background thread sends a message every 5 seconds so the handler cycles the
 * news headline, and pull-to-refresh sends the content request again. onDestroyView stops that
 * thread, cancels the requests tagged with this fragment and unbinds the views.
 */
package com.syrator.forestqd;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import butterknife.OnClick;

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
import com.syrator.forestqd.bean.VersionBean;
import com.syrator.forestqd.city.Activity01;
import com.syrator.forestqd.find.campaign.CampaignDetailActivity2;
import com.syrator.forestqd.find.familyplan.FamilyDetailActivity;
import com.syrator.forestqd.find.familyplan.FamilyListActivity;
import com.syrator.forestqd.http.MineUtils;
import com.syrator.forestqd.index.AdBean;
import com.syrator.forestqd.index.ForestManActivity;
import com.syrator.forestqd.index.ForestManDetailActivity;
import com.syrator.forestqd.index.FroestPlantActivity;
import com.syrator.forestqd.index.HealthActivity;
import com.syrator.forestqd.index.ThemeActActivity;
import com.syrator.forestqd.index.adapter.master.IndexPeopleAdapter;
import com.syrator.forestqd.index.adapter.newindexadapter.CampaignAdapter;
import com.syrator.forestqd.index.adapter.newindexadapter.FamilyPlanAdapter;
import com.syrator.forestqd.index.adapter.newindexadapter.IconAdapter;
import com.syrator.forestqd.index.adapter.newindexadapter.PlantAdapter;
import com.syrator.forestqd.index.adapter.newindexadapter.ProductAdapter;
import com.syrator.forestqd.index.bean.IconBean;
import com.syrator.forestqd.index.bean.IndexBean;
import com.syrator.forestqd.index.bean.ReturnValueBean;
import com.syrator.forestqd.index.gift.GiftBagListActivity;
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
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;
import com.syrator.forestqd.widgit.MyAdGallery;
import com.syrator.forestqd.widgit.MyDetailScrollView;
import com.syrator.forestqd.widgit.MyGridView;
import com.syrator.forestqd.widgit.MyListView;
import com.syrator.forestqd.widgit.NewVersionDialog;
import com.syrator.forestqd.widgit.myviewpager.ClipViewPager;
import com.syrator.forestqd.widgit.myviewpager.ScalePageTransformer;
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
 * Registers itself as the listener for three sources: scroll offsets of the detail scroll view
 * through onScroll, location fixes through onLocationChanged, and geocoding results through
 * onGeocodeSearched; the reverse-geocoding callback is left empty.
 */
public class IndexFragmentNewNew extends Fragment
        implements MyDetailScrollView.OnmxScrollListener, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {
    public static final String TAG = "IndexFragmentNewNew";
    /**
     * Public static table of detail activities with null at index 0, so the real entries start at
     * index 1.
     */
    public static Class[] seeClass = {null, ProductDetailActivity.class, SpotDeatilNewActivity.class,
            HotelDetailActivity.class, RestaurantActivity.class, CampaignDetailActivity2.class,
            NewPlantDeatilActivity.class, ThemeActActivity.class, FamilyDetailActivity.class};
    @Bind(R.id.address)
    TextView address;
    @Bind(R.id.imageView)
    ImageView imageView;
    @Bind(R.id.txt_msg_num)
    TextView txtMsgNum;
    @Bind(R.id.fram_message)
    FrameLayout framMessage;
    @Bind(R.id.search)
    EditText search;
    @Bind(R.id.img_search)
    ImageView imgSearch;
    @Bind(R.id.relat_bar_parent)
    RelativeLayout relatBarParent;
    @Bind(R.id.gallery_ads)
    MyAdGallery galleryAds;
    @Bind(R.id.ovalLayout)
    LinearLayout ovalLayout;
    @Bind(R.id.grid_type_icon)
    MyGridView gridTypeIcon;
    /**
     * Adapter for the eight-icon grid. When the menu arrives, the fragment edits the beans in
     * iconBeanList in place and then calls notifyDataSetChanged on this adapter.
     */
    IconAdapter iconAdapter;
    @Bind(R.id.txt_info)
    TextView txtInfo;
    @Bind(R.id.txt_info_more)
    TextView txtInfoMore;
    @Bind(R.id.txt_spot_name)
    TextView txtSpotName;
    @Bind(R.id.img_spot)
    ImageView imgSpot;
    /**
     * Last parsed home content. It stays null until the first successful content reply, and the
     * headline handler, the headline click and the ad click listeners all read it at the time they
     * run.
     */
    IndexBean indexBean;
    @Bind(R.id.txt_product_name)
    TextView txtProductName;
    @Bind(R.id.txt_product_more)
    TextView txtProductMore;
    @Bind(R.id.grid_product)
    MyGridView gridProduct;
    @Bind(R.id.img_gift)
    ImageView imgGift;
    @Bind(R.id.txt_plant_name)
    TextView txtPlantName;
    @Bind(R.id.txt_plant_more)
    TextView txtPlantMore;
    @Bind(R.id.grid_plant)
    MyGridView gridPlant;
    @Bind(R.id.img_plant)
    ImageView imgPlant;
    @Bind(R.id.txt_family_name)
    TextView txtFamilyName;
    @Bind(R.id.txt_family_more)
    TextView txtFamilyMore;
    @Bind(R.id.recyclerview_family)
    RecyclerView recyclerviewFamily;
    @Bind(R.id.img_family)
    ImageView imgFamily;
    @Bind(R.id.txt_enterpriser_name)
    TextView txtEnterpriserName;
    @Bind(R.id.txt_enterpriser_more)
    TextView txtEnterpriserMore;
    @Bind(R.id.viewpager_index_people1)
    ClipViewPager viewpagerIndexPeople1;
    @Bind(R.id.page_container_people1)
    RelativeLayout pageContainerPeople1;
    @Bind(R.id.txt_campaign_name)
    TextView txtCampaignName;
    @Bind(R.id.txt_campaign_more)
    TextView txtCampaignMore;
    @Bind(R.id.list_campaign)
    MyListView listCampaign;
    /**
     * Same four views as the single image fields, in the order spot, gift, plant, family; center
     * ad i is shown in element i, so at most four center ads appear.
     */
    @Bind({R.id.img_spot, R.id.img_gift, R.id.img_plant, R.id.img_family})
    List<ImageView> imgViewList;
    /**
     * Carousel items, rebuilt on each content reply in the same order as indexBean's advertisement
     * list, so a carousel index can be used directly to look up the matching ad bean.
     */
    List<AdBean> listAd = new ArrayList<>();
    private Context mContext;
    FamilyPlanAdapter familyPlanAdapter;
    CampaignAdapter campaignAdapter;
    PlantAdapter plantAdapter;
    List<IconBean> iconBeanList;
    /**
     * imgSrc and strIconName are parallel arrays of eight entries. initOperate uses imgSrc.length
     * to index strIconName, so both arrays must keep the same length. The menu reply replaces
     * names, URLs and codes but never these images.
     */
    int[] imgSrc = {R.mipmap.season_sale_icon, R.mipmap.plant_icon, R.mipmap.forest_meal, R.mipmap.gift_exchange_icon,
            R.mipmap.travel_icon, R.mipmap.forest_man_icon, R.mipmap.cooperrate_icon,
            R.mipmap.forest_info_icon};
    String[] strIconName = {"应季预售", "认养计划", "森林套餐", "礼包兑换", "森林旅游", "森林人物", "商务合作", "林业资讯"};
    /**
     * Read only for icon positions 0 to 3, 5 and 6 when an icon has no server code. Positions 4
     * and 7 are handled without this array, so the nulls at those indexes are never read, and the
     * eight-icon grid never reaches the entries past index 7.
     */
    private Class[] tabClass =
            {PreSaleListActivity.class, FroestPlantActivity.class, FamilyListActivity.class, GiftBagListActivity.class,
                    null, ForestManActivity.class, HealthActivity.class, null, FamilyListActivity.class,
                    ExchangeGiftActivity.class, SecKillActivity.class};

    /**
     * Maps a server menu code to the activity it opens. The double-brace initializer fills the map
     * when the fragment is constructed. Codes 108 and 111 both open HealthActivity, but only 111
     * also passes type "1".
     */
    HashMap<String, Class> mapClass = new HashMap<String, Class>() {{
        put("106", PreSaleListActivity.class);
        put("107", FroestPlantActivity.class);
        put("105", FamilyListActivity.class);
        put("109", GiftBagListActivity.class);
        put("108", HealthActivity.class);
        put("110", ForestManActivity.class);
        put("111", HealthActivity.class);
    }};

    ProductAdapter productAdapter;
    IndexPeopleAdapter mPagerAdapterPeop;
    @Bind(R.id.rotate_header_scroll_view)
    MyDetailScrollView rotateHeaderScrollView;
    @Bind(R.id.rotate_header_web_view_frame)
    PtrClassicFrameLayout mPtrFrame;
    /**
     * Ends the ticker loop once set. onDestroyView sets it, and so does the handler when there are
     * no headlines; ContentListener clears it before it restarts the thread.
     */
    boolean isStop = false;
    /**
     * Sends a what=1 message, then sleeps 5000 ms, and repeats. The first headline change
     * therefore happens as soon as the thread starts, and the loop ends within one sleep after
     * isStop is set or the thread is interrupted.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            while (!Thread.currentThread().isInterrupted() && !isStop) {

                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
                // 修改这个值可以修改滚动的时间
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    // Setting the interrupt flag again lets the while condition see it and leave
                    // the loop, because catching the exception clears the flag.
                    Thread.currentThread().interrupt();

                }
            }
        }
    };
    /**
     * Constructed with the fragment but started only by ContentListener. That listener creates a
     * new Thread whenever this one is not alive, because a Java Thread cannot be started twice.
     */
    Thread thread = new Thread(ticker);
    /**
     * Index of the headline shown in txtInfo; the handler increments it first and then wraps it by
     * the number of headlines.
     */
    int showPos = 0;
    /**
     * The no-argument Handler uses the Looper of the thread that creates the fragment, so
     * handleMessage runs there and can update txtInfo, while the ticker thread only sends
     * messages.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Example: with 3 headlines, showPos goes 0 to 1 on the first tick, so the
                    // titles shown are at indexes 1, 2, 0, 1 and so on; with 1 headline, 1 % 1
                    // keeps index 0.
                    showPos++;
                    if (indexBean.getInfo() == null || indexBean.getInfo().size() == 0) {
                        // With no headlines the loop is told to stop; the next content reply
                        // clears isStop and starts a new thread.
                        isStop = true;
                        break;
                    }
                    showPos = showPos % indexBean.getInfo().size();
                    txtInfo.setText(indexBean.getInfo().get(showPos).getTitle());
                    break;
            }
            super.handleMessage(msg);
        }
    };
    public static IndexFragmentNewNew newInstance() {
        IndexFragmentNewNew fragment = new IndexFragmentNewNew();

        return fragment;
    }

    public IndexFragmentNewNew() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_index_fragment_new_new, container, false);
        // Binding has to come first, because initView and initOperate both use the bound fields
        // right away.
        ButterKnife.bind(this, view);
        initView();
        initOperate();
        return view;
    }

    /**
     * Sets the header's initial look, hooks scroll and pull-to-refresh, and hides the center ad
     * images and their title until the content reply shows the ones that have ads.
     */
    void initView() {
        imageView.setImageResource(R.mipmap.msg_white_icon);
        Helper.initBar(relatBarParent, getActivity());
        rotateHeaderScrollView.setOnScrollListener(this);
        for (int i = 0; i < imgViewList.size(); i++) {
            imgViewList.get(i).setVisibility(View.GONE);
            txtSpotName.setVisibility(View.GONE);
        }
        //下拉刷新
        sePtrFrametefresh(mPtrFrame);
        ViewGroup.LayoutParams layoutParams = viewpagerIndexPeople1.getLayoutParams();
        // The people pager takes 90% of the display width, for example 972 px on a 1080 px wide
        // display.
        layoutParams.width = (int) (Helper.getDisplayWidth() * 0.9);
        viewpagerIndexPeople1.setLayoutParams(layoutParams);
    }

    private void initOperate() {
        // mContext is assigned first because the adapters, the version reply and the message
        // request all use it.
        mContext = getActivity();
        getVerSion();
        getMessageData();

        //加载数据
        getData();
        //初始化获取坐标对象
        geocoderSearch = new GeocodeSearch(mContext);
        //设置监听
        geocoderSearch.setOnGeocodeSearchListener(this);
        //直接设置城市
        if (AppApplication.getInstance().getAreaName().length() == 0) {
            //动态权限判断
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED) {
                //进行权限请求
                String[] mPermissionList = new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION};
                // Request code 100 goes to the host activity's permission result; no location
                // request starts here when the permission is missing.
                ActivityCompat.requestPermissions(getActivity(), mPermissionList,
                        100);
            } else {
                //定位
                Helper.getLocation(this);
            }

        } else {
            // A stored area name skips both locating and the permission check, and is shown as the
            // city right away.
            address.setText(AppApplication.getInstance().getAreaName());
        }
        // The icons start with local images and names and no code, so until a menu reply arrives,
        // clicks take the position-based branch below.
        iconAdapter = new IconAdapter(mContext);
        iconBeanList = new ArrayList<>();
        for (int i = 0; i < imgSrc.length; i++) {
            IconBean iconBean = new IconBean();
            iconBean.setImgSrc(imgSrc[i]);
            iconBean.setName(strIconName[i]);
            iconBeanList.add(iconBean);
        }
        iconAdapter.setData(iconBeanList);
        gridTypeIcon.setAdapter(iconAdapter);
        //热销产品
        productAdapter = new ProductAdapter(mContext);
        gridProduct.setAdapter(productAdapter);
        gridTypeIcon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // A code set by the server menu wins. "112" switches the main activity to tab 2
                // and preselects the Find page's info sub-tab. Any other code is looked up in
                // mapClass, and only "111" adds type "1".
                if (!StringUtil.isEmpty(iconAdapter.getData().get(position).getCode())) {
                    if ("112".equals(iconAdapter.getData().get(position).getCode())) {
                        // The cast assumes the fragment is hosted by MainActivity, whose select(2)
                        // switches to tab 2.
                        MainActivity mainActivity = (MainActivity) getActivity();
                        FindFragment.currentSelect = 2;// 选中资讯
                        mainActivity.select(2);
                    } else {
                        intent.setClass(getActivity(), mapClass.get(iconAdapter.getData().get(position).getCode
                                ()));
                        if ("111".equals(iconAdapter.getData().get(position).getCode())) {
                            intent.putExtra("type", "1");
                        }
                        startActivity(intent);
                    }
                } else {
                    // Without a server code, the position picks the target. Positions 0 to 3 open
                    // tabClass entries, 4 opens HealthActivity, 5 opens ForestManActivity, and 6
                    // opens HealthActivity with type "1". Position 7 sets
                    // FindFragment.currentSelect to 2 before calling select(2).
                    if (position < 4) {
                        intent.setClass(getActivity(), tabClass[position]);
                        startActivity(intent);
                    } else {
                        MainActivity mainActivity = (MainActivity) getActivity();
                        if (position == 4) {
                            intent.setClass(getActivity(), HealthActivity.class);
                            startActivity(intent);
                        } else if (position == 7) {
                            FindFragment.currentSelect = 2;// 选中资讯
                            mainActivity.select(2);
                        } else if (position == 5) {
                            intent.setClass(getActivity(), tabClass[position]);
                            startActivity(intent);
                        } else if (position == 6) {
                            intent.setClass(getActivity(), tabClass[position]);
                            intent.putExtra("type", "1");
                            startActivity(intent);
                        }

                    }
                }


            }
        });
        plantAdapter = new PlantAdapter(mContext);
        gridPlant.setAdapter(plantAdapter);
        // The adapter is both the pager's adapter and its page-change listener, and it keeps a
        // reference to the pager; pages are scaled by the 0.95 transformer.
        mPagerAdapterPeop = new IndexPeopleAdapter(mContext, 1);
        mPagerAdapterPeop.setBaseUrl(API.MAN);
        viewpagerIndexPeople1.setPageTransformer(true, new ScalePageTransformer(0.95f));
        mPagerAdapterPeop.setmViewPager(viewpagerIndexPeople1);
        viewpagerIndexPeople1.setOnPageChangeListener(mPagerAdapterPeop);
        viewpagerIndexPeople1.setAdapter(mPagerAdapterPeop);
        //产品征集
        setRecyclerview(recyclerviewFamily);
        familyPlanAdapter = new FamilyPlanAdapter(mContext);
        recyclerviewFamily.setAdapter(familyPlanAdapter);
        //户外培训
        campaignAdapter = new CampaignAdapter(mContext);
        listCampaign.setAdapter(campaignAdapter);
        listCampaign.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each campaign row opens its detail activity with the row's trainId under the key
                // "ID", the same key the other detail screens receive.
                Intent mIntent = new Intent(mContext, CampaignDetailActivity2.class);
                Bundle bundle = new Bundle();
                bundle.putString("ID", campaignAdapter.getData().get(position).getTrainId());
                mIntent.putExtras(bundle);
                mContext.startActivity(mIntent);
            }
        });

        gridProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent mIntent = new Intent(mContext, ProductDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("ID", productAdapter.getData().get(position).getProductId());
                mIntent.putExtras(bundle);
                mContext.startActivity(mIntent);
            }
        });
        gridPlant.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent mIntent = new Intent(mContext, NewPlantDeatilActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("ID", plantAdapter.getData().get(position).getID());
                mIntent.putExtras(bundle);
                mContext.startActivity(mIntent);
            }
        });
        // Opens the headline currently shown as an H5 page, passing its title, introduction and
        // thumbnail along with a URL built from API.INFO_NEW_H5 plus the infoId.
        txtInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (indexBean.getInfo() != null && indexBean.getInfo().size() != 0) {
                    // Wrapping again keeps the index valid if a refresh shrank the list; for
                    // example, showPos 4 with 3 headlines gives index 1.
                    showPos = showPos % indexBean.getInfo().size();
                    Intent i = new Intent();
                    i.setClass(getActivity(), WebViewActivity.class);
                    String url = API.INFO_NEW_H5 + indexBean.getInfo().get(showPos).getInfoId();
                    LogUtils.i("hh", url);
                    if (url != null && !url.equals("")) {
                        LogUtils.i("hh", indexBean.getInfo().get(showPos).getTitle());
                        Bundle bundle = new Bundle();
                        bundle.putString("url", url);
                        bundle.putString("name", indexBean.getInfo().get(showPos).getTitle());
                        bundle.putString("dis", indexBean.getInfo().get(showPos).getIntroduction());

                        bundle.putString("imgUrl", indexBean.getInfo().get(showPos).getThumbnail());
                        i.putExtras(bundle);
                        startActivity(i);
                    }
                }
            }
        });
    }

    /**
     * 设置列表
     *
     * @param recyclerview
     */
    void setRecyclerview(RecyclerView recyclerview) {
        // Two-column grid for the family plan list; fixed size tells the RecyclerView that item
        // changes don't resize it.
        recyclerview.setHasFixedSize(true);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
    }

    //获取数据
    void getData() {
        LogUtils.i("hh", API.INDEX);
        // POST with no parameters. The request is tagged with this fragment so that
        // onDestroyView's cancelAll(this) drops it, and both the first load and pull-to-refresh
        // come through here.
        CustomRequest request = new CustomRequest(Request.Method.POST,
                StringUtil.preUrl(API.INDEX.trim()), null, new ContentListener(), new
                MyErrorListener());
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    //广告点击跳转
    void advertiseStartAct(IndexBean.AdvertisementBean advertisementItemBean) {
        // Three routes: an ad linked to other data opens a native detail screen, a non-custom ad
        // opens ForestManDetailActivity with an H5 URL built from its ID, and a custom ad opens
        // its own address in WebViewActivity. The summary is passed as "dis" only when it is
        // non-empty, except on the custom route, which falls back to a fixed text.
        if (advertisementItemBean.getIsAssociatedDate().equals("1")) {//关联其他数据页面
            Bundle bundle = new Bundle();
            bundle.putString("ID", advertisementItemBean.getAssociatedDateId());
            if (!StringUtil.isEmpty(advertisementItemBean.getSummary())) {
                bundle.putString("dis", advertisementItemBean.getSummary());
            }
            Intent i;
            // associatedDateType values "1" to "7" pick a specific detail activity, and any other
            // value opens FamilyDetailActivity; all of them receive associatedDateId as "ID".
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
        } else {//不关联其他页面
            // An iscustom value of "0" builds the URL as API.ADVERTISEMENT_H5 plus the ad ID and
            // passes the recommend type as connectProductType.
            if (advertisementItemBean.getIscustom().equals("0")) {//非自建店铺
                String baseUrl = API.ADVERTISEMENT_H5;
                String url = baseUrl + advertisementItemBean.getID();
                Intent i = new Intent();
                i.setClass(getActivity(), ForestManDetailActivity.class);
                i.putExtra("url", url);
                i.putExtra("ID", advertisementItemBean.getID());
                i.putExtra("name", advertisementItemBean.getTitle());
                i.putExtra("connectProductType", advertisementItemBean.getRecommendType());

                if (!StringUtil.isEmpty(advertisementItemBean.getSummary())) {
                    i.putExtra("dis", advertisementItemBean.getSummary());
                }
                mContext.startActivity(i);
            } else {//自建店铺
                String url = advertisementItemBean.getAddress();
                Intent i = new Intent(getActivity(), WebViewActivity.class);
                String urlP = url;
                LogUtils.i("hh", urlP);
                // If the ad's address is null or empty, nothing is started.
                if (url != null && !url.equals("")) {
                    i.putExtra("url", urlP);
                    i.putExtra("name", "重返森林");
                    if (!StringUtil.isEmpty(advertisementItemBean.getSummary())) {
                        i.putExtra("dis", advertisementItemBean.getSummary());
                    } else {
                        i.putExtra("dis", "重返森林");
                    }
                    i.putExtra("imgUrl", "重返森林");
                    mContext.startActivity(i);
                }
            }
        }
    }

    int oldScrollY = 0;

    /**
     * Switches the top bar between two looks by comparing each offset with the previous one. An
     * equal or smaller scrollY, for example 80 after 100, gives the transparent bar with white
     * text and icons. A larger value, such as 120 after 100, gives a nearly opaque white bar with
     * dark text.
     */
    @Override
    public void onScroll(int scrollY) {
        Drawable rightDrawable;
        // 上滑的时候
        if (scrollY <= oldScrollY) {
            relatBarParent.setBackgroundColor(Color.argb(0, 255, 255, 255));
            address.setTextColor(getResources().getColor(R.color.white));
            rightDrawable = getResources().getDrawable(R.mipmap.arrow_withe_icon);
            search.setBackgroundDrawable(getResources().getDrawable(R.drawable.index_search_bg));
            imageView.setImageResource(R.mipmap.msg_white_icon);
            oldScrollY = oldScrollY - 1;
        } else {
            relatBarParent.setBackgroundColor(Color.argb(225, 255, 255, 255));
            address.setTextColor(getResources().getColor(R.color.txt_title_black));
            rightDrawable = getResources().getDrawable(R.mipmap.arrow_black_icon);
            search.setBackgroundDrawable(getResources().getDrawable(R.drawable.index_search_white_bg));
            imageView.setImageResource(R.mipmap.msg_new);
            oldScrollY = oldScrollY + 1;
        }
        // setCompoundDrawables draws a drawable only within its bounds, so the bounds are set to
        // the drawable's minimum size first.
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(),
                rightDrawable.getMinimumHeight());
        address.setCompoundDrawables(null, null, rightDrawable, null);
        // Stores the raw offset for the next comparison, which replaces the one-step changes made
        // in either branch.
        oldScrollY = scrollY;
    }

    @Override
    public void onDestroyView() {
        // Stopping the ticker, cancelling the tagged requests and then unbinding keeps the
        // already-cancelled content and version replies from writing to views that have been
        // released.
        super.onDestroyView();
        isStop = true;
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.address, R.id.fram_message, R.id.search, R.id.img_search, R.id.txt_info_more,
            R.id.txt_spot_name, R.id.img_spot, R.id.txt_product_more, R.id.img_gift, R.id.txt_plant_more,
            R.id.img_plant, R.id.txt_family_more, R.id.img_family, R.id.txt_enterpriser_more,
            R.id.txt_campaign_more})
    public void onViewClicked(View view) {
        MainActivity mainActivity = (MainActivity) getActivity();
        // Ids that are listed in the annotation but have no case here, namely the spot title and
        // the four ad images, reach this switch and do nothing.
        switch (view.getId()) {
            case R.id.search:// 搜索
                Intent mIntent = new Intent(getActivity(), SearchActivity.class);
                startActivity(mIntent);
                break;

            case R.id.txt_info_more:// 跳转到资讯，
                FindFragment.currentSelect = 2;// 选中资讯
                mainActivity.select(2);
                break;
            case R.id.txt_product_more:// 应季预售
                mIntent = new Intent(getActivity(), PreSaleListActivity.class);
                startActivity(mIntent);
                break;
            case R.id.txt_plant_more:// 认养计划
                mIntent = new Intent(getActivity(), FroestPlantActivity.class);
                startActivity(mIntent);
                break;
            case R.id.txt_family_more:// 产品征集
                mIntent = new Intent(getActivity(), FamilyListActivity.class);
                startActivity(mIntent);
                break;
            case R.id.txt_enterpriser_more:// 森林人物
                mIntent = new Intent(getActivity(), ForestManActivity.class);
                startActivity(mIntent);
                break;
            case R.id.txt_campaign_more:// 户外培训
                mIntent = new Intent(getActivity(), HealthActivity.class);
                startActivity(mIntent);
                break;
            case R.id.fram_message:// 消息
                // The message screen opens only if Helper.checkLogin returns true.
                if (Helper.checkLogin(getActivity())) {
                    Intent i = new Intent();
                    i.setClass(getActivity(), MessageActivity.class);
                    startActivity(i);
                }
                break;
            case R.id.address:
                mIntent = new Intent(getActivity(), Activity01.class);
                // Request code 1 is the one onActivityResult handles to read the chosen city.
                startActivityForResult(mIntent, 1);
                break;
            case R.id.img_search:// 搜索
                mIntent = new Intent(getActivity(), SearchActivity.class);
                startActivity(mIntent);
                break;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null fix is ignored. Otherwise the city, the full address and the coordinates are
        // stored on AppApplication, with the longitude in the field named log, and the city is
        // shown in the header.
        if (aMapLocation != null) {
            AppApplication.getInstance().setAreaName(aMapLocation.getCity());
            AppApplication.areaNameAll = aMapLocation.getAddress();
            AppApplication.log = aMapLocation.getLongitude();
            AppApplication.lat = aMapLocation.getLatitude();
            address.setText(AppApplication.getInstance().getAreaName());
        }
    }

    private GeocodeSearch geocoderSearch;

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        // Only rCode 1000 reads the result; any other code is passed to the map
        // ToastUtil.showerror.
        if (rCode == 1000) {
            if (result != null && result.getGeocodeAddressList() != null
                    && result.getGeocodeAddressList().size() > 0) {
                // Only the first match is used, and its coordinates overwrite any values that
                // onLocationChanged stored.
                GeocodeAddress address = result.getGeocodeAddressList().get(0);
                AppApplication.log = address.getLatLonPoint().getLongitude();
                AppApplication.lat = address.getLatLonPoint().getLatitude();
            } else {
                ToastUtil.showMessage("对不起，没有搜索到相关数据！");
            }
        } else {
            com.syrator.forestqd.map.ToastUtil.showerror(getActivity(), rCode);
        }
    }

    private void getMessageData() {
        // This runs from initOperate and again from onResume, so a fresh view sends the request
        // twice. When logged out, the badge is hidden and no request is sent.
        if (AppApplication.isLogin) {
            mineUtils.getUserMeaaage(API.USER_MESSAGE, mContext, new CallBack());
        } else {
            txtMsgNum.setVisibility(View.INVISIBLE);
        }
    }

    MineUtils mineUtils = new MineUtils();

    class CallBack implements HttpCallBack {

        @Override
        public void onResponseSuccess(JSONObject response) {
            LogUtils.i("hh" + "getMessageData", response.toString());
            // Any msgState other than 1 shows the server's msgContent and leaves the badge as it
            // was.
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));

            } else {
                ReturnValueBean<MessageBean> mReturnValue = JSON.parseObject(response.toString(), new
                        TypeReference<ReturnValueBean<MessageBean>>() {
                        });
                // Sums unread counts over all returned messages; for example, counts 2, 0 and 3
                // give 5, which is shown on the badge and stored in AppApplication.msgNum.
                int num = 0;
                for (int i = 0; i < mReturnValue.getReturnValue().size(); i++) {
                    num += Integer.valueOf(mReturnValue.getReturnValue().get(i).getUnread());
                }
                txtMsgNum.setVisibility(View.VISIBLE);

                AppApplication.msgNum = num;
                Helper.setNum(txtMsgNum, num);
            }
        }

        @Override
        public void onResponseFailed(VolleyError error) {
            ToastUtil.showMessage(error.toString());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the unread badge each time the fragment resumes, for example after returning
        // from the message screen.
        getMessageData();

    }

    //获取版本信息
    private void getVerSion() {
        // Adds type=2 to the version URL and tags the request with this fragment so that
        // onDestroyView cancels it.
        CustomRequest request = new CustomRequest(StringUtil.preUrl((API.VERSION + "?type=2").trim()), null,
                new VersionListener(), new MyErrorListener());
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 1 from the city picker is handled. The city is shown
        // at once and then geocoded asynchronously, and onGeocodeSearched stores its coordinates.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    String city = data.getStringExtra("city");
                    address.setText(city);
                    GeocodeQuery query = new GeocodeQuery(city, city);// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、
                    geocoderSearch.getFromLocationNameAsyn(query);// 设置异步地理编码请求

                    break;
            }
        }
    }

    private void sePtrFrametefresh(final PtrClassicFrameLayout mPtrFrame) {
        // The last-update time is tracked against this fragment as the key object.
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        // 下拉刷新功能
        mPtrFrame.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The check uses the detail scroll view, not the content argument, so a pull
                // starts a refresh only when that scroll view is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, rotateHeaderScrollView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // 下拉刷新
                mPtrFrame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The request is sent 100 ms after the pull is released. The header stays
                        // up until ContentListener or MyErrorListener calls refreshComplete.
                        getData();
                    }
                }, 100);
            }
        });
        // Horizontal swipes on the carousel or pager don't start a pull. Resistance 1.7 makes the
        // pull move slower than the finger, and the header must be pulled 1.2 times its height to
        // trigger a refresh.
        mPtrFrame.disableWhenHorizontalMove(true);
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        // With pullToRefresh false, the refresh starts when the finger is released past the
        // threshold, not the moment the threshold is crossed.
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
    }

    /**
     * 获取版本更新
     */
    class VersionListener implements Response.Listener<JSONObject> {

        /**
         * Any msgState other than 1 shows the server message. Otherwise the server's edition code
         * is stored in AppApplication.VERSION_NET whether or not it is newer, and a dialog is
         * shown only when it is newer than the installed version name.
         */
        @Override
        public void onResponse(JSONObject response) {
            LogUtils.i("hh" + getClass(), response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                VersionBean versionBean = JSON.parseObject(response.optString("returnValue"), VersionBean.class);

                String version = Helper.getVersionName(mContext);
                if (versionBean != null) {
                    AppApplication.VERSION_NET = versionBean.getEditionCode();
                    // compareVersion compares dot-separated parts as numbers; for example
                    // "1.10.0" counts as newer than "1.9.0".
                    if (versionBean.getEditionCode() != null &&
                            Helper.compareVersion(versionBean.getEditionCode(), version) > 0) {
                        NewVersionDialog newVersionDialog = new NewVersionDialog(mContext,
                                versionBean);
                        newVersionDialog.show();
                        WindowManager.LayoutParams lp =
                                newVersionDialog.getWindow().getAttributes(); //获取对话框当前的参数值
                        // The dialog width is set through the window's attributes after show(), at
                        // 85% of the display width, for example 918 px on a 1080 px wide display.
                        lp.width = (int) (Helper.getDisplayWidth() * 0.85);
                        newVersionDialog.getWindow().setAttributes(lp);
                        newVersionDialog.setCancelable(false);
                        newVersionDialog.setOnKeyListener(keylistener);
                    }
                }
            }
        }
    }

    private DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Only the first press of the back key, with a repeat count of 0, is consumed. It
            // dismisses the update dialog and finishes the host activity; other keys are returned
            // unhandled.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                dialog.dismiss();
                getActivity().finish();
                return true;
            } else {
                return false;
            }
        }
    };

    class MyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Shared by the content and version requests. Either failure closes the refresh header
            // and shows the error text.
            mPtrFrame.refreshComplete();

            ToastUtil.showMessage(error.toString());
        }
    }

    class ContentListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            // The header closes before msgState is checked, so a server-side error still ends the
            // refresh.
            mPtrFrame.refreshComplete();
            LogUtils.i("hh" + getClass(), response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                // Each successful reply replaces indexBean as a whole, and the click listeners set
                // below read the new object when they fire.
                indexBean = JSON.parseObject(response.optString("returnValue"), IndexBean.class);
                isStop = false;
                // Restarts the headline ticker only if the previous thread has ended, so repeated
                // refreshes don't stack several tickers.
                if (!thread.isAlive()) {
                    thread = new Thread(ticker);
                    thread.start();
                }
                if (indexBean.getMenu() != null) {
                    // Overwrites the first min(8, menu size) icons. For example, a menu of 5 gives
                    // icons 0 to 4 server names and codes, while icons 5 to 7 keep their local
                    // names and use the position branch.
                    for (int i = 0; i < imgSrc.length && i < indexBean.getMenu().size(); i++) {
                        IconBean iconBean = iconBeanList.get(i);
                        iconBean.setUrl(indexBean.getMenu().get(i).getUrl());
                        iconBean.setName(indexBean.getMenu().get(i).getModelName());
                        iconBean.setCode(indexBean.getMenu().get(i).getModelCode());
                    }
                    iconAdapter.notifyDataSetChanged();
                }
                // Hides all four images and the title first, so images left over from a reply with
                // more center ads are hidden again.
                for (int i = 0; i < imgViewList.size(); i++) {
                    imgViewList.get(i).setVisibility(View.GONE);
                    txtSpotName.setVisibility(View.GONE);
                }
                //中间广告位，
                if (indexBean.getCenterAdvertisement() != null && indexBean.getCenterAdvertisement().size() > 0) {
                    // Shows one image per center ad, up to four; for example, 2 ads show the spot
                    // and gift images and leave plant and family hidden.
                    for (int i = 0; i < indexBean.getCenterAdvertisement().size() && i < imgViewList.size(); i++) {
                        imgViewList.get(i).setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(indexBean.getCenterAdvertisement().get(i).getPic(),
                                imgViewList.get(i), ImageLoaderUtils.getOptions());
                        // The index is copied into a final local so that each listener opens its
                        // own ad, looked up in whichever indexBean is current when the click
                        // happens.
                        final int pos = i;
                        imgViewList.get(i).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                IndexBean.AdvertisementBean advertisementItemBean =
                                        indexBean.getCenterAdvertisement().get(pos);
                                advertiseStartAct(advertisementItemBean);
                            }
                        });
                    }
                    // Only the first center ad's title is shown, and only when it is non-empty.
                    if (!StringUtil.isEmpty(indexBean.getCenterAdvertisement().get(0).getTitle())) {
                        txtSpotName.setVisibility(View.VISIBLE);
                        txtSpotName.setText(indexBean.getCenterAdvertisement().get(0).getTitle());
                    }
                }
                //设置热销产品
                productAdapter.setData(indexBean.getProduct());
                familyPlanAdapter.setmData(indexBean.getFamilyplan());
                //合并自营培训，
                if (indexBean.getZiyingtrain() != null && indexBean.getZiyingtrain().size() > 0) {
                    // Appends the self-run trainings to the outside-training list in place, so the
                    // campaign list shows the outside ones first.
                    indexBean.getWaijietrain().addAll(indexBean.getZiyingtrain());
                }
                campaignAdapter.setData(indexBean.getWaijietrain());
                plantAdapter.setData(indexBean.getBreed());
                //人物
                mPagerAdapterPeop.setmList(indexBean.getArtisan());
                // Every person's page is kept alive offscreen, and the pager starts at the second
                // page whenever there are at least two people.
                viewpagerIndexPeople1.setOffscreenPageLimit(indexBean.getArtisan().size());
                // 调整顺序为 第一个第三个
                if (indexBean.getArtisan().size() > 1) {
                    viewpagerIndexPeople1.setCurrentItem(1);
                }
                plantAdapter.notifyDataSetChanged();
                productAdapter.notifyDataSetChanged();
                familyPlanAdapter.notifyDataSetChanged();
                listAd.clear();
                // Each AdBean gets a 1-based number (i + 1), and the ad's type is passed both to
                // the constructor and as connectProductType.
                for (int i = 0; i < indexBean.getAdvertisement().size(); i++) {
                    IndexBean.AdvertisementBean advertisementItemBean = indexBean.getAdvertisement().get(i);
                    AdBean adBean = new AdBean(i + 1, advertisementItemBean.getType(),
                            advertisementItemBean.getPic(), advertisementItemBean.getAddress(),
                            advertisementItemBean.getIscustom(), advertisementItemBean.getID());
                    adBean.setConnectProductType(advertisementItemBean.getType());
                    adBean.setName(advertisementItemBean.getAssociatedDateName());
                    listAd.add(adBean);
                }
                if (listAd.size() != 0) {
                    // The gallery starts with a 5000 ms interval and selected and unselected
                    // indicator images in ovalLayout. When there are no ads, the gallery is not
                    // restarted and keeps whatever it showed before.
                    galleryAds.start(getActivity(), listAd, null, 5000, ovalLayout,
                            R.mipmap.indicator_sel_icon, R.mipmap.indicator_uncel_icon);
                    galleryAds.setMyOnItemClickListener(new MyAdGallery.MyOnItemClickListener() {
                        @Override
                        public void onItemClick(int curIndex) {
                            // curIndex indexes listAd and the advertisement list alike, since
                            // listAd was built from that list in the same order.
                            AdBean bean = listAd.get(curIndex);
                            advertiseStartAct(indexBean.getAdvertisement().get(curIndex));
                        }
                    });
                }
            }
        }
    }

}
