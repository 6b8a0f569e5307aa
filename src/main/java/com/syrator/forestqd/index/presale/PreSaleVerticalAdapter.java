/*
 * Builds a two-page vertical pager for a presale product: page 0 holds the image gallery, prices,
 * a countdown to the presale end and the producer's quote, and page 1 holds the first comment, the
 * HTML description, a specification list and related products. Both pages are built from the
 * ProductBean passed to setProductBean, and no page exists until it is set. Each page is inflated
 * once, on its first getView call, and cached for reuse. Page 0 registers the adapter as listener
 * of its scroll view and gallery, so onScroll fades the toolbar and swaps its icons while
 * onItemSelected updates the image counter.
 */
package com.syrator.forestqd.index.presale;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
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
import com.syrator.forestqd.index.bean.BestSellerBean;
import com.syrator.forestqd.index.sale.CommentDetailActivity;
import com.syrator.forestqd.index.sale.PageAdapter;
import com.syrator.forestqd.index.sale.ProductDetailActivity;
import com.syrator.forestqd.index.sale.RecyclingPagerAdapter;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.widgit.MyAdGallery;
import com.syrator.forestqd.widgit.MyDetailScrollView;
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
 * Supplies the two product pages and reacts to scrolling of page 0 and image changes in its
 * gallery.
 */
public class PreSaleVerticalAdapter extends RecyclingPagerAdapter implements MyDetailScrollView.OnmxScrollListener, MyAdGallery.MyOnItemSelectListener {

    /**
     * Used for inflating, starting activities and finishing the screen; several handlers cast it
     * to Activity or ProductDetailActivity, so it must be such an activity.
     */
    private Context mContext;
    private ProductBean productBean;
    /**
     * Image counter on page 0; it stays null until page 0 is built, which is why onItemSelected
     * checks it.
     */
    TextView txtPage;
    /**
     * Compared against "4" to hide the buy row on page 0.
     */
    String strSaleType;
    /**
     * Pixel height given to the divider view on page 1.
     */
    int height;
    /**
     * Toolbar whose background alpha onScroll sets.
     */
    public View viewBar;
    /**
     * Toolbar icons switched between their two images by onScroll.
     */
    ArrayList<PageAdapter.ToolBrHodler> imgs;

    /**
     * view1 and view2 cache pages 0 and 1 after their first inflation.
     */
    View view, view1, view2;
    /**
     * Created only when the parsed presale end lies after the current time; otherwise it stays
     * null.
     */
    public CountDownTimer countDownTimer;
    /**
     * Comment totals default to "0", are replaced from the first comment when there is one, and
     * are sent to the comment detail screen.
     */
    String evanum = "0";
    String havaImgEvaNum = "0";

    public PreSaleVerticalAdapter(Context mContext, String strSaleType, int height, View viewBar, ArrayList<PageAdapter.ToolBrHodler> imgs) {
        this.mContext = mContext;
        this.strSaleType = strSaleType;
        this.height = height;
        this.viewBar = viewBar;
        this.imgs = imgs;
    }

    public ProductBean getProductBean() {
        return productBean;
    }

    /**
     * Setting a bean makes getCount report two pages; pages already cached are returned as built.
     */
    public void setProductBean(ProductBean productBean) {
        this.productBean = productBean;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Two pages once a bean is set, none before, so getView never runs without a bean.
        return productBean == null ? 0 : 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup container) {
        if (position == 0) {
            if (view1 != null) {
                return view1;
            }
            view1 = LayoutInflater.from(mContext).inflate(R.layout.pre_sale_detail_new01, container, false);
            txtPage = (TextView) view1.findViewById(R.id.txt_pag_num);
            TextView txtLocalTag = (TextView) view1.findViewById(R.id.txt_local);
            ImageView imgProduct = (ImageView) view1.findViewById(R.id.img_product);
            TextView txtProductName = (TextView) view1.findViewById(R.id.txt_product_name);
            TextView txtProductDec = (TextView) view1.findViewById(R.id.txt_detail);
            TextView txtPrice = (TextView) view1.findViewById(R.id.txt_price);
            TextView txtPriceFlaot = (TextView) view1.findViewById(R.id.txt_price_float);
            TextView txtPriceOrig = (TextView) view1.findViewById(R.id.txt_price_orig);
            LinearLayout lineLable = (LinearLayout) view1.findViewById(R.id.line_label);
            LinearLayout linebuess = (LinearLayout) view1.findViewById(R.id.line_bussiness_say);
            ImageView imgBuessPic = (ImageView) view1.findViewById(R.id.img_producter);
            TextView txtBuessSay = (TextView) view1.findViewById(R.id.txt_producter_say);
            TextView txtBuessName = (TextView) view1.findViewById(R.id.txt_producter_name);
            TextView txtBuessJob = (TextView) view1.findViewById(R.id.txt_producter_job);
            TextView txtBuessCom = (TextView) view1.findViewById(R.id.txt_producter_com);
            TextView txtLocal = (TextView) view1.findViewById(R.id.txt_from);

            TextView txtLocalTagT = (TextView) view1.findViewById(R.id.txt_local_tag);


            TextView txtLeftNum = (TextView) view1.findViewById(R.id.txt_left_num);


            // The site label is hidden but keeps its space when the product has no site.
            if (StringUtil.isEmpty(productBean.getReturnValue().getProductDetail().getTheSite())) {
                txtLocalTagT.setVisibility(View.INVISIBLE);
            } else {
                txtLocalTagT.setVisibility(View.VISIBLE);
                txtLocalTagT.setText(productBean.getReturnValue().getProductDetail().getTheSite());
            }


            txtLocalTagT.setText(productBean.getReturnValue().getProductDetail().getTheSite());

            txtLocal.setText(productBean.getReturnValue().getProductDetail().getTheSite());

            ImageLoader.getInstance().displayImage(productBean.getReturnValue().getProductDetail().getEntrepreneurAvatar(), imgBuessPic, ImageLoaderUtils.getOptions());
            txtBuessSay.setText(productBean.getReturnValue().getProductDetail().getEntrepreneurSpeak());
            txtBuessName.setText(productBean.getReturnValue().getProductDetail().getEntrepreneurName());
            txtBuessJob.setText(productBean.getReturnValue().getProductDetail().getEntrepreneurTitle());
            txtBuessCom.setText(productBean.getReturnValue().getProductDetail().getEntrepreneurCompany());

            // The producer block takes no space unless the producer quote has text.
            if (StringUtil.isEmpty(productBean.getReturnValue().getProductDetail().getEntrepreneurSpeak())) {
                linebuess.setVisibility(View.GONE);
            } else {
                linebuess.setVisibility(View.VISIBLE);
            }


            MyDetailScrollView scrollView = (MyDetailScrollView) view1.findViewById(R.id.scroll_view);
            // Scroll events of this page drive onScroll, which fades the toolbar.
            scrollView.setOnScrollListener(this);

            LinearLayout lineSaleTime = (LinearLayout) view1.findViewById(R.id.line_price);
            TextView txtDate = (TextView) view1.findViewById(R.id.txt_clock_time);
            final TextView txtDay = (TextView) view1.findViewById(R.id.txt_day);
            final TextView txtHourse = (TextView) view1.findViewById(R.id.txt_hour);
            final TextView txtMin = (TextView) view1.findViewById(R.id.txt_min);
            final TextView txtSecond = (TextView) view1.findViewById(R.id.txt_second);
            // Both dates start at the current time; on a parse failure the exception is printed
            // and dateSale keeps that initial value.
            Date date = new Date();
            Date dateSale = new Date();
            long goTime = date.getTime();
            long leftTime = dateSale.getTime();
            // The presale end date must match this year-month-day hour:minute:second pattern to be
            // parsed.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                //预售结束时间
                dateSale = sdf.parse(productBean.getReturnValue().getProductDetail().getPresaleenddate());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            leftTime = dateSale.getTime();
            Helper.getTime(new Date());
            //预售未结束时启动倒计时
            if ((leftTime - goTime) > 0) {
                // Counts down the remaining milliseconds in one-second ticks and updates four
                // labels per tick.
                countDownTimer = new CountDownTimer(leftTime - goTime, 1000) {
                    @Override
                    public void onTick(long l) {
                        // For l = 90,061,000 ms the tick shows 1 day, 1 hour, 1 minute and 1
                        // second: 90,061 s divided by 86,400 gives 1, 90,061/3,600 = 25 mod 24
                        // gives 1, 1,501 mod 60 gives 1, and 90,061 mod 60 gives 1.
                        long days = l / 1000 / 24 / 60 / 60;
                        long hours = (l / 1000 / 60 / 60) % 24;
                        long minutes = (l / 1000 / 60) % 60;
                        long second = (l / 1000) % 60;
                        txtDay.setText(Helper.addZero((int) days, 1));
                        txtHourse.setText(Helper.addZero((int) hours, 2));
                        txtMin.setText(Helper.addZero((int) minutes, 2));
                        txtSecond.setText(Helper.addZero((int) second, 2));
                    }

                    @Override
                    public void onFinish() {
                    }
                };
                countDownTimer.start();
            }

            TagFlowLayout mFlowLayout = (TagFlowLayout) view1.findViewById(R.id.id_flowlayout);

            final LayoutInflater mInflater = LayoutInflater.from(mContext);

            // Labels form one comma-separated string; each piece becomes its own tag view, and an
            // empty string adds no tags.
            if (productBean.getReturnValue().getProductDetail().getProductlable().length() > 0) {
                String tagTepical[] = productBean.getReturnValue().getProductDetail().getProductlable().split(",");
                mFlowLayout.setAdapter(new TagAdapter<String>(tagTepical) {

                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        // Each tag is inflated from product_tag and not attached here, since the
                        // flow layout adds the returned view itself.
                        TextView tv = (TextView) mInflater.inflate(R.layout.product_tag,
                                mFlowLayout, false);
                        tv.setText(s);
                        return tv;
                    }
                });
            }


            RelativeLayout relativeLayoutBuy = (RelativeLayout) view1.findViewById(R.id.relat_product_size);
            if (strSaleType.equals("4")) {
                relativeLayoutBuy.setVisibility(View.GONE);
            }

            //手动选择规格数量 购买商品
            relativeLayoutBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((ProductDetailActivity) mContext).showBuy(0);
                }
            });

            //轮播图
            MyAdGallery myAdGallery = (MyAdGallery) view1.findViewById(R.id.gallery_ads);
            // Sets the gallery's ratio field to 1.0 before it starts.
            myAdGallery.ratio = 1.0f;
            LinearLayout ovalLayout = (LinearLayout) view1.findViewById(R.id.ovalLayout);
            RelativeLayout view00 = (RelativeLayout) view1.findViewById(R.id.relate_img);
            //本地图片
            List<AdBean> LocalAd = new ArrayList<>();
            //服务器图片
            List<AdBean> listAd = new ArrayList<AdBean>();
            listAd.clear();
            ovalLayout.setVisibility(View.INVISIBLE);
            int galleryTime = -1;
            // Gallery selections call back into onItemSelected, which keeps txtPage current.
            myAdGallery.setmMyOnItemSelectListener(this);

            // The counter starts at the first image, for example "1/4" for four images.
            txtPage.setText(1 + "/" + productBean.getReturnValue().getProductImg().size());


            for (int i = 0; i < productBean.getReturnValue().getProductImg().size(); i++) {
                // Each image becomes an AdBean numbered from 1 in list order and holding its URL.
                AdBean advertismentImage = new AdBean(i + 1, null, productBean.getReturnValue().getProductImg().get(i), null);
                LogUtils.i("hh", advertismentImage.getImageUrl());
                listAd.add(advertismentImage);
            }

            // The gallery is started only when at least one image URL exists.
            if (listAd != null && listAd.size() > 0) {
                myAdGallery.start(mContext, listAd, LocalAd, galleryTime, ovalLayout, R.mipmap.icon_big, R.mipmap.icon_small);
            }

            // OR-ing the strike-through flag into the existing paint flags crosses out the
            // original price while keeping the other flags.
            txtPriceOrig.getPaint().setFlags(txtPriceOrig.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            txtProductName.setText(productBean.getReturnValue().getProductDetail().getName());
            txtProductDec.setText(productBean.getReturnValue().getProductDetail().getSummary());
            txtPriceOrig.setText("¥" + productBean.getReturnValue().getProductDetail().getPrice());
            if (productBean.getReturnValue().getProductDetail().getFavorablePrice() != null) {
                String str1 = productBean.getReturnValue().getProductDetail().getFavorablePrice();

                // Splits the favorable price into its last three characters and the rest, so
                // "128.00" shows "128" large and ".00" in the smaller label; the string needs at
                // least three characters.
                txtPrice.setText(str1.substring(0, str1.length() - 3));
                txtPriceFlaot.setText(str1.substring(str1.length() - 3, str1.length()));
            }


            return view1;


        } else {
            if (view2 != null) {
                return view2;
            }
            // Page 1 is built once and cached like page 0.
            view2 = LayoutInflater.from(mContext).inflate(R.layout.product_detail_02, container, false);
            WebView webView = (WebView) view2.findViewById(R.id.webView);
            if (webView == null) {
                LogUtils.i("hh", "webwebwebwe");
            }
            TabLayout tabLayout = (TabLayout) view2.findViewById(R.id.tabs);
            final LinearLayout lineImg = (LinearLayout) view2.findViewById(R.id.line_img);
            final MyListView myListView = (MyListView) view2.findViewById(R.id.list);
            final MyGridView gridView = (MyGridView) view2.findViewById(R.id.grid_float);

            ImageView imgMore = (ImageView) view2.findViewById(R.id.img_see_more);
            // The see-more image closes the current screen.
            imgMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((Activity) mContext).finish();
                }
            });

            ImageView imgPro = (ImageView) view2.findViewById(R.id.imag_head);
            TextView txtName = (TextView) view2.findViewById(R.id.txt_name);
            TextView txTCommentNumName = (TextView) view2.findViewById(R.id.txt_product_comment_name);
            TextView txtTime = (TextView) view2.findViewById(R.id.txt_time);
            TextView txtComment = (TextView) view2.findViewById(R.id.txt_comment_content);
            TextView txtBuyType = (TextView) view2.findViewById(R.id.txt_buy_type);

            // Uses the same id as lineImg, so both names refer to the first matching view in
            // view2.
            LinearLayout lineImg2 = (LinearLayout) view2.findViewById(R.id.line_img);

            LinearLayout itemPriduct = (LinearLayout) view2.findViewById(R.id.comment_item);

            RelativeLayout relativeLayout = (RelativeLayout) view2.findViewById(R.id.relat_product_comment);

            ImageView imgUser = (ImageView) view2.findViewById(R.id.img_user);
            TextView txtUserSay = (TextView) view2.findViewById(R.id.txt_user_say);
            // The trial-user quote and its image are filled in whether or not there are comments.
            txtUserSay.setText(productBean.getReturnValue().getProductDetail().getTrialTubeSpeakContent());
            ImageLoader.getInstance().displayImage(productBean.getReturnValue().getProductDetail().getTrialTubeSpeakImg(), imgUser, ImageLoaderUtils.getOptions());

            if (productBean.getReturnValue().getProductComment() != null) {
                // Shows the size of the comment list first; when comments exist, the total from
                // the first comment replaces it.
                txTCommentNumName.setText("评价(" + productBean.getReturnValue().getProductComment().size() + ")");
            }

            if (productBean.getReturnValue().getProductComment() != null && productBean.getReturnValue().getProductComment().size() > 0) {
                //评价 总数
                evanum = productBean.getReturnValue().getProductComment().get(0).getEvanum();
                havaImgEvaNum = productBean.getReturnValue().getProductComment().get(0).getHavaImgEvaNum();
                ImageLoader.getInstance().displayImage(productBean.getReturnValue().getProductComment().get(0).getPortrait(), imgPro, ImageLoaderUtils.getRoundOptions(360));
                txtName.setText(productBean.getReturnValue().getProductComment().get(0).getCommentUserName());
                txtTime.setText(productBean.getReturnValue().getProductComment().get(0).getCreatedate());
                txtComment.setText(productBean.getReturnValue().getProductComment().get(0).getInfo());
                txtBuyType.setText(productBean.getReturnValue().getProductComment().get(0).getBuyinfoName());
                txTCommentNumName.setText("评价(" + evanum + ")");


                // Clears earlier thumbnails so the first comment's images are not added twice.
                lineImg2.removeAllViews();

                int width2 = (Helper.getDisplayWidth() - Helper.dp2px(12)) / 3;
                int length = productBean.getReturnValue().getProductComment().get(0).getImgList().size();
                //多于3张图 不全部显示 只显示3张
                if (length > 3) {
                    length = 3;
                }
                for (int i = 0; i < length; i++) {
                    // This local view2 hides the cached page field only within the loop, so later
                    // lines still refer to the page.
                    View view2 = LayoutInflater.from(mContext).inflate(R.layout.picture_three, lineImg2, false);
                    ImageView imageView = (ImageView) view2.findViewById(R.id.img_head);
                    ImageLoader.getInstance().displayImage(productBean.getReturnValue().getProductComment().get(0).getImgList().get(i).getUrl(), imageView, ImageLoaderUtils.getOptions());
                    lineImg2.addView(view2);
                }
                /**
                 * 大于3 张图 需显示 查看更多图标
                 */
                if (productBean.getReturnValue().getProductComment().get(0).getImgList().size() > length) {
                    View view2 = LayoutInflater.from(mContext).inflate(R.layout.picture_three, lineImg2, false);
                    ImageView imageView = (ImageView) view2.findViewById(R.id.img_head);
                    imageView.setImageResource(R.mipmap.more_list);
                    lineImg2.addView(view2);
                }

            } else {
                //没有评价  隐藏评价item
                itemPriduct.setVisibility(View.GONE);
            }

            //去具体评价页面
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent mIntent = new Intent(mContext, CommentDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("ID", productBean.getReturnValue().getProductDetail().getProductId());
                    bundle.putString("evanum", evanum);
                    bundle.putString("havaImgEvaNum", havaImgEvaNum);
                    mIntent.putExtras(bundle);
                    mContext.startActivity(mIntent);
                }
            });


            View divid = view2.findViewById(R.id.view_divid);
            ViewGroup.LayoutParams dividlayoutParams = divid.getLayoutParams();
            // The divider takes the height given to the constructor.
            dividlayoutParams.height = height;
            divid.setLayoutParams(dividlayoutParams);
            // Wide viewport, zoom without on-screen controls, file access and JavaScript are
            // enabled before the HTML is loaded.
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);//开启javascript
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 支持内容重新布局
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAllowFileAccess(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setSupportZoom(true);
            webSettings.setDisplayZoomControls(false);
            webSettings.setUseWideViewPort(true);

            Helper.webViewHttps(webView, mContext);
            // This call runs last, so it replaces the SINGLE_COLUMN algorithm set above:
            // TEXT_AUTOSIZING on API 19 and later, NORMAL below.
            if (Build.VERSION.SDK_INT >= 19) {
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            } else {
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            }


            // The product HTML is wrapped into a full page and loaded with an empty base URL as
            // UTF-8 text.
            webView.loadDataWithBaseURL("", getHtmlData(productBean.getReturnValue().getProductDetail().getContent()), "text/html", "utf-8", "");


            // Two fixed tabs; the first is selected when added.
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.addTab(tabLayout.newTab().setText("商品介绍"), true);
            tabLayout.addTab(tabLayout.newTab().setText("规格参数"), false);
            final List<String> mTitleList = new ArrayList<>();
            mTitleList.add("商品介绍");
            mTitleList.add("规格参数");
            // Posting defers the indicator setup until the view's message queue runs it, after the
            // tabs just added are attached.
            tabLayout.post(new Runnable() {
                @Override
                public void run() {
                    Helper.setIndicator(tabLayout, mTitleList, (Activity) mContext, 13);
                }
            });


            // Child 0 of the TabLayout is the strip holding the tab views; 2 is
            // LinearLayout.SHOW_DIVIDER_MIDDLE, so dividers appear only between tabs.
            LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
            linearLayout.setShowDividers(2);
            linearLayout.setDividerDrawable(ContextCompat.getDrawable(mContext, R.drawable.tab__divider_vertical));
            linearLayout.setDividerPadding(Helper.dp2px(3));
            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Tab 0 shows the image container and hides the specification list, and tab 1
                    // does the reverse.
                    if (tab.getPosition() == 0) {
                        lineImg.setVisibility(View.VISIBLE);
                        myListView.setVisibility(View.GONE);

                    } else {
                        lineImg.setVisibility(View.GONE);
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


            // Keeps the grid from taking focus.
            gridView.setFocusable(false);
            //底部
            final AllSeeAdapter allSeeAdapter = new AllSeeAdapter(mContext);
            allSeeAdapter.setmListBeans(productBean.getReturnValue().getAllsee());
            gridView.setAdapter(allSeeAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Intent mIntent = new Intent(mContext, ProductDetailActivity.class);
                    // The related item's data type is parsed into an index of
                    // IndexFragmentNew.seeClass; a null entry leaves the tap with no effect.
                    int type = Helper.stringToint(allSeeAdapter.getmListBeans().get(i).getDataType());
                    if (IndexFragmentNew.seeClass[type] != null) {
                        // The target class replaces ProductDetailActivity, and the current screen
                        // finishes after the new one starts.
                        mIntent.setClass(mContext, IndexFragmentNew.seeClass[type]);
                        //跳转到对应的商品
                        Bundle bundle = new Bundle();
                        bundle.putString("ID", allSeeAdapter.getmListBeans().get(i).getDataId());
                        mIntent.putExtras(bundle);
                        mContext.startActivity(mIntent);
                        ((Activity) mContext).finish();
                    }
                }
            });

            StandardAdapter standardAdapter = new StandardAdapter(mContext);
            // The specification list shown under the second tab is filled from the product's basic
            // parameters.
            standardAdapter.setmListBeans(productBean.getReturnValue().getProductBasicParameter());
            myListView.setAdapter(standardAdapter);


            return view2;
        }
    }

    //把商品详情内容包装成完整的html页面
    private String getHtmlData(String bodyHTML) {
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style type=\"text/css\">img{max-width: 100%; width:auto;}</style></head>";
        String html = "<html>" + head + "<body>" + bodyHTML + "</body></html>";
        return html;
    }

    /**
     * Scroll distance over which the toolbar fades in; half the display width, read when the
     * adapter is created.
     */
    int imageHeight = Helper.getDisplayWidth() / 2;

    @Override
    public void onScroll(int y) {
        // Fully transparent at or above the top. Between 0 and imageHeight the alpha grows with y;
        // for example, with imageHeight 540 and y = 135, scale is 0.25 and alpha is 63. Past
        // imageHeight it is opaque white. At or above the top the icons use set 2, past imageHeight
        // set 1.
        if (y <= 0) {
            for (int i = 0; i < imgs.size(); i++) {
                imgs.get(i).setImg2();
            }
            viewBar.setBackgroundColor(Color.argb(0, 255, 255, 255));
        } else if (y > 0 && y <= imageHeight) {
            //滑动距离/高度 转换为透明度 透明度范围
            float scale = (float) y / imageHeight;
            float alpha = 255 * scale;
            // The icon set changes halfway through the fade; with imageHeight 540 it switches to
            // set 1 at y above 270.
            if (scale > 0.5) {
                //返回白色箭头
                for (int i = 0; i < imgs.size(); i++) {
                    imgs.get(i).setImg1();
                }
            } else {
                //返回可点击灰色箭头
                for (int i = 0; i < imgs.size(); i++) {
                    imgs.get(i).setImg2();
                }
            }

            //只是layout背景透明
            viewBar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
        } else {
            for (int i = 0; i < imgs.size(); i++) {
                imgs.get(i).setImg1();
            }
            //layout背景完全不透明
            viewBar.setBackgroundColor(Color.argb(255, 255, 255, 255));
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        //更新页数
        if (txtPage != null) {
            String strPage = (position % productBean.getReturnValue().getProductImg().size()) + 1 + "/" + productBean.getReturnValue().getProductImg().size();
            txtPage.setText(strPage);
        }
    }


    /**
     * Reaches TabLayout's private mTabStrip field by reflection and gives each tab view a weight
     * of 1 with zero width, so all tabs share the width equally, then adds the given dp margins on
     * both sides.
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

        // Converts dp to pixels with the system display metrics, so 10 dp becomes 20 px at density
        // 2.0.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        // Any padding a tab view had is replaced by zero before its margins are set.
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * Measures the pixel width of the text with a new TextPaint set only to the given text size,
     * so the default typeface is used.
     */
    public static float GetTextWidth(String Sentence, float Size) {
        float TextWidth = 0;
        TextPaint FontPaint = new TextPaint();
        FontPaint.setTextSize(Size);
        TextWidth = FontPaint.measureText(Sentence);
        return TextWidth;
    }

    /**
     * Holds one toolbar icon and its two image resources, tracking which one is shown.
     */
    public static class ToolBrHodler {
        /**
         * Starts at -1 so the first call to either setter always sets an image.
         */
        int current = -1;
        ImageView img;
        int bitmId1;
        int bitmId2;


        public ToolBrHodler(ImageView img, int bitmId1, int bitmId2) {
            this.img = img;
            this.bitmId1 = bitmId1;
            this.bitmId2 = bitmId2;
        }

        /**
         * 白色
         */
        public void setImg1() {
            // The resource is set only when it changes, so repeated scroll events do not reload
            // the same image.
            if (current != bitmId1) {
                img.setImageResource(bitmId1);
                current = bitmId1;
            }
        }

        /**
         * 黑色
         */
        public void setImg2() {
            // Same guard as setImg1, for the second resource.
            if (current != bitmId2) {
                img.setImageResource(bitmId2);
                current = bitmId2;
            }
        }
    }

}
