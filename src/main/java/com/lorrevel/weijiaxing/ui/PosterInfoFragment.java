/*
 * Shows a poster's nickname and avatar in views bound with ButterKnife, reading them from the
 * hosting activity's intent extras "name" and "avatar". onCreateView inflates the layout and binds
 * the fields, initView fills them, and onDestroyView unbinds the same fields.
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
import butterknife.OnClick;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseFragment;
import com.lorrevel.weijiaxing.util.PicUtils;
import com.lorrevel.weijiaxing.util.ValidationUtils;
import com.lorrevel.weijiaxing.view.RadiusImageview;

public class PosterInfoFragment extends BaseFragment {

    @Bind(R.id.avatar)
    RadiusImageview mAvatar;
    @Bind(R.id.nick_name)
    TextView mNickName;
    @Bind(R.id.sex)
    TextView mSex;
    @Bind(R.id.region)
    TextView mRegion;
    @Bind(R.id.community)
    TextView mCommunity;
    @Bind(R.id.image1)
    RadiusImageview mImage1;
    @Bind(R.id.image2)
    RadiusImageview mImage2;
    @Bind(R.id.image3)
    RadiusImageview mImage3;
    @Bind(R.id.set_message)
    TextView mSetMessage;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_poster_info, container, false);
        // The fields that initView reads are set only by this bind call.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initView() {
        String avatar = getActivity().getIntent().getStringExtra("avatar");
        String name = getActivity().getIntent().getStringExtra("name");
        // A null or empty extra leaves the layout's default text or image in place.
        if (!ValidationUtils.isNullOrEmpty(name)) {
            mNickName.setText(name);
        }
        if (!ValidationUtils.isNullOrEmpty(avatar)) {
            PicUtils.loadEQAvatar(getActivity(), avatar, mAvatar);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields so the fragment does not keep the destroyed view hierarchy
        // reachable.
        ButterKnife.unbind(this);
    }

    /**
     * Receives clicks from the three images and the message entry through the view binder's
     * listeners.
     */
    @OnClick({R.id.image1, R.id.image2, R.id.image3, R.id.set_message})
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }
}
