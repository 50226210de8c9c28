/*
 * Shows a paged list of comments for the article whose id comes from the hosting activity's
 * "article_id" intent extra. initView sets up the recycler, adapter, next-page scroll listener and
 * swipe refresh, then calls loadFirst. loadData requests the current page, and handleData passes
 * the result to the adapter and to setUIState. The page counter and the loadFirst/refresh flow
 * come from BaseListFragment, while the adapter's loading states 0, 1 and 2 drive the list footer.
 */
package com.lorrevel.weijiaxing.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseListFragment;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.constant.Preference;
import com.lorrevel.weijiaxing.net.manager.OriginalNetManager;
import com.lorrevel.weijiaxing.net.model.request.ArticleCommentRequest;
import com.lorrevel.weijiaxing.net.model.response.ArticleCommentResponse;
import com.lorrevel.weijiaxing.net.model.response.CommentModel;
import com.lorrevel.weijiaxing.util.LinearDecoration;
import com.lorrevel.weijiaxing.view.listener.RecyclerLoadNextListener;

import java.util.List;

public class CommentFragment extends BaseListFragment {

    /**
     * Created in initView; setUIState dereferences it, so initView must run before any state is
     * set.
     */
    private CommentaAdapter adapter;

    /**
     * These three views are bound by CommentFragment$$ViewBinder and become null again after
     * onDestroyView unbinds.
     */
    @Bind(R.id.common_message)
    TextView mMessage;
    @Bind(R.id.common_icon)
    View mIcon;
    @Bind(R.id.common_retry)
    Button mRetry;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class runs for its side effects, but its returned view is discarded and
        // rootView is replaced by a fresh inflation on every call.
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.common_page_list, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initView() {
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with no data; items arrive later through replaceItems or addItems.
        adapter = new CommentaAdapter(getActivity(), null);
        mRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        mRecycler.addOnScrollListener(new RecyclerLoadNextListener(this));
        mRecycler.addItemDecoration(new LinearDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        mRefresh.setOnRefreshListener(this);
        // LOADING shows the list with adapter loading state 1 before the first request goes out.
        setUIState(LOADING);
        loadFirst();
    }

    @Override
    public void loadData() {
        // A missing extra defaults to 0, and the request is still sent with article id 0.
        int article_id = getActivity().getIntent().getIntExtra("article_id", 0);
        // page comes from the base class, so the same call serves the first load, refresh and each
        // next page.
        OriginalNetManager.Instance.articleComment(new ArticleCommentRequest(page, article_id), new CallBack<ArticleCommentResponse>(getActivity()) {
            @Override
            protected void onSuccess(ArticleCommentResponse result) {
                handleData(result);
            }

            @Override
            protected void onFailure(int code) {
                // A failure only stops the refresh indicator; the UI state and the adapter's
                // loading state stay as they were.
                setRefreshing(false);
            }
        });
    }

    private void handleData(ArticleCommentResponse result) {
        List<CommentModel> data = result.list;
        // A null list on page 1 shows the empty message and clears old items. On a later page it
        // only ends paging with COMPLETE.
        if (data == null) {
            if (page == 1) {
                setUIState(NULL);
                adapter.clear();
            } else {
                setUIState(COMPLETE);
            }
        } else {
            setUIState(NORMAL);
            // Fewer than 10 items (the page size) sets loading state 0 and 10 sets 2. For example,
            // 9 comments gives 0 and 10 gives 2.
            if (data.size() < Preference.pageSize) {
                adapter.setLoadingState(0);
            } else {
                adapter.setLoadingState(2);
            }
            // Page 1 replaces everything, so a refresh discards earlier pages; any later page is
            // appended.
            if (page == 1) {
                adapter.replaceItems(data);
            } else {
                adapter.addItems(data);
            }
        }
    }

    /**
     * States used here: NULL is the empty message without retry, ERROR shows the blank layout,
     * NORMAL shows the list, LOADING shows the list with loading state 1, and COMPLETE shows the
     * list with loading state 0.
     */
    public void setUIState(int resultState) {
        // A value not listed here changes nothing, but the refresh indicator is still stopped
        // after the switch.
        switch (resultState) {
            case NULL:
                setmBlankLayout(View.VISIBLE);
                adapter.setLoadingState(0);
                mMessage.setText("亲，木有评论！");
                mRetry.setVisibility(View.GONE);
                break;

            case ERROR:
                adapter.setLoadingState(0);
                setmBlankLayout(View.VISIBLE);
                break;

            case NORMAL:
                setmBlankLayout(View.GONE);
                break;

            case LOADING:
                setmBlankLayout(View.GONE);
                adapter.setLoadingState(1);
                break;

            case COMPLETE:
                setmBlankLayout(View.GONE);
                adapter.setLoadingState(0);
                break;
        }
        // Every state, including LOADING, ends by stopping the swipe-refresh spinner.
        setRefreshing(false);
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super clears mMessage, mIcon and mRetry through the view binder.
        ButterKnife.unbind(this);
    }
}
