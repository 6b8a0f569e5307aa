/*
 * Lists the entries of one message group that arrives as a JSON string under the "message" extra.
 * onCreate parses it into a MessageBean before building the views; the title comes from the bean's
 * name and the rows from its data, which are handed to a MessageSubAdapter. Tapping the back image
 * closes the screen.
 */
package com.syrator.forest.mine.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.syrator.forest.R;
import com.syrator.forest.mine.adapter.MessageSubAdapter;
import com.syrator.forest.mine.bean.MessageBean;

/**
 * 消息列表页面
 */
public class OrderMessageActivity extends AppCompatActivity implements View.OnClickListener{

    TextView txtTitle;
    ImageView imgBack;
    TextView txtRight;
    ListView listMessage;
    Context mContext;
    MessageBean messageBean;
    MessageSubAdapter messageSubAdapter;
    Intent i;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_message);
        mContext = this;
        mContext = this;
        i = getIntent();
        Bundle bundle = i.getExtras();
        // Must run before initView, which reads messageBean for both the title and the list data.
        messageBean = JSON.parseObject(bundle.getString("message"),MessageBean.class);
        initView();
    }

    private void initView() {
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText(messageBean.getName());
        // Looked up but neither changed nor given a listener.
        txtRight = (TextView) findViewById(R.id.txt_right);
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        listMessage = (ListView) findViewById(R.id.list_order_message);
        messageSubAdapter = new MessageSubAdapter(this, R.layout.order_message_item);
        // The data list is handed to the adapter before setAdapter, so the list shows it on its
        // first layout.
        messageSubAdapter.setmMesLists(messageBean.getData());
        listMessage.setAdapter(messageSubAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
        }
    }
}
