/*
 * Hosts PostedFragment, which is given to the base class's setFragment when the activity is
 * created.
 */
package com.lorrevel.weijiaxing.ui;

import android.os.Bundle;

import com.lorrevel.weijiaxing.base.BaseSimpleActivity;

/**
 * 发布记录
 */
public class PostedActivity extends BaseSimpleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragment(new PostedFragment());
    }
}
