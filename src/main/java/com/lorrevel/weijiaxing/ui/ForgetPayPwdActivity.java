/*
 * Hosts a ForgetPayPwdFragment, handing it to the base activity's setFragment right after the
 * standard create step.
 */
package com.lorrevel.weijiaxing.ui;

import android.os.Bundle;

import com.lorrevel.weijiaxing.base.BaseSimpleActivity;

public class ForgetPayPwdActivity extends BaseSimpleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragment(new ForgetPayPwdFragment());
    }
}
