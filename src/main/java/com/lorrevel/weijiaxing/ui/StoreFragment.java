/*
 * Shows the store home page as a four-column grid list. When the view is created it binds views
 * and calls loadData, which asks StoreNetManager for the home data. On success, setRecyclerView
 * builds a StoreAdapter over the response and attaches a click listener that opens other
 * activities by item type. It also installs a span lookup so each view type takes a set share of a
 * row. Failure only stops the refresh indicator, and a successful return from the login screen
 * marks the user as logged in.
 */
package com.lorrevel.weijiaxing.ui;

import android.app.Activity;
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
import com.lorrevel.weijiaxing.constant.Constants;
import com.lorrevel.weijiaxing.net.base.BaseRequest;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.manager.StoreNetManager;
import com.lorrevel.weijiaxing.net.model.response.StoreResponse;
import com.lorrevel.weijiaxing.util.PrefHelper;
import com.lorrevel.weijiaxing.util.ToastUtils;

public class StoreFragment extends BaseListFragment {

    /**
     * Kept as a field because the span lookup reads its span count each time it is asked. Every
     * setRecyclerView call replaces it with a new manager, so the lookup reads the manager it is
     * attached to.
     */
    private GridLayoutManager gridLayoutManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.common_page_list, container, false);
        // Views are bound before loadData so that mRecycler is set by the time the success
        // callback calls setRecyclerView.
        ButterKnife.bind(this, rootView);
        loadData();
        return rootView;
    }

    /**
     * Builds the list from one response. Each call makes a new adapter and a new grid manager, so
     * a reload replaces the whole list rather than merging into it. It ends with
     * setRefreshing(false) so the refresh indicator stops once data is shown.
     */
    public void setRecyclerView(final StoreResponse storeResponse) {
        StoreAdapter adapter = new StoreAdapter(getContext(), storeResponse, this);
        mRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new StoreAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int type, String str) {
                Intent intent;
                // Routes clicks by type. A category opens the food list with str as the type id,
                // and a button only shows a toast. The two section titles open the goods list with
                // a fixed title filter, and the goods open food detail with str as the food id.
                // Any other type does nothing.
                switch (type) {
                    case StoreAdapter.TYPE_CATEGORY_ITEM:
                        intent = new Intent(getActivity(), FoodListActivity.class);
                        intent.putExtra("type_id", str);
                        startActivity(intent);
                        break;
                    case StoreAdapter.TYPE_BUTTON:
                        // Only the 菜谱拼类 label gets its own message; any other button label falls
                        // through to the second toast.
                        if (str.equals("菜谱拼类")) {
                            ToastUtils.show(getContext(), "菜谱拼类暂未开放");
                        } else {
                            ToastUtils.show(getContext(), "多日预定暂未开放");
                        }
                        break;
                    case StoreAdapter.TYPE_SECTION_TITLE_RED:
                        Intent specialIntent = new Intent(getActivity(), MoreGoodsActivity.class);
                        specialIntent.putExtra("select_title", "特价");
                        startActivity(specialIntent);
                        break;
                    case StoreAdapter.TYPE_SECTION_TITLE_GREEN:
                        Intent recommendIntent = new Intent(getActivity(), MoreGoodsActivity.class);
                        recommendIntent.putExtra("select_title", "推荐");
                        startActivity(recommendIntent);
                        break;
                    case StoreAdapter.TYPE_DIS_ITEM:
                    case StoreAdapter.TYPE_RECOM_ITEM:
                        Intent foodDetailIntent = new Intent(getActivity(), FoodDetailActivity.class);
                        foodDetailIntent.putExtra("food_id",str);
                        startActivity(foodDetailIntent);
                        break;
                }
            }
        });
        //给不同类型的位置GVIEW设置列数
        gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                // Spans out of 4 columns: the header, both section titles and unknown types fill a
                // row (4). Buttons and goods take 2, so two fit per row, and a category takes 1,
                // so four fit per row.
                int viewType = adapter.getItemViewType(position);
                int span;
                switch (viewType) {
                    case StoreAdapter.TYPE_SECTION_TITLE_RED:
                    case StoreAdapter.TYPE_SECTION_TITLE_GREEN:
                    case StoreAdapter.TYPE_VIEWPAGER:
                        // Spans are computed from getSpanCount() rather than written as fixed
                        // numbers, so they follow the column count given to the manager.
                        span = gridLayoutManager.getSpanCount();
                        break;
                    case StoreAdapter.TYPE_BUTTON:
                    case StoreAdapter.TYPE_DIS_ITEM:
                    case StoreAdapter.TYPE_RECOM_ITEM:
                        span = gridLayoutManager.getSpanCount() / 2;
                        break;
                    case StoreAdapter.TYPE_CATEGORY_ITEM:
                        span = gridLayoutManager.getSpanCount() / 4;
                        break;
                    default:
                        span = gridLayoutManager.getSpanCount();
                        break;
                }
                return span;
            }
        });
        mRecycler.setLayoutManager(gridLayoutManager);
        setRefreshing(false);
    }

    @Override
    public void loadData() {
        System.out.println("this is loadDAta");
        // Sends a BaseRequest with no fields set; the response arrives in onSuccess, or the error
        // code in onFailure.
        StoreNetManager.Instance.home(new BaseRequest(), new CallBack<StoreResponse>(getActivity()) {

            @Override
            protected void onSuccess(StoreResponse result) {
                System.out.println("正常返回");
                setRecyclerView(result);
                System.out.println("数量是：" + result.getAds().size());
                LayoutInflater.from(getActivity());
            }

            @Override
            protected void onFailure(int code) {
                // Failure leaves any earlier adapter in place and only stops the refresh
                // indicator, so the last loaded list stays visible.
                setRefreshing(false);
                System.out.println("onfailure:" + code);
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) { }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A LOGIN_REFRESH result with RESULT_OK is taken as a completed login.
        if (requestCode == Constants.RequestCode.LOGIN_REFRESH && resultCode == Activity.RESULT_OK) {
            PrefHelper.setLoginState(getActivity(), true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings made in onCreateView once the view is gone.
        ButterKnife.unbind(this);
    }
}
