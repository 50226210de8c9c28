/*
 * Displays a fixed note explaining that eco-friendly packaging can be reused or returned from the
 * user center.
 */
package com.lorrevel.weijiaxing.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseFragment;

public class PackageFragment extends BaseFragment{
    private TextView pack_explanation;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView=inflater.inflate(R.layout.activity_package,container,false);
        pack_explanation= (TextView) rootView.findViewById(R.id.package_explanation);
        return rootView;
    }

    @Override
    public void initView() {
        // Relies on onCreateView having looked up pack_explanation first; before that the field is
        // null.
        pack_explanation.setText("环保包装可以循环使用，您也可以在用户中心->退包装退还该包装。");
    }
}
