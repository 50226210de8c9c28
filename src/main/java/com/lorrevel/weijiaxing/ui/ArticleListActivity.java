/*
 * Shows one category's posts in two tabs, all and featured, and replaces the title with the "name"
 * extra only when it is non-null and non-empty.
 */
package com.lorrevel.weijiaxing.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lorrevel.weijiaxing.util.ValidationUtils;

/**
 * 某一分类的帖子：全部、精华；标题为分类名（extra "name"），两页都读 extra "type_id"
 */
public class ArticleListActivity extends BaseTabActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra("name");
        if (!ValidationUtils.isNullOrEmpty(name)) {
            setTitle(name);
        }
    }

    @Override
    protected String[] getTabTitles() {
        return new String[]{"全部", "精华"};
    }

    @Override
    protected Fragment getTabFragment(int position) {
        // Any position other than 0 gets the featured list.
        return position == 0 ? new ArticleAllFragment() : new ArticleEssenceFragment();
    }
}
