/*
 * Loads and shows one restaurant's details. onCreate reads the restaurant ID from the launching
 * intent's "ID" extra and binds the views in initView. getRestaurantDetail then sends the ID as
 * shopid through TravelEatHotelUtils with a CallBack. On success the callback parses the reply
 * into a FoodDetailBean, fills the text views and background image, and adds up to four
 * recommended-dish items to a row; on a refused request or a failure it shows a toast. initView
 * must run before the request, because the callback writes into the views it binds.
 */
package com.syrator.forest.index.restaurant;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.syrator.forest.R;
import com.syrator.forest.http.TravelEatHotelUtils;
import com.syrator.forest.index.bean.ReturnValueBean;
import com.syrator.forest.index.bean.eathoteltravel.FoodDetailBean;
import com.syrator.forest.util.API;
import com.syrator.forest.util.Helper;
import com.syrator.forest.util.HttpCallBack;
import com.syrator.forest.util.ImageLoaderUtils;
import com.syrator.forest.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

import org.json.JSONObject;

public class RestaurantActivity extends AppCompatActivity implements View.OnClickListener {
    String ID;
    Intent i;
    Context mContext;
    ImageView imgBack, imgLike, imgShare, imgBg, imgHead;
    Button btnRederve;
    TextView txtTitle, txtOpenMore, txtAdd, txtRemind, txtAddress, txtPhone, txtFoodType, txtOpenTime, txtShopName, txtShopComment, txtPrice;
    LinearLayout lineMore, lineRecommand;
    TravelEatHotelUtils travelEatHotelUtils = new TravelEatHotelUtils();
    /**
     * Set by CallBack from the first entry of a successful reply; it stays null until then.
     */
    FoodDetailBean foodDetailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurant);

        mContext = this;
        i = getIntent();
        ID = i.getExtras().getString("ID");

        initView();

        getRestaurantDetail();
    }

    private void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText("餐馆详情");
        imgLike = (ImageView) findViewById(R.id.img_like);
        imgShare = (ImageView) findViewById(R.id.img_share);
        txtOpenMore = (TextView) findViewById(R.id.txt_open_more);
        lineMore = (LinearLayout) findViewById(R.id.line_more);
        txtOpenMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon is picked from the state before the toggle. A hidden section gets the
                // close icon because it is about to expand, and a shown section gets the open
                // icon.
                Drawable drawable;
                if (lineMore.getVisibility() == View.GONE)
                    drawable = getResources().getDrawable(R.mipmap.icon_close_more);
                else
                    drawable = getResources().getDrawable(R.mipmap.icon_open_more);
                // setCompoundDrawables draws a drawable only within its bounds, so the bounds are
                // set to the drawable's minimum size first; without this the icon would not
                // appear.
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
        lineRecommand = (LinearLayout) findViewById(R.id.line_img);
        // Clears any children the layout declares for the recommendation row, so only items added
        // by the callback remain.
        lineRecommand.removeAllViews();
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
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_reserve: {
                // Opens the reservation screen with no extras, so it does not receive the
                // restaurant ID.
                Intent mIntent = new Intent(this, ReserveRestaurantActivity.class);
                startActivity(mIntent);
                break;
            }
        }
    }

    /**
     * Handles the detail request's reply. As an inner class it writes directly into this
     * activity's views and foodDetailBean.
     */
    class CallBack implements HttpCallBack {

        @Override
        public void onResponseSuccess(JSONObject response) {

            Log.i("hh", response.toString());

            // A msgState other than 1 is treated as an error, and that includes a missing field,
            // which optInt reads as 0. In that case msgContent is shown as a toast and the reply
            // is not parsed.
            if (response.optInt("msgState") != 1)
                ToastUtil.showMessage(response.optString("msgContent"));
            else {
                // The anonymous TypeReference subclass keeps the generic argument, so fastjson
                // builds FoodDetailBean objects inside the wrapper; only the first entry of the
                // returned value is displayed.
                ReturnValueBean<FoodDetailBean> mReturnValue = JSON.parseObject(response.toString(), new TypeReference<ReturnValueBean<FoodDetailBean>>() {
                });
                foodDetailBean = mReturnValue.getReturnValue().get(0);
                ImageLoader.getInstance().displayImage(foodDetailBean.getImg(), imgBg, ImageLoaderUtils.getOptions());
                txtAddress.setText(foodDetailBean.getEntitydetail());
                txtPhone.setText(foodDetailBean.getEntityphone());
                txtFoodType.setText(foodDetailBean.getFoodtype());
                txtOpenTime.setText(foodDetailBean.getOpentime());
                txtShopName.setText(foodDetailBean.getName());
                txtShopComment.setText(foodDetailBean.getCommentNum());
                txtPrice.setText(foodDetailBean.getMinprice());
                int num;
                // Each recommendation item gets a quarter of the display width after 12dp is taken
                // off. For example, with a width of 1080 and dp2px(12) returning 36, integer
                // division gives (1080 - 36) / 4 = 261.
                int tabWidth = (Helper.getDisplayWidth() - Helper.dp2px(12)) / 4;
                // At most four dishes are shown, matching the quarter-width items. A list of 6
                // shows 4, a list of 2 shows 2, and an empty list shows none.
                if (foodDetailBean.getCateList().size() < 4)
                    num = foodDetailBean.getCateList().size();
                else
                    num = 4;
                for (int i = 0; i < num; i++) {
                    // Inflating against the row without attaching gives the root layout params
                    // suited to the row. The item is attached by addView only after it is sized
                    // and filled.
                    View view = LayoutInflater.from(mContext).inflate(R.layout.recommand_cook_item, lineRecommand, false);
                    LinearLayout myViewPar = (LinearLayout) view.findViewById(R.id.line_parent);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) myViewPar.getLayoutParams();
                    // Replaces the item's width with the computed quarter so that four items share
                    // the row evenly.
                    params.width = tabWidth;
                    myViewPar.setLayoutParams(params);
                    ImageView img = (ImageView) view.findViewById(R.id.img_head);
                    TextView txtName = (TextView) view.findViewById(R.id.txt_name);
                    txtName.setText(foodDetailBean.getCateList().get(i).getCateName());
                    ImageLoader.getInstance().displayImage(foodDetailBean.getCateList().get(i).getCateImg(),img,ImageLoaderUtils.getOptions());
                    lineRecommand.addView(view);
                }
            }
        }

        @Override
        public void onResponseFailed(VolleyError error) {
            // Failures show the Volley error's string form as a toast, and the views keep their
            // layout defaults.
            ToastUtil.showMessage(error.toString());
        }
    }

    void getRestaurantDetail() {
        HashMap<String, String> paramMap = new HashMap<>();
        // Concatenating with an empty string sends a null ID as the text "null" instead of leaving
        // the parameter out.
        paramMap.put("shopid", "" + ID);
        Log.i("hh", ID);
        // Each call creates a fresh CallBack, and its success path appends to the recommendation
        // row without clearing it, so repeated calls would add items next to the earlier ones.
        travelEatHotelUtils.getHotelDetail(API.RESTAURANT_DETAIL, mContext, paramMap, new CallBack());
    }
}
