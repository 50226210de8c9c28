/*
 * Drives a drill-down region picker. The list shows provinces (type 1, parent 0), then the cities
 * of the picked province, then its districts, then a fourth level. Each level is loaded from the
 * server by parent id and type. Tapping an item records its id, shows its name in a text view and
 * reloads with that item as the parent; tapping one of those names returns to its level. At the
 * fourth level a tap hands the chosen ids and the joined names back through setResult with
 * RESULT_OK and finishes the activity. curPid and type are the shared state that loadData sends
 * and onItemClick compares.
 */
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
import butterknife.OnClick;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseListFragment;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.manager.UserNetManager;
import com.lorrevel.weijiaxing.net.model.request.RegionRequest;
import com.lorrevel.weijiaxing.net.model.response.RegionModel;
import com.lorrevel.weijiaxing.net.model.response.RegionResponse;
import com.lorrevel.weijiaxing.util.LinearDecoration;

import java.util.List;

public class RegionFragment extends BaseListFragment {


    private RegionAdapter adapter;
    @Bind(R.id.region_province)
    TextView mRegionProvince;
    @Bind(R.id.region_city)
    TextView mRegionCity;

    /**
     * Copies of the chosen ids that are sent as the "pid", "cid" and "did" extras.
     */
    private int pid;
    private int cid;
    private int did;
    @Bind(R.id.common_message)
    TextView mMessage;
    @Bind(R.id.common_icon)
    View mIcon;
    @Bind(R.id.common_retry)
    Button mRetry;


    /**
     * Parent id of the level being loaded; 0 asks for the top level.
     */
    private int curPid = 0;
    /**
     * Level being requested: 1 province, 2 city, 3 district, 4 the level below a district.
     */
    private int type = 1;
    @Bind(R.id.region_district)
    TextView mRegionDistrict;

    /**
     * Remembered ids that let the name views reload a level and let onItemClick tell which level
     * is shown.
     */
    private int provinceID;
    private int cityID;
    private int DistrictID;


    @OnClick(R.id.region_province)
    void cancleExpandProvince() {


        // Hides every name view and restarts at the top level with parent 0.
        mRegionProvince.setVisibility(View.GONE);
        mRegionCity.setVisibility(View.GONE);
        mRegionDistrict.setVisibility(View.GONE);

        curPid = 0;
        type = 1;
        loadData();

    }

    @OnClick(R.id.region_city)
    void cancleExpandCity() {


        mRegionCity.setVisibility(View.GONE);
        mRegionDistrict.setVisibility(View.GONE);
        // Reloads the cities of the remembered province and hides the city and district names.
        curPid = provinceID;
        type = 2;
        loadData();

    }

    @OnClick(R.id.region_district)
    void cancleExpandDistrict() {

        mRegionDistrict.setVisibility(View.GONE);
        curPid = cityID;
        type = 3;
        loadData();

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_region, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void initView() {

        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new RegionAdapter(getActivity(), null);
        mRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        mRecycler.addItemDecoration(new LinearDecoration(getActivity(), LinearLayoutManager.VERTICAL));


        if (mRefresh != null) {
            mRefresh.setOnRefreshListener(this);
        }
        // LOADING hides the blank layout and sets the adapter's loading state to 1 before the
        // first request.
        setUIState(LOADING);

        // The first request uses curPid 0 and type 1, so it asks for provinces.
        loadData();


    }

    @Override
    public void loadData() {
        //获取区域
        UserNetManager.Instance.getRegion(new RegionRequest(curPid, type), new CallBack<RegionResponse>(getActivity()) {
            @Override
            protected void onSuccess(RegionResponse result) {

                handleData(result);

            }

            @Override
            protected void onFailure(int code) {
                // A failure only stops the refresh indicator; the list and blank layout are left
                // as they were.
                setRefreshing(false);
            }
        });

    }


    private void handleData(RegionResponse result) {

        List<RegionModel> data = result.list;
        // A null list switches to the NULL state and empties the adapter; an empty non-null list
        // goes through NORMAL with loading state 0.
        if (data == null) {

            setUIState(NULL);
            adapter.clear();

        } else {

            setUIState(NORMAL);

            // 40 or more items set loading state 1, fewer set 0; for example 12 cities give 0.
            if (data.size() < 40) {
                adapter.setLoadingState(0);
            } else {
                adapter.setLoadingState(1);
            }

            // page is inherited: on page 1 the list is replaced, on later pages the items are
            // appended.
            if (page == 1) {
                adapter.replaceItems(data);
            } else {
                adapter.addItems(data);
            }


        }

    }

    /**
     * States: NULL empty with message and no retry, ERROR blank, NORMAL data shown, LOADING first
     * load, COMPLETE loaded with nothing more. Every call stops the refresh indicator.
     */
    public void setUIState(int resultState) {

        switch (resultState) {

            case NULL:
                // 无区域数据
                setmBlankLayout(View.VISIBLE);
                adapter.setLoadingState(0);
                mMessage.setText("亲，木有区域信息");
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

                setmBlankLayout(View.GONE);
                adapter.setLoadingState(1);
                break;
            case COMPLETE:

                setmBlankLayout(View.GONE);
                adapter.setLoadingState(0);
                break;
        }
        // Placed after the switch so that every state stops the refresh indicator.
        setRefreshing(false);
    }


    @Override
    public void onItemClick(View view, int position) {

        // The position indexes the adapter's current data, which holds the level last loaded.
        RegionModel regionModel = adapter.getData().get(position);

        // Worked path: pick province 11 to get curPid 11 and type 2, then city 1101 to get curPid
        // 1101 and type 3, then a district to get type 4; the next tap matches curPid ==
        // DistrictID and returns the result.
        if (type == 1) {

            provinceID = regionModel.id;
            pid = regionModel.id;
            curPid = provinceID;
            type = 2;
            mRegionProvince.setVisibility(View.VISIBLE);
            mRegionProvince.setText(regionModel.fullname);
            flashData();

        } else {

            // The level is found by comparing curPid with the remembered ids in the order
            // province, city, district.
            if (curPid == provinceID) {

                cityID = regionModel.id;
                cid = regionModel.id;
                curPid = cityID;
                type = 3;
                mRegionCity.setVisibility(View.VISIBLE);
                mRegionCity.setText(regionModel.fullname);
                flashData();

            } else {

                if (curPid == cityID) {

                    DistrictID = regionModel.id;
                    did = regionModel.id;
                    curPid = DistrictID;
                    type = 4;
                    mRegionDistrict.setVisibility(View.VISIBLE);
                    mRegionDistrict.setText(regionModel.fullname);
                    flashData();

                } else {

                    if (curPid == DistrictID) {

                        Intent intent = new Intent(getActivity(), PerfectAddressActivity.class);
                        intent.putExtra("id", regionModel.id);
                        intent.putExtra("pid", pid);
                        intent.putExtra("cid", cid);
                        intent.putExtra("did", did);
                        // The names are joined with tabs, e.g. "A\tB\tC\tD" for province, city,
                        // district and the tapped item.
                        intent.putExtra("region", mRegionProvince.getText().toString() + "\t"
                                + mRegionCity.getText().toString() + "\t"
                                + mRegionDistrict.getText().toString() + "\t"
                                + regionModel.fullname);
                        // The intent names PerfectAddressActivity but is used only as result data
                        // for the caller.
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    }
                }
            }
        }
    }


    public void flashData() {

        // Clears the old level before loading so it is not shown while the next level loads.
        List<RegionModel> datas = adapter.getData();
        if (datas != null)
            adapter.clear();
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields through the generated ViewBinder.
        ButterKnife.unbind(this);
    }
}
