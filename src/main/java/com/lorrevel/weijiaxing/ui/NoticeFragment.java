/*
 * Shows the user's notices as a paged list. initView sets up the recycler, adapter, scroll-based
 * paging and pull-to-refresh, then asks for page 1. loadData requests the fragment's current page,
 * and handleData turns the response into a UI state and either replaces or appends the adapter's
 * items. Clicking a notice marks an unread one as read on the server and opens it, as plain text
 * or as a web page depending on its type. The adapter and the inherited page counter are shared
 * across these methods.
 */
package com.lorrevel.weijiaxing.ui;

import android.content.Intent;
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
import com.lorrevel.weijiaxing.net.base.BasePageRequest;
import com.lorrevel.weijiaxing.net.base.BaseResponse;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.constant.Preference;
import com.lorrevel.weijiaxing.net.manager.UserNetManager;
import com.lorrevel.weijiaxing.net.model.request.MessageReadRequest;
import com.lorrevel.weijiaxing.net.model.response.MessageListResponse;
import com.lorrevel.weijiaxing.net.model.response.MessageModel;
import com.lorrevel.weijiaxing.util.LinearDecoration;
import com.lorrevel.weijiaxing.view.listener.RecyclerLoadNextListener;

import java.util.List;

public class NoticeFragment extends BaseListFragment {

    @Bind(R.id.common_message)
    TextView mMessage;

    @Bind(R.id.common_icon)
    View mIcon;

    @Bind(R.id.common_retry)
    Button mRetry;

    /**
     * Created in initView, and setUIState and handleData both use it, so neither may run before
     * initView.
     */
    private NoticeAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.common_page_list, container, false);
        // Binds after inflation so mMessage, mIcon and mRetry are found inside this layout.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * loadFirst runs before super.onResume(), so the list is loaded again from page 1 on every
     * return to this screen.
     */
    @Override
    public void onResume() {
        loadFirst();
        super.onResume();
    }

    @Override
    public void initView() {
        super.initView();
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts with no items, and handleData fills it.
        adapter = new NoticeAdapter(getActivity(), null, this);
        mRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // Scrolling near the end lets the listener drive loading of the next page, with this
        // fragment as its callback.
        mRecycler.addOnScrollListener(new RecyclerLoadNextListener(this));
        mRecycler.addItemDecoration(new LinearDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        // The guard allows a layout with no refresh view, in which case pull-to-refresh is simply
        // not wired.
        if (mRefresh != null) {
            mRefresh.setOnRefreshListener(this);
        }
        // LOADING shows the load-more footer before the first request returns.
        setUIState(LOADING);
        // loadFirst is also called from onResume.
        loadFirst();
    }

    @Override
    public void loadData() {
        // The request carries the current page number. Success goes to handleData, while failure
        // changes no UI state and leaves any refresh spinner as it was.
        UserNetManager.Instance.messageList(new BasePageRequest(page), new CallBack<MessageListResponse>(getActivity()) {
            @Override
            protected void onSuccess(MessageListResponse result) {
                handleData(result);
            }

            @Override
            protected void onFailure(int code) {
            }
        });
    }

    /**
     * A null list on page 1 shows the empty message and clears the adapter, and a null list on a
     * later page marks the end of the list. A non-null list, even an empty one, shows NORMAL
     * content.
     */
    private void handleData(MessageListResponse result) {
        List<MessageModel> data = result.list;
        if (data == null) {
            if (page == 1) {
                setUIState(NULL);
                // Clearing removes items left from an earlier load, so the empty message is not
                // shown over stale rows.
                adapter.clear();
            } else {
                setUIState(COMPLETE);
            }
        } else {
            setUIState(NORMAL);
            // Paging stops when fewer than 10 items (the page size) arrive. For example, 9 items
            // hide the footer and 10 keep it for the next page.
            if (data.size() < Preference.pageSize) {
                adapter.setLoadingState(0);
            } else {
                adapter.setLoadingState(1);
            }
            if (page == 1) {
                // Page 1 replaces the items so a refresh drops the old list. Later pages append,
                // so page 2's items follow page 1's.
                adapter.replaceItems(data);
            } else {
                adapter.addItems(data);
            }
        }
    }

    /**
     * Known states are NULL (empty list message), ERROR (blank), NORMAL (content), LOADING (loading
     * first page) and COMPLETE (end of list). Any other value only stops the refresh spinner,
     * which every state does.
     */
    public void setUIState(int resultState) {
        switch (resultState) {
            case NULL:
                setmBlankLayout(View.VISIBLE);
                adapter.setLoadingState(0);
                // The empty state hides the retry button because there is nothing to retry.
                mMessage.setText("亲，木有通告！");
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
            default:
                break;
        }
        // Runs after every case, including unknown values.
        setRefreshing(false);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes the adapter's current data list directly.
        MessageModel messageModel = adapter.getData().get(position);
        final int id = messageModel.id;
        // The read request takes an array, so the single id is wrapped.
        Integer[] ids = {id};
        // Status 0 means unread, and only then is the read request sent. The notice opens right
        // away without waiting for the response, and a failed request is ignored.
        if (messageModel.status == 0) {
            UserNetManager.Instance.messageRead(new MessageReadRequest(ids), new CallBack<BaseResponse>(getActivity()) {
                @Override
                protected void onSuccess(BaseResponse result) {
                    // The SendBroadcast object is built with CAR_TYPE after a successful read, and
                    // the reference is not kept.
                    new SendBroadcast(getActivity(), SendBroadcast.CAR_TYPE);
                }

                @Override
                protected void onFailure(int code) {
                }
            });
        }
        // Type 1 opens NoticeDetailActivity with "title" and "detail" extras, which
        // NoticeDetailFragment reads. Any other type opens the url in WebViewActivity with isUrl
        // set to true.
        if (messageModel.type==1){
            Intent intent = new Intent(getActivity(), NoticeDetailActivity.class);
            intent.putExtra("title", messageModel.title);
            intent.putExtra("detail", messageModel.detail);
            startActivity(intent);
        }else {
            Intent intent=new Intent(getActivity(),WebViewActivity.class);
            intent.putExtra("urls",messageModel.url);
            intent.putExtra("isUrl",true);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields after the base teardown.
        ButterKnife.unbind(this);
    }
}
