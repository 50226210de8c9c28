/*
 * Abstract base for list screens that page data into a RecyclerView with pull-to-refresh and
 * load-more. Pull-to-refresh and the retry button both call loadFirst, which resets page to 1.
 * onLoadNext increments page instead. Both paths then call the subclass's loadData to fetch the
 * current page. Optional views are null-checked, so subclasses whose layouts omit them still work.
 */
package com.lorrevel.weijiaxing.base;

import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.view.RecycleRefreshLayout;
import com.lorrevel.weijiaxing.view.listener.RecyclerLoadNextListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class BaseListFragment extends BaseFragment implements BasePageListAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, RecyclerLoadNextListener.OnLoadNextListener {
    /**
     * 1-based page to fetch: set to 1 before a refresh load and incremented before each load-more
     * call to loadData.
     */
    public int page = 1;
    public final int number = 11;//每页数量

    @Nullable
    @Bind(R.id.list_container)
    public FrameLayout mFrameLayout;
    @Nullable
    @Bind(R.id.refresh)
    public RecycleRefreshLayout mRefresh;
    @Bind(R.id.recycler)
    public RecyclerView mRecycler;
    @Nullable
    @Bind(R.id.common_blank_layout)
    public RelativeLayout mBlankLayout;
    /**
     * Source-only annotation limiting int values to the listed state constants; LOADING and
     * COMPLETE are not among them.
     */
    @IntDef({NULL, SEARCH, ERROR, NORMAL,CUSTOM})
    @Retention(RetentionPolicy.SOURCE)
    public @interface interfaceType {
    }
    public static final int NULL = 0;
    public static final int SEARCH = 1;
    public static final int ERROR = 2;
    public static final int NORMAL = 3;
    public static final int CUSTOM=4;//自定义广告
    public static final int LOADING=5;//正在加载更多
    public static final int COMPLETE=6;//更多加载完成
    @Override
    public void initView() {
        // The refresh layout is optional, so the listener is attached only when the layout has
        // R.id.refresh.
        if (mRefresh != null) {
            mRefresh.setOnRefreshListener(this);
        }
        if (mRecycler != null) {

        }
    }

    protected void setRefreshing(boolean flag) {
        if (mRefresh != null) {
            mRefresh.setRefreshing(flag);
        }
    }

    protected void setmBlankLayout(int state) {
        if (mBlankLayout != null) {
            mBlankLayout.setVisibility(state);
        }
    }

    /**
     * Reports false when there is no refresh layout instead of failing on null.
     */
    protected boolean isRefreshing() {
        return mRefresh != null && mRefresh.isRefreshing();
    }

    @Override
    public void onRefresh() {
        loadFirst();
    }


    public void loadFirst() {
        page = 1;
        loadData();
    }


    abstract public void loadData();

    /**
     * No end-of-data check here: every call advances page by one before loading.
     */
    @Override
    public void onLoadNext() {
        page++;
        loadData();
    }

    //设置点击刷新
    public View.OnClickListener onClickRetry = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.common_retry:
                    onRefresh();
                    if (mBlankLayout != null) {
                        mBlankLayout.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
