/*
 * First-launch intro: a ViewPager of three full-screen coloured text pages built in code, plus a
 * start button that opens LoginActivity and closes this screen.
 */
package com.lorrevel.weijiaxing.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevel.weijiaxing.R;

/**
 * 首次启动的介绍页，点“立即体验”进入登录
 */
public class FirstStartActivity extends AppCompatActivity {
    /**
     * PAGES and COLORS are parallel arrays indexed by page position. The page count comes from
     * PAGES, so COLORS needs at least as many entries.
     */
    private static final String[] PAGES = {"维家星商城\n新鲜食材 送货到家", "原创社区\n分享邻里生活", "家信\n和家人、邻居随时聊天"};
    private static final int[] COLORS = {0xFF2E7D32, 0xFF1565C0, 0xFFEF6C00};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_start);
        ((ViewPager) findViewById(R.id.pager)).setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself, so an identity comparison is
                // enough to match views to pages.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(FirstStartActivity.this);
                page.setGravity(Gravity.CENTER);
                page.setTextSize(24);
                page.setTextColor(Color.WHITE);
                page.setBackgroundColor(COLORS[position]);
                page.setText(PAGES[position]);
                // The page must be added to the container here, and destroyItem removes the same
                // view when the pager drops it.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FirstStartActivity.this, LoginActivity.class));
                // Finishing removes the intro from the back stack, so pressing Back on the login
                // screen does not return here.
                finish();
            }
        });
    }
}
