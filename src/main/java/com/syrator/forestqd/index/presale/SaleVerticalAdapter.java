/*
 * Feeds a two-page pager with one product's detail screens, all built from a single ProductBean.
 * Page 0 shows the image gallery, the prices, a countdown for presale items, tag chips, the first
 * comment and the shop figures. Every other position gives page 1: trial text, the first comment
 * with up to three thumbnails, an HTML description in a WebView, tabs that switch between that
 * description and a parameter list, and a grid of related items. setProductBean must run before
 * the pager asks for views, because getCount is zero until then and getView reads the bean with no
 * null checks. Each page is inflated once and cached, and the two comment counters are shared
 * fields that the comment click handlers read later.
 */
package com.syrator.forestqd.index.presale;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrator.forestqd.IndexFragmentNew;
import com.syrator.forestqd.R;
import com.syrator.forestqd.bean.ProductBean;
import com.syrator.forestqd.index.AdBean;
import com.syrator.forestqd.index.adapter.AllSeeAdapter;
import com.syrator.forestqd.index.adapter.StandardAdapter;
import com.syrator.forestqd.index.sale.CommentDetailActivity;
import com.syrator.forestqd.index.sale.PageAdapter;
import com.syrator.forestqd.index.sale.ProductDetailActivity;
import com.syrator.forestqd.index.sale.RecyclingPagerAdapter;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.syrator.forestqd.widgit.MyAdGallery;
import com.syrator.forestqd.widgit.MyGridView;
import com.syrator.forestqd.widgit.MyListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Each page is built once, on the first getView call for it, and every later call returns the
 * cached view as it is. Data from a later setProductBean therefore reaches only a page that has
 * not been built yet.
 */
public class SaleVerticalAdapter extends RecyclingPagerAdapter {

    private Context mContext;
    /**
     * Compared with "1" in getView. That value selects the presale layout with the countdown; any
     * other value shows the normal price row.
     */
    String strSaleType;
    private ProductBean productBean;
    /**
     * Cached roots of page 0 and page 1. A null value means the page has not been inflated yet.
     */
    View view1 , view2;

    /**
     * Total and with-image comment counts, both starting at "0". They are overwritten from the
     * first comment whenever a page is built with a non-empty comment list, and are read only when
     * a comment row is clicked. A product with no comments therefore opens the comment screen with
     * "0" for both.
     */
    String evanum = "0";
    String havaImgEvaNum = "0";

    /**
     * Stores only the context and the sale type. The bean has to be supplied later through
     * setProductBean.
     */
    public SaleVerticalAdapter(Context context , String type) {
        this.mContext = context;
        strSaleType = type;
    }
    /**
     * Half the display width in pixels, taken when the adapter is constructed.
     */
    int imageHeight = Helper.getDisplayWidth() / 2;

    /**
     * Keeps only the context and the sale type from its arguments. The width, tab layout, holder
     * list and animation view are not stored.
     */
    public SaleVerticalAdapter(Context context , String type,int screenWidth,View tabLayoutMain,ArrayList<PageAdapter.ToolBrHodler> holders,View animView) {
        this.mContext = context;
        strSaleType = type;
    }

    public ProductBean getProductBean() {
        return productBean;
    }

    /**
     * Replaces the bean and asks the pager to refresh. Because getCount returns 2 once the bean is
     * non-null, this call is what makes the pages appear.
     */
    public void setProductBean(ProductBean productBean) {
        this.productBean = productBean;
        notifyDataSetChanged();
    }
    /**
     * Stays null unless page 0 was built for a presale item whose end time is still in the future.
     */
    public CountDownTimer countDownTimer;
    @Override
    public View getView(int position, View convertView, ViewGroup container) {

        // Position 0 builds the first page, and any other position builds the second. Since
        // getCount is 2, in practice that means position 1.
        if (position == 0) {
            if(view1 != null){
                return view1;
            }else {
                // The third argument, false, inflates against the container for its layout params
                // without attaching the view. Attaching is left to the pager.
                view1 = LayoutInflater.from(mContext).inflate(R.layout.pre_sale_detail_01, container, false);
                ImageView imgProduct = (ImageView) view1.findViewById(R.id.img_product);
                TextView txtProductName = (TextView) view1.findViewById(R.id.txt_product_name);

                TextView txtProductDetail = (TextView) view1.findViewById(R.id.txt_detail);

                TextView txtPrice = (TextView) view1.findViewById(R.id.txt_price);
                TextView txtPriceFloat = (TextView) view1.findViewById(R.id.txt_price_float);
                TextView txtPriceOrig = (TextView) view1.findViewById(R.id.txt_price_orig);

                LinearLayout lineLabel = (LinearLayout) view1.findViewById(R.id.line_label);
                LinearLayout linePrice = (LinearLayout) view1.findViewById(R.id.line_price);
                LinearLayout linePrePrice = (LinearLayout) view1.findViewById(R.id.line_pre_price);

                TextView txtDay = (TextView) view1.findViewById(R.id.txt_day);
                TextView txtHour = (TextView) view1.findViewById(R.id.txt_hour);
                TextView txtMin = (TextView) view1.findViewById(R.id.txt_min);
                TextView txtSecond = (TextView) view1.findViewById(R.id.txt_second);

                TextView txtPricePre = (TextView) view1.findViewById(R.id.txt_price_pre);
                TextView txtPriceOrg = (TextView) view1.findViewById(R.id.txt_price_org);
                TextView txtLeft = (TextView) view1.findViewById(R.id.txt_left);

                //只有预售会有倒计时

                if(strSaleType.equals("1"))
                {
                    // In presale mode the regular price row is hidden and replaced by the presale
                    // row, which holds the discounted price, the struck original price, the
                    // remaining stock and the countdown.
                    linePrice.setVisibility(View.GONE);
                    linePrePrice.setVisibility(View.VISIBLE);


                    txtPricePre.setText(productBean.getReturnValue().getProductDetail().getFavorablePrice());
                    // ORs the strike-through flag into the paint's existing flags so that
                    // anti-aliasing and other flags already set are kept.
                    txtPriceOrg.getPaint().setFlags(txtPriceOrg.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    txtPriceOrg.setText("¥" +productBean.getReturnValue().getProductDetail().getPrice());
                    txtLeft.setText("剩余" +productBean.getReturnValue().getProductDetail().getStock() );

                    // nowDate fixes the start of the countdown. endDate is only a placeholder
                    // until the parse below replaces it.
                    Date nowDate = new Date();
                    Date endDate = new Date();
                    long longtimeNow = nowDate.getTime();
                    long longtimeEnd = endDate.getTime();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        // Expects "yyyy-MM-dd HH:mm:ss", for example "2030-01-02 03:04:05". If
                        // parsing fails, the exception is printed and endDate keeps the time it
                        // got when it was constructed.
                        endDate = sdf.parse(productBean.getReturnValue().getProductDetail().getPresaleenddate());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    longtimeEnd = endDate.getTime();
                    Helper.getTime(new Date());
                    // A timer is only created when the end time lies after nowDate. An end time
                    // already in the past leaves the countdown fields as inflated and
                    // countDownTimer null.
                    if(longtimeEnd -longtimeNow > 0){
                        // Ticks every 1000 ms and counts down the milliseconds remaining until the
                        // parsed end time.
                        countDownTimer = new CountDownTimer(longtimeEnd -longtimeNow, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // Splits the remaining time into units. For example, 93,784,000 ms
                                // is 93,784 s, which gives day 93784/86400 = 1, hour (93784/3600)
                                // % 24 = 2, min (93784/60) % 60 = 3 and second 93784 % 60 = 4.
                                long day = millisUntilFinished / 1000 / 24 / 60 / 60;
                                long hour = (millisUntilFinished / 1000 / 60 / 60) % 24;
                                long min = (millisUntilFinished / 1000 / 60) % 60;
                                long second = (millisUntilFinished / 1000) % 60;

                                // Each unit is cast to int and passed to Helper.addZero with width
                                // 2 before it is displayed.
                                txtDay.setText(Helper.addZero((int)day,2));
                                txtHour.setText(Helper.addZero((int)hour,2));
                                txtMin.setText(Helper.addZero((int)min,2));
                                txtSecond.setText(Helper.addZero((int)second,2));
                            }

                            @Override
                            public void onFinish() {
                            }
                        };
                        countDownTimer.start();
                    }

                }else
                {
                    linePrice.setVisibility(View.VISIBLE);
                    linePrePrice.setVisibility(View.GONE);
                }



                // Tag chips are filled further down from the product's typical string, once the
                // remaining views have been looked up.
                TagFlowLayout mFlowLayout = (TagFlowLayout) view1.findViewById(R.id.id_flowlayout);



                ImageView imgHead = (ImageView) view1.findViewById(R.id.imag_head);
                TextView txtName = (TextView) view1.findViewById(R.id.txt_name);
                TextView txtCommentNum = (TextView) view1.findViewById(R.id.txt_product_comment_name);
                TextView txtTime = (TextView) view1.findViewById(R.id.txt_time);
                TextView txtCommentCon = (TextView) view1.findViewById(R.id.txt_comment_content);
                TextView txtType = (TextView) view1.findViewById(R.id.txt_buy_type);
                LinearLayout lineImg = (LinearLayout) view1.findViewById(R.id.line_img);
                LinearLayout lineCommentParent = (LinearLayout) view1.findViewById(R.id.comment_item);

                RelativeLayout relatComment = (RelativeLayout) view1.findViewById(R.id.relat_product_comment);

                //商铺信息
                ImageView imgShopHead = (ImageView) view1.findViewById(R.id.img_shop);
                TextView txtShopName= (TextView) view1.findViewById(R.id.txt_shop_name);
                TextView txtShopIntr= (TextView) view1.findViewById(R.id.txt_shop_introduct);
                TextView txtprodNum= (TextView) view1.findViewById(R.id.txt_product_num);
                TextView txtFocusNum= (TextView) view1.findViewById(R.id.txt_focus_num);
                TextView txtSaleNum= (TextView) view1.findViewById(R.id.txt_product_sale_num);



                //tags
                String[] allTypicalArray =  this.productBean.getReturnValue().getProductDetail().getTypical().split("，");
                final LayoutInflater mInflater = LayoutInflater.from(mContext);
                // Every tag string is inflated from product_tag as its own TextView, using the
                // flow layout as the parent for layout params.
                mFlowLayout.setAdapter(new TagAdapter<String>(allTypicalArray)
                {

                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        TextView tv = (TextView) mInflater.inflate(R.layout.product_tag,
                                mFlowLayout, false);
                        tv.setText(s);
                        return tv;
                    }
                });


                RelativeLayout relatBuy = (RelativeLayout) view1.findViewById(R.id.relat_product_size);

                relatBuy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Requires the adapter's context to be a PreSaleDetailActivitydeprecated.
                        // The click casts it to that type and asks it to show the buy panel.
                        PreSaleDetailActivitydeprecated pro = (PreSaleDetailActivitydeprecated) mContext;
                        pro.showBuy();
                    }
                });



                MyAdGallery myAdGallery = (MyAdGallery) view1.findViewById(R.id.gallery_ads);
                myAdGallery.ratio = 1f;
                LinearLayout ovalLayout = (LinearLayout) view1.findViewById(R.id.ovalLayout);
                RelativeLayout layout = (RelativeLayout) view1.findViewById(R.id.relate_img);

                // Passed to the gallery empty, together with gallerTime -1, alongside the product
                // images.
                List<AdBean> LocalAd = new ArrayList<>();
                int gallerTime = -1;


                List<AdBean> listAd = new ArrayList<AdBean>();
                listAd.clear();
                // Wraps each product image URL in an AdBean with a one-based id, so the first
                // image gets id 1.
                for(int i=0; i <productBean.getReturnValue().getProductImg().size();i++)
                {
                    AdBean bean2 = new AdBean(i+1, null, productBean.getReturnValue().getProductImg().get(i), null);
                    listAd.add(bean2);
                }



                // The gallery is started only when there is at least one product image. With none,
                // it is left unstarted.
                if (listAd != null && listAd.size() > 0) {
                    //显示图片线程
                    myAdGallery.start(mContext, listAd, LocalAd, gallerTime, ovalLayout,
                            R.mipmap.icon_big, R.mipmap.icon_small);

                }

                // Strikes through the original price on the regular price row, the same way as on
                // the presale row.
                txtPriceOrig.getPaint().setFlags(txtPriceOrig.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                //商品信息
                txtProductName.setText(productBean.getReturnValue().getProductDetail().getName());
                txtProductDetail.setText(productBean.getReturnValue().getProductDetail().getSummary());
                txtPriceOrig.setText("¥" +productBean.getReturnValue().getProductDetail().getPrice());

                // Splits a price such as "128.00" into the main part "128" and the last three
                // characters ".00" for the smaller decimal text. The method assumes the string has
                // at least three characters.
                if(productBean.getReturnValue().getProductDetail().getFavorablePrice() != null)
                {
                    String strPrice = productBean.getReturnValue().getProductDetail().getFavorablePrice() ;
                    txtPrice.setText( strPrice.substring(0,strPrice.length()-3));
                    txtPriceFloat.setText(strPrice.substring(strPrice.length() -3,strPrice.length()));
                }

                //获得商品评论


                if(productBean.getReturnValue().getProductComment() != null && productBean.getReturnValue().getProductComment().size() > 0)
                {
                    evanum = productBean.getReturnValue().getProductComment().get(0).getEvanum();
                    havaImgEvaNum = productBean.getReturnValue().getProductComment().get(0).getHavaImgEvaNum();
                    ImageLoader.getInstance().displayImage(productBean.getReturnValue().getProductComment().get(0).getPortrait(), imgHead,ImageLoaderUtils.getRoundOptions(360));
                    txtName.setText(productBean.getReturnValue().getProductComment().get(0).getCommentUserName());
                    txtTime.setText(productBean.getReturnValue().getProductComment().get(0).getCreatedate());
                    txtCommentCon.setText(productBean.getReturnValue().getProductComment().get(0).getInfo());
                    txtType.setText(productBean.getReturnValue().getProductComment().get(0).getBuyinfoName());
                    // Shows the total from the first comment's evanum and not the size of the
                    // list, which may hold only the returned sample.
                    txtCommentNum.setText("商品评价(" + evanum+")");

                }else{
                    lineCommentParent.setVisibility(View.GONE);
                }


                // Shop figures are passed straight to setText as returned by the bean, with no
                // formatting.
                ImageLoader.getInstance().displayImage(productBean.getReturnValue().getShop().getLogo(), imgShopHead,ImageLoaderUtils.getOptions());

                txtShopName.setText(productBean.getReturnValue().getShop().getName());
                txtShopIntr.setText(productBean.getReturnValue().getShop().getEntitydetail());
                txtprodNum.setText(productBean.getReturnValue().getShop().getProductnum());
                txtFocusNum.setText(productBean.getReturnValue().getShop().getUserfollownum());
                txtSaleNum.setText(productBean.getReturnValue().getShop().getSalescount());

                // Opens the comment screen with the product id and the two counters. They are read
                // at click time, so the screen gets whatever values the most recently built page
                // stored.
                relatComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent mIntent = new Intent(mContext, CommentDetailActivity.class);

                        Bundle bundle = new Bundle();

                        bundle.putString("ID", productBean.getReturnValue().getProductDetail().getProductId());
                        bundle.putString("evanum",evanum);
                        bundle.putString("havaImgEvaNum",havaImgEvaNum);
                        mIntent.putExtras(bundle);

                        mContext.startActivity(mIntent);
                    }
                });

                return view1;
            }
        }else{
            if(view2 != null){
                return view2;
            }else{
                // Second page, holding the description, parameters, first comment and related
                // items.
                view2 = LayoutInflater.from(mContext).inflate(R.layout.product_detail_02, container, false);

                TabLayout mTabLayout = (TabLayout ) view2.findViewById(R.id.tabs);
                final LinearLayout lineDteailImg = (LinearLayout) view2.findViewById(R.id.line_img);
                final MyListView myListView = (MyListView) view2.findViewById(R.id.list);
                final MyGridView myGridView = (MyGridView) view2.findViewById(R.id.grid_float) ;
                ImageView imgSeeMore = (ImageView) view2.findViewById(R.id.img_see_more);
                // Finishes the hosting activity, so the adapter's context must be an Activity.
                imgSeeMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((Activity)mContext).finish();
                    }
                });

                ImageView imgHead = (ImageView) view2.findViewById(R.id.imag_head);
                TextView txtName = (TextView) view2.findViewById(R.id.txt_name);
                TextView txtCommentNum = (TextView) view2.findViewById(R.id.txt_product_comment_name);
                TextView txtTime = (TextView) view2.findViewById(R.id.txt_time);
                TextView txtCommentCon = (TextView) view2.findViewById(R.id.txt_comment_content);
                TextView txtType = (TextView) view2.findViewById(R.id.txt_buy_type);
                LinearLayout lineImg = (LinearLayout) view2.findViewById(R.id.line_img);
                LinearLayout lineCommentParent = (LinearLayout) view2.findViewById(R.id.comment_item);

                RelativeLayout relatComment = (RelativeLayout) view2.findViewById(R.id.relat_product_comment);

                view2.findViewById(R.id.view_divid);
                ImageView imgUser = (ImageView) view2.findViewById(R.id.img_user);
                TextView txtUserSay = (TextView) view2.findViewById(R.id.txt_user_say);

                // The trial text and image come from the product detail and are set whether or not
                // there are comments.
                txtUserSay.setText(productBean.getReturnValue().getProductDetail().getTrialTubeSpeakContent());
                ImageLoader.getInstance().displayImage(productBean.getReturnValue().getProductDetail().getTrialTubeSpeakImg(), imgUser,ImageLoaderUtils.getOptions());

                //获得评论
                if(productBean.getReturnValue().getProductComment() != null)
                {
                    txtCommentNum.setText("评价(" + productBean.getReturnValue().getProductComment().size() +")");

                }


                if(productBean.getReturnValue().getProductComment() != null && productBean.getReturnValue().getProductComment().size() > 0)
                {
                    evanum = productBean.getReturnValue().getProductComment().get(0).getEvanum();
                    havaImgEvaNum = productBean.getReturnValue().getProductComment().get(0).getHavaImgEvaNum();
                    ImageLoader.getInstance().displayImage(productBean.getReturnValue().getProductComment().get(0).getPortrait(), imgHead,ImageLoaderUtils.getRoundOptions(360));
                    txtName.setText(productBean.getReturnValue().getProductComment().get(0).getCommentUserName());
                    txtTime.setText(productBean.getReturnValue().getProductComment().get(0).getCreatedate());
                    txtCommentCon.setText(productBean.getReturnValue().getProductComment().get(0).getInfo());
                    txtType.setText(productBean.getReturnValue().getProductComment().get(0).getBuyinfoName());
                    txtCommentNum.setText("评价(" + evanum+")");

                    // Clears the container before adding thumbnails so that only this page's
                    // images are in it.
                    lineImg.removeAllViews();

                    int needWidthImg1 = (Helper.getDisplayWidth() - Helper.dp2px(12)) /3;
                    final LayoutInflater mInflater = LayoutInflater.from(mContext);
                    // Caps the thumbnails at three. A comment with 5 images shows 3 thumbnails
                    // plus a "more" tile, and one with 3 images shows exactly 3 and no tile.
                    int imgCount = productBean.getReturnValue().getProductComment().get(0).getImgList().size();
                    imgCount = imgCount > 3 ? 3 : imgCount;
                    for(int i = 0; i < imgCount; i++)
                    {

                        // set img
                        View viewImg = mInflater.inflate(R.layout.picture_three,
                                lineImg, false);
                        ImageView imgPic = (ImageView) viewImg.findViewById(R.id.img_head);
                        ImageLoader.getInstance().displayImage(productBean.getReturnValue().getProductComment().get(0).getImgList().get(i).getUrl(), imgPic, ImageLoaderUtils.getOptions());
                        lineImg.addView(viewImg);
                    }

                    // The extra tile is added only when the comment has more images than were
                    // drawn.
                    if(productBean.getReturnValue().getProductComment().get(0).getImgList().size() > imgCount)
                    {
                        // set img
                        View viewImg = mInflater.inflate(R.layout.picture_three,
                                lineImg, false);
                        ImageView imgPic = (ImageView) viewImg.findViewById(R.id.img_head);
                        imgPic.setImageResource(R.mipmap.more_list);
                        lineImg.addView(viewImg);
                    }

                }else{
                    lineCommentParent.setVisibility(View.GONE);
                }



                // Same behaviour as the comment click on the first page: opens the comment screen
                // with the product id and the shared counters.
                relatComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent mIntent = new Intent(mContext, CommentDetailActivity.class);

                        Bundle bundle = new Bundle();

                        bundle.putString("ID", productBean.getReturnValue().getProductDetail().getProductId());
                        bundle.putString("evanum",evanum);
                        bundle.putString("havaImgEvaNum",havaImgEvaNum);
                        mIntent.putExtras(bundle);

                        mContext.startActivity(mIntent);
                    }
                });


                final WebView web = (WebView) view2.findViewById(R.id.webView);
                 View viewDiv = view2.findViewById(R.id.view_divid);

                // Sets the divider's height to 0, which collapses it without removing it from the
                // layout.
                ViewGroup.LayoutParams para = viewDiv.getLayoutParams();
                para.height = 0;
                viewDiv.setLayoutParams(para);

                // 在Java中使用Javascript
                WebSettings webSettings = web.getSettings();
                // Turns on JavaScript, wide viewport and single-column layout. The layout
                // algorithm is replaced again by the version check below.
                webSettings.setJavaScriptEnabled(true);
                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                webSettings.setUseWideViewPort(true);
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 设置NORMAL,SINGLE_COLUMN,NARROW_COLUMNS
                webSettings.setJavaScriptEnabled(true);

                webSettings.setAllowFileAccess(true);

                // Enables pinch zoom but hides the on-screen zoom buttons.
                webSettings.setBuiltInZoomControls(true);
                webSettings.setSupportZoom(true);
                // 不显示webview缩放按钮
                webSettings.setDisplayZoomControls(false);
                webSettings.setUseWideViewPort(true);

                Helper.webViewHttps(web,mContext);

                // TEXT_AUTOSIZING needs API 19, so older devices fall back to NORMAL. Both
                // branches override the SINGLE_COLUMN value set earlier.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
                } else {
                    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
                }

                // 加载需要显示的网页
                String body = productBean.getReturnValue().getProductDetail().getContent();

                // Wraps the product HTML in a page with a device-width viewport, before loading it
                // with an empty base URL.
                String finalData = getHtmlData(body);
                web.loadDataWithBaseURL("", finalData, "text/html", "utf-8", "");

                mTabLayout.setTabMode(TabLayout.MODE_FIXED);
                // Two fixed tabs. Tab 0 is selected at start, and that matches the description
                // container being the one visible.
                mTabLayout.addTab(mTabLayout.newTab().setText("商品介绍"),true);
                mTabLayout.addTab(mTabLayout.newTab().setText("规格参数"),false);
                final List<String> mTitleList = new ArrayList<>();
                mTitleList.add("商品介绍");
                mTitleList.add("规格参数");
                // Posting defers the indicator setup to a later turn of the UI thread, after the
                // tabs added above have been attached.
                mTabLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        Helper.setIndicator(mTabLayout,mTitleList , (Activity)mContext,13);
                    }
                });

                // The TabLayout's first child is the strip that holds the tab views. Dividers are
                // drawn only between tabs, with 3 dp of padding.
                LinearLayout linearLayout = (LinearLayout) mTabLayout.getChildAt(0);
                linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                linearLayout.setDividerDrawable(ContextCompat.getDrawable(mContext, R.drawable.tab__divider_vertical));
                linearLayout.setDividerPadding(Helper.dp2px(3));


                // Tab 0 shows the description container and hides the parameter list, and any
                // other tab does the reverse.
                mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        if(tab.getPosition() == 0 ){
                            lineDteailImg.setVisibility(View.VISIBLE);
                            myListView.setVisibility(View.GONE);
                        }else {
                            lineDteailImg.setVisibility(View.GONE);
                            myListView.setVisibility(View.VISIBLE);

                        }

                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });






                myGridView.setFocusable(false);





                // The related-items grid is filled from the bean's allsee list.
                final AllSeeAdapter allSeeAdapter = new AllSeeAdapter(mContext);
                allSeeAdapter.setmListBeans(productBean.getReturnValue().getAllsee());
                myGridView.setAdapter(allSeeAdapter);
                myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent mIntent = new Intent(mContext, ProductDetailActivity.class);

                        // Converts the item's data type to an index into
                        // IndexFragmentNew.seeClass. When the class at that index is null, the
                        // click does nothing.
                        int index = Helper.stringToint(allSeeAdapter.getmListBeans().get(position).getDataType());

                        if(IndexFragmentNew.seeClass[index] != null)
                        {
                            // Replaces the ProductDetailActivity target set above, passes the item
                            // id as "ID", then finishes the current activity.
                            mIntent.setClass(mContext, IndexFragmentNew.seeClass[index]);
                            Bundle bundle = new Bundle();

                            bundle.putString("ID", allSeeAdapter.getmListBeans().get(position).getDataId());
                            mIntent.putExtras(bundle);
                            mContext.startActivity(mIntent);
                            ((Activity) mContext).finish();
                        }
                    }
                });




                // The parameter list shown by the second tab comes from the bean's basic
                // parameters.
                final StandardAdapter standardAdapter = new StandardAdapter(mContext);
                standardAdapter.setmListBeans(productBean.getReturnValue().getProductBasicParameter());
                myListView.setAdapter(standardAdapter);


                return view2;


            }
        }
    }

    @Override
    public int getCount() {
        // Gives no pages until a bean is set, then always two.
        return productBean == null ? 0 : 2;
    }
    /**
     * Wraps the body in a full HTML document. The viewport meta fits the page to the device width
     * and blocks user scaling, and the CSS caps image width at 100% so wide pictures shrink to the
     * screen.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style type=\"text/css\">" +
                "img{max-width: 100%; width:auto;}" +
                "</style>" +
                "</head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }

    /**
     * Uses reflection to read TabLayout's private mTabStrip field. It then gives each tab zero
     * width and weight 1, so all tabs share the width equally, and applies the given side margins.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {

        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts dip to pixels with the system display metrics. For example, 10 dip at density
        // 2.0 becomes 20 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            // Removes each tab's own padding so that only the margins set here space the tabs
            // apart.
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }




    /**
     * Switches one ImageView between a normal resource and a selected resource. It remembers the
     * resource it last set so that repeated calls do not reload the image.
     */
    public static class ToolBrHodler {
        ImageView img;
        /**
         * 图片资源ID
         */
        int bitmId1;
        int bitmId2;
        /**
         * Starts at -1 so that the first call to either setter always sets the image.
         */
        int current = -1;

        public ToolBrHodler(ImageView img, int bitmId1, int bitmId2) {
            this.img = img;
            this.bitmId1 = bitmId1;
            this.bitmId2 = bitmId2;
        }

        /**
         * 设置为第一张图片（正常的）
         *
         */
        public void setImg1() {
            if (current != bitmId1) {
                img.setImageResource(bitmId1);
                current = bitmId1;
            }
        }

        /**
         * 设置为第二张图片（选中的）
         *
         */
        public void setImg2() {
            if (current != bitmId2) {
                img.setImageResource(bitmId2);
                current = bitmId2;
            }
        }
    }

    /**
     * Measures the width of the string in pixels with a fresh TextPaint that uses the default
     * typeface. fontSize is passed to setTextSize and is therefore in pixels.
     */
    public static float GetTextWidth(String sText, float fontSize) {
            TextPaint FontPaint = new TextPaint();
            FontPaint.setTextSize(fontSize);
            return FontPaint.measureText(sText);
        }
}
