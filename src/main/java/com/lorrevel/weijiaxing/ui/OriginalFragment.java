/*
 * Shows the home article list. loadData fetches the first response with both filters at 0. Every
 * successful reply, whether from loadData or from DealData after a spinner change, goes through
 * setRecyclerView, which installs a new four-span grid and a new OriginalAdapter. Clicks on
 * category cells open ArticleListActivity for that category, and clicks on article rows go to
 * handleList, but only for a logged-in user. handleList opens ArticleDetailActivity directly, or
 * first asks for confirmation and calls articleDetail when the article is hot and unread.
 */
package com.lorrevel.weijiaxing.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseListFragment;
import com.lorrevel.weijiaxing.constant.Constants;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.manager.OriginalNetManager;
import com.lorrevel.weijiaxing.net.model.request.ArticleDetailRequest;
import com.lorrevel.weijiaxing.net.model.request.OriginalHomeRequest;
import com.lorrevel.weijiaxing.net.model.response.ArticleDetailResponse;
import com.lorrevel.weijiaxing.net.model.response.ArticleModel;
import com.lorrevel.weijiaxing.net.model.response.OriginalHomeResponse;
import com.lorrevel.weijiaxing.util.PrefHelper;

public class OriginalFragment extends BaseListFragment {
    /**
     * Replaced by each setRecyclerView call; the span lookup and handleList use whichever adapter
     * is current.
     */
    private OriginalAdapter adapter;
    private GridLayoutManager gridLayoutManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.common_page_list, container, false);
        ButterKnife.bind(this, rootView);
        // The request starts here and the loading indicator is shown right after; loadData hides
        // it on success and on failure.
        loadData();
        showLoading("数据加载中...");
        return rootView;
    }

    @Override
    public void loadData() {
        // page is inherited from BaseListFragment; choose and order start at 0 here, while spinner
        // changes go through DealData instead.
        OriginalNetManager.Instance.originalHome(new OriginalHomeRequest(30, page, 0, 0), new CallBack<OriginalHomeResponse>(getActivity()) {
            @Override
            protected void onSuccess(OriginalHomeResponse result) {
                hideLoading();
                setRecyclerView(result);
            }

            @Override
            protected void onFailure(int code) {
                hideLoading();
                setRefreshing(false);
            }
        });
    }

    public void setRecyclerView(final OriginalHomeResponse response) {
        // A null reply leaves the current list and the refresh state unchanged.
        if (response != null) {
            /** 使用类型 GridLayoutManager管理列表视图 */
            //设定列表样式
            gridLayoutManager = new GridLayoutManager(getActivity(), 4);
            // Category cells take spanCount / 4 = 1 of the 4 spans, so four sit side by side,
            // matching the padding in OriginalAdapter. Every other type spans the whole row, and
            // TYPE_NO_KNOWN falls through to 0.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Reads the adapter field when the grid asks, so it follows the adapter most
                    // recently installed.
                    int viewType = adapter.getItemViewType(position);
                    int spanCount = 0;
                    switch (viewType) {
                        case OriginalAdapter.TYPE_SELECTOR:
                            spanCount = gridLayoutManager.getSpanCount();
                            break;
                        case OriginalAdapter.TYPE_HEADER:
                            spanCount = gridLayoutManager.getSpanCount() / 4;
                            break;
                        case OriginalAdapter.TYPE_ADS:
                            spanCount = gridLayoutManager.getSpanCount();
                            break;
                        case OriginalAdapter.TYPE_NORMAL:
                            spanCount = gridLayoutManager.getSpanCount();
                            break;
                    }
                    return spanCount;
                }
            });
            mRecycler.setLayoutManager(gridLayoutManager);
            adapter = new OriginalAdapter(getContext(), response, this);
            mRecycler.setAdapter(adapter);

            adapter.setOnItemClickListener(new OriginalAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int type, int position) {
                    switch (type) {
                        case OriginalAdapter.TYPE_SELECTOR:
                            break;
                        case OriginalAdapter.TYPE_HEADER:
                            // Looks up the clicked type_id to get its name; each category with
                            // that id starts the list screen.
                            for (int i = 0; i < response.types.size(); i++) {
                                if (response.types.get(i).type_id == position) {
                                    String names = response.types.get(i).name;
                                    Intent intent = new Intent(getActivity(), ArticleListActivity.class);
                                    intent.putExtra("type_id", position);
                                    intent.putExtra("name", names);
                                    startActivity(intent);
                                }
                            }
                            break;
                        case OriginalAdapter.TYPE_NORMAL:
                            // Article rows open only when isLogin is true; position here is an
                            // index into adapter.getData().
                            if (isLogin(getActivity())) {
                                handleList(position);
                            }
                            break;
                    }
                }
            });
            setRefreshing(false);
        }
    }

    /**
     * Called from the adapter's spinners. Unlike loadData it shows no loading indicator, and a
     * failure leaves the previous list in place.
     */
    public void DealData(OriginalHomeRequest request) {
        OriginalNetManager.Instance.originalHome(request, new CallBack<OriginalHomeResponse>(getActivity()) {
            @Override
            protected void onSuccess(OriginalHomeResponse result) {
                setRecyclerView(result);
            }

            @Override
            protected void onFailure(int code) {
                setRefreshing(false);
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    private void handleList(final int value) {
        // value is the row's tag from OriginalAdapter, an index into the adapter's article list.
        final ArticleModel articleModel = adapter.getData().get(value);
        // Hot articles not yet read ask for confirmation first, since reading costs need_point.
        // A confirmed read marks the article read, so it opens straight away next time.
        if (articleModel.hot == 1 && articleModel.is_read == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.add_dialog);
            View hintView = View.inflate(getActivity(), R.layout.dialog_common_message, null);
            // Not cancelable, so only the two buttons close it.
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
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // Confirm dismisses the dialog first, then calls articleDetail. The detail
                    // screen opens only on success and receives only article_id, not the response.
                    OriginalNetManager.Instance.articleDetail(new ArticleDetailRequest(articleModel.article_id), new CallBack<ArticleDetailResponse>(getActivity()) {
                        @Override
                        protected void onSuccess(ArticleDetailResponse result) {
                            // Set on the shared model so the next tap skips the dialog, and so the
                            // rebind from notifyDataSetChanged shows current data.
                            articleModel.is_read = 1;
                            Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
                            intent.putExtra("article_id", articleModel.article_id);
                            startActivity(intent);
                            adapter.notifyDataSetChanged();
                        }

                        // A failed request does nothing; the dialog is already gone, so the user
                        // stays on the list.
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
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result of OK for the login screen's request records the user as logged in.
        if (requestCode == Constants.RequestCode.LOGIN_REFRESH) {
            if (resultCode == Activity.RESULT_OK) {
                PrefHelper.setLoginState(getActivity(), true);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView.
        ButterKnife.unbind(this);
    }
}
