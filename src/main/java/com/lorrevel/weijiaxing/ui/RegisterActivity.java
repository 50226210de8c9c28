/*
 * Hosts a RegisterFragment, set through the base class's setFragment once the activity is created.
 */
package com.lorrevel.weijiaxing.ui;

import android.os.Bundle;

import com.lorrevel.weijiaxing.base.BaseSimpleActivity;

public class RegisterActivity extends BaseSimpleActivity  {

    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragment(new RegisterFragment());
    }


}
