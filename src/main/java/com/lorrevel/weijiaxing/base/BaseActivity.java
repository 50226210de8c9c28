/*
 * Base activity for screens that use the shared toolbar. It registers itself with AppManager for
 * its lifetime, turns off the ActionBar's own title and shows titles in mTitle. It also offers
 * setters for the left back icon, the two right icons and the red count badge. The fields stay
 * null until a subclass binds after setContentView, so the setters may be used only after that.
 */
package com.lorrevel.weijiaxing.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.util.AppManager;

/**
 * 带标题栏（layout/base_toolbar）的Activity。子类 setContentView 后 ButterKnife.bind(this)，
 * BaseActivity$$ViewBinder 绑定标题栏的控件。创建时加入 AppManager，销毁时移除。
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Filled by BaseActivity$$ViewBinder when a subclass calls ButterKnife.bind(this).
     */
    @Bind(R.id.toolbar)
    protected Toolbar mToolbar;
    @Bind(R.id.title)
    protected TextView mTitle;
    @Bind(R.id.left_icon)
    protected ImageView mLeftIcon;
    @Bind(R.id.right_text)
    protected TextView mRightText;
    @Bind(R.id.menu_icon)
    protected ImageView mMenuIcon;
    @Bind(R.id.menu_mine)
    protected ImageView mMenuMine;
    @Bind(R.id.red_point)
    protected TextView mRedPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added after super.onCreate and removed before super.onDestroy, so AppManager holds the
        // activity only between these two calls.
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /**
     * The label (android:label) is the title unless the code has already set one.
     */
    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Turns off the ActionBar's own title, when there is an ActionBar, so that only mTitle
        // shows text.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // mTitle is still null when this runs before binding. After setTitle("Orders") the text is
        // no longer empty, so a later label does not replace it.
        if (mTitle != null && TextUtils.isEmpty(mTitle.getText())) {
            mTitle.setText(title);
        }
    }

    /**
     * 只写标题栏文字，不经过 Activity.setTitle（onTitleChanged 里也可以调用）。
     */
    public void setTitle(String title) {
        // A String argument picks this overload over Activity.setTitle(CharSequence), so
        // onTitleChanged is not called; pass a CharSequence to go through the framework.
        mTitle.setText(title);
    }

    /**
     * 左侧图标，点击关闭当前页。
     */
    public void setLeftIcon(int resId) {
        mLeftIcon.setImageResource(resId);
        mLeftIcon.setVisibility(View.VISIBLE);
        mLeftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish closes only this activity and sets no result.
                finish();
            }
        });
    }

    public void setRightIcon(int resId, View.OnClickListener listener) {
        showIcon(mMenuIcon, resId, listener);
    }

    public void setRightMine(int resId, View.OnClickListener listener) {
        showIcon(mMenuMine, resId, listener);
    }

    /**
     * 右侧图标用默认的“+”。
     */
    public void setRightIconEvent(View.OnClickListener listener) {
        setRightIcon(R.mipmap.bg_plus, listener);
    }

    /**
     * 最右侧图标用默认的成员图标。
     */
    public void setRightMineEvent(View.OnClickListener listener) {
        setRightMine(R.mipmap.ic_wallet_member, listener);
    }

    /**
     * Shared by both right icons; with a null listener, taps on the icon do nothing.
     */
    private void showIcon(ImageView icon, int resId, View.OnClickListener listener) {
        icon.setImageResource(resId);
        icon.setVisibility(View.VISIBLE);
        icon.setOnClickListener(listener);
    }

    /**
     * 最右侧图标上的红点（数量）。large 为三位数（如“99+”）留出更大的圆点。
     */
    public void setmRedPoint(boolean show, String text, boolean large) {
        mRedPoint.setText(text);
        // Converts dp to px and truncates: at density 2.0 a large badge gets 40 px and a normal
        // one 32 px, and at 1.5 they get 30 and 24.
        int size = (int) ((large ? 20 : 16) * getResources().getDisplayMetrics().density);
        mRedPoint.setMinWidth(size);
        mRedPoint.setMinHeight(size);
        // GONE rather than INVISIBLE, so a hidden badge takes up no space.
        mRedPoint.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
