/*
 * Lets the user complete or change a delivery address. initView fills the form from the first
 * entry of the InfoData passed as the "addressInfo" extra. Region, cell ("village") and lane are
 * then picked in three child activities started for a result. onActivityResult stores the returned
 * ids and names and clears fields that belong to a previous choice. Confirm validates the form and
 * sends a SetAddressRequest through UserNetManager. On success it sets PrefHelper's activity flag
 * to 1, returns RESULT_OK to the hosting activity and finishes it. The id fields are shared
 * between the prefill, the picker results and the request.
 */
package com.lorrevel.weijiaxing.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseFragment;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.manager.UserNetManager;
import com.lorrevel.weijiaxing.net.model.request.SetAddressRequest;
import com.lorrevel.weijiaxing.net.model.response.SetAddressResponse;
import com.lorrevel.weijiaxing.net.model.transmit.InfoData;
import com.lorrevel.weijiaxing.util.PrefHelper;
import com.lorrevel.weijiaxing.util.ToastUtils;
import com.lorrevel.weijiaxing.util.ValidationUtils;

public class PerfectAddressFragment extends BaseFragment {
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.region)
    TextView mRegion;
    @Bind(R.id.village)
    TextView mVillage;
    @Bind(R.id.land)
    TextView mLand;
    @Bind(R.id.address)
    EditText mAddress;
    @Bind(R.id.matching)
    TextView mMatching;
    @Bind(R.id.confirm)
    TextView mConfirm;
    /**
     * Request codes for the region, cell and lane pickers. onActivityResult uses them to tell
     * which picker returned.
     */
    private static final int REGIONACTIVITY = 1;
    private static final int CELLLISTACTIVITY = 2;
    private static final int LANEISTACTIVITY = 3;
    /**
     * id is the street id, pid the province, cid the city and did the district. Each stays 0 until
     * it is prefilled or returned by a picker.
     */
    private int id, cid, pid, did,cellId,laneId;
    /**
     * village holds the chosen cell name. When it is empty, "其他小区" (no named cell) is in effect.
     * laneN holds the last lane name returned.
     */
    private String village, laneN;
    private double gps_lng, gps_lat;
    /**
     * Set when the intent supplied a cell name. Later picker results use it to decide whether to
     * clear the lane and address.
     */
    private boolean prefilledWithCell = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_perfect_address, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initView() {
        InfoData infoData = getActivity().getIntent().getParcelableExtra("addressInfo");
        if (!ValidationUtils.isNullOrEmpty(infoData)) {
            if (!ValidationUtils.isNullOrEmpty(infoData.list.get(0).province_name)
                    &&  !ValidationUtils.isNullOrEmpty(infoData.list.get(0).city_name)
                    &&  !ValidationUtils.isNullOrEmpty(infoData.list.get(0).district_name)
                    ) {
                // The street name is added only when present. With all four parts the region reads
                // province, city, district and street separated by tabs.
                if (ValidationUtils.isNullOrEmpty(infoData.list.get(0).street_name)){
                    mRegion.setText(infoData.list.get(0).province_name + "\t" + infoData.list.get(0).city_name + "\t" + infoData.list.get(0).district_name);
                }else {
                    mRegion.setText(infoData.list.get(0).province_name + "\t" + infoData.list.get(0).city_name + "\t" + infoData.list.get(0).district_name+"\t"+infoData.list.get(0).street_name);
                }
            }
            if (!ValidationUtils.isNullOrEmpty(infoData.list.get(0).address)) {
                mAddress.setText(infoData.list.get(0).address);
                // Moving the selection to the text length puts the cursor after the prefilled
                // address.
                mAddress.setSelection(infoData.list.get(0).address.length());
            }
            if (!ValidationUtils.isNullOrEmpty(infoData.list.get(0).cell_name)) {
                mVillage.setText(infoData.list.get(0).cell_name);
                village = infoData.list.get(0).cell_name;
                prefilledWithCell = true;
            } else {
                // Without a cell name the form uses "其他小区" and hides the lane row, because lanes
                // are only picked within a named cell.
                mVillage.setText("其他小区");
                mLand.setVisibility(View.GONE);

            }
            if (!ValidationUtils.isNullOrEmpty(infoData.list.get(0).lane_name)) {
                mLand.setText(infoData.list.get(0).lane_name);
            }
            if (!ValidationUtils.isNullOrEmpty(infoData.list.get(0).district)) {
                // The ids come as strings and are parsed with Integer.valueOf, so each one must be
                // a decimal integer. Ids that are absent keep their current values.
                did = Integer.valueOf(infoData.list.get(0).district) ;
            }
            if (!ValidationUtils.isNullOrEmpty(infoData.list.get(0).province)) {
                pid = Integer.valueOf(infoData.list.get(0).province);
            }
            if (!ValidationUtils.isNullOrEmpty(infoData.list.get(0).city)) {
                cid = Integer.valueOf(infoData.list.get(0).city);
            }
            if (!ValidationUtils.isNullOrEmpty(infoData.list.get(0).street)) {
                id = Integer.valueOf(infoData.list.get(0).street);
            }
            if (!ValidationUtils.isNullOrEmpty(infoData.list.get(0).lane_id)) {
                laneId = Integer.valueOf(infoData.list.get(0).lane_id);
            }
            if (!ValidationUtils.isNullOrEmpty(infoData.list.get(0).cell_id)){
                cellId = Integer.valueOf(infoData.list.get(0).cell_id);
            }

        }
    }

    @OnClick({R.id.region, R.id.village, R.id.land, R.id.confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.region:
                Intent regionIntent = new Intent(getActivity(), RegionActivity.class);
                startActivityForResult(regionIntent, REGIONACTIVITY);
                break;
            case R.id.village:
                // A region must be chosen first, because the cell list is looked up by street.
                String region = mRegion.getText().toString();
                if (ValidationUtils.isNullOrEmpty(region)) {
                    ToastUtils.show(getActivity(), "请选择地址！");
                } else {
                    // A prefilled cell whose name has since been cleared shows "其他小区" again.
                    if (prefilledWithCell && ValidationUtils.isNullOrEmpty(village)) {
                        mVillage.setText("其他小区");
                    }
                    // The cell list opens only when ValidationUtils does not report the street id
                    // as empty, and it receives that id as "street_id".
                    if (!ValidationUtils.isNullOrEmpty(id)) {
                        Intent villageIntent = new Intent(getActivity(), CellListActivity.class);
                        villageIntent.putExtra("street_id", id);
                        startActivityForResult(villageIntent, CELLLISTACTIVITY);
                    }
                }
                break;
            case R.id.land:
                // The lane picker needs a chosen cell name and gets the cell id as "cell_id".
                if (ValidationUtils.isNullOrEmpty(village)) {
                    ToastUtils.show(getActivity(), "请选择小区！");
                } else {
                    if (!ValidationUtils.isNullOrEmpty(cellId)){
                        Intent landIntent = new Intent(getActivity(), LaneListActivity.class);
                        landIntent.putExtra("cell_id", cellId);
                        startActivityForResult(landIntent, LANEISTACTIVITY);
                    }
                }

                break;
            case R.id.confirm:
                setAddress();
                break;
            default:
                break;
        }
    }

    /**
     * Fields are checked in the order cell, lane, then detailed address. The first empty one
     * shakes and shows a toast. A request is built when a named cell, a lane and an address are
     * all filled, or for "其他小区" when the address is.
     */
    private void setAddress() {

        // One shake animation is loaded per tap and used on whichever field fails first.
        Animation animtion = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
        // The local village comes from the label, not from the field, so the "其他小区" text shown
        // there decides which branch runs.
        String village = mVillage.getText().toString();
        String land = mLand.getText().toString();
        String address = mAddress.getText().toString();
        if (ValidationUtils.isNullOrEmpty(village)) {
            mVillage.startAnimation(animtion);
            ToastUtils.show(getActivity(), "请选择小区！");
        } else if (!village.equals("其他小区")) {
            if (ValidationUtils.isNullOrEmpty(land)) {
                mLand.startAnimation(animtion);
                ToastUtils.show(getActivity(), "请选择巷栋！");
            } else if (ValidationUtils.isNullOrEmpty(address)) {
                mAddress.startAnimation(animtion);
                ToastUtils.show(getActivity(), "请填写详细地址！");
            } else {
                // A named cell sends the cell id, all four region ids and the lane id.
                SetAddressRequest request = new SetAddressRequest(cellId,address);
                request.province_id = pid;
                request.city_id = cid;
                request.district_id = did;
                request.street_id = id;
                request.lane_id = laneId;
                pushData(request);
            }
        } else if (village.equals("其他小区")) {
            if (ValidationUtils.isNullOrEmpty(address)) {
                mAddress.startAnimation(animtion);
                ToastUtils.show(getActivity(), "请填写详细地址！");
            } else {
                // "其他小区" is sent without a lane.
                SetAddressRequest request = new SetAddressRequest(cellId,address);
                request.province_id = pid;
                request.city_id = cid;
                request.district_id = did;
                request.street_id = id;
                pushData(request);
            }
        }
    }

    /**
     * Sends the address. Finishing with RESULT_OK lets the screen that opened this activity see in
     * its onActivityResult that the address was saved.
     */
    private void pushData(SetAddressRequest request) {
        UserNetManager.Instance.setAddress(request, new CallBack<SetAddressResponse>(getActivity()) {
            @Override
            protected void onSuccess(SetAddressResponse result) {
                Log.v("------优惠券-----",result.give_coupon+"");
                // give_coupon 1 shows a coupon toast. Any other value shows nothing extra.
                if (result.give_coupon == 1){
                    ToastUtils.show(PerfectAddressFragment.this.getActivity(),"优惠券领取成功！");
                }
                PrefHelper.setIsActivity(PerfectAddressFragment.this.getActivity(), 1);
                PerfectAddressFragment.this.getActivity().setResult(Activity.RESULT_OK);
                PerfectAddressFragment.this.getActivity().finish();
            }

            @Override
            protected void onFailure(int code) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REGIONACTIVITY && resultCode == Activity.RESULT_OK && data != null) {
            Bundle info = data.getExtras();
            // Missing ids default to 0.
            id = data.getIntExtra("id", 0);
            pid = data.getIntExtra("pid", 0);
            cid = data.getIntExtra("cid", 0);
            did = data.getIntExtra("did", 0);
            String region = info.getString("region");
            mRegion.setText(region);
            // A new non-empty region clears the cell, lane and address, because they belonged to
            // the previous street.
            if (!ValidationUtils.isNullOrEmpty(region)) {
                mVillage.setText("");
                mLand.setText("");
                mAddress.setText("");

            }
        }
        if (requestCode == CELLLISTACTIVITY && resultCode == Activity.RESULT_OK && data != null) {
            Bundle info = data.getExtras();
            village = info.getString("village");
            cellId = info.getInt("cellId",0);
            // An empty cell name means the user chose no named cell, so the form shows "其他小区" and
            // hides the lane row. A named cell shows the lane row again.
            if (ValidationUtils.isNullOrEmpty(village)) {
                mLand.setVisibility(View.GONE);
                mVillage.setText("其他小区");
            } else {
                mVillage.setText(village);
                mLand.setVisibility(View.VISIBLE);
            }
            // Only for a prefilled address does choosing a named cell clear the lane and address
            // left from the prefill.
            if (prefilledWithCell && !ValidationUtils.isNullOrEmpty(village)) {
                mLand.setText("");
                mAddress.setText("");

            }
        }
        if (requestCode == LANEISTACTIVITY && resultCode == Activity.RESULT_OK && data != null) {
            Bundle info = data.getExtras();
            laneN = info.getString("lane_name");
            laneId = info.getInt("lane_id", 0);
            // The lane name is shown and laneId is kept for the request sent on confirm.
            mLand.setText(laneN);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here releases the view references when the view is destroyed.
        ButterKnife.unbind(this);
    }
}
