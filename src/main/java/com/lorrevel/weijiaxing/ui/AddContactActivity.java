/*
 * Hosts an AddContactFragment in the simple activity frame. It wires the title bar's right-hand
 * text button to that fragment's searchContact, so a tap runs a member search on whatever name is
 * typed.
 */
package com.lorrevel.weijiaxing.ui;

import android.os.Bundle;
import android.view.View;

import com.lorrevel.weijiaxing.base.BaseSimpleActivity;

public class AddContactActivity extends BaseSimpleActivity {

    private AddContactFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment=new AddContactFragment();
        setFragment(fragment);
        setRightText("查找", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment.searchContact();
            }
        });
    }
}
