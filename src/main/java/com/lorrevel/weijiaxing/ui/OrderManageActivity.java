/*
 * Orders in five tabs: all, unpaid, to receive, completed and cancelled. One fragment class serves
 * each, given positions 0 to 4 through withType.
 */
package com.lorrevel.weijiaxing.ui;

import android.support.v4.app.Fragment;

/**
 * 我的订单：按订单状态分页
 */
public class OrderManageActivity extends BaseTabActivity {

    @Override
    protected String[] getTabTitles() {
        return new String[]{"全部", "待付款", "待收货", "已完成", "已取消"};
    }

    @Override
    protected Fragment getTabFragment(int position) {
        return withType(new OrderManageFragment(), position);
    }
}
