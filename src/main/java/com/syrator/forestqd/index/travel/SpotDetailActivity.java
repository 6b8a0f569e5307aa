/*
 * Shows the details of one scenic spot, identified by the "ID" extra, together with its ticket
 * list and its first comment. onCreate reads the extras, looks up the views and then sends two
 * independent requests. CallBack fills the page and the ticket adapter from the spot detail. It
 * also replaces the coordinates taken from the intent and only then enables the address tap.
 * CommentCallBack shows a single comment or hides the comment block. onClick sends taps on to the
 * album, comment, web, share and map screens, passing the spot ID and whatever detail data has
 * arrived.
 */
package com.syrator.forestqd.index.travel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.syrator.forestqd.MapActivity;
import com.syrator.forestqd.R;
import com.syrator.forestqd.WebViewActivity;
import com.syrator.forestqd.http.TravelEatHotelUtils;
import com.syrator.forestqd.index.adapter.eathoteltravel.SpotTicketAdapter;
import com.syrator.forestqd.index.bean.ReturnValueBean;
import com.syrator.forestqd.index.bean.eathoteltravel.EatHotelCommentListBean;
import com.syrator.forestqd.index.bean.eathoteltravel.SpotDetailBean;
import com.syrator.forestqd.index.eathoteltravel.EatHotelCommentActivity;
import com.syrator.forestqd.index.hotel.AlbumActivity;
import com.syrator.forestqd.mine.ShareActivity;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.HttpCallBack;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.syrator.forestqd.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class SpotDetailActivity extends AppCompatActivity implements View.OnClickListener{
    ImageView imgBack,imgLike,imgShare,imgHead,imgBg,imgPoint;
    TextView txtTitle;
    TextView txtGone,txtAdd,txtSee,txtDescribe,txtAddress,txtName;
    TextView txtTimeOpen,txtBtnMore,txtRemind,txtImgNum,txtLevel,txtTimeComment,txtContent,txtPname;
    RelativeLayout relatImg,relatAddress;
    LinearLayout lineImg,lineLike;
    ListView listTicket;
    Intent i;
    /**
     * Stays null after a failed or rejected detail request, so every reader of it must cope with
     * it being absent.
     */
    SpotDetailBean spotDetail;
    TextView txtSeeAllComment;
    /**
     * lat and log start as the intent extras and are overwritten by the response; log holds the
     * longitude, lat the latitude.
     */
    String spotshopid,ID,lat,log;
    Context mContext;
    TextView txtSpotDetail;
    SpotTicketAdapter spotTicketAdapter;
    /**
     * One helper instance issues both the detail request and the comment request.
     */
    TravelEatHotelUtils travelEatHotelUtils = new TravelEatHotelUtils();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spot_detail);
        mContext =this;
        i = getIntent();
        // The activity must be started with extras; getExtras returns null otherwise and the next
        // line would throw. lat and log may be missing, since the detail response supplies them
        // later.
        Bundle bundle = i.getExtras();
        ID =bundle.getString("ID");
        lat=bundle.getString("lat");
        log=bundle.getString("log");
        // Views must be looked up before the requests go out, because both callbacks write
        // straight into these fields.
        initView();
        getSpotDetail();
        getCommentData();

    }

    private void initView()
    {
        imgBack =(ImageView)findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        txtTitle =(TextView) findViewById(R.id.txt_title);
        txtTitle.setText("景区详情");
        imgLike =(ImageView)findViewById(R.id.img_like);
        imgShare=(ImageView) findViewById(R.id.img_share);
        // relatAddress gets no listener here; CallBack attaches one only after spotDetail is set.
        relatAddress =(RelativeLayout)findViewById(R.id.relat_address);
        imgShare.setVisibility(View.VISIBLE);
        imgShare.setOnClickListener(this);
        listTicket =(ListView)findViewById(R.id.list_ticket);
        listTicket.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row can be tapped only once the ticket adapter exists, because the list has no
                // adapter before the detail response. So spotTicketAdapter is non-null here, and
                // position indexes its ticket list.
                final AlertDialog.Builder normalDialog =
                        new AlertDialog.Builder(mContext);
                normalDialog.setTitle("门票详情");
                normalDialog.setMessage(spotTicketAdapter.getmListBean().get(position).getInfo());
                normalDialog.show();
            }
        });
        Helper.setListViewHeightBasedOnChildren(listTicket);
        imgBg = (ImageView)findViewById(R.id.img_bg);
        txtName =(TextView) findViewById(R.id.txt_spot_name);
        txtGone =(TextView) findViewById(R.id.txt_gone);
        txtAdd =(TextView) findViewById(R.id.txt_add);
        txtSee =(TextView) findViewById(R.id.txt_see_img);
        txtDescribe =(TextView) findViewById(R.id.txt_describe);
        txtAddress=(TextView)findViewById(R.id.txt_adress);
        txtTimeOpen =(TextView) findViewById(R.id.txt_open_time);
        txtBtnMore =(TextView) findViewById(R.id.btn_detail);
        txtRemind =(TextView) findViewById(R.id.txt_remind);
        txtSee.setOnClickListener(this);
        txtSeeAllComment =(TextView)findViewById(R.id.txt_see_all_comment);
        txtSeeAllComment.setOnClickListener(this);
        txtSpotDetail =(TextView)findViewById(R.id.txt_product_name);
        txtSpotDetail.setOnClickListener(this);
    }

    /**
     * One handler serves every clickable view. spotDetail stays null until the detail response
     * succeeds; until then the image case does nothing and sharing sends only the page address.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        Intent i = new Intent();
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.txt_see_img:
                if (spotDetail == null)
                    break;
                i.putStringArrayListExtra("paths", (ArrayList<String>) spotDetail.getImgs());
                i.setClass(this, AlbumActivity.class);
                startActivity(i);
                break;
            case R.id.txt_see_all_comment:
                // Passes the spot ID and the same comment endpoint that getCommentData queries, so
                // the full list matches the preview.
                Intent mIntent = new Intent(SpotDetailActivity.this, EatHotelCommentActivity.class);
                bundle.putString("ID", ID);
                bundle.putString("url", API.TICKET_COMMENT);
                mIntent.putExtras(bundle);
                startActivity(mIntent);
                break;
            case R.id.txt_product_name:
                i.setClass(mContext, WebViewActivity.class);
                // The URL is the H5 detail base with the spot ID appended; e.g. ID "12" gives
                // API.SPOT_DETAIL_H5 + "12".
                String url = API.SPOT_DETAIL_H5 + ID;
                Log.i("hh", url);
                if (url != null && !url.equals("")) {
                    i.putExtra("url", url);
                    mContext.startActivity(i);
                }
                break;
            case R.id.img_share:
                i.putExtra("url", API.SPOT_ALL_H5 +ID);
                if (spotDetail != null) {
                    i.putExtra("name",spotDetail.getName());
                    i.putExtra("dis",spotDetail.getDepict());
                    i.putExtra("imgUrl",spotDetail.getImg());
                }
                i.setClass(this, ShareActivity.class);
                startActivity(i);
                break;
            case R.id.relat_address:
                // spotDetail is non-null here because this case fires only through the listener
                // attached after it was set; the coordinate check covers a response that carried
                // empty longitude or latitude.
                if (log == null || log.length() == 0 || lat == null || lat.length() == 0)
                    break;
                i.putExtra("name", spotDetail.getName());
                i.putExtra("log", log);
                i.putExtra("lat", lat);
                i.setClass(SpotDetailActivity.this, MapActivity.class);
                startActivity(i);
                break;
        }
    }
    void getSpotDetail()
    {
        // The spot ID goes as a query parameter; e.g. ID "12" requests API.SPOT_DETAIL +
        // "?spotid=12".
        travelEatHotelUtils.getSpotDetail(API.SPOT_DETAIL + "?spotid=" + ID, mContext, new CallBack());
    }
    class  CallBack implements HttpCallBack{


        @Override
        public void onResponseSuccess(JSONObject response) {
            Log.i("hh",response.toString());
            // msgState 1 means success; any other value only shows msgContent as a toast and
            // leaves spotDetail null and the page unfilled.
            if(response.optInt("msgState") !=1)
                ToastUtil.showMessage(response.optString("msgContent"));
            else
            {
                // returnValue is the spot itself, as SpotDeatilNewActivity reads it.
                spotDetail = JSON.parseObject(response.optString("returnValue"), SpotDetailBean.class);
                // The server's coordinates replace the intent ones, so the map opens at the
                // location from the response.
                log =spotDetail.getLongitude();
                lat =spotDetail.getLatitude();
                spotshopid =spotDetail.getShopid();
                // The adapter is built with the spot ID and shop ID before it receives its
                // tickets, image and bean, and notifyDataSetChanged runs once after all three are
                // set.
                spotTicketAdapter =new SpotTicketAdapter(mContext,ID,spotshopid);
                listTicket.setAdapter(spotTicketAdapter);
                ImageLoader.getInstance().displayImage(spotDetail.getImg(),imgBg,ImageLoaderUtils.getOptions());
                txtName.setText(spotDetail.getName());
                txtDescribe.setText(spotDetail.getDepict());
                txtAddress.setText(spotDetail.getAddressDetail());
                txtTimeOpen.setText(spotDetail.getStartdate() + " -- " + spotDetail.getEnddate());
                txtRemind.setText(spotDetail.getReminder());
                spotTicketAdapter.setmListBean(spotDetail.getTicketList());
                spotTicketAdapter.setImgUrl(spotDetail.getImg());
                spotTicketAdapter.setSpotDetailBean(spotDetail);
                spotTicketAdapter.notifyDataSetChanged();
                // Attached only now so the address handler can rely on spotDetail being loaded.
                relatAddress.setOnClickListener(SpotDetailActivity.this);
                // Shows the image count as text, e.g. five image paths give "5".
                txtSee.setText(spotDetail.getImgs().size()+"");


            }


        }

        @Override
        public void onResponseFailed(VolleyError error) {
            // On a network failure the Volley error text is toasted and the views keep their
            // layout defaults.
            ToastUtil.showMessage(error.toString());
        }
    }
    private void  getCommentData()
    {
        HashMap<String,String> paramMap = new HashMap<String, String>();
        // Page 1 with page size 1 asks for a single comment, the one previewed on this page.
        // shopid carries the spot ID, not spotshopid.
        paramMap.put("pageNo","1");
        paramMap.put("pageSize","1");
        paramMap.put("shopid",ID);
        paramMap.put("queryType","0");
        travelEatHotelUtils.getHotelComment(API.TICKET_COMMENT,this,paramMap,new CommentCallBack());
    }
    class   CommentCallBack implements HttpCallBack{

        @Override
        public void onResponseSuccess(JSONObject response) {
            Log.i("hh", response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            }else
            {
                // Unlike the detail response, the whole response is parsed here into the
                // ReturnValueBean wrapper, whose returnValue is the comment list.
                ReturnValueBean<EatHotelCommentListBean> mReturnValue = JSON.parseObject(response.toString(), new TypeReference<ReturnValueBean<EatHotelCommentListBean>>() {
                });
                // These locals shadow the fields of the same name; this txtName is R.id.txt_name
                // in the comment item, not the spot name view txt_spot_name.
                ImageView imgHead =(ImageView) findViewById(R.id.imag_head);
                TextView txtName =(TextView) findViewById(R.id.txt_name);
                TextView txtNamePro =(TextView) findViewById(R.id.txt_product_comment_name);
                TextView txtTime =(TextView) findViewById(R.id.txt_time);
                TextView txtCommentCon =(TextView)findViewById(R.id.txt_comment_content);
                TextView txtPoint =(TextView)findViewById(R.id.txt_buy_type);
                LinearLayout lineImg =(LinearLayout)findViewById(R.id.line_img);
                LinearLayout lineCommentParent =(LinearLayout)findViewById(R.id.comment_item);
                RelativeLayout relatComment = (RelativeLayout) findViewById(R.id.relat_product_comment);
                // An empty list hides the whole comment item instead of leaving blank fields.
                if(mReturnValue.getReturnValue().size() ==0)
                    lineCommentParent.setVisibility(View.GONE);
                else
                {
                    // Only the first entry is shown, matching the page size of 1 in
                    // getCommentData.
                    EatHotelCommentListBean eatHotelCommentListBean = mReturnValue.getReturnValue().get(0);
                    ImageLoader.getInstance().displayImage(eatHotelCommentListBean.getPortrait(),imgHead, ImageLoaderUtils.getRoundOptions(360));
                    txtName.setText(eatHotelCommentListBean.getNickname());
                    txtTime.setText(eatHotelCommentListBean.getCreatetime());
                    txtCommentCon.setText(eatHotelCommentListBean.getCommentContext());
                }
            }
        }

        @Override
        public void onResponseFailed(VolleyError error) {
            // A failed comment request only toasts the error; the comment item stays as laid out.
            ToastUtil.showMessage(error.toString());
        }
    }
}
