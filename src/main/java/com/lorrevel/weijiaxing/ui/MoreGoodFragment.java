/*
 * Lists discounted or recommended goods in a two-column grid. onCreateView reads the select_title
 * extra from the host activity's intent, sets the discount or recommend flag on the shared
 * request, and loads at once. A successful response builds a fresh adapter whose item taps open
 * FoodDetailActivity with that item's id.
 */
package com.lorrevel.weijiaxing.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseListFragment;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.manager.StoreNetManager;
import com.lorrevel.weijiaxing.net.model.request.GoodsListRequest;
import com.lorrevel.weijiaxing.net.model.response.GoodsListResponse;

//特价、推荐商品列表

public class MoreGoodFragment extends BaseListFragment {
    private String selectTitle;

    /**
     * One request object lives as long as the fragment, so flags set in onCreateView also apply to
     * every later loadData call.
     */
    private GoodsListRequest request = new GoodsListRequest();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.common_page_list, container, false);
        ButterKnife.bind(this, rootView);
        selectTitle = getActivity().getIntent().getStringExtra("select_title");
        // The title picks the filter: 特价 sets discount to 1, 推荐 sets recommend to 1, and any other
        // title leaves both flags at their defaults.
        if (selectTitle.equals("特价")) {
            request.discount = 1;
        }
        if (selectTitle.equals("推荐"))
            request.recommend=1;
        loadData();
        return rootView;
    }

    //列表适配
    public void setRecycler(GoodsListResponse model) {

        // The layout manager and adapter are replaced on every successful load, so a repeat load
        // redraws the list from scratch instead of appending.
        mRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        FoodListAdapter adapter = new FoodListAdapter(getContext(), model.list);
        adapter.setOnGoodItemClickListener(new FoodListAdapter.OnGoodItemClickListener() {
            @Override
            public void onItemClick(int food_id) {
                Intent intent = new Intent(getActivity(), FoodDetailActivity.class);
                // The id is passed as a string extra (17 becomes "17"), so the detail screen must
                // read it as a string.
                intent.putExtra("food_id", String.valueOf(food_id));
                startActivity(intent);
            }
        });
        mRecycler.setAdapter(adapter);
    }

    //根据请求获取数据
    @Override
    public void loadData() {
        StoreNetManager.Instance.goodsList(request, new CallBack<GoodsListResponse>(getActivity()) {
            @Override
            protected void onSuccess(GoodsListResponse result) {
                setRecycler(result);
            }

            @Override
            protected void onFailure(int code) {

            }
        });

    }


    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
