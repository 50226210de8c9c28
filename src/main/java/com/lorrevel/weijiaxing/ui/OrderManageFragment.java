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
import com.lorrevel.weijiaxing.net.manager.OrderNetManager;
import com.lorrevel.weijiaxing.net.model.request.OrderListRequest;
import com.lorrevel.weijiaxing.net.model.response.OrderListResponse;
import com.lorrevel.weijiaxing.net.model.response.OrderModel;
import com.lorrevel.weijiaxing.view.listener.RecyclerLoadNextListener;

import java.util.List;

/**
 * Paged order list for one order status, chosen by the "type" argument. Each page is loaded from
 * OrderNetManager and shown through OrderManageAdapter.
 */
public class OrderManageFragment extends BaseListFragment {
    @Bind(R.id.common_message)
    TextView mMessage;
    @Bind(R.id.common_icon)
    View mIcon;
    @Bind(R.id.common_retry)
    Button mRetry;

    private OrderManageAdapter adapter;
    private int status;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The root view is kept across view recreation. It must be detached from its old parent
        // before it is returned, because a view can have only one parent. init runs only on the
        // first inflate; the views are bound again each time, since onDestroyView unbinds them.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            ButterKnife.bind(this, rootView);
        } else {
            rootView = inflater.inflate(R.layout.common_page_list, container, false);
            ButterKnife.bind(this, rootView);
            init();
        }
        return rootView;
    }

    public void init() {
        // getArguments() must not be null. A missing "type" reads as 0. Types 0 to 3 keep their
        // value as the status, and every other value becomes ORDER_CANCEL (4).
        int type = getArguments().getInt("type");
        switch (type) {
            case 0:
                status = OrderListRequest.ORDER_ALL;
                break;
            case 1:
                status = OrderListRequest.ORDER_WAIT_TO_PAYMENT;
                break;
            case 2:
                status = OrderListRequest.ORDER_WAIT_GET_GOODS;
                break;
            case 3:
                status = OrderListRequest.ORDER_FINISH;
                break;
            default:
                status = OrderListRequest.ORDER_CANCEL;
                break;
        }
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The adapter starts with no items. handleData fills it after each response.
        adapter = new OrderManageAdapter(getActivity(), null, this);

        mRecycler.setAdapter(adapter);
        mRecycler.addOnScrollListener(new RecyclerLoadNextListener(this));

        if (mRefresh != null) {
            mRefresh.setOnRefreshListener(this);
        }

        // LOADING hides the blank layout and shows the loading footer before the first request.
        setUIState(LOADING);

        loadFirst();
    }

    @Override
    public void loadData() {
        OrderNetManager.Instance.orderList(new OrderListRequest(page, status), new CallBack<OrderListResponse>(getActivity()) {
            @Override
            protected void onSuccess(OrderListResponse result) {
                // The response can arrive after the fragment is detached. Handling it then would
                // touch views that no longer belong to an activity.
                if (isAdded()) {
                    handleData(result);
                }
            }

            @Override
            protected void onFailure(int code) {
                setRefreshing(false);
            }
        });
    }

    private void handleData(OrderListResponse result) {
        List<OrderModel> data = result.list;
        // A null list on page 1 shows the empty message and clears old rows. On later pages it
        // only stops the loading footer.
        if (data == null) {
            if (page == 1) {
                setUIState(NULL);
                adapter.clear();
            } else {
                setUIState(COMPLETE);
            }
        } else {
            setUIState(NORMAL);

            // 不足一页（10条）时不再加载下一页
            if (data.size() < Preference.pageSize) {
                adapter.setLoadingState(0);
            } else {
                adapter.setLoadingState(2);
            }

            // Page 1 replaces the rows and later pages append to them.
            if (page == 1) {
                adapter.replaceItems(data);
            } else {
                adapter.addItems(data);
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    /**
     * 设置界面数据状态
     */
    public void setUIState(int resultState) {

        // Handled states are NULL (empty message), LOADING, ERROR (blank layout), COMPLETE (footer
        // stopped) and NORMAL (data shown). Any other value only stops the refresh spinner.
        switch (resultState) {
            case NULL:
                setmBlankLayout(View.VISIBLE);
                adapter.setLoadingState(0);
                mMessage.setText("亲，木有订单");
                mRetry.setVisibility(View.GONE);
                break;
            case LOADING:
                setmBlankLayout(View.GONE);
                adapter.setLoadingState(1);
                break;
            case ERROR:
                adapter.setLoadingState(0);
                setmBlankLayout(View.VISIBLE);
                break;
            case COMPLETE:
                setmBlankLayout(View.GONE);
                adapter.setLoadingState(0);
                break;
            case NORMAL:
                setmBlankLayout(View.GONE);
                break;

        }
        setRefreshing(false);
    }

    @Override
    public void onResume() {
        // init runs on every resume, so the adapter is rebuilt and the first page reloaded each
        // time.
        init();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
