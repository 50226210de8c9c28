/*
 * Shows a grid of search keys fetched from the store service and opens SearchActivity with a
 * chosen key. onCreateView inflates the layout and binds the views, and initView relies on that
 * binding because it touches the search button and starts the fetch. loadData asks StoreNetManager
 * for the keys, and on success setGridView fills the grid. A tap on a grid cell or on the search
 * button builds an intent that carries the text under the extra "key".
 */
package com.lorrevel.weijiaxing.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.SimpleAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseFragment;
import com.lorrevel.weijiaxing.net.base.BaseRequest;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.manager.StoreNetManager;
import com.lorrevel.weijiaxing.net.model.response.GetKeysResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetKeysFragment extends BaseFragment {
    @Bind(R.id.gridview)
    GridView gridView;
    @Bind(R.id.getKey_ed)
    EditText editText;
    @Bind(R.id.btn_search)
    ImageButton search;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_getkeys,container,false);
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    /**
     * Sends an empty BaseRequest. On failure only the code is logged, so the grid keeps whatever
     * adapter it had, or none at all.
     */
    public void loadData() {
        StoreNetManager.Instance.getKeys(new BaseRequest(), new CallBack<GetKeysResponse>(getActivity()) {
            @Override
            protected void onSuccess(GetKeysResponse result) {
                setGridView(result.list);
            }

            @Override
            protected void onFailure(int code) {
                Log.i("TAG---",code+"");
            }
        });
    }

    /**
     * Wraps each string in a one-entry map under "keyname", which SimpleAdapter binds to
     * R.id.text_key; for example, ["a","b"] gives two cells. The click listener reads the same
     * list by position, so cell i always opens the key at list index i.
     */
    public void setGridView(final List<String> list){
        List<Map<String,Object>> listitems = new ArrayList<>();
        for(int i=0;i<list.size();i++){
            Map<String,Object> map = new HashMap<>();
            map.put("keyname",list.get(i));
            listitems.add(map);
        }

        SimpleAdapter simpleAdapter = new SimpleAdapter(getContext(),listitems, R.layout.item_search_key,
                new String[]{"keyname"},new int[]{R.id.text_key});
        gridView.setAdapter(simpleAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(),SearchActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("key",list.get(i));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initView() {
        //获取热搜
        loadData();
        //点击搜索按钮
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String key = String.valueOf(editText.getText());
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                Bundle bundle = new Bundle();
                // The text is read when the button is tapped and nothing checks it, so an empty
                // box still opens SearchActivity.
                bundle.putString("key",String.valueOf(editText.getText()));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }
}
