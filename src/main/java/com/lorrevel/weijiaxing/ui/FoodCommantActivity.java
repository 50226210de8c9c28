/*
 * When created, hands a new FoodCommantFragment to the base class's setFragment as the activity's
 * content.
 */
package com.lorrevel.weijiaxing.ui;

import android.os.Bundle;

import com.lorrevel.weijiaxing.base.BaseSimpleActivity;

public class FoodCommantActivity extends BaseSimpleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragment(new FoodCommantFragment());
    }
}
