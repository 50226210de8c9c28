/*
 * Shows the comments of one food item. initView sets a vertical layout manager, reads the item's
 * values from the activity's intent extras and requests the comments for its food_id. On success,
 * the total count is appended to the count label, and the comments go into a new
 * FoodCommantAdapter, shown with a divider decoration.
 */
package com.lorrevel.weijiaxing.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseFragment;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.manager.StoreNetManager;
import com.lorrevel.weijiaxing.net.model.request.GoodsCommentRequest;
import com.lorrevel.weijiaxing.net.model.response.GoodsCommentResponse;

public class FoodCommantFragment extends BaseFragment {
    @Bind(R.id.commant_count)
    TextView command_count;
    @Bind(R.id.food_commant_recycler)
    RecyclerView recyclerView;

    private int food_id;
    private int food_num;
    private int is_collect;
    private int inventory;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_food_commant, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        Intent intent=getActivity().getIntent();
        Bundle bundle=intent.getExtras();
        // Bundle.getInt returns 0 for a missing key, so an absent food_id leads to a request for
        // id 0.
        food_num=bundle.getInt("food_num");
        food_id=bundle.getInt("food_id");
        is_collect=bundle.getInt("is_collect");
        inventory=bundle.getInt("inventory");
        loadData(food_id);
    }

    public void loadData(int id){
        StoreNetManager.Instance.goodsComment(new GoodsCommentRequest(1,id), new CallBack<GoodsCommentResponse>(getActivity()) {
            @Override
            protected void onSuccess(GoodsCommentResponse result) {
                // With a null list, neither the count nor the adapter is set.
                if ( result.list!=null){
                    //评论数
                    command_count.append("("+String.valueOf(result.responsePage.totalCount)+")");
                    recyclerView.setAdapter(new FoodCommantAdapter(getContext(), result.list));
                    // Each successful call adds another decoration next to any already on the
                    // list.
                    recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1));
                }
            }

            @Override
            protected void onFailure(int code) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is gone.
        ButterKnife.unbind(this);
    }
}
