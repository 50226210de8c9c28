/*
 * Lists the products of one category in a two-column grid, with a three-tab drop-down menu for
 * category, filter and sort. Every choice writes into a single GoodsListRequest, whose type_id,
 * choose, order and price range accumulate across selections. Each change calls loadData to fetch
 * again with the combined state. Each successful response rebuilds the category maps and installs
 * a fresh FoodListAdapter. The drop-down menu is built only on the first response after the view
 * is created, because its category list comes from that response. The starting type_id is read
 * from the host activity's intent in onCreateView.
 */
package com.lorrevel.weijiaxing.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseListFragment;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.manager.StoreNetManager;
import com.lorrevel.weijiaxing.net.model.request.GoodsListRequest;
import com.lorrevel.weijiaxing.net.model.response.FoodModel;
import com.lorrevel.weijiaxing.net.model.response.GoodsListResponse;
import com.lorrevel.weijiaxing.net.model.response.TypeModel;
import com.yyydjk.library.DropDownMenu;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 某类商品列表
 */

public class FoodListFragment extends BaseListFragment {

    @Bind(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;

    /**
     * Created once per fragment instance, so selections stay in the request if only the view is
     * recreated.
     */
    private GoodsListRequest request;

    /**
     * Default tab titles, restored when the first row of a list is picked. The order must match
     * popupViews.
     */
    private String headers[] = {"类型", "筛选", "排序"};

    private List<View> popupViews = new ArrayList<>();
    /**
     * Rows for FoodlistDropDownAdapter. Each row is a map with a name key; category rows also hold
     * type_id and icon, and parent rows hold child_list.
     */
    private List<Map<String, Object>> typeLists, childTypeList, filters, sorts;
    /**
     * Set once the menu is built, so later responses only refresh the grid. onCreateView resets
     * it, so a new view builds its menu again.
     */
    private boolean isLoadType;

    private FoodlistDropDownAdapter parentTypeAdapter, childTypeAdapter, filterAdapter, sortAdapter;

    private View typeView;
    private ListView rightView, filterView, sortView;

    @Retention(RetentionPolicy.CLASS)
    private @interface LoadType {
    }

    /**
     * Mode values passed to FoodlistDropDownAdapter. Both category lists use LOAD_TYPE_FIRST and
     * the filter list uses LOAD_TYPE_OTHER, while the sort list passes 2 directly.
     */
    private static final int LOAD_TYPE_OTHER = 1;
    private static final int LOAD_TYPE_FIRST = 0;

    public FoodListFragment() {
        request = new GoodsListRequest();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Replaces the view from the super call. Binding must come next so mDropDownMenu and the
        // base list views, such as mRecycler, point into this layout.
        rootView = inflater.inflate(R.layout.fragment_foodlist, container, false);
        ButterKnife.bind(this, rootView);
        isLoadType = false;

        /*接收传过来的type_id*/
        Intent intent = getActivity().getIntent();
        // The activity must be started with a numeric String extra named type_id; parseInt throws
        // if it is missing or not a number.
        request.type_id = Integer.parseInt(intent.getStringExtra("type_id"));
        mRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));

        return rootView;
    }

    @Override
    public void initView() {
        if (mRefresh != null)
            mRefresh.setOnRefreshListener(this);
        System.out.println("initView");
        // Filter and sort rows must exist before loadData, since the first successful response
        // builds the menu from them.
        initFilter();
        initSort();
        loadData();

    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void loadData() {
        System.out.println("this is loadData");
        StoreNetManager.Instance.goodsList(request, new CallBack<GoodsListResponse>(getActivity()) {
            @Override
            protected void onSuccess(GoodsListResponse result) {
                // Rebuilt on every response. Category clicks read type_id and child_list from this
                // latest copy.
                typeLists = new ArrayList<>();
                /**保存父分类列表**/
                for (int i = 0; i < result.type_list.size(); i++) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("type_id", result.type_list.get(i).type_id);
                    map.put("name", result.type_list.get(i).name);
                    map.put("icon", result.type_list.get(i).icon);
                    // Stored as the TypeModel list itself and turned into maps only when its
                    // parent is clicked.
                    map.put("child_list", result.type_list.get(i).child_list);
                    typeLists.add(map);
                }
                if (!isLoadType) {
                    setmDropDownMenu();
                    isLoadType = true;
                }
                // Installs a new adapter rather than updating the old one; setRecyclerView also
                // stops the refresh indicator.
                setRecyclerView(result.list);
            }

            @Override
            protected void onFailure(int code) {
                // Stops the refresh spinner so a failed request doesn't leave it running.
                setRefreshing(false);
                System.out.println("错误代码:" + code);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes an open popup so it does not stay up after the fragment's view is destroyed.
        if (mDropDownMenu.isShowing())
            mDropDownMenu.closeMenu();
    }

    public void setRecyclerView(List<FoodModel> list) {
        FoodListAdapter adapter = new FoodListAdapter(getContext(), list);
        adapter.setOnGoodItemClickListener(new FoodListAdapter.OnGoodItemClickListener() {
            @Override
            public void onItemClick(int food_id) {  //跳转到商品详情
                Intent intent = new Intent(getActivity(), FoodDetailActivity.class);
                // Sent as a String extra, the same form in which this fragment receives type_id.
                intent.putExtra("food_id", String.valueOf(food_id));
                startActivity(intent);
            }
        });
        mRecycler.setAdapter(adapter);
        setRefreshing(false);
    }


    /**
     * Order matters because the row position is sent as request.choose: 0 unrestricted (不限), 1
     * special price (特价), 2 recommended (推荐). Value 3 is used by the price-range button.
     */
    private void initFilter() {
        filters = new ArrayList<>();
        Map<String, Object> map1 = new HashMap<>();
        map1.put("name", "不限");
        filters.add(map1);
        Map<String, Object> map2 = new HashMap<>();
        map2.put("name", "特价");
        filters.add(map2);
        Map<String, Object> map3 = new HashMap<>();
        map3.put("name", "推荐");
        filters.add(map3);
    }

    /**
     * The row position becomes request.order: 0 default, 1 by price, 2 by sales.
     */
    private void initSort() {
        sorts = new ArrayList<>();
        Map<String, Object> map1 = new HashMap<>();
        map1.put("name", "默认排序");
        sorts.add(map1);
        Map<String, Object> map2 = new HashMap<>();
        map2.put("name", "按价格");
        sorts.add(map2);
        Map<String, Object> map3 = new HashMap<>();
        map3.put("name", "按销量");
        sorts.add(map3);
    }


    private void setmDropDownMenu() {
        // Cleared first so the menu never gets duplicate popups if this runs again.
        popupViews.clear();
        typeView = LayoutInflater.from(getContext()).inflate(R.layout.item_foodlist_type, null);
        //init parentType left ListView
        ListView leftView = (ListView) typeView.findViewById(R.id.first);
        //init childType right ListView
        rightView = (ListView) typeView.findViewById(R.id.second);
        parentTypeAdapter = new FoodlistDropDownAdapter(getContext(), typeLists, LOAD_TYPE_FIRST);
        leftView.setAdapter(parentTypeAdapter);
        leftView.setDividerHeight(0);

        //init filters ListView
        filterView = new ListView(getContext());
        filterView.setDividerHeight(0);
        filterAdapter = new FoodlistDropDownAdapter(getContext(), filters, LOAD_TYPE_OTHER);
        filterView.setAdapter(filterAdapter);
        filterAdapter.setButtonClickListener(new FoodlistDropDownAdapter.OnButtonClickListener() {
            @Override
            public void onButtonClick(String minPrice, String maxPrice) {
                System.out.println("minprice:" + minPrice + "maxprice:" + maxPrice);
                // Index 3 is the price-range row just after the three fixed filters. The adapter
                // sends only when both price fields are filled.
                filterAdapter.setCheckItem(3); //设置成区间的位置
                mDropDownMenu.setTabText("价格区间");
                // choose 3 selects the price range. min_price and max_price stay in the request
                // even after another filter is picked later.
                request.choose = 3;
                // Reads the adapter's input fields rather than the callback arguments; parseDouble
                // throws on non-numeric text.
                request.min_price = Double.parseDouble(filterAdapter.getViewHolder().min_price.getText().toString());
                request.max_price = Double.parseDouble(filterAdapter.getViewHolder().max_price.getText().toString());
                loadData();
                mDropDownMenu.closeMenu();
            }
        });

        //init sort ListView
        sortView = new ListView(getContext());
        sortView.setDividerHeight(0);
        sortAdapter = new FoodlistDropDownAdapter(getContext(), sorts, 2);
        sortView.setAdapter(sortAdapter);

        //init popupViews
        popupViews.add(typeView);
        popupViews.add(filterView);
        popupViews.add(sortView);

        //add callback
        //parentType
        leftView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a parent fills the right-hand child list and loads that parent's goods
                // at once. The menu stays open so a child can still be picked.
                parentTypeAdapter.setCheckItem(position);
                //set the childTypeAdapter of childTypeList
                List<TypeModel> childList = (List<TypeModel>) typeLists.get(position).get("child_list");
                childTypeList = new ArrayList<>();
                /**用来保存子分类的信息**/
                for (int i = 0; i < childList.size(); i++) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("type_id", childList.get(i).type_id);
                    map.put("name", childList.get(i).name);
                    map.put("icon", childList.get(i).icon);
                    childTypeList.add(map);
                }
                // A new adapter is made on each parent click. The child handler below uses
                // whichever childTypeAdapter and childTypeList are current.
                childTypeAdapter = new FoodlistDropDownAdapter(getContext(), childTypeList, LOAD_TYPE_FIRST);
                rightView.setAdapter(childTypeAdapter);
                rightView.setDividerHeight(0);
                request.type_id = (int) typeLists.get(position).get("type_id");
                loadData();

            }
        });

        //childType
        rightView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                childTypeAdapter.setCheckItem(position);
                // Row 0 restores the default title 类型 instead of showing its own name.
                mDropDownMenu.setTabText(position == 0 ? headers[0] : (String) childTypeList.get(position).get("name"));
                request.type_id = (int) childTypeList.get(position).get("type_id");
                loadData();
                mDropDownMenu.closeMenu();
            }
        });

        //filter
        filterView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row at filters.size() (index 3 with three filters) is the price-range row.
                // Its click is ignored here because the button callback above applies it.
                if (position == filters.size())
                    return;
                filterAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(position == 0 ? headers[1] : (String) filters.get(position).get("name"));
                request.choose = position;
                loadData();
                mDropDownMenu.closeMenu();
            }
        });

        //sort
        sortView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sortAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(position == 0 ? headers[2] : (String) sorts.get(position).get("name"));
                request.order = position;
                loadData();
                mDropDownMenu.closeMenu();
            }
        });


        // Hidden placeholder passed as the menu's content view; the product grid stays in the
        // fragment's own layout.
        TextView contentView = new TextView(getContext());
        contentView.setVisibility(View.GONE);

        System.out.println(headers.length);
        System.out.println(popupViews.size());
        //init dropdownview
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentView);
    }


}
