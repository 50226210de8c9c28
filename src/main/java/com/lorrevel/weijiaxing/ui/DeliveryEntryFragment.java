/*
 * This fragment is the courier application screen. A checkbox has to be ticked before the entry
 * button opens GetDelieryActivity, and a separate link opens the courier terms in WebViewActivity.
 * initView reads the status and remark extras from the host activity's intent and changes the
 * screen for one status value. The views are bound in onCreateView and unbound in onDestroyView.
 */
package com.lorrevel.weijiaxing.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseFragment;
import com.lorrevel.weijiaxing.util.ToastUtils;
import com.lorrevel.weijiaxing.util.ValidationUtils;

/**
 * 配送员申请接入
 */
public class DeliveryEntryFragment extends BaseFragment {
    @Bind(R.id.entry)
    TextView mEntry;
    @Bind(R.id.remark)
    TextView mRemark;
    @Bind(R.id.reading)
    CheckBox mReading;
    @Bind(R.id.accord)
    TextView mAccord;


    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The view is inflated with attach set to false and stored in the base class's rootView.
        // The fragment manager adds it to the container itself.
        rootView = inflater.inflate(R.layout.fragment_delivery_entry, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initView() {
        // 获取审核状态
        final int status = getActivity().getIntent().getIntExtra("status", 0);
        String remark = getActivity().getIntent().getStringExtra("remark");

        // Only status 3 shows the remark and changes the button text to 重新申请. Any other value,
        // including the default 0, leaves the layout's own text.
        if (status == 3) {
            // A null or empty remark keeps the layout's own remark text.
            if (!ValidationUtils.isNullOrEmpty(remark)) {
                mRemark.setText(remark);
            }
            mEntry.setText("重新申请");
        }

    }

    @OnClick(R.id.accord)
    public void setmAccord() {
        Intent intent =new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("extra_title", "维家星配送员说明");
        startActivity(intent);
    }

    @OnClick(R.id.entry)
    public void onClick() {
        // While the agreement checkbox is unticked, the click only shows a toast and nothing is
        // launched.
        if (!mReading.isChecked()) {
            ToastUtils.show(getActivity(), "亲，还木有接受");
        } else {
            startActivity(new Intent(getActivity(), GetDelieryActivity.class));
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the four bound fields through the generated binder.
        ButterKnife.unbind(this);
    }

}
