/*
 * Hosts the password change screen by placing a new ModifyPwdFragment through setFragment once the
 * base activity is created.
 */
package com.lorrevel.weijiaxing.ui;

import android.os.Bundle;

import com.lorrevel.weijiaxing.base.BaseSimpleActivity;

/**
 * 修改密码页面
 */
public class ModifyPwdActivity extends BaseSimpleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragment(new ModifyPwdFragment());
    }

}
