/*
 * Shows one category of search results in a vertical list. initView reads the result type and
 * search key from the hosting activity's intent and calls loadData, which sets the category label
 * and runs the matching loader. Each loader sends the key to StoreNetManager and copies every
 * returned item's id, name and picture into a new MoreSearchModel list. It then installs a fresh
 * MoreSearchAdapter whose click listener opens the matching detail screen. initView and the
 * loaders use search_type and mRecycler, which exist only after onCreateView has inflated and
 * bound the layout.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseListFragment;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.manager.StoreNetManager;
import com.lorrevel.weijiaxing.net.model.request.GoodsListRequest;
import com.lorrevel.weijiaxing.net.model.request.MenuListRequest;
import com.lorrevel.weijiaxing.net.model.request.SearchRequest;
import com.lorrevel.weijiaxing.net.model.response.GoodsListResponse;
import com.lorrevel.weijiaxing.net.model.response.MenuListResponse;
import com.lorrevel.weijiaxing.net.model.response.MoreSearchModel;
import com.lorrevel.weijiaxing.net.model.response.SearchResponse;

import java.util.ArrayList;
import java.util.List;

public class MoreSearchFragment extends BaseListFragment {
    /**
     * Search text from the 'key' extra, sent unchanged in every request.
     */
    private String key;
    /**
     * Bound from R.id.type by the generated binder; holds the category label that loadData sets.
     */
    @Bind(R.id.type)
    TextView search_type;
    /**
     * One of the SearchAdapter type constants, read from the 'type' extra; it selects the loader.
     */
    private int type;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class does not build this view: the fragment inflates its own layout, and
        // ButterKnife.bind runs MoreSearchFragment$$ViewBinder, which binds the base list views
        // before search_type.
        rootView = inflater.inflate(R.layout.fragment_moreserch, container, false);
        ButterKnife.bind(this, rootView);

        mRecycler.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));

        return rootView;
    }

    @Override
    public void initView() {
        super.initView();
        Intent intent = getActivity().getIntent();
        Bundle bundle = intent.getExtras();
        // bundle is used without a check, so the intent must carry extras; a missing 'type' reads
        // as 0 and a missing 'key' reads as null.
        type = bundle.getInt("type");
        key = bundle.getString("key");
        loadData();
    }

    @Override
    public void loadData() {
        // Only goods, menus and posts are handled. Any other value leaves the label and the list
        // unchanged.
        switch (type){
            case SearchAdapter.TYPE_GOOD:
                search_type.setText("商品");
                loadGoodData();
                break;
            case SearchAdapter.TYPE_MENU:
                search_type.setText("菜谱");
                loadMenuData();
                break;
            case SearchAdapter.TYPE_ARTICLE:
                search_type.setText("帖子");
                loadArticleData();
                break;
        }
    }

    /**
     * Row taps go to the click listener that each loader sets on MoreSearchAdapter, so this base
     * hook does nothing.
     */
    @Override
    public void onItemClick(View view, int position) {

    }

    public void loadGoodData(){
        GoodsListRequest request = new GoodsListRequest();
        request.key = key;

        // Filled inside the callback. Each call makes a new list and a new adapter, so a reload
        // replaces the previous results instead of adding to them.
        final List<MoreSearchModel>list = new ArrayList<>();
        StoreNetManager.Instance.goodsList(request, new CallBack<GoodsListResponse>(getActivity()) {
            @Override
            protected void onSuccess(GoodsListResponse result) {
                // Maps cover, name and food_id; an empty result still installs an adapter with no
                // rows.
                for (int i=0;i<result.list.size();i++){
                    MoreSearchModel item = new MoreSearchModel();
                    item.icon= result.list.get(i).cover;
                    item.name  =result.list.get(i).name;
                    item.id = result.list.get(i).food_id;
                    list.add(item);
                }
                MoreSearchAdapter adapter = new MoreSearchAdapter(MoreSearchFragment.this.getContext(),list,"商品");
                adapter.setOnListItemClickListemer(new MoreSearchAdapter.OnListItemClickListemer() {
                    @Override
                    public void onClick(int id) {
                        Intent intent = new Intent(getActivity(), FoodDetailActivity.class);
                        // Food detail receives the id as a String extra, while menus and articles
                        // pass an int.
                        intent.putExtra("food_id",String.valueOf(id));
                        startActivity(intent);
                    }
                });
                mRecycler.setAdapter(adapter);
            }

            @Override
            protected void onFailure(int code) {
                // Only goods failures are logged; the menu and article loaders ignore failures and
                // leave the list as it was.
                Log.e("TAG",String.valueOf(code));
            }
        });
    }

    public void loadMenuData(){
        MenuListRequest request = new MenuListRequest();
        request.key = key;

        final List<MoreSearchModel> list = new ArrayList<>();
        // Same flow as loadGoodData, but the picture comes from the menu's icon field and the id
        // is menu_id.
        StoreNetManager.Instance.menuList(request, new CallBack<MenuListResponse>(getActivity()) {
            @Override
            protected void onSuccess(MenuListResponse result) {
                for (int i=0;i<result.list.size();i++){
                    MoreSearchModel item = new MoreSearchModel();
                    item.id = result.list.get(i).menu_id;
                    item.name = result.list.get(i).name;
                    item.icon = result.list.get(i).icon;
                    list.add(item);
                }

                MoreSearchAdapter adapter = new MoreSearchAdapter(MoreSearchFragment.this.getContext(),list,"菜谱");
                adapter.setOnListItemClickListemer(new MoreSearchAdapter.OnListItemClickListemer() {
                    @Override
                    public void onClick(int id) {
                        Intent intent = new Intent(getActivity(), MenuDetailActivity.class);
                        // The id travels in a Bundle as an int under 'menu_id'.
                        Bundle b = new Bundle();
                        b.putInt("menu_id",id);
                        intent.putExtras(b);
                        startActivity(intent);
                    }
                });
                mRecycler.setAdapter(adapter);

            }

            @Override
            protected void onFailure(int code) {

            }
        });
    }

    public void loadArticleData(){
        final List<MoreSearchModel> list = new ArrayList<>();
        // Articles come from the general search call, and only its article_list part is used here.
        StoreNetManager.Instance.search(new SearchRequest(key), new CallBack<SearchResponse>(getActivity()) {
            @Override
            protected void onSuccess(SearchResponse result) {
                for (int i=0;i<result.article_list.size();i++){
                    MoreSearchModel item = new MoreSearchModel();
                    item.id = result.article_list.get(i).article_id;
                    item.name = result.article_list.get(i).title;
                    item.icon = result.article_list.get(i).cover;
                    list.add(item);
                }

                MoreSearchAdapter adapter = new MoreSearchAdapter(MoreSearchFragment.this.getContext(),list,"帖子");
                adapter.setOnListItemClickListemer(new MoreSearchAdapter.OnListItemClickListemer() {
                    @Override
                    public void onClick(int id) {
                        Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
                        // Passed as an int extra under 'article_id', the same key MyPostsFragment
                        // uses to open a post.
                        intent.putExtra("article_id", id);
                        startActivity(intent);
                    }
                });
                mRecycler.setAdapter(adapter);

            }

            @Override
            protected void onFailure(int code) {

            }
        });
    }
}
