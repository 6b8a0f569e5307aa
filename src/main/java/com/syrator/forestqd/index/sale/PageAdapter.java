/*
 * Builds the two pages of a product detail pager from one ProductBean. Page 0 shows the image
 * gallery, price, a panel chosen by sale type, labels, the entrepreneur quote and shop data; page
 * 1 shows the HTML description, a tab switch between description and spec list, a preview of the
 * first comment and a recommendation list. Each page is inflated once and cached in view1 or
 * view2, and later getView calls return the cached view. Page 0's scroll view calls onScroll,
 * which fades viewBar and swaps the ToolBrHodler icons, and its gallery calls onItemSelected,
 * which updates the image counter.
 */
package com.syrator.forestqd.index.sale;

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
import android.support.v7.widget.RecyclerView;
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

import com.syrator.forestqd.R;
import com.syrator.forestqd.bean.ProductBean;
import com.syrator.forestqd.index.AdBean;
import com.syrator.forestqd.index.adapter.AllSeeRecAdapter;
import com.syrator.forestqd.index.adapter.StandardAdapter;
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

public class PageAdapter extends RecyclingPagerAdapter implements
		MyDetailScrollView.OnmxScrollListener, MyAdGallery.MyOnItemSelectListener {
    /**
     * Sale type codes compared with ProductDetail.getType(). SALE_TIME shows an hour clock,
     * SALE_NUM a stock badge, and SALE_PRE a day countdown with the presale price. Any other value
     * hides all three panels. strSaleType is compared only with SALE_VIP, which hides the buy row.
     */
    static final String SALE_NORMAL="0";
    static final String SALE_PRE="1";
    static final String SALE_TIME="2";
    static final String SALE_NUM="3";
    static final String SALE_VIP="4";
    static final String SALE_GIFT="5";
    /**
     * Null until setProductBean is called; getCount returns 0 until then, so the pager requests no
     * pages before data exists.
     */
    private ProductBean productBean;
    private Context mContext;
    /**
     * Cached page views: once built, getView returns them as they are, so their content stays
     * bound to the bean that was current when each page was first built.
     */
    View view1, view2;
    /**
     * Page counter text on page 0. It is null until that page is built, which is why
     * onItemSelected checks it.
     */
    TextView txtPage;
    /**
     * Created only for SALE_TIME or SALE_PRE products whose end time lies in the future; otherwise
     * it keeps its previous value.
     */
    public  CountDownTimer countDownTimer;
    /**
     * Both counts default to "0". They are overwritten from the first comment when page 1 is built
     * and are read by the comment click handler when it fires.
     */
    String evanum = "0";
    String havaImgEvaNum="0";
    /**
     * Height given to the divider view at the top of page 1.
     */
    int height;
    public View viewBar;
    View view;
    /**
     * Scroll distance over which the toolbar fades from transparent to opaque: half the display
     * width, for example 540 px on a 1080 px wide screen.
     */
    int imageHeight = Helper.getDisplayWidth() / 2;
    /**
     * Icon holders switched between their two images by onScroll.
     */
    ArrayList<ToolBrHodler> imgs;
    String strSaleType;

    /**
     * Only stores references; nothing is inflated or bound until getView runs.
     */
    public PageAdapter( Context context,String strSaleType, int height,View viewBar, ArrayList<ToolBrHodler> imgs, View view) {
        mContext=context;
        this.strSaleType=strSaleType;
        this.height = height;
        this.viewBar = viewBar;
        this.imgs = imgs;
        this.view = view;
    }

    public ProductBean getProductBean() {
        return productBean;
    }

    /**
     * Replacing the bean and notifying moves getCount from 0 to 2 on the first non-null bean.
     * Cached pages keep their old content.
     */
    public void setProductBean(ProductBean productBean) {
        this.productBean = productBean;
        this.notifyDataSetChanged();
    }

    /**
     * Position 0 builds the summary page and every other position builds the detail page; because
     * getCount is 0 or 2, only 0 and 1 are requested.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        if (position == 0) {
            if (view1 != null) {
                return view1;
            } else {
                view1 = LayoutInflater.from(mContext).inflate(R.layout.product_detail_01, container, false);
                // Kept in a field so that onItemSelected can rewrite the counter later.
                txtPage =  ((TextView)view1.findViewById(R.id.txt_pag_num));
                final TextView view=((TextView) view1.findViewById(R.id.txt_local));
                ImageView view2= ((ImageView) view1.findViewById(R.id.img_product));
                TextView txtProducName=((TextView) view1.findViewById(R.id.txt_product_name));
                TextView txtDetail=((TextView) view1.findViewById(R.id.txt_detail));
                TextView txtPrice=((TextView) view1.findViewById(R.id.txt_price));
                TextView txtPriceFloat=((TextView) view1.findViewById(R.id.txt_price_float));
                TextView txtPriceOrig=((TextView) view1.findViewById(R.id.txt_price_orig));
                LinearLayout layout=(LinearLayout) view1.findViewById(R.id.line_label);
                //企业家说
                LinearLayout lineBussinessSay=(LinearLayout) view1.findViewById(R.id.line_bussiness_say);
                ImageView imgEnterpriser=((ImageView) view1.findViewById(R.id.img_producter));
                TextView txtEnterpriser=((TextView) view1.findViewById(R.id.txt_producter_say));
                TextView txtEnterpriserName=((TextView) view1.findViewById(R.id.txt_producter_name));
                TextView txtEnterpriserJob=((TextView) view1.findViewById(R.id.txt_producter_job));
                TextView txtEnterpriserCom=((TextView) view1.findViewById(R.id.txt_producter_com));
//从何处来
                TextView txtFrom=((TextView) view1.findViewById(R.id.txt_from));
                //当地产物
                TextView txtLocalFrom=((TextView) view1.findViewById(R.id.txt_local_tag));
                //限量
                TextView txtLimitNum= ((TextView) view1.findViewById(R.id.txt_left_num_sale));
                // INVISIBLE rather than GONE, so the place label keeps its layout space even when
                // there is no site text.
                if(StringUtil.isEmpty(productBean.getReturnValue().getProductDetail().getTheSite())){
                    txtLocalFrom.setVisibility(View.INVISIBLE);
                }else{
                    txtLocalFrom.setVisibility(View.VISIBLE);
                    txtLocalFrom.setText(productBean.getReturnValue().getProductDetail().getTheSite());
                }
                txtLocalFrom.setText(productBean.getReturnValue().getProductDetail().getTheSite());
                // The same site string also fills the origin line, with no emptiness check.
                txtFrom.setText(productBean.getReturnValue().getProductDetail().getTheSite());
                ImageLoader.getInstance().displayImage(productBean.getReturnValue().getProductDetail().getEntrepreneurAvatar()
                        , imgEnterpriser, ImageLoaderUtils.getOptions());
                txtEnterpriser.setText(productBean.getReturnValue().getProductDetail().getEntrepreneurSpeak());
                txtEnterpriserName.setText(productBean.getReturnValue().getProductDetail().getEntrepreneurName());
                txtEnterpriserJob.setText(productBean.getReturnValue().getProductDetail().getEntrepreneurTitle());
                txtEnterpriserCom.setText(productBean.getReturnValue().getProductDetail().getEntrepreneurCompany());
                // The whole entrepreneur block hangs on the quote text alone. With an empty quote
                // it is hidden even if the name or avatar are present.
                if(StringUtil.isEmpty(productBean.getReturnValue().getProductDetail().getEntrepreneurSpeak())){
                    lineBussinessSay.setVisibility(View.GONE);
                }else{
                    lineBussinessSay.setVisibility(View.VISIBLE);
                }
                MyDetailScrollView myDetailScrollView = (MyDetailScrollView) view1.findViewById(R.id.scroll_view);
                // Registers this adapter for scroll events, so toolbar fading follows scrolling on
                // page 0 only.
                myDetailScrollView.setOnScrollListener(this);
                //倒计时部分
                LinearLayout linePrice=(LinearLayout)view1.findViewById(R.id.line_price);
                final TextView txtTimeClock=(TextView)view1.findViewById(R.id.txt_clock_time);
                //预售
                View viewTime=view1.findViewById(R.id.pre_sale_view);
                final TextView txtDay=(TextView)viewTime.findViewById(R.id.txt_day);
                final TextView txtHour=(TextView)viewTime.findViewById(R.id.txt_hour);
                final TextView txtMin=(TextView)viewTime.findViewById(R.id.txt_min);
                final TextView txtSecond=(TextView)viewTime.findViewById(R.id.txt_second);
                TextView txtPreLeftNum=(TextView)viewTime.findViewById(R.id.txt_left_num);
                //秒杀
                RelativeLayout reatTime=(RelativeLayout) view1.findViewById(R.id.relate_time);
                //限量
                RelativeLayout reatLimit=(RelativeLayout)view1.findViewById(R.id.relate_limit);
                // The price row is always shown; the branches below show at most one of reatTime,
                // reatLimit and viewTime.
                linePrice.setVisibility(View.VISIBLE);
                if (productBean.getReturnValue().getProductDetail().getType().equals(SALE_TIME)) {//秒杀
                    reatTime.setVisibility(View.VISIBLE);
                    reatLimit.setVisibility(View.GONE);
                    viewTime.setVisibility(View.GONE);
                    // Both dates start at the current time. endDate is replaced by the parsed end
                    // time, or set to now when no end time is given; if parsing fails it keeps the
                    // value it was created with.
                    Date nowDate= new Date();
                    Date endDate=new Date();
                    long longtimeNow=nowDate.getTime();
                    long longtimeEnd=endDate.getTime();
                    // Parses in the device's default time zone, so the end time is read as local
                    // wall-clock time.
                    SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        if(productBean.getReturnValue().getProductDetail().getTimelimitEnd()!=null){
                            endDate= sdf.parse(productBean.getReturnValue().getProductDetail().getTimelimitEnd());
                        }else{
                            endDate=nowDate;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    longtimeEnd=endDate.getTime();
                    Helper.getTime(new Date());
                    // The countdown starts only when the end lies in the future; otherwise the
                    // clock shows a fixed text at once.
                    if((longtimeEnd-longtimeNow)>0){
                        // Runs for exactly the remaining milliseconds and ticks once per second.
                        countDownTimer=new CountDownTimer(longtimeEnd-longtimeNow,1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // Whole days are folded into the hour field. For 90061000 ms: i=1
                                // day, j=1, m=1, n=1, so the hour part is 1*24+1=25 and the
                                // minutes and seconds are each 1.
                                long i=millisUntilFinished/1000/24/60/60;
                                long j=millisUntilFinished/1000/60/60%24;
                                long m=millisUntilFinished/1000/60%60;
                                long n=millisUntilFinished/1000%60;
                                String time=Helper.addZero((int)(i*24+j),2)+": "+Helper.addZero((int)m,2)+": "+Helper.addZero((int)n,2);
                                txtTimeClock.setText(time);
                            }
                            @Override
                            public void onFinish() {
                                // When the countdown ends this hides the outer view passed to the
                                // constructor, not a view inside this page.
                                PageAdapter.this.view.setVisibility(View.GONE);
                            }
                        };
                        countDownTimer.start();
                    }else{
                        txtTimeClock.setText("结束");
                    }

                } else if (productBean.getReturnValue().getProductDetail().getType().equals(SALE_NUM)) {
                    //限量
                    reatTime.setVisibility(View.GONE);
                    reatLimit.setVisibility(View.VISIBLE);
                    viewTime.setVisibility(View.GONE);
                    // Badge size follows string length: "7" gets 19sp, "42" gets 16sp, and three
                    // or more characters, or an empty string, get 14sp with the text "99+". A null
                    // stock leaves the badge untouched.
                    String strNum=productBean.getReturnValue().getProductDetail().getStock();
                    if(strNum!=null){
                        if(strNum.length()==1){
                            txtLimitNum.setTextSize(19f);
                            txtLimitNum.setText(strNum);
                        }else if(strNum.length()==2){
                            txtLimitNum.setTextSize(16f);
                            txtLimitNum.setText(strNum);
                        }else{
                            txtLimitNum.setTextSize(14f);
                            txtLimitNum.setText("99+");
                        }
                    }
                } else if (productBean.getReturnValue().getProductDetail().getType().equals(SALE_PRE)) {
                    //预售
                    reatTime.setVisibility(View.GONE);
                    reatLimit.setVisibility(View.GONE);
                    viewTime.setVisibility(View.VISIBLE);
                    // The presale panel shows the stock string as given, next to a countdown that
                    // shows days separately.
                    txtPreLeftNum.setText(productBean.getReturnValue().getProductDetail().getStock());
                    Date nowDate= new Date();
                    Date endDate=new Date();
                    long longtimeNow=nowDate.getTime();
                    long longtimeEnd=endDate.getTime();
                    SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        if(productBean.getReturnValue().getProductDetail().getPresaleenddate()!=null){
                            endDate= sdf.parse(productBean.getReturnValue().getProductDetail().getPresaleenddate());
                        }else{
                            endDate=nowDate;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    longtimeEnd=endDate.getTime();
                    Helper.getTime(new Date());
                    // There is no else branch here, so an expired or missing presale end leaves
                    // the countdown texts as the layout defines them.
                    if((longtimeEnd-longtimeNow)>0){
                        countDownTimer=new CountDownTimer(longtimeEnd-longtimeNow,1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // The same split as the flash-sale clock, but days stay separate.
                                // For 90061000 ms the panel shows day 1, hour 1, minute 1 and
                                // second 1.
                                long i=millisUntilFinished/1000/24/60/60;
                                long j=millisUntilFinished/1000/60/60%24;
                                long m=millisUntilFinished/1000/60%60;
                                long n=millisUntilFinished/1000%60;
                                txtDay.setText(Helper.addZero((int)i,1)+"天");
                                txtHour.setText(Helper.addZero((int)j,2));
                                txtMin.setText(Helper.addZero((int)m,2));
                                txtSecond.setText(Helper.addZero((int)n,2));
                            }

                            @Override
                            public void onFinish() {

                            }
                        };
                        countDownTimer.start();
                    }
                } else {
                    // Every other type value hides all three sale panels.
                    reatTime.setVisibility(View.GONE);
                    reatLimit.setVisibility(View.GONE);
                    viewTime.setVisibility(View.GONE);
                }
                TagFlowLayout mFlowLayout = ((TagFlowLayout) view1.findViewById(R.id.id_flowlayout));
                ImageView imgShopHead=((ImageView) view1.findViewById(R.id.img_shop));
                TextView txtShopName=((TextView) view1.findViewById(R.id.txt_shop_name));
                TextView txtShopIntr=((TextView) view1.findViewById(R.id.txt_shop_introduct));
                TextView txtprodNum=((TextView) view1.findViewById(R.id.txt_product_num));
                TextView txtFocusNum=((TextView) view1.findViewById(R.id.txt_focus_num));
                TextView txtSaleNum=((TextView) view1.findViewById(R.id.txt_product_sale_num));
                final LayoutInflater mInflater = LayoutInflater.from(mContext);
                // Labels come as one comma-separated string, so "a,b" gives two tags. An empty
                // string leaves the flow layout without an adapter.
                if(productBean.getReturnValue().getProductDetail().getProductlable().length()>0){
                    final String[] typicals = productBean.getReturnValue().getProductDetail().getProductlable().split(",");
                    final String[] typicalsNew=typicals;
                    mFlowLayout.setAdapter(new TagAdapter<String>(typicalsNew) {
                        @Override
                        public View getView(FlowLayout parent,  int position, String s) {
                            // Each tag is inflated without attaching and returned, so
                            // TagFlowLayout adds it itself.
                            TextView tv = (TextView) mInflater.inflate(R.layout.product_tag,
                                    mFlowLayout,false);
                            tv.setText(s);
                            return tv;
                        }
                    });
                }
                RelativeLayout relatBuy=(RelativeLayout)view1.findViewById(R.id.relat_product_size);
                // The buy row is hidden only for the VIP sale type passed to the constructor, not
                // for the product's own type. The click listener below is attached in every case.
                if(strSaleType.equals(SALE_VIP)){
                    relatBuy.setVisibility(View.GONE);
                }
                // The click casts mContext to ProductDetailActivity, so this adapter must be
                // created with that activity as its context.
                relatBuy.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((ProductDetailActivity)mContext).showBuy(0);
                            }
                        }
                );
                {
                    MyAdGallery myAdGallery=(MyAdGallery)view1.findViewById(R.id.gallery_ads);
                    // Evaluates to 1.0f; the float literal keeps 1 / 1f out of integer division.
                    myAdGallery.ratio = 1 / 1f;
                    LinearLayout ovalLayout=(LinearLayout)view1.findViewById(R.id.ovalLayout);
                    RelativeLayout layout1=(RelativeLayout)view1.findViewById(R.id.relate_img);
                    List<AdBean> LocalAd = new ArrayList<>();
                    List<AdBean> listAd = new ArrayList<>();
                    int galleryTime = -1;

                        listAd.clear();
                        // The dot indicator is hidden; the text counter in txtPage reports the
                        // position instead.
                        ovalLayout.setVisibility(View.INVISIBLE);
                        myAdGallery.setmMyOnItemSelectListener(this);
                        // The counter starts at "1/N" before any selection event arrives. With no
                        // images it reads "1/0".
                        txtPage.setText("1/" + productBean.getReturnValue().getProductImg().size());
                        for (int i = 0; i < productBean.getReturnValue().getProductImg().size(); i++) {
                            // Only the image URL is filled; the numbering starts at 1.
                            AdBean adBean = new AdBean(i + 1, null, productBean.getReturnValue().getProductImg().get(i), null);
                            LogUtils.i("hh", adBean.getImageUrl());
                            listAd.add(adBean);
                        }

                        // The gallery starts only with at least one image, which also means
                        // onItemSelected never divides by a zero image count.
                        if (listAd != null && listAd.size() > 0)
                            myAdGallery.start(mContext, listAd, LocalAd, galleryTime, ovalLayout, R.mipmap.icon_big, R.mipmap.icon_small);
                }
                // Strike-through is added to the paint's existing flags, so the others are kept.
                txtPriceOrig.getPaint().setFlags(txtPriceOrig.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                txtProducName.setText(productBean.getReturnValue().getProductDetail().getName());
                txtDetail.setText(productBean.getReturnValue().getProductDetail().getSummary());
                // The original price gets a "¥" prefix and is drawn with strike-through by the
                // paint flag set above.
                txtPriceOrig.setText("¥"+productBean.getReturnValue().getProductDetail().getPrice());
                // The price string is split so its last three characters go to the smaller field:
                // "128.00" becomes "128" and ".00". A string shorter than three characters makes
                // substring throw.
                if (productBean.getReturnValue().getProductDetail().getType().equals(SALE_PRE))
                {
                    // The presale price is formatted by Helper.getPriceFormatNo first; the
                    // favorable price below is used exactly as received.
                    String str= Helper.getPriceFormatNo(productBean.getReturnValue().getProductDetail().getPresaleprice());
                    txtPrice.setText(str.substring(0, str.length() - 3));
                    txtPriceFloat.setText(str.substring(str.length() - 3, str.length()));
                }
                else
                {
                    String str= productBean.getReturnValue().getProductDetail().getFavorablePrice();
                    txtPrice.setText(str.substring(0, str.length() - 3));
                    txtPriceFloat.setText(str.substring(str.length() - 3, str.length()));
                }
                // The shop header is filled from the shop object, and the three counters are set
                // from its strings.
                ImageLoader.getInstance().displayImage(productBean.getReturnValue().getShop().getLogo(),
                        imgShopHead, ImageLoaderUtils.getOptions());
                txtShopName.setText(productBean.getReturnValue().getShop().getName());
                txtShopIntr.setText(productBean.getReturnValue().getShop().getEntitydetail());
                txtprodNum.setText(productBean.getReturnValue().getShop().getProductnum());
                txtFocusNum.setText(productBean.getReturnValue().getShop().getUserfollownum());
                txtSaleNum.setText(productBean.getReturnValue().getShop().getSalescount());
                return view1;
            }

        } else {
            if (view2!=null) {
                return view2;
            } else {
                // The detail page is built once; its tabs, comment preview and lists are bound
                // from the bean that is current at this moment.
                view2 = LayoutInflater.from(mContext).inflate(R.layout.product_detail_02, container, false);
                final WebView web = (WebView) view2.findViewById(R.id.webView);
                                if(web==null){
                                    LogUtils.i("hh","webwebwebwe");
                                }
                final TabLayout mTabLayout=(TabLayout) view2.findViewById(R.id.tabs);
                LinearLayout lineDteailImg=(LinearLayout)view2.findViewById(R.id.line_deatil);
                final MyListView myListView=(MyListView)view2.findViewById(R.id.list);
                MyGridView view=(MyGridView)view2.findViewById(R.id.grid_float);
                RecyclerView recyclerView=(RecyclerView)view2.findViewById(R.id.recyclerview_sale);
                // Helper configures the recycler before its adapter is set further down.
                Helper.setRecyclerview(recyclerView, mContext);
                ImageView imgSeeMore=(ImageView)view2.findViewById(R.id.img_see_more);
                // "See more" closes the hosting activity, so mContext must be an Activity.
                imgSeeMore.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((Activity)mContext).finish();
                    }
                });
                //商品评论
                ImageView imgHead=((ImageView)view2.findViewById(R.id.imag_head));
                TextView txtName=((TextView)view2.findViewById(R.id.txt_name));
                TextView txtCommentNum=((TextView)view2.findViewById(R.id.txt_product_comment_name));
                TextView txtTime=((TextView)view2.findViewById(R.id.txt_time));
                TextView txtCommentCon=((TextView)view2.findViewById(R.id.txt_comment_content));
                TextView txtType=((TextView)view2.findViewById(R.id.txt_buy_type));
                LinearLayout lineImg=(LinearLayout)view2.findViewById(R.id.line_img);
                LinearLayout lineCommentParent=(LinearLayout)view2.findViewById(R.id.comment_item);
                RelativeLayout relatComment=(RelativeLayout)view2.findViewById(R.id.relat_product_comment);
                //试用说
                ImageView imgUser=(ImageView)view2.findViewById(R.id.img_user);
                TextView txtUserSay=(TextView)view2.findViewById(R.id.txt_user_say);
                txtUserSay.setText(productBean.getReturnValue().getProductDetail().getTrialTubeSpeakContent());
                ImageLoader.getInstance().displayImage(productBean.getReturnValue().getProductDetail().getTrialTubeSpeakImg(),
                        imgUser, ImageLoaderUtils.getOptions());

                // The count label first shows the list size, then is overwritten with evanum
                // whenever a first comment exists.
                if(productBean.getReturnValue().getProductComment()!=null){
                    txtCommentNum.setText("评价(" + productBean.getReturnValue().getProductComment().size() + ")");
                }
                if(productBean.getReturnValue().getProductComment()!=null&&productBean.getReturnValue().getProductComment().size()>0){
                    evanum = productBean.getReturnValue().getProductComment().get(0).getEvanum();
                    havaImgEvaNum=productBean.getReturnValue().getProductComment().get(0).getHavaImgEvaNum();
                    ImageLoader.getInstance().displayImage(productBean.getReturnValue().getProductComment().get(0).getPortrait(),
                            imgHead, ImageLoaderUtils.getRoundOptions(360));
                    txtName.setText(productBean.getReturnValue().getProductComment().get(0).getCommentUserName());
                    txtTime.setText(productBean.getReturnValue().getProductComment().get(0).getCreatedate());
                    txtCommentCon.setText(productBean.getReturnValue().getProductComment().get(0).getInfo());
                    txtType.setText(productBean.getReturnValue().getProductComment().get(0).getBuyinfoName());
                    txtCommentNum.setText("评价(" + evanum + ")");
                    // Clears the thumbnail row before adding tiles; because the page is cached,
                    // this runs once.
                    lineImg.removeAllViews();
                    int w= (Helper.getDisplayWidth()-Helper.dp2px(12))/3;
                    int num=0;
                    if(productBean.getReturnValue().getProductComment().get(0).getImgList()!=null){
                        num=productBean.getReturnValue().getProductComment().get(0).getImgList().size();
                    }
                    // At most three thumbnails are shown. If the comment has more images, a fourth
                    // "more" tile follows: 5 images give 3 thumbnails plus the tile, while 3
                    // images give 3 and no tile.
                    if(num>3){
                        num=3;
                    }
                    for(int i=0;i<num;i++){
                        // This local view1 is a new thumbnail tile and is unrelated to the cached
                        // page field of the same name.
                        View view1 = LayoutInflater.from(mContext).inflate(R.layout.picture_three, lineImg, false);
                        ImageView imgPic=((ImageView)view1.findViewById(R.id.img_head));
                        ImageLoader.getInstance().displayImage(productBean.getReturnValue().getProductComment().get(0).getImgList().get(i).getUrl()
                                , imgPic, ImageLoaderUtils.getOptions());
                        lineImg.addView(view1);
                    }
                    if(productBean.getReturnValue().getProductComment().get(0).getImgList()!=null&&productBean.getReturnValue().getProductComment().get(0).getImgList().size()>num){
                        View view1 = LayoutInflater.from(mContext).inflate(R.layout.picture_three, lineImg, false);
                        ImageView imgPic=((ImageView)view1.findViewById(R.id.img_head));
                        imgPic.setImageResource(R.mipmap.more_list);
                        lineImg.addView(view1);
                    }

                }else{
                    // Without comments only the item block is hidden; the header row stays and
                    // keeps its click handler.
                    lineCommentParent.setVisibility(View.GONE);
                }
                relatComment.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The comment screen receives the product id and both counts under
                                // the keys "ID", "evanum" and "havaImgEvaNum".
                                Intent mIntent=new Intent(mContext, CommentDetailActivity.class);
                                Bundle bundle=new Bundle();
                                bundle.putString("ID",productBean.getReturnValue().getProductDetail().getProductId());
                                bundle.putString("evanum",evanum);//用户评论的数目
							 	bundle.putString("havaImgEvaNum",havaImgEvaNum);//用户有图评论的数目
                                mIntent.putExtras(bundle);
                                mContext.startActivity(mIntent);
                            }
                        }
                );

                // The divider at the top of page 1 takes the constructor's height.
                View viewDivid = view2.findViewById(R.id.view_divid);
                ViewGroup.LayoutParams params = viewDivid.getLayoutParams();
                params.height = height;
                viewDivid.setLayoutParams(params);
                //讲内容加入页面
                WebSettings webSettings = web.getSettings();
                //设置WebView属性，运行执行js脚本
                webSettings.setJavaScriptEnabled(true);
                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                webSettings.setUseWideViewPort(true);
                // The SINGLE_COLUMN set here is replaced by the version check further down.
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                webSettings.setJavaScriptEnabled(true);
                webSettings.setAllowFileAccess(true);
                webSettings.setBuiltInZoomControls(true);
                webSettings.setSupportZoom(true);
                webSettings.setDisplayZoomControls(false);
                webSettings.setUseWideViewPort(true);
                Helper.webViewHttps(web,mContext);

                // From KitKat on, text auto-sizing is used; older versions fall back to NORMAL
                // layout.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
                else {
                    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
                }
                // The raw description HTML is wrapped by getHtmlData and loaded as UTF-8 with an
                // empty base URL.
                web.loadDataWithBaseURL("",getHtmlData(productBean.getReturnValue().getProductDetail().getContent()),"text/html","utf-8", "");
                mTabLayout.setTabMode(TabLayout.MODE_FIXED);
                // The first tab is selected here, before the listener is set, so no callback fires
                // for it. The layout's initial visibility decides what shows first.
                mTabLayout.addTab(mTabLayout.newTab().setText("商品介绍"),true);
                mTabLayout.addTab(mTabLayout.newTab().setText("规格参数"),false);
                final List<String> mTitleList=new ArrayList<>();
                mTitleList.add("商品介绍");
                mTitleList.add("规格参数");
                // Posted so the indicator adjustment runs in a later main-thread pass, after the
                // tabs added above exist as views.
                mTabLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        Helper.setIndicator(mTabLayout,mTitleList,(Activity)mContext,13);
                    }
                });
                // Child 0 of the TabLayout is the strip that holds the tab views; the vertical
                // dividers are drawn between its children.
                LinearLayout linearLayout = (LinearLayout) mTabLayout.getChildAt(0);
                linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                linearLayout.setDividerDrawable(ContextCompat.getDrawable(mContext, R.drawable.tab__divider_vertical));
                linearLayout.setDividerPadding(Helper.dp2px(3));
                mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // Tab 0 shows the description section and hides the spec list; any other
                        // tab does the opposite.
                        if(tab.getPosition()==0){
                            lineDteailImg.setVisibility(View.VISIBLE);
                            myListView.setVisibility(View.GONE);
                        }else{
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
                // The spec list and the recommendation recycler each get a new adapter filled from
                // the bean; the recommendation adapter uses type 0.
                StandardAdapter standardAdapter=new StandardAdapter(mContext);
                standardAdapter.setmListBeans(productBean.getReturnValue().getProductBasicParameter());
                myListView.setAdapter(standardAdapter);
                AllSeeRecAdapter allSeeRecAdapter=new AllSeeRecAdapter(mContext);
                allSeeRecAdapter.setType(0);
                allSeeRecAdapter.setmData(productBean.getReturnValue().getAllsee());
                recyclerView.setAdapter(allSeeRecAdapter);
                return view2;
            }
        }
    }

    @Override
    public int getCount() {
        // Exactly two pages once a bean is set, and none before.
        return productBean == null ? 0 : 2;
    }

    /**
     * Wraps body HTML in a page with a device-width viewport and CSS that caps images at the
     * container width. The body is inserted unescaped, so "<p>x</p>" becomes
     * "<html><head>…</head><body><p>x</p></body></html>".
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<head>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style type=\"text/css\">img{max-width: 100%; width:auto;}</style>" +
                "</head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }

    /**
     * Maps scroll offset to toolbar style in three ranges. With imageHeight 540: scrollY 0 gives
     * alpha 0 and the second icons; 135 gives scale 0.25, alpha 63 and the second icons; 405 gives
     * scale 0.75, alpha 191 and the first icons; 600 gives alpha 255 and the first icons.
     */
    @Override
    public void onScroll(int scrollY) {
        if (scrollY <= 0) {
            for (int i = 0; i < imgs.size(); i++) {
                imgs.get(i).setImg2();
            }
            viewBar.setBackgroundColor(Color.argb(0, 255, 255, 255));
        } else if (scrollY > 0 && scrollY <= imageHeight) {
            float scale = (float) scrollY / imageHeight;
            float alpha = (255 * scale);
            // Icons switch at the midpoint of the fade; exactly half still counts as the lower
            // half.
            if (scale > 0.5) {
                for (int i = 0; i < imgs.size(); i++) {
                    imgs.get(i).setImg1();
                }
            } else {
                for (int i = 0; i < imgs.size(); i++) {
                    imgs.get(i).setImg2();
                }
            }
            // The float alpha is truncated by the int cast, so 63.75 becomes 63.
            viewBar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
        } else {
            for (int i = 0; i < imgs.size(); i++) {
                imgs.get(i).setImg1();
            }
            viewBar.setBackgroundColor(Color.argb(255, 255, 255, 255));
        }
    }

    /**
     * Holds one ImageView and two drawable ids. current remembers the id last set, so repeated
     * scroll events skip setImageResource; its starting value of -1 makes the first call always
     * apply.
     */
    public static class ToolBrHodler {
        ImageView img;
        int bitmId1, bitmId2, current = -1;
        public ToolBrHodler(ImageView img, int bitmId1, int bitmId2){
            this.img=img;
            this.bitmId1=bitmId1;
            this.bitmId2=bitmId2;
        }
        public void setImg1() {
            if (current != bitmId1) {
                img.setImageResource(bitmId1);
                current = bitmId1;
            }
        }
        public void setImg2() {
            if (current != bitmId2) {
                img.setImageResource(bitmId2);
                current = bitmId2;
            }
        }
    }

    /**
     * Gallery positions can run past the image count, so the position is reduced modulo the size
     * before adding 1. With 4 images, position 9 gives 9%4+1=2 and shows "2/4".
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (txtPage != null) {
            String str = position % productBean.getReturnValue().getProductImg().size()  + 1 + "/"
                    + productBean.getReturnValue().getProductImg().size();
            txtPage.setText(str);
        }
    }
/**
 * 设置tabLayout下划线长度
 * @param tabs tablayout
 * @param leftDip tab左侧距离
 * @param rightDip tab右侧距离
 */
public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
    // Uses reflection to read the private field mTabStrip from the TabLayout's runtime class.
    // getDeclaredField looks only at that exact class, not its superclasses.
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

        // The dip values become pixels using the system display metrics; for example, 10 dip at
        // density 3 gives 30 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        // Each tab gets zero width with weight 1 and full height, so the tabs share the width
        // equally. Its padding is cleared, so the left and right margins alone set its inset.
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
 * Measures the advance width of Text with a default TextPaint at the given size. TextPaint takes
 * that size in pixels.
 */
public static float GetTextWidth(String Text, float Size )
{
    TextPaint FontPaint = new TextPaint() ;
    FontPaint.setTextSize( Size ) ;
    return FontPaint.measureText( Text ) ;
}
}
