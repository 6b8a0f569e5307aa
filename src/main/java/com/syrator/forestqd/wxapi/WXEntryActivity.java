/*
 * An activity that adds nothing of its own and inherits all behaviour from the socialize library's
 * WXCallbackActivity.
 */
package com.syrator.forestqd.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
