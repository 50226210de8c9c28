/*
 * Shows the user's coupons in three CouponsFragment tabs inside a ViewPager linked to a TabLayout,
 * opening on the tab given by the "position" extra. Each fragment reports the three coupon counts
 * through notifyDataSetChanged, and the pager adapter rewrites its tab titles from them.
 */
package com.lorrevel.weijiaxing.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的代金券
 */
public class CouponsActivity extends BaseActivity {

    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;
    @Bind(R.id.pager)
    ViewPager mPager;

    private SectionPagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_manage);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        setLeftIcon(R.mipmap.ic_back);
        // position must be 0, 1 or 2; getTabAt returns null for any other index.
        int position = getIntent().getIntExtra("position", 0);
        mAdapter = new SectionPagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mAdapter);
        // Linking the tab strip to the pager makes the tab titles come from getPageTitle.
        mTabLayout.setupWithViewPager(mPager);
        mTabLayout.getTabAt(position).select();
    }

    public void notifyDataSetChanged(Integer[] numbers) {
        mAdapter.notifyDataSetChanged(numbers);
    }

    public class SectionPagerAdapter extends FragmentPagerAdapter {

        /**
         * These fixed base titles keep counts from piling up: a count of 3 for index 0 always
         * gives "未使用(3)", never a second suffix on an already-suffixed title.
         */
        private final String[] TAB_LAYOUT_TITLES = {"未使用", "已使用", "已过期"};
        private String[] mTitles = {"未使用", "已使用", "已过期"};
        /**
         * The fragments are built once in the constructor, and getItem returns these same
         * instances.
         */
        private List<CouponsFragment> fragments = new ArrayList<>();

        public SectionPagerAdapter(FragmentManager fm) {
            super(fm);
            for (int i = 0; i < mTitles.length; i++) {
                CouponsFragment fragment = new CouponsFragment();
                Bundle bundle = new Bundle();
                // Tab i gets type EXTRA_TYPE_ARRAY[i], so tab order matches the types 0, 1, 2.
                bundle.putInt(CouponsFragment.EXTRA_TYPE, CouponsFragment.EXTRA_TYPE_ARRAY[i]);
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
        }

        public void notifyDataSetChanged(Integer[] numbers) {
            // numbers may hold at most three entries, one per title in the same order.
            for (int i = 0; i < numbers.length; i++) {
                Integer number = numbers[i];
                mTitles[i] = TAB_LAYOUT_TITLES[i] + "(" + number + ")";
            }
            // Notifying the base adapter makes the linked TabLayout rebuild its tabs from the new
            // getPageTitle values.
            super.notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }
}
