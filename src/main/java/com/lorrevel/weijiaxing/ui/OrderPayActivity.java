/*
 * Hosts the payment screen: once the base activity is created, it shows a new OrderPayFragment.
 */
package com.lorrevel.weijiaxing.ui;

import android.os.Bundle;

import com.lorrevel.weijiaxing.base.BaseSimpleActivity;

/**
 * 进行支付界面
 */

public class OrderPayActivity extends BaseSimpleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragment(new OrderPayFragment());
    }
}
