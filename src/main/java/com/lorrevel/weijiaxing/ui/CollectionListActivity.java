/*
 * Favourites screen with two tabs: position 0 shows saved goods, and any other position shows
 * saved original posts.
 */
package com.lorrevel.weijiaxing.ui;

import android.support.v4.app.Fragment;

/**
 * 我的收藏：商品、原创
 */
public class CollectionListActivity extends BaseTabActivity {

    @Override
    protected String[] getTabTitles() {
        return new String[]{"商品", "原创"};
    }

    @Override
    protected Fragment getTabFragment(int position) {
        return position == 0 ? new CollectionFoodsFragment() : new CollectionOriginalFragment();
    }
}
