/*
 * Shows a paged, pull-to-refresh list of comments for the item whose ID and request url arrive as
 * Intent extras, and lets the user post a new comment. Both pull gestures feed one request path:
 * getData sends pageNo, and CallBack either replaces the adapter's list or appends to it according
 * to isRefresh. pageNo, isRefresh and mContext are inherited state shared by the listeners and
 * callbacks, so a gesture sets them before calling getData. initView must bind the views before
 * the first getData in onCreate, because the callback works on the list view.
 */
package com.syrator.forestqd.index.eathoteltravel;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrator.forestqd.R;
import com.syrator.forestqd.http.CollectUtils;
import com.syrator.forest.index.adapter.eathoteltravel.EatHotelAdapter;
import com.syrator.forestqd.index.bean.ReturnValueBean;
import com.syrator.forestqd.index.bean.eathoteltravel.EatHotelCommentListBean;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.HttpCallBack;
import com.syrator.forestqd.util.MyBaseActivity;
import com.syrator.forestqd.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class EatHotelCommentActivity extends MyBaseActivity implements View.OnClickListener{
	Intent i;
	String ID;
	TextView txtTitl;
	ImageView imgBack;
	PullToRefreshListView pullToRefreshListView;
	EatHotelAdapter eatHotelAdapter;
//底部评论layout
	RelativeLayout relatBarParent;
	LinearLayout lineCommentView;
	TextView txtSend;
	EditText edComment;
	String url;

	CollectUtils collectUtils=new CollectUtils();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_detail);
		mContext=this;
		i=getIntent();
		Bundle bundles=i.getExtras();
		// ID is sent as shopid when loading and as crowfundingId when posting; url selects the
		// endpoint that getComment reads the list from.
		ID=bundles.getString("ID");
		url=bundles.getString("url");
		initView();
		getData();
	}

	private void initView(){
		txtTitl= (TextView) findViewById(R.id.txt_title);
		txtTitl.setText("评论详情");
		imgBack= (ImageView) findViewById(R.id.img_back);
		imgBack.setOnClickListener(this);

		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.list_view);
		pullToRefreshListView.setOverScrollMode(View.OVER_SCROLL_NEVER);//去除滑到顶部的阴影
		// BOTH enables the pull-down and pull-up gestures handled below, and scrolling stays
		// allowed while a load is in flight.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshListView.setScrollingWhileRefreshingEnabled(true);
		eatHotelAdapter=new EatHotelAdapter(this,R.layout.comment_item);
		pullToRefreshListView.setAdapter(eatHotelAdapter);

		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down restarts at page 1 and marks the reply as a replacement for the whole
				// list.
				isRefresh=true;
				pageNo=1;
				getData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				isRefresh=false;
				// pageNo is advanced before the request; the callbacks step it back when the page
				// comes back empty or the request fails, so the next pull-up asks for the same
				// page again.
				pageNo++;
				getData();
			}
		});

		//底部评论
		lineCommentView= (LinearLayout) findViewById(R.id.comment_view);
		edComment = (EditText) findViewById(R.id.edt_comment);
		txtSend = (TextView) findViewById(R.id.submit);
		txtSend.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.img_back:
				finish();
				break;
			case R.id.submit:
				sendComment();
				break;
			default:
				break;
		}
	}

	private void getData() {
		// The same query as the detail screens' one-comment preview, a page at a time: pageNo is
		// the page the pull gestures chose, and shopid the shop (or spot) the comments belong to.
		HashMap<String, String> paramMap = new HashMap<>();
		paramMap.put("pageNo", String.valueOf(pageNo));
		paramMap.put("pageSize", "10");
		paramMap.put("shopid", ID);
		paramMap.put("queryType", "0");
			collectUtils.getComment(url, EatHotelCommentActivity.this, paramMap, new CallBack());
	}

	class CallBack implements HttpCallBack {

		@Override
		public void onResponseSuccess(JSONObject response) {
			// Stops the refresh indicator first, whatever msgState says.
			pullToRefreshListView.onRefreshComplete();
			Log.i("hh", response.toString());
			// Any msgState other than 1 shows msgContent and leaves the list unchanged.
			if (response.optInt("msgState") != 1) {
				ToastUtil.showMessage(response.optString("msgContent"));
			} else {
				ReturnValueBean<EatHotelCommentListBean> mReturnValue=JSON.parseObject(response.toString(),new TypeReference<ReturnValueBean<EatHotelCommentListBean>>(){});
				if (isRefresh){
					eatHotelAdapter.setmListBeans(mReturnValue.getReturnValue());
				}else {
					// Example: with pages 1 to 3 shown, a pull-up asks for page 4; if it returns
					// no rows, pageNo drops back to 3 and the user is told there is nothing more.
					if (mReturnValue.getReturnValue().size()==0) {
						pageNo--;
						ToastUtil.showMessage("没有更多内容");
					}
					// Appends in the order received to the adapter's own list;
					// notifyDataSetChanged below then redraws it.
					for (int i=0;i<mReturnValue.getReturnValue().size();i++){
						eatHotelAdapter.getmListBeans().add(mReturnValue.getReturnValue().get(i));
					}
				}
				eatHotelAdapter.notifyDataSetChanged();
			}


		}

		@Override
		public void onResponseFailed(VolleyError error) {
			pullToRefreshListView.onRefreshComplete();
			// Only a load-more moved pageNo forward, so only that case is undone; a failed
			// pull-down keeps pageNo at 1.
			if (!isRefresh) {
				pageNo--;
			}
			ToastUtil.showMessage(error.toString());
		}
	}

	/**
	 * Posts the EditText text as it stands. The field is not cleared and the list is not reloaded
	 * afterwards, so a new comment appears only after a later pull-down.
	 */
	private void sendComment(){
		HashMap<String,String> paramMap=new HashMap<>();
		paramMap.put("crowfundingId", ID);
		paramMap.put("context", edComment.getText().toString());
			// mContext is this activity, assigned in onCreate.
			collectUtils.sendComment(API.COLLECT_COMMENT_ADD,mContext,paramMap,commentCallBack);
	}

	//发送评论回调
	HttpCallBack commentCallBack=new HttpCallBack() {
			@Override
			public void onResponseSuccess(JSONObject response) {
				Log.i("hh", response.toString());
				if (response.optInt("msgState") != 1) {
					ToastUtil.showMessage(response.optString("msgContent"));
				} else {
					ToastUtil.showMessage("发表评论成功");
				}

			}

			@Override
			public void onResponseFailed(VolleyError error) {
				ToastUtil.showMessage(error.toString());
			}
		};
}
