/*
 * Runs the user centre screen: it shows the member's avatar, blurred background, nick name, number
 * and service code state, and opens the screens behind its entries. initView first draws a cached
 * avatar from PrefHelper while showCachedAvatar is set. It then requests the member and, on
 * success, fills the views and stores nick name, avatar, mobile and delivery status back into
 * PrefHelper. onClick starts the linked activities, two of them for a result, and onActivityResult
 * reruns initView when either returns OK.
 */
package com.lorrevel.weijiaxing.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseFragment;
import com.lorrevel.weijiaxing.constant.Constants;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.manager.UserNetManager;
import com.lorrevel.weijiaxing.net.model.request.GetMemberRequest;
import com.lorrevel.weijiaxing.net.model.response.GetMemberResponse;
import com.lorrevel.weijiaxing.util.PicUtils;
import com.lorrevel.weijiaxing.util.PrefHelper;
import com.lorrevel.weijiaxing.util.ValidationUtils;
import com.lorrevel.weijiaxing.view.RadiusImageview;

public class MineFragment extends BaseFragment {
    @Bind(R.id.user_info)
    TextView mUserinfo;
    @Bind(R.id.shopping_cart)
    TextView mShoppingCart;
    @Bind(R.id.collect)
    TextView mCollect;
    @Bind(R.id.my_posts)
    TextView mMyPosts;
    @Bind(R.id.integral)
    TextView mIntegral;
    @Bind(R.id.wallet)
    TextView mWallet;
    @Bind(R.id.setting)
    TextView mSetting;
    @Bind(R.id.avatar)
    RadiusImageview mAvatar;
    @Bind(R.id.nick_name)
    TextView mNickName;
    @Bind(R.id.member_sn)
    TextView mMemberSn;
    @Bind(R.id.open_service)
    TextView mOpenService;
    @Bind(R.id.modify_bg)
    LinearLayout mModifyBg;
    @Bind(R.id.coupons)
    TextView mCoupons;
    /**
     * Set from the member response; it is 0 until the first successful load and is sent as the
     * "flag" extra.
     */
    private int isActivated;
    private String mobile;
    /**
     * Both numbers are filled only by the member callback, and are null if the service code screen
     * opens before it succeeds.
     */
    private String up_mobile;
    /**
     * Only onActivityResult clears it; nothing sets it back to true for this instance.
     */
    private boolean showCachedAvatar = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is assigned from this layout whatever the base call did.
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_user_center, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initView() {
        //缓存的头像只在用户资料页返回之前显示
        if (showCachedAvatar && !ValidationUtils.isNullOrEmpty(PrefHelper.getAvatar(getActivity()))) {
            // The avatar URL is read from PrefHelper for each use; the small avatar and the
            // blurred background use the same image.
            PicUtils.loadEQAvatar(getActivity(), PrefHelper.getAvatar(getActivity()), mAvatar);
            PicUtils.loadBlurImage(getActivity(), PrefHelper.getAvatar(getActivity()), mModifyBg);
        }
        // Each initView sends a new request, so returning from either result screen fetches the
        // member again.
        UserNetManager.Instance.getmember(new GetMemberRequest(), new CallBack<GetMemberResponse>(getActivity()) {
            @Override
            protected void onSuccess(GetMemberResponse result) {
                // The answer can arrive after the view is gone (the screen was recreated).
                if (!isAdded()) return;
                // A response without member leaves every view and stored value as it was.
                if (result.member != null) {
                    String Avatar = result.member.avatar;
                    String name = result.member.nick_name;
                    String memberSn = result.member.member_sn;
                    isActivated = result.member.is_activated;
                    // Stored before the emptiness checks below, so an empty nick name is saved
                    // even though the view keeps its old text.
                    PrefHelper.setNickname(getActivity(), result.member.nick_name);
                    if (!ValidationUtils.isNullOrEmpty(Avatar)) {
                        // The avatar is cached only when non-empty, so the next initView can draw
                        // it before the network answers.
                        PrefHelper.setAvatar(getActivity(), Avatar);
                        PicUtils.loadEQAvatar(getActivity(), Avatar, mAvatar); //小头像
                        PicUtils.loadBlurImage(getActivity(), Avatar, mModifyBg);//大背景
                    }
                    if (!ValidationUtils.isNullOrEmpty(name)) {
                        mNickName.setText(name);
                    }
                    if (!ValidationUtils.isNullOrEmpty(memberSn)) {
                        mMemberSn.setText(memberSn);
                    }
                    // 0 shows the not-activated text; any other value shows the activated text.
                    if (isActivated == 0) {
                        mOpenService.setText("服务码未激活");
                    } else {
                        mOpenService.setText("服务码已激活");
                    }
                    mobile = result.member.mobile;
                    up_mobile = result.member.up_mobile;
                    // The mobile is stored without a check, so an absent mobile is saved as given.
                    PrefHelper.setMobile(getActivity(), mobile);
                    PrefHelper.setDeliveryStatus(getActivity(),result.member.dis_type);
                }
            }

            @Override
            protected void onFailure(int code) {

            }
        });
    }

    /**
     * The nine ids here match the ones the generated binder gives a click listener.
     */
    @OnClick({R.id.user_info, R.id.shopping_cart, R.id.collect, R.id.open_service, R.id.my_posts, R.id.integral, R.id.wallet, R.id.setting, R.id.coupons})
    public void onClick(View view) {
        // Ids outside the listed cases pass through without action; only user_info and
        // open_service expect a result.
        switch (view.getId()) {
            case R.id.user_info:
                Intent userInfoIntent = new Intent(getActivity(), UserInfoActivity.class);
                // TO_USERINFO is checked in onActivityResult to reload and stop using the
                // cached avatar.
                startActivityForResult(userInfoIntent, Constants.RequestCode.TO_USERINFO);
                break;
            case R.id.shopping_cart:
                Intent carIntent = new Intent(getActivity(), CarActivity.class);
                startActivity(carIntent);
                break;
            case R.id.coupons:
                Intent couponsIntent = new Intent(getActivity(), CouponsActivity.class);
                startActivity(couponsIntent);
                break;
            case R.id.collect:
                startActivity(new Intent(getActivity(), CollectionListActivity.class));
                break;
            case R.id.my_posts:
                startActivity(new Intent(getActivity(), MyPostsActivity.class));
                break;
            case R.id.integral:
                startActivity(new Intent(getActivity(), IntegralActivity.class));
                break;
            case R.id.wallet:
                startActivity(new Intent(getActivity(), WalletActivity.class));
                break;
            case R.id.setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.open_service:
                // TO_ACTIVATE makes onActivityResult reload after an OK result, so a changed
                // activation state shows.
                Intent open_service = new Intent(getActivity(), ServiceCodeActivity.class); //传递服务码状态， 修改可以刷新
                // The three extras carry the state from the last member load, so opening before it
                // succeeds sends 0 and null numbers.
                open_service.putExtra("flag", isActivated);
                open_service.putExtra("mobile", mobile);
                open_service.putExtra("up_mobile", up_mobile);
                startActivityForResult(open_service, Constants.RequestCode.TO_ACTIVATE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result counts; a cancelled user info screen leaves the cached avatar in use.
        if (requestCode == Constants.RequestCode.TO_USERINFO && resultCode == Activity.RESULT_OK) {
            // initView runs while showCachedAvatar is still true, so this reload draws the cached
            // avatar once more. Later reloads skip it.
            initView();
            // Cleared after the reload, so later initView calls, such as after TO_ACTIVATE, draw
            // only the fetched avatar.
            showCachedAvatar = false;
        }
        if (requestCode == Constants.RequestCode.TO_ACTIVATE && resultCode == Activity.RESULT_OK) {
            // Reloads so the activation text and the stored numbers match the change made on the
            // service code screen.
            initView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields when the view is destroyed; a new onCreateView binds them again.
        ButterKnife.unbind(this);
    }
}
