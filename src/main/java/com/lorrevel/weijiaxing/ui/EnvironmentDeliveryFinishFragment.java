/*
 * Lists completed deliveries on a pull-to-refresh page. The view is inflated and set up by init
 * only once, and later onCreateView calls return that same view. Each onResume calls loadFirst,
 * and loadData sends a status-1 request through OrderNetManager. A successful answer goes to
 * handleData, which picks a UI state, sets the adapter's loading footer and replaces the rows; a
 * failed one only stops the refresh spinner. setUIState shows or hides the blank layout, message
 * and retry button, and it always ends the refresh.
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
import com.lorrevel.weijiaxing.net.model.request.DPackageInfoRequest;
import com.lorrevel.weijiaxing.net.model.response.DPackageInfoModel;
import com.lorrevel.weijiaxing.net.model.response.DPackageInfoResponse;
import com.lorrevel.weijiaxing.view.listener.RecyclerLoadNextListener;

import java.util.List;

public class EnvironmentDeliveryFinishFragment extends BaseListFragment {
    @Bind(R.id.common_message)
    TextView mMessage;
    @Bind(R.id.common_icon)
    View mIcon;
    @Bind(R.id.common_retry)
    Button mRetry;
    /**
     * Created in init, so one adapter instance serves every later onCreateView and resume of this
     * fragment.
     */
    private EnvironmentDeliveryAdapter adapter;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (null != rootView) {
            // A view can have only one parent, so the kept view is detached from its old container
            // before it is returned for the new one.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(rootView);
            }
            // onDestroyView unbound the fields; the kept view is bound again.
            ButterKnife.bind(this, rootView);
        } else {
            // Inflate and init run only on the first call; later calls return the same view.
            rootView = inflater.inflate(R.layout.common_page_list, container, false);
            ButterKnife.bind(this, rootView);
            init();
        }
        return rootView;

    }

    /**
     * 初始化
     */
    public void init() {


        //创建默认的线性LayoutManager
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        //创建并设置Adapter，1 表示已完成
        adapter = new EnvironmentDeliveryAdapter(getActivity(), null, 1);

        mRecycler.setAdapter(adapter);
        mRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        mRecycler.addOnScrollListener(new RecyclerLoadNextListener(this));
        // The refresh listener is attached only when the base class has bound a refresh view.
        if (null != mRefresh) {
            mRefresh.setOnRefreshListener(this);
        }
        // LOADING hides the blank layout and shows the loading footer before the first request.
        setUIState(LOADING);
    }

    @Override
    public void loadData() {
        // Code 1 asks for completed deliveries, matching the code given to the adapter in init.
        DPackageInfoRequest request = new DPackageInfoRequest(1);
        OrderNetManager.Instance.dpackageInfo(request, new CallBack<DPackageInfoResponse>(getActivity()) {
            @Override
            protected void onSuccess(DPackageInfoResponse result) {
                handleData(result);
            }

            @Override
            protected void onFailure(int errLevel) {
                setRefreshing(false);
            }
        });
    }

    /**
     * Runs only after a successful response. A null list means no records: the NULL state shows
     * the blank message and the adapter is emptied. Any non-null list, even an empty one, takes
     * the NORMAL branch and replaces every row, whatever page is current.
     */
    private void handleData(DPackageInfoResponse result) {
        List<DPackageInfoModel> list = result.list;

        if (null == list) {
            setUIState(NULL);
            adapter.clear();
        } else {
            setUIState(NORMAL);

            // 少于一整页时不再显示加载中的footer
            if (list.size() < number) {
                // Example: if number is 10, a seven-row answer gives state 0 (no footer), and a
                // ten-row answer gives state 1, since a full page may have another after it.
                adapter.setLoadingState(0);
            } else {
                adapter.setLoadingState(1);

            }
            //新获取的数据
            adapter.replaceItems(list);
        }
    }

    /**
     * Needs adapter, mMessage and mRetry, so it runs only after binding and after init has created
     * the adapter. Every state ends with setRefreshing(false).
     */
    public void setUIState(int resultState) {

        switch (resultState) {
            //空结果，加载不出数据
            case NULL:
                setmBlankLayout(View.VISIBLE);
                adapter.setLoadingState(0);
                // Only NULL rewrites the message and hides retry; ERROR keeps whatever message and
                // retry visibility were already there.
                mMessage.setText("亲，木有记录！");
                mRetry.setVisibility(View.GONE);
                break;
            //加载失败
            case ERROR:
                adapter.setLoadingState(0);
                setmBlankLayout(View.VISIBLE);
                break;
            //加载成功
            case NORMAL:
                // NORMAL leaves the footer alone, because handleData sets it right after this
                // call.
                setmBlankLayout(View.GONE);
                break;
            //load first数据
            case LOADING:
                setmBlankLayout(View.GONE);
                adapter.setLoadingState(1);
                break;
            //没有更多数据
            case COMPLETE:
                setmBlankLayout(View.GONE);
                adapter.setLoadingState(0);
                break;
            // An unknown code changes nothing except stopping the refresh spinner.
            default:
                break;
        }
        setRefreshing(false);
    }

    @Override
    public void onItemClick(View view, int i) {

    }

    @Override
    public void onResume() {
        // init runs once with the view; each resume, the first included, loads the first page
        // again into the same adapter.
        loadFirst();
        super.onResume();
    }
}
