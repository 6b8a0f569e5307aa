/*
 * Shows a map together with three horizontal lists of nearby food, sightseeing spots and hotels,
 * all requested from the server around the coordinates held in AppApplication. onCreate sets up
 * the map and the three list sections, then fires the three requests; each success callback fills
 * its adapter and rebuilds a matching MakerBean list. The hotel callback draws its markers at
 * once, while the spot and food markers appear only after the user taps the matching icon, which
 * passes that list to addMarkersToMap. Tapping a list item opens EatHotelActivity with the item's
 * ID and a category code, and map lifecycle events are forwarded to the MapView.
 */
package com.syrator.forest.index;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.Projection;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.android.volley.VolleyError;
import com.syrator.forestqd.AppApplication;
import com.syrator.forest.R;
import com.syrator.forestqd.http.TravelEatHotelUtils;
import com.syrator.forest.index.adapter.eathoteltravel.EatAdapter;
import com.syrator.forest.index.adapter.eathoteltravel.HotelAdapter;
import com.syrator.forest.index.adapter.eathoteltravel.SpotAdapter;
import com.syrator.forestqd.index.bean.ReturnValueBean;
import com.syrator.forest.index.bean.eathoteltravel.FoodListBean;
import com.syrator.forest.index.bean.eathoteltravel.HotelListBean;
import com.syrator.forestqd.index.bean.eathoteltravel.SpotListBean;
import com.syrator.forestqd.index.eathoteltravel.EatHotelActivity;
import com.syrator.forest.map.Constants;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.HttpCallBack;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.widgit.DividerItemDecoration;
import com.syrator.forestqd.widgit.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 吃住行
 */
public class FroestTravelActivity extends AppCompatActivity implements View.OnClickListener, AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener, AMap.OnMarkerDragListener, AMap.OnMapLoadedListener, AMap.InfoWindowAdapter {
    //region 变量声明

    private String city = AppApplication.areaName;

    TextView txtAddress;
    private MapView mapView; // 地图控件
    private AMap aMap; // 地图对象类
    /**
     * Fixed point that onMapLoaded includes in its camera bounds and that drawMarkers uses as its
     * marker position.
     */
    private LatLng latlng = new LatLng(36.061, 103.834);
    private MarkerOptions markerOption;
    private Button markerButton;
    RecyclerView recyclerView;
    TextView txtDestination;
    LinearLayout lineContent;
    ImageView imgBack;
    TextView txtReLoca;
    ImageView imgLive;
    ImageView imgTravel;
    ImageView imgEat;
    Intent parentIntent;
    MyListView mListView;
    /**
     * Read from the "orginal" extra in onCreate, with 0 when the extra is absent.
     */
    int parentId;
    Context mContext;
    EatAdapter eatAdapter;
    HotelAdapter hotelAdapter;
    SpotAdapter spotAdapter;
    //endregion
    private Marker marker2;
    private RadioGroup radioOption;
    /**
     * Marker data per category, rebuilt by each success callback and read by addMarkersToMap:
     * listMakerHotel for hotels, listMakerSpot for spots, listMakerRes for food.
     */
    List<MakerBean> listMakerHotel = new ArrayList<>();
    List<MakerBean> listMakerSpot = new ArrayList<>();
    List<MakerBean> listMakerRes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eat_live_travel);
        parentIntent = getIntent();
        // The same "orginal" key is what the item clicks below put on the intents they send to
        // EatHotelActivity.
        parentId = parentIntent.getIntExtra("orginal",0);
        mapView = (MapView) findViewById(R.id.mapView);
        // The MapView must receive onCreate with the saved state before init() asks it for the
        // map.
        mapView.onCreate(savedInstanceState);
        mContext = this;
        // initView runs before the requests so the three adapters exist by the time any callback
        // fills them.
        initView();
        init();
            // Only the hotel callback draws markers, so hotels are what the map shows once that
            // response arrives.
            getHotel();
        getSpot();
        getFood();
    }

    /**
     * 初始化view和数据
     */

    private void initView() {
        txtDestination = (TextView) findViewById(R.id.txt_destination);
        imgBack = (ImageView) findViewById(R.id.img_back);
        txtDestination.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        // Clicks are dispatched by view id in onClick, so the view found as img_travel shows spot
        // markers and the one found as img_live shows hotel markers, whichever field holds it.
        imgLive = (ImageView) findViewById(R.id.img_travel);
        imgTravel = (ImageView) findViewById(R.id.img_live);
        imgEat = (ImageView) findViewById(R.id.img_eat);
        imgLive.setOnClickListener(this);
        imgTravel.setOnClickListener(this);
        imgEat.setOnClickListener(this);
        txtAddress = (TextView) findViewById(R.id.txt_adress_name);
        txtAddress.setText(AppApplication.areaNameAll);
        txtReLoca = (TextView) findViewById(R.id.txt_modify);
        txtReLoca.setOnClickListener(this);
        lineContent = (LinearLayout) findViewById(R.id.line_content);
        eatAdapter = new EatAdapter(mContext);
        hotelAdapter = new HotelAdapter(mContext);
        spotAdapter = new SpotAdapter(mContext);
        // Section order is fixed: index 0 is food, 1 is spots, 2 is hotels, matching both these
        // titles and the adapter branches below.
        String[] name = {"七寻八找-美食", "七寻八找-游玩", "七寻八找-住宿"};
        for (int i = 0; i < 3; i++) {
            // Inflated with attachToRoot false so the layout params come from lineContent, then
            // added explicitly at the end of the loop.
            View view = getLayoutInflater().inflate(R.layout.eat_live_travel_item, lineContent,false);
            TextView txtName = (TextView) view.findViewById(R.id.txt_name);
            TextView txtMore = (TextView) view.findViewById(R.id.btn_more);
            txtName.setText(name[i]);
            txtMore.setText("附近20km");
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
            //3.设置固定大小
            recyclerView.setHasFixedSize(true);
            //4.创建一个线性布局管理器
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            //5.设置分割线
            recyclerView.addItemDecoration(new DividerItemDecoration(mContext, 0));
            //6.设置动画
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            //7.设置适配器
            if (i == 0) {
                // Each item click toasts the tapped position, then opens EatHotelActivity with the
                // item's ID in a bundle and "orginal" set to 0 for food, 1 for spots and 2 for
                // hotels.
                eatAdapter.setOnItemClickListener(new EatAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, Object object) {
                        ToastUtil.showMessage(position + "");
                        Intent mIntent = new Intent(FroestTravelActivity.this , EatHotelActivity.class);
                        // The click object is cast to the bean type this adapter is filled with in
                        // CallBackFood.
                        FoodListBean foodListBean = (FoodListBean) object;
                        Bundle bundle = new Bundle();
                        bundle.putString("ID",foodListBean.getShopId());
                        mIntent.putExtras(bundle);
                        mIntent.putExtra("orginal",0);
                        startActivity(mIntent);
                    }
                });
                recyclerView.setAdapter(eatAdapter);
            } else if (i == 1) {
                spotAdapter.setOnItemClickListener(new SpotAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, Object object) {
                        ToastUtil.showMessage(position + "");
                        Intent mIntent = new Intent(FroestTravelActivity.this , EatHotelActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("ID",((SpotListBean)object).getSpotId());
                        mIntent.putExtras(bundle);
                        mIntent.putExtra("orginal",1);

                        startActivity(mIntent);
                    }
                });
                recyclerView.setAdapter(spotAdapter);
            } else {
                hotelAdapter.setOnItemClickListener(new HotelAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, Object object) {
                        ToastUtil.showMessage(position + "");
                        Intent mIntent = new Intent(FroestTravelActivity.this , EatHotelActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("ID",((HotelListBean)object).getShopId());
                        mIntent.putExtras(bundle);
                        mIntent.putExtra("orginal",2);
                        startActivity(mIntent);
                    }
                });
                recyclerView.setAdapter(hotelAdapter);
            }
            lineContent.addView(view);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_destination:
                Intent i = new Intent();
                i.setClass(this, DestinationActivity.class);
                startActivity(i);
                break;
            case R.id.img_back:
                finish();
                break;
            // img_travel draws spots, img_eat draws food and img_live draws hotels; each call
            // clears whatever markers were shown before.
            case R.id.img_travel:
                addMarkersToMap(listMakerSpot);
                break;
            case R.id.img_eat:
                addMarkersToMap(listMakerRes);
                break;
            case R.id.img_live:
                addMarkersToMap(listMakerHotel);
                break;
        }
    }

    //region 获取酒店
    void getHotel() {
        // Asks for page 1 with size 10 plus the stored log and lat values; getSpot and getFood
        // send the same four parameters to their own endpoints.
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("pageTravelsNo", "1");
        paramMap.put("pageTravlesSize", "10");
        paramMap.put("log", "" + AppApplication.log);
        paramMap.put("lat", "" + AppApplication.lat);
        // The result arrives in CallBackHotel.
        travelEatHotelUtils.getHotel(API.HOTEL, mContext, paramMap, new CallBackHotel());
    }
    //endregion

    //region 获取游玩信息
    void getSpot() {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("pageTravelsNo", "1");
        paramMap.put("pageTravlesSize", "10");
        paramMap.put("log", "" + AppApplication.log);
        paramMap.put("lat", "" + AppApplication.lat);
        // The result arrives in CallBackSpot.
        travelEatHotelUtils.getSpot(API.SPOT, mContext, paramMap, new CallBackSpot());
    }
    //endregion

    //region 获取美食信息
    void getFood() {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("pageTravelsNo", "1");
        paramMap.put("pageTravlesSize", "10");
        paramMap.put("log", "" + AppApplication.log);
        paramMap.put("lat", "" + AppApplication.lat);
        // The result arrives in CallBackFood.
        travelEatHotelUtils.getFood(API.FOOD, mContext, paramMap, new CallBackFood());
    }
    //endregion

    TravelEatHotelUtils travelEatHotelUtils = new TravelEatHotelUtils();


    /**
     * Handles the hotel response: a msgState other than 1 is treated as an error and its
     * msgContent is toasted; otherwise the list replaces the adapter data and the hotel markers
     * are rebuilt and drawn.
     */
    class CallBackHotel implements HttpCallBack {

        @Override
        public void onResponseSuccess(JSONObject response) {
            Log.i("hh", response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                // The anonymous TypeReference subclass keeps the generic element type, so fastjson
                // builds HotelListBean items instead of plain JSON objects.
                ReturnValueBean<HotelListBean> mReturnValue = JSON.parseObject(response.toString(),
                        new TypeReference<ReturnValueBean<HotelListBean>>() {
                        });
                hotelAdapter.setList(mReturnValue.getReturnValue());
                hotelAdapter.notifyDataSetChanged();
                // Cleared first so a repeated response replaces the earlier markers instead of
                // appending to them.
                listMakerHotel.clear();
                // The loop bound comes from the parsed list while the items are read through the
                // adapter's list; log takes the value from getLongitudes.
                for(int i = 0 ;i < mReturnValue.getReturnValue().size() ;i++){
                    MakerBean makerBean = new MakerBean();
                    makerBean.lat = Double.valueOf(((HotelListBean) hotelAdapter.getList().get(i)).getLatitudes());
                    makerBean.log = Double.valueOf(((HotelListBean) hotelAdapter.getList().get(i)).getLongitudes());
                    makerBean.name = ((HotelListBean) hotelAdapter.getList().get(i)).getName();
                    listMakerHotel.add(makerBean);
                }
                // Hotels are the only category drawn automatically; with ten or more results
                // exactly ten numbered markers appear.
                addMarkersToMap(listMakerHotel);
            }
        }

        @Override
        public void onResponseFailed(VolleyError error) {
            // Network failures show the Volley error text and leave the adapter and marker list
            // unchanged.
            ToastUtil.showMessage(error.toString());
        }
    }

    /**
     * Same flow as CallBackHotel for spots, except that the markers are only stored; they are
     * drawn when img_travel is tapped.
     */
    class CallBackSpot implements HttpCallBack {

        @Override
        public void onResponseSuccess(JSONObject response) {
            Log.i("hh", response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                ReturnValueBean<SpotListBean> mReturnValue = JSON.parseObject(response.toString(),
                        new TypeReference<ReturnValueBean<SpotListBean>>() {
                        });
                spotAdapter.setList(mReturnValue.getReturnValue());
                spotAdapter.notifyDataSetChanged();
                // Cleared first so a repeated response replaces the earlier spot markers.
                listMakerSpot.clear();
                for(int i = 0 ;i < mReturnValue.getReturnValue().size() ;i++){
                    Log.i("hh",i + "ff" + ((SpotListBean) spotAdapter.getList().get(i)).getLatitudes());
                    MakerBean makerBean = new MakerBean();
                    makerBean.lat = Double.valueOf(((SpotListBean) spotAdapter.getList().get(i)).getLatitudes());
                    makerBean.log = Double.valueOf(((SpotListBean) spotAdapter.getList().get(i)).getLongitudes());
                    makerBean.name = ((SpotListBean) spotAdapter.getList().get(i)).getName();
                    listMakerSpot.add(makerBean);
                }
            }
        }

        @Override
        public void onResponseFailed(VolleyError error) {
            ToastUtil.showMessage(error.toString());
        }
    }

    /**
     * Same flow as CallBackHotel for food, except that the markers are only stored; they are drawn
     * when img_eat is tapped.
     */
    class CallBackFood implements HttpCallBack {

        @Override
        public void onResponseSuccess(JSONObject response) {
            Log.i("hh", response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                ReturnValueBean<FoodListBean> mReturnValue = JSON.parseObject(response.toString(),
                        new TypeReference<ReturnValueBean<FoodListBean>>() {
                        });
                eatAdapter.setList(mReturnValue.getReturnValue());
                eatAdapter.notifyDataSetChanged();
                // Cleared first so a repeated response replaces the earlier food markers.
                listMakerRes.clear();
                for(int i = 0 ;i < mReturnValue.getReturnValue().size() ;i++){
                    MakerBean makerBean = new MakerBean();
                    makerBean.lat = Double.valueOf(((FoodListBean) eatAdapter.getList().get(i)).getLatitudes());
                    makerBean.log = Double.valueOf(((FoodListBean) eatAdapter.getList().get(i)).getLongitudes());
                    makerBean.name = ((FoodListBean) eatAdapter.getList().get(i)).getName();
                    listMakerRes.add(makerBean);
                }

            }
        }

        @Override
        public void onResponseFailed(VolleyError error) {
            ToastUtil.showMessage(error.toString());
        }
    }

    /**
     * 初始化AMap对象
     */
    private void init() {
        // The null check keeps the listeners and the initial camera from being set up twice.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
            // Starts centred on the stored lat and log at zoom 14; onMapLoaded and a later
            // addMarkersToMap call each move the camera again, so the last of them decides the
            // view.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(AppApplication.lat,AppApplication.log),14));
        }
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        aMap.setOnMarkerDragListener(this);// 设置marker可拖拽事件监听器
        aMap.setOnMapLoadedListener(this);// 设置amap加载成功事件监听器
        aMap.setOnMarkerClickListener(this);// 设置点击marker事件监听器
        aMap.setOnInfoWindowClickListener(this);// 设置点击infoWindow事件监听器
        // Registering this activity as the adapter routes info window views through getInfoWindow
        // and getInfoContents below.
        aMap.setInfoWindowAdapter(this);// 设置自定义InfoWindow样式
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs each activity lifecycle call forwarded to it; onPause, onSaveInstanceState
        // and onDestroy do the same below.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the map state into the bundle that onCreate later hands back to mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * Ten numbered marker icons; addMarkersToMap takes icon i for the i-th item, which is why it
     * draws at most ten markers.
     */
    private int[] markers = {
            R.drawable.poi_marker_1,
            R.drawable.poi_marker_2,
            R.drawable.poi_marker_3,
            R.drawable.poi_marker_4,
            R.drawable.poi_marker_5,
            R.drawable.poi_marker_6,
            R.drawable.poi_marker_7,
            R.drawable.poi_marker_8,
            R.drawable.poi_marker_9,
            R.drawable.poi_marker_10};


    /**
     * Minimal marker record: lat and log hold a point's coordinates and name becomes the marker
     * snippet.
     */
    class MakerBean{
        public double lat;
        public double log;
        public String name;
    }


    private void addMarkersToMap(List<MakerBean> makerBeanList) {
        int total = 10;
        // Clearing first means each call replaces the markers of the previously shown category.
        aMap.clear();
        // total is capped at 10 to stay within the markers icon array: 15 items give total 10
        // using poi_marker_1 to poi_marker_10, 3 items give total 3, and an empty list draws
        // nothing.
        if(makerBeanList.size() <= 10){
            total = makerBeanList.size();
        }

        for (int i = 0; i < total; i++) {
            MakerBean makerBean = makerBeanList.get(i);
            BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), markers[i]));
            double lat = makerBean.lat;
            double log = makerBean.log;
            // Each marker sits at (lat, log) with the name as its snippet; the numbered icon is
            // set afterwards on the returned Marker.
            aMap.addMarker(new MarkerOptions().position(new LatLng(lat, log)).snippet(makerBean.name))
                    .setIcon(icon);
        }
        // The camera bounds are built from the whole list, so with more than ten items the view
        // also covers points that got no marker.
        zoomToSpan(makerBeanList);// 改变可视区域为全部可见
    }

    /**
     * 方法必须重写
     */
    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null from both adapter methods leaves the map to draw its default info window.
        return null;
    }

    /**
     * 方法必须重写
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * 对marker标注点点击响应事件
     */
    @Override
    public boolean onMarkerClick(final Marker marker) {
        // Only marker2 gets the bounce; returning false leaves the click unconsumed so the map's
        // default marker handling still runs.
        if (marker.equals(marker2)) {
            if (aMap != null) {
                jumpPoint(marker);
            }
        }
        return false;
    }

    /**
     * marker点击时跳动一下
     */
    public void jumpPoint(final Marker marker) {
        // The path is computed from Constants.XIAN: the start is the point 100 screen pixels above
        // it, converted back to a LatLng through the current projection.
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        Projection proj = aMap.getProjection();
        Point startPoint = proj.toScreenLocation(Constants.XIAN);
        startPoint.offset(0, -100);
        final LatLng startLatLng = proj.fromScreenLocation(startPoint);
        final long duration = 1500;

        final Interpolator interpolator = new BounceInterpolator();
        // Each frame passes elapsed/1500 through the bounce curve and uses t to blend start and
        // end: t = 0 sits at the raised start, t = 1 at XIAN, and at 750 ms the curve input is
        // 0.5.
        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                float t = interpolator.getInterpolation((float) elapsed / duration);
                double lng = t * Constants.XIAN.longitude + (1 - t) * startLatLng.longitude;
                double lat = t * Constants.XIAN.latitude + (1 - t) * startLatLng.latitude;
                marker.setPosition(new LatLng(lat, lng));
                aMap.invalidate();// 刷新地图
                // The same runnable is reposted every 16 ms while t is below 1, giving a
                // frame-by-frame drop and bounce over about 1.5 s.
                if (t < 1.0) {
                    handler.postDelayed(this, 16);
                }
            }
        });
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
    }

    /**
     * 监听拖动marker时事件回调
     */
    @Override
    public void onMarkerDrag(Marker marker) {
        // Builds a text with the marker's title and its current latitude and longitude on every
        // drag step.
        String curDes = marker.getTitle() + "拖动时当前位置:(lat,lng)\n(" + marker.getPosition().latitude + ","
                + marker.getPosition().longitude + ")";
    }

    /**
     * 监听拖动marker结束事件回调
     */
    @Override
    public void onMarkerDragEnd(Marker marker) {
        // Drag start and end toast the marker title; these events come from markers created
        // draggable, such as the one in drawMarkers.
        ToastUtil.showMessage(marker.getTitle() + "停止拖动");
    }

    /**
     * 监听开始拖动marker事件回调
     */
    @Override
    public void onMarkerDragStart(Marker marker) {
        ToastUtil.showMessage(marker.getTitle() + "开始拖动");
    }

    /**
     * 监听amap地图加载成功事件回调
     */
    @Override
    public void onMapLoaded() {
        // Fits the camera to a box holding four city constants and latlng with 10 px padding; this
        // runs once the map finishes loading, so it can replace the zoom-14 view set in init.
        LatLngBounds bounds = new LatLngBounds.Builder()
                .include(Constants.XIAN)
                .include(Constants.CHENGDU)
                .include(latlng)
                .include(Constants.ZHENGZHOU)
                .include(Constants.BEIJING)
                .build();
        //第二个参数为四周留空宽度
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));
    }

    //调整可视域至标注完全显示
    public void zoomToSpan(List<MakerBean> makerBeanList){
        // Null or empty lists leave the camera where it is; otherwise every point is included and
        // the bounds are applied with 100 px padding, so one point gives a box of zero size around
        // it.
        if(makerBeanList != null && makerBeanList.size()>0){
            if (aMap == null)
                return;
            LatLngBounds.Builder b = LatLngBounds.builder();
            for(int i=0;i<makerBeanList.size();i++){
                b.include(new LatLng(makerBeanList.get(i).lat, makerBeanList.get(i).log));
            }
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(b.build(), 100));
        }
    }

    //合适的视域大小
    private LatLngBounds getLatLngBounds(){
        // Builds bounds over every hotel currently in the adapter, converting each item's latitude
        // and longitude to double.
        LatLngBounds.Builder b = LatLngBounds.builder();
        for(int i=0;i<hotelAdapter.getList().size();i++){
            double lat = Double.valueOf(((HotelListBean) hotelAdapter.getList().get(i)).getLatitudes());
            double log = Double.valueOf(((HotelListBean) hotelAdapter.getList().get(i)).getLongitudes());
            b.include(new LatLng(lat,log));
        }
        return b.build();
    }

    /**
     * 在地图上添加Marker
     */
    public void drawMarkers() {
        // Adds a draggable marker at latlng with hue 210 and a title, then opens its info window
        // at once.
        Marker marker = aMap.addMarker(new MarkerOptions().position(latlng).title("好好学习").icon(BitmapDescriptorFactory.defaultMarker(210.0F)).draggable(true));
        marker.showInfoWindow();
    }
}
