/*
 * Hosts MyPostsFragment as its only content, set through the base activity's setFragment during
 * onCreate.
 */
package com.lorrevel.weijiaxing.ui;

import android.os.Bundle;

import com.lorrevel.weijiaxing.base.BaseSimpleActivity;

public class MyPostsActivity extends BaseSimpleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setFragment(new MyPostsFragment());
    }
}
