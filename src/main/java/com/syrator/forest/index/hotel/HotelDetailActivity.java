/*
 * Shows one hotel's detail page for the shop id passed in the launching Intent, and links to
 * booking, the photo album and the full comment list. onCreate binds the views first and then
 * fires two requests through TravelEatHotelUtils: one for the hotel detail and one for a single
 * comment. Each reply arrives in its own inner callback, which checks msgState, parses the JSON
 * with fastjson into a ReturnValueBean and writes the first entry into the views or the service
 * list adapter. Both callbacks depend on the fields set in initView, and ID is shared by the
 * requests and the comment link.
 */
package com.syrator.forest.index.hotel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.syrator.forest.R;
import com.syrator.forest.http.TravelEatHotelUtils;
import com.syrator.forest.index.adapter.eathoteltravel.HotelServiceAdapter;
import com.syrator.forest.index.bean.ReturnValueBean;
import com.syrator.forest.index.bean.eathoteltravel.EatHotelCommentListBean;
import com.syrator.forest.index.bean.eathoteltravel.HotelDetailBean;
import com.syrator.forest.index.eathoteltravel.EatHotelCommentActivity;
import com.syrator.forest.util.API;
import com.syrator.forest.util.Helper;
import com.syrator.forest.util.HttpCallBack;
import com.syrator.forest.util.ImageLoaderUtils;
import com.syrator.forest.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

import org.json.JSONObject;

public class HotelDetailActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView imgBack, imgBg, imgHead,imgCommentHead,imgPoint;
    Button btnRederve;
    TextView txtAlbum, txtAdd, txtSee,txtShopName,txtShopComment,txtPrice,txtAddress,txtPhone,txtShopSpotName,txtShopDescribe,txtUnsubscribe,
    txtSeeAllComment,txtPname,txtLevel,txtTimeComment,txtContent,txtImgNum;
    LinearLayout lineImg,lineLike;
    RelativeLayout relatImg;
    Context mContext;
    Intent i;
    TravelEatHotelUtils travelEatHotelUtils = new TravelEatHotelUtils();
    HotelDetailBean hotelDetailBean;
    ListView listServiceTool;
    HotelServiceAdapter hotelServiceAdapter;
    String ID;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_detail);
        mContext = this;
        i = getIntent();
        // The launching Intent must carry an extras bundle with the key ID, because getExtras
        // returns null when no extras were added. The shop id is sent unchanged as shopid in both
        // requests.
        ID = i.getExtras().getString("ID");
        // initView has to run before the two requests, since their callbacks write into the views
        // and the adapter it creates.
        initView();
        getHotelDetail();
        getCommentData();
    }

    private void initView() {
        imgBack = findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        btnRederve = findViewById(R.id.btn_reserve);
        btnRederve.setOnClickListener(this);
        txtAlbum = findViewById(R.id.txt_see_img);
        txtAlbum.setOnClickListener(this);
        listServiceTool = findViewById(R.id.list_tool);
        // The adapter is created before any data arrives; the detail callback later hands it the
        // service list.
        hotelServiceAdapter = new HotelServiceAdapter(this);
        listServiceTool.setAdapter(hotelServiceAdapter);
        Helper.setListViewHeightBasedOnChildren(listServiceTool);
        imgBg = findViewById(R.id.img_bg);
        imgHead = findViewById(R.id.img_shop_head);
        txtAdd = findViewById(R.id.txt_add);
        // txtSee and txtAlbum point at the same view, txt_see_img, which carries the click
        // listener that opens the album.
        txtSee = findViewById(R.id.txt_see_img);
        txtShopName = findViewById(R.id.txt_eat_name);
        txtShopComment = findViewById(R.id.txt_comment);
        txtPrice = findViewById(R.id.txt_price);
        txtAddress = findViewById(R.id.txt_adress);
        txtPhone = findViewById(R.id.txt_phone);
        txtShopSpotName = findViewById(R.id.txt_spot_name);
        txtShopDescribe = findViewById(R.id.txt_remind_content);
        txtUnsubscribe = findViewById(R.id.txt_unsubscribe_content);
        txtSeeAllComment = findViewById(R.id.txt_see_all_comment);
        txtSeeAllComment.setOnClickListener(this);
        txtPname = findViewById(R.id.txt_name);
        txtLevel = findViewById(R.id.txt_local);
        txtTimeComment = findViewById(R.id.txt_time);
        txtContent  = findViewById(R.id.txt_comment_content);
        txtImgNum = findViewById(R.id.txt_img_num);
        imgCommentHead = findViewById(R.id.img_head);
        imgPoint = findViewById(R.id.img_comment_point);
        lineImg = findViewById(R.id.line_img);
        // The image row and the image block are hidden here through fresh lookups, so they stay
        // hidden whatever the replies contain.
        findViewById(R.id.line_img).setVisibility(View.GONE);
        findViewById(R.id.relat_img).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_reserve:
                // The booking and album screens are opened with no extras, so they receive no shop
                // id.
                Intent mIntent = new Intent(this, ReserveHotelActivity.class);
                startActivity(mIntent);
                break;
            case R.id.txt_see_img:
                Intent i_album = new Intent(this, AlbumActivity.class);
                startActivity(i_album);
                break;
            case R.id.txt_see_all_comment:
                Intent mIntentDiscuss = new Intent(this,EatHotelCommentActivity.class);
                Bundle bundle = new Bundle();
                // The comment list page gets the same shop id under the key ID, which is the key
                // this page itself reads in onCreate.
                bundle.putString("ID",ID);
                mIntentDiscuss.putExtras(bundle);
                startActivity(mIntentDiscuss);
                break;
        }
    }
    void getHotelDetail() {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("shopid", ID);
        Log.i("hh", ID);
        travelEatHotelUtils.getHotelDetail(API.HOTEL_DETAIL, mContext, paramMap, new CallBack());
    }

    private void getCommentData() {
        HashMap<String, String> paramMap = new HashMap<>();
        // Page 1 with a page size of 1 asks for one comment only, which is all the preview block
        // shows.
        paramMap.put("pageTravelsNo", "1");
        paramMap.put("pageTravlesSize", "1");
        paramMap.put("shopid", ID);
        travelEatHotelUtils.getHotelComment(API.HOTEL_COMMENT, this, paramMap, new CommentCallBack());
    }

    class CallBack implements HttpCallBack {

        @Override
        public void onResponseSuccess(JSONObject response) {
            // Each raw reply is logged under the tag hh before it is checked.
            Log.i("hh", response.toString());
            // optInt yields 0 when msgState is missing or not a number, so such a reply is treated
            // like a failure and its msgContent is toasted.
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                // The anonymous TypeReference keeps the generic type, so fastjson builds
                // HotelDetailBean items rather than plain maps inside returnValue.
                ReturnValueBean<HotelDetailBean> mReturnValue = JSON.parseObject(response.toString(),
                        new TypeReference<ReturnValueBean<HotelDetailBean>>() {
                        });
                // Only the first entry of returnValue is shown; the detail fields below and the
                // service list all come from it.
                hotelDetailBean = mReturnValue.getReturnValue().get(0);
                ImageLoader.getInstance().displayImage(hotelDetailBean.getImg(), imgBg, ImageLoaderUtils.getOptions());
                ImageLoader.getInstance().displayImage(hotelDetailBean.getLogo(), imgHead, ImageLoaderUtils.getOptions());
                txtShopName.setText(hotelDetailBean.getName());
                txtShopComment.setText(hotelDetailBean.getNum());
                txtPrice.setText(hotelDetailBean.getMinPrice());
                txtAddress.setText(hotelDetailBean.getEntitydetail());
                txtPhone.setText(hotelDetailBean.getEntityphone());
                txtShopSpotName.setText(hotelDetailBean.getName());
                txtShopDescribe.setText(hotelDetailBean.getInfo());
                txtUnsubscribe.setText(hotelDetailBean.getInfo());
                hotelServiceAdapter.setmListBean(hotelDetailBean.getServiceList());
                hotelServiceAdapter.notifyDataSetChanged();
                // The helper is called again after notifyDataSetChanged so that it works on the
                // filled list, not on the state it saw in initView.
                Helper.setListViewHeightBasedOnChildren(listServiceTool);
            }
        }

        @Override
        public void onResponseFailed(VolleyError error) {
            // Network or server errors from Volley are shown as their toString text, and the views
            // keep whatever they held before.
            ToastUtil.showMessage(error.toString());
        }
    }
    class CommentCallBack implements HttpCallBack{

        @Override
        public void onResponseSuccess(JSONObject response) {
            Log.i("hh",response.toString());
            if(response.optInt("msgState")!=1){
                ToastUtil.showMessage(response.optString("msgContent"));
            }else{
                ReturnValueBean<EatHotelCommentListBean> mReturnValue = JSON.parseObject(response.toString(),new TypeReference<ReturnValueBean<EatHotelCommentListBean>>(){});
                // An empty returnValue leaves the preview views as the layout defines them.
                if(mReturnValue.getReturnValue().size()!=0){
                    EatHotelCommentListBean eatHotelCommentListBean = mReturnValue.getReturnValue().get(0);
                    txtPname.setText(eatHotelCommentListBean.getNickname());
                    txtLevel.setText(eatHotelCommentListBean.getLevel());
                    txtTimeComment.setText(eatHotelCommentListBean.getCreatetime());
                    txtContent.setText(eatHotelCommentListBean.getCommentContext());
                    ImageLoader.getInstance().displayImage(eatHotelCommentListBean.getPortrait(),imgCommentHead,ImageLoaderUtils.getOptions());
                }
            }
        }

        @Override
        public void onResponseFailed(VolleyError error) {
            ToastUtil.showMessage(error.toString());
        }
    }

}
