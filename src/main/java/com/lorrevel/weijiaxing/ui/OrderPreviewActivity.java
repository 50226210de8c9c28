/*
 * Hosts the order preview screen: once the base activity is created, it shows a new
 * OrderPreviewFragment.
 */
package com.lorrevel.weijiaxing.ui;

import android.os.Bundle;

import com.lorrevel.weijiaxing.base.BaseSimpleActivity;

/**
 * 订单预览界面
 */

public class OrderPreviewActivity extends BaseSimpleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragment(new OrderPreviewFragment());
    }
}
