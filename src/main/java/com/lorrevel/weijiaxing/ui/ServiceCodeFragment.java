/*
 * Shows a user's service-code status and lets a user who has not activated it accept an agreement
 * and activate it. initView reads the launching intent: flag 1 hides the checkbox and the confirm
 * button and shows the user's own code, while flag 0 shows only the referrer's number. Confirm
 * requires the agreement checkbox to be ticked. It then sends a member edit with the activation
 * field set, and on success it returns RESULT_OK to the caller and closes.
 */
package com.lorrevel.weijiaxing.ui;

import android.app.Activity;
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
import com.lorrevel.weijiaxing.net.base.BaseResponse;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.manager.UserNetManager;
import com.lorrevel.weijiaxing.net.model.request.EditMemberRequest;
import com.lorrevel.weijiaxing.util.ToastUtils;
import com.lorrevel.weijiaxing.util.ValidationUtils;

public class ServiceCodeFragment extends BaseFragment {
    @Bind(R.id.referrer)
    TextView mReferrer;
    @Bind(R.id.user_code)
    TextView mUserCode;
    @Bind(R.id.reading)
    CheckBox mReading;
    @Bind(R.id.accord)
    TextView mAccord;
    @Bind(R.id.confirm)
    TextView mConfirm;

    /**
     * Copied from the intent extra "flag", which defaults to 0 when the extra is absent.
     */
    private int isActivated;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_service_code, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initView() {
        isActivated = getActivity().getIntent().getIntExtra("flag", 0);
        String mobile = getActivity().getIntent().getStringExtra("mobile");
        String up_mobile = getActivity().getIntent().getStringExtra("up_mobile");
        // Only 1 changes visibility. Any other non-zero value takes the else branch below but
        // keeps the checkbox and the confirm button visible.
        if (isActivated == 1) {
            mReading.setVisibility(View.GONE);
            mConfirm.setVisibility(View.GONE);
            mUserCode.setVisibility(View.VISIBLE);
        }
        // With 0, the referrer line is filled only when up_mobile is non-empty. Otherwise the
        // layout's own text stays.
        if (isActivated == 0) {
            if (!ValidationUtils.isNullOrEmpty(up_mobile)) {
                mReferrer.setText("推荐人服务码：" + up_mobile);
            }
        } else {
            if (!ValidationUtils.isNullOrEmpty(mobile)) {
                mReferrer.setText("推荐人服务码：" + up_mobile);
                mUserCode.setText("本人服务码：" + mobile);
            }
        }
    }

    @OnClick(R.id.accord)
    public void setmAccord() {
        // Opens the agreement page in a web view. Only the title extra is passed.
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("extra_title", "服务码激活协议");
        startActivity(intent);
    }

    @OnClick(R.id.confirm)
    public void onClick() {
        // If the box is unticked, only a toast appears and no request is made.
        if (!mReading.isChecked()) {
            ToastUtils.show(getActivity(), "请接受服务码激活协议");
        }else{
            EditMemberRequest request = new EditMemberRequest();
            // Only the activation field is set on the request. The other fields keep their
            // defaults.
            request.activate_service_code = 1;
            UserNetManager.Instance.editMember(request, new CallBack<BaseResponse>(getActivity()) {
                @Override
                protected void onSuccess(BaseResponse result) {
                    // The caller learns of the activation through this result code before the
                    // screen closes.
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }

                @Override
                protected void onFailure(int code) {

                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view fields once the view is destroyed.
        ButterKnife.unbind(this);
    }
}
