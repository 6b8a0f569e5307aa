/*
 * Shows a restaurant's detail page. onCreate reads the shop id and coordinates from the intent,
 * binds the views, then sends two requests through TravelEatHotelUtils: one for the shop detail
 * and one for a single comment. CallBack stores foodDetailBean, fills the header fields, replaces
 * the intent's coordinates with the server's and loads the set meals into the list adapter.
 * CommentCallBack shows the first returned comment or hides the comment block. Tapping a set meal,
 * or the reserve button (which simulates a tap on the first meal), opens ReserveRestaurantActivity
 * with that meal's data when logged in and LoginActivity otherwise. The other click targets open
 * the map, the H5 detail page or the full comment list.
 */
package com.syrator.forestqd.index.restaurant;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.Login.LoginActivity;
import com.syrator.forestqd.MapActivity;
import com.syrator.forestqd.R;
import com.syrator.forestqd.WebViewActivity;
import com.syrator.forestqd.http.TravelEatHotelUtils;
import com.syrator.forestqd.index.adapter.eathoteltravel.ResaurantListAdapter;
import com.syrator.forestqd.index.adapter.eathoteltravel.RestaurantAdapter;
import com.syrator.forestqd.index.bean.ReturnValueBean;
import com.syrator.forestqd.index.bean.eathoteltravel.EatHotelCommentListBean;
import com.syrator.forestqd.index.bean.eathoteltravel.FoodDetailBean;
import com.syrator.forestqd.index.eathoteltravel.EatHotelCommentActivity;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.HttpCallBack;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.widgit.MyListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 美食详情
 */
public class RestaurantActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView imgBack, imgLike, imgShare, imgBg, imgHead;
    TextView txtTitle, txtSeeAllComment, txtOpenMore, txtAdd, txtRemind, txtPhone, txtFoodType, txtOpenTime, txtShopName, txtShopComment, txtPrice, txtDetail, txtAddress;
    LinearLayout lineMore, lineRecommand;
    Button btnRederve;
    RestaurantAdapter restaurantAdapter;

    Context mContext;
    MyListView myListView;
    /**
     * Holds the set meals from the detail response; both item taps and the reserve button read
     * from it.
     */
    ResaurantListAdapter resaurantListAdapter;  //套餐
    RecyclerView recyclerView;
    Intent i;
    /**
     * Stays null until the detail response arrives, so readers such as the address click must
     * allow for null.
     */
    FoodDetailBean foodDetailBean;
    /**
     * Longitude and latitude strings: they come first from the intent and are overwritten by the
     * detail response.
     */
    String log, lat;
    TravelEatHotelUtils travelEatHotelUtils = new TravelEatHotelUtils();
    String ID;
    /**
     * Request code for ReserveRestaurantActivity; onActivityResult checks it together with
     * RESULT_OK.
     */
    int RESTAURANT_REQUEST = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurant);
        mContext = this;
        i = getIntent();
        Bundle bundle = i.getExtras();
        ID = bundle.getString("ID");
        lat = bundle.getString("lat");
        log = bundle.getString("log");
        initView();
        // Both requests are sent after initView so their callbacks find the views bound. They run
        // independently, and their replies may arrive in either order.
        getRestaurantDetail();
        getCommentData();
    }

    private void initView() {

        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText("美食详情");

        imgLike = (ImageView) findViewById(R.id.img_like);
        imgShare = (ImageView) findViewById(R.id.img_share);

        txtSeeAllComment = (TextView) findViewById(R.id.txt_see_all_comment);
        txtSeeAllComment.setOnClickListener(this);

        txtOpenMore = (TextView) findViewById(R.id.txt_open_more);
        lineMore = (LinearLayout) findViewById(R.id.line_more);
        txtOpenMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable drawable;
                // The icon is chosen before the visibility flips: a hidden section gets the close
                // icon because it will be open once this click finishes.
                if (lineMore.getVisibility() == View.GONE)
                    drawable = getResources().getDrawable(R.mipmap.icon_close_more);
                else
                    drawable = getResources().getDrawable(R.mipmap.icon_open_more);
                // setCompoundDrawables draws nothing without bounds, so they are set to the
                // drawable's minimum size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                if (lineMore.getVisibility() == View.GONE) {
                    lineMore.setVisibility(View.VISIBLE);
                    txtOpenMore.setText("收起");
                    txtOpenMore.setCompoundDrawables(null, null, drawable, null);
                } else {
                    lineMore.setVisibility(View.GONE);
                    txtOpenMore.setText("展开");
                    txtOpenMore.setCompoundDrawables(null, null, drawable, null);
                }
            }
        });

        btnRederve = (Button) findViewById(R.id.btn_reserve);
        btnRederve.setOnClickListener(this);

        imgBg = (ImageView) findViewById(R.id.img_bg);
        txtAdd = (TextView) findViewById(R.id.txt_add);
        txtRemind = (TextView) findViewById(R.id.txt_remind);
        txtAddress = (TextView) findViewById(R.id.txt_address);
        txtPhone = (TextView) findViewById(R.id.txt_phone);
        txtFoodType = (TextView) findViewById(R.id.txt_food_type);
        txtOpenTime = (TextView) findViewById(R.id.txt_open_time);
        txtShopName = (TextView) findViewById(R.id.txt_eat_name);
        txtShopComment = (TextView) findViewById(R.id.txt_comment);
        txtPrice = (TextView) findViewById(R.id.txt_price);
        imgHead = (ImageView) findViewById(R.id.img_head);
        txtDetail = (TextView) findViewById(R.id.txt_see_img);
        txtDetail.setOnClickListener(this);

        txtAddress.setOnClickListener(this);

        lineRecommand = (LinearLayout) findViewById(R.id.line_img);
        myListView = (MyListView) findViewById(R.id.mylist);
        resaurantListAdapter = new ResaurantListAdapter(this);
        myListView.setAdapter(resaurantListAdapter);
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a login the tap only opens the login screen, and no booking screen
                // starts.
                if (!AppApplication.isLogin) {
                    Intent mIntent = new Intent();
                    mIntent.setClass(mContext, LoginActivity.class);
                    mContext.startActivity(mIntent);
                } else {
                    // The position indexes the adapter's list directly; that list is filled only
                    // by the detail response.
                    FoodDetailBean.CateListBean cateListBean = resaurantListAdapter.getListBeans().get(position);
                    Intent mIntent = new Intent(RestaurantActivity.this, ReserveRestaurantActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("ID", ID);
                    // The price goes as a string that ReserveRestaurantActivity parses as a float,
                    // so it must be numeric there.
                    bundle.putString("preprice", cateListBean.getPreprice());
                    bundle.putString("cateId", cateListBean.getCateId());
                    bundle.putString("cateName", cateListBean.getCateName());
                    bundle.putString("img", cateListBean.getCateImg());
                    bundle.putString("payinfo", cateListBean.getPayinfo());
                    bundle.putString("info", cateListBean.getInfo());

                    mIntent.putExtras(bundle);
                    startActivityForResult(mIntent, RESTAURANT_REQUEST);
                }

            }
        });
    }


    @Override
    public void onClick(View v) {
        // This intent and bundle are shared by the switch cases; the comment case builds its own
        // Intent and uses only the bundle.
        Intent i = new Intent();
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.txt_address:  // 美食地址
                // Does nothing while either coordinate is null or empty, whether it came from the
                // intent or from the detail reply.
                if (log == null || log.length() == 0 || lat == null || lat.length() == 0)
                    return;
                // Falls back to an empty name when the address is tapped before the detail
                // response arrives.
                i.putExtra("name", foodDetailBean == null ? "" : foodDetailBean.getName());
                i.putExtra("log", log);
                i.putExtra("lat", lat);
                i.setClass(RestaurantActivity.this, MapActivity.class);
                startActivity(i);
                break;
            case R.id.img_back:
                finish();
                break;

            case R.id.btn_reserve:
                // The order form is for one set meal, so the button books the first one, as a tap
                // on that meal does.
                if (resaurantListAdapter.getCount() > 0) {
                    // Simulating the tap on position 0 sends the reserve button through the same
                    // item listener, so the login check and the bundle stay the same for both
                    // paths.
                    myListView.performItemClick(null, 0, 0);
                }
                break;
            case R.id.txt_see_img:
                i.setClass(mContext, WebViewActivity.class);
                // The page address is the H5 detail base with the shop id appended.
                String url = API.RESTAURANT_DETAIL_H5 + ID;

                Log.i("hh", url);
                if (url != null && !url.equals("")) {
                    i.putExtra("url", url);
                    startActivity(i);
                }
                break;
            case R.id.txt_see_all_comment:
                // Passes the shop id and the restaurant comment endpoint to
                // EatHotelCommentActivity.
                Intent m = new Intent(RestaurantActivity.this, EatHotelCommentActivity.class);
                bundle.putString("ID", ID);
                bundle.putString("url", API.RESTAURANT_COMMENT);
                m.putExtras(bundle);
                startActivity(m);
                break;
        }
    }

    /**
     * Posts the shop id to the detail endpoint; CallBack handles the reply and fills the page.
     */
    void getRestaurantDetail() {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("shopid", ID);


        Log.i("hh", ID);
        travelEatHotelUtils.getHotelDetail(API.RESTAURANT_DETAIL, mContext, paramMap, new CallBack());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == RESTAURANT_REQUEST) {
        }
    }


    // 获取评论数据
    private void getCommentData() {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("pageNo", "1");
        paramMap.put("pageSize", "1");
        paramMap.put("shopid", ID);
        paramMap.put("queryType", "0");
        travelEatHotelUtils.getHotelComment(API.RESTAURANT_COMMENT, this, paramMap, new CommentCallBack());
    }

    class CommentCallBack implements HttpCallBack {

        @Override
        public void onResponseSuccess(JSONObject response) {
            Log.i("hh", response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                // The whole response is parsed with a TypeReference so that fastjson keeps the
                // generic EatHotelCommentListBean element type in the list returned by
                // getReturnValue.
                ReturnValueBean<EatHotelCommentListBean> mReturnValue = JSON.parseObject(response.toString(), new TypeReference<ReturnValueBean<EatHotelCommentListBean>>() {
                });

                // The preview views are looked up on each reply instead of being bound in
                // initView; only some of them are filled below.
                ImageView imgHead = (ImageView) findViewById(R.id.imag_head);
                TextView txtName = (TextView) findViewById(R.id.txt_name);
                TextView txtProductCommentName = (TextView) findViewById(R.id.txt_product_comment_name);
                TextView txtTime = (TextView) findViewById(R.id.txt_time);
                TextView txtCommentCon = (TextView) findViewById(R.id.txt_comment_content);
                TextView txtBuyType = (TextView) findViewById(R.id.txt_buy_type);
                LinearLayout lineImg = (LinearLayout) findViewById(R.id.line_img);
                LinearLayout lineCommentParent = (LinearLayout) findViewById(R.id.comment_item);
                RelativeLayout relatProductComment = (RelativeLayout) findViewById(R.id.relat_product_comment);

                // An empty comment list hides the whole preview block. Otherwise the first entry's
                // portrait (drawn round), nickname, time and text are shown.
                if (mReturnValue.getReturnValue().size() == 0) {
                    lineCommentParent.setVisibility(View.GONE);

                } else {
                    EatHotelCommentListBean eatHotelCommentListBean = mReturnValue.getReturnValue().get(0);
                    ImageLoader.getInstance().displayImage(eatHotelCommentListBean.getPortrait(), imgHead, ImageLoaderUtils.getRoundOptions(360));

                    txtName.setText(eatHotelCommentListBean.getNickname());
                    txtTime.setText(eatHotelCommentListBean.getCreatetime());
                    txtCommentCon.setText(eatHotelCommentListBean.getCommentContext());
                }
            }

        }

        @Override
        public void onResponseFailed(VolleyError error) {
            ToastUtil.showMessage(error.toString());
        }
    }

    class CallBack implements HttpCallBack {
        @Override
        public void onResponseSuccess(JSONObject response) {
            Log.i("hh", response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                ReturnValueBean<FoodDetailBean> mReturnValue = JSON.parseObject(response.toString(), new TypeReference<ReturnValueBean<FoodDetailBean>>() {
                });
                // Reads only index 0, so a reply with msgState 1 must carry at least one detail
                // entry or get(0) throws.
                foodDetailBean = mReturnValue.getReturnValue().get(0);
                // The server's coordinates replace the intent's, so the map opened from the
                // address uses them.
                log = foodDetailBean.getLongitudes();
                lat = foodDetailBean.getLatitudes();
                ImageLoader.getInstance().displayImage(foodDetailBean.getImg(), imgBg, ImageLoaderUtils.getOptions());
                txtAddress.setText(foodDetailBean.getEntitydetail());
                txtPhone.setText(foodDetailBean.getEntityphone());

                txtFoodType.setText(foodDetailBean.getFoodtype());
                txtOpenTime.setText(foodDetailBean.getOpentime());
                txtShopName.setText(foodDetailBean.getName());
                txtShopComment.setText(foodDetailBean.getCommentNum());
                txtPrice.setText(foodDetailBean.getMinprice());
                // Replacing the list and notifying the adapter redraws the set meals; until this
                // runs the reserve button finds no item and does nothing.
                resaurantListAdapter.setListBeans(foodDetailBean.getCateList());
                resaurantListAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onResponseFailed(VolleyError error) {
            ToastUtil.showMessage(error.toString());
        }
    }
}
