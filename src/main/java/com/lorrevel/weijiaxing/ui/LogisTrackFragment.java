/*
 * Shows the tracking entries of one order in a paged list. initView sets up the recycler, adapter,
 * scroll listener and refresh, enters LOADING and calls loadFirst. loadData fetches the entries
 * for the order_id in the activity's intent. handleData stores the entry count in size for the
 * adapter, picks an empty, complete or normal state, and replaces or appends items depending on
 * page. setUIState maps each state to blank-layout visibility and the adapter's loading footer.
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
import com.lorrevel.weijiaxing.net.manager.OrderNetManager;
import com.lorrevel.weijiaxing.net.model.request.SeeLogisRequest;
import com.lorrevel.weijiaxing.net.model.response.LogisModel;
import com.lorrevel.weijiaxing.net.model.response.SeeLogisResponse;
import com.lorrevel.weijiaxing.view.listener.RecyclerLoadNextListener;

import java.util.List;

public class LogisTrackFragment extends BaseListFragment {
    private LogisTrackAdapter adapter;
    /**
     * Entry count of the latest response, or 0 when its list is null; LogisTrackAdapter compares
     * send_status with size - 1.
     */
    public int size; //循环大小
    @Bind(R.id.common_icon)
    View mIcon;
    @Bind(R.id.common_message)
    TextView mMessage;
    @Bind(R.id.common_retry)
    Button mRetry;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_logis_track, container, false);
        // This class's binder calls the BaseListFragment binder first, so the inherited list
        // fields are also bound from fragment_logis_track.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initView()
    {
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts with no items; data arrives later through replaceItems or addItems in handleData.
        adapter = new LogisTrackAdapter(getActivity(), null, this);
        mRecycler.setAdapter(adapter);
        mRecycler.addOnScrollListener(new RecyclerLoadNextListener(this));
        // The refresh listener is attached only when a refresh view is present.
        if (mRefresh != null)
        {
            mRefresh.setOnRefreshListener(this);
        }

        setUIState(LOADING);
        loadFirst();
    }

    @Override
    public void loadData()
    {
        // A missing extra gives order_id 0, and that value is still sent.
        int order_id = getActivity().getIntent().getIntExtra("order_id",0);

        OrderNetManager.Instance.seeLogis(new SeeLogisRequest(order_id), new CallBack<SeeLogisResponse>(getActivity())
        {
            @Override
            protected void onSuccess(SeeLogisResponse result)
            {
                handleData(result);
            }

            @Override
            protected void onFailure(int code)
            {
                // A failure only stops the refresh indicator and leaves the UI state unchanged,
                // for example LOADING on the first load.
                setRefreshing(false);
            }
        });
    }

    private void handleData (SeeLogisResponse result){
        // Overwritten on every response, including later pages, so it holds the count of the last
        // page received, not the total.
        size = result.list == null ? 0 : result.list.size();
        List<LogisModel> data  = result.list;
        if (data == null)
        {
            // A null list on page 1 means there are no entries at all, so the empty message shows
            // and old items are cleared. On a later page it only means there are no more pages.
            if (page == 1) // 第一页就没数据了
            {
                setUIState(NULL);
                adapter.clear();
            }
            else
            // 加载更多没有了
            {
                setUIState(COMPLETE);
            }
        }
        else
        {
            setUIState(NORMAL);
            // A page shorter than number is the last one, so the footer goes to state 0; a full
            // page sets state 2. For example, with number 10, 7 entries end paging and 10 leave it
            // open.
            if (data.size() < number)
                adapter.setLoadingState(0);
            else
                adapter.setLoadingState(2);
            // A non-null but empty list also reaches here, which gives NORMAL with no items rather
            // than the empty message.
            if (page == 1)// 刷新
            {
                adapter.replaceItems(data);
            }
            else
            // 加载更多
            {
                adapter.addItems(data);
            }
        }
    }



    @Override
    public void onItemClick(View view, final int position)
    {
    }

    /**
     * Every state ends by stopping the refresh indicator. ERROR leaves the message text and retry
     * button as they were.
     */
    public void setUIState(int resultState)
    {
        switch (resultState)
        {
            case NORMAL: // success
                setmBlankLayout(View.GONE);
                break;
            // The retry button is hidden for the no-data case.
            case NULL: // no data
                setmBlankLayout(View.VISIBLE);
                adapter.setLoadingState(0);
                mMessage.setText("亲，木有发货");
                mRetry.setVisibility(View.GONE);
                break;
            case ERROR: // error
                adapter.setLoadingState(0);
                setmBlankLayout(View.VISIBLE);
                break;
            case LOADING: // loading
                setmBlankLayout(View.GONE);
                adapter.setLoadingState(1);
                break;
            case COMPLETE: // no more pages
                setmBlankLayout(View.GONE);
                adapter.setLoadingState(0);
                break;
        }
        setRefreshing(false);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
