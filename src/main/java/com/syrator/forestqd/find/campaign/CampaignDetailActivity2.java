/*
 * Shows the detail page of one campaign whose id arrives in the intent extra "ID", and lets the
 * user open the sign-up screen, follow the campaign, share it and open its comments. onCreate
 * binds and configures the views, then posts the detail request. CampaginDetailListener parses the
 * reply into campaginNewDetailBean and fills the texts, the sign-up button, the HTML body, the
 * image gallery, the recommendations and the first comment. Click, gallery and share handling read
 * that bean, which stays null until a successful reply. The follow field holds the follow state:
 * checkFollow sets it from the server, and FollowCallBack flips it only when a toggle succeeds.
 */
package com.syrator.forestqd.find.campaign;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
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
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.find.bean.CampaginNewDetailBean;
import com.syrator.forestqd.http.MallUtils;
import com.syrator.forestqd.index.AdBean;
import com.syrator.forestqd.index.sale.CommentDetailActivity;
import com.syrator.forestqd.index.sale.PageAdapter;
import com.syrator.forestqd.mine.ShareActivity;
import com.syrator.forestqd.newstruct.BaseActivity;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.HeaderCustomRequest;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.HttpCallBack;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;
import com.syrator.forestqd.widgit.MyAdGallery;
import com.syrator.forestqd.widgit.MyDetailScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * The activity is its own listener for scroll offsets, clicks and gallery selection. initView
 * registers it for scrolling, the gallery and four click targets; txtBuyImd gets it only from the
 * detail reply.
 */
public class CampaignDetailActivity2 extends BaseActivity implements MyDetailScrollView.OnmxScrollListener,View.OnClickListener,MyAdGallery.MyOnItemSelectListener {
    @Bind(R.id.img_custom_ser)
    ImageView imgCustomSer;
    @Bind(R.id.img_follow)
    ImageView imgFollow;
    @Bind(R.id.txt_buy_imd)
    TextView txtBuyImd;
    @Bind(R.id.btn_buy_immediately)
    TextView btnBuyImmediately;
    @Bind(R.id.btn_exchange)
    TextView btnExchange;
    @Bind(R.id.line_buy)
    LinearLayout lineBuy;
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
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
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
    @Bind(R.id.relat_bar_parent)
    RelativeLayout relatBarParent;
    @Bind(R.id.activity_spot_deatil_new)
    RelativeLayout activitySpotDeatilNew;
    @Bind(R.id.txt_time_label)
    TextView txtTimeLabel;
    @Bind(R.id.relat_time)
    LinearLayout relatTime;
    @Bind(R.id.txt_people_label)
    TextView txtPeopleLabel;
    @Bind(R.id.txt_people)
    TextView txtPeople;
    @Bind(R.id.relat_people)
    LinearLayout relatPeople;
    @Bind(R.id.txt_fee_label)
    TextView txtFeeLabel;
    @Bind(R.id.txt_fee)
    TextView txtFee;
    @Bind(R.id.relat_fee)
    LinearLayout relatFee;
    @Bind(R.id.txt_attend_peop_label)
    TextView txtAttendPeopLabel;
    @Bind(R.id.txt_attend_peop)
    TextView txtAttendPeop;
    @Bind(R.id.relat_attend_peop)
    LinearLayout relatAttendPeop;
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.line_deatil)
    LinearLayout lineDeatil;
    /**
     * Toolbar icons that onScroll switches between their two images; initView fills the list once.
     */
    ArrayList<PageAdapter.ToolBrHodler> imgs = new ArrayList<>();
    /**
     * Scroll offset at which the bar becomes fully opaque: half the display width, computed when
     * the activity object is created. For example, a display 1080 pixels wide gives 540.
     */
    int imageHeight = Helper.getDisplayWidth()/2;
    /**
     * Parsed detail reply. It is null until the first reply with msgState 1, and each later
     * successful reply, such as one after a retry, replaces it.
     */
    CampaginNewDetailBean campaginNewDetailBean;
    /**
     * Campaign id from the intent. It is used in the detail query, the share URL and both follow
     * requests, and it is written into the parsed bean.
     */
    String ID;
    CampaignRecommandAdapter camapginRecommandAdapter;
    /**
     * Starts at 1, so until checkFollow answers the user is treated as not following. Only 0 and 1
     * are ever stored, and follow() sends the opposite of the current value.
     */
    int follow = 1;//0:完成关注  1:取消关注
    MallUtils mallUtils = new MallUtils();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, which looks the views up in this
        // layout. bind must come before initView, which dereferences the bound fields.
        setContentView(R.layout.activity_campaign_detail2);
        // If the extra is absent, ID is null, and string concatenation then puts the text "null"
        // into the request URL and the share URL.
        this.ID = this.getIntent().getStringExtra("ID");
        ButterKnife.bind(this);
        this.initView();
        Helper.initBar(relatBarParent, this);
        // The progress view stays up until CampaginDetailListener or MyErrorListener replaces it.
        showProgressView();
        getData();
        // Follow state is queried only for a logged-in user. Otherwise follow stays 1 and the icon
        // keeps its layout image.
        if (AppApplication.isLogin) {
            checkFollow();
        }
    }

    @Override
    protected boolean isToolbarEnable() {
        return false;
    }

    @Override
    protected boolean hasBaseLayout() {
        return true;
    }

    private void initView() {
        // The customer-service icon and the local tag are hidden unconditionally; nothing in this
        // class shows them again.
        imgCustomSer.setVisibility(View.GONE);
        txtLocalTag.setVisibility(View.GONE);
        // txtBuyImd is not registered here. It gets a listener only when a reply shows the
        // campaign open for sign-up, so before that a tap on it does nothing.
        this.imgFollow.setOnClickListener(this);
        this.imgBack.setOnClickListener(this);
        this.imagNotice.setOnClickListener(this);
        this.relatProductComment.setOnClickListener(this);
        // Clearing first keeps the list at exactly three holders, even if initView runs again.
        imgs.clear();
        // Each holder pairs a toolbar icon with two drawables, and setImg1 and setImg2 switch
        // between them.
        PageAdapter.ToolBrHodler toolBrHodler1 = new PageAdapter.ToolBrHodler(imgBack, R.mipmap.back_notrans, R.mipmap.back);
        PageAdapter.ToolBrHodler toolBrHodler2 = new PageAdapter.ToolBrHodler(imagNotice, R.mipmap.share_notrans, R.mipmap.share_tran);
        PageAdapter.ToolBrHodler toolBrHodler3 = new PageAdapter.ToolBrHodler(imgShopCar, R.mipmap.car_notrans, R.mipmap.car);
        imgs.add(toolBrHodler1);
        imgs.add(toolBrHodler2);
        imgs.add(toolBrHodler3);
        this.scrollView.setOnScrollListener(this);
        // The cart icon stays hidden on this screen, and the gallery's dot indicator takes up its
        // layout space but is invisible.
        this.framCar.setVisibility(View.GONE);
        // The ratio is set here, before the detail reply calls start on the gallery.
        this.galleryAds.ratio = 0.71428573f;
        this.ovalLayout.setVisibility(View.INVISIBLE);
        this.galleryAds.setmMyOnItemSelectListener(this);
        this.recyclerview.setHasFixedSize(true);
        // A horizontal list for recommended campaigns. The adapter starts empty and gets its data
        // in the detail reply.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.recyclerview.setLayoutManager(mLayoutManager);
        this.recyclerview.setItemAnimator(new DefaultItemAnimator());
        this.camapginRecommandAdapter = new CampaignRecommandAdapter(this);
        this.recyclerview.setAdapter(this.camapginRecommandAdapter);
        // Configures the view that renders the HTML detail body: JavaScript and file access are
        // on, and pinch zoom works without on-screen controls.
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        Helper.webViewHttps(webView, this);
        // This check runs last, so its layout algorithm replaces the SINGLE_COLUMN value set
        // above: TEXT_AUTOSIZING from KitKat on, NORMAL before it.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }


    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_follow:
                // Toggling proceeds only when Helper.checkLogin returns true. The request then
                // uses the current follow value.
                if (Helper.checkLogin(this)) {
                    follow();
                }
                break;
            case R.id.txt_buy_imd:
                // This case is reached only after a reply enabled sign-up, because that is where
                // txtBuyImd gets this listener. The whole parsed bean goes to
                // SubmitCampaginActivity as the Serializable extra "data".
                if (Helper.checkLogin(this)) {

                    Intent i = new Intent(this, SubmitCampaginActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data",campaginNewDetailBean);
                    i.putExtras(bundle );
                    startActivity(i);
                }
                break;
            case R.id.relat_product_comment:
                // The comment screen needs the campaign id from the bean, so this tap does nothing
                // before the first successful reply.
                if (campaginNewDetailBean == null) {
                    break;
                }
                Intent i = new Intent(this, CommentDetailActivity.class);
                Bundle bundle = new Bundle();
                // The id comes from the bean, where CampaginDetailListener stored this.ID.
                // orderType is fixed at "8" for this screen.
                bundle.putString("ID",this.campaginNewDetailBean.getTrainDetail().getTrainID());
                bundle.putString("orderType","8");
                // The evaluation counts are read from the first evaluation only and are omitted
                // when the list is null or empty.
                if (campaginNewDetailBean.getTrainsEva()!=null&&campaginNewDetailBean.getTrainsEva().size()>0) {
                    bundle.putString("evanum",this.campaginNewDetailBean.getTrainsEva().get(0).getEvanum());
                    bundle.putString("havaImgEvaNum",this.campaginNewDetailBean.getTrainsEva().get(0).getHavaImgEvaNum());
                }
                i.putExtras(bundle);
                startActivity(i);
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.imag_notice:
                // Sharing works even before the data loads, because the URL needs only the id.
                // Name, description and image are added only once the bean exists.
                Intent intent = new Intent();
                intent.putExtra("url", API.CAMPAGIN_H5+this.ID);
                if (this.campaginNewDetailBean!=null) {
                    intent.putExtra("name",this.campaginNewDetailBean.getTrainDetail().getTitle());
                    intent.putExtra("dis", this.campaginNewDetailBean.getTrainDetail().getIntroduction());
                    intent.putExtra("imgUrl",this.campaginNewDetailBean.getTrainDetail().getImg());
                }
                intent.setClass(this, ShareActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Posts with no body; the campaign id travels as the trainId query parameter, and the trimmed
     * URL passes through StringUtil.preUrl. The request is tagged with the activity so the shared
     * Volley queue can match it by tag. Replies arrive on CampaginDetailListener or
     * MyErrorListener.
     */
    public void getData() {
        HeaderCustomRequest headerCustomRequest = new HeaderCustomRequest(Request.Method.POST, StringUtil.preUrl((API.CAMPAGIN_DETAIL + "?trainId=" + this.ID).trim()), null, new CampaginDetailListener(), new MyErrorListener(), true);
        LogUtils.i("hh", API.CAMPAGIN_DETAIL + "?trainId=" + this.ID);
        headerCustomRequest.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(headerCustomRequest);
    }

    @Override
    public void onClickRetry() {
        // A retry repeats the start sequence, progress view and then a fresh detail request, and
        // its reply overwrites the bean and the views.
        super.onClickRetry();
        showProgressView();
        getData();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Gallery positions can exceed the image count, so the label wraps with a modulo. For
        // example, with 3 images, position 4 gives 4 % 3 + 1 = 2, shown as "2/3". The method reads
        // the bean, so it relies on a successful reply having started the gallery.
        if (txtPagNum != null) {
            String str = "";
            str = ((position) % (this.campaginNewDetailBean.getTrainDetail().getImgs().size()) + 1) + "/" + this.campaginNewDetailBean.getTrainDetail().getImgs().size();
            txtPagNum.setText(str);
        }
    }

    /**
     * Receives the detail reply after a successful HTTP call. msgState 1 means the server accepted
     * the request; any other value only toasts msgContent.
     */
    class CampaginDetailListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject jsonObject) {
            // The content view is shown even when msgState reports a failure, so in that case the
            // error view and its retry are not offered.
            showContentView();
            LogUtils.i("hh", jsonObject.toString());
            if (jsonObject.optInt("msgState") != 1) {
                ToastUtil.showMessage(jsonObject.optString("msgContent"));
            } else {
                // returnValue holds the detail as a JSON string, which fastjson maps onto
                // CampaginNewDetailBean.
                campaginNewDetailBean = JSON.parseObject(jsonObject.optString("returnValue"), CampaginNewDetailBean.class);
                // The id is stored in the bean so that the comment click can read it from there.
                campaginNewDetailBean.getTrainDetail().setTrainID(CampaignDetailActivity2.this.ID);
                // number is the capacity and sale the number of sign-ups so far. Integer.valueOf
                // needs Numbers to be a numeric string and throws NumberFormatException otherwise.
                int number=Integer.valueOf(campaginNewDetailBean.getTrainDetail().getNumbers());
                int sale = Helper.stringToint(campaginNewDetailBean.getTrainDetail().getSales());

                // A capacity of 0 means unlimited: the label shows 不限, and number becomes
                // Integer.MAX_VALUE, so the "full" tests below fail for any smaller sale count.
                // For example, Numbers "0" with Sales "35" stays open, while Numbers "20" with
                // Sales "20" is full.
                if (number != 0) {
                    txtPeople.setText(campaginNewDetailBean.getTrainDetail().getNumbers());
                }else{
                    number =Integer.MAX_VALUE;
                    txtPeople.setText("不限");
                }
                txtSpotName.setText(campaginNewDetailBean.getTrainDetail().getTitle());
                txtPrice.setText(Helper.getPriceFormat(campaginNewDetailBean.getTrainDetail().getPrice()));
                txtAdress.setText(campaginNewDetailBean.getTrainDetail().getAddress());
                txtTime.setText(campaginNewDetailBean.getTrainDetail().getStartTime() + " - " + campaginNewDetailBean.getTrainDetail().getEndTime());
                // The fee shows the raw price with the yuan suffix, while txtPrice goes through
                // Helper.getPriceFormat.
                txtFee.setText(campaginNewDetailBean.getTrainDetail().getPrice() + "元");
                txtAttendPeop.setText(sale+"人");
                // Only state "4" allows sign-up. Any other state greys the button, shows the
                // offline text and sets no listener here.
                if (campaginNewDetailBean.getTrainDetail().getState().equals("4")) {
                    // For a logged-in user the button reflects the user's own order. "1" and "2"
                    // open CampaginOrderActivity. Without such an order the capacity test below
                    // applies, as it does for logged-out users.
                    if (AppApplication.isLogin) {
                        if(campaginNewDetailBean.getTrainDetail().getOrderState().equals("1")) {
                            txtBuyImd.setBackgroundColor(CampaignDetailActivity2.this.getResources().getColor(R.color.assist_color_yellow));
                            txtBuyImd.setText("报名成功");
                            txtBuyImd.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent();
                                    i.setClass(CampaignDetailActivity2.this, CampaginOrderActivity.class);
                                    startActivity(i);
                                }
                            });
                        }else if(campaginNewDetailBean.getTrainDetail().getOrderState().equals("2")) {
                            txtBuyImd.setBackgroundColor(CampaignDetailActivity2.this.getResources().getColor(R.color.assist_color_yellow));
                            txtBuyImd.setText("待支付");
                            txtBuyImd.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent();
                                    i.setClass(CampaignDetailActivity2.this, CampaginOrderActivity.class);
                                    startActivity(i);
                                }
                            });
                        } else if (sale >= number) {
                            // Full: the button is grey and no listener is set here.
                            txtBuyImd.setBackgroundColor(CampaignDetailActivity2.this.getResources().getColor(R.color.divider_line));
                            txtBuyImd.setText("报名已满");
                        } else{
                            txtBuyImd.setBackgroundColor(CampaignDetailActivity2.this.getResources().getColor(R.color.txt_red));
                            txtBuyImd.setText("我要报名");
                            // Open: taps are handled by the txt_buy_imd case of this activity's
                            // onClick.
                            txtBuyImd.setOnClickListener(CampaignDetailActivity2.this);
                        }

                    } else {
                        // Logged-out users get only the capacity test. Their tap on an open
                        // campaign then has to pass Helper.checkLogin in onClick.
                        if(sale>=number) {
                            txtBuyImd.setBackgroundColor(CampaignDetailActivity2.this.getResources().getColor(R.color.divider_line));
                            txtBuyImd.setText("报名已满");
                        }else{
                            txtBuyImd.setBackgroundColor(CampaignDetailActivity2.this.getResources().getColor(R.color.txt_red));
                            txtBuyImd.setText("我要报名");
                            txtBuyImd.setOnClickListener(CampaignDetailActivity2.this);
                        }
                    }
                } else {
                    txtBuyImd.setBackgroundColor(CampaignDetailActivity2.this.getResources().getColor(R.color.divider_line));
                    txtBuyImd.setText("活动下线");
                }
                // The detail HTML is wrapped by Helper.getHtmlData before loading.
                webView.loadDataWithBaseURL("",Helper.getHtmlData(campaginNewDetailBean.getTrainDetail().getInfo()),"text/html","utf-8","");
                List<AdBean> listAd = new ArrayList<>();
                // The page label starts at 1 over the image count, and onItemSelected updates it
                // as the gallery moves.
                txtPagNum.setText("1/" + campaginNewDetailBean.getTrainDetail().getImgs().size());
                for (int i = 0; i < campaginNewDetailBean.getTrainDetail().getImgs().size(); i++) {
                    // The image URL is the third argument, and the ids run from 1 in image order.
                    AdBean adBean = new AdBean(i + 1, null, campaginNewDetailBean.getTrainDetail().getImgs().get(i), null);
                    listAd.add(adBean);
                }
                int galleryTime = -1;
                // The gallery starts only when there is at least one image. With none it stays
                // idle and the label reads "1/0".
                if (listAd != null && listAd.size() > 0) {
                    galleryAds.start(CampaignDetailActivity2.this, listAd, listAd, galleryTime, ovalLayout, R.mipmap.icon_big, R.mipmap.icon_small);
                }
                // Replaces the recommendation data and redraws the horizontal list.
                camapginRecommandAdapter.setmData(campaginNewDetailBean.getTrainRecommend());
                camapginRecommandAdapter.notifyDataSetChanged();
                // Only the first evaluation is shown. With none, the whole comment item is hidden.
                if (campaginNewDetailBean.getTrainsEva().size() == 0) {
                    commentItem.setVisibility(View.GONE);
                } else {
                    ImageLoader.getInstance().displayImage(campaginNewDetailBean.getTrainsEva().get(0).getPortrait(), imagHead, ImageLoaderUtils.getRoundOptions(360));
                    txtName.setText(campaginNewDetailBean.getTrainsEva().get(0).getCommentUserName());
                    // txtTime, set above to the campaign's start and end, is overwritten here with
                    // the comment date whenever a comment exists.
                    txtTime.setText(campaginNewDetailBean.getTrainsEva().get(0).getCreatedate());
                    txtCommentContent.setText(campaginNewDetailBean.getTrainsEva().get(0).getContext());
                    txtBuyType.setVisibility(View.GONE);
                    // The thumbnails are rebuilt from scratch, so a repeated reply does not append
                    // duplicates.
                    lineImg.removeAllViews();
                    int width = (Helper.getDisplayWidth() - Helper.dp2px(12)) / 3;
                    String[] urls = new String[]{};
                    // Url holds comma-separated image URLs. When it is empty, urls stays empty and
                    // no thumbnails are added.
                    if (!StringUtil.isEmpty(campaginNewDetailBean.getTrainsEva().get(0).getUrl())) {
                        urls = campaginNewDetailBean.getTrainsEva().get(0).getUrl().split(",");
                    }
                    // At most three thumbnails, plus one more_list tile when there were more. For
                    // example, 5 URLs give 3 images and the tile; 3 URLs give 3 images and no
                    // tile.
                    int num = urls.length;
                    if (num > 3) {
                        num = 3;
                    }
                    for (int i = 0; i < num; i++) {
                        // Inflated with lineImg as parent but not attached, so picture_three's
                        // layout params apply when the view is added below.
                        View view = LayoutInflater.from(CampaignDetailActivity2.this).inflate(R.layout.picture_three, lineImg, false);
                        ImageView imageView = (ImageView) view.findViewById(R.id.img_head);
                        ImageLoader.getInstance().displayImage(urls[i], imageView, ImageLoaderUtils.getOptions());
                        lineImg.addView(view);
                    }
                    if (urls.length > num) {
                        View view = LayoutInflater.from(CampaignDetailActivity2.this).inflate(R.layout.picture_three, lineImg, false);
                        ImageView imageView = (ImageView) view.findViewById(R.id.img_head);
                        imageView.setImageResource(R.mipmap.more_list);
                        lineImg.addView(view);
                    }
                }
            }
        }
    }

    /**
     * Network or HTTP failure: switches to the error view and toasts the Volley error text. The
     * bean and the views keep whatever an earlier reply set.
     */
    class MyErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            showErrorView();
            ToastUtil.showMessage(volleyError.toString());
        }
    }

    /**
     * Changes the alpha of the whole window. The new value takes effect only through the
     * setAttributes call that follows.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    public void onScroll(int paramInt) {
        // At or above the top, the bar is fully transparent and every icon uses its second image.
        if (paramInt <= 0) {
            for (int i = 0; i < imgs.size(); i++) {
                imgs.get(i).setImg2();
            }
            this.relatBarParent.setBackgroundColor(Color.argb(0, 255, 255, 255));
        } else if ((paramInt > 0) && (paramInt <= this.imageHeight)) {
            float f1 = (float) paramInt / this.imageHeight;
            float f5 = 255.0F * f1;
            if (f1 > 0.5) {
                for (int i = 0; i < imgs.size(); i++) {
                    imgs.get(i).setImg1();
                }
            } else {
                for (int i = 0; i < imgs.size(); i++) {
                    imgs.get(i).setImg2();
                }
            }
            this.relatBarParent.setBackgroundColor(Color.argb((int) f5, 255, 255, 255));
        } else {
            for (int i = 0; i < imgs.size(); i++) {
                imgs.get(i).setImg1();
            }
            this.relatBarParent.setBackgroundColor(Color.argb(255, 255, 255, 255));
        }
    }
    /**
     * Asks the server whether the user follows this campaign, sending type "4" with the id as
     * tableid. Only onCreate calls it, and only for a logged-in user.
     */
    void checkFollow() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("type", "4");
        paramsMap.put("tableid",this.ID);
        mallUtils.follow(API.ATTENTION_SEARCH, this, paramsMap, new CheckFollowCallBack());
    }

    class CheckFollowCallBack implements HttpCallBack {

        @Override
        public void onResponseSuccess(JSONObject response) {
            LogUtils.i("hh", response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                // returnValue 0 means not followed: follow becomes 1 with the plain icon. Any
                // other value gives follow 0 with the _yes icon.
                if (response.optInt("returnValue") == 0) {
                    follow = 1;
                    imgFollow.setImageResource(R.mipmap.icon_collect_bottom);
                } else{
                    follow = 0;
                    imgFollow.setImageResource(R.mipmap.icon_collect_bottom_yes);
                }
            }
        }

        @Override
        public void onResponseFailed(VolleyError error) {
            // On failure, follow keeps its value, which is 1 unless an earlier answer changed it.
            ToastUtil.showMessage(error.toString());
        }
    }

    /**
     * Requests the opposite of the current state and leaves follow unchanged, because
     * FollowCallBack flips it only on success. For example, follow 1 sends status "0", and follow
     * 0 sends status "1".
     */
    void follow() {
        String oldFollow =follow+"";
        String newFollow = "";
        if (follow == 0) {
            newFollow = 1 + "";
        } else {
            newFollow = 0 + "";
        }
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("type", "4");
        paramsMap.put("tableid", this.ID);
        paramsMap.put("status", newFollow);
        LogUtils.i("hh", newFollow + "    kkkkkkkkkkkkkkk");
        mallUtils.follow(API.ATTENTION_ADD, this, paramsMap, new FollowCallBack());
    }

    class FollowCallBack implements HttpCallBack {

        @Override
        public void onResponseSuccess(JSONObject response) {
            LogUtils.i("hh", response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                // returnValue 0 means the change was rejected, so the icon is reset to match the
                // unchanged follow value.
                if (response.optInt("returnValue") == 0) {
                    // follow only ever holds 0 or 1, so endsWith("1") is true exactly when follow
                    // is 1, that is, when a follow with status "0" was requested.
                    if ((follow + "").endsWith("1")) {
                        ToastUtil.showMessage("关注失败");
                        imgFollow.setImageResource(R.mipmap.icon_collect_bottom);
                    } else {
                        ToastUtil.showMessage("取消关注失败");
                        imgFollow.setImageResource(R.mipmap.icon_collect_bottom_yes);
                    }
                } else {
                    // Success flips the icon and follow together, so the next tap requests the
                    // reverse.
                    if ((follow + "").endsWith("1")) {
                        ToastUtil.showMessage("关注成功");
                        imgFollow.setImageResource(R.mipmap.icon_collect_bottom_yes);
                        follow=0;
                    } else {
                        ToastUtil.showMessage("取消关注成功");
                        imgFollow.setImageResource(R.mipmap.icon_collect_bottom);
                        follow=1;
                    }
                }
            }
        }

        @Override
        public void onResponseFailed(VolleyError error) {
            ToastUtil.showMessage(error.toString());
        }
    }
}
