/*
 * Shows a list screen whose title and row-button target depend on the int extra orginal read in
 * onCreate: 1 gives the 旅游 title and opens SpotDetailActivity, 0 gives 美食 and RestaurantActivity,
 * and 2 gives 客栈 and HotelDetailActivity. The ID extra is kept in a field and handed unchanged to
 * whichever detail screen a row button opens. Tapping the body of a row only shows or hides that
 * row's detail section in place.
 */
package com.syrator.forestqd.index.eathoteltravel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.index.hotel.HotelDetailActivity;
import com.syrator.forestqd.index.restaurant.RestaurantActivity;
import com.syrator.forestqd.index.travel.SpotDetailActivity;
import com.syrator.forestqd.testclass.AdapterSeeEat;

public class EatHotelActivity extends AppCompatActivity implements View.OnClickListener{
	//传递过来的参数，用于判断打开的activity
	int parentId=1;
	TextView txtTitl;
	ImageView imgBack;
	ImageView imgNotice;
	ListView mListView;
	LinearLayout lineDetail;
	View currrentView=null;
	Intent i;
	String ID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_eat_hotel);

		i=getIntent();
		// getIntExtra falls back to 0, not to the field's initial 1, so an Intent without orginal
		// behaves as the 美食 case and its buttons open RestaurantActivity.
		parentId = i.getIntExtra("orginal",0);
		ID=i.getExtras().getString("ID");
		initView();
	}

	private void initView(){
		//显示Title部分
		txtTitl= (TextView) findViewById(R.id.search);
		// Any code other than 0, 1 or 2 leaves the title text untouched.
		if(parentId==1){
			txtTitl.setText("旅游");
		}else if(parentId==0){
			txtTitl.setText("美食");
		}else if (parentId==2){
			txtTitl.setText("客栈");
		}
		
		imgBack = (ImageView) findViewById(R.id.img_back);
		imgNotice = (ImageView) findViewById(R.id.imag_notice);
		imgBack.setOnClickListener(this);

		lineDetail = (LinearLayout) findViewById(R.id.line_detail);

		//ListView操作
		mListView = (ListView) findViewById(R.id.list_eat);
		AdapterSeeEat adapterSeeEat=new AdapterSeeEat(EatHotelActivity.this,R.layout.eat_hotel_item,5);
		// Row buttons report through MyListener, while taps on the row itself go to the item click
		// listener set below.
		adapterSeeEat.setMyBtnListener(new MyListener());
		mListView.setAdapter(adapterSeeEat);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

				//点击时切换当前项详情的显示
				if (view.findViewById(R.id.line_detail).getVisibility()==View.GONE) {
					view.findViewById(R.id.line_detail).setVisibility(View.VISIBLE);
				} else {
					view.findViewById(R.id.line_detail).setVisibility(View.GONE);
				}

			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.img_back:
				finish();
				break;
			default:
				break;

		}
	}

	class MyListener implements AdapterSeeEat.BtnListener{

		@Override
		public void onClick(int position, View view) {

			Intent mIntent=null;
			Bundle bundle=new Bundle();
			bundle.putString("ID", ID);
			// position is not read, so every row opens the same ID this screen received. The
			// outgoing orginal code differs from the incoming one: 1 stays 1, but 0 is sent as 2
			// and 2 is sent as 3.
			if (parentId==1) {
				mIntent=new Intent(EatHotelActivity.this,SpotDetailActivity.class);
				mIntent.putExtras(bundle);
				mIntent.putExtra("orginal", 1);

			} else if (parentId==0) {
				mIntent=new Intent(EatHotelActivity.this,RestaurantActivity.class);
				mIntent.putExtras(bundle);
				mIntent.putExtra("orginal", 2);
			} else if (parentId==2) {
				mIntent=new Intent(EatHotelActivity.this,HotelDetailActivity.class);
				mIntent.putExtras(bundle);
				mIntent.putExtra("orginal", 3);
			}
			startActivity(mIntent);
		}
	}
}
