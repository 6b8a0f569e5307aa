/*
 * Shows the detail page for one scenic spot, whose id arrives in the launching Intent under "ID".
 * onCreate binds the views and sets up the gallery, the nearby-recommendation row, the web view
 * and a see-through title bar. getData then requests the detail, and the inner CallBack either
 * fills every view from the parsed SpotDetailBean or shows the error view, from which onClickRetry
 * repeats the request. spotDetail stays null until a successful response, so the phone and share
 * handlers check it before use. onScroll fades the title bar from clear to opaque white over the
 * first imageHeight pixels of scrolling and swaps its icons, while onItemSelected keeps the
 * gallery page counter in step.
 */
package com.syrator.forestqd.index.travel;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.syrator.forestqd.R;
import com.syrator.forestqd.http.TravelEatHotelUtils;
import com.syrator.forestqd.index.AdBean;
import com.syrator.forestqd.index.adapter.eathoteltravel.SpotTicketAdapter;
import com.syrator.forestqd.index.bean.eathoteltravel.SpotDetailBean;
import com.syrator.forestqd.index.sale.PageAdapter;
import com.syrator.forestqd.mine.ShareActivity;
import com.syrator.forestqd.newstruct.BaseActivity;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.HttpCallBack;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.widgit.MyAdGallery;
import com.syrator.forestqd.widgit.MyDetailScrollView;
import com.syrator.forestqd.widgit.MyListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as its own scroll listener for the detail scroll view, click listener for the bar icons and
 * item-select listener for the gallery, so all three callbacks share the fields that CallBack
 * sets.
 */
public class SpotDeatilNewActivity extends BaseActivity implements MyDetailScrollView.OnmxScrollListener, View.OnClickListener, MyAdGallery.MyOnItemSelectListener {

    @Bind(R.id.gallery_ads)
    MyAdGallery galleryAds;
    @Bind(R.id.ovalLayout)
    LinearLayout ovalLayout;
    @Bind(R.id.txt_local_tag)
    TextView txtLocalTag;
    @Bind(R.id.txt_pag_num)
    TextView txtPagNum;
    @Bind(R.id.relate_img)
    RelativeLayout relateImg;
    @Bind(R.id.txt_spot_name)
    TextView txtSpotName;
    @Bind(R.id.txt_price_unit)
    TextView txtPriceUnit;
    @Bind(R.id.txt_price)
    TextView txtPrice;
    @Bind(R.id.txt_adress_label)
    TextView txtAdressLabel;
    @Bind(R.id.txt_adress)
    TextView txtAdress;
    @Bind(R.id.relat_address)
    LinearLayout relatAddress;
    @Bind(R.id.txt_open_time_label)
    TextView txtOpenTimeLabel;
    @Bind(R.id.txt_open_time)
    TextView txtOpenTime;
    @Bind(R.id.txt_spot_ticket)
    TextView txtSpotTicket;
    @Bind(R.id.list_ticket)
    MyListView listTicket;
    @Bind(R.id.txt_product_name)
    TextView txtProductName;
    @Bind(R.id.txt_product_comment_name)
    TextView txtProductCommentName;
    @Bind(R.id.txt_more)
    TextView txtMore;
    @Bind(R.id.relat_product_comment)
    RelativeLayout relatProductComment;
    @Bind(R.id.imag_head)
    ImageView imagHead;
    @Bind(R.id.txt_name)
    TextView txtName;
    @Bind(R.id.txt_time)
    TextView txtTime;
    @Bind(R.id.txt_comment_content)
    TextView txtCommentContent;
    @Bind(R.id.txt_buy_type)
    TextView txtBuyType;
    @Bind(R.id.line_img)
    LinearLayout lineImg;
    @Bind(R.id.txt_like)
    TextView txtLike;
    @Bind(R.id.txt_comment)
    TextView txtComment;
    @Bind(R.id.line_like)
    LinearLayout lineLike;
    @Bind(R.id.view_divid)
    View viewDivid;
    @Bind(R.id.comment_item)
    LinearLayout commentItem;
    @Bind(R.id.scroll_view)
    MyDetailScrollView scrollView;
    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.imag_notice)
    ImageView imagNotice;
    @Bind(R.id.img_shop_car)
    ImageView imgShopCar;
    @Bind(R.id.txt_num)
    TextView txtNum;
    @Bind(R.id.fram_car)
    FrameLayout framCar;
    @Bind(R.id.line_car)
    LinearLayout lineCar;
    @Bind(R.id.search)
    TextView search;
    @Bind(R.id.txt_book_info)
    TextView txtBookInfo;
    @Bind(R.id.txt_content)
    TextView txtContent;
    @Bind(R.id.relat_bar_parent)
    RelativeLayout relatBarParent;
    @Bind(R.id.activity_spot_deatil_new)
    RelativeLayout activitySpotDeatilNew;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    @Bind(R.id.img_phone)
    ImageView imgPhone;
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.line_deatil)
    LinearLayout lineDeatil;

    /**
     * Request helper used by getData; one instance per activity.
     */
    TravelEatHotelUtils travelEatHotelUtils = new TravelEatHotelUtils();

    /**
     * Holds this activity once onCreate assigns it, and is passed to the request and to the
     * adapters built in CallBack.
     */
    Context mContext;
    /**
     * Spot id read from the launching Intent. It is sent as the spotid query value and reused for
     * the ticket adapter and the share link.
     */
    String ID;
    /**
     * Parsed response. It stays null until the first successful load, which is why onClick checks
     * it before dialing or sharing.
     */
    SpotDetailBean spotDetail;
    /**
     * Coordinates and shop id, copied from the detail on each successful load; the shop id is
     * handed to SpotTicketAdapter.
     */
    String lat, log, spotshopid;
    public static final String SPOT_DEATIL = "SPOT_DEATIL";
    NearRecommandAdapter nearRecommandAdapter;

    SpotTicketAdapter spotTicketAdapter;
    /**
     * Holders for the three bar icons, filled once by initView. onScroll walks this list to switch
     * each icon between its two drawables.
     */
    ArrayList<PageAdapter.ToolBrHodler> imgs = new ArrayList<>();
    /**
     * Scroll distance in pixels over which the bar fades in; with a display width of 1080 it is
     * 540.
     */
    int imageHeight = Helper.getDisplayWidth() / 2;

    /**
     * Order matters here. ButterKnife.bind must follow setContentView so that the views exist, and
     * initView and intiBar must follow bind because they use the bound fields. The progress view
     * is shown before getData so that it covers the page until CallBack swaps in the content or
     * the error view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spot_deatil_new);
        ButterKnife.bind(this);
        initView();
        intiBar();
        showProgressView();
        mContext = this;
        Intent i = getIntent();

        ID = i.getExtras().getString("ID");
        getData();
    }

    /**
     * Wires the listeners and the static setup, none of which depends on the spot data.
     */
    private void initView() {
        imgBack.setOnClickListener(this);
        imgPhone.setOnClickListener(this);
        imagNotice.setOnClickListener(this);
        // Clearing first keeps the list at exactly three holders even if this method runs again.
        imgs.clear();
        // Each holder pairs a bar icon with two drawables, and onScroll picks one through setImg1
        // or setImg2 depending on how far the page has scrolled.
        PageAdapter.ToolBrHodler toolBrHodler1 = new PageAdapter.ToolBrHodler(imgBack, R.mipmap.back_notrans, R.mipmap.back);
        PageAdapter.ToolBrHodler toolBrHodler2 = new PageAdapter.ToolBrHodler(imagNotice, R.mipmap.share_notrans, R.mipmap.share_tran);
        PageAdapter.ToolBrHodler toolBrHodler3 = new PageAdapter.ToolBrHodler(imgShopCar, R.mipmap.car_notrans, R.mipmap.car);
        imgs.add(toolBrHodler1);
        imgs.add(toolBrHodler2);
        imgs.add(toolBrHodler3);
        scrollView.setOnScrollListener(this);
        // The cart frame is hidden on this screen, though onScroll still switches its icon's
        // holder.
        framCar.setVisibility(View.GONE);
        // Sets the gallery's ratio to 10/14, about 0.714.
        galleryAds.ratio = (float) 10.0 / (float) 14.0;
        // The indicator dots stay invisible; the page count is shown in txtPagNum instead.
        ovalLayout.setVisibility(View.INVISIBLE);
        galleryAds.setmMyOnItemSelectListener(this);


        // Nearby recommendations scroll sideways in a single row. The adapter starts empty and
        // gets its data from CallBack.
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        nearRecommandAdapter = new NearRecommandAdapter(this);
        recyclerview.setAdapter(nearRecommandAdapter);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // The second block re-reads the same settings object, so its calls add to those of the
        // first. Its layout algorithm choice below replaces the SINGLE_COLUMN set above.
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        Helper.webViewHttps(webView, this);
        // TEXT_AUTOSIZING exists only from API 19, so older devices fall back to NORMAL.
        if (Build.VERSION.SDK_INT >= 19) {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }

    }

    /**
     * Sizes the custom title bar at 44dp. On API 21 and up, the window content is laid out under a
     * translucent status bar, so the bar grows by the status bar height and pads its top by the
     * same amount to keep its icons below it. For example, 44dp at 3x density is 132px, and adding
     * a 72px status bar gives a 204px bar with 72px of top padding. Below API 21 the layout is
     * left as defined.
     */
    void intiBar() {
        int height = Helper.dp2px(44);
        // Stays -1 if the platform status_bar_height dimension cannot be found.
        int statusBarHeight1 = -1;
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight1 = getResources().getDimensionPixelSize(resourceId);
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {//5.0及以上
            // An alpha of 100 out of 255 makes the status bar a translucent black over the
            // content.
            getWindow().setStatusBarColor(Color.argb(100, 0, 0, 0));
            View decorView = getWindow().getDecorView();
            // These flags let the layout extend behind the status bar, which is why the bar needs
            // the extra height and padding below.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) relatBarParent.getLayoutParams();
            height += statusBarHeight1;
            lp.height = height;
            relatBarParent.setPadding(0, statusBarHeight1, 0, 0);
            relatBarParent.setLayoutParams(lp);
        }
        LogUtils.i("WangJ", "状态栏-方法1:" + statusBarHeight1);
    }

    /**
     * The screen draws its own bar in relatBarParent, and this hook returns false to BaseActivity.
     */
    @Override
    protected boolean isToolbarEnable() {
        return false;
    }

    @Override
    protected boolean hasBaseLayout() {
        return true;
    }

    /**
     * Called from the error view. It shows progress again and repeats the same request with the
     * stored ID.
     */
    @Override
    public void onClickRetry() {
        showProgressView();
        getData();
    }

    /**
     * Builds the request as SPOT_DETAIL plus ?spotid= and the id, so id 12 gives
     * SPOT_DETAIL?spotid=12. The reply arrives in a new CallBack.
     */
    void getData() {
        travelEatHotelUtils.getSpotDetail(API.SPOT_DETAIL + "?spotid=" + ID, mContext, new CallBack());
        LogUtils.i("hh", API.SPOT_DETAIL + "?spotid=" + ID);
    }

    /**
     * Handles the detail response. As an inner class it writes straight to the activity's views
     * and fields.
     */
    class CallBack implements HttpCallBack {

        @Override
        public void onResponseSuccess(JSONObject response) {
            LogUtils.i("hh", response.toString());

            // msgState 1 is the only success value. Anything else, including a missing key that
            // optInt reads as 0, shows msgContent as a toast and switches to the error view.
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
                showErrorView();
            } else {
                showContentView();
                // The payload is a JSON string under returnValue, which fastjson parses into the
                // bean that the later handlers read.
                spotDetail = JSON.parseObject(response.optString("returnValue"), SpotDetailBean.class);
                txtSpotName.setText(spotDetail.getName());
                // With a price of 50 this reads ¥50元/起.
                txtPrice.setText("¥" + spotDetail.getPrice() + "元/起");
                txtAdress.setText(spotDetail.getAddressDetail());
                txtOpenTime.setText(spotDetail.getStartdate() + " -- " + spotDetail.getEnddate());
                webView.loadDataWithBaseURL("", Helper.getHtmlData(spotDetail.getInfo()), "text/html", "utf-8", "");
                // The site tag is hidden when its value is empty, so no blank label is shown.
                if (StringUtil.isEmpty(spotDetail.getTheSite())) {
                    txtLocalTag.setVisibility(View.GONE);
                } else {
                    txtLocalTag.setVisibility(View.VISIBLE);
                    txtLocalTag.setText(spotDetail.getTheSite());
                }
                txtContent.setText(spotDetail.getDepict());
                log = spotDetail.getLongitude();
                lat = spotDetail.getLatitude();
                spotshopid = spotDetail.getShopid();
                // A fresh adapter is built on each successful load from the spot id and shop id,
                // then given the ticket list and the whole detail.
                spotTicketAdapter = new SpotTicketAdapter(mContext, ID, spotshopid);
                listTicket.setAdapter(spotTicketAdapter);
                spotTicketAdapter.setmListBean(spotDetail.getTicketList());
                spotTicketAdapter.setSpotDetailBean(spotDetail);

                // Tapping a ticket opens a plain dialog titled 门票详情 with that ticket's info, read
                // from the adapter's list by position.
                listTicket.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);
                        builder.setTitle("门票详情");

                        builder.setMessage(spotTicketAdapter.getmListBean().get(position).getInfo()
                        );
                        builder.show();

                    }
                });
                // Runs after the adapter has its tickets, so it works on the filled rows.
                Helper.setListViewHeightBasedOnChildren(listTicket);
                // The main image is inserted at the front of the image list, so it becomes the
                // first slide and is counted in the total; with three other images the counter
                // starts at 1/4. This changes the bean's own list, so onItemSelected sees the same
                // size.
                spotDetail.getImgs().add(0, spotDetail.getImg());
                List<AdBean> listAd = new ArrayList<>();
                txtPagNum.setText("1/" + spotDetail.getImgs().size());
                for (int i = 0; i < spotDetail.getImgs().size(); i++) {
                    // Slides are numbered from 1, and only the image URL is set.
                    AdBean adBean = new AdBean(
                            i + 1, null,
                            spotDetail.getImgs().get(i),
                            null);
                    listAd.add(adBean);

                }
                if (listAd != null && listAd.size() > 0) {
                    galleryAds.start(SpotDeatilNewActivity.this, listAd,
                            listAd,
                            -1, ovalLayout,
                            R.mipmap.icon_big,
                            R.mipmap.icon_small);

                }

                nearRecommandAdapter.setmData(spotDetail.getRecommends());
                // Only the first evaluation is shown. When there are none, the whole comment block
                // is hidden.
                if (spotDetail.getEva().size() == 0) {
                    commentItem.setVisibility(View.GONE);
                } else {
                    ImageLoader.getInstance().displayImage(spotDetail.getEva().get(0).getPortrait(), imagHead, ImageLoaderUtils.getRoundOptions(360));
                    txtName.setText(spotDetail.getEva().get(0).getNickname());
                    txtTime.setText(spotDetail.getEva().get(0).getCreatetime());
                    txtCommentContent.setText(spotDetail.getEva().get(0).getCommentContext());
                    txtBuyType.setVisibility(View.GONE);
                    // Cleared first so that a reload does not stack thumbnails from the previous
                    // response.
                    lineImg.removeAllViews();
                    int widthImg = (Helper.getDisplayWidth() - Helper.dp2px(12)) / 3;
                    // Adds at most three thumbnails. Five images give three thumbnails plus a
                    // fourth more_list tile from the check below, while exactly three images give
                    // no extra tile.
                    int size = spotDetail.getEva().get(0).getImgList().size();
                    if (size > 3) {
                        size = 3;
                    }
                    for (int j = 0; j < size; j++) {
                        View convertView = LayoutInflater.from(SpotDeatilNewActivity.this)
                                .inflate(R.layout.picture_three, lineImg, false);
                        ImageView imgPic = (ImageView) convertView.findViewById(R.id.img_head);
                        ImageLoader.getInstance().displayImage(spotDetail.getEva().get(0).getImgList().get(j).getUrl(), imgPic, ImageLoaderUtils.getOptions());
                        lineImg.addView(convertView);
                    }

                    if (spotDetail.getEva().get(0).getImgList().size() > size) {
                        View convertView = LayoutInflater.from(SpotDeatilNewActivity.this)
                                .inflate(R.layout.picture_three, lineImg, false);
                        ((ImageView) convertView.findViewById(R.id.img_head)).setImageResource(R.mipmap.more_list);
                        lineImg.addView(convertView);
                    }
                }
            }
        }

        /**
         * Network or request failures show the error text and switch to the error view, from which
         * onClickRetry can run again.
         */
        @Override
        public void onResponseFailed(VolleyError error) {
            ToastUtil.showMessage(error.toString());
            showErrorView();
        }
    }

    /**
     * Dispatches by view id for the phone, back and share icons registered in initView; any other
     * id does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_phone:
                // details not loaded yet, no service number to call
                if (spotDetail == null) {
                    break;
                }
                // Shows a confirm dialog first; the call itself is placed only from the positive
                // button.
                new AlertDialog.Builder(this)
                        .setTitle("拨打客服" + spotDetail.getServiceTel() + "?") //设置显示的内容
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() { //添加"Yes"按钮
                            @Override
                            public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + spotDetail.getServiceTel()));
                                // ACTION_CALL needs CALL_PHONE at runtime. If it is not granted,
                                // the permission is requested with code 100 and no call is made on
                                // this tap.
                                if (ActivityCompat.checkSelfPermission(SpotDeatilNewActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    String[] mPermissionList = new String[]{Manifest.permission.CALL_PHONE};
                                    ActivityCompat.requestPermissions(SpotDeatilNewActivity.this, mPermissionList, 100);

                                } else {

                                    //这里需要注意要在添加一个权限  <uses-permission android:name="android.permission.CALL_PHONE" />
                                    startActivity(intent);
                                }
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {//添加取消
                            @Override
                            public void onClick(DialogInterface dialog, int which) {//响应事件
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.imag_notice:
                // The share link is always sent, while the name, description and image are added
                // only once the detail has loaded.
                Intent i = new Intent();
                i.putExtra("url", API.SPOT_ALL_H5 + ID);
                if (spotDetail != null) {
                    i.putExtra("name", spotDetail.getName());
                    i.putExtra("dis", spotDetail.getDepict());
                    i.putExtra("imgUrl", spotDetail.getImg());
                }
                i.setClass(this, ShareActivity.class);
                startActivity(i);
                break;
        }
    }

    /**
     * Updates the page counter. The position is reduced modulo the image count, so with four
     * images position 9 shows 2/4.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (txtPagNum != null) {
            String pag = position % spotDetail.getImgs().size() + 1 + "/" + spotDetail.getImgs().size();
            txtPagNum.setText(pag);
        }
    }


    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Handles three ranges. At or above the top, the bar is fully clear and the icons use setImg2.
     * Within imageHeight, the alpha of the white background rises in proportion, and the icons
     * switch to setImg1 once the scroll passes half. With imageHeight 540, scrollY 270 gives scale
     * 0.5 and alpha 127, which keeps setImg2, while 400 gives about 0.74 and alpha 188, which uses
     * setImg1.
     */
    @Override
    public void onScroll(int scrollY) {
        if (scrollY <= 0) {
            for (int i = 0; i < imgs.size(); i++) {
                imgs.get(i).setImg2();
            }
            relatBarParent.setBackgroundColor(Color.argb(0, 255, 255, 255));
        } else if (scrollY > 0 && scrollY <= imageHeight) {
            float scale = (float) scrollY / imageHeight;
            float alpha = (255 * scale);
            if (scale > 0.5) {
                for (int i = 0; i < imgs.size(); i++) {
                    imgs.get(i).setImg1();
                }
            } else {
                for (int i = 0; i < imgs.size(); i++) {
                    imgs.get(i).setImg2();
                }
            }
            // The cast truncates, so an alpha of 127.5 becomes 127.
            relatBarParent.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
        } else {
            // Past imageHeight the bar stays fully opaque white, and the icons use setImg1.
            for (int i = 0; i < imgs.size(); i++) {
                imgs.get(i).setImg1();
            }
            relatBarParent.setBackgroundColor(Color.argb(255, 255, 255, 255));
        }
    }
}
