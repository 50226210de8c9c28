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

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseListFragment;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.manager.UserNetManager;
import com.lorrevel.weijiaxing.net.model.request.LandListRequest;
import com.lorrevel.weijiaxing.net.model.response.BuildModel;
import com.lorrevel.weijiaxing.net.model.response.LandListResponse;
import com.lorrevel.weijiaxing.util.LinearDecoration;

import java.util.List;

public class LaneListFragment extends BaseListFragment{

    private LaneListAdapter adapter;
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
        rootView = inflater.inflate(R.layout.common_page_list, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initView() {
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new LaneListAdapter(getActivity(), null);
        mRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        mRecycler.addItemDecoration(new LinearDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        if (mRefresh != null) {
            mRefresh.setOnRefreshListener(this);
        }
        setUIState(LOADING);
        loadData();
    }

    @Override
    public void loadData() {
        int cell_id = getActivity().getIntent().getIntExtra("cell_id", 0);
        UserNetManager.Instance.getbuildList(new LandListRequest(cell_id), new CallBack<LandListResponse>(getActivity()) {
            @Override
            protected void onSuccess(LandListResponse result) {
                handleData(result);
            }

            @Override
            protected void onFailure(int code) {
                setRefreshing(false);
            }
        });
    }

    private void handleData(LandListResponse result) {
        List<BuildModel> data = result.list;
        if (data == null) {
            if (page == 1) {
                setUIState(NULL);
                adapter.clear();
            } else {
                setUIState(COMPLETE);
            }
        } else {
            setUIState(NORMAL);
            // 不足一页时不再加载更多
            if (data.size() < 40) {
                adapter.setLoadingState(0);
            } else {
                adapter.setLoadingState(1);
            }
            if (page == 1) {
                adapter.replaceItems(data);
            } else {
                adapter.addItems(data);
            }
        }
    }

    /**
     * @param resultState ResultLoader
     */
    public void setUIState(int resultState) {
        switch (resultState) {
            case NULL:
                // 无数据
                setmBlankLayout(View.VISIBLE);
                adapter.setLoadingState(0);
                mMessage.setText("亲，木有巷栋");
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
                // 加载中
                setmBlankLayout(View.GONE);
                adapter.setLoadingState(1);
                break;
            case COMPLETE:
                // 已全部加载
                setmBlankLayout(View.GONE);
                adapter.setLoadingState(0);
                break;
            default:
                break;
        }
        setRefreshing(false);
    }

    @Override
    public void onItemClick(View view, int position) {
        BuildModel lane = adapter.getData().get(position);
        Intent intent = new Intent(getActivity(),PerfectAddressActivity.class);
        intent.putExtra("lane_name",lane.lane_name);
        intent.putExtra("lane_id",lane.lane_id);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
