/*
 * Courier's packaging-recycling tasks in two tabs: position 0 lists pending pickups and any other
 * position lists finished ones, each with its own fragment class.
 */
package com.lorrevel.weijiaxing.ui;

import android.support.v4.app.Fragment;

/**
 * 包装回收任务（配送员）：待回收、已回收
 */
public class EnvironmentDeliveryActivity extends BaseTabActivity {

    @Override
    protected String[] getTabTitles() {
        return new String[]{"待回收", "已回收"};
    }

    @Override
    protected Fragment getTabFragment(int position) {
        return position == 0 ? new EnvironmentDeliveryFragment() : new EnvironmentDeliveryFinishFragment();
    }
}
