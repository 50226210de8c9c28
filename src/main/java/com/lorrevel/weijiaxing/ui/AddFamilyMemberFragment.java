/*
 * Form screen for adding a family member: an avatar is picked and uploaded first, then the names,
 * sex, relationship and mobile number go out as one add-family request. Clicks on the avatar,
 * invite and confirm views all reach onClick, which dispatches on the view id. The avatar view
 * opens a chooser whose two choices call photo() or camera(). Their results come back through
 * onActivityResult, which uploads the cropped file, stores the returned photo address in uri and
 * sets avatarUploaded. addFamilyMember reads that state along with the spinner-derived sex and
 * relationship codes, and closes the host activity with RESULT_OK once the server accepts the
 * member.
 */
package com.lorrevel.weijiaxing.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseFragment;
import com.lorrevel.weijiaxing.net.base.BaseResponse;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.manager.UserNetManager;
import com.lorrevel.weijiaxing.net.model.request.AddFamilyRequest;
import com.lorrevel.weijiaxing.net.model.response.UploadPhotosResponse;
import com.lorrevel.weijiaxing.util.PicUtils;
import com.lorrevel.weijiaxing.util.PrefHelper;
import com.lorrevel.weijiaxing.util.ToastUtils;
import com.lorrevel.weijiaxing.util.ValidationUtils;

public class AddFamilyMemberFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to follow inflation, since it looks the views up inside rootView.
        rootView = inflater.inflate(R.layout.fragment_add_family_member, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Bind(R.id.avatar)
    ImageView mAvatar;
    @Bind(R.id.hint)
    TextView mHint;
    @Bind(R.id.real_name)
    EditText mRealName;
    @Bind(R.id.nick_name)
    EditText mNickName;
    @Bind(R.id.sex)
    Spinner mSex;
    @Bind(R.id.identity)
    Spinner mIdentity;
    @Bind(R.id.mobile)
    EditText mMobile;
    @Bind(R.id.send_app)
    TextView mSendApp;
    @Bind(R.id.confirm)
    TextView mConfirm;

    /**
     * Both fields are set together only when the avatar upload succeeds; uri holds the first photo
     * address the server returned.
     */
    private boolean avatarUploaded = false;
    /**
     * These hold the server codes for the chosen spinner rows, one more than the row position; the
     * default of 1 matches the first row, which initView selects.
     */
    private int sex = 1;
    private int relationship = 1;
    private String uri;

    @Override
    public void initView() {
        mHint.setVisibility(View.VISIBLE);
        String[] sexArrays = getActivity().getResources().getStringArray(R.array.sex);
        String[] identityArrays = getActivity().getResources().getStringArray(R.array.relationship);
        ArrayAdapter<String> sexAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, sexArrays);
        ArrayAdapter<String> relationshipAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, identityArrays);
        sexAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        relationshipAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSex.setAdapter(sexAdapter);
        mIdentity.setAdapter(relationshipAdapter);
        // Row 0 is selected without animation before the listeners are attached, so the first row
        // shows while sex and relationship keep their default of 1.
        mSex.setSelection(0, false);
        mIdentity.setSelection(0, false);
        mSex.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Row positions start at zero but the code sent starts at one: picking the second
                // sex entry (position 1) stores 2.
                sex = position + 1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        mIdentity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same mapping here: the third relationship entry (position 2) sends relationship
                // 3.
                relationship = position + 1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    @OnClick({R.id.avatar, R.id.send_app, R.id.confirm})
    public void onClick(View view) {
        // Any id other than these three falls through and does nothing.
        switch (view.getId()) {
            case R.id.avatar:
                ModifyIcon();
                break;
            case R.id.send_app:
                sendAppMessage();
                break;
            case R.id.confirm:
                addFamilyMember();
                break;
        }
    }

    private void ModifyIcon() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.add_dialog);
        final View hintView = View.inflate(getActivity(), R.layout.dialog_upload_pic, null);
        // The chooser is cancelable, so tapping outside closes it without starting either source.
        builder.setCancelable(true);
        builder.setView(hintView);
        final Dialog dialog = builder.create();
        dialog.show();
        TextView photo = (TextView) hintView.findViewById(R.id.edit_from_gallery);
        TextView camera = (TextView) hintView.findViewById(R.id.edit_from_camera);
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each choice starts its source before dismissing the dialog; the result arrives
                // later in onActivityResult.
                photo();
                dialog.dismiss();
            }
        });
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                camera();
                dialog.dismiss();
            }
        });
    }

    private void sendAppMessage() {
        // The field is read as typed, even if empty, and put into the smsto URI as the recipient.
        String moblie = mMobile.getText().toString();
        // 收信人的号码
        Uri smsToUri = Uri.parse("smsto:" + moblie);
        // 意图对象
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        // 设置信息内容
        intent.putExtra("sms_body", "我发现一个买菜的神器，有很多优惠哦，你也下载试试吧！下载地址：http://www.shop-app.example/app/download");
        // 发送信息
        startActivity(intent);
    }

    private void addFamilyMember() {
        // The animation is loaded on each tap and played on whichever text field fails validation.
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
        String real_name = mRealName.getText().toString();
        String nick_name = mNickName.getText().toString();
        String mobile = mMobile.getText().toString();
        // Checks run in a fixed order and stop at the first failure, showing one toast, and text
        // fields that fail also shake. For example, with an avatar set but the nick name and
        // mobile both empty, only the nick name prompt shows.
        if (ValidationUtils.isNullOrEmpty(uri)) {
            ToastUtils.show(getActivity(), "请上传头像!");
        } else if (ValidationUtils.isNullOrEmpty(real_name)) {
            ToastUtils.show(getActivity(), "请输入姓名！");
            mRealName.startAnimation(animation);
        } else if (ValidationUtils.isNullOrEmpty(nick_name)) {
            ToastUtils.show(getActivity(), "请输入昵称！");
            mNickName.startAnimation(animation);
        } else if (ValidationUtils.isNullOrEmpty(mobile)) {
            ToastUtils.show(getActivity(), "请输入手机号！");
            mMobile.startAnimation(animation);
        } else if (!avatarUploaded) {
            ToastUtils.show(getActivity(), "图片上传中！亲");
        } else {
            AddFamilyRequest request = new AddFamilyRequest();
            request.avatar = uri;
            request.real_name = real_name;
            request.nick_name = nick_name;
            request.sex = sex;
            request.relationship = relationship;
            request.mobile = mobile;
            // The member is added to the family whose id is stored in preferences.
            request.home_id = PrefHelper.getFamilyId(getActivity());
            UserNetManager.Instance.addFamily(request, new CallBack<BaseResponse>(getActivity()) {

                @Override
                protected void onSuccess(BaseResponse result) {
                    // RESULT_OK tells the activity that started this screen that a member was
                    // added, and then the screen closes.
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // First step: the picked image's URI, if the result carried one, goes with a new output
        // URI, 640, 640 and request code 101 to cropImageUri. The second branch handles results
        // that come back with that same code 101.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                fileUri = data.getData();
            }
            fileCropUri = getOutputMediaFileUri();
            cropImageUri(fileUri, fileCropUri, 640, 640, 101);
        } else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            try {
                // The upload reads the file at fileCropUri, the output URI chosen in the first
                // branch, so that field must still hold it when this result arrives.
                String path = fileCropUri.getPath();
                showLoading("正在上传头像...");
                // The loading indicator shown just above is hidden on both success and failure.
                UserNetManager.Instance.uploadAvatar("avatar", PrefHelper.getToken(getActivity()), path, new CallBack<UploadPhotosResponse>(getActivity()) {
                    @Override
                    protected void onSuccess(UploadPhotosResponse result) {
                        hideLoading();
                        // Only the first returned photo is used; setting uri and avatarUploaded
                        // here is what lets addFamilyMember pass its avatar checks.
                        uri = result.photos[0];
                        PicUtils.loadEQAvatar(getActivity(), uri, mAvatar);
                        // INVISIBLE rather than GONE keeps the hint's space in the layout.
                        mHint.setVisibility(View.INVISIBLE);
                        avatarUploaded = true;
                    }

                    @Override
                    protected void onFailure(int code) {
                        hideLoading();
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view hierarchy has been torn down.
        ButterKnife.unbind(this);
    }
}
