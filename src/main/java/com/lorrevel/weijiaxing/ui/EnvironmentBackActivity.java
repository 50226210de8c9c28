/*
 * Hosts EnvironmentBackFragment through the base activity's setFragment and has no logic of its
 * own.
 */
package com.lorrevel.weijiaxing.ui;

import android.os.Bundle;

import com.lorrevel.weijiaxing.base.BaseSimpleActivity;

public class EnvironmentBackActivity extends BaseSimpleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragment(new EnvironmentBackFragment());
    }
}
