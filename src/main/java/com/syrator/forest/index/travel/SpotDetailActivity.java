/*
 * Spot detail screen: onCreate reads the spot id from the "ID" extra, binds the views and then
 * immediately requests the spot detail, passing the id as a spotid query parameter. The ticket
 * ListView gets a SpotTicketAdapter before any data arrives. When the inner CallBack succeeds, it
 * fills the header text and background image from the first returned element, hands that spot's
 * tickets to the adapter and sizes the list again. When msgState is not 1 or Volley reports an
 * error, a toast is shown instead and the views keep their layout defaults.
 */
package com.syrator.forest.index.travel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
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
import com.syrator.forest.index.adapter.eathoteltravel.SpotTicketAdapter;
import com.syrator.forest.index.bean.ReturnValueBean;
import com.syrator.forest.index.bean.eathoteltravel.SpotDetailBean;
import com.syrator.forest.util.API;
import com.syrator.forest.util.Helper;
import com.syrator.forest.util.HttpCallBack;
import com.syrator.forest.util.ImageLoaderUtils;
import com.syrator.forest.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

public class SpotDetailActivity extends AppCompatActivity implements View.OnClickListener{
    Intent i;
    String ID;
    Context mContext;
    TravelEatHotelUtils travelEatHotelUtils=new TravelEatHotelUtils();

    TextView txtTitle,txtName,txtGone,txtAdd,txtSee,txtDescribe,txtAddress,txtTimeOpen,txtRemind,txtBtnMore;
    TextView txtPname,txtLevel,txtTimeComment,txtContent,txtImgNum;
    ImageView imgBack,imgShare,imgLike,imgPoint,imgBg,imgHead; //返回键
    ListView listTicket;
    LinearLayout lineImg,lineLike;
    RelativeLayout relatImg;
    SpotTicketAdapter spotTicketAdapter;
    SpotDetailBean spotDetail;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spot_detail);
        mContext=this;
        i=getIntent();
        // Requires the launching Intent to carry extras; getExtras() returns null otherwise and
        // this line throws.
        ID=i.getExtras().getString("ID");
        // initView has to run before the request, because the callback writes into the views and
        // the adapter that it creates.
        initView();
        getSpotDetail();
    }

    private void initView(){
        imgBack= (ImageView)findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        txtTitle= (TextView)findViewById(R.id.txt_title);
        txtTitle.setText("景点详情");
        imgLike= (ImageView)findViewById(R.id.img_like);
        imgShare= (ImageView)findViewById(R.id.img_share);
        listTicket= (ListView)findViewById(R.id.list_ticket);
        // The adapter also receives the spot id, which it holds alongside the ticket rows it
        // shows.
        spotTicketAdapter=new SpotTicketAdapter(this,ID);
        listTicket.setAdapter(spotTicketAdapter);
        // Runs here on the still-empty adapter and again in CallBack after the tickets are set,
        // since the rows change between the two calls.
        Helper.setListViewHeightBasedOnChildren(listTicket);
        imgBg= (ImageView)findViewById(R.id.img_bg);
        txtName= (TextView)findViewById(R.id.txt_spot_name);
        txtGone= (TextView)findViewById(R.id.txt_gone);
        txtAdd= (TextView)findViewById(R.id.txt_add);
        txtSee= (TextView)findViewById(R.id.txt_see_img);
        txtDescribe= (TextView)findViewById(R.id.txt_describe);
        txtAddress= (TextView)findViewById(R.id.txt_adress);
        txtTimeOpen= (TextView)findViewById(R.id.txt_open_time);

        txtBtnMore= (TextView)findViewById(R.id.btn_detail);
        txtRemind= (TextView)findViewById(R.id.txt_remind);

        txtPname=(TextView)findViewById(R.id.txt_name);
        txtLevel=(TextView)findViewById(R.id.txt_local);
        txtTimeComment=(TextView)findViewById(R.id.txt_time);
        txtContent=(TextView)findViewById(R.id.txt_comment_content);
        txtImgNum=(TextView)findViewById(R.id.txt_img_num);
        imgHead=(ImageView)findViewById(R.id.img_head);
        imgPoint=(ImageView)findViewById(R.id.img_comment_point);
        lineImg=(LinearLayout)findViewById(R.id.line_img);
        // Both the image strip and the relat_img container are hidden, and nothing in this class
        // makes them visible again.
        findViewById(R.id.line_img).setVisibility(View.GONE);
        findViewById(R.id.relat_img).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;

            default:break;
        }
    }

    void getSpotDetail(){
        // The id is appended as the query string, so an ID of 12 requests SPOT_DETAIL followed by
        // "?spotid=12".
        travelEatHotelUtils.getSpotDetail(API.SPOT_DETAIL+"?spotid="+ID,mContext,new CallBack());
    }


    class CallBack implements HttpCallBack {

        @Override
        public void onResponseSuccess(JSONObject response) {
            Log.i("hh",response.toString());
            // A missing or non-numeric msgState reads as 0 and is handled as a failure.
            if (response.optInt("msgState") != 1) {
                //获取数据失败
                ToastUtil.showMessage(response.optString("msgContent"));

            }
            else {
                // A TypeReference is needed so fastjson builds SpotDetailBean elements inside the
                // generic ReturnValueBean.
                ReturnValueBean<SpotDetailBean> mReturnValue=JSON.parseObject(response.toString(),new TypeReference<ReturnValueBean<SpotDetailBean>>(){});

                // Only element 0 of the returned value is used; the rest of the screen reads from
                // this field.
                spotDetail=mReturnValue.getReturnValue().get(0);

                // Uses the Universal Image Loader singleton, which must already be initialised
                // elsewhere in the app before this call runs.
                ImageLoader.getInstance().displayImage(spotDetail.getImg(),imgBg, ImageLoaderUtils.getOptions());
                txtName.setText(spotDetail.getName());
                txtDescribe.setText(spotDetail.getDepict());
                txtAddress.setText(spotDetail.getAddressAll());
                txtTimeOpen.setText(spotDetail.getStartdate());
                txtRemind.setText(spotDetail.getStartdate());

                // The ticket list is replaced first, then the adapter is notified, and then the
                // height is measured, so the measurement sees the new rows.
                spotTicketAdapter.setmListBean(spotDetail.getTicket());
                spotTicketAdapter.notifyDataSetChanged();
                Helper.setListViewHeightBasedOnChildren(listTicket);

            }
        }

        @Override
        public void onResponseFailed(VolleyError error) {
            // Shows the VolleyError's string form; the screen keeps whatever initView left in the
            // views.
            ToastUtil.showMessage(error.toString());

        }
    }
}
