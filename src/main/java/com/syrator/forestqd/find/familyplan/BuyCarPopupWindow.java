/*
 * Shows a popup sheet where the user picks one value per sale attribute and a quantity, then adds
 * the product to the shopping cart or the gift cart, or goes straight to checkout. The constructor
 * builds one TagFlowLayout row per attribute. Each tag click records the choice in selectList and
 * in the product's saleTypeSelects list, and once every row has a value it calls calculate().
 * calculate() finds the price entry whose dictionary ids match the chosen ones and updates price,
 * stock and labels through setPrice(). The plus and minus images keep num within 1..numTotal. The
 * action buttons call buyInfo(), which does nothing useful until calculate() has matched an entry;
 * then it either merges a ShopCarBean into the static carts on AppApplication or replaces a static
 * buy-now list and opens a submit screen.
 */
package com.syrator.forestqd.find.familyplan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.Login.LoginActivity;
import com.syrator.forestqd.R;
import com.syrator.forestqd.bean.ProductBean;
import com.syrator.forestqd.index.sendgift.SendSubmitActivity;
import com.syrator.forestqd.shopcar.SubmitOrderActivity;
import com.syrator.forestqd.shopcar.bean.ShopCarBean;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.syrator.forestqd.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

// 类型： 0 加入购物车 1： 立即购买 2：送朋友

/**
 * 功能：添加购物车
 */
public class BuyCarPopupWindow extends PopupWindow {

    /**
     * These buttons sit in lineSend, which is visible only when buyType is 2.
     */
    TextView txtBtnSendCar, txtBtnSend; // 加入赠送车
    LinearLayout lineSend;
    TextView txtLeftNum, txtName, txtPrice, txtSelect, txtBtnConfirm, txtProductNum;
    ImageView imgProduct, imgCancel, imgAdd, imgReduce;
    LinearLayout lineType;

    Activity mActivity;
    /**
     * Holds the chosen child for each sale attribute row, indexed like getProductSale();
     * calculate() reads its dictionary ids and values.
     */
    List<ProductBean.ReturnValueBean.ProductSaleBean.ChildrenBean> selectList = new ArrayList<ProductBean.ReturnValueBean.ProductSaleBean.ChildrenBean>();
    ProductBean mReturnValue;
    /**
     * After a tag click this is true only when every row's chosen value is non-null and non-empty;
     * it gates the call to calculate().
     */
    boolean choiceCom = false;
    /**
     * Set once by the constructor. buyInfo() branches on this field and reads its own argument
     * only inside type 2.
     */
    int buyType = 1;    // 默认是购买
    /**
     * Price of the last matched price entry; it keeps its old value when calculate() finds no
     * match.
     */
    float price = 0;
    /**
     * Set only by calculate(). It stays false until a tag click completes a match, so until then
     * buyInfo() only shows the choose-spec toast.
     */
    boolean selectAll = false;
    String saleId = "";
    /**
     * Chosen values joined with "+", e.g. "Red+XL"; strTypeCar joins the same values with ",",
     * e.g. "Red,XL".
     */
    String strSelectType = "";
    String strTypeCar = "";
    String strSaleType;
    /**
     * Stock limit: the product's stock at first, then the matched entry's number after
     * calculate().
     */
    int numTotal;
    /**
     * Quantity to buy. ImgListener keeps it within 1..numTotal, and buyInfo() multiplies it into
     * the total.
     */
    int num = 1;
    LayoutInflater inflater;
    ImgListener myListtener = new ImgListener();
    private View mMenuView;

    /**
     * Builds the sheet and one tag row per sale attribute. Each row starts with its first tag
     * selected, so selectList and getSaleTypeSelects() always have one entry per row, in the same
     * order as getProductSale(). buyType is one of the types above; 2 shows the send buttons.
     */
    @SuppressWarnings("deprecation")
    public BuyCarPopupWindow(final Activity context, ProductBean mReturnValue, int buyType) {
        super(context);
        this.mReturnValue = mReturnValue;
        this.buyType = buyType;
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // Height is 60% of the display width, e.g. 648 px on a 1080 px wide screen.
        this.setHeight((int) (Helper.getDisplayWidth() * 0.6));
        mActivity = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.add_buy_car, null, false);
        // 设置PopupWindow的View
        this.setContentView(mMenuView);
        lineSend = (LinearLayout) mMenuView.findViewById(R.id.line_send);
        txtBtnSendCar = (TextView) mMenuView.findViewById(R.id.add_send_car);
        txtBtnSend = (TextView) mMenuView.findViewById(R.id.send_immediately);
        txtLeftNum = (TextView) mMenuView.findViewById(R.id.txt_left_num);
        txtName = (TextView) mMenuView.findViewById(R.id.txt_name);
        txtPrice = (TextView) mMenuView.findViewById(R.id.txt_price_profit);
        txtSelect = (TextView) mMenuView.findViewById(R.id.txt_select);
        txtBtnConfirm = (TextView) mMenuView.findViewById(R.id.btn_buy_immediately);
        imgProduct = (ImageView) mMenuView.findViewById(R.id.img_product);
        // The header starts with the product's favorable price; calculate() replaces it after a
        // match.
        txtPrice.setText("¥" + mReturnValue.getReturnValue().getProductDetail().getFavorablePrice());
        txtName.setText(mReturnValue.getReturnValue().getProductDetail().getName());

        if (buyType == 2) {
            lineSend.setVisibility(View.VISIBLE);
            txtBtnConfirm.setVisibility(View.GONE);
        } else {
            lineSend.setVisibility(View.GONE);
            txtBtnConfirm.setVisibility(View.VISIBLE);
        }
        if (mReturnValue.getReturnValue().getProductImg() != null && mReturnValue.getReturnValue().getProductImg().size() > 0) {
            ImageLoader.getInstance().displayImage(mReturnValue.getReturnValue().getProductImg().get(0), imgProduct, ImageLoaderUtils.getOptions());
        }
        // Stock arrives as a string; a non-numeric value makes Integer.valueOf throw
        // NumberFormatException before the popup is built.
        numTotal = Integer.valueOf(mReturnValue.getReturnValue().getProductDetail().getStock());
        txtLeftNum.setText("剩余库存" + numTotal + "件");


        lineType = (LinearLayout) mMenuView.findViewById(R.id.line_type);
        // Clearing both lists keeps them at one entry per row, even when mReturnValue still holds
        // selections from an earlier popup for the same product.
        lineType.removeAllViews();
        final int len = mReturnValue.getReturnValue().getProductSale().size();
        mReturnValue.getReturnValue().getSaleTypeSelects().clear();
        selectList.clear();
        for (int i = 0; i < mReturnValue.getReturnValue().getProductSale().size(); i++) {
            final ProductBean.ReturnValueBean.ProductSaleBean.ChildrenBean childrenBean = new ProductBean.ReturnValueBean.ProductSaleBean.ChildrenBean();
            selectList.add(childrenBean);
            // Placeholder index 0 matches the tag that is preselected below.
            mReturnValue.getReturnValue().getSaleTypeSelects().add(0);

            View view = inflater.inflate(R.layout.sale_type_item, lineType, false);
            GridView gridType = (GridView) view.findViewById(R.id.grid_type);

            final TagFlowLayout mFlowLayout = (TagFlowLayout) view.findViewById(R.id.id_flowlayout);
            gridType.setVisibility(View.GONE);
            mFlowLayout.setVisibility(View.VISIBLE);

            TextView txtTypeName = (TextView) view.findViewById(R.id.txt_type_name);
            txtTypeName.setText(mReturnValue.getReturnValue().getProductSale().get(i).getSellKey());
            // Each child of this attribute becomes a tag that shows its value.
            final TagAdapter mTagAdapter = new TagAdapter<ProductBean.ReturnValueBean.ProductSaleBean.ChildrenBean>(mReturnValue.getReturnValue().getProductSale().get(i).getChildren()) {
                @Override
                public View getView(FlowLayout parent, int position, ProductBean.ReturnValueBean.ProductSaleBean.ChildrenBean s) {
                    TextView tv = (TextView) inflater.inflate(R.layout.product_type_tag, mFlowLayout, false);
                    tv.setText(s.getValue());
                    return tv;
                }
            };
            mFlowLayout.setAdapter(mTagAdapter);
            mTagAdapter.setSelectedList(0);

            // Stores the preselected first child, so selectList holds a real choice before any
            // click.
            selectList.set(i, (ProductBean.ReturnValueBean.ProductSaleBean.ChildrenBean) mTagAdapter.getItem(0));

            // Copies the row index for the listener, which writes into the same slot of both
            // lists.
            final int pos = i;
            mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    selectList.set(pos, (ProductBean.ReturnValueBean.ProductSaleBean.ChildrenBean) mTagAdapter.getItem(position));
                    mReturnValue.getReturnValue().getSaleTypeSelects().set(pos, position);
                    choiceCom = true;

                    // Checks all len rows: a single empty value skips calculate() and leaves the
                    // price and stock as they were.
                    for (int j = 0; j < len; j++) {
                        if (selectList.get(j).getValue() == null || selectList.get(j).getValue().equals("")) {
                            choiceCom = false;
                            break;
                        }
                    }
                    if (choiceCom) {
                        calculate();
                    }
                    // Rebuilds the label from every non-null value joined with "+", then drops the
                    // trailing "+".
                    String strSelect = "";
                    for (int j = 0; j < selectList.size(); j++) {
                        if (selectList.get(j).getValue() != null) {
                            strSelect += selectList.get(j).getValue() + "+";
                        }
                    }
                    txtSelect.setText(strSelect.substring(0, strSelect.length() - 1));
                    return false;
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
        // This button passes 2, but sendType is read only when buyType is 2, and in that case this
        // button is hidden, so the value never steers a branch.
        txtBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyInfo(2);
            }
        });
        // Send buttons: 0 adds the product to the gift cart, and 1 goes to gift checkout.
        txtBtnSendCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyInfo(0);
            }
        });
        txtBtnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyInfo(1);
            }
        });
    }

    /**
     * calculate() passes the "¥"-prefixed price and the "+"-joined values. The stock label is
     * refreshed too, because numTotal may have changed.
     */
    public void setPrice(String price, String strType) {
        txtLeftNum.setText("剩余库存" + numTotal + "件");
        if (txtPrice != null) {
            txtPrice.setText(price);
        }
        if (txtSelect != null) {
            txtSelect.setText("已选：" + strType);
        }
    }

    /**
     * Builds a ShopCarBean holding this one product and acts on buyType. Nothing happens unless
     * Helper.checkLogin passes, and it only toasts unless selectAll is true.
     */
    void buyInfo(int sendType) {
        if (Helper.checkLogin(mActivity)) {
            if (!selectAll) {
                ToastUtil.showMessage("产品请选择规格");
            } else {
                ShopCarBean shopCarBean = new ShopCarBean();
                shopCarBean.setName(mReturnValue.getReturnValue().getShop().getName());
                shopCarBean.setShopId(mReturnValue.getReturnValue().getShop().getShopId());
                ShopCarBean.ProductBean productBean = new ShopCarBean.ProductBean();
                // Hands the bean the row-aligned tag indices that the tag listener wrote.
                productBean.setSaleTypeSelects(mReturnValue.getReturnValue().getSaleTypeSelects());
                productBean.setPrice(price);
                productBean.setMax(numTotal);
                // Quantity is read from the label text, which ImgListener sets from num on every
                // change.
                productBean.setNum(Integer.valueOf(txtProductNum.getText().toString()));
                productBean.setName(mReturnValue.getReturnValue().getProductDetail().getName());
                // Uses the first product image when the product has one.
                if (mReturnValue.getReturnValue().getProductImg() != null && mReturnValue.getReturnValue().getProductImg().size() > 0) {
                    productBean.setImg(mReturnValue.getReturnValue().getProductImg().get(0));
                }
                productBean.setStrProductType(strSelectType);
                productBean.setProductId(mReturnValue.getReturnValue().getProductDetail().getProductId());
                productBean.setStrProductTypeCar(strTypeCar);
                productBean.setSaleId(saleId);
                productBean.setCategoryId(mReturnValue.getReturnValue().getProductDetail().getCategoryId());
                productBean.setPreSaleType(strSaleType);
                shopCarBean.getProductBeanList().add(productBean);
                // Cart: the product joins the existing group with the same shopId, or the new shop
                // group is appended when none matches, so one shop's products share a group.
                if (buyType == 0) {
                    ToastUtil.showMessage("成功加入购物车");
                    boolean isOk = false;
                    for (int i = 0; i < AppApplication.shopCarBeans.size(); i++) {
                        Log.i("hh", AppApplication.shopCarBeans.get(i).getShopId() + "    " + shopCarBean.getShopId());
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
                } else if (buyType == 1) {
                    // Buy now replaces the static buy list with this single shop group, so
                    // checkout sees only this product.
                    AppApplication.shopCarBeansBuy.clear();
                    AppApplication.shopCarBeansBuy.add(shopCarBean);
                    DecimalFormat decimalFormat = new DecimalFormat("0.00");
                    String p;
                    // The total is the deposit times num when strSaleType is "1", otherwise price
                    // times num, formatted with two decimals; e.g. price 12.5 and num 3 give
                    // "37.50".
                    if ("1".equals(strSaleType)) {
                        float parPrice = Float.valueOf(mReturnValue.getReturnValue().getProductDetail().getPresaledeposit());
                        p = decimalFormat.format(num * parPrice);
                    } else {
                        p = decimalFormat.format((price) * num);
                    }
                    AppApplication.totalPrice = p;
                    // When not logged in, this opens LoginActivity for a result with request code
                    // 5 instead of opening SubmitOrderActivity; the gift path uses 6.
                    if (!AppApplication.isLogin) {
                        Intent i = new Intent();
                        i.setClass(mActivity, LoginActivity.class);
                        mActivity.startActivityForResult(i, 5);
                    } else {
                        Intent mIntent = new Intent(mActivity, SubmitOrderActivity.class);
                        mIntent.putExtra("strSaleType", strSaleType);
                        mActivity.startActivity(mIntent);
                    }
                } else if (buyType == 2) {
                    // The gift flow mirrors the cart and buy-now branches above, using the send
                    // lists, request code 6 and SendSubmitActivity.
                    if (sendType == 0) {
                        ToastUtil.showMessage("成功加入赠送车");
                        boolean isOk = false;
                        for (int i = 0; i < AppApplication.getSendCarBeans().size(); i++) {
                            Log.i("hh", AppApplication.getSendCarBeans().get(i).getShopId() + "    " + shopCarBean.getShopId());
                            if (AppApplication.getSendCarBeans().get(i).getShopId().equals(shopCarBean.getShopId())) {
                                AppApplication.getSendCarBeans().get(i).getProductBeanList().add(productBean);
                                isOk = true;
                                break;
                            }
                        }
                        if (!isOk) {
                            AppApplication.getSendCarBeans().add(shopCarBean);
                        }
                        dismiss();
                    } else {
                        AppApplication.getSendCarBeansBuy().clear();
                        AppApplication.getSendCarBeansBuy().add(shopCarBean);
                        DecimalFormat decimalFormat = new DecimalFormat("0.00");
                        String p;
                        if ("1".equals(strSaleType)) {
                            float parPrice = Float.valueOf(mReturnValue.getReturnValue().getProductDetail().getPresaledeposit());
                            p = decimalFormat.format(num * parPrice);
                        } else {
                            p = decimalFormat.format((price) * num);
                        }
                        AppApplication.totalPrice = p;
                        if (!AppApplication.isLogin) {
                            Intent i = new Intent();
                            i.setClass(mActivity, LoginActivity.class);
                            mActivity.startActivityForResult(i, 6);
                        } else {
                            Intent mIntent = new Intent(mActivity, SendSubmitActivity.class);
                            mIntent.putExtra("strSaleType", strSaleType);
                            mActivity.startActivity(mIntent);
                        }
                    }

                }
            }
        }
    }

    /**
     * Finds the price entry that matches the chosen children and applies it. An entry matches when
     * each of its first selectList.size() dictionary ids equals the id of some chosen child, in
     * any order: chosen ids A and B match an entry listing B, A. The first match sets saleId,
     * price and numTotal. With no match those keep their old values and the price label shows only
     * "¥". Returns whether an entry matched and stores the same result in selectAll.
     */
    boolean calculate() {
        boolean find = false;
        String strPrice = "¥";
        String strSelect = "";
        int selecNum = numTotal;
        for (int i = 0; i < mReturnValue.getReturnValue().getProductSalePrice().size(); i++) {
            for (int j = 0; j < selectList.size(); j++) {
                String strOr = mReturnValue.getReturnValue().getProductSalePrice().get(i).getDictionaryIds().get(j);
                boolean isEqual = false;
                // Order-free check: the entry's j-th id only has to appear somewhere among the
                // chosen children.
                for (int k = 0; k < selectList.size(); k++) {
                    if (selectList.get(k).getDictionaryId().equals(strOr)) {
                        isEqual = true;
                        break;
                    }
                }
                if (!isEqual) {
                    find = false;
                    break;
                }
                // Reaching the last index means every id passed, since a miss breaks out of the
                // loop first.
                if (j == selectList.size() - 1) {
                    find = true;
                }
            }
            if (find) {
                saleId = mReturnValue.getReturnValue().getProductSalePrice().get(i).getSaleId();
                price = Float.valueOf(mReturnValue.getReturnValue().getProductSalePrice().get(i).getPrice());
                strPrice += Helper.getPriceFormatNo(price + "");
                selecNum = Integer.valueOf(mReturnValue.getReturnValue().getProductSalePrice().get(i).getNumber());
                break;
            }
        }
        for (int j = 0; j < selectList.size(); j++) {
            if (selectList.get(j).getValue() != null) {
                strSelect += selectList.get(j).getValue() + "+";
            }
        }
        numTotal = selecNum;
        // strTypeCar is reset and rebuilt with "," for the cart bean, while strSelect uses "+" for
        // display; both drop their trailing separator below.
        strTypeCar = "";
        for (int j = 0; j < selectList.size(); j++) {
            if (selectList.get(j).getValue() != null) {
                strTypeCar += selectList.get(j).getValue() + ",";
            }
        }
        strTypeCar = strTypeCar.substring(0, strTypeCar.length() - 1);
        strSelectType = strSelect.substring(0, strSelect.length() - 1);
        setPrice(strPrice, strSelectType);
        selectAll = find;
        return find;
    }

    /**
     * Handles the close, plus and minus images. Plus stops at numTotal with a toast and minus
     * floors at 1; e.g. with numTotal 3 and num 3, a plus tap only shows the toast.
     */
    class ImgListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_cancel:
                    dismiss();
                    break;
                case R.id.img_add:
                    if (num >= numTotal) {
                        ToastUtil.showMessage("已是最大数量");
                    } else {
                        num++;
                        txtProductNum.setText(num + "");
                    }
                    break;
                case R.id.img_reduce:
                    num--;
                    if (num < 1) {
                        num = 1;
                    }
                    txtProductNum.setText(num + "");
                    break;
            }
        }
    }

    /**
     * Puts the sum of the two cart sizes reported by AppApplication on the given badge. Above 99
     * it shows "99+"; at zero or below INVISIBLE hides the badge but keeps its space.
     */
    void setCarNum(TextView txt) {
        txt.setVisibility(View.VISIBLE);
        int num = AppApplication.getShopCarBeansSize() + AppApplication.getSendCarBeansSize();
        if (num > 99) {
            txt.setText("99+");
        } else if (num > 0) {
            txt.setText(num + "");
        } else {
            txt.setVisibility(View.INVISIBLE);
        }
    }
}
