/*
 * Screen that hosts a PwdManageFragment, added through the base activity's setFragment during
 * creation.
 */
package com.lorrevel.weijiaxing.ui;

import android.os.Bundle;

import com.lorrevel.weijiaxing.base.BaseSimpleActivity;

public class PwdManageActivity extends BaseSimpleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragment(new PwdManageFragment());
    }
}
