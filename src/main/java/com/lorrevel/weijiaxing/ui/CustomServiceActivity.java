/*
 * Hosts CustomServiceFragment as the single content of a BaseSimpleActivity, set in onCreate.
 */
package com.lorrevel.weijiaxing.ui;

import android.os.Bundle;

import com.lorrevel.weijiaxing.base.BaseSimpleActivity;

public class CustomServiceActivity extends BaseSimpleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragment(new CustomServiceFragment());
    }
}
