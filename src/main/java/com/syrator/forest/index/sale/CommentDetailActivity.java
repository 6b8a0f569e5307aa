/*
 * Shows a product's comment list, read-only, as handed over by the caller. onCreate uses fastjson
 * to parse the "comment" extra, a JSON array, into ProductCommentBean objects. initView gives that
 * list to a SaleCommentAdapter on a pull-to-refresh list. The send-comment bar is hidden and
 * pulling is disabled, so the list does not change once shown; the back icon finishes the
 * activity.
 */
package com.syrator.forest.index.sale;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrator.forest.R;
import com.syrator.forest.bean.ProductBean;
import com.syrator.forest.index.adapter.SaleCommentAdapter;
import com.markmao.pulltorefresh.widget.XListView;

import java.util.List;

public class CommentDetailActivity extends AppCompatActivity implements View.OnClickListener {

    TextView txtTitl;
    ImageView imgBack;
    LinearLayout lineSendComment;
    RelativeLayout relatBarParent;
    PullToRefreshListView pullToRefreshListView;
    XListView mListView;
    String ID;
    SaleCommentAdapter saleCommentAdapter;
    Intent i;
    List<ProductBean.ReturnValueBean.ProductCommentBean> productCommentBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_detail);
        i = getIntent();
        Bundle bunde = i.getExtras();
        ID = bunde.getString("ID");
        // The "[]" default is used when the extra is missing or holds null, so parsing yields an
        // empty list and the empty-view text appears rather than null being parsed.
        String strList = bunde.getString("comment", "[]");
        productCommentBeanList = JSON.parseArray(strList, ProductBean.ReturnValueBean.ProductCommentBean.class);

        initView();
    }

    private void initView() {
        txtTitl = (TextView) findViewById(R.id.txt_title);
        txtTitl.setText("评论详情");

        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);

        lineSendComment = (LinearLayout) findViewById(R.id.comment_view);
        lineSendComment.setVisibility(View.GONE);

        LayoutInflater.from(this).inflate(R.layout.comment_detail_title,null,false);

        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.list_view);
        pullToRefreshListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // DISABLED turns off the pull gesture, since the list is passed in and has nothing to reload.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        pullToRefreshListView.setScrollingWhileRefreshingEnabled(true);
        // A text view built in code serves as the empty view, which the list displays while the
        // adapter has no rows.
        TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setText("没有相关内容");
        pullToRefreshListView.setEmptyView(tv);

        saleCommentAdapter = new SaleCommentAdapter(this);
        // The adapter receives the list before it is attached, so the first layout already shows
        // every parsed comment.
        saleCommentAdapter.setmListBeans(productCommentBeanList);
        pullToRefreshListView.setAdapter(saleCommentAdapter);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }
}
