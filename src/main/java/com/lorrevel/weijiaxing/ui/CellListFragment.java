/*
 * Lists the cells for the street id in the host activity's intent and returns the chosen one to
 * the caller. initView builds the adapter, sets LOADING and calls loadData. The callback passes
 * the reply through handleData into setUIState, which switches the blank layout and the adapter's
 * loading state. A row tap or the cell_other view sets RESULT_OK with a "village" extra and
 * finishes the activity.
 */
package com.lorrevel.weijiaxing.ui;

import android.app.Activity;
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
import butterknife.OnClick;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseListFragment;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.manager.UserNetManager;
import com.lorrevel.weijiaxing.net.model.request.CellListRequest;
import com.lorrevel.weijiaxing.net.model.response.CellListResponse;
import com.lorrevel.weijiaxing.net.model.response.CellModel;
import com.lorrevel.weijiaxing.util.LinearDecoration;

import java.util.List;

public class CellListFragment extends BaseListFragment {
    @Bind(R.id.common_message)
    TextView mMessage;
    @Bind(R.id.common_icon)
    View mIcon;
    @Bind(R.id.common_retry)
    Button mRetry;
    @Bind(R.id.cell_other)
    TextView mCellOther;

    /**
     * This is created in initView, and setUIState and handleData both dereference it, so neither
     * may run before initView.
     */
    private CellListAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // This layout replaces the base view, and ButterKnife binds against it, so
        // fragment_cell_list must hold every id bound here.
        rootView = inflater.inflate(R.layout.fragment_cell_list, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initView() {
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CellListAdapter(getActivity(), null);
        mRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        mRecycler.addItemDecoration(new LinearDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        // The refresh listener is wired only when the base view provides mRefresh.
        if (mRefresh != null) {
            mRefresh.setOnRefreshListener(this);
        }
        setUIState(LOADING);
        loadData();
    }

    @Override
    public void loadData() {
        // A missing extra falls back to 0, and 0 is still sent as the street id.
        int street_id = getActivity().getIntent().getIntExtra("street_id", 0);
        // The request is built from the street id alone, and page is not passed in.
        UserNetManager.Instance.getCellList(new CellListRequest(street_id), new CallBack<CellListResponse>(getActivity()) {
            @Override
            protected void onSuccess(CellListResponse result) {
                handleData(result);
            }

            @Override
            protected void onFailure(int code) {
                // Shows the error page and stops the loading footer and the refresh indicator.
                setUIState(ERROR);
            }
        });
    }

    private void handleData(CellListResponse result) {
        List<CellModel> data = result.list;
        // A null list on page 1 shows the empty message and clears the rows. On later pages only
        // COMPLETE is applied. An empty but non-null list takes the else branch, so the blank
        // layout stays hidden.
        if (data == null) {
            if (page == 1) {
                setUIState(NULL);
                adapter.clear();
            } else setUIState(COMPLETE);
        } else {
            // Trace: on page 1 a 25-row reply hides the blank layout, sets loading state 0 (25 <
            // 40) and replaces all rows. On page 2 a 40-row reply sets state 1 and appends.
            setUIState(NORMAL);
            if (data.size() < 40) adapter.setLoadingState(0);
            else adapter.setLoadingState(1);
            if (page == 1) adapter.replaceItems(data);
            else adapter.addItems(data);
        }
    }

    /**
     * Each case sets the blank layout visibility, the adapter's loading state, or both. The
     * refresh indicator stops after the switch for every value, even one that matches no case.
     * ERROR leaves the message text as it was.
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
                mMessage.setText("亲，木有小区,请选择其他小区");
                // Retry is hidden only here, and no case in this class makes it visible again.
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
     * Returns an empty village and no cellId, so the caller gets RESULT_OK without a chosen cell.
     */
    @OnClick(R.id.cell_other)
    public void onClick() {
        Intent intent = new Intent(getActivity(), PerfectAddressActivity.class);
        intent.putExtra("village", "");
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * position indexes adapter.getData() directly. The result carries the cell's name as "village"
     * and its id as "cellId", then the activity finishes.
     */
    @Override
    public void onItemClick(View view, int position) {
        CellModel cell = adapter.getData().get(position);
        Intent intent = new Intent(getActivity(), PerfectAddressActivity.class);
        intent.putExtra("village", cell.cell_name);
        intent.putExtra("cellId", cell.cell_id);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the base teardown nulls the four bound fields once the view is gone.
        ButterKnife.unbind(this);
    }
}
