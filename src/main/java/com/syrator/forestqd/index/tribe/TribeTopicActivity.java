/*
 * Shows one topic with its comments and lets the user like the topic or add a comment. The topic
 * header comes only from the JSON handed over in the extra "TOPIC": onCreate parses it, builds the
 * views, fills the header from it and then requests the first page of comments. The comments are
 * paged with pageNo and isRefresh, the same way as the topic list of the tribe screen. The like
 * and send actions post with the topic ID from the extra "ID" and show the progress dialog. On
 * success they update the counts on the local topic copy, and a new comment also reloads the
 * comment list from page 1.
 */
package com.syrator.forestqd.index.tribe;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.syrator.forest.index.bean.tribe.TopicListBean;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.index.adapter.TopicCommentAdapter;
import com.syrator.forestqd.index.bean.ReturnValueBean;
import com.syrator.forestqd.index.bean.tribe.TopicCommentListBean;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.CustomRequest;
import com.syrator.forestqd.util.DialogHelper;
import com.syrator.forestqd.util.HeaderCustomRequest;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;

import java.util.HashMap;
import java.util.List;

import me.maxwin.view.XListView;

import org.json.JSONObject;

/**
 * 部落话题: one topic (extra "ID", and the topic itself as JSON in extra "TOPIC") with its author,
 * text, pictures and counts, its comments page by page, a like button and a box to add a comment.
 */
public class TribeTopicActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView imgBack, imgHead;
    TextView txtTitle, txtName, txtLocal, txtTime, txtTopicTitle, txtContent, txtLike, txtComment, txtSee;
    LinearLayout lineImg;
    EditText edComment;
    TextView txtSend;
    XListView mListView;
    TopicCommentAdapter mCommentAdapter;
    public Context mContext;
    public Dialog mDialog;
    /**
     * The topic's ID, from the extra "ID".
     */
    String ID;
    /**
     * The topic handed over by the opening screen; null when none came.
     */
    TopicListBean topic;
    /**
     * The 1-based comment page to request next. The load-more listener raises it, and the comment
     * handlers lower it again when that page fails or comes back empty.
     */
    int pageNo = 1;
    final int pageSize = 10;
    /**
     * True when the next comment page replaces the list, false when it is appended.
     */
    boolean isRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tribe_topic);
        mContext = this;
        mDialog = new AlertDialog.Builder(mContext).create();
        ID = getIntent().getStringExtra("ID");
        String topicJson = getIntent().getStringExtra("TOPIC");
        // Without a usable TOPIC extra, topic stays null. The header then keeps the layout's own
        // texts, and the like and comment counts are not updated locally.
        if (!StringUtil.isEmpty(topicJson)) {
            topic = JSON.parseObject(topicJson, TopicListBean.class);
        }
        initView();
        // showTopic needs the views found by initView, so these two calls must stay in this order.
        showTopic();
        getCommentData();
    }

    private void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText("话题详情");
        imgHead = (ImageView) findViewById(R.id.imag_head);
        txtName = (TextView) findViewById(R.id.txt_name);
        txtLocal = (TextView) findViewById(R.id.txt_local);
        txtTime = (TextView) findViewById(R.id.txt_time);
        txtTopicTitle = (TextView) findViewById(R.id.txt_topic_title);
        txtContent = (TextView) findViewById(R.id.txt_comment_content);
        txtLike = (TextView) findViewById(R.id.txt_like);
        txtLike.setOnClickListener(this);
        txtComment = (TextView) findViewById(R.id.txt_comment);
        txtComment.setOnClickListener(this);
        txtSee = (TextView) findViewById(R.id.txt_see);
        lineImg = (LinearLayout) findViewById(R.id.line_img);
        edComment = (EditText) findViewById(R.id.edit_comment);
        txtSend = (TextView) findViewById(R.id.txt_send);
        txtSend.setOnClickListener(this);

        mListView = (XListView) findViewById(R.id.list_comment);
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        // The comment rows reuse the tribe_member_item layout with an adapter of their own.
        mCommentAdapter = new TopicCommentAdapter(this, R.layout.tribe_member_item);
        mCommentAdapter.setmLikeAndComment(new TopicCommentAdapter.LikeAndComment() {
            @Override
            public void like(int position, View view, String id) {
                // Comments have no like of their own; the adapter hides that counter.
            }

            @Override
            public void comment(int position, View view, String id) {
                // A tap on a comment's counter starts a comment in the box below.
                edComment.requestFocus();
            }
        });
        mListView.setAdapter(mCommentAdapter);
        mListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                pageNo = 1;
                getCommentData();
            }

            @Override
            public void onLoadMore() {
                isRefresh = false;
                // Raised before the request; CommentListListener and CommentErrorListener lower it
                // again when this page fails or comes back empty.
                pageNo++;
                getCommentData();
            }
        });
    }

    /**
     * Fills the topic part from the handed-over topic. Each comma-separated picture URL gets one
     * picture across the screen.
     */
    private void showTopic() {
        if (topic == null) {
            return;
        }
        txtName.setText(topic.getNickname());
        txtLocal.setText(topic.getAreaTotal());
        txtTime.setText(topic.getReleasetime());
        txtTopicTitle.setText(topic.getTitile());
        txtContent.setText(topic.getContext());
        showCounts();
        ImageLoader.getInstance().displayImage(topic.getPortrait(), imgHead, ImageLoaderUtils.getOptions());
        // Old pictures are removed first, so a second call does not add them twice.
        lineImg.removeAllViews();
        if (!StringUtil.isEmpty(topic.getUrl())) {
            String[] urls = topic.getUrl().split(",");
            // Each picture is a square, one third of the screen width less 12dp. E.g. if
            // getDisplayWidth gives 1080 and dp2px(12) gives 36, each side is (1080 − 36) / 3 =
            // 348 px.
            int width = (Helper.getDisplayWidth() - Helper.dp2px(12)) / 3;
            for (String url : urls) {
                // Empty pieces are skipped, e.g. "a,,b" splits into three parts but gives two
                // pictures; split already drops trailing empty parts.
                if (StringUtil.isEmpty(url)) {
                    continue;
                }
                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                lineImg.addView(imageView, new LinearLayout.LayoutParams(width, width));
                // Spaces around a URL, e.g. after the comma in "a, b", are trimmed before loading.
                ImageLoader.getInstance().displayImage(url.trim(), imageView, ImageLoaderUtils.getOptions());
            }
        }
    }

    private void showCounts() {
        // Both callers check that topic is non-null first. A null count shows as 0, e.g. "0喜欢".
        txtLike.setText(nonNull(topic.getAdmired()) + "喜欢");
        txtComment.setText(nonNull(topic.getComment()) + "评论");
        txtSee.setText(nonNull(topic.getView()) + "人浏览");
    }

    private static String nonNull(String value) {
        return value == null ? "0" : value;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.txt_like:
                // Liking needs a login; when checkLogin fails, no request is sent.
                if (Helper.checkLogin(mContext)) {
                    likeTopic();
                }
                break;
            case R.id.txt_comment:
                edComment.requestFocus();
                break;
            case R.id.txt_send:
                // Whitespace-only input counts as empty and only shows a prompt; the trimmed text
                // is what gets sent.
                if (StringUtil.isEmpty(edComment.getText().toString().trim())) {
                    ToastUtil.showMessage("请输入评论内容");
                } else if (Helper.checkLogin(mContext)) {
                    addComment(edComment.getText().toString().trim());
                }
                break;
        }
    }

    /**
     * 话题评论, one page of pageSize.
     */
    public void getCommentData() {
        // Asks for this topic's comments, e.g. page 2 covers comments 11 to 20.
        String url = API.TOPIC_COMMENT + "?pageNo=" + pageNo + "&pageSize=" + pageSize + "&topicId=" + ID;
        CustomRequest request = new CustomRequest(StringUtil.preUrl(url.trim()), null,
                new CommentListListener(), new CommentErrorListener());
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    /**
     * 评论新增: on success the box is emptied, the comment count goes up by one and the comments
     * are loaded again from the first page.
     */
    private void addComment(String content) {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("topicId", ID);
        // The comment text is sent under the key context.
        paramMap.put("context", content);
        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.POST,
                StringUtil.preUrl(API.TOPIC_ADD.trim()), paramMap, new AddCommentListener(), new MyErrorListener());
        DialogHelper.showRoundProcessDialog(mContext, mDialog);
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    /**
     * 点赞: the server counts the like and the counter shows one more.
     */
    private void likeTopic() {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        // The like is posted with the ID from the extra, so it is sent even when topic is null;
        // only the local counter then stays as it was.
        paramMap.put("topicId", ID);
        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.POST,
                StringUtil.preUrl(API.TOPIC_LIKE.trim()), paramMap, new LikeListener(), new MyErrorListener());
        DialogHelper.showRoundProcessDialog(mContext, mDialog);
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    class CommentListListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            Log.i("hh", response.toString());
            // Both indicators are stopped, whichever pull started the request.
            mListView.stopRefresh();
            mListView.stopLoadMore();
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
                // A server-side failure of a load-more steps pageNo back, e.g. from 3 to 2, so the
                // next pull asks for page 3 again.
                if (!isRefresh) {
                    pageNo--;
                }
                return;
            }
            ReturnValueBean<TopicCommentListBean> mReturnValue = JSON.parseObject(response.toString(),
                    new TypeReference<ReturnValueBean<TopicCommentListBean>>() {
                    });
            List<TopicCommentListBean> list = mReturnValue.getReturnValue();
            // A refresh clears the old comments and shows page 1, even if that page is empty. A
            // load-more appends the new page, or, when it is empty, steps back and tells the user.
            if (isRefresh) {
                mCommentAdapter.getmListBeans().clear();
            } else if (list == null || list.size() == 0) {
                // An empty next page undoes the earlier pageNo++.
                pageNo--;
                ToastUtil.showMessage("没有更多内容");
            }
            if (list != null) {
                mCommentAdapter.getmListBeans().addAll(list);
            }
            mCommentAdapter.notifyDataSetChanged();
        }
    }

    class AddCommentListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            // The dialog shown by addComment is closed before the result is checked, so every
            // response closes it.
            DialogHelper.dismissDialog(mDialog);
            Log.i("hh", response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
                return;
            }
            ToastUtil.showMessage("评论成功");
            // The box is emptied only on success; on failure the typed text stays for another try.
            edComment.setText("");
            if (topic != null) {
                // Counted locally, e.g. "4" becomes "5", because the comment reload below does not
                // update the header counts.
                topic.setComment(String.valueOf(Helper.stringToint(topic.getComment(), 0) + 1));
                showCounts();
            }
            // Reloading from page 1 replaces the list, so the new comment shows in the server's
            // order instead of being appended by hand.
            isRefresh = true;
            pageNo = 1;
            getCommentData();
        }
    }

    class LikeListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            DialogHelper.dismissDialog(mDialog);
            Log.i("hh", response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
                return;
            }
            // Only the local copy changes, e.g. 7 likes become 8.
            if (topic != null) {
                topic.setAdmired(String.valueOf(Helper.stringToint(topic.getAdmired(), 0) + 1));
                showCounts();
            }
        }
    }

    class CommentErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            mListView.stopRefresh();
            mListView.stopLoadMore();
            // A network error on load-more undoes the page step, just like a server failure.
            if (!isRefresh) {
                pageNo--;
            }
            ToastUtil.showMessage(error.toString());
        }
    }

    class MyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Shared by the like and add-comment requests, both of which showed mDialog.
            DialogHelper.dismissDialog(mDialog);
            ToastUtil.showMessage(error.toString());
        }
    }
}
