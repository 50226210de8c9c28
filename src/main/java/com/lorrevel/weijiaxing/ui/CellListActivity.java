/*
 * Hosts a CellListFragment, handed to setFragment once super.onCreate has run.
 */
package com.lorrevel.weijiaxing.ui;

import android.os.Bundle;

import com.lorrevel.weijiaxing.base.BaseSimpleActivity;

public class CellListActivity extends BaseSimpleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragment(new CellListFragment());
    }
}
