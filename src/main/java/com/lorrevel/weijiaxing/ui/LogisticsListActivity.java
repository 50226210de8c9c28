/*
 * Logistics list in three tabs (awaiting sign-off, in delivery, completed). One fragment class
 * serves all of them, given the position through withType.
 */
package com.lorrevel.weijiaxing.ui;

import android.support.v4.app.Fragment;

/**
 * 物流列表：待签收、配送中、已完成
 */
public class LogisticsListActivity extends BaseTabActivity {

    @Override
    protected String[] getTabTitles() {
        return new String[]{"待签收", "配送中", "已完成"};
    }

    @Override
    protected Fragment getTabFragment(int position) {
        return withType(new LogisticsListFragment(), position);
    }
}
