/*
 * Shows a paged list of articles of one type, with the type taken from the host activity's type_id
 * extra. initView wires up the recycler, a scroll listener that asks for the next page and
 * pull-to-refresh, then loads the first page. Each response goes through handleData, which picks a
 * UI state and either replaces or extends the adapter's items. setUIState keeps the empty layout
 * and the adapter's loading state in step and always stops refreshing. Tapping an item opens the
 * article, but an unread hot article first needs a point-cost confirmation and a detail request.
 */
package com.lorrevel.weijiaxing.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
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
import com.lorrevel.weijiaxing.constant.Constants;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.constant.Preference;
import com.lorrevel.weijiaxing.net.manager.OriginalNetManager;
import com.lorrevel.weijiaxing.net.model.request.ArticleDetailRequest;
import com.lorrevel.weijiaxing.net.model.request.ArticleListRequest;
import com.lorrevel.weijiaxing.net.model.response.ArticleDetailResponse;
import com.lorrevel.weijiaxing.net.model.response.ArticleListResponse;
import com.lorrevel.weijiaxing.net.model.response.ArticleModel;
import com.lorrevel.weijiaxing.util.PrefHelper;
import com.lorrevel.weijiaxing.view.listener.RecyclerLoadNextListener;

import java.util.List;

public class ArticleAllFragment extends BaseListFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.common_page_list, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    private ArticleListAdapter adapter;
    @Bind(R.id.common_message)
    TextView mMessage;
    @Bind(R.id.common_icon)
    View mIcon;
    @Bind(R.id.common_retry)
    Button mRetry;

    @Override
    public void initView() {
        super.initView();
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with no items; handleData fills it.
        adapter = new ArticleListAdapter(getActivity(), null);
        mRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        mRecycler.addOnScrollListener(new RecyclerLoadNextListener(this));
        if (mRefresh != null) {
            mRefresh.setOnRefreshListener(this);
        }
        // LOADING hides the blank layout and puts the adapter in loading state 1 before the first
        // request goes out.
        setUIState(LOADING);
        loadFirst();
    }

    @Override
    public void loadData() {
        // A missing extra gives type 0, which is sent to the server as is.
        int type_id = getActivity().getIntent().getIntExtra("type_id", 0);
        // page is the base list's current page number, and it also decides below whether items
        // replace or append.
        ArticleListRequest request = new ArticleListRequest(page, type_id, 0);
        OriginalNetManager.Instance.articleList(request, new CallBack<ArticleListResponse>(getActivity()) {

            @Override
            protected void onSuccess(ArticleListResponse result) {
                handleData(result);
            }

            @Override
            protected void onFailure(int code) {
                // A failed request only stops the refresh indicator; the list and its UI state
                // stay as they were.
                ArticleAllFragment.this.setRefreshing(false);
            }
        });
    }

    private void handleData(ArticleListResponse result) {
        List<ArticleModel> list = result.list;
        // A null list on page 1 means there are no articles at all, so the empty layout shows and
        // old items are cleared. On later pages it only marks the end of the list.
        if (list == null) {
            if (page == 1) {
                setUIState(NULL);
                adapter.clear();
            } else {
                setUIState(COMPLETE);
            }
        } else {
            setUIState(NORMAL);
            // A page of fewer than 10 items (the page size) is taken as the last one. For example,
            // 9 items set loading state 0, and 10 set state 2.
            if (list.size() < Preference.pageSize) {
                adapter.setLoadingState(0);
            } else {
                adapter.setLoadingState(2);
            }
            if (page == 1) {
                // Page 1 replaces the items so a refresh does not duplicate them; later pages
                // append.
                adapter.replaceItems(list);
            } else {
                adapter.addItems(list);
            }
        }
    }

    public void setUIState(int resultState) {
        switch (resultState) {
            // NULL also sets the empty message and hides retry. ERROR shows the empty layout with
            // whatever message and retry state it already has.
            case NULL:
                setmBlankLayout(View.VISIBLE);
                adapter.setLoadingState(0);
                mMessage.setText("亲，木有帖子！");
                mRetry.setVisibility(View.GONE);
                break;
            case ERROR:
                adapter.setLoadingState(0);
                setmBlankLayout(View.VISIBLE);
                break;
            // NORMAL leaves the adapter's loading state alone because handleData sets it right
            // after.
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
        // This runs for every state, so any UI state change also ends a pull-to-refresh.
        setRefreshing(false);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Nothing opens unless isLogin returns true for the activity.
        if (isLogin(getActivity())) {
            final ArticleModel articleModel = adapter.getData().get(position);
            // Only a hot article not yet read asks the user to confirm its point cost first; any
            // other article opens straight away.
            if (articleModel.hot == 1 && articleModel.is_read == 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.add_dialog);
                final View hintView = View.inflate(getActivity(), R.layout.dialog_common_message, null);
                // The dialog is not cancelable, so the user must choose cancel or confirm.
                builder.setCancelable(false);
                builder.setView(hintView);
                final Dialog dialog = builder.create();
                dialog.show();
                TextView nickname = (TextView) hintView.findViewById(R.id.nick_name);
                TextView cancel = (TextView) hintView.findViewById(R.id.cancel);
                TextView confirm = (TextView) hintView.findViewById(R.id.confirm);
                nickname.setText("查看本篇精华帖将会扣除您：\n" + articleModel.need_point);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The detail request is sent first, and the detail screen opens only if it
                        // succeeds.
                        ArticleDetailRequest request = new ArticleDetailRequest(articleModel.article_id);
                        OriginalNetManager.Instance.articleDetail(request, new CallBack<ArticleDetailResponse>(getActivity()) {

                            @Override
                            protected void onSuccess(ArticleDetailResponse result) {
                                // Marking the in-memory model as read means a later tap on the
                                // same item skips the dialog and the request.
                                articleModel.is_read = 1;
                                Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
                                intent.putExtra("article_id", articleModel.article_id);
                                startActivity(intent);
                            }

                            @Override
                            protected void onFailure(int code) {

                            }
                        });
                    }
                });
            } else {
                Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
                intent.putExtra("article_id", articleModel.article_id);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The login screen's request with RESULT_OK stores the logged-in state.
        if (requestCode == Constants.RequestCode.LOGIN_REFRESH && resultCode == Activity.RESULT_OK) {
            // 本地存储登录信息
            PrefHelper.setLoginState(getActivity(), true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the fields bound in onCreateView, including the base list's, since this class's
        // binder calls the parent unbind.
        ButterKnife.unbind(this);
    }
}
