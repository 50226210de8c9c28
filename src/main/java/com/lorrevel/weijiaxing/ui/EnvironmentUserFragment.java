/*
 * Lists package pickup records for either the pending or the completed tab, chosen by the type
 * argument. init runs once per inflated view: it fixes status from the arguments, then builds the
 * adapter, which reads that status back when it binds rows. loadData sends status to
 * OrderNetManager.usersInfo. handleData uses the base page counter to replace the rows on page 1
 * and to append them on later pages. setUIState toggles the blank layout and the footer, and
 * always stops the refresh spinner.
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
import com.lorrevel.weijiaxing.net.model.request.PackageInfoRequest;
import com.lorrevel.weijiaxing.net.model.response.PackageInfoModel;
import com.lorrevel.weijiaxing.net.model.response.PackageInfoResponse;
import com.lorrevel.weijiaxing.view.listener.RecyclerLoadNextListener;

import java.util.List;

public class EnvironmentUserFragment  extends BaseListFragment{

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (null != rootView) {
            // A view can have only one parent, so the reused view is detached from its old
            // container before it is returned.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.common_page_list, container, false);
            ButterKnife.bind(this, rootView);
            init();
        }
        return rootView;

    }

    @Bind(R.id.common_message)
    TextView mMessage;
    @Bind(R.id.common_icon)
    View mIcon;
    private EnvironmentUserAdapter adapter;
    @Bind(R.id.common_retry)
    Button mRetry;
    /**
     * 0 means pending and 1 means completed. It is public because EnvironmentUserAdapter reads it
     * to decide on the comment button, and it is set in init before the adapter exists.
     */
    public  int status;
    /**
     * 初始化
     */
    public void init() {
        // Arguments must be set when the fragment is created, or getArguments returns null here;
        // getInt returns 0 for a missing key, which selects pending.
        int type = getArguments().getInt("type");
        switch (type) {
            case 0:
                //待完成
                status = 0;
                break;
            // Example: type 0 gives status 0; type 1, 2 or any other value gives status 1.
            default:
                //已完成
                status = 1;
                break;

        }

        //创建默认的线性LayoutManager
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        //创建并设置Adapter
        adapter = new EnvironmentUserAdapter(getActivity(), null,this);

        mRecycler.setAdapter(adapter);
        mRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        mRecycler.addOnScrollListener(new RecyclerLoadNextListener(this));
        if (null != mRefresh) {
            mRefresh.setOnRefreshListener(this);
        }
        // Comes after the adapter is built, because LOADING calls adapter.setLoadingState.
        setUIState(LOADING);
    }

    @Override
    public void loadData() {
        // The request carries the status chosen in init.
        PackageInfoRequest request = new PackageInfoRequest(status);
        OrderNetManager.Instance.usersInfo(request,new CallBack<PackageInfoResponse>(getActivity()) {
            @Override
            protected void onSuccess(PackageInfoResponse result) {
                handleData(result);
            }

            @Override
            protected void onFailure(int errLevel) {
                setRefreshing(false);
            }
        });

    }

    /**
     * On page 1 a null list means there are no records at all, so the blank message shows and the
     * rows are cleared. On a later page it only marks the end, so COMPLETE hides the footer and
     * keeps the rows already shown.
     */
    private void handleData(PackageInfoResponse result) {
        List<PackageInfoModel> list = result.list;

        if (null == list) {
            if (page == 1) {
                setUIState(NULL);
                adapter.clear();
            } else {
                setUIState(COMPLETE);
            }

        } else {
            setUIState(NORMAL);

            // usersInfo answers every record at once: nothing more to load
            adapter.setLoadingState(0);
            //新获取的数据
            if (page == 1) {
                adapter.replaceItems(list);
            } else {
                adapter.addItems(list);
            }
        }
    }

    /**
     * Needs the adapter and the bound views. Every state ends with setRefreshing(false), and an
     * unknown code does nothing more than that.
     */
    public void setUIState(int resultState) {

        switch (resultState) {
            //空结果，加载不出数据
            case NULL:
                setmBlankLayout(View.VISIBLE);
                adapter.setLoadingState(0);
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
