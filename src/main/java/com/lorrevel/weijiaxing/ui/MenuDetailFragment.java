/*
 * Shows one menu's detail: its name, its cooking steps as HTML in a WebView, and a list built from
 * the response. onCreateView inflates the layout and binds the three fields, which initView and
 * the network callback then use. initView reads the menu_id extra from the host activity's intent,
 * requests the detail through StoreNetManager and gives the recycler a vertical layout manager.
 * The success callback then fills all three views.
 */
package com.lorrevel.weijiaxing.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseFragment;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.manager.StoreNetManager;
import com.lorrevel.weijiaxing.net.model.request.CarFoodModel;
import com.lorrevel.weijiaxing.net.model.request.MenuDetailRequest;
import com.lorrevel.weijiaxing.net.model.response.MenuDetailResponse;
import com.lorrevel.weijiaxing.util.ValidationUtils;

import java.util.List;

public class MenuDetailFragment extends BaseFragment {
    @Bind(R.id.menu_name)
    TextView menu_name;
    @Bind(R.id.recycler)
    RecyclerView recycler;
    @Bind(R.id.cook_way)
    WebView cook_way;
    /**
     * Id taken from the activity's extras under the key "menu_id"; getInt gives 0 when the key is
     * absent.
     */
    private int menu_id;
    private List<CarFoodModel> list;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_menudetail, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initView() {
        Intent intent = getActivity().getIntent();
        Bundle bundle = intent.getExtras();
        menu_id = bundle.getInt("menu_id");
        loadData(menu_id);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(linearLayoutManager);
    }

    public void loadData(int id) {
        MenuDetailRequest request = new MenuDetailRequest(id);
        StoreNetManager.Instance.menuDetail(request, new CallBack<MenuDetailResponse>(getActivity()) {
            @Override
            protected void onSuccess(MenuDetailResponse result) {
                // Name and cooking HTML are set only when ValidationUtils.isNullOrEmpty rejects
                // result.menu; otherwise both views keep what they held.
                if (!ValidationUtils.isNullOrEmpty(result.menu)) {
                    menu_name.setText(result.menu.name);
                    //网页布局
                    String header = "<head>" +
                            "<link rel=\"stylesheet\" type=\"text/css\" href=\"http://www.store.example/tpl/shop/Public/detail.css\">" +
                            "</head>";
                    // The header comes first so the stylesheet link sits in the head, ahead of the
                    // recipe body.
                    String cook = header + result.menu.cook_way;
                    System.out.println(result.menu.cook_way);
                    cook_way.loadDataWithBaseURL(null, cook, "text/html", "UTF-8", null);
                }
                System.out.println(result.toString());
                // Runs whether or not menu passed the check, so the list of suit and in_bulk
                // entries is shown even without a name.
                recycler.setAdapter(new MenuDetailAdapter(getContext(), result.suit, result.in_bulk));
            }


            @Override
            protected void onFailure(int code) {
                // Failure only logs; the views stay as inflated.
                Log.e("---menuDetail--", "load error");
            }
        });
    }
}
