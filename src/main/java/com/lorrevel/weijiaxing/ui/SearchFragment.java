/*
 * Runs a search for a key and shows the results through SearchAdapter. onCreateView reads the key
 * from the hosting activity's intent and requests results from StoreNetManager. Each successful
 * response builds a new adapter and replaces the old one on the recycler. The adapter's listener
 * routes title clicks to a more-results screen, item clicks to the matching detail screen and
 * search-box clicks into another search. The no-argument loadData that initView calls does
 * nothing.
 */
package com.lorrevel.weijiaxing.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseListFragment;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.manager.StoreNetManager;
import com.lorrevel.weijiaxing.net.model.request.SearchRequest;
import com.lorrevel.weijiaxing.net.model.response.SearchResponse;

/**
 * 搜索
 */
public class SearchFragment extends BaseListFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.common_page_list, container, false);
        ButterKnife.bind(this, rootView);

        // Expects the launching intent to carry extras holding a "key" string. The adapter is
        // attached only in the success callback, not here.
        Intent intent = getActivity().getIntent();
        String key = intent.getExtras().getString("key");
        this.loadData(key);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        return rootView;
    }

    @Override
    public void initView() {
        super.initView();
        loadData();
    }

    @Override
    public void loadData() {


    }

    public void loadData(final String key) {
        System.out.println("this is search laodData");
        StoreNetManager.Instance.search(new SearchRequest(key), new CallBack<SearchResponse>(getActivity()) {
            @Override
            protected void onSuccess(SearchResponse result) {
                // A fresh adapter per response keeps its precomputed section counts in step with
                // the data, since SearchAdapter never recounts.
                SearchAdapter adapter=new SearchAdapter(getContext(),result);
                adapter.setOnSeachItemClickListener(new SearchAdapter.OnSeachItemClickListener() {
                    @Override
                    public void onTitleClick(int type) {
                        // The type comes from the tapped title's tag, and the key is the one this
                        // loadData call searched. The more-results screen receives both in one
                        // Bundle.
                        Intent intent=new Intent(getActivity(),MoreSearchActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("type",type);
                        bundle.putString("key",key);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                    @Override
                    public void onListItemClick(int type, int id) {
                        // Each detail screen gets its id in a different form: food_id as a String
                        // extra, menu_id as an int inside a Bundle, and article_id as an int
                        // extra. Each receiver must read the matching type.
                        switch (type) {
                            case SearchAdapter.TYPE_GOOD: {
                                Intent intent = new Intent(getActivity(), FoodDetailActivity.class);
                                intent.putExtra("food_id", String.valueOf(id));
                                System.out.println("search food id:" + id);
                                startActivity(intent);
                                break;
                            }
                            case SearchAdapter.TYPE_MENU: {
                                Intent intent = new Intent(getActivity(), MenuDetailActivity.class);
                                Bundle bundle=new Bundle();
                                bundle.putInt("menu_id",id);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                break;
                            }
                            case SearchAdapter.TYPE_ARTICLE: {
                                Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
                                intent.putExtra("article_id", id);
                                startActivity(intent);
                                break;
                            }
                        }
                    }

                    @Override
                    public void onSearchClick(String key) {
                        // A new search reruns this method, whose success callback replaces the
                        // adapter. The new listener captures the new key for later title clicks.
                        loadData(key);
                    }
                });
                mRecycler.setAdapter(adapter);

            }

            @Override
            protected void onFailure(int code) {
                Log.e("TAG",String.valueOf(code));
            }
        });

    }

    @Override
    public void onItemClick(View view, int position) {

    }


}
