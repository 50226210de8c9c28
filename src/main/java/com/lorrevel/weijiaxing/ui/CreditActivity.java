/*
 * Hosts one fragment chosen from the "flag" boolean extra: true shows the credit record fragment,
 * while false or a missing extra shows the opening page.
 */
package com.lorrevel.weijiaxing.ui;

import android.os.Bundle;

import com.lorrevel.weijiaxing.base.BaseSimpleActivity;

/**
 * 我的信用：已实名认证（extra "flag"）显示信用记录，否则显示开通页
 */
public class CreditActivity extends BaseSimpleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragment(getIntent().getBooleanExtra("flag", false) ? new CreditFragment() : new CreditOpenFragment());
    }
}
