/*
 * Hosts a CommentFragment, handing it to the base class's setFragment right after the superclass
 * onCreate.
 */
package com.lorrevel.weijiaxing.ui;

import android.os.Bundle;

import com.lorrevel.weijiaxing.base.BaseSimpleActivity;

public class CommentActivity extends BaseSimpleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragment(new CommentFragment());
    }
}
