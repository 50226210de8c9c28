/*
 * User's packaging-recycling records in two tabs. One fragment class serves both, and the tab
 * position is handed to withType.
 */
package com.lorrevel.weijiaxing.ui;

import android.support.v4.app.Fragment;

/**
 * 包装回收记录（用户）：待回收、已回收
 */
public class EnvironmentUserActivity extends BaseTabActivity {

    @Override
    protected String[] getTabTitles() {
        return new String[]{"待回收", "已回收"};
    }

    @Override
    protected Fragment getTabFragment(int position) {
        return withType(new EnvironmentUserFragment(), position);
    }
}
