/*
 * Places a new MoreSearchFragment through setFragment once the base activity is created, and adds
 * nothing else.
 */
package com.lorrevel.weijiaxing.ui;

import android.os.Bundle;

import com.lorrevel.weijiaxing.base.BaseSimpleActivity;

public class MoreSearchActivity extends BaseSimpleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragment(new MoreSearchFragment());
    }

}
