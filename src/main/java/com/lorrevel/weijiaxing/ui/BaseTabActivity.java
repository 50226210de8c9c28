/*
 * Base for tabbed screens: subclasses supply the tab titles and one fragment per position, and
 * onCreate wires them into a FragmentPagerAdapter and a TabLayout. The tab count is the length of
 * getTabTitles, so getTabFragment must handle every index below it.
 */
package com.lorrevel.weijiaxing.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseActivity;

/**
 * 标签页 + ViewPager（layout activity_order_manage）；extra "position" 为打开时的标签
 */
public abstract class BaseTabActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_manage);
        ButterKnife.bind(this);
        setLeftIcon(R.mipmap.ic_back);
        // Titles are read once; the adapter's count and its page titles both use this array.
        final String[] titles = getTabTitles();
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter asks for a page only when it has not created that fragment
                // yet, so getTabFragment should return a new instance each time.
                return getTabFragment(position);
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(pager);
        // The "position" extra picks the opening tab, defaulting to 0 when absent.
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }

    protected abstract String[] getTabTitles();

    protected abstract Fragment getTabFragment(int position);

    /**
     * 带参数 "type" 的 fragment
     */
    protected static Fragment withType(Fragment fragment, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }
}
