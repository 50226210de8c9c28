/*
 * Hosts a RegionFragment, set through the base class's setFragment once the activity is created.
 */
package com.lorrevel.weijiaxing.ui;

import android.os.Bundle;

import com.lorrevel.weijiaxing.base.BaseSimpleActivity;

public class RegionActivity extends BaseSimpleActivity {


    @Override 
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragment(new RegionFragment());
    }
}
