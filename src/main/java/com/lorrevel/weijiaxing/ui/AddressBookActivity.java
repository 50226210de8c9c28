/*
 * Hosts an AddressBookFragment as the screen's content by passing it to the base class's
 * setFragment.
 */
package com.lorrevel.weijiaxing.ui;

import android.os.Bundle;

import com.lorrevel.weijiaxing.base.BaseSimpleActivity;

public class AddressBookActivity extends BaseSimpleActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragment(new AddressBookFragment());
    }
}
