/*
 * Lets the user start a chat with one of three fixed customer-service accounts. initView builds
 * the user's own chat id from the stored member id. onClick maps the pressed entry to its service
 * account and shows a toast instead when that account is the user's own. Otherwise onChat opens
 * ChatActivity with the account as userId.
 */
package com.lorrevel.weijiaxing.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseFragment;
import com.lorrevel.weijiaxing.util.PrefHelper;
import com.lorrevel.weijiaxing.util.ToastUtils;

public class CustomServiceFragment extends BaseFragment {
    /**
     * Own chat id, set in initView. While it is still null no account matches, so every entry
     * opens a chat.
     */
    private String id;

    @Bind(R.id.image1)
    ImageView mImage1;
    @Bind(R.id.service1)
    LinearLayout mService1;
    @Bind(R.id.image2)
    ImageView mImage2;
    @Bind(R.id.service2)
    LinearLayout mService2;
    @Bind(R.id.image3)
    ImageView mImage3;
    @Bind(R.id.service3)
    LinearLayout mService3;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_custom_service, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initView() {
        int memberId = PrefHelper.getMemberId(getActivity());
        // Example: member id 42 gives wjx_42, and member id 5 gives wjx_5, which is the first
        // service account.
        id = "wjx_" + String.valueOf(memberId);
    }


    @OnClick({R.id.service1, R.id.service2, R.id.service3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.service1:
                String ID1 = "wjx_5";
                // Calling equals on the literal works even when id is null and simply gives false.
                if (ID1.equals(id)) {
                    ToastUtils.show( getActivity(), "不能和自己聊天");
                } else
                    onChat(ID1);
                break;
            case R.id.service2:
                String ID2 = "wjx_6";
                if (ID2.equals(id)) {
                    ToastUtils.show( getActivity(), "不能和自己聊天");
                } else
                    onChat(ID2);
                break;
            case R.id.service3:
                String ID3 = "wjx_7";
                if (ID3.equals(id)) {
                    ToastUtils.show( getActivity(), "不能和自己聊天");
                } else
                    onChat(ID3);
                break;
        }
    }

    /**
     * username is the chat partner's id and is passed as the userId extra.
     */
    private void onChat(String username) {
        startActivity(new Intent(getActivity(), ChatActivity.class).putExtra("userId", username));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
