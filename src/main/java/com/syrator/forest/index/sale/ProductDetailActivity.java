/*
 * Shows one product's details, fetched by the ID passed in the launching intent, and lets the user
 * pick a sale combination, set a quantity and either add it to the shared cart or open the cart
 * screen. getProductDetail sends the request, and CallBack fills the views and then builds
 * BuyCarPopupWindow, because the popup reads the parsed mReturnValue and numTotal. Grid taps in
 * the popup fill selectList, calculate turns a full selection into price, stock, saleId and type
 * strings, and the confirm button reads them. The follow icon first asks the server for the
 * current state, then sends a toggle request.
 */
package com.syrator.forest.index.sale;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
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
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.syrator.forest.AppApplication;
import com.syrator.forest.R;
import com.syrator.forest.bean.ProductBean;
import com.syrator.forest.http.MallUtils;
import com.syrator.forest.shopcar.ShopCarActivity;
import com.syrator.forest.shopcar.bean.ShopCarBean;
import com.syrator.forest.testclass.PopGridAdapter;
import com.syrator.forest.util.API;
import com.syrator.forest.util.Helper;
import com.syrator.forest.util.HttpCallBack;
import com.syrator.forest.util.ImageLoaderUtils;
import com.syrator.forest.util.ToastUtil;
import com.syrator.forest.widgit.RushBuyCountDownTimerView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ProductDetailActivity extends AppCompatActivity implements View.OnClickListener {
    Intent i;
    Context mContext;
    TextView txtTitl, btnBuyCar, btnBuy, txtPriceTop, txtPriceBot, txtPriceNor,
            txtLeftNum, txtName, txtDescribe, txtUnit, txtRemind, txtSaleIll;
    ImageView imgBack, imgNotice, imgBg;
    ProductBean mReturnValue;
    RushBuyCountDownTimerView downTime, countDownTimerView;
    RelativeLayout relatProductComment, relatProductDetail, relatProductShop, relatBarParent;
    /**
     * Holds one chosen child per sale group, by the same index as getProductSale(); the popup
     * constructor appends one placeholder per group.
     */
    List<ProductBean.ReturnValueBean.ProductSaleBean.ChildrenBean> selectList = new ArrayList<>();
    MallUtils mallUtils = new MallUtils();
    /**
     * follow is 1 while the product is followed and 0 otherwise; numTotal starts as the product
     * stock and is replaced by the chosen combination's stock in calculate.
     */
    int follow = 0, numTotal;
    String ID;
    boolean choiceCom = false;
    /**
     * 0 means the popup was opened to add to the cart, 1 means buy now; the confirm button
     * branches on it.
     */
    int buyType = 0;
    BuyCarPopupWindow menuWindow;
    int price = 0;
    /**
     * Set only by calculate, to true when the full selection matches a price entry; the confirm
     * button refuses to go on while it is false.
     */
    boolean selectAll = false;
    String saleId = "";
    /**
     * strSelectType joins the chosen values with '+' and strTypeCar joins them with ','; both are
     * written by calculate and copied into the cart item.
     */
    String strSelectType = "", strTypeCar="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        mContext = this;
        i = getIntent();
        // getExtras() must be non-null and carry "ID", since the request URL and the follow calls
        // are built from it.
        ID = i.getExtras().getString("ID");
        // Views must be bound before the request goes out, because CallBack writes into them when
        // the response arrives.
        initView();
        getProductDetail();
    }

    private void initView() {
        relatBarParent = (RelativeLayout) findViewById(R.id.relat_bar_parent);
        relatBarParent.setBackgroundColor(getResources().getColor(R.color.transparent_middle));
        txtTitl = (TextView) findViewById(R.id.search);
        txtTitl.setText("商品详情");
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgNotice = (ImageView) findViewById(R.id.imag_notice);
        imgBack.setOnClickListener(this);
        imgNotice.setVisibility(View.VISIBLE);
        imgNotice.setImageResource(R.mipmap.btn_collect);
        imgNotice.setOnClickListener(this);
        countDownTimerView = (RushBuyCountDownTimerView) findViewById(R.id.buy_down_time);
        // The timer gets a fixed start value here but is only started in onResume, so start() runs
        // on every return to the foreground.
        countDownTimerView.setTime(1, 2, 50);
        relatProductComment = (RelativeLayout) findViewById(R.id.relat_product_comment);
        relatProductDetail = (RelativeLayout) findViewById(R.id.relat_product_detail);
        relatProductShop = (RelativeLayout) findViewById(R.id.relat_product_shop);
        relatProductComment.setOnClickListener(this);
        relatProductDetail.setOnClickListener(this);
        relatProductShop.setOnClickListener(this);
        // Same view id as countDownTimerView, so both fields refer to one widget.
        downTime = (RushBuyCountDownTimerView) findViewById(R.id.buy_down_time);
        imgBg = (ImageView) findViewById(R.id.img_product);
        txtPriceTop = (TextView) findViewById(R.id.txt_price_1);
        txtPriceBot = (TextView) findViewById(R.id.txt_price);
        txtPriceNor = (TextView) findViewById(R.id.txt_origin_price);
        txtLeftNum = (TextView) findViewById(R.id.txt_left_num);
        txtName = (TextView) findViewById(R.id.txt_product_name);
        txtDescribe = (TextView) findViewById(R.id.txt_describe);
        txtUnit = (TextView) findViewById(R.id.txt_product_size);
        txtRemind = (TextView) findViewById(R.id.txt_remind_content);
        txtSaleIll = (TextView) findViewById(R.id.txt_exception);
        // Draws the original price struck through, next to the presale price.
        txtPriceNor.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    protected void onResume() {
        super.onResume();
        countDownTimerView.start();
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.imag_notice:
                // Follow changes need a logged-in user; checkFollow then reads the current state
                // before toggling it.
                if (Helper.checkLogin(ProductDetailActivity.this)) {
                    checkFollow();
                }
                break;
            case R.id.relat_product_comment:
                Intent mIntent = new Intent(ProductDetailActivity.this, CommentDetailActivity.class);
                bundle = new Bundle();
                bundle.putString("ID", ID);
                // Sends an empty JSON array when the product has no comments, so the comment
                // screen always gets a parseable list.
                String str = "[]";
                // This and the shop case read mReturnValue, which exists only after CallBack has
                // parsed a successful response.
                if (mReturnValue.getReturnValue().getProductComment() != null) {
                    str = JSON.toJSONString(mReturnValue.getReturnValue().getProductComment());
                }
                Log.i("hh", str);
                bundle.putString("comment", str);
                mIntent.putExtras(bundle);
                startActivity(mIntent);
                break;
            case R.id.relat_product_shop:
                Intent shopDetial = new Intent(ProductDetailActivity.this, ShopDetailActivity.class);
                bundle = new Bundle();
                bundle.putString("shop", JSON.toJSONString(mReturnValue.getReturnValue().getShop()));
                shopDetial.putExtras(bundle);
                startActivity(shopDetial);
                break;
            case R.id.relat_product_detail:
                break;
        }
    }

    /**
     * 获取商品详情
     */
    void getProductDetail() {
        // The product ID is appended to the detail endpoint; the result goes to CallBack on
        // success or failure.
        mallUtils.productDetail(API.MALL_PRODUCT_DETAIL + ID, mContext, new CallBack());
    }

    class CallBack implements HttpCallBack {
        @Override
        public void onResponseSuccess(JSONObject response) {
            Log.i("hh", response.toString());
            // Any msgState other than 1 is shown to the user and nothing is parsed, so the views
            // and popup stay as they were.
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
                return;
            }
            // The whole response, including the status fields, is parsed into ProductBean; the
            // same object is read later by the popup, calculate and the click handlers.
            mReturnValue = JSON.parseObject(response.toString(), ProductBean.class);
            ProductBean.ReturnValueBean returnValueBean = mReturnValue.getReturnValue();
            //显示商品首图
            if (mReturnValue.getReturnValue().getProductImg() != null &&
                    mReturnValue.getReturnValue().getProductImg().size() > 0) {
                ImageLoader.getInstance().displayImage(mReturnValue.getReturnValue().getProductImg().
                        get(0), imgBg, ImageLoaderUtils.getOptions());
            }
            //初始化价格和详情
            txtUnit.setText(returnValueBean.getProductDetail().getUnit());
            txtPriceTop.setText(returnValueBean.getProductDetail().getPresaleprice());
            txtPriceBot.setText("￥" + returnValueBean.getProductDetail().getPresaleprice());
            txtPriceNor.setText("原价￥" + returnValueBean.getProductDetail().getPrice());
            String stock = returnValueBean.getProductDetail().getStock();
            // A missing stock counts as 0, so the popup's add button cannot go above it; for
            // example, null gives numTotal 0 and the text shows 0 before the unit.
            if (stock == null) {
                stock = "0";
            }
            numTotal = Integer.valueOf(stock);
            txtLeftNum.setText("剩余" + stock + returnValueBean.getProductDetail().getUnit());
            txtName.setText(returnValueBean.getProductDetail().getName());
            txtDescribe.setText(returnValueBean.getProductDetail().getSummary());
            txtRemind.setText(returnValueBean.getProductDetail().getInfo());
            txtSaleIll.setText(returnValueBean.getProductDetail().getSaleinfo());

            //初始化布局
            menuWindow = new BuyCarPopupWindow(ProductDetailActivity.this);
            // Elevation exists only from Lollipop on; older versions get a drop-shadow drawable
            // instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                menuWindow.setElevation(16.0f);
                menuWindow.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.spinner_drawable));
            } else {
                menuWindow.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.drop_down_shadow));
            }
            menuWindow.setFocusable(true);
            menuWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            // These calls run after the constructor, so WRAP_CONTENT replaces the height the
            // constructor set from the display width.
            menuWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

            btnBuyCar = (TextView) findViewById(R.id.btn_add_buy_car);
            btnBuyCar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both buttons open the same popup; only buyType differs, and the confirm
                    // handler reads it. The window is dimmed to 0.2 while the popup shows.
                    buyType = 0;
                    menuWindow.getBackground().setAlpha(0);
                    menuWindow.showAtLocation((View) findViewById(R.id.line_buy), Gravity.BOTTOM, 0, 0);
                    backgroundAlpha(0.2f);
                }
            });
            btnBuy = (TextView) findViewById(R.id.btn_buy_immediately);
            btnBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buyType = 1;
                    menuWindow.getBackground().setAlpha(0);
                    menuWindow.showAtLocation((View) findViewById(R.id.line_buy), Gravity.BOTTOM, 0, 0);
                    backgroundAlpha(0.2f);
                }
            });

            menuWindow.setOutsideTouchable(true);
            // Dismissing the popup, by tapping outside, the cancel icon or after adding to the
            // cart, restores full window opacity.
            menuWindow.setOnDismissListener(new poponDismissListener());
        }

        @Override
        public void onResponseFailed(VolleyError error) {
            ToastUtil.showMessage(error.toString());
        }
    }

    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        // 在dismiss中恢复透明度
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /**
     * Bottom sheet with one grid per sale group, a quantity stepper and a confirm button; it reads
     * and writes the activity's fields directly, so it is only valid after a successful detail
     * response.
     */
    class BuyCarPopupWindow extends PopupWindow {
        private View mMenuView;
        LinearLayout lineType;
        /**
         * Quantity shown in txtProductNum; it starts at 1 and the confirm handler reads the
         * quantity from that text.
         */
        int num = 1;
        TextView txtPrice, txtLeftNum, txtSelect, txtBtnConfirm, txtProductNum;
        ImageView imgCancel, imgAdd, imgReduce;
        ImgListener myListtener = new ImgListener();


        public BuyCarPopupWindow(Activity context) {
            super(context);
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setHeight((int) (Helper.getDisplayWidth() * 0.6));
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mMenuView = inflater.inflate(R.layout.add_buy_car, null, false);
            setContentView(mMenuView);

            txtLeftNum = (TextView) mMenuView.findViewById(R.id.txt_left_num);
            txtPrice = (TextView) mMenuView.findViewById(R.id.txt_price);
            txtSelect = (TextView) mMenuView.findViewById(R.id.txt_select);
            txtBtnConfirm = (TextView) mMenuView.findViewById(R.id.btn_buy_immediately);
            txtLeftNum.setText("剩余" + numTotal + "件");
            lineType = (LinearLayout) mMenuView.findViewById(R.id.line_type);
            lineType.removeAllViews();
            // len is captured once so the grid click handlers check exactly this many selectList
            // slots.
            int len = mReturnValue.getReturnValue().getProductSale().size();
            for (int i = 0; i < mReturnValue.getReturnValue().getProductSale().size(); i++) {
                ProductBean.ReturnValueBean.ProductSaleBean.ChildrenBean childrenBean =
                        new ProductBean.ReturnValueBean.ProductSaleBean.ChildrenBean();
                // Each group gets a placeholder slot, so selectList.set(pos, ...) in the click
                // handler has an index to replace.
                selectList.add(childrenBean);
                View view = inflater.inflate(R.layout.sale_type_item, lineType, false);
                GridView gridType = (GridView) view.findViewById(R.id.grid_type);
                TextView txtTypeName = (TextView) view.findViewById(R.id.txt_type_name);
                txtTypeName.setText(mReturnValue.getReturnValue().getProductSale().get(i).getSellKey());
                final PopGridAdapter popGridAdapterType = new PopGridAdapter(ProductDetailActivity.this, R.layout.pop_grid_choice_item);
                popGridAdapterType.setmProductBeansType(
                        mReturnValue.getReturnValue().getProductSale().get(i).getChildren());
                gridType.setAdapter(popGridAdapterType);
                final int pos = i;
                gridType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // pos is the group index and position is the child within that group;
                        // replacing the slot keeps one choice per group.
                        selectList.set(pos, popGridAdapterType.getmProductBeansType().get(position));
                        choiceCom = true;
                        // The selection is complete only if every group's slot has a non-null,
                        // non-empty value; calculate runs only then, so price and stock change
                        // only after a full selection.
                        for (int j = 0; j < len; j++) {
                            if (selectList.get(j).getValue() == null ||
                                    selectList.get(j).getValue().equals("")) {
                                choiceCom = false;
                                break;
                            }
                        }
                        if (choiceCom) {
                            calculate();
                        }
                        // Builds the shown summary from every slot that has a value, for example
                        // "Red" and "L" give "Red+L+", trimmed to "Red+L".
                        String strSelect = "";
                        for (int j = 0; j < selectList.size(); j++) {
                            if (selectList.get(j).getValue() != null) {
                                strSelect += selectList.get(j).getValue() + "+";
                            }
                        }
                        txtSelect.setText(strSelect.substring(0, strSelect.length() - 1));
                        // Marks the tapped cell as chosen and redraws the grid so the highlight
                        // moves.
                        popGridAdapterType.currentChoice = position;
                        popGridAdapterType.notifyDataSetChanged();
                    }
                });
                lineType.addView(view);
            }

            txtProductNum = (TextView) mMenuView.findViewById(R.id.txt_num);
            imgCancel = (ImageView) mMenuView.findViewById(R.id.img_cancel);
            imgAdd = (ImageView) mMenuView.findViewById(R.id.img_add);
            imgReduce = (ImageView) mMenuView.findViewById(R.id.img_reduce);
            imgCancel.setOnClickListener(myListtener);
            imgAdd.setOnClickListener(myListtener);
            imgReduce.setOnClickListener(myListtener);

            txtBtnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // selectAll becomes true only when calculate found a price entry for the full
                    // selection.
                    if (!selectAll) {
                        ToastUtil.showMessage("请选择产品种类");
                        return;
                    }
                    if (buyType == 0) {
                        ShopCarBean shopCarBean = new ShopCarBean();
                        shopCarBean.setName(mReturnValue.getReturnValue().getShop().getName());
                        shopCarBean.setShopId(mReturnValue.getReturnValue().getShop().getShopId());
                        ShopCarBean.ProductBean productBean = new ShopCarBean.ProductBean();
                        // price, numTotal, saleId and the type strings all come from the last
                        // calculate call for the current selection.
                        productBean.setPrice(price);
                        productBean.setMax(numTotal);
                        productBean.setNum(Integer.valueOf(txtProductNum.getText().toString()));
                        productBean.setName(mReturnValue.getReturnValue().getProductDetail().getName());
                        productBean.setImg(mReturnValue.getReturnValue().getProductImg().get(0));
                        productBean.setStrProductType(strSelectType);
                        productBean.setProductId(ID);
                        productBean.setStrProductTypeCar(strTypeCar);
                        productBean.setSaleId(saleId);
                        productBean.setCategoryId(mReturnValue.getReturnValue().getProductDetail().getCategoryId());
                        shopCarBean.getProductBeanList().add(productBean);
                        boolean isOk = false;
                        // The cart groups items by shop: an item joins an existing entry with the
                        // same shopId, otherwise the new shop entry carrying it is appended.
                        // Adding the same product twice adds a second item rather than raising a
                        // count.
                        for (int i = 0; i < AppApplication.shopCarBeans.size(); i++) {
                            Log.i("hh", AppApplication.shopCarBeans.get(i).getShopId()+"    "+shopCarBean.getShopId());
                            if (AppApplication.shopCarBeans.get(i).getShopId().equals(shopCarBean.getShopId())) {
                                AppApplication.shopCarBeans.get(i).getProductBeanList().add(productBean);
                                isOk = true;
                                break;
                            }
                        }
                        if (!isOk) {
                            AppApplication.shopCarBeans.add(shopCarBean);
                        }
                        dismiss();
                    } else {
                        // Buy-now opens the cart screen without adding the current selection to
                        // the cart.
                        Intent mIntent = new Intent(mContext, ShopCarActivity.class);
                        startActivity(mIntent);
                    }
                }
            });
        }

        /**
         * Also refreshes the stock line, because calculate sets numTotal to the chosen
         * combination's stock just before calling this.
         */
        public void setPrice(String price, String strType) {
            txtLeftNum.setText("剩余" + numTotal + "件");
            if (txtPrice != null) {
                txtPrice.setText(price);
            }
            if (txtSelect != null) {
                txtSelect.setText("已选：" + strType);
            }
        }

        class ImgListener implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.img_cancel:
                        dismiss();
                        break;
                    case R.id.img_add:
                        // The quantity cannot exceed numTotal; with numTotal 5 and num 5, a tap
                        // shows a toast and leaves 5.
                        if (num >= numTotal) {
                            ToastUtil.showMessage("已是最大数量");
                            return;
                        }
                        num++;
                        txtProductNum.setText("" + num);
                        break;
                    case R.id.img_reduce:
                        // The quantity floors at 0, so decreasing from 0 keeps it at 0.
                        num--;
                        if (num < 0) {
                            num = 0;
                        }
                        txtProductNum.setText("" + num);
                        break;
                }
            }
        }
    }

    /**
     * 关注
     */
    void follow() {
        // Type "0" and tableid ID name this product; the server's answer goes to FollowCallBack,
        // which flips follow based on its value before the call.
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("type", "0");
        paramMap.put("tableid", ID);
        mallUtils.follow(API.ATTENTION_ADD, mContext, paramMap, new FollowCallBack());
    }

    /**
     * 查询是否关注
     */
    void checkFollow() {
        // Same parameters as follow(), sent to the search endpoint; CheckFollowCallBack sets
        // follow from the answer and then calls follow().
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("type", "0");
        paramMap.put("tableid", ID);
        mallUtils.follow(API.ATTENTION_SEARCH, mContext, paramMap, new CheckFollowCallBack());
    }

    class FollowCallBack implements HttpCallBack {

        @Override
        public void onResponseSuccess(JSONObject response) {
            Log.i("hh", response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
                return;
            }
            // A returnValue of 0 means the toggle did not take effect; follow is kept, and the
            // message depends on whether a follow or an unfollow was attempted.
            if (response.optInt("returnValue") == 0) {
                if (follow == 0) {
                    ToastUtil.showMessage("关注失败");
                } else {
                    ToastUtil.showMessage("取消关注失败");
                }
                return;
            }
            // On success follow flips between 0 and 1 and the icon changes with it.
            if (follow == 0) {
                ToastUtil.showMessage("关注成功");
                imgNotice.setImageResource(R.mipmap.icon_follow_yes);
                follow = 1;
            } else {
                ToastUtil.showMessage("取消关注成功");
                imgNotice.setImageResource(R.mipmap.btn_collect);
                follow = 0;
            }
        }

        @Override
        public void onResponseFailed(VolleyError error) {
            ToastUtil.showMessage(error.toString());
        }
    }

    class CheckFollowCallBack implements HttpCallBack {

        @Override
        public void onResponseSuccess(JSONObject response) {
            Log.i("hh", response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                // returnValue 1 means already followed, so follow becomes 1 and the next follow()
                // call is treated as an unfollow; the icon set here is replaced again by
                // FollowCallBack on success.
                if (response.optInt("returnValue") == 1) {
                    follow = 1;
                    imgNotice.setImageResource(R.mipmap.btn_collect);
                } else {
                    follow = 0;
                    imgNotice.setImageResource(R.mipmap.icon_follow_yes);
                }
                // The toggle is sent only after the current state is known, so follow always
                // matches the server before FollowCallBack flips it.
                follow();
            }
        }

        @Override
        public void onResponseFailed(VolleyError error) {
            ToastUtil.showMessage(error.toString());
        }
    }

    public void backgroundAlpha(float bgAlpha) {
        // Sets the whole activity window's alpha; 0.2 dims it behind the popup, and 1 restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    //根据所选规格计算价格和库存
    boolean calculate() {
        // selecNum starts at the current numTotal, so if no price entry matches, the stock stays
        // as it was and selectAll becomes false.
        String strPrice = "￥", strSelect = "";
        int selecNum = numTotal;
        boolean find = false;
        // A price entry matches when each of its first selectList.size() dictionaryIds equals the
        // dictionaryId of some chosen child, in any order; for example, chosen ids {a, b} match an
        // entry with ids [b, a]. Each entry must have at least that many ids.
        for (int i = 0; i < mReturnValue.getReturnValue().getProductSalePrice().size(); i++) {
            boolean isEqual = true;
            for (int j = 0; j < selectList.size(); j++) {
                String strOr = mReturnValue.getReturnValue().getProductSalePrice().get(i).getDictionaryIds().get(j);
                isEqual = false;
                for (int k = 0; k < selectList.size(); k++) {
                    if (selectList.get(k).getDictionaryId().equals(strOr)) {
                        isEqual = true;
                        break;
                    }
                }
                if (!isEqual) {
                    break;
                }
                // find is set only after the last id of this entry has been matched, and the outer
                // loop stops at the first match.
                if (j == selectList.size() - 1) {
                    find = true;
                }
            }
            if (find) {
                saleId = mReturnValue.getReturnValue().getProductSalePrice().get(i).getSaleId();
                // The entry's price and number must be integer strings, since Integer.valueOf
                // parses them into price and the new stock.
                price = Integer.valueOf(mReturnValue.getReturnValue().getProductSalePrice().get(i).getPrice());
                strPrice += price;
                selecNum = Integer.valueOf(mReturnValue.getReturnValue().getProductSalePrice().get(i).getNumber());
                break;
            }
        }
        // Reset first so values from an earlier selection do not remain in the cart type string.
        strTypeCar="";
        for (int j = 0; j < selectList.size(); j++) {
            if (selectList.get(j).getValue() != null) {
                strSelect += selectList.get(j).getValue() + "+";
                strTypeCar += selectList.get(j).getValue() +",";
            }
        }
        // The matched combination's stock becomes the stepper's limit and the stock shown in the
        // popup.
        numTotal = selecNum;
        // Both strings drop their trailing separator, for example "Red,L," becomes "Red,L".
        strTypeCar = strTypeCar.substring(0, strTypeCar.length()-1);
        strSelectType = strSelect.substring(0, strSelect.length()-1);
        menuWindow.setPrice(strPrice, strSelect.substring(0, strSelect.length() - 1));
        selectAll = find;
        return find;
    }
}
