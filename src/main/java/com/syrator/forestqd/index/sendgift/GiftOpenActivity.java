/*
 * Reads a JSON array of gifts from the "data" extra and shows the first gift's sender, product
 * name and image on a closed panel. Tapping the open icon reveals a second panel with two actions.
 * The asset action files every gift through a Volley request that carries the gifts' comma-joined
 * IDs. The receive action passes a single gift to ReGiftActivity as JSON; with several gifts it
 * files them first and sets isReGift, so the response listener then goes on to MyGiftActivity.
 */
package com.syrator.forestqd.index.sendgift;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.mine.MyGiftActivity;
import com.syrator.forestqd.mine.gift.GiftBean;
import com.syrator.forestqd.mine.gift.ReGiftActivity;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.HeaderCustomRequest;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.json.JSONObject;

public class GiftOpenActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView imgClose, imgOpen, imgAddAsset, imgRe, imgProduct;
    Context mContext;
    TextView txtSendName, txtProductName;
    RelativeLayout relat1, relat2;
    String ans;
    List<GiftBean> giftBeans;
    /**
     * Set to true only by the receive action when more than one gift is held; read by
     * AddAssetListener.
     */
    boolean isReGift = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gift_pop_layout);
        mContext = this;
        ans = getIntent().getStringExtra("data");
        // The list must hold at least one gift whose product list is non-empty, because initView
        // reads get(0).getProduct().get(0) without checks.
        giftBeans = JSON.parseArray(ans, GiftBean.class);
        initView();
    }

    private void initView() {
        relat1 = (RelativeLayout) findViewById(R.id.line_1);
        relat2 = (RelativeLayout) findViewById(R.id.line_2);
        // The screen starts with the closed panel visible and the opened panel hidden; the open
        // click swaps them.
        relat1.setVisibility(View.VISIBLE);
        relat2.setVisibility(View.GONE);
        imgClose = (ImageView) findViewById(R.id.img_close);
        imgOpen = (ImageView) findViewById(R.id.img_open);
        imgAddAsset = (ImageView) findViewById(R.id.img_put_asset);
        imgRe = (ImageView) findViewById(R.id.img_receive);
        imgProduct = (ImageView) findViewById(R.id.img_product);
        txtSendName = (TextView) findViewById(R.id.txt_send_name);
        txtProductName = (TextView) findViewById(R.id.txt_product_name);
        imgClose.setOnClickListener(this);
        imgOpen.setOnClickListener(this);
        imgAddAsset.setOnClickListener(this);
        imgRe.setOnClickListener(this);

        // Only the first product of the first gift is displayed, whatever the number of gifts.
        ImageLoader.getInstance().displayImage(giftBeans.get(0).getProduct().get(0).getImg(), imgProduct, ImageLoaderUtils.getOptions());
        if (giftBeans.size() == 1) {
            txtSendName.setText(giftBeans.get(0).getSenderName() + "赠送您的");
            txtProductName.setText(giftBeans.get(0).getProduct().get(0).getName());

        } else {
            txtSendName.setText(giftBeans.get(0).getSenderName() + "赠送您的");
            txtProductName.setText(giftBeans.get(0).getProduct().get(0).getName());

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                finish();
                break;
            case R.id.img_open:
                // Opening also hides the close icon, so the second panel offers only the asset and
                // receive actions.
                relat1.setVisibility(View.GONE);
                imgClose.setVisibility(View.GONE);
                relat2.setVisibility(View.VISIBLE);
                break;
            case R.id.img_put_asset:
                AddAsset();
                break;
            case R.id.img_receive:
                // With one gift, that gift is serialized back to JSON and handed to
                // ReGiftActivity. With several gifts, all of them are filed as assets first and
                // the flag routes the reply.
                if (giftBeans.size() == 1) {
                    Intent i = new Intent(mContext, ReGiftActivity.class);
                    i.putExtra("data", JSON.toJSONString(giftBeans.get(0)));
                    startActivity(i);
                    finish();
                } else {
                    isReGift = true;
                    AddAsset();

                }

                break;
        }
    }

    private void AddAsset() {
        // Builds "id1,id2,...,". For example, IDs 7 and 9 give "7,9," and the substring below
        // trims this to "7,9". An empty list would make substring(0, -1) throw.
        String giftids = "";
        for (GiftBean giftBean : giftBeans) {
            giftids += (giftBean.getID() + ",");
        }
        giftids = giftids.substring(0, giftids.length() - 1);
        // The IDs travel as the giftids query parameter with a null body. The response goes to
        // AddAssetListener and failures go to MyErrorListener.
        HeaderCustomRequest request = new HeaderCustomRequest(StringUtil.preUrl((API.ADD_ASSET + "?giftids=" + giftids).trim()), null,
                new AddAssetListener(), new MyErrorListener());
        // Tagging with this activity groups the request so that Volley's cancelAll(tag) can drop
        // it.
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);

    }

    class AddAssetListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            Log.i("hh", this.toString() + response.toString());
            // Only msgState 1 counts as accepted; optInt yields 0 when the key is absent. Any
            // other state shows the server's msgContent and keeps the screen open.
            if (response.optInt("msgState") == 1) {
                // In the regift case MyGiftActivity is started and this screen finishes, yet the
                // returnValue check below still runs afterwards.
                if (isReGift) {
                    Intent i = new Intent(mContext, MyGiftActivity.class);
                    startActivity(i);
                    finish();
                }
                // A returnValue of 1 or more counts as success and closes the screen. A smaller
                // value leaves it open with the second message.
                if (response.optInt("returnValue") >= 1) {
                    ToastUtil.showMessage("放入资产成功");
                    finish();
                } else {
                    ToastUtil.showMessage("放入资产失败");
                }

            } else {
                ToastUtil.showMessage(response.optString("msgContent"));
            }


        }
    }

    class MyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // The Volley error's text is shown as is, and the screen stays open so the user can
            // retry.
            ToastUtil.showMessage(error.toString());
        }
    }
}
