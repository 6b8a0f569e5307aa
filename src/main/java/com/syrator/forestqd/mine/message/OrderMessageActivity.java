/*
 * Displays the entries of one message group without any network call. The launching Intent carries
 * a MessageBean serialized as JSON under the message extra, which onCreate parses with fastjson
 * before initView uses it. The bean's name becomes the screen title, and its data list goes to a
 * MessageSubAdapter bound to order_message_item rows.
 */
package com.syrator.forestqd.mine.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.syrator.forestqd.R;
import com.syrator.forestqd.mine.adapter.MessageSubAdapter;
import com.syrator.forestqd.mine.bean.MessageBean;

public class OrderMessageActivity extends AppCompatActivity implements View.OnClickListener {
    Context mContext;
    TextView txtTitle;
    TextView txtRight;
    ImageView imgBack;
    ListView listMessage;
    MessageSubAdapter messageSubAdapter;
    MessageBean messageBean;
    Intent i;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_message);
        mContext = this;
        mContext = this;
        i = getIntent();
        // Parsing has to come before initView, which reads messageBean for both the title and the
        // adapter data. The Intent must carry extras that include the message key.
        messageBean = JSON.parseObject(i.getExtras().getString("message"), MessageBean.class);
        initView();
    }

    private void initView() {
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText(messageBean.getName());
        txtRight = (TextView) findViewById(R.id.txt_right);
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        listMessage = (ListView) findViewById(R.id.list_order_message);
        messageSubAdapter = new MessageSubAdapter(this, R.layout.order_message_item);
        messageSubAdapter.setmMesLists(messageBean.getData());
        listMessage.setAdapter(messageSubAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }
}
