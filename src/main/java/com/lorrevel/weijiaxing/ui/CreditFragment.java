/*
 * Shows credit records as a paged list under a credit header. initView sets up the RecyclerView,
 * the CreditAdapter and a next-page scroll listener, switches to the loading state and starts the
 * first load. loadData requests the current page, saves the returned credit and level for the
 * header and passes the result to handleData. handleData uses the page size to decide whether the
 * footer stays, and it replaces the list on page 1 or appends on later pages.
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
import com.lorrevel.weijiaxing.net.model.response.CreditResponse;
import com.lorrevel.weijiaxing.net.model.response.RecordModel;
import com.lorrevel.weijiaxing.util.PrefHelper;
import com.lorrevel.weijiaxing.util.ValidationUtils;
import com.lorrevel.weijiaxing.view.listener.RecyclerLoadNextListener;

import java.util.List;

public class  CreditFragment extends BaseListFragment  {

    /**
     * Created in initView. setUIState and handleData both call it, so they must run only after
     * initView.
     */
    private CreditAdapter adapter;

    @Bind(R.id.common_message)
    TextView mMessage;
    @Bind(R.id.common_icon)
    View mIcon;
    @Bind(R.id.common_retry)
    Button mRetry;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view returned by the base call is not used; rootView is set to the page-list layout,
        // and the bindings come from that layout.
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.common_page_list, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void initView() {
        super.initView();
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts with no list; handleData supplies the records later through replaceItems and
        // addItems.
        adapter = new CreditAdapter(getActivity(), null);
        mRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BasePageListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
        mRecycler.addOnScrollListener(new RecyclerLoadNextListener(this));
        // LOADING hides the blank layout and turns the footer on, so a loading row shows before
        // the first page arrives.
        setUIState(LOADING);
        loadFirst();
    }


    @Override
    public void loadData() {
        // Requests the page number held in page. On failure only the refresh indicator is stopped,
        // and the list and footer stay as they were.
        UserNetManager.Instance.credit(new BasePageRequest(page), new CallBack<CreditResponse>(getActivity()) {
            @Override
            protected void onSuccess(CreditResponse result) {
                // Null or empty values are not saved, so the header keeps the previous credit and
                // level.
                if (!ValidationUtils.isNullOrEmpty(result.credit))
                    PrefHelper.setCredit(getActivity(), result.credit);
                if (!ValidationUtils.isNullOrEmpty(result.level_name))
                    PrefHelper.setCreditLevel(getActivity(), result.level_name);
                handleData(result);
            }

            @Override
            protected void onFailure(int code) {
                setRefreshing(false);
            }
        });
    }

    private void handleData(CreditResponse result) {
        List<RecordModel> data = result.list;
        // A null list turns the footer off but leaves the UI state and the current records
        // unchanged.
        if (data == null) {
            adapter.setLoadingState(0);
        } else {
            // NORMAL hides the blank layout even when the list is empty. Example: if
            // Preference.pageSize is 20, a page of 20 records keeps the footer for the next load,
            // while 7 records turn it off.
            setUIState(NORMAL);
            // fewer than a full page means there is nothing more to load
            if (data.size() < Preference.pageSize)
                adapter.setLoadingState(0);
            else
                adapter.setLoadingState(1);
            // Page 1 replaces the whole list, so loading the first page again drops the older
            // pages; higher pages append.
            if (page == 1) {
                adapter.replaceItems(data);
            } else {
                adapter.addItems(data);
            }
        }
        // Runs in both branches, so the refresh indicator stops either way.
        setRefreshing(false);

    }

    /**
     * NULL shows the blank layout with the empty-records message and hides retry. ERROR shows the
     * blank layout unchanged, NORMAL hides it, LOADING hides it and shows the footer, COMPLETE
     * hides it without a footer.
     * Other values do nothing.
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
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views after the base teardown, so they are null once the view is gone.
        ButterKnife.unbind(this);
    }

}
