/*
 * Hosts the service-comment screen by placing the fragment in the container that the base activity
 * provides.
 */
package com.lorrevel.weijiaxing.ui;

import android.os.Bundle;

import com.lorrevel.weijiaxing.base.BaseSimpleActivity;

public class ServiceCommentActivity extends BaseSimpleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragment(new ServiceCommentFragment());
    }
}
