/*
 * Pages through collected items of type 2, with pull-to-refresh and scroll loading. initView gives
 * the adapter this fragment as the original-side fragment, so a delete triggers this fragment's
 * onRefresh. It then sets LOADING and calls loadFirst. loadData requests the current page, and
 * handleData feeds the reply into setUIState and the adapter. The page counter, refresh state and
 * blank layout belong to the base class.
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
import com.lorrevel.weijiaxing.net.manager.UserNetManager;
import com.lorrevel.weijiaxing.net.model.request.CollectionListRequest;
import com.lorrevel.weijiaxing.net.model.response.CollectionListResponse;
import com.lorrevel.weijiaxing.net.model.response.CollectionModel;
import com.lorrevel.weijiaxing.view.listener.RecyclerLoadNextListener;

import java.util.List;

public class CollectionOriginalFragment extends BaseListFragment {

    @Bind(R.id.common_message)
    TextView mMessage;
    @Bind(R.id.common_icon)
    View mIcon;
    @Bind(R.id.common_retry)
    Button mRetry;

    private CollectionListAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.common_page_list, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initView() {
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The null foods fragment and type 2 make taps open ArticleDetailActivity and make deletes
        // use type 2.
        adapter = new CollectionListAdapter(getActivity(), null,null,this, 2);
        mRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        mRecycler.addOnScrollListener(new RecyclerLoadNextListener(this));
        mRefresh.setOnRefreshListener(this);
        setUIState(LOADING);
        loadFirst();
    }

    @Override
    public void loadData() {
        // page is read when the request is built, so the request asks for the page the base class
        // holds right then.
        UserNetManager.Instance.collectionList(new CollectionListRequest(page, 2), new CallBack<CollectionListResponse>(getActivity()) {
            @Override
            protected void onSuccess(CollectionListResponse result) {
                handleData(result);
            }

            @Override
            protected void onFailure(int code) {
                // A failure only stops the refresh indicator, and the blank layout and loading
                // state stay unchanged.
                setRefreshing(false);
            }
        });
    }

    private void handleData(CollectionListResponse result) {
        List<CollectionModel> data = result.list;
        // A null list on page 1 shows the empty message and clears the rows. On later pages only
        // COMPLETE is applied. An empty non-null list goes to the else branch.
        if (data == null) {
            if (page == 1) {
                setUIState(NULL);
                adapter.clear();
            } else setUIState(COMPLETE);
        } else {
            // A reply of at least pageSize rows sets loading state 2, and a shorter one sets 0.
            // Page 1 swaps in the rows, and later pages append through addItems.
            setUIState(NORMAL);
            // fewer than a full page (10) ends paging
            if (data.size() < Preference.pageSize) adapter.setLoadingState(0);
            else adapter.setLoadingState(2);
            if (page == 1) adapter.replaceItems(data);
            else adapter.addItems(data);
        }
    }

    /**
     * Each case sets the blank layout visibility, the adapter's loading state, or both. The
     * refresh indicator stops after the switch for any value passed.
     */
    public void setUIState(int resultState) {
        switch (resultState) {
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
            case NULL:
                setmBlankLayout(View.VISIBLE);
                adapter.setLoadingState(0);
                mMessage.setText("亲，木有原创收藏！");
                // Only the empty case hides retry, and no case here shows it again.
                mRetry.setVisibility(View.GONE);
                break;
            case ERROR:
                adapter.setLoadingState(0);
                setmBlankLayout(View.VISIBLE);
                break;
        }
        setRefreshing(false);
    }

    /**
     * Row taps go through the adapter's container listener, so this callback does nothing.
     */
    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the base teardown nulls the three blank-page fields.
        ButterKnife.unbind(this);
    }
}
