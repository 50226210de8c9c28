// Stand-in for the Ping++ payment SDK screen: billing is not rebuilt, so it never reports paid; it always answers "cancel".
package com.lorrevel.weijiaxing.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WXPayEntryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("pay_result", "cancel");
        result.putExtra("error_msg", "user_cancelled");
        result.putExtra("extra_msg", "支付服务不可用，未付款");
        setResult(RESULT_OK, result);
        finish();
    }
}
