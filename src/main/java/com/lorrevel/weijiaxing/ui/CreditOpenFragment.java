/*
 * Presents the credit-opening screen with two actions. The accord view opens WebViewActivity with
 * the credit explanation title, and the open view starts CertifiedActivity. Its views are bound in
 * onCreateView and unbound in onDestroyView.
 */
package com.lorrevel.weijiaxing.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseFragment;

public class CreditOpenFragment extends BaseFragment {
    @Bind(R.id.open)
    TextView mOpen;
    @Bind(R.id.accord)
    TextView mAccord;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_credit_open, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Needs no setup; both views act only through their click handlers.
     */
    @Override
    public void initView() {

    }


    @OnClick(R.id.accord)
    public void setmAccord() {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("extra_title", "信用说明");
        startActivity(intent);
    }

    @OnClick(R.id.open)
    public void onClick() {
        startActivity(new Intent(getActivity(), CertifiedActivity.class));
        // Finishing the host activity takes this screen off the back stack, so Back from
        // CertifiedActivity does not return here.
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
