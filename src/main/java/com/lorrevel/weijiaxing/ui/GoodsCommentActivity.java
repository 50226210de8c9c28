/*
 * Hosts GoodsCommentFragment by passing a new instance to setFragment after the base onCreate
 * runs.
 */
package com.lorrevel.weijiaxing.ui;

import android.os.Bundle;

import com.lorrevel.weijiaxing.base.BaseSimpleActivity;

public class GoodsCommentActivity extends BaseSimpleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragment(new GoodsCommentFragment());
    }
}
