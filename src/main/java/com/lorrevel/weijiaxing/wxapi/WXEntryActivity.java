/*
 * Empty subclass that takes all of its behavior from the Umeng social library's
 * WXCallbackActivity.
 */
package com.lorrevel.weijiaxing.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
