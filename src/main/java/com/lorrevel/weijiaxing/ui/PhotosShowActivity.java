/*
 * Full-screen image viewer: a ViewPager shows one ImageView per URL from the "urls" extra, starts
 * at the "position" extra and keeps the title showing the current page over the total.
 */
package com.lorrevel.weijiaxing.ui;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseActivity;
import com.lorrevel.weijiaxing.util.PicUtils;

import java.util.List;

/**
 * 查看大图：extra "urls" 图片地址，"position" 先显示的一张；标题为“第几张/共几张”
 */
public class PhotosShowActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photos_show);
        ButterKnife.bind(this);
        setLeftIcon(R.mipmap.ic_back);
        // The "urls" extra is required, because a missing one leaves urls null and getCount
        // throws.
        final List<String> urls = getIntent().getStringArrayListExtra("urls");
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(PhotosShowActivity.this);
                // Each image loads when the pager creates its page, and it loads again if that
                // page is destroyed and recreated.
                PicUtils.loadOriImage(PhotosShowActivity.this, urls.get(position), image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Keeps the title in step with swipes using a 1-based page number, so position 2 of 5 URLs
        // shows "3/5".
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setTitle((position + 1) + "/" + urls.size());
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        pager.setCurrentItem(position);
        // Set explicitly because setCurrentItem to the page already shown, such as 0 on a fresh
        // pager, fires no onPageSelected.
        setTitle((position + 1) + "/" + urls.size());
    }
}
