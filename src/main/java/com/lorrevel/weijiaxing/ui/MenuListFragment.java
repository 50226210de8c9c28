/*
 * Shows the menu list in the BaseListFragment page and opens a menu's detail on tap. onCreateView
 * binds views, sets a vertical layout manager on mRecycler and starts loadData. A successful load
 * goes to setRecycler, which builds the adapter, wires its tap listener and ends the refresh
 * indicator. A failure only ends the indicator.
 */
package com.lorrevel.weijiaxing.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseListFragment;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.manager.StoreNetManager;
import com.lorrevel.weijiaxing.net.model.request.MenuListRequest;
import com.lorrevel.weijiaxing.net.model.response.MenuListResponse;

public class MenuListFragment extends BaseListFragment {
    /**
     * One request object is reused by every loadData call.
     */
    private MenuListRequest request = new MenuListRequest();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.common_page_list, container, false);
        ButterKnife.bind(this, rootView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);

        mRecycler.setLayoutManager(linearLayoutManager);
        loadData();
        return rootView;
    }

    @Override
    public void loadData() {
        StoreNetManager.Instance.menuList(request, new CallBack<MenuListResponse>(getActivity()) {
            @Override
            protected void onSuccess(MenuListResponse result) {
                setRecycler(result);
            }

            @Override
            protected void onFailure(int code) {
                setRefreshing(false);
            }
        });
    }

    /**
     * Left empty; taps reach onMenuItemClick through the adapter's listener instead.
     */
    @Override
    public void onItemClick(View view, int position) {

    }

    public void setRecycler(MenuListResponse response) {
        System.out.println("this is menulist setRecycler");
        // Each load builds a fresh adapter, replacing the previous one and its rows.
        MenuListAdapter menuListAdapter = new MenuListAdapter(getContext(),response);
        menuListAdapter.setOnMenuItemOnClickListener(new MenuListAdapter.OnMenuItemOnClickListener() {
            @Override
            public void onMenuItemClick(int id) {
                Intent intent = new Intent(getActivity(),MenuDetailActivity.class);
                Bundle bundle = new Bundle();
                System.out.println(id);
                // "menu_id" is the key MenuDetailFragment reads from its host activity's intent
                // extras.
                bundle.putInt("menu_id",id);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        mRecycler.setAdapter(menuListAdapter);
        // Called after the adapter is set, so the indicator stops once the rows are in place.
        setRefreshing(false);
    }
}
