package com.syrator.forestqd.mine.set;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.util.Config;

/**
 * 消息设置: which kinds of message the user wants to be told about. Each switch is saved in the
 * app's settings (util.Config) as "true" or "false" as soon as it is flipped; a setting never
 * saved counts as on.
 */
public class MessageSetActivity extends AppCompatActivity implements View.OnClickListener {
    TextView txtTitle;
    ImageView imgBack;
    Switch switchNotice, switchOrder, switchSystem;
    Config config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_set);
        config = Config.getInstance(AppApplication.getInstance());
        initView();
    }

    private void initView() {
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText("消息设置");
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        switchNotice = (Switch) findViewById(R.id.switch_notice);
        switchOrder = (Switch) findViewById(R.id.switch_order);
        switchSystem = (Switch) findViewById(R.id.switch_system);
        bindSwitch(switchNotice, "新消息提醒", "msg_notice");
        bindSwitch(switchOrder, "订单消息", "msg_order");
        bindSwitch(switchSystem, "系统消息", "msg_system");
    }

    /**
     * Shows the saved state of key on the switch, then saves every change the user makes.
     */
    private void bindSwitch(Switch view, String label, final String key) {
        view.setText(label);
        view.setChecked(!"false".equals(config.getString(key, "true")));
        view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                config.putString(key, String.valueOf(isChecked));
            }
        });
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
