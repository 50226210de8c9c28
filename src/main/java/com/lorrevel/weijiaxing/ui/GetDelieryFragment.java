/*
 * Courier application form. The chosen radio button becomes a dis_type value that is sent through
 * OrderNetManager, and a successful reply shows a toast and closes the host activity.
 */
package com.lorrevel.weijiaxing.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseFragment;
import com.lorrevel.weijiaxing.net.base.BaseResponse;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.manager.OrderNetManager;
import com.lorrevel.weijiaxing.net.model.request.AppliDeliveryRequest;
import com.lorrevel.weijiaxing.util.ToastUtils;

/**
 * 配送员申请：选择类型（与会员的dis_type一致：1配送员，2物流员）后提交审核
 */
public class GetDelieryFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_get_deliery, container, false);
        return rootView;
    }

    @Override
    public void initView() {
        // The RadioGroup is looked up once and captured by the click listener, which reads its
        // checked ID on each click.
        final RadioGroup type = (RadioGroup) rootView.findViewById(R.id.type);
        rootView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the type2 button maps to 2, so type1 or no selection at all sends 1.
                int disType = type.getCheckedRadioButtonId() == R.id.type2 ? 2 : 1;
                // finish is called only in onSuccess, so the host activity is closed only after
                // the server accepts the application.
                OrderNetManager.Instance.appliDelivery(new AppliDeliveryRequest(disType), new CallBack<BaseResponse>(getActivity()) {
                    @Override
                    protected void onSuccess(BaseResponse result) {
                        ToastUtils.show(getActivity(), "申请已提交，请等待系统审核");
                        getActivity().finish();
                    }

                    @Override
                    protected void onFailure(int code) {
                    }
                });
            }
        });
    }
}
