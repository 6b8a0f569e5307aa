/*
 * Shows the detail page of one adoptable plant item, identified by the "ID" extra, and drives the
 * purchase flow from it. onCreate binds the views and fires a Volley JSON request; the success
 * listener parses the reply into mReturnValue, fills the product, comment and shop sections, and
 * only then builds the BuyCarPopupWindow, because that popup reads mReturnValue and numTotal. In
 * the popup the user picks one profit option, any number of services and a quantity; confirming
 * packs these into orderIntent for PlantOrderActivity. A user who is not logged in goes through
 * LoginActivity first, and onActivityResult resumes the order.
 */
package com.syrator.forestqd.index.plant;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.Login.LoginActivity;
import com.syrator.forestqd.R;
import com.syrator.forestqd.WebViewActivity;
import com.syrator.forestqd.index.bean.plantdetail.PlantDetailBean;
import com.syrator.forestqd.index.bean.plantdetail.PlantInfoBean;
import com.syrator.forestqd.index.sale.CommentDetailActivity;
import com.syrator.forestqd.index.sale.ShopDetailActivity;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.DialogHelper;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

/**
 * Each click in the header and in the comment and detail sections comes to onClick below, because
 * initView registers the activity itself as their listener; the popup and the buy button use their
 * own listeners.
 */
public class PlantDetailActivity extends AppCompatActivity implements View.OnClickListener {
    TextView txtPriceBot, txtUnit, txtPriceTop, txtLeftNum, txtProdName, txtProdDescribe, txtProdTime, txtRemind, txtBuyill;
    TextView txtName, txtLevel, txtCommentTime, txtCommentCon;
    TextView txtShopName, txtShopType, txtShopAuth, txtShopAddress;
    TextView txtDetail;
    ImageView imgProduct, imgNotice, imgHead, imgShop, imgBack;
    RelativeLayout relatBarParent, relatProductDetail, relatProductComment, relatProductShop;
    Context mContext;
    Dialog mDialog;
    BuyCarPopupWindow menuWindow;
    TextView btnBuyCar, txtTitl;
    /**
     * Stays null until a successful response arrives, so every use of it, including the popup
     * constructor, runs only from the success path.
     */
    PlantDetailBean mReturnValue;
    /**
     * Built on confirm before the login check, so that onActivityResult can still start it once
     * login returns with request code 5.
     */
    Intent orderIntent;
    /**
     * Reused for every confirm; each key is written again, so a second confirm replaces the first
     * one's values.
     */
    Bundle orderBundle = new Bundle();
    /**
     * Remaining stock parsed from the response; it caps the popup quantity and stays 0 if the
     * stock string is null or empty.
     */
    int numTotal;
    /**
     * Profit price and summed service price; priceSer is rebuilt from scratch on each service
     * click.
     */
    float price = 0, priceSer = 0;
    boolean selectAll = false;
    String saleId = "";
    /**
     * strSelectType and strSelectSer are kept apart so either grid can rebuild the shared
     * selection label without losing the other's part.
     */
    String ID, strSelectType = "", strSelectSer = "", strTypeCar = "";
    Intent i;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plant_detail);
        mContext = this;
        mDialog = new AlertDialog.Builder(mContext).create();
        i = getIntent();
        // The launching intent must carry an extras bundle, otherwise getExtras() returns null and
        // this line throws before any view is bound.
        ID = i.getExtras().getString("ID");
        initView();
        getData();
    }

    /**
     * Only binds views and listeners; the text stays as the layout defines it until getData's
     * response fills it in.
     */
    private void initView() {
        relatBarParent = (RelativeLayout) findViewById(R.id.relat_bar_parent);
        txtTitl = (TextView) findViewById(R.id.search);
        txtTitl.setText("认养详情");
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgNotice = (ImageView) findViewById(R.id.imag_notice);
        imgBack.setOnClickListener(this);
        imgNotice.setVisibility(View.GONE);
        //productDetail
        txtPriceBot = (TextView) findViewById(R.id.txt_price);
        txtUnit = (TextView) findViewById(R.id.txt_unit);
        txtPriceTop = (TextView) findViewById(R.id.txt_price_1);
        txtLeftNum = (TextView) findViewById(R.id.txt_left_num);
        txtProdName = (TextView) findViewById(R.id.txt_product_name);
        txtProdDescribe = (TextView) findViewById(R.id.txt_prod_describe);
        txtProdTime = (TextView) findViewById(R.id.txt_product_size);
        txtRemind = (TextView) findViewById(R.id.txt_remind_content);
        txtBuyill = (TextView) findViewById(R.id.txt_sale_illustrate);
        imgProduct = (ImageView) findViewById(R.id.img_product);
        //productComment
        imgHead = (ImageView) findViewById(R.id.imag_head);
        txtName = (TextView) findViewById(R.id.txt_name);
        txtLevel = (TextView) findViewById(R.id.txt_level);
        txtCommentTime = (TextView) findViewById(R.id.txt_local);
        txtCommentCon = (TextView) findViewById(R.id.txt_comment_content);
        //productShop
        imgShop = (ImageView) findViewById(R.id.img_shop);
        txtShopName = (TextView) findViewById(R.id.txt_title);
        txtShopType = (TextView) findViewById(R.id.txt_topic);
        txtShopAuth = (TextView) findViewById(R.id.txt_see);
        txtShopAddress = (TextView) findViewById(R.id.txt_adress);
        relatProductComment = (RelativeLayout) findViewById(R.id.relat_product_comment);
        relatProductShop = (RelativeLayout) findViewById(R.id.relat_product_shop);
        relatProductComment.setOnClickListener(this);
        relatProductShop.setOnClickListener(this);
        txtDetail = (TextView) findViewById(R.id.txt_detail);
        txtDetail.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id.
        switch (v.getId()) {
            case R.id.relat_product_detail:
                finish();
                break;
            case R.id.relat_product_comment:
                Intent mIntent = new Intent(this, CommentDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("ID", this.ID);
                mIntent.putExtras(bundle);
                startActivity(mIntent);
                break;
            case R.id.relat_product_shop:
                Intent skipIntent = new Intent(this, ShopDetailActivity.class);
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.txt_detail:
                Intent detailI = new Intent(this, WebViewActivity.class);
                // The web page address is the COLLECT endpoint with this item's ID appended,
                // handed to WebViewActivity as the "url" extra.
                String detailUrl = API.COLLECT + this.ID;
                Log.i("hh",detailUrl);
                if (detailUrl != null && !detailUrl.equals("")) {
                    detailI.putExtra("url", detailUrl);
                    startActivity(detailI);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the order screen, so a successful order closes this page; request 5 is
        // login, and a successful login starts the order prepared before it.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                finish();
            } else if (requestCode == 5) {
                startActivityForResult(orderIntent, 1);
            }
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changing the window's alpha dims the whole activity behind the popup; 1f restores full
        // opacity.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    public void getData() {
        // The item ID goes in as a query parameter, and the result is trimmed before
        // StringUtil.preUrl post-processes it.
        String url = API.FOREST_BREED_DETAIL + "?ID=" + this.ID;
        url = url.trim();
        url = StringUtil.preUrl(url);
        JsonObjectRequest req = new JsonObjectRequest(url, null, new PlantDetailListener(), new MyErrorListener());
        // The progress dialog shows before the request is queued; both listeners dismiss it, so it
        // closes whether the call succeeds or fails.
        DialogHelper.showRoundProcessDialog(mContext, mDialog);
        // Tagging with the activity lets requests for this screen be matched by tag in the shared
        // queue.
        req.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(req);
    }

    /**
     * On a network or parse failure the dialog closes and the VolleyError text is shown as a
     * toast; no view is filled and no popup is built.
     */
    class MyErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            DialogHelper.dismissDialog(mDialog);
            ToastUtil.showMessage(error.toString());
        }
    }

    class PlantDetailListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            DialogHelper.dismissDialog(mDialog);
            Log.i("hh", response.toString());
            // Only msgState 1 counts as success; a missing field gives 0 from optInt, so the
            // server's msgContent is shown instead.
            int msgState = response.optInt("msgState");
            if (msgState != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                mReturnValue = JSON.parseObject(response.toString(), PlantDetailBean.class);
                PlantInfoBean.BreedBean plantDescribeBean = mReturnValue.getReturnValue().getBreed();
                // isfullpay 1 shows the full price, and any other value shows the deposit; the
                // popup and the confirm handler follow the same rule.
                if (plantDescribeBean.getIsfullpay() == 1) {
                    txtPriceTop.setText(plantDescribeBean.getPrice());
                } else {
                    txtPriceTop.setText(plantDescribeBean.getDeposit());
                }
                // numTotal is set only when stock is non-empty, so the popup's add button is
                // capped at whatever this parse gives.
                if (plantDescribeBean.getStock() != null && plantDescribeBean.getStock().length() > 0) {
                    numTotal = Integer.valueOf(plantDescribeBean.getStock());
                    txtLeftNum.setText("认购剩余" + plantDescribeBean.getStock() + "份");
                }
                txtUnit.setText("元/" + plantDescribeBean.getBreedcompany());
                txtProdName.setText(plantDescribeBean.getTitle());
                txtProdDescribe.setText(plantDescribeBean.getDis());
                txtProdTime.setText(plantDescribeBean.getCycle() + "天");
                txtRemind.setText(plantDescribeBean.getTips());
                txtBuyill.setText(plantDescribeBean.getBuytips());
                ImageLoader.getInstance().displayImage(plantDescribeBean.getImg(), imgProduct, ImageLoaderUtils.getOptions());
                ImageLoader.getInstance().displayImage(plantDescribeBean.getLogo(), imgShop, ImageLoaderUtils.getOptions());
                txtShopName.setText(plantDescribeBean.getName());
                // Registration type "2" is labelled as a company and any other non-null value as a
                // person; null leaves the layout's text.
                if (plantDescribeBean.getRegisttype() != null) {
                    if (plantDescribeBean.getRegisttype().equals("2")) {
                        txtShopType.setText("企业");
                    } else {
                        txtShopType.setText("个人");
                    }
                }
                txtShopAddress.setText(plantDescribeBean.getInfo());
                // Only the first comment in the list is previewed; an empty or null list leaves
                // the comment section unchanged.
                if (mReturnValue.getReturnValue().getComment() != null && mReturnValue.getReturnValue().getComment().size() > 0) {
                    PlantInfoBean.CommentBean commentBean = mReturnValue.getReturnValue().getComment().get(0);
                    txtName.setText(commentBean.getNickname());
                    txtLevel.setText(commentBean.getLevel());
                    txtCommentTime.setText(commentBean.getCreatetime());
                    txtCommentCon.setText(commentBean.getContext());
                }
                //popwindow
                menuWindow = new BuyCarPopupWindow(PlantDetailActivity.this);
                // Elevation exists only on API 21 and later, so older devices get a drawable with
                // a drawn shadow instead.
                if (Build.VERSION.SDK_INT >= 21) {
                    menuWindow.setElevation(16);
                    menuWindow.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.spinner_drawable));
                } else {
                    menuWindow.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.drop_down_shadow));
                }
                // These settings replace the width and height the popup's constructor chose, so
                // the popup wraps its content.
                menuWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
                menuWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
                menuWindow.setAnimationStyle(R.style.popWindow_animation);
                menuWindow.setOutsideTouchable(true);
                // Dismissing the popup in any way, by touching outside or by the cancel icon,
                // brings the window alpha back to 1.
                menuWindow.setOnDismissListener(new poponDismissListener());
                btnBuyCar = (TextView) findViewById(R.id.btn_add_buy_car);
                // The buy button is wired only after a successful response, so before that a tap
                // has no popup to show.
                btnBuyCar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("hh", "hhhhhhhhhhhhhhhhhhhhhhhhhh");
                        menuWindow.showAtLocation((View) PlantDetailActivity.this.findViewById(R.id.line_buy), Gravity.BOTTOM, 0, 0);
                        //设置屏幕透明
                        menuWindow.getBackground().setAlpha(0);
                        // The popup's own background is cleared first, and after 300 ms the window
                        // behind it dims to 0.2, but only if the popup is still showing, so a
                        // quick dismiss doesn't leave the screen dimmed.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (menuWindow.isShowing())
                                    backgroundAlpha(0.2f);
                            }
                        }, 300);
                    }
                });
            }
        }
    }

    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /**
     * Bottom sheet for choosing a profit option, services and quantity; it writes its choices into
     * the outer activity's fields so the confirm handler can read them.
     */
    class BuyCarPopupWindow extends PopupWindow {

        private View mMenuView;
        TextView txtLeftNum, txtPrice, txtPriceSer, txtSelect, txtBtnConfirm;
        TextView txtProductNum;
        ImageView imgCancel, imgProduct, imgAdd, imgReduce;
        /**
         * The quantity starts at 1. Reduce never lets it go below 1, and add stops once it reaches
         * numTotal.
         */
        int num = 1;
        ImgListener myListtener = new ImgListener();
        LinearLayout lineType;

        public BuyCarPopupWindow(Activity context) {
            super(context);
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // This initial height of 0.6 times the display width is replaced by WRAP_CONTENT once
            // the popup is set up in onResponse.
            this.setHeight((int) (Helper.getDisplayWidth() * 0.6));
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mMenuView = inflater.inflate(R.layout.add_buy_car, null, false);
            this.setContentView(mMenuView);
            txtLeftNum = (TextView) mMenuView.findViewById(R.id.txt_left_num);
            txtPrice = (TextView) mMenuView.findViewById(R.id.txt_price_profit);
            txtPriceSer = (TextView) mMenuView.findViewById(R.id.txt_price_ser);
            txtSelect = (TextView) mMenuView.findViewById(R.id.txt_select);
            txtBtnConfirm = (TextView) mMenuView.findViewById(R.id.btn_buy_immediately);
            imgProduct = (ImageView) mMenuView.findViewById(R.id.img_product);
            // Same rule as the page header: full price when isfullpay is 1, otherwise the deposit.
            if (mReturnValue.getReturnValue().getBreed().getIsfullpay() == 1) {
                txtPrice.setText(mReturnValue.getReturnValue().getBreed().getPrice());
            } else {
                txtPrice.setText(mReturnValue.getReturnValue().getBreed().getDeposit());
            }
            ImageLoader.getInstance().displayImage(mReturnValue.getReturnValue().getBreed().getImg(), imgProduct, ImageLoaderUtils.getOptions());
            // numTotal is read once here, so the label reflects stock as parsed at build time.
            txtLeftNum.setText("剩余" + numTotal + "件");
            lineType = (LinearLayout) mMenuView.findViewById(R.id.line_type);
            // The container is cleared before the profit and service sections are inflated into it
            // in that order.
            lineType.removeAllViews();
            //sale
            View view = inflater.inflate(R.layout.sale_type_item, lineType, false);
            GridView gridType = (GridView) view.findViewById(R.id.grid_type);
            ((TextView) view.findViewById(R.id.txt_type_name)).setText("预期收益");
            PlantProfitAdapter popGridAdapterProfit = new PlantProfitAdapter(PlantDetailActivity.this, R.layout.pop_grid_choice_item);
            popGridAdapterProfit.setProfitBeans(mReturnValue.getReturnValue().getProfit());
            gridType.setAdapter(popGridAdapterProfit);
            gridType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Single choice: the adapter keeps only the last tapped position, and
                    // notifyDataSetChanged redraws the highlight.
                    popGridAdapterProfit.currentChoice = position;
                    // The price string is parsed as a float; the confirm handler later sets price
                    // again from the breed data.
                    price = Float.valueOf(popGridAdapterProfit.getProfitBeans().get(position).getPrice());
                    strSelectType = popGridAdapterProfit.getProfitBeans().get(position).getTitle();
                    txtSelect.setText(strSelectType + "    " + strSelectSer);
                    popGridAdapterProfit.notifyDataSetChanged();
                }
            });
            lineType.addView(view);
            //ser
            View viewser = inflater.inflate(R.layout.sale_type_item, lineType, false);
            GridView gridTypeSer = (GridView) viewser.findViewById(R.id.grid_type);
            ((TextView) viewser.findViewById(R.id.txt_type_name)).setText("服务内容");
            PlantServiceAdapter popGridAdapterSer = new PlantServiceAdapter(PlantDetailActivity.this, R.layout.pop_grid_choice_item);
            popGridAdapterSer.setServiceBeans(mReturnValue.getReturnValue().getService());
            gridTypeSer.setAdapter(popGridAdapterSer);
            gridTypeSer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Services toggle independently, so tapping one again deselects it.
                    popGridAdapterSer.getServiceBeans().get(position).setIsSelect(!popGridAdapterSer.getServiceBeans().get(position).isSelect());
                    strSelectSer = "";
                    priceSer = 0;
                    // Totals are recomputed over every item rather than adjusted, so toggles can't
                    // drift; with selected prices "10" and "5.5", priceSer becomes 15.5 and each
                    // selected name is followed by a space.
                    for (int i = 0; i < popGridAdapterSer.getServiceBeans().size(); i++) {
                        if (popGridAdapterSer.getServiceBeans().get(i).isSelect()) {
                            strSelectSer += popGridAdapterSer.getServiceBeans().get(i).getName() + " ";
                            priceSer += Float.valueOf(popGridAdapterSer.getServiceBeans().get(i).getPrice());
                        }
                    }
                    // The float is concatenated directly, so 15.5 shows as "￥15.5" and 10 as
                    // "￥10.0".
                    txtPriceSer.setText("￥" + priceSer);
                    txtSelect.setText(strSelectType + "    " + strSelectSer);
                    popGridAdapterSer.notifyDataSetChanged();
                }
            });
            lineType.addView(viewser);
            txtProductNum = (TextView) mMenuView.findViewById(R.id.txt_num);
            imgCancel = (ImageView) mMenuView.findViewById(R.id.img_cancel);
            imgAdd = (ImageView) mMenuView.findViewById(R.id.img_add);
            imgReduce = (ImageView) mMenuView.findViewById(R.id.img_reduce);
            imgCancel.setOnClickListener(myListtener);
            imgAdd.setOnClickListener(myListtener);
            imgReduce.setOnClickListener(myListtener);
            //buy
            txtBtnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A currentChoice of -1 means no profit option was tapped, and a toast asks
                    // for one; services and quantity are optional.
                    if (popGridAdapterProfit.currentChoice == -1) {
                        ToastUtil.showMessage("请选择收益");
                    } else {
                        orderIntent = new Intent(PlantDetailActivity.this, PlantOrderActivity.class);
                        if (mReturnValue.getReturnValue().getBreed().getIsfullpay() == 1) {
                            // The price sent to the order is the breed's full price or deposit,
                            // replacing any value set by the profit grid click.
                            price = Float.valueOf(mReturnValue.getReturnValue().getBreed().getPrice());
                        } else {
                            price = Float.valueOf(mReturnValue.getReturnValue().getBreed().getDeposit());
                        }
                        // Every value goes in as a string; quantity is the popup's num, which
                        // starts at 1 even if the user never taps add.
                        orderBundle.putString("ID", ID);
                        orderBundle.putString("name", mReturnValue.getReturnValue().getBreed().getTitle());
                        orderBundle.putString("select", txtSelect.getText().toString());
                        orderBundle.putString("price", price + "");
                        orderBundle.putString("priceser", priceSer + "");
                        orderBundle.putString("quantity", num + "");
                        orderBundle.putString("img", mReturnValue.getReturnValue().getBreed().getImg());
                        orderBundle.putString("profitid", popGridAdapterProfit.getProfitBeans().get(popGridAdapterProfit.currentChoice).getID());
                        // Selected service IDs are joined with commas; with IDs 3 and 7 selected
                        // this builds "3,7," and the stored value becomes "3,7", while none
                        // selected stores "".
                        String serviceid = "";
                        for (int i = 0; i < popGridAdapterSer.getServiceBeans().size(); i++) {
                            if (popGridAdapterSer.getServiceBeans().get(i).isSelect())
                                serviceid += popGridAdapterSer.getServiceBeans().get(i).getID() + ",";
                        }
                        // drop the trailing comma, if any
                        orderBundle.putString("serviceid", serviceid.length() > 0 ? serviceid.substring(0, serviceid.length() - 1) : serviceid);
                        orderIntent.putExtras(orderBundle);
                        //判断登录
                        if (!AppApplication.isLogin) {
                            // A separate login intent is launched with request code 5, so
                            // onActivityResult can tell it from the order screen's code 1.
                            Intent i = new Intent();
                            i.setClass(mContext, LoginActivity.class);
                            startActivityForResult(i, 5);
                        } else {
                            startActivityForResult(orderIntent, 1);
                        }
                    }
                }
            });
        }

        /**
         * Refreshes the stock label and, when the views exist, the price and a selection label
         * with a "已选：" prefix.
         */
        public void setPrice(String price, String strType) {
            //设置数量
            txtLeftNum.setText("剩余" + numTotal + "件");
            if (txtPrice != null) {
                txtPrice.setText(price);
            }
            if (txtSelect != null) {
                txtSelect.setText("已选：" + strType);
            }
        }

        /**
         * One listener handles the cancel, add and reduce icons by switching on the view id.
         */
        class ImgListener implements View.OnClickListener {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.img_cancel:
                        // dismiss() also fires the dismiss listener, which brings the activity
                        // window back to full opacity.
                        dismiss();
                        break;
                    case R.id.img_add:
                        // With numTotal 3, taps raise num 1→2→3 and the next tap only shows the
                        // maximum toast; with numTotal 0, add never raises it.
                        if (num >= numTotal) {
                            ToastUtil.showMessage("已是最大数量");
                        } else {
                            num++;
                            txtProductNum.setText("" + num);
                        }
                        break;
                    case R.id.img_reduce:
                        // Decrementing first and then clamping means a tap at 1 leaves num at 1
                        // but still rewrites the label.
                        num--;
                        if (num < 1) {
                            num = 1;
                        }
                        txtProductNum.setText("" + num);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
