/*
 * Shows the cart fragment, and replaces it with a freshly created one whenever the activity
 * restarts, so it is built again on return.
 */
package com.lorrevel.weijiaxing.ui;

import android.os.Bundle;

import com.lorrevel.weijiaxing.base.BaseSimpleActivity;

public class CarActivity extends BaseSimpleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragment(new CarFragment());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        setFragment(new CarFragment());
    }
}
