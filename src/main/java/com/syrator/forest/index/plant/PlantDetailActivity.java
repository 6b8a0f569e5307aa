/*
 * Shows the detail page for one plant item, picked by the "ID" string extra. On create it binds
 * the views and sends a Volley JSON request for that ID. When the server reports success, it fills
 * the price, stock, description, shop and first-comment views from the parsed bean. A loading
 * dialog is shown while the request runs and is dismissed by the success listener, the error
 * listener and onDestroy. A bottom popup lets the user choose a quantity; opening it dims the
 * window, and its dismiss listener restores full opacity.
 */
package com.syrator.forest.index.plant;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.syrator.forest.AppApplication;
import com.syrator.forest.R;
import com.syrator.forest.index.bean.plantdetail.CommentBean;
import com.syrator.forest.index.bean.plantdetail.PlantDescribeBean;
import com.syrator.forest.index.bean.plantdetail.PlantDetailBean;
import com.syrator.forest.index.sale.CommentDetailActivity;
import com.syrator.forest.index.sale.ShopDetailActivity;
import com.syrator.forest.util.API;
import com.syrator.forest.util.DialogHelper;
import com.syrator.forest.util.Helper;
import com.syrator.forest.util.ImageLoaderUtils;
import com.syrator.forest.util.StringUtil;
import com.syrator.forest.util.ToastUtil;
import com.syrator.forest.util.VolleyUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

/**
 * Acts as the click listener for the back icon and for the comment and shop panels, which initView
 * registers.
 */
public class PlantDetailActivity extends AppCompatActivity implements View.OnClickListener
{
    TextView txtTitl;

    ImageView imgBack;
    ImageView imgNotice;

    RelativeLayout relatBarParent;
    TextView txtPriceBot;   // 底部该植物的价格
    TextView txtPriceTop;   // 顶部滑近的实时价格
    TextView txtLeftNum;    // 剩余多少件
    RelativeLayout relatProductDetail;  // 商品的信息
    TextView txtProdName;   // 产品名字
    TextView txtProdDescribe;   // 简短描述
    TextView txtProdTime;       // 生长周期
    TextView txtRemind;     // 温馨提示的信息
    TextView txtBuyill;     // 购买说明的信息

    ImageView imgProduct;

    RelativeLayout relatProductComment;  // 该商品的评论部分

    ImageView imgHead;      // 评论人的头像
    TextView txtName;       // 评论人的名字
    TextView txtLevel;      // 评论的等级
    TextView txtCommentTime;        // 评论的时间
    TextView txtCommentCon;

    RelativeLayout relatProductShop;
    ImageView imgShop;
    TextView txtShopName;

    TextView txtShopType;   // 注册类型
    TextView txtShopAuth;   // 认证的信息
    TextView txtShopAddress;    // 公司地址

    TextView btnBuyCar;

    /**
     * Holds the last parsed server response; it is assigned only when msgState is 1.
     */
    PlantDetailBean mReturnValue;
    Context mContext;

    Intent i;
    /**
     * Appended as-is to the request URL and passed on unchanged to the comment screen.
     */
    String ID;      // 植物详情界面的ID
    Dialog mDialog; // 加载框的提示

    /**
     * Created once in onCreate and shared by the buy button handler and the dismiss listener.
     */
    BuyCarPopupWindow menuWindow;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plant_detail);
        mContext = this;
        // Built here but not shown; getData hands it to DialogHelper to display while loading.
        mDialog = new AlertDialog.Builder(mContext).create();

        i = getIntent();
        // Callers must start this activity with an "ID" string extra, since Intent.getExtras()
        // returns null when no extras were put.
        ID = i.getExtras().getString("ID");

        // initView runs before getData so that every view the response listener fills is already
        // bound.
        initView();
        getData();

        //自定义控件
        menuWindow = new BuyCarPopupWindow(this);

        //设置弹出窗体的背景
        if (Build.VERSION.SDK_INT >= 21)   // Build.VERSION_CODES.LOLLIPOP
        {
            // setElevation exists only from API 21, so older devices get a different background
            // drawable instead.
            menuWindow.setElevation(16);
            menuWindow.setBackgroundDrawable(ContextCompat.getDrawable(this,R.drawable.spinner_drawable));
        }
        else
        {
            menuWindow.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.drop_down_shadow));
        }
        menuWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        menuWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        btnBuyCar = (TextView) findViewById(R.id.btn_add_buy_car);
        btnBuyCar.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Makes the popup's own background fully transparent each time before it is shown.
                menuWindow.getBackground().setAlpha(0);
                // Anchors to the line_buy view, whose window token showAtLocation needs, and
                // slides in at the bottom edge.
                menuWindow.showAtLocation((View) findViewById(R.id.line_buy), Gravity.BOTTOM, 0, 0);
                // Dims the activity behind the popup; poponDismissListener sets it back to 1.
                backgroundAlpha(0.2f);
            }
        });

        // 设置弹出窗体外部可点击
        menuWindow.setOutsideTouchable(true);

        // Restores the window alpha whether the popup closes through the cancel icon or through a
        // touch outside it.
        menuWindow.setOnDismissListener(new poponDismissListener());
    }

    private void initView()
    {
        relatBarParent = (RelativeLayout) findViewById(R.id.relat_bar_parent);

        // 设置标题栏的透明度
        relatBarParent.setBackgroundColor(getResources().getColor(R.color.transparent_middle));
        // The view with id search is reused here as the page title.
        txtTitl = (TextView) findViewById(R.id.search);
        txtTitl.setText("认领详情");
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgNotice = (ImageView) findViewById(R.id.imag_notice);
        imgBack.setOnClickListener(this);
        imgNotice.setVisibility(View.GONE);  // 不显示

        txtPriceBot = (TextView) findViewById(R.id.txt_price);
        txtPriceTop = (TextView) findViewById(R.id.txt_price_1);
        txtLeftNum = (TextView) findViewById(R.id.txt_left_num);
        txtProdName = (TextView) findViewById(R.id.txt_product_name);
        txtProdDescribe = (TextView) findViewById(R.id.txt_prod_describe);
        txtProdTime = (TextView) findViewById(R.id.txt_product_size);
        txtRemind = (TextView) findViewById(R.id.txt_remind_content);
        txtBuyill = (TextView) findViewById(R.id.txt_sale_illustrate);
        imgProduct = (ImageView) findViewById(R.id.img_product);

        imgHead = (ImageView) findViewById(R.id.imag_head);
        txtName = (TextView) findViewById(R.id.txt_name);
        txtLevel = (TextView) findViewById(R.id.txt_level);
        // The view keeps the comment time; the response listener writes createtime into it.
        txtCommentTime = (TextView) findViewById(R.id.txt_local);// 评论的时间和地址
        txtCommentCon = (TextView) findViewById(R.id.txt_comment_content);

        imgShop = (ImageView) findViewById(R.id.img_shop);
        txtShopName = (TextView) findViewById(R.id.txt_title);
        txtShopType = (TextView) findViewById(R.id.txt_topic);
        txtShopAuth = (TextView) findViewById(R.id.txt_see);
        txtShopAddress = (TextView) findViewById(R.id.txt_adress);

        relatProductComment = (RelativeLayout) findViewById(R.id.relat_product_comment);   //  商品的评论
        relatProductShop = (RelativeLayout) findViewById(R.id.relat_product_shop);        // 商品的店铺

        // These two panels, plus the back icon, route their clicks to this activity's onClick.
        relatProductComment.setOnClickListener(this);

        relatProductShop.setOnClickListener(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onDestroy()
    {
        // Cancels every request tagged with this activity in getData, so no listener runs against
        // destroyed views.
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);
        // Dismisses the loading dialog in case the activity is destroyed while the request is
        // still pending.
        DialogHelper.dismissDialog(mDialog);
        super.onDestroy();
    }

    @Override
    public void onClick(View v)
    {
        // Dispatches on the clicked view's id.
        switch (v.getId())
        {
            case R.id.relat_product_comment:   // 商品的评论
                Intent mIntent = new Intent(this, CommentDetailActivity.class);
                Bundle bundle = new Bundle();
                // Uses the same "ID" key that this activity reads from its own intent.
                bundle.putString("ID", ID);
                mIntent.putExtras(bundle);
                startActivity(mIntent);
                break;

            case R.id.img_back:  // 返回上一个界面
                finish();
                break;

            case R.id.relat_product_detail:  // 商品的详情界面,这里直接关闭当前界面
                finish();
                break;
            case R.id.relat_product_shop:    // 商品所属的公司详情界面
                Intent sIntent = new Intent(this, ShopDetailActivity.class);
                break;
        }
    }

    /**
     * Sets the alpha of the whole activity window, where 1 is opaque and 0.2 is the dimmed state.
     * The change applies only once the attributes are written back with setAttributes.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0 - 1.0
        getWindow().setAttributes(lp);
    }

    /**
     * 自定义popupwindow
     */
    class BuyCarPopupWindow extends PopupWindow
    {
        private View mMenuView;
        /**
         * Inflates add_buy_car with no parent, so the caller sets the window size afterwards in
         * onCreate.
         */
        public BuyCarPopupWindow(Activity context) {
            super(context);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mMenuView = inflater.inflate(R.layout.add_buy_car, null);

            this.setContentView(mMenuView);

            txtProductNum = (TextView) mMenuView.findViewById(R.id.txt_num);
            imgCancel = (ImageView) mMenuView.findViewById(R.id.img_cancel);
            imgAdd = (ImageView) mMenuView.findViewById(R.id.img_add);
            imgReduce = (ImageView) mMenuView.findViewById(R.id.img_reduce);

            imgCancel.setOnClickListener(myListtener);
            imgAdd.setOnClickListener(myListtener);
            imgReduce.setOnClickListener(myListtener);
        }

        /**
         * Field initializers run after super() returns and before the rest of the constructor
         * body, so this listener exists when the constructor registers it.
         */
        ImgListener myListtener = new ImgListener();

        /**
         * Quantity shown in txt_num; it starts at 1, stops at 0 at the bottom and has no upper
         * limit here.
         */
        int num = 1;

        ImageView imgCancel;    // 关闭的图片控件
        ImageView imgReduce;
        ImageView imgAdd;
        TextView  txtProductNum;
        GridView  gridType;
        GridView  gridSize;

        class ImgListener implements View.OnClickListener {
            @Override
            public void onClick(View v)
            {
                switch (v.getId())
                {
                    case R.id.img_cancel:  // 隐藏该popupwindow
                        dismiss();
                        break;
                    case R.id.img_reduce:   // 减号
                        // Example: starting from 1, two minus taps give 0 and then stay at 0.
                        num --;
                        if(num < 0)
                            num = 0;
                        // The int is turned into a String because setText(int) would treat the
                        // number as a resource id.
                        txtProductNum.setText(""+num);
                        break;

                    case R.id.img_add: // 加号
                        num ++;
                        txtProductNum.setText(""+num);
                        break;
                    default:
                        break;
                }
            }

        }
    }

    class poponDismissListener implements PopupWindow.OnDismissListener
    {

        @Override
        public void onDismiss() {
            // Returns the activity window to full opacity after the popup closes.
            backgroundAlpha(1f);
        }

    }

    /**
     *
     * 获取服务器端的数据
     */
    public void getData()
    {
        // Builds "FOREST_BREED_DETAIL?ID=<ID>", trims it and passes it through preUrl. A null body
        // makes Volley send the request as a GET.
        JsonObjectRequest request = new JsonObjectRequest(StringUtil.preUrl((API.FOREST_BREED_DETAIL + "?ID=" + ID).trim()), null, new PlantDetailListener(), new MyErrorListener());
        DialogHelper.showRoundProcessDialog(mContext, mDialog);
        // The tag lets onDestroy cancel this request through cancelAll(this).
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    class PlantDetailListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            // The dialog is dismissed first so it closes whether the server reports success or
            // failure.
            DialogHelper.dismissDialog(mDialog);
            Log.i("hh", response.toString());
            // optInt returns 0 when msgState is absent, so a missing field counts as failure and
            // msgContent is shown.
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                // fastjson maps the whole response into the bean; the breed object supplies both
                // the product fields and the shop fields.
                mReturnValue = JSON.parseObject(response.toString(), PlantDetailBean.class);

                PlantDescribeBean plantDescribeBean = mReturnValue.getReturnValue().getBreed();

                // The bottom price goes through Helper.getPriceFormat, while the top price shows
                // the raw string.
                txtPriceBot.setText(Helper.getPriceFormat(plantDescribeBean.getPrice()));
                txtPriceTop.setText(plantDescribeBean.getPrice());
                // Example: a stock of 5 displays as "认购剩余5份".
                txtLeftNum.setText("认购剩余"+plantDescribeBean.getStock()+"份");
                txtProdName.setText(plantDescribeBean.getTitle());     // 产品的名字
                txtProdDescribe.setText(plantDescribeBean.getDis());   // 产品的简短描述
                // Example: a cycle of 30 displays as "30天".
                txtProdTime.setText(plantDescribeBean.getCycle()+"天");        // 产品的周期
                txtRemind.setText(plantDescribeBean.getTips());    // 提醒的信息
                txtBuyill.setText(plantDescribeBean.getBuytips()); // 购买说明
                // 设置产品和店铺的图片
                ImageLoader.getInstance().displayImage(plantDescribeBean.getImg(), imgProduct, ImageLoaderUtils.getOptions());
                ImageLoader.getInstance().displayImage(plantDescribeBean.getLogo(), imgShop, ImageLoaderUtils.getOptions());
                txtShopName.setText(plantDescribeBean.getName());
                txtShopType.setText(plantDescribeBean.getRegisttype());
                txtShopAddress.setText(plantDescribeBean.getInfo());

                // 这里把评论的内容设置为第一个评论
                if (mReturnValue.getReturnValue().getComment().size() != 0) // 说明该植物存在评论
                {
                    CommentBean commentBean = mReturnValue.getReturnValue().getComment().get(0);
                    txtName.setText(commentBean.getNickname());
                    txtLevel.setText(commentBean.getLevel());
                    txtCommentTime.setText(commentBean.getCreatetime());
                    txtCommentCon.setText(commentBean.getContext()); // 设置评论的内容
                }

            }
        }
    }

    class MyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Closes the loading dialog and shows the Volley error text as a toast.
            DialogHelper.dismissDialog(mDialog);
            ToastUtil.showMessage(error.toString());
        }
    }
}
