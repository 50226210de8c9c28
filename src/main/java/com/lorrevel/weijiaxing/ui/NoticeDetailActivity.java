/*
 * Hosts NoticeDetailFragment as its only content, set through the base activity's setFragment
 * during onCreate.
 */
package com.lorrevel.weijiaxing.ui;

import android.os.Bundle;

import com.lorrevel.weijiaxing.base.BaseSimpleActivity;

/**
 * 通知详情界面
 */

public class NoticeDetailActivity extends BaseSimpleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragment(new NoticeDetailFragment());
    }
}
