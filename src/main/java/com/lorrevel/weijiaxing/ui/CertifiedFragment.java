/*
 * Shows and submits the member's real-name verification. initView fetches the current status,
 * stores it with PrefHelper, and then either locks the form with the submitted data (verified or
 * pending) or shows the rejection reason (rejected); any other value leaves the form as inflated.
 * Tapping the picture starts photo selection, and onActivityResult crops the chosen image and
 * records its path in picPath. Tapping confirm validates the fields and calls submit, which
 * uploads the photo, sends the application and then calls initView again to refresh the status.
 */
package com.lorrevel.weijiaxing.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseFragment;
import com.lorrevel.weijiaxing.net.base.BaseRequest;
import com.lorrevel.weijiaxing.net.base.BaseResponse;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.constant.ImageSavePath;
import com.lorrevel.weijiaxing.net.manager.UserNetManager;
import com.lorrevel.weijiaxing.net.model.request.AuthAddRequest;
import com.lorrevel.weijiaxing.net.model.response.AuthCheckResponse;
import com.lorrevel.weijiaxing.net.model.response.UploadPhotosResponse;
import com.lorrevel.weijiaxing.util.PicUtils;
import com.lorrevel.weijiaxing.util.PrefHelper;
import com.lorrevel.weijiaxing.util.ToastUtils;
import com.lorrevel.weijiaxing.util.ValidationUtils;
import com.squareup.picasso.Picasso;

/**
 * 实名认证：姓名、身份证号、身份证照片，提交后等待审核（is_auth：1已认证 2审核中 3未通过）
 */
public class CertifiedFragment extends BaseFragment implements View.OnClickListener {
    private TextView mState;
    private EditText mRealName;
    private EditText mIdentity;
    private ImageView mIdentityPic;
    private View mConfirm;
    /**
     * File path of the cropped ID photo; null until a crop finishes, which blocks submission.
     */
    private String picPath;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_certified, container, false);
        mState = (TextView) rootView.findViewById(R.id.state);
        mRealName = (EditText) rootView.findViewById(R.id.real_name);
        mIdentity = (EditText) rootView.findViewById(R.id.identity);
        mIdentityPic = (ImageView) rootView.findViewById(R.id.identity_pic);
        mConfirm = rootView.findViewById(R.id.confirm);
        mIdentityPic.setOnClickListener(this);
        mConfirm.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void initView() {
        UserNetManager.Instance.authCheck(new BaseRequest(), new CallBack<AuthCheckResponse>(getActivity()) {
            @Override
            protected void onSuccess(AuthCheckResponse result) {
                PrefHelper.setAuthStatus(getActivity(), result.is_auth);
                if (result.is_auth == 1 || result.is_auth == 2) {
                    // 已认证或审核中：只显示提交的资料
                    mState.setText(result.is_auth == 1 ? "您已通过实名认证" : "申请已提交，请等待系统审核");
                    mRealName.setText(result.real_name);
                    mIdentity.setText(result.identity);
                    mRealName.setEnabled(false);
                    mIdentity.setEnabled(false);
                    mIdentityPic.setEnabled(false);
                    mConfirm.setVisibility(View.GONE);
                    // Only the first returned picture is shown; a null or empty array leaves the
                    // image view unchanged.
                    if (result.identity_pic != null && result.identity_pic.length > 0) {
                        PicUtils.loadOriImage(getActivity(), result.identity_pic[0], mIdentityPic);
                    }
                } else if (result.is_auth == 3) {
                    // The fields stay editable and confirm stays visible, so the member can
                    // resubmit.
                    mState.setText("认证未通过：" + result.auth_remark + "，请重新提交");
                }
            }

            @Override
            protected void onFailure(int code) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One listener serves both the picture and the confirm button, so any view that is not the
        // picture is treated as confirm.
        if (v == mIdentityPic) {
            photo();
            return;
        }
        final String realName = mRealName.getText().toString().trim();
        final String identity = mIdentity.getText().toString().trim();
        if (realName.length() == 0) {
            ToastUtils.show(getActivity(), "木有输入真实姓名");
        } else if (ValidationUtils.IDNumberCheck(getActivity(), identity)) {
            if (!ValidationUtils.isIDNumber(identity)) {
                ToastUtils.show(getActivity(), "身份证号码格式不对");
            } else if (picPath == null) {
                ToastUtils.show(getActivity(), "木有上传身份证照片");
            } else {
                submit(realName, identity);
            }
        }
    }

    /**
     * Uploads the ID photo first, then sends the application with the photo's server path.
     */
    private void submit(final String realName, final String identity) {
        showLoading("正在提交...");
        // The application must carry the server path of the uploaded photo, so authAdd is sent
        // only from the upload's success callback; every failure path hides the loading dialog.
        UserNetManager.Instance.uploadAvatar(ImageSavePath.TO_IDENTITY, PrefHelper.getToken(getActivity()), picPath,
                new CallBack<UploadPhotosResponse>(getActivity()) {
                    @Override
                    protected void onSuccess(UploadPhotosResponse result) {
                        AuthAddRequest request = new AuthAddRequest();
                        request.real_name = realName;
                        request.identity = identity;
                        request.identity_pic = result.photos;
                        UserNetManager.Instance.authAdd(request, new CallBack<BaseResponse>(getActivity()) {
                            @Override
                            protected void onSuccess(BaseResponse result) {
                                hideLoading();
                                ToastUtils.show(getActivity(), "申请已提交，请等待系统审核");
                                // Re-reading the status lets the server's answer decide whether
                                // the form gets locked.
                                initView();
                            }

                            @Override
                            protected void onFailure(int code) {
                                hideLoading();
                            }
                        });
                    }

                    @Override
                    protected void onFailure(int code) {
                        hideLoading();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100：选好图片，101：裁剪完成
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            // A result without data keeps the fileUri the base fragment already holds.
            if (data != null) {
                fileUri = data.getData();
            }
            fileCropUri = getOutputMediaFileUri();
            // fileCropUri is a new output location, and the crop comes back with request code 101,
            // where the next branch reads it.
            cropImageUri(fileUri, fileCropUri, 800, 500, 101);
        } else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            // Only a completed crop sets picPath, so cancelling the picker or the crop keeps any
            // earlier photo.
            picPath = fileCropUri.getPath();
            Picasso.with(getActivity()).load(fileCropUri).into(mIdentityPic);
        }
    }
}
