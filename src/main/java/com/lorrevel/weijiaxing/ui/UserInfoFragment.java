/*
 * Shows the member's profile (avatar, nickname, address and a QR image of the nickname) and lets
 * the user change it. Each onResume calls initView, which fetches the member, fills the views and
 * caches the avatar, name, address data and certification for the click handlers. Clicks open
 * dialogs for the QR code, the avatar source and the nickname, or start the family, address and
 * credit screens. An avatar change goes through pick, crop, upload and then EditMember. A nickname
 * change goes straight to EditMember, whose success refetches the member through initView and sets
 * RESULT_OK on the host activity.
 */
package com.lorrevel.weijiaxing.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseFragment;
import com.lorrevel.weijiaxing.constant.Constants;
import com.lorrevel.weijiaxing.net.base.BaseResponse;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.manager.UserNetManager;
import com.lorrevel.weijiaxing.net.model.request.EditMemberRequest;
import com.lorrevel.weijiaxing.net.model.request.GetMemberRequest;
import com.lorrevel.weijiaxing.net.model.response.GetMemberResponse;
import com.lorrevel.weijiaxing.net.model.response.UploadPhotosResponse;
import com.lorrevel.weijiaxing.net.model.transmit.AddressInfo;
import com.lorrevel.weijiaxing.net.model.transmit.InfoData;
import com.lorrevel.weijiaxing.util.PicUtils;
import com.lorrevel.weijiaxing.util.PrefHelper;
import com.lorrevel.weijiaxing.util.ToastUtils;
import com.lorrevel.weijiaxing.util.ValidationUtils;

public class UserInfoFragment extends BaseFragment {
    @Bind(R.id.image1)
    ImageView mImage1;
    @Bind(R.id.qr_code)
    LinearLayout mQrCode;
    @Bind(R.id.image2)
    ImageView mImage2;
    @Bind(R.id.modify_avatar)
    LinearLayout mModifyAvatar;
    @Bind(R.id.nick_name)
    TextView mNickName;
    @Bind(R.id.modify_name)
    LinearLayout mModifyName;
    @Bind(R.id.family_member)
    TextView mFamilyMember;
    @Bind(R.id.credit)
    TextView mCredit;
    @Bind(R.id.set_address)
    TextView mSetAddress;
    @Bind(R.id.address_manage)
    LinearLayout mAddressManage;

    /**
     * Created anew each time initView loads a member; CreateQrCode draws with the instance from
     * the latest load.
     */
    private CreateQRImageTest createQRImageTest;
    /**
     * Avatar URL and nickname from the last load, reused by the QR dialog.
     */
    private String Avatar;
    private String name;
    /**
     * Set true when a loaded member has is_auth equal to 1, and passed to CreditActivity as the
     * flag extra.
     */
    private boolean certified = false;
    /**
     * Address fields converted from the last loaded member and handed to PerfectAddressActivity;
     * null until a load succeeds.
     */
    private InfoData infoData;
    /**
     * Last nickname typed in the name dialog. EditMember saves the nickname it sent to preferences
     * on success; an avatar edit leaves the stored one as it is.
     */
    private String names;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // rootView is a BaseFragment field. Binding against it fills the @Bind fields and attaches
        // the click listeners.
        rootView = inflater.inflate(R.layout.fragment_user_info, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initView() {
       // Sends an empty GetMemberRequest, and the reply drives every view on this screen. A failed
       // call leaves the views as they were.
       UserNetManager.Instance.getmember(new GetMemberRequest(), new CallBack<GetMemberResponse>(getActivity()) {
           @Override
           protected void onSuccess(GetMemberResponse result) {
               // The answer can arrive after the view is gone (the screen was recreated).
               if (!isAdded()) return;
               // A reply without a member changes nothing.
               if(result.member != null){
                   infoData = AddressInfo.getAddressInfo(result.member);
                   Avatar = result.member.avatar;
                   name = result.member.nick_name;
                   if(!ValidationUtils.isNullOrEmpty(Avatar)){
                       PicUtils.loadEQAvatar(getActivity(),Avatar,mImage2);
                   }
                   if(!ValidationUtils.isNullOrEmpty(name)){
                       mNickName.setText(name);
                   }
                   // Three checks run in order, and the last one that matches wins. An empty
                   // address shows the placeholder. If province, city and district are all
                   // present, they are shown with the street, tab-separated: for example A, B, C,
                   // D gives A, B, C and D with tabs between them. An empty province shows the
                   // placeholder again. With a province present but a missing city or district,
                   // and a non-empty address, the text is left untouched.
                   if(ValidationUtils.isNullOrEmpty(result.member.address)){
                       mSetAddress.setText("请设置地址");
                   }
                   if(!ValidationUtils.isNullOrEmpty(result.member.province_name) && !ValidationUtils.isNullOrEmpty(result.member.city_name) && !ValidationUtils.isNullOrEmpty(result.member.district_name)){
                       mSetAddress.setText(result.member.province_name +"\t" + result.member.city_name + "\t" + result.member.district_name + "\t" + result.member.street_name);
                   }if(ValidationUtils.isNullOrEmpty(result.member.province_name)){
                       mSetAddress.setText("请设置地址");
                    }
                   if(result.member.is_auth == 1){
                       certified = true;
                   }
                   // The raw is_auth value is stored, not the certified boolean.
                   PrefHelper.setAuthStatus(getActivity(),  result.member.is_auth);
                   // The QR image encodes the nickname as loaded, so it changes only after a
                   // rename is saved and the member is fetched again.
                   createQRImageTest = new CreateQRImageTest();
                   createQRImageTest.createQRImage(name, mImage1);
               }
           }

           @Override
           protected void onFailure(int code) {

           }
       });
    }

    @Override
    public void onResume() {
        // Reloading here refreshes the screen every time it returns to the front, for example
        // after the address screen closes.
        initView();
        super.onResume();
    }



    /**
     * One handler serves six views, and the switch picks the action by view id.
     */
    @OnClick({R.id.qr_code, R.id.modify_avatar, R.id.modify_name, R.id.family_member,  R.id.address_manage, R.id.credit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.qr_code:
                CreateQrCode();
                break;
            case R.id.modify_avatar:
                ModifyIcon();
                break;
            case R.id.modify_name:
                ModifyName();
                break;
            case R.id.family_member:
                startActivity(new Intent(getActivity(), FamilyMemberActivity.class));
                break;
            case R.id.address_manage:
                Intent intent = new Intent(getActivity(),PerfectAddressActivity.class);
                // infoData is whatever the last load produced, null if none succeeded yet.
                intent.putExtra("addressInfo", infoData);
                startActivityForResult(intent, Constants.RequestCode.TO_SET_ADDRESS);
                break;
            case R.id.credit:
                Intent creditIntent = new Intent(getActivity(),CreditActivity.class);
                // Reflects the loads so far; it is false until a member with is_auth 1 arrives.
                creditIntent.putExtra("flag", certified);
                startActivity(creditIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Shows a cancelable dialog with the cached avatar and nickname and a QR image drawn into the
     * dialog's own view. With no nickname cached, neither the text nor the QR image is set.
     */
    private void CreateQrCode() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.add_dialog);
        final View hintView = View.inflate(getActivity(), R.layout.dialog_qr_code, null);
        builder.setCancelable(true);
        builder.setView(hintView);
        final Dialog dialog = builder.create();
        dialog.show();
        ImageView avatar = (ImageView) hintView.findViewById(R.id.avatar);
        ImageView qr_code = (ImageView) hintView.findViewById(R.id.qr_code);
        TextView nick_name = (TextView) hintView.findViewById(R.id.nick_name);
        if(!ValidationUtils.isNullOrEmpty(Avatar)){
            PicUtils.loadEQAvatar(getActivity(),Avatar,avatar);
        }
        if(!ValidationUtils.isNullOrEmpty(name)){
            nick_name.setText(name);
            createQRImageTest.createQRImage(name, qr_code);
        }
    }
    /**
     * Offers gallery or camera. Each choice hands off to photo() or camera() and closes the
     * dialog, and the result comes back through onActivityResult.
     */
    private void ModifyIcon() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.add_dialog);
        final View hintView = View.inflate(getActivity(), R.layout.dialog_upload_pic, null);
        builder.setCancelable(true);
        builder.setView(hintView);
        final Dialog dialog = builder.create();
        dialog.show();
        TextView gallery = (TextView) hintView.findViewById(R.id.edit_from_gallery);
        TextView camera = (TextView) hintView.findViewById(R.id.edit_from_camera);
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
    private void ModifyName() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.add_dialog);
        final View hintView = View.inflate(getActivity(), R.layout.dialog_common_name, null);
        // Not cancelable, so only the two buttons close it.
        builder.setCancelable(false);
        builder.setView(hintView);
        final Dialog dialog = builder.create();
        dialog.show();
        final EditText Nickname = (EditText) hintView.findViewById(R.id.nick_name);
        TextView cancel = (TextView) hintView.findViewById(R.id.cancel);
        TextView confirm = (TextView) hintView.findViewById(R.id.confirm);
        String storedNick = PrefHelper.getNickname(getActivity());
        Nickname.setText(storedNick);
        // Places the cursor after the stored nickname so typing appends to it.
        Nickname.setSelection(storedNick.length());
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is sent as typed, and the dialog closes without waiting for the reply.
                names = Nickname.getText().toString();
                EditMemberRequest request = new EditMemberRequest();
                request.nick_name = names;
                EditMember(request);
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100: picture picked, 101: crop finished
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            // With no data in the result, fileUri keeps the value it already held.
            if (data != null) {
                fileUri = data.getData();
            }
            fileCropUri = getOutputMediaFileUri();
            cropImageUri(fileUri, fileCropUri, 640, 640, 101);
        } else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            try {
                // The crop output from the first branch is the file uploaded, so fileCropUri must
                // persist between the two results.
                String filePath = fileCropUri.getPath();
                showLoading("正在上传头像...");
                UserNetManager.Instance.uploadAvatar("avatar",PrefHelper.getToken(getActivity()),
                        filePath, new CallBack<UploadPhotosResponse>(getActivity()) {
                            @Override
                            protected void onSuccess(UploadPhotosResponse result) {
                                hideLoading();
                                // Only the first returned photo URL is used; it is saved on the
                                // member as the new avatar.
                                String uri = result.photos[0];
                                EditMemberRequest request = new EditMemberRequest();
                                request.avatar = uri;
                                EditMember(request);
                            }

                            @Override
                            protected void onFailure(int code) {
                                hideLoading();
                            }
                        });
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Sends a partial member edit. On success it shows a toast, stores a sent nickname, reloads
     * through initView so the views match the server, and sets RESULT_OK on the host activity so
     * whatever started it can see that the profile changed.
     */
    private void EditMember(EditMemberRequest request) {
        UserNetManager.Instance.editMember(request, new CallBack<BaseResponse>(getActivity()) {
            @Override
            protected void onSuccess(BaseResponse result) {
                ToastUtils.show(getActivity(),"修改成功！");
                if (request.nick_name != null) PrefHelper.setNickname(getActivity(), request.nick_name);
                initView();
                getActivity().setResult(Activity.RESULT_OK);
            }

            @Override
            protected void onFailure(int code) {

            }
        });
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ten view fields filled in onCreateView.
        ButterKnife.unbind(this);
    }
}
