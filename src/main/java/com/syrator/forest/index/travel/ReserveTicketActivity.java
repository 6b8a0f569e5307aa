/*
 * Ticket booking screen: onCreate reads a ticket id and a spot id from the launching Intent's
 * extras, then binds the layout's views. reserveTicket checks the entered count, name and phone
 * number in that order, shows a toast for the first one that fails, and only when all pass sends
 * both ids and the count through the shared TravelEatHotelUtils instance. getTicketDetail sends
 * the ticket id to the detail endpoint. Both requests report to the inner CallBack, which shows
 * the server message when msgState is not 1 and otherwise parses the body into a ReturnValueBean.
 */
package com.syrator.forest.index.travel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.syrator.forest.R;
import com.syrator.forest.http.TravelEatHotelUtils;
import com.syrator.forest.index.bean.ReturnValueBean;
import com.syrator.forest.index.bean.eathoteltravel.SpotTicketDetailBean;
import com.syrator.forest.util.API;
import com.syrator.forest.util.Helper;
import com.syrator.forest.util.HttpCallBack;
import com.syrator.forest.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class ReserveTicketActivity extends AppCompatActivity implements View.OnClickListener {
    Intent i;
    /**
     * Ticket id from the "ID" extra; sent as ticketId by both requests.
     */
    String  ID;
    /**
     * Spot id from the "IDSpot" extra; sent as spotsId only with a reservation.
     */
    String  IDSpot;
    Context mContext;

    TextView     txtTitl, txtTickName, txtTicketDetail, txtTickType, txtTickOpenTime; //门票名称，门票类型，开园时间
    TextView     txtService;    //门票详情
    TextView     remind1, remind2;
    TextView  txtBuyIll;  //购票须知
    ImageView imgBack, imgNotice; //返回键

    EditText   edTicketNum, edName, edPhone;
    TravelEatHotelUtils travelEatHotelUtils=new TravelEatHotelUtils();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve_ticket);
        mContext=this;
        i=getIntent();
        // The Activity must be started with extras, since getExtras() returns null otherwise and
        // the next line would then throw.
        Bundle bunde=i.getExtras();
        ID=bunde.getString("ID");
        IDSpot=bunde.getString("IDSpot");
        initView();
    }

    /**
     * Binds every view field; only the back arrow gets a click listener, and the notice icon is
     * hidden.
     */
    private void initView(){
        txtTitl= (TextView)findViewById(R.id.search);
        txtTitl.setText("门票预订");
        imgBack= (ImageView)findViewById(R.id.img_back);
        imgNotice= (ImageView)findViewById(R.id.imag_notice);

        imgBack.setOnClickListener(this);
        imgNotice.setVisibility(View.GONE);

        txtTickName= (TextView)findViewById(R.id.cook_num);
        txtTicketDetail= (TextView)findViewById(R.id.txt_see_detail);
        txtTickType= (TextView)findViewById(R.id.txt_content2);
        txtTickOpenTime= (TextView)findViewById(R.id.txt_content3);
        txtService= (TextView)findViewById(R.id.txt_content4);
        remind1= (TextView)findViewById(R.id.txt_remind);
        remind2= (TextView)findViewById(R.id.txt_remind2);
        txtBuyIll= (TextView)findViewById(R.id.txt_buy_ill);


        edTicketNum= (EditText)findViewById(R.id.txt_room_type);
        edName= (EditText)findViewById(R.id.txt_room_people);
        edPhone= (EditText)findViewById(R.id.txt_room_phone);
        edPhone= (EditText)findViewById(R.id.txt_room_phone);

    }


    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener, so every other id falls to
        // default.
        switch (v.getId()){
            case R.id.img_back:
                finish();
                    break;

            default:break;
        }

    }

    void getTicketDetail(){
        HashMap<String,String> paramMap=new HashMap<>();
        paramMap.put("ticketId",ID);
        travelEatHotelUtils.getTicketDetail(API.TICKET_DETAIL,mContext,paramMap,new CallBack());
    }


    void reserveTicket(){
        String number=edTicketNum.getText().toString();
        String name=edName.getText().toString();
        String phoneNum=edPhone.getText().toString();
         // parseCount gives -1 for text that is not an integer, so "abc", "0" and "-3" all land
         // here, while "2" passes on to the name check.
         if (number==null||number.equals("")||parseCount(number)<=0){
            ToastUtil.showMessage("请输入合法票数");

        }
         else if (name==null||name.equals("")){
            ToastUtil.showMessage("请输入合法名称");

        }else  if (phoneNum==null||phoneNum.equals("")||!Helper.isMobileNO(phoneNum)){

            ToastUtil.showMessage("请输入电话号码");

        }else {

             HashMap<String,String> paramMap=new HashMap<>();
             paramMap.put("spotsId",IDSpot);
             paramMap.put("ticketId",ID);
             paramMap.put("num",number);
             paramMap.put("price",ID);
             travelEatHotelUtils.getTicketDetail(API.TICKET_RESERVE,mContext,paramMap,new CallBack());


         }

    }



    /**
     * Wraps Integer.parseInt and returns -1 on NumberFormatException, which also covers values
     * beyond int range such as "99999999999", so callers only need to test for a result of zero or
     * less.
     */
    private static int parseCount(String s){
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    class CallBack implements HttpCallBack {

        @Override
        public void onResponseSuccess(JSONObject response) {
            Log.i("hh",response.toString());
            // optInt returns 0 when msgState is missing or not numeric, so such a response is
            // treated as a failure.
            if (response.optInt("msgState") != 1) {
                //获取数据失败
                ToastUtil.showMessage(response.optString("msgContent"));

            }
            else {
                // The anonymous TypeReference subclass keeps the generic type, so fastjson builds
                // SpotTicketDetailBean objects inside ReturnValueBean instead of plain maps.
                ReturnValueBean<SpotTicketDetailBean> mReturnValue=JSON.parseObject(response.toString(),new TypeReference<ReturnValueBean<SpotTicketDetailBean>>(){});
            }
        }

        @Override
        public void onResponseFailed(VolleyError error) {
            // Network or HTTP-level failures are shown to the user as the VolleyError's string
            // form.
            ToastUtil.showMessage(error.toString());

        }
    }





}
