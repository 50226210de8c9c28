/*
 * Hosts the phone-number change screen by placing a new ModifyPhoneNFragment through setFragment
 * once the base activity is created.
 */
package com.lorrevel.weijiaxing.ui;

import android.os.Bundle;

import com.lorrevel.weijiaxing.base.BaseSimpleActivity;

/**
 * 修改手机号码页面
 */
public class ModifyPhoneNActivity extends BaseSimpleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragment(new ModifyPhoneNFragment());
    }

}
