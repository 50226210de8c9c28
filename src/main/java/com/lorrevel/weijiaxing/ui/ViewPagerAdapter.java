/*
 * Banner pager adapter: each URL in the list becomes one full-size, centre-cropped ImageView,
 * created when the pager asks for that page and removed when it is destroyed.
 */
package com.lorrevel.weijiaxing.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorrevel.weijiaxing.util.PicUtils;

import java.util.List;

/**
 * 轮播图：每个地址一页图片
 */
public class ViewPagerAdapter extends PagerAdapter {
    private final Context context;
    /**
     * Kept by reference, so the page count follows the caller's list. After changing the list, the
     * caller must call notifyDataSetChanged.
     */
    private final List<String> urls;

    public ViewPagerAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are the views themselves, so identity matches them.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        PicUtils.loadOriImage(context, urls.get(position), image);
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
