/*
 * Fragment that shows pages of point records. initView builds the adapter and scroll listener,
 * sets LOADING and calls loadFirst. loadData requests the current page. On success it stores any
 * non-empty totals in PrefHelper for the adapter's header, then handleData sets the footer state
 * and either replaces or appends the items. setUIState maps each state to blank-layout visibility
 * and the adapter's loading state, and failure sets ERROR.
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
import com.lorrevel.weijiaxing.base.BasePageListAdapter;
import com.lorrevel.weijiaxing.net.base.BasePageRequest;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.constant.Preference;
import com.lorrevel.weijiaxing.net.manager.UserNetManager;
import com.lorrevel.weijiaxing.net.model.response.PointRecordResponse;
import com.lorrevel.weijiaxing.net.model.response.RecordModel;
import com.lorrevel.weijiaxing.util.PrefHelper;
import com.lorrevel.weijiaxing.util.ValidationUtils;
import com.lorrevel.weijiaxing.view.listener.RecyclerLoadNextListener;

import java.util.List;

public class IntegralFragment extends BaseListFragment {

    /**
     * Blank-layout views bound from common_page_list; the NULL state fills mMessage and hides
     * mRetry.
     */
    @Bind(R.id.common_message)
    TextView mMessage;
    @Bind(R.id.common_icon)
    View mIcon;
    @Bind(R.id.common_retry)
    Button mRetry;

    /**
     * A new instance is created on every initView call, including the reload that IntegralActivity
     * triggers after a transfer.
     */
    private IntegralAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // rootView is replaced with this fragment's own layout after the base call, and
        // ButterKnife.bind fills both the base and the local fields through the generated binder.
        rootView = inflater.inflate(R.layout.common_page_list, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initView() {
        super.initView();

        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new IntegralAdapter(getActivity(), null);
        mRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BasePageListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });

        // The listener gets the fragment so it can request further pages as the list scrolls.
        mRecycler.addOnScrollListener(new RecyclerLoadNextListener(this));

        // The adapter has to exist before setUIState, because most cases call
        // adapter.setLoadingState. LOADING shows the footer while the first page loads.
        setUIState(LOADING);
        loadFirst();
    }

    @Override
    public void loadData() {
        // page comes from the base fragment and is sent in the request; handleData uses page == 1
        // to decide between replacing and appending.
        UserNetManager.Instance.pointRecord(new BasePageRequest(page),
                new CallBack<PointRecordResponse>(getActivity()) {
                    @Override
                    protected void onSuccess(final PointRecordResponse result) {
                        // Each total is stored only when the response has a value, so a missing
                        // field keeps the previously stored value.
                        if (!ValidationUtils.isNullOrEmpty(result.point_total)) {
                            PrefHelper.setBackTotal(getActivity(), result.point_total);
                        }
                        if (!ValidationUtils.isNullOrEmpty(result.point_used)) {
                            PrefHelper.setBackUsed(getActivity(), result.point_used);
                        }
                        if (!ValidationUtils.isNullOrEmpty(result.point_unuse)) {
                            PrefHelper.setBackUnuse(getActivity(), result.point_unuse);
                        }
                        // The totals are stored before the items change, so any header rebind
                        // after this point reads the new values.
                        handleData(result);
                    }

                    @Override
                    protected void onFailure(int code) {
                        // ERROR turns off the footer and shows the blank layout; refreshing is
                        // stopped here because handleData is not reached.
                        setUIState(ERROR);
                        setRefreshing(false);
                    }
                });
    }

    private void handleData(PointRecordResponse result) {
        List<RecordModel> data = result.list;
        // A null list only turns off the footer; the UI state is not changed and no blank layout
        // appears.
        if (data == null) {
            adapter.setLoadingState(0);
        } else {
            setUIState(NORMAL);
            // A short page means there is nothing more to load
            if (data.size() < Preference.pageSize) {
                adapter.setLoadingState(0);
            } else {
                adapter.setLoadingState(1);
            }
            // Page 1 replaces everything, so a reload does not duplicate rows; later pages append.
            if (page == 1) {
                adapter.replaceItems(data);
            } else {
                adapter.addItems(data);
            }
        }
        // Runs on both the null and non-null paths, so the refresh indicator always stops after a
        // response.
        setRefreshing(false);
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    /**
     * Every case except NORMAL sets the adapter's loading state, and NULL and ERROR show the blank
     * layout. Other values change nothing.
     */
    public void setUIState(int resultState) {
        switch (resultState) {
            case NULL:
                setmBlankLayout(View.VISIBLE);
                adapter.setLoadingState(0);
                mMessage.setText("亲，木有记录！");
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
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views once the view hierarchy is destroyed.
        ButterKnife.unbind(this);
    }
}
