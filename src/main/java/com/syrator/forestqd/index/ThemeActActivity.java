/*
 * Shows a themed activity page. onCreate reads the special id from the launching Intent, getData
 * requests the page JSON through Volley, and CampaginListListener fills the title, poster strip,
 * content sections and recommendation list from the parsed ThemeActBean. That listener then queues
 * a second request for the long poster image, which ImgListListener splits into 1000-pixel-high
 * bands stacked in lineImg. Both requests share mDialog: getData shows it and every listener
 * dismisses it. Tapping a poster, grid cell or list row opens a screen chosen by the item's
 * dataType, and an unrecognised type opens another instance of this page with the item's id.
 */
package com.syrator.forestqd.index;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.find.campaign.NewCampaginActivity;
import com.syrator.forestqd.index.adapter.ThemeActCampAdapter;
import com.syrator.forestqd.index.bean.ThemeActBean;
import com.syrator.forestqd.index.hotel.HotelDetailActivity;
import com.syrator.forestqd.index.plant.PlantDetailActivity;
import com.syrator.forestqd.index.restaurant.RestaurantActivity;
import com.syrator.forestqd.index.sale.ProductDetailActivity;
import com.syrator.forestqd.index.themeact.ThemeActAdapter;
import com.syrator.forestqd.index.themeact.ThemeActRecomAdapter;
import com.syrator.forestqd.index.travel.SpotDetailActivity;
import com.syrator.forestqd.mine.ShareActivity;
import com.syrator.forestqd.shopcar.ShopCarActivity;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.CustomRequest;
import com.syrator.forestqd.util.DialogHelper;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;
import com.syrator.forestqd.widgit.MyGridView;
import com.syrator.forestqd.widgit.MyListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 主题活动
 */

public class ThemeActActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView imgBack, imgShare;

    TextView txtTitle;
    Context mContext;
    ScrollView scrollView;
    /**
     * Special id taken from the "ID" extra and appended to the THEME_ACT query string in getData.
     * The click handlers pass ids under the same key, so one theme page can open another.
     */
    String ID;
    /**
     * Progress dialog shared by the page request and the poster image request. It is created in
     * onCreate before getData shows it.
     */
    public Dialog mDialog;
    /**
     * lineContent holds one inflated section per content group, lineImgProduct the clickable
     * posters and lineImg the poster bands. lineRecommand and lineActRe are the reason text and
     * recommendation areas, whose visibility depends on the response.
     */
    LinearLayout lineContent, lineImgProduct, lineRecommand,lineActRe,lineImg;
    ImageView imgDetail;
    TextView txtRecommand;
    /**
     * Shared list that holds the content rows for special_train2 and the recommendations for every
     * other code, so only one of those adapters stays attached.
     */
    MyListView myListView;
    WebView webView;
    /**
     * Display metrics are refreshed on each poster response, and the sizes are written to the log
     * alongside the bitmap size.
     */
    private DisplayMetrics dm;
    private int screenWidth;
    private int screenHeight;
    ThemeActCampAdapter themeActCampAdapter;
    ThemeActBean themeActBean;
    Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                     ImageView iiimg = (ImageView) msg.obj;
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_theme_act);
        mContext = this;
        // Created before getData, which shows it straight away.
        mDialog = new AlertDialog.Builder(mContext).create();
        // If the extra is absent this is null, and Java string concatenation then puts the text
        // null into the query string.
        ID = getIntent().getStringExtra("ID");
        // Views must be bound before getData, because the response listener writes into them.
        initView();

        getData();

    }

    private void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgShare = (ImageView) findViewById(R.id.imag_notice);
        txtTitle = (TextView) findViewById(R.id.search);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        imgBack.setOnClickListener(this);
        imgShare.setOnClickListener(this);
        imgShare.setVisibility(View.GONE);
        lineContent = (LinearLayout) findViewById(R.id.line_content);
        lineImgProduct = (LinearLayout) findViewById(R.id.line_product);
        txtRecommand = (TextView) findViewById(R.id.txt_recommend);
        myListView = (MyListView) findViewById(R.id.list_recomment);
        lineRecommand = (LinearLayout) findViewById(R.id.line_company);
        lineActRe= (LinearLayout) findViewById(R.id.line_act_re);
        lineImg= (LinearLayout) findViewById(R.id.line_img);
        webView = (WebView) findViewById(R.id.webView);
    }

    @Override
    public void onClick(View v) {
        Bundle b = new Bundle();
        Intent i;
        // Only the ids listed in these cases are acted on; any other clicked view falls through
        // and nothing happens.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_share:
               i = new Intent(mContext, ShareActivity.class);
                startActivity(i);
                break;
            case R.id.img_shop_car:
                i = new Intent(mContext, ShopCarActivity.class);
                startActivity(i);
                break;

        }
    }

    public void getData() {
        // Shown here and dismissed by whichever listener Volley calls, success or error.
        DialogHelper.showRoundProcessDialog(mDialog);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("specialId", "");
        CustomRequest request = new CustomRequest(
                StringUtil.preUrl((API.THEME_ACT + "?specialId=" + ID).trim()),
                null, new CampaginListListener(),
                new MyErrorListener());
        // The activity is the request tag, the handle Volley's cancelAll uses to find requests.
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    /**
     * Builds a minimal HTML page around a single image. strHead ends inside the src attribute, so
     * imgUrl is inserted raw as the attribute value, and strEnd closes the tag and the page.
     * imgUrl therefore must not contain a double quote, or it would end the attribute early.
     */
    void loadImageDetail(String imgUrl) {
        String strHead = "<html>\n" +
                "<head lang=\"en\">\n" +
                "    <meta charset=\"UTF-8\">\n" +
                "\t<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> \n" +
                "    <title>重返森林</title>\n" +
                "\t<style type=\"text/css\">\n" +
                "\t\t.contents img{max-width: 100%; width:auto;vertical-align: bottom;border:none}\n" +
                "\t\t#download_css{height:80px;width:100%;background:#E9E9E9;}\n" +
                "\t</style>\n" +
                "\t<script type=\"text/javascript\">\n" +
                "\t\tfunction hide_download(){\n" +
                "\t\t\tvar download_css = document.getElementById(\"download_css\");\n" +
                "\t\t\tif(download_css){\n" +
                "\t\t\t\tdownload_css.style.display='none';\n" +
                "\t\t\t}\n" +
                "\t\t}\n" +
                "\t\tfunction downloadbutton(){\n" +
                "\t\t\twindow.location.href='/ecology.web/jsp/integration/travels/download.jsp';\n" +
                "\t\t}\n" +
                "\t</script>\n" +
                "</head>\n" +
                "<body>\n" +
                "\t\n" +
                "\t\n" +
                "\t\n" +
                "\t\t\n" +
                "\t    \t<div class=\"main contents\" style=\"width: 100%;margin: 0 auto;text-align:center\"><p style=\"text-align: center;\"><img style=\\\"line-height: 1.4285em;\\\" src=\"";
        // The trailing script forces every image under .main to 100% width, so the picture fills
        // the WebView; the viewport meta in strHead disables user scaling.
        String strEnd = "\"\\/></div>\n" +
                "\t    \n" +
                "\t    \n" +
                "\t    \n" +
                "    \n" +
                "</body>\n" +
                "<script type=\"text/javascript\">\n" +
                "\tvar obj=document.querySelectorAll(\".main img\");\n" +
                "\tfor(var i=0;i<obj.length;i++){\n" +
                "\t\tobj[i].style.width='100%';\n" +
                "\t}\n" +
                "</script>\n" +
                "</html>";
        // Helper.webViewHttps is applied before loading, so its WebView setup is in place when the
        // page renders.
        Helper.webViewHttps(webView, this);
        webView.loadDataWithBaseURL("", strHead + imgUrl + strEnd, "text/html", "utf-8", "");
    }

    /**
     * Used by both requests. It dismisses the shared dialog and toasts the VolleyError's toString
     * text, so a failed poster download leaves the page content in place with no bands.
     */
    class MyErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            DialogHelper.dismissDialog(mDialog);
            ToastUtil.showMessage(error.toString());
        }
    }

    void setImg(ImageView img, Bitmap bitmap) {
        img.setImageBitmap(bitmap);
    }

    /**
     * Receives the full-size poster and shows it as a column of ImageViews, each holding one
     * horizontal band decoded with BitmapRegionDecoder, instead of as one tall bitmap.
     */
    class ImgListListener implements Response.Listener<Bitmap> {

        @Override
        public void onResponse(Bitmap response) {
            DialogHelper.dismissDialog(mDialog);
            // Cleared first so a repeated response replaces the bands instead of appending to
            // them.
            lineImg.removeAllViews();
            dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);

            // 获取屏幕的宽度高度
            screenHeight = dm.heightPixels;
            screenWidth = dm.widthPixels;
            LogUtils.i("hh", response.getHeight() + "     hhhh" +screenHeight +"    "+screenWidth + "   " + response.getRowBytes()*response.getHeight());
            int bitHeight = response.getHeight();
            int bitWidth = response.getWidth();
            // Number of full 1000-pixel bands; integer division drops the remainder, which the
            // block after the loop decodes. For a height of 2500 this is 2, giving bands 0-1000
            // and 1000-2000 plus a last piece 2000-2500. For a height of 800 it is 0, so only the
            // last piece runs.
            int len = response.getHeight() / 1000;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The region decoder reads an encoded stream, so the bitmap is re-encoded as JPEG at
            // quality 100 into memory and read back. The whole image is thus held twice, once
            // decoded and once as bytes.
            response.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            InputStream isBm = new ByteArrayInputStream(baos.toByteArray());

            try {
                // The decoder is kept in a field while this response is split, then recycled below.
                mDecoder = BitmapRegionDecoder.newInstance(isBm, true);
                // Default options, so each band decodes at full resolution.
                BitmapFactory.Options opts = new BitmapFactory.Options();
                int toatl = 0;
                // 长图按每 1000 像素高度分段解码显示
                for (int index = 0; index < len; index++) {
                    View imgPar = getLayoutInflater().inflate(R.layout.long_img_item, null, false);
                    ImageView imageview = (ImageView) imgPar.findViewById(R.id.img_detail);
                    // mRect is reused for every band. Its top is index*1000, its bottom is one
                    // band lower, and it always spans the full bitmap width.
                    mRect.set(0, index * 1000, bitWidth, (index + 1) * 1000);
                    Bitmap bm = mDecoder.decodeRegion(mRect, opts);
                    // Running byte total of the decoded bands, used only for logging.
                    toatl +=bm.getRowBytes() *bm.getHeight();
                    LogUtils.i("hh",toatl + "   hhh");
                    imageview.setImageBitmap(bm);
                    lineImg.addView(imgPar);
                }

                // True only when the height is not a multiple of 1000. For a height of 3000 the
                // three full bands already cover the image, so no extra view is added.
                if (bitHeight > len * 1000) {
                    View imgParLast = getLayoutInflater().inflate(R.layout.long_img_item, null, false);
                    ImageView imageviewLast = (ImageView) imgParLast.findViewById(R.id.img_detail);
                    mRect.set(0, len*1000, bitWidth, bitHeight);
                    Bitmap bm = mDecoder.decodeRegion(mRect, opts);
                    imageviewLast.setImageBitmap(bm);
                    lineImg.addView(imgParLast);
                }


            } catch (IOException e) {
                e.printStackTrace();

            } finally {
                // Runs on success and on failure, releasing the decoder. The bands already decoded
                // are separate bitmaps and remain on screen.
                if (mDecoder != null) {
                    mDecoder.recycle();
                    mDecoder = null;
                }
            }
        }
    }
    /**
     * Non-null only while ImgListListener.onResponse runs; the finally block resets it.
     */
    private BitmapRegionDecoder mDecoder;
    /**
     * Single reusable rectangle for the band being decoded. It is final, so it is changed with set
     * rather than replaced.
     */
    private final Rect mRect = new Rect();
    /**
     * Handles the page JSON. A msgState of 1 means success, and returnValue holds the ThemeActBean
     * JSON; any other value shows msgContent as a toast. When the special object is missing,
     * nothing beyond dismissing the dialog happens.
     */
    class CampaginListListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            DialogHelper.dismissDialog(mDialog);
            Log.i("hh", response.toString());

            if (response.optInt("msgState") == 1) {
                // fastjson maps returnValue onto ThemeActBean. The result is kept in a field so
                // the poster click handlers can read it later.
                themeActBean = JSON.parseObject(response.optString("returnValue"), ThemeActBean.class);

               if(themeActBean.getSpecial()!=null){
                  // special_product shows both the reason and recommendation areas and
                  // special_train2 hides them. Other codes keep the layout's visibility until the
                  // checks below.
                  if(themeActBean.getSpecial().getCode().equals("special_product")){
                      lineRecommand.setVisibility(View.VISIBLE);
                      lineActRe.setVisibility(View.VISIBLE);

                  }else if(themeActBean.getSpecial().getCode().equals("special_train2")){
                      lineRecommand.setVisibility(View.GONE);
                      lineActRe.setVisibility(View.GONE);
                  }
                  // A null or empty reason hides the reason area, even if the code check above
                  // showed it.
                  if(themeActBean.getSpecial().getRecreason()!=null&& themeActBean.getSpecial().getRecreason().length()!=0){
                      txtRecommand.setText(themeActBean.getSpecial().getRecreason());
                  }else{
                      lineRecommand.setVisibility(View.GONE);
                  }
               // Posters are rebuilt from scratch. Each becomes a full-width ImageView whose
               // height follows the image's aspect ratio, through adjustViewBounds with
               // WRAP_CONTENT.
               lineImgProduct.removeAllViews();
                for(int index = 0; index < themeActBean.getSpecial().getPosters().size(); index++ ) {
                    ImageView  imageView = new ImageView(mContext);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                    imageView.setAdjustViewBounds(true);
                    // Captured as final so the click listener can read this poster's entry when it
                    // is tapped.
                    final  int postion = index;
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent i = new Intent();
                            Bundle bundle = new Bundle();
                            String ID = themeActBean.getSpecial().getPosters().get(postion).getDataId();
                            String type = themeActBean.getSpecial().getPosters().get(postion).getDataType();
                            // A poster with a missing id or type does nothing when tapped, because
                            // the handler returns before any Intent is started.
                            if (ID == null|| ID.length() == 0 || type == null|| type.length() == 0) {
                                return;
                            }
                            // dataType picks the target: 1 product, 2 spot, 3 hotel, 4 restaurant,
                            // 5 campaign page, 6 plant, and anything else another theme page.
                            // Every branch passes the id under the "ID" key.
                            if (type.equals("1")) {
                                i.setClass(mContext, ProductDetailActivity.class);
                                bundle.putString("ID", ID);
                            } else if (type.equals("2")) {
                                i.setClass(mContext, SpotDetailActivity.class);
                                bundle.putString("ID", ID);
                            } else if (type.equals("3")) {
                                i.setClass(mContext, HotelDetailActivity.class);
                                bundle.putString("ID", ID);
                            } else if (type.equals("4")) {
                                i.setClass(mContext, RestaurantActivity.class);
                                bundle.putString("ID", ID);
                            } else if (type.equals("5")) {
                                // The campaign screen also gets imgUrl, built as CAMPAGIN_H5 plus
                                // the id, and for posters an empty title.
                                i.setClass(mContext, NewCampaginActivity.class);
                                bundle.putString("ID", ID);
                                String url = "";
                                url = API.CAMPAGIN_H5 + ID;
                                bundle.putString("imgUrl", url);
                                bundle.putString("title", "");
                            } else if (type.equals("6")) {
                                i.setClass(mContext, PlantDetailActivity.class);
                                bundle.putString("ID", ID);
                            } else {
                                i.setClass(mContext, ThemeActActivity.class);
                                bundle.putString("ID", ID);
                            }
                            i.putExtras(bundle);
                            startActivity(i);
                        }
                    });

                    // Loaded asynchronously by Universal Image Loader, so the view is added before
                    // its image arrives.
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(themeActBean.getSpecial().getPosters().get(postion).getUrl(), imageView, ImageLoaderUtils.getOptionsPerNN());
                    lineImgProduct.addView(imageView);

               }
                // Second request, for the long poster image. Width and height limits of 0 tell
                // Volley's ImageRequest not to scale it down, so ImgListListener gets the
                // full-resolution bitmap to slice.
                ImageRequest imageRequest = new ImageRequest(
                        StringUtil.preUrl(themeActBean.getSpecial().getPoster().trim()),
                        new ImgListListener(), 0, 0, Bitmap.Config.ARGB_8888, new MyErrorListener());
                imageRequest.setTag(this);
                VolleyUtil.getQueue(AppApplication.getInstance()).add(imageRequest);
                txtTitle.setText(themeActBean.getSpecial().getTitle());
              if(themeActBean.getContentdata()!=null){
                  // special_train2 shows its content in the list and skips the recommendations
                  if(themeActBean.getSpecial().getCode().equals("special_train2")){
                      // A local final adapter, so the row click handler can read its rows.
                      final ThemeActCampAdapter themeActCampAdapter = new ThemeActCampAdapter(mContext);
                      myListView.setAdapter(themeActCampAdapter);
                      themeActCampAdapter.setmListBeans(themeActBean.getContentdata());
                      themeActCampAdapter.notifyDataSetChanged();
                      myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                          @Override
                          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                              Intent i = new Intent();
                              Bundle bundle = new Bundle();
                              String ID = themeActCampAdapter.getmListBeans().get(position).getDataId();
                              String type = themeActCampAdapter.getmListBeans().get(position).getDataType();
                              if (type.equals("1")) {
                                  i.setClass(mContext, ProductDetailActivity.class);
                                  bundle.putString("ID", ID);
                              } else if (type.equals("2")) {
                                  i.setClass(mContext, SpotDetailActivity.class);
                                  bundle.putString("ID", ID);
                              } else if (type.equals("3")) {
                                  i.setClass(mContext, HotelDetailActivity.class);
                                  bundle.putString("ID", ID);
                              } else if (type.equals("4")) {
                                  i.setClass(mContext, RestaurantActivity.class);
                                  bundle.putString("ID", ID);
                              } else if (type.equals("5")) {
                                  i.setClass(mContext, NewCampaginActivity.class);
                                  bundle.putString("ID", ID);
                                  String url = "";
                                  url = API.CAMPAGIN_H5 + ID;
                                  bundle.putString("imgUrl", url);
                                  // Campaign rows pass the row's dataName as the title.
                                  bundle.putString("title", themeActCampAdapter.getmListBeans().get(position).getDataName());
                              } else if (type.equals("6")) {
                                  i.setClass(mContext, PlantDetailActivity.class);
                                  bundle.putString("ID", ID);
                              } else {
                                  i.setClass(mContext, ThemeActActivity.class);
                                  bundle.putString("ID", ID);
                              }
                              i.putExtras(bundle);
                              startActivity(i);
                          }
                      });

                      scrollView.smoothScrollTo(0, 20);
                      // Returns before the recommendation adapter below is attached, so myListView
                      // keeps the content rows.
                      return;
                  } else {
                      // Any other code builds one section per content group in lineContent, each
                      // with a header and a grid of that group's dataList items.
                      for(int index = 0; index < themeActBean.getContentdata().size(); index++ ) {
                          // Inflated with lineContent as parent but not attached, so layout params
                          // come from the parent, and the single addView at the end of the loop
                          // adds it.
                          View view = getLayoutInflater().inflate(R.layout.theme_act_item, lineContent, false);
                          TextView txtTitle = (TextView) view.findViewById(R.id.txt_title);
                          ImageView imgTitle = (ImageView) view.findViewById(R.id.img_title);
                          LinearLayout lineTitle = (LinearLayout) view.findViewById(R.id.line_title);
                          MyGridView gridView = (MyGridView) view.findViewById(R.id.grid_product);
                          // special_product2 uses the group's image as the header; other codes
                          // show the group's title text instead.
                          if (themeActBean.getSpecial().getCode().equals("special_product2")){
                              lineTitle.setVisibility(View.GONE);
                              imgTitle.setVisibility(View.VISIBLE);
                              com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(themeActBean.getContentdata().get(index).getImg(), imgTitle, ImageLoaderUtils.getOptionsPerNN());

                          } else {
                              imgTitle.setVisibility(View.GONE);
                              lineTitle.setVisibility(View.VISIBLE);
                              txtTitle.setText(themeActBean.getContentdata().get(index).getTitle());
                          }
                          // A separate final adapter per section, so each grid's click handler
                          // resolves positions within its own list.
                          final ThemeActAdapter themeActAdapter = new ThemeActAdapter(mContext);
                          gridView.setAdapter(themeActAdapter);

                          themeActAdapter.setmListBeans(themeActBean.getContentdata().get(index).getDataList());
                          themeActAdapter.notifyDataSetChanged();
                          gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                              @Override
                              public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                  Intent i = new Intent();
                                  Bundle bundle = new Bundle();
                                  String ID = themeActAdapter.getmListBeans().get(position).getDataId();
                                  String type = themeActAdapter.getmListBeans().get(position).getDataType();
                                  if (type.equals("1")) {
                                      i.setClass(mContext, ProductDetailActivity.class);
                                      bundle.putString("ID", ID);
                                  } else if (type.equals("2")) {
                                      i.setClass(mContext, SpotDetailActivity.class);
                                      bundle.putString("ID", ID);
                                  } else if (type.equals("3")) {
                                      i.setClass(mContext, HotelDetailActivity.class);
                                      bundle.putString("ID", ID);
                                  } else if (type.equals("4")) {
                                      i.setClass(mContext, RestaurantActivity.class);
                                      bundle.putString("ID", ID);
                                  } else if (type.equals("5")) {
                                      i.setClass(mContext, NewCampaginActivity.class);
                                      bundle.putString("ID", ID);
                                      String url = "";
                                      url = API.CAMPAGIN_H5 + ID;
                                      bundle.putString("imgUrl", url);
                                      // Campaign cells likewise pass the cell's dataName as the
                                      // title.
                                      bundle.putString("title", themeActAdapter.getmListBeans().get(position).getDataName());
                                  } else if (type.equals("6")) {
                                      i.setClass(mContext, PlantDetailActivity.class);
                                      bundle.putString("ID", ID);
                                  } else {
                                      i.setClass(mContext, ThemeActActivity.class);
                                      bundle.putString("ID", ID);
                                  }
                                  i.putExtras(bundle);
                                  startActivity(i);
                              }
                          });

                          lineContent.addView(view);
                      }
                  }

                }
                // Reached for every code except special_train2 with content data. It replaces
                // whatever adapter myListView had.
                final ThemeActRecomAdapter themeActRecomAdapter = new ThemeActRecomAdapter(mContext);
                myListView.setAdapter(themeActRecomAdapter);
                // The recommendation area is shown only when the list is non-empty, overriding the
                // visibility set from the code earlier.
                if(themeActBean.getRecommend()!=null&&themeActBean.getRecommend().size()!= 0){
                    lineActRe.setVisibility(View.VISIBLE);
                }else{
                    lineActRe.setVisibility(View.GONE);
                }
                    themeActRecomAdapter.setmListBeans(themeActBean.getRecommend());
                    themeActRecomAdapter.notifyDataSetChanged();
                    myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent i = new Intent();
                            Bundle bundle = new Bundle();
                            String ID = themeActRecomAdapter.getmListBeans().get(position).getDataId();
                            String type = themeActRecomAdapter.getmListBeans().get(position).getDataType();
                            if (type.equals("1")) {
                                i.setClass(mContext, ProductDetailActivity.class);
                                bundle.putString("ID", ID);
                            } else if (type.equals("2")) {
                                i.setClass(mContext, SpotDetailActivity.class);
                                bundle.putString("ID", ID);
                            } else if (type.equals("3")) {
                                i.setClass(mContext, HotelDetailActivity.class);
                                bundle.putString("ID", ID);
                            } else if (type.equals("4")) {
                                i.setClass(mContext, RestaurantActivity.class);
                                bundle.putString("ID", ID);
                            } else if (type.equals("5")) {
                                i.setClass(mContext, NewCampaginActivity.class);
                                bundle.putString("ID", ID);
                                String url = "";
                                url = API.CAMPAGIN_H5 + ID;
                                bundle.putString("imgUrl", url);
                                // Campaign recommendations also pass their dataName as the title.
                                bundle.putString("title", themeActRecomAdapter.getmListBeans().get(position).getDataName());
                            } else if (type.equals("6")) {
                                i.setClass(mContext, PlantDetailActivity.class);
                                bundle.putString("ID", ID);
                            } else {
                                i.setClass(mContext, ThemeActActivity.class);
                                bundle.putString("ID", ID);
                            }
                            i.putExtras(bundle);
                            startActivity(i);
                        }
                    });


                // Scrolls the outer ScrollView to y 20 after all sections are filled, as the
                // special_train2 path also does.
                scrollView.smoothScrollTo(0, 20);
            }
               }else{
                ToastUtil.showMessage(response.optString("msgContent"));
            }
        }
    }


}
