/*
 * Shows the user's spending records as a paged list. initView sets up the RecyclerView, the
 * adapter, the scroll-to-next-page listener and pull-to-refresh, and then requests the first page.
 * loadData asks UserNetManager for the page held in the base class's page counter. handleData puts
 * the result into the adapter: page 1 replaces the items and later pages are appended. setUIState
 * switches between the loading footer and the blank message layout, and it stops the refresh
 * indicator on every call. mRecycler, mRefresh, page and the state constants come from
 * BaseListFragment.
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
import com.lorrevel.weijiaxing.net.base.BasePageRequest;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.constant.Preference;
import com.lorrevel.weijiaxing.net.manager.UserNetManager;
import com.lorrevel.weijiaxing.net.model.response.CostRecordResponse;
import com.lorrevel.weijiaxing.net.model.response.RecordModel;
import com.lorrevel.weijiaxing.view.listener.RecyclerLoadNextListener;

import java.util.List;

public class PayRecordFragment extends BaseListFragment {
    /**
     * Created in initView, and setUIState relies on it not being null.
     */
    private PayRecordAdapter adapter;
    @Bind(R.id.common_message)
    TextView mMessage;
    @Bind(R.id.common_icon)
    View mIcon;
    @Bind(R.id.common_retry)
    Button mRetry;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base call runs for its side effects, and its return value is ignored.
        super.onCreateView(inflater, container, savedInstanceState);
        // rootView is replaced with this fragment's own layout, so the base class and ButterKnife
        // work against fragment_pay_record.
        rootView = inflater.inflate(R.layout.fragment_pay_record, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initView() {

        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The adapter starts with no data, and the first page fills it through replaceItems.
        adapter = new PayRecordAdapter(getActivity(), null);

        mRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // Scrolling is reported back to this fragment, which as the base list fragment handles
        // loading the next page.
        mRecycler.addOnScrollListener(new RecyclerLoadNextListener(this));
        mRefresh.setOnRefreshListener(this);
        // LOADING hides the blank layout and shows the loading footer before the first request
        // returns.
        setUIState(LOADING);
        loadData();
    }

    @Override
    public void loadData() {
        // The request carries the current page number, so paging and refresh work by changing page
        // before this call.
        UserNetManager.Instance.costRecord(new BasePageRequest(page), new CallBack<CostRecordResponse>(getActivity()) {
            @Override
            protected void onSuccess(CostRecordResponse result) {
                handleData(result);
            }

            @Override
            protected void onFailure(int code) {
                // A failed request shows the blank layout with its error content and removes the
                // loading footer.
                setUIState(ERROR);
            }
        });
    }

    private void handleData(CostRecordResponse result) {
        List<RecordModel> data = result.list;
        // A null list on the first page means no records, so the list is cleared and the empty
        // message is shown. A null list on a later page changes nothing.
        if (data == null) {
            if (page < 2) {
                setUIState(NULL);
                adapter.clear();
            }
        } else {
            setUIState(NORMAL);
            // a short page means there is nothing more to load
            if (data.size() < Preference.pageSize) {
                adapter.setLoadingState(0);
            } else {
                // A full page, for example pageSize items out of pageSize, keeps the loading
                // footer so the next page can be requested.
                adapter.setLoadingState(1);
            }
            // Page 1 replaces the items, so a refresh does not duplicate rows. Later pages are
            // added to the end.
            if (page == 1) {
                adapter.replaceItems(data);
            } else {
                adapter.addItems(data);
            }
        }

    }

    /**
     * Codes used: LOADING is loading, NORMAL is content, ERROR is a failed load and NULL is empty
     * with the retry button hidden. Any other code changes nothing except stopping the refresh.
     */
    public void setUIState(int resultState) {
        switch (resultState) {
            case LOADING:
                setmBlankLayout(View.GONE);
                adapter.setLoadingState(1);
                break;
            case NORMAL:
                setmBlankLayout(View.GONE);
                break;
            case ERROR:
                adapter.setLoadingState(0);
                setmBlankLayout(View.VISIBLE);
                break;
            // COMPLETE removes the loading footer but keeps the list visible, without the blank
            // layout.
            case COMPLETE:
                adapter.setLoadingState(0);
                setmBlankLayout(View.GONE);
                break;
            case NULL:
                setmBlankLayout(View.VISIBLE);
                adapter.setLoadingState(0);
                mMessage.setText("亲，木有记录！");
                // The empty state hides retry, because reloading would only return no records
                // again.
                mRetry.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // This runs after every code, so the pull-to-refresh indicator stops whichever state is
        // set.
        setRefreshing(false);
    }

    @Override
    public void onItemClick(View view, int position) {

    }
}
