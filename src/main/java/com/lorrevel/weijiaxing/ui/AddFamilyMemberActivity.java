/*
 * On creation, shows a new AddFamilyMemberFragment inside the simple activity frame.
 */
package com.lorrevel.weijiaxing.ui;

import android.os.Bundle;

import com.lorrevel.weijiaxing.base.BaseSimpleActivity;

public class AddFamilyMemberActivity extends BaseSimpleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragment(new AddFamilyMemberFragment());
    }


}
