/*
 * Shows one asset, identified by the "ID" extra, as a header plus a paged, pull-to-refresh list of
 * its log entries. Each load puts pageNo, a page size of 10 and programId into the URL query.
 * Every successful page rewrites the header from breedInfo. Its breedList replaces the adapter's
 * rows on pull-down or the first load, and is appended on pull-up. pageNo and isRefresh are shared
 * between the pull handlers and both response listeners, which undo a pull-up's page step when the
 * request fails or returns no rows.
 */
package com.syrator.forestqd.mine.asset;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.HeaderCustomRequest;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

public class AssetDetailActivity extends AppCompatActivity implements View.OnClickListener{
    Context mContext;
    TextView txtTitle,txtRight,txtName,txtNum,txtPrice,txtTime;
    ImageView imgBack,imgProduct;
    RelativeLayout relatGrow;
    PullToRefreshListView mListView;
    BreedLogAdapter breedLogAdapter;
    /**
     * Starts at 1. Pull-down resets it to 1, and pull-up increments it before requesting.
     */
    int pageNo=1;
    final int pageSize=10;
    String programId;//资产ID
    /**
     * Tells the listeners whether to replace the list (true, including the first load from
     * onCreate) or append to it.
     */
    boolean isRefresh=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asset_detail);
        programId=getIntent().getStringExtra("ID");
        mContext=this;
        initView();
        getMyBreedLog();
    }
    private void initView(){
        txtTitle=(TextView)findViewById(R.id.txt_title);
        txtTitle.setText("我的资产");
        txtRight=(TextView)findViewById(R.id.txt_right);
        imgBack=(ImageView)findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        imgProduct=(ImageView)findViewById(R.id.img_product);
        txtName=(TextView)findViewById(R.id.txt_name);
        txtNum=(TextView)findViewById(R.id.txt_num);
        txtPrice=(TextView)findViewById(R.id.txt_price);
        txtTime=(TextView)findViewById(R.id.txt_time);
        mListView=(PullToRefreshListView)findViewById(R.id.list_info);
        breedLogAdapter=new BreedLogAdapter(mContext);
        mListView.setAdapter(breedLogAdapter);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh=true;
                pageNo=1;
                getMyBreedLog();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh=false;
                pageNo++;
                getMyBreedLog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
        }
    }
    public void getMyBreedLog() {
        // For example, pull-up from page 1 for program P requests
        // "?pageNo=2&pageSize=10&programId=P" appended to BREED_ORDER_LOG.
        HeaderCustomRequest customRequest = new HeaderCustomRequest((API.BREED_ORDER_LOG + "?pageNo="+pageNo+"&pageSize=10"+"&programId="+programId).trim(), null,
                new BreedLogListener(), new MyErrorListener());
        // Tagging with this activity lets queued requests be cancelled by tag.
        customRequest.setTag(this); // 根据Tag在来撤销某些网络的访问
        VolleyUtil.getQueue(AppApplication.getInstance()).add(customRequest);
    }

    class MyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Ends the pull animation whether or not the request succeeded.
            mListView.onRefreshComplete();
            // Rolls back a failed pull-up. If page 3 fails, pageNo returns to 2, so the next
            // pull-up asks for 3 again.
            if(!isRefresh){
                pageNo--;
            }
            ToastUtil.showMessage(error.toString());

        }
    }

    class BreedLogListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            mListView.onRefreshComplete();
            Log.i("hh",response.toString());
            if(response.optInt("msgState")!=1){
                ToastUtil.showMessage(response.optString("msgContent"));
            }else {
                // The header is refilled from breedInfo on every page, not only on the first.
                BreedLogBean breedLogBean=JSON.parseObject(response.optString("returnValue"),BreedLogBean.class);
                ImageLoader.getInstance().displayImage(breedLogBean.getBreedInfo().getImg(),imgProduct, ImageLoaderUtils.getOptions());
                txtName.setText(breedLogBean.getBreedInfo().getBreedTitle());
                txtNum.setText("数量："+breedLogBean.getBreedInfo().getBreedCount());
                txtPrice.setText("价格："+breedLogBean.getBreedInfo().getBreedPrice());
                txtTime.setText("认养周期："+breedLogBean.getBreedInfo().getStartdate()+"-"+breedLogBean.getBreedInfo().getEnddate());
                if(isRefresh){
                    breedLogAdapter.setmListBeans(breedLogBean.getBreedList());
                }else {
                    // An empty page moves pageNo back, so if page 4 is empty the next pull-up asks
                    // for 4 again. The loop below then adds nothing.
                    if(breedLogBean.getBreedList().size()==0){
                        pageNo--;
                        ToastUtil.showMessage("没有更多内容");
                    }
                    for(int i=0;i<breedLogBean.getBreedList().size();i++){
                        // Appends into the adapter's own list in place. The notifyDataSetChanged
                        // call below is what redraws the rows.
                        breedLogAdapter.getmListBeans().add(breedLogBean.getBreedList().get(i));
                    }
                }
                breedLogAdapter.notifyDataSetChanged();
            }
        }
    }
}
