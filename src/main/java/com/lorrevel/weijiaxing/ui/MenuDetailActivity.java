/*
 * Shows the menu detail screen by handing a new MenuDetailFragment to the base activity's
 * setFragment when created.
 */
package com.lorrevel.weijiaxing.ui;

import android.os.Bundle;

import com.lorrevel.weijiaxing.base.BaseSimpleActivity;

public class MenuDetailActivity extends BaseSimpleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragment(new MenuDetailFragment());
    }
}
