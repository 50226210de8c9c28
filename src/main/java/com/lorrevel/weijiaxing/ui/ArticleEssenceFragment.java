/*
 * Shows the articles of one type as a paged list with pull to refresh and opens the detail screen
 * for a tapped article. initView sets up the recycler, adapter and listeners and starts the first
 * load. loadData requests the page held in the inherited page counter, and handleData replaces or
 * appends items and then picks a UI state. setUIState toggles the blank layout, the adapter's
 * footer and the refresh spinner. Taps require login, and a hot, unread article first asks the
 * reader to confirm spending points before its detail is fetched.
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

public class ArticleEssenceFragment extends BaseListFragment {

    @Bind(R.id.common_message)
    TextView mMessage;
    @Bind(R.id.common_icon)
    View mIcon;
    @Bind(R.id.common_retry)
    Button mRetry;

    /**
     * Created in initView with no items. handleData fills it, and onItemClick reads from it by
     * position.
     */
    private ArticleListAdapter adapter;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.common_page_list, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initView() {
        super.initView();

        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ArticleListAdapter(getActivity(), null);
        mRecycler.setAdapter(adapter);
        // The fragment itself acts as the item-click, load-next and refresh listener.
        adapter.setOnItemClickListener(this);
        mRecycler.addOnScrollListener(new RecyclerLoadNextListener(this));

        // The refresh listener is set only when mRefresh is not null.
        if (mRefresh != null) {
            mRefresh.setOnRefreshListener(this);
        }
        // LOADING shows the loading footer before the first request.
        setUIState(LOADING);
        loadFirst();
    }

    @Override
    public void loadData() {
        // type_id comes from the host activity's intent and is 0 when absent. page is the
        // inherited counter, so the same call serves both the first page and later pages.
        int type_id = getActivity().getIntent().getIntExtra("type_id", 0);
        OriginalNetManager.Instance.articleList(new ArticleListRequest(page, type_id, 1), new CallBack<ArticleListResponse>(getActivity()) {
            @Override
            protected void onSuccess(ArticleListResponse result) {
                handleData(result);
            }

            @Override
            protected void onFailure(int code) {
                // A failure only stops the spinner; the list and the UI state stay as they were.
                setRefreshing(false);
            }
        });
    }

    private void handleData(ArticleListResponse result) {
        List<ArticleModel> data = result.list;
        // A null list means no results. On page 1 the empty message shows and old items are
        // cleared; on a later page the footer hides because the list has ended.
        if (data == null) {
            if (page == 1) {
                setUIState(NULL);
                adapter.clear();
            } else {
                setUIState(COMPLETE);
            }
        } else {
            setUIState(NORMAL);
            // Fewer than 10 items (the page size) marks the last page. For example, 9 items hides
            // the footer (state 0), while 10 keeps the load-more footer (state 2).
            if (data.size() < Preference.pageSize) {
                adapter.setLoadingState(0);
            } else {
                adapter.setLoadingState(2);
            }
            // Page 1 replaces the items, so a refresh drops earlier pages; later pages are
            // appended.
            if (page == 1) {
                adapter.replaceItems(data);
            } else {
                adapter.addItems(data);
            }
        }
    }

    // NULL: 无数据  NORMAL: 加载成功  LOADING: 首次加载  COMPLETE: 没有更多
    public void setUIState(int resultState) {
        switch (resultState) {
            case NULL:
                setmBlankLayout(View.VISIBLE);
                adapter.setLoadingState(0);
                // NULL also sets the empty-list message and hides the retry button.
                mMessage.setText("亲，木有精华帖子！");
                mRetry.setVisibility(View.GONE);
                break;
            // ERROR shows the blank layout but leaves the message and retry button as they are.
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
        // Every state, LOADING included, ends by stopping the refresh spinner.
        setRefreshing(false);
    }

    @Override
    public void onItemClick(View view, int position) {
        // When the user is not logged in, this method does nothing further.
        if (isLogin(getActivity())) {
            final ArticleModel articleModel = adapter.getData().get(position);
            // Asks only for hot, unread articles; a confirmed fetch marks the article read.
            if (articleModel.hot == 1 && articleModel.is_read == 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.add_dialog);
                View hintView = View.inflate(getActivity(), R.layout.dialog_common_message, null);
                builder.setCancelable(false);
                builder.setView(hintView);
                final Dialog dialog = builder.create();
                dialog.show();
                TextView nickname = (TextView) hintView.findViewById(R.id.nick_name);
                TextView cancel = (TextView) hintView.findViewById(R.id.cancel);
                TextView confirm = (TextView) hintView.findViewById(R.id.confirm);
                // The dialog shows the point cost taken from the list item.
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
                        // Confirming fetches the detail first. Only a successful reply marks the
                        // item read in memory and opens the detail screen, so a later tap on the
                        // same item skips the dialog. If the fetch fails, nothing opens.
                        OriginalNetManager.Instance.articleDetail(new ArticleDetailRequest(articleModel.article_id), new CallBack<ArticleDetailResponse>(getActivity()) {
                            @Override
                            protected void onSuccess(ArticleDetailResponse result) {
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
                // Any other article opens the detail screen directly, passing only the id that the
                // detail fragment reads.
                Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
                intent.putExtra("article_id", articleModel.article_id);
                startActivity(intent);
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The login screen's request returning RESULT_OK stores the logged-in state; the tapped
        // article is not opened automatically.
        if (requestCode == Constants.RequestCode.LOGIN_REFRESH && resultCode == Activity.RESULT_OK) {
            PrefHelper.setLoginState(getActivity(), true);

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears this class's fields and the base class's fields through the layered view binder.
        ButterKnife.unbind(this);
    }

}
