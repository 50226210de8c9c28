/*
 * Shows one notice's title and body, read from the hosting activity's intent extras "title" and
 * "detail". onCreateView inflates the layout and binds the two text views, initView fills them
 * from the intent, and onDestroyView unbinds them.
 */
package com.lorrevel.weijiaxing.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseFragment;
import com.lorrevel.weijiaxing.util.ValidationUtils;

public class NoticeDetailFragment extends BaseFragment {

    @Bind(R.id.title)
    TextView mTitle;

    @Bind(R.id.detail)
    TextView mDetail;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_notice_detail, container, false);
        // Binding must come after inflation, because the fields are looked up inside rootView.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initView() {
        // The title is set even when the extra is absent.
        mTitle.setText(getActivity().getIntent().getStringExtra("title"));
        String detail = getActivity().getIntent().getStringExtra("detail");
        // A null or empty detail leaves the layout's own text in place instead of clearing it.
        if (!ValidationUtils.isNullOrEmpty(detail)) {
            mDetail.setText(detail);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super so the view fields are cleared only once the base teardown is done.
        ButterKnife.unbind(this);
    }
}
