/*
 * Activity with the shared toolbar and one fragment container; the back icon closes it, and every
 * title change goes straight into mTitle.
 */
package com.lorrevel.weijiaxing.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.ButterKnife;

import com.lorrevel.weijiaxing.R;

/**
 * 标题栏 + 一个Fragment的页面（layout/activity_base_simple）。标题为清单中的 android:label，
 * 左侧为返回图标。
 */
public class BaseSimpleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_simple);
        // Binding must follow setContentView, because the required toolbar views are looked up in
        // the inflated layout.
        ButterKnife.bind(this);
        setLeftIcon(R.mipmap.ic_back);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Unlike the base class, this always overwrites mTitle, so whenever it runs, any text set
        // through setTitle(String) is replaced.
        mTitle.setText(title);
    }

    /**
     * 显示 fragment（替换已有的，如重建后恢复的那个）。
     */
    public void setFragment(Fragment fragment) {
        // commit schedules the replace, which runs after this method returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    public void setRightText(String text, View.OnClickListener listener) {
        mRightText.setText(text);
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setOnClickListener(listener);
    }
}
