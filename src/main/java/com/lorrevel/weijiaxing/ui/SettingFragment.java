/*
 * Drives the settings screen. It fills the version label from the installed package and sends taps
 * to the password and phone change screens, the about web page, logout, app exit and an update
 * check. Logout clears the stored login state, the saved password and the token, then opens
 * LoginActivity and passes its class to AppManager.finishAllButOne. Views are bound in
 * onCreateView and released in onDestroyView.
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

import com.hyphenate.EMCallBack;
import com.lorrevel.weijiaxing.DemoHelper;
import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.WJApp;
import com.lorrevel.weijiaxing.base.BaseFragment;
import com.lorrevel.weijiaxing.util.AppManager;
import com.lorrevel.weijiaxing.util.PackageUtils;
import com.lorrevel.weijiaxing.util.PrefHelper;
import com.lorrevel.weijiaxing.util.ToastUtils;
import com.lorrevel.weijiaxing.util.UpdateManager;

/**
 * 设置模块的Fragment
 */
public class SettingFragment extends BaseFragment {

    @Bind(R.id.modify_pwd)
    TextView mModifyPwd;
    @Bind(R.id.modify_pn)
    TextView mModifyPn;
    @Bind(R.id.about)
    TextView mAbout;
    @Bind(R.id.exit_login)
    TextView mExitLogin;
    @Bind(R.id.close_wjx)
    TextView mCloseWjx;
    @Bind(R.id.version)
    TextView mVersion;
    @Bind(R.id.check_up)
    TextView mCheckUp;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_setting, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initView() {
        // For example, a versionName of 1.2.0 is shown as 版本号 V1.2.0.
        String name = PackageUtils.getPackageInfo(getActivity()).versionName;
        mVersion.setText("版本号 V" + name);
    }

    @OnClick({R.id.modify_pwd, R.id.modify_pn, R.id.about, R.id.exit_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.modify_pwd:
                startActivity(new Intent(getActivity(), ModifyPwdActivity.class));
                break;
            case R.id.modify_pn:
                startActivity(new Intent(getActivity(), ModifyPhoneNActivity.class));
                break;
            case R.id.about:
                // The about page opens in WebViewActivity, with its title passed in the
                // extra_title extra.
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("extra_title", "关于维家星");
                startActivity(intent);
                break;
            case R.id.exit_login:
                // All three callbacks are empty, so the local cleanup below runs whether logout
                // reports success or an error.
                DemoHelper.getInstance().logout(true, new EMCallBack() {

                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(int code, String error) {

                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }
                });
                // With the login state false, StartActivity skips auto-login on the next launch.
                // The token is set to an empty string, while the saved password is set to null.
                PrefHelper.setLoginState(getActivity(), false);
                PrefHelper.setLastPwd(getActivity(), null);
                PrefHelper.setToken(getActivity(), "");
                ToastUtils.show(getActivity(), "退出账号成功！");
                startActivity(new Intent(getActivity(), LoginActivity.class));
                AppManager.getAppManager().finishAllButOne(LoginActivity.class);
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.close_wjx)
    public void onClick() {
        // Exits through AppManager using WJApp's application context instead of this fragment's
        // activity.
        AppManager.getAppManager().AppExit(WJApp.mContext);
    }

    @OnClick(R.id.check_up)
    public void setmCheckUp() {
        // Passes the version check to the UpdateManager singleton, using this fragment's activity.
        UpdateManager.getInstance().checkServerAppVersionInfo(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView.
        ButterKnife.unbind(this);
    }
}
