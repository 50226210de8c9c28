/*
 * Hosts a ForgetPwdFragment, passing it to the base activity's setFragment once the standard
 * create step has run.
 */
package com.lorrevel.weijiaxing.ui;

import android.os.Bundle;

import com.lorrevel.weijiaxing.base.BaseSimpleActivity;

public class ForgetPwdActivity extends BaseSimpleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragment(new ForgetPwdFragment());
    }
}
