/*
 * Shows one hotel: it loads the hotel detail and its first comment from the server, fills the
 * header, the service list and the room list, and routes taps to booking, sharing, the album, the
 * map, web pages and the full comment list. onCreate reads the shop ID and coordinates from the
 * extras, builds the views in initView, and only then starts both requests, since each callback
 * writes into those views. hotelDetailBean stays null until the detail request succeeds. Each
 * action that reads it either checks for null first or, like the address row, gets its listener
 * only after the bean is set. Booking actions send users who are not logged in to LoginActivity
 * instead.
 */
package com.syrator.forestqd.index.hotel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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
import com.syrator.forestqd.index.adapter.eathoteltravel.HotelServiceAdapter;
import com.syrator.forestqd.index.adapter.eathoteltravel.RoomNewAdapter;
import com.syrator.forestqd.index.bean.ReturnValueBean;
import com.syrator.forestqd.index.bean.eathoteltravel.EatHotelCommentListBean;
import com.syrator.forestqd.index.bean.eathoteltravel.HotelDetailBean;
import com.syrator.forestqd.index.eathoteltravel.EatHotelCommentActivity;
import com.syrator.forestqd.mine.ShareActivity;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.HttpCallBack;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.widgit.MyListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class HotelDetailActivity extends AppCompatActivity implements View.OnClickListener, RoomNewAdapter.BuyOnclickListener {
    ImageView imgBack,imgShare,imgHead,imgBg,imgPoint,imgCommentHead;
    TextView txtShopName,txtShopComment,txtPrice,txtAddress,txtPhone;
    TextView txtImgNum,txtAdd,txtSee,txtRoomTitle;
    TextView txtShopSpotName,txtShopDescribe;
     TextView txtUnsubscribe,txtDetail,txtLevel;
    MyListView listServiceTool,listRoom;
    RelativeLayout relatImg;
    LinearLayout lineImg,lineLike,lineAddress;
    Button btnRederve;
    RoomNewAdapter roomNewAdapter;
    HotelServiceAdapter hotelServiceAdapter;
    /**
     * The launching intent, kept from onCreate.
     */
    Intent i;
    /**
     * ID is the shop id sent with both requests; lat and log start from the extras and are
     * replaced by the server's coordinates once the detail loads.
     */
    String ID,lat,log;
    Context mContext;
    TextView txtPname;
    TextView txtAlbum;
    /**
     * One helper instance serves both the detail request and the comment request.
     */
    TravelEatHotelUtils travelEatHotelUtils=new TravelEatHotelUtils();
    /************************************
     评论板块控件
     ***********************************/
      TextView txtTimeComment,txtSeeAllComment,txtContent;
    /**
     * Null until the detail request returns at least one item; reserve, share and album taps read
     * it.
     */
    HotelDetailBean hotelDetailBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_detail);
        mContext=HotelDetailActivity.this;
        i=getIntent();
        Bundle bundle=i.getExtras();
        // getExtras() is used directly, so the caller must supply extras; a missing ID is sent as
        // a null shopid.
        ID=bundle.getString("ID");
        lat=bundle.getString("lat");
        log=bundle.getString("log");
        initView();
        // Both requests start after initView because their callbacks write straight into the views
        // found there.
        getHotelDetail();
        getCommentData();
    }

    private void initView() {
        imgBack= (ImageView) findViewById(R.id.img_back);
        imgShare= (ImageView) findViewById(R.id.img_share);
        imgBack.setOnClickListener(this);
        imgShare.setOnClickListener(this);
        lineAddress= (LinearLayout) findViewById(R.id.line_address);
        btnRederve= (Button) findViewById(R.id.btn_reserve);
        btnRederve.setOnClickListener(this);
        txtAlbum= (TextView) findViewById(R.id.txt_see_img);
        txtRoomTitle= (TextView) findViewById(R.id.txt_room_title);
        txtAlbum.setOnClickListener(this);

        listServiceTool= (MyListView) findViewById(R.id.list_tool);
        // Starts with no rows; CallBack fills it with the hotel's service list.
        hotelServiceAdapter=new HotelServiceAdapter(HotelDetailActivity.this);
        listServiceTool.setAdapter(hotelServiceAdapter);
        imgBg= (ImageView) findViewById(R.id.img_bg);
        imgHead= (ImageView) findViewById(R.id.img_shop_head);
        txtAdd= (TextView) findViewById(R.id.txt_add);
        txtSee= (TextView) findViewById(R.id.txt_see_img);
        txtShopName= (TextView) findViewById(R.id.txt_eat_name);
        txtShopComment= (TextView) findViewById(R.id.txt_comment);
        txtPrice= (TextView) findViewById(R.id.txt_price);
        txtAddress= (TextView) findViewById(R.id.txt_adress);
        txtPhone= (TextView) findViewById(R.id.txt_phone);

        txtShopSpotName= (TextView) findViewById(R.id.txt_spot_name);
        txtShopDescribe= (TextView) findViewById(R.id.txt_remind_content);
        txtUnsubscribe= (TextView) findViewById(R.id.txt_unsubscribe_content);
        txtSeeAllComment= (TextView) findViewById(R.id.txt_see_all_comment);
        txtSeeAllComment.setOnClickListener(this);
        txtDetail= (TextView) findViewById(R.id.txt_remind);
        txtDetail.setOnClickListener(this);
        listRoom= (MyListView) findViewById(R.id.list_room);
        roomNewAdapter=new RoomNewAdapter(mContext);
        listRoom.setAdapter(roomNewAdapter);
        // Buy buttons inside room rows call OnBuyClick with their row position, apart from the row
        // click below.
        roomNewAdapter.setMyBuyOnclickListener(this);

        listRoom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i=new Intent();
                i.setClass(mContext, WebViewActivity.class);
                // The room page URL is HOTEL_ROOM_H5 followed by the tapped row's roomId, read
                // from the adapter's current list.
                String url= API.HOTEL_ROOM_H5+roomNewAdapter.getmListBean().get(position).getRoomId();
                Log.i("hh",url);
                if(!(url==null||url.equals(""))){
                    i.putExtra("url",url);
                    mContext.startActivity(i);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // One intent and bundle are built per click and used by whichever case runs; this local i
        // shadows the field of the same name.
        Intent i=new Intent();
        Bundle bundle=new Bundle();
        switch (v.getId()){
            case R.id.txt_remind:

                    i.setClass(mContext, WebViewActivity.class);
                    // The hotel's detail web page is keyed only by the shop ID, so it works before
                    // the detail request returns.
                    String url= API.HOTEL_DETAIL_H5+ID;
                    Log.i("hh",url);
                    if(!(url==null||url.equals(""))){
                        i.putExtra("url",url);
                        startActivity(i);
                    }
                    break;

            case R.id.img_back:
                finish();
                break;
            case R.id.btn_reserve:
                // Logged-out users go to login; logged-in users reach booking only once the detail
                // has loaded, and until then the tap does nothing.
                if (!AppApplication.isLogin) {
                    Intent mIntent = new Intent();
                    mIntent.setClass(mContext, LoginActivity.class);
                    mContext.startActivity(mIntent);
                } else if (hotelDetailBean != null) {
                    Intent mIntent = new Intent(HotelDetailActivity.this, ReserveHotelActivity.class);
                    bundle.putString("ID",ID);
                    bundle.putString("name", hotelDetailBean.getName());
                    mIntent.putExtras(bundle);
                    startActivity(mIntent);
                }
                break;
            case R.id.img_share:
                // Sharing needs the name, info and image from the loaded detail, so the tap is
                // ignored until then.
                if (hotelDetailBean == null) {
                    break;
                }
                i.putExtra("url", API.HOTEL_ALL_H5+ID);
                i.putExtra("name",hotelDetailBean.getName());
                i.putExtra("dis",hotelDetailBean.getInfo());
                i.putExtra("imgUrl",hotelDetailBean.getImg());
                i.setClass(this,ShareActivity.class);
                startActivity(i);
                break;
            case R.id.txt_see_img:
                Intent mIntent=new Intent(this,AlbumActivity.class);
                // The album shows the hostel's pictures: its own image and each room's poster.
                ArrayList<String> paths=new ArrayList<>();
                // Before the detail loads, the list is sent empty; after that it holds the main
                // image first and then one poster per room type, so three room types give four
                // paths.
                if(hotelDetailBean!=null){
                    paths.add(hotelDetailBean.getImg());
                    for(HotelDetailBean.RoomtypeBean room:hotelDetailBean.getRoomtype()) paths.add(room.getPoster());
                }
                mIntent.putStringArrayListExtra("paths",paths);
                startActivity(mIntent);
                break;
            case R.id.line_address:
                // Opens the map only when both coordinates are non-empty. hotelDetailBean is set
                // here because this listener is attached only at the end of a successful detail
                // load.
                if(!(log==null||log.length()==0)&&!(lat==null||lat.length()==0)){
                    i.putExtra("name",hotelDetailBean.getName());
                    i.putExtra("log",log);
                    i.putExtra("lat",lat);
                    i.setClass(this, MapActivity.class);
                    startActivity(i);
                }

                break;
            case R.id.txt_see_all_comment:
                Intent mIntent1=new Intent(this,EatHotelCommentActivity.class);
                bundle.putString("ID",ID);
                // The comment screen gets both the shop ID and the endpoint to page through.
                bundle.putString("url", API.HOTEL_COMMENT);
                mIntent1.putExtras(bundle);
                startActivity(mIntent1);
                break;

            default:
                break;
        }
    }


    /**
     * Handles the detail response. A msgState other than 1 shows the server's msgContent as a
     * toast; otherwise the first returned item becomes hotelDetailBean and fills the page. A
     * missing or empty returnValue leaves the page unchanged.
     */
    class CallBack implements HttpCallBack{

        @Override
        public void onResponseSuccess(JSONObject response) {
            Log.i("hh",response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                // fastjson parses the whole response text into the typed wrapper; the anonymous
                // TypeReference keeps the HotelDetailBean element type at runtime.
                ReturnValueBean<HotelDetailBean> mReturnValue = JSON.parseObject(response.toString(), new TypeReference<ReturnValueBean<HotelDetailBean>>() {
                });
                if(mReturnValue!=null&&mReturnValue.getReturnValue()!=null&&mReturnValue.getReturnValue().size()!=0) {
                    hotelDetailBean=mReturnValue.getReturnValue().get(0);
                    // The server coordinates replace the ones from the extras, so the map opens at
                    // these.
                    log=hotelDetailBean.getLongitudes();
                    lat=hotelDetailBean.getLatitudes();
                    ImageLoader.getInstance().displayImage(hotelDetailBean.getImg(),imgBg,ImageLoaderUtils.getOptions());
                    // The logo uses round display options, and the background uses the default
                    // ones.
                    ImageLoader.getInstance().displayImage(hotelDetailBean.getLogo(),imgHead,ImageLoaderUtils.getRoundOptions(360));
                        txtShopName.setText(hotelDetailBean.getName());
                        txtShopComment.setText(hotelDetailBean.getNum());
                        txtPrice.setText(hotelDetailBean.getMinPrice());
                        txtAddress.setText(hotelDetailBean.getEntitydetail());
                        txtPhone.setText(hotelDetailBean.getEntityphone());
                        txtShopSpotName.setText(hotelDetailBean.getName());

                        txtShopDescribe.setText(hotelDetailBean.getInfo());
                   // The unsubscribe area shows the same info text as the description.
                   txtUnsubscribe.setText(hotelDetailBean.getInfo());
                        hotelServiceAdapter.setmListBean(hotelDetailBean.getServiceList());
                    roomNewAdapter.setmListBean(hotelDetailBean.getRoomtype());
                        // The section title counts room types, so three room types give 预订[3].
                        txtRoomTitle.setText("预订["+hotelDetailBean.getRoomtype().size()+"]");
                        // Both list heights are recomputed after their adapters get new data, and
                        // then the adapters are notified to redraw.
                        Helper.setListViewHeightBasedOnChildren(listServiceTool);
                        Helper.setListViewHeightBasedOnChildren(listRoom);
                        hotelServiceAdapter.notifyDataSetChanged();
                    roomNewAdapter.notifyDataSetChanged();
                        // Attached only here, so the address tap can rely on hotelDetailBean and
                        // the server coordinates being set.
                        lineAddress.setOnClickListener(HotelDetailActivity.this);
                }




            }
        }

        @Override
        public void onResponseFailed(VolleyError error) {
            // A failed request shows Volley's error text as a toast, and the page keeps its empty
            // views.
            ToastUtil.showMessage(error.toString());
        }
    }

    /**
     * Asks HOTEL_DETAIL for the shop given by ID; the reply goes to CallBack on success or
     * failure.
     */
    void getHotelDetail(){
        HashMap<String,String> paramMap=new HashMap<>();
        paramMap.put("shopid", ID);
        Log.i("hh",ID);
        travelEatHotelUtils.getHotelDetail(API.HOTEL_DETAIL,mContext,paramMap,new CallBack());
    }

    /**
     * Fills the one-comment preview. On msgState 1 it hides the comment block when the list is
     * empty; otherwise it shows the portrait, nickname, time and text of the first comment.
     */
    class CommentCallBack implements HttpCallBack {

        @Override
        public void onResponseSuccess(JSONObject response) {
            Log.i("hh", response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {

                ReturnValueBean<EatHotelCommentListBean> mReturnValue = JSON.parseObject(response.toString(), new TypeReference<ReturnValueBean<EatHotelCommentListBean>>() {
                });
                // These views are looked up again on each response, and the locals shadow fields
                // of the same names, which stay unset.
                ImageView imgCommentHead = (ImageView) findViewById(R.id.imag_head);
                TextView txtPname = (TextView) findViewById(R.id.txt_name);
                TextView txtProductCommentName= (TextView) findViewById(R.id.txt_product_comment_name);
                TextView txtTimeComment= (TextView) findViewById(R.id.txt_time);
                TextView txtContent= (TextView) findViewById(R.id.txt_comment_content);
                TextView txtBuyType= (TextView) findViewById(R.id.txt_buy_type);
                LinearLayout lineImg= (LinearLayout) findViewById(R.id.line_img);
                LinearLayout lineCommentParent= (LinearLayout) findViewById(R.id.comment_item);
                RelativeLayout relatImg= (RelativeLayout) findViewById(R.id.relat_product_comment);
                // An empty list hides the whole comment block rather than leaving blank fields.
                if(mReturnValue.getReturnValue().size()==0){
                    lineCommentParent.setVisibility(View.GONE);
                }else{
                    EatHotelCommentListBean eatHotelCommentListBean=mReturnValue.getReturnValue().get(0);
                    ImageLoader.getInstance().displayImage(eatHotelCommentListBean.getPortrait(),imgCommentHead, ImageLoaderUtils.getRoundOptions(360));
                    txtPname.setText(eatHotelCommentListBean.getNickname());
                    txtTimeComment.setText(eatHotelCommentListBean.getCreatetime());
                    txtContent.setText(eatHotelCommentListBean.getCommentContext());
                }

            }


        }

        @Override
        public void onResponseFailed(VolleyError error) {
            ToastUtil.showMessage(error.toString());
        }
    }

    /**
     * Requests page 1 with a page size of 1, so at most one comment comes back for the preview;
     * the full list is opened from txt_see_all_comment.
     */
    private void getCommentData() {
        HashMap<String,String> paramMap=new HashMap<>();
        paramMap.put("pageNo","1");
        paramMap.put("pageSize","1");
        paramMap.put("shopid",ID);
        paramMap.put("queryType","0");
        travelEatHotelUtils.getHotelComment(API.HOTEL_COMMENT,HotelDetailActivity.this,paramMap,new CommentCallBack());
    }


    @Override
    public void OnBuyClick(int position) {
        Bundle bundle=new Bundle();
        if (!AppApplication.isLogin) {
            Intent mIntent = new Intent();
            mIntent.setClass(mContext, LoginActivity.class);
            mContext.startActivity(mIntent);
        } else {
            Intent mIntent = new Intent(mContext, ReserveHotelActivity.class);
            bundle.putString("ID",ID);
            bundle.putString("roomId",roomNewAdapter.getmListBean().get(position).getRoomId());
            bundle.putString("name",roomNewAdapter.getmListBean().get(position).getName());
            bundle.putString("info",roomNewAdapter.getmListBean().get(position).getInfo());
            bundle.putString("price",roomNewAdapter.getmListBean().get(position).getPrice());
            bundle.putString("img",roomNewAdapter.getmListBean().get(position).getPoster());
            mIntent.putExtras(bundle);
            startActivity(mIntent);

        }
    }


}
