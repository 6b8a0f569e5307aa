/*
 * Collects ratings, text and photos for every item of one order and posts them as a single review.
 * The intent carries the order as JSON, and each order item becomes one CommentProductBean shown
 * in the list adapter. Photos chosen per item come back through onActivityResult into that bean's
 * image list. Submitting uploads all files first, then spreads the returned URLs back over the
 * beans, then posts the review. So the flow is submitImg, then SubmitListener, then commentOrder,
 * then ConfirmListener.
 */
package com.syrator.forestqd.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.mine.adapter.goodorder.OrderCommentAdapter;
import com.syrator.forestqd.mine.bean.CommentProductBean;
import com.syrator.forestqd.mine.bean.MyOrderBean;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.DialogHelper;
import com.syrator.forestqd.util.HeaderCustomRequest;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.ImageUtil;
import com.syrator.forestqd.util.MultipartRequest;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;
import com.syrator.forestqd.widgit.MyGridView;
import com.syrator.forestqd.widgit.MyListView;
import com.lidong.photopicker.ImageCaptureManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class CommentProductActivity extends AppCompatActivity implements View.OnClickListener {
    TextView txtTitle, txtComment;
    ImageView imgBack;
    RatingBar ratTotal, ratService, ratTrans, ratProduct;
    /**
     * Not read by any of the methods shown.
     */
    int currentSubImgPos;
    String ID, productid, orderItemid, imgBgUrl;
    MyOrderBean myOrderBean;
    /**
     * One entry per order item, built in initView in the same order as the order's items. The
     * adapter, the upload and the final post all index into this list.
     */
    List<CommentProductBean> commentProductBeanList = new ArrayList<>();
    OrderCommentAdapter orderCommentAdapter;
    /**
     * Temporary files built from the chosen image paths for one upload. Both the success and the
     * error listener delete them.
     */
    List<File> fileList = new ArrayList<>();
    /**
     * Number of files uploaded for each bean, in list order. SubmitListener uses it to split the
     * flat URL array the server returns.
     */
    private List<Integer> fileCounts = new ArrayList<>();
    EditText edTextComment;
    private ArrayList<String> imagePaths = new ArrayList<>();
    public Context mContext;
    public Dialog mDialog;
    MyListView myListView;
    private static final int REQUEST_CAMERA_CODE = 10;
    private static final int REQUEST_PREVIEW_CODE = 20;
    private MyGridView gridView;
    private GridAdapter gridAdapter;
    private ImageCaptureManager captureManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ID = getIntent().getStringExtra("ID");
        productid = getIntent().getStringExtra("productid");
        orderItemid = getIntent().getStringExtra("orderItemid");
        // The order arrives as JSON, so initView can build one review bean per order item.
        myOrderBean = JSON.parseObject(getIntent().getStringExtra("myOrderBean"), MyOrderBean.class);
        mContext = this;
        mDialog = new AlertDialog.Builder(mContext).create();
        setContentView(R.layout.activity_comment_product);
        initView();
    }

    void initView() {
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText("评价");
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        ratTotal = (RatingBar) findViewById(R.id.rating_total);
        ratService = (RatingBar) findViewById(R.id.rating_service);
        ratTrans = (RatingBar) findViewById(R.id.rating_trans);
        txtComment = (TextView) findViewById(R.id.txt_sub_comment);
        txtComment.setOnClickListener(this);
        for (int i = 0; i < myOrderBean.getOrderItem().size(); i++) {
            CommentProductBean commentProductBean = new CommentProductBean();
            commentProductBean.setProductId(myOrderBean.getOrderItem().get(i).getProductid());
            commentProductBean.setOrderId(myOrderBean.getOrderid());
            commentProductBean.setProductImgurl(myOrderBean.getOrderItem().get(i).getImg());
            commentProductBean.setOrderType(myOrderBean.getOrdertype());
            // Starts each bean's image URL as the product image, so an item with no uploaded
            // photos still posts a URL.
            commentProductBean.setImgurl(myOrderBean.getOrderItem().get(i).getImg());
            commentProductBeanList.add(commentProductBean);
        }
        myListView = (MyListView) findViewById(R.id.list_img);
        orderCommentAdapter = new OrderCommentAdapter(this, R.layout.comment_product_item);
        orderCommentAdapter.setmList(commentProductBeanList);
        myListView.setAdapter(orderCommentAdapter);
        // MyListView is measured to its full content height, and it is measured again whenever
        // image rows change.
        Helper.setListViewHeightBasedOnChildren(myListView);
    }

    private void ratingInit() {
        ratProduct.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

            }
        });
    }

    private void commentOrder() {
        String strTotal = ratTotal.getRating() + "";
        String strService = ratService.getRating() + "";
        String strTrans = ratTrans.getRating() + "";
        // Float.toString always ends in a decimal part; removing two characters turns a rating
        // such as 4.0 into "4".
        strTotal = strTotal.substring(0, strTotal.length() - 2);
        strService = strService.substring(0, strService.length() - 2);
        strTrans = strTrans.substring(0, strTrans.length() - 2);
        // The three order-wide ratings are copied onto every item bean because the server receives
        // only the serialized list.
        for (int i = 0; i < commentProductBeanList.size(); i++) {
            commentProductBeanList.get(i).setScore(strTotal);
            commentProductBeanList.get(i).setServicescore(strService);
            commentProductBeanList.get(i).setLogisticsscore(strTrans);
        }
        HashMap<String, String> paramMap = new HashMap<String, String>();
        // The whole list goes as one JSON string in the commentData form field.
        String ans = JSON.toJSONString(commentProductBeanList);
        Log.i("hh  commentData", ans);
        paramMap.put("commentData", ans);
        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.POST, StringUtil.preUrl(API.COMMENT_PRODUCT.trim()), paramMap, new ConfirmListener(), new MyErrorListener());
        request.setTag(this);
        DialogHelper.showRoundProcessDialog(mDialog);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_sub_comment:
                // The button starts the upload step first; the review itself is posted only from
                // SubmitListener once the files are stored.
                submitImg();
                break;
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 处理拍照回调
     */
    private void loadAdpater(ArrayList<String> paths, int postion) {
        // "000000" marks the add-picture slot. It is taken out and appended again so exactly one
        // marker sits last, after the real paths.
        if (paths.contains("000000")) {
            paths.remove("000000");
        }
        paths.add("000000");
        // The returned list replaces the bean's images entirely, so deselected photos drop out.
        commentProductBeanList.get(postion).getImgurlArr().clear();
        commentProductBeanList.get(postion).getImgurlArr().addAll(paths);
        Helper.setListViewHeightBasedOnChildren(myListView);
        orderCommentAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code packs two values. For example, 1003 gives item position 3 and request
        // kind 10 (camera picker), while 2001 gives position 1 and kind 20 (preview). Positions
        // must therefore stay below 100.
        int postion = requestCode % 100;
        requestCode = requestCode / 100;
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA_CODE:
                    ArrayList<String> list = data.getStringArrayListExtra("select_result");
                    Log.d("hh", "list: list = [" + list.size());
                    loadAdpater(list, postion);
                    break;
                //预览
                case REQUEST_PREVIEW_CODE:
                    ArrayList<String> ListExtra = data.getStringArrayListExtra("preview_result");
                    Log.d("hh", "ListExtra: ListExtra = [" + ListExtra.size());
                    loadAdpater(ListExtra, postion);
                    break;
            }
        }
    }

    /**
     * 上传图片
     */
    private void submitImg() {
        // Drops any earlier pending request from this activity before a new upload begins.
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);
        fileList.clear();
        fileCounts.clear();
        for (int i = 0; i < commentProductBeanList.size(); i++) {
            int len = commentProductBeanList.get(i).getImgurlArr().size();
            int start = fileList.size();
            // Stops at len - 1 because loadAdpater keeps the add-picture marker as the last entry.
            // An empty list gives -1 and the loop does not run.
            for (int j = 0; j < len - 1; j++) {
                Log.i("hh", commentProductBeanList.get(i).getImgurlArr().get(j));
                File file = ImageUtil.createFile(commentProductBeanList.get(i).getImgurlArr().get(j));
                // Paths that ImageUtil cannot turn into a file are skipped and left out of the
                // count.
                if (file != null) {
                    fileList.add(file);
                }
            }
            // Records how many files this bean added, even zero, so that fileCounts has exactly
            // one entry per bean.
            fileCounts.add(fileList.size() - start);
        }
        // All files of all items go in one multipart request; the server answers with a JSON array
        // of paths in the same order.
        MultipartRequest request = new MultipartRequest(StringUtil.preUrl("https://www.appserver.example/ecology.file/upload.do".trim()), new MyErrorListener(), new SubmitListener(), "androidup", fileList, null);
        request.setTag(this);
        DialogHelper.showRoundProcessDialog(mDialog);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    class SubmitListener implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {
            DialogHelper.dismissDialog(mDialog);
            Log.i("hh", response);
            // Relies on the response being a JSON array with one path per uploaded file, in upload
            // order.
            JSONArray listurl = JSON.parseArray(response);
            for (int i = 0; i < fileList.size(); i++) {
                // The temporary upload files are no longer needed once the server holds them.
                fileList.get(i).delete();
            }
            fileList.clear();
            // Running index into listurl across all beans. For example, fileCounts [2,0,1] gives
            // paths 0 and 1 to item 0, none to item 1 and path 2 to item 2.
            int count = 0;
            for (int i = 0; i < commentProductBeanList.size(); i++) {
                imgBgUrl = "";
                for (int j = 0; j < fileCounts.get(i); j++) {
                    if (j == 0) {
                        imgBgUrl = imgBgUrl + "https://www.appserver.example/ecology.file" + listurl.getString(count);
                    } else {  //增加逗号","
                        imgBgUrl = imgBgUrl + ",https://www.appserver.example/ecology.file" + listurl.getString(count);
                    }
                    count++;
                }
                // An item with no uploads keeps the product image URL set in initView.
                if (imgBgUrl.length() > 0) {
                    commentProductBeanList.get(i).setImgurl(imgBgUrl);
                }
            }
            // Posting only after the URLs are merged makes the review carry the uploaded image
            // links.
            commentOrder();
        }
    }

    class MyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            DialogHelper.dismissDialog(mDialog);
            // After a failed upload or post the temporary files are removed, so a retry rebuilds
            // them through submitImg.
            for (int i = 0; i < fileList.size(); i++) {
                fileList.get(i).delete();
            }
            fileList.clear();
            ToastUtil.showMessage(error.toString());
        }
    }

    class ConfirmListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            DialogHelper.dismissDialog(mDialog);
            Log.i("hh", response.toString());
            // As on the other screens, only msgState 1 counts as success; the activity closes only
            // then, so the user can retry after a failure.
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                ToastUtil.showMessage("评论成功");
                finish();
            }
        }
    }

    private class GridAdapter extends BaseAdapter {

        private ArrayList<String> listUrls;
        private LayoutInflater inflater;

        public GridAdapter(ArrayList<String> listUrls) {
            this.listUrls = listUrls;
            if (listUrls.size() == 7) {
                listUrls.remove(listUrls.size() - 1);
            }
            inflater = LayoutInflater.from(mContext);
        }

        public int getCount() {
            return listUrls.size();
        }

        public String getItem(int position) {
            return listUrls.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.photo_selec_item, parent, false);
                holder.image = (ImageView) convertView.findViewById(R.id.imageView);
                holder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String path = listUrls.get(position);
            if (path.equals("000000")) {
                holder.image.setPadding(Helper.dp2px(20), Helper.dp2px(20), Helper.dp2px(20), Helper.dp2px(20));
                holder.image.setImageResource(R.mipmap.icon_add_picture);
                holder.txtName.setVisibility(View.VISIBLE);
                holder.txtName.setText("最多3张图片");
            } else {
                holder.image.setPadding(0, 0, 0, 0);
                holder.txtName.setVisibility(View.GONE);
                if (path.contains("https")) {
                    path = path.replace("https", "http");
                }
                Glide.with(mContext)
                        .load(path)
                        .placeholder(R.mipmap.default_error)
                        .error(R.mipmap.default_error)
                        .centerCrop()
                        .crossFade()
                        .into(holder.image);
            }
            return convertView;
        }

        class ViewHolder {
            ImageView image;
            TextView txtName;
        }
    }
}
