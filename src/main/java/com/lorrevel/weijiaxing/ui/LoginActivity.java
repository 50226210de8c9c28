package com.lorrevel.weijiaxing.ui;

import android.os.Bundle;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseSimpleActivity;

/**
 * 登录
 */
public class LoginActivity extends BaseSimpleActivity
{
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLeftIcon(R.mipmap.ic_exit);
        setFragment(new LoginFragment());
    }
    
}
