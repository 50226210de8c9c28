/*
 * Runs the login screen. Setup logs the chat session out, clears the saved login state and token,
 * and refills the last account and password. Tapping login first checks the storage permission
 * through LoginFragmentPermissionsDispatcher, then validates the input and sends the request only
 * when storageGranted is true. On success it stores the token and member profile in preferences,
 * opens MainActivity and signs into the chat service under a "wjx_" name built from the member id.
 * The dispatcher calls back into the annotated permission methods, which set storageGranted or
 * show a dialog or toast.
 */
package com.lorrevel.weijiaxing.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.lorrevel.weijiaxing.DemoHelper;
import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.WJApp;
import com.lorrevel.weijiaxing.base.BaseFragment;
import com.lorrevel.weijiaxing.db.DemoDBManager;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.manager.UserNetManager;
import com.lorrevel.weijiaxing.net.model.request.LoginRequest;
import com.lorrevel.weijiaxing.net.model.response.LoginResponse;
import com.lorrevel.weijiaxing.util.PrefHelper;
import com.lorrevel.weijiaxing.util.ToastUtils;
import com.lorrevel.weijiaxing.util.UIUtils;
import com.lorrevel.weijiaxing.util.ValidationUtils;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class LoginFragment extends BaseFragment
{
	@Bind(R.id.account)
	EditText mAccount;
	@Bind(R.id.password)
	EditText mPassword;
	@Bind(R.id.login_form)
	LinearLayout mLoginForm;
	@Bind(R.id.remember_pwd)
	CheckBox mRememberPwd;
	@Bind(R.id.register)
	Button mRegister;
	@Bind(R.id.login)
	Button mLoginButton;
	@Bind(R.id.forget_pwd)
	TextView mForgetPwd;

	/**
	 * Set only by doACacheNeedsPermission and never reset, so once true it stays true for this
	 * fragment instance; login refuses to contact the server while it is false.
	 */
	private boolean storageGranted=false;

	private static final String TAG = "LoginFragment";

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.fragment_login, container, false);
		// Binding must come after inflation because the binder looks up the ids inside rootView;
		// onDestroyView undoes it.
		ButterKnife.bind(this, rootView);
		return rootView;
	}

	@Override
	public void initView()
	{ //退出登录
		// All three callbacks are empty, so the form is shown whatever the outcome of the logout.
		DemoHelper.getInstance().logout(true, new EMCallBack() {
			@Override
			public void onSuccess() {

			}

			@Override
			public void onError(int i, String s) {

			}

			@Override
			public void onProgress(int i, String s) {

			}
		});
		String lastAccount = PrefHelper.getLastAccount(getActivity());
		String lastPwd = PrefHelper.getLastPwd(getActivity());
		// 退出登陆清除sp
		PrefHelper.setLoginState(getActivity(), false);
		// Storing a null token removes the previous session's token before the user logs in again.
		PrefHelper.setToken(getActivity(), null);
		UIUtils.setSoftKeyboardListener(getActivity());
		if (lastAccount != null)
		{
			mAccount.setText(lastAccount);
		}
		if (lastPwd != null)
		{
			mPassword.setText(lastPwd);
		}
		// Puts the cursor after the prefilled account; with no saved account the length is 0 and
		// the cursor sits at the start.
		mAccount.setSelection(mAccount.getText().length());
		mRememberPwd.setChecked(true);

		mAccount.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Emptying the account field also clears the password, so a prefilled password is
				// not left beside a different account.
				if(s.length() == 0)
				{
					mPassword.setText("");
				}
			}

			@Override
			public void afterTextChanged(Editable s)
			{

			}
		});
	}

	@OnClick(R.id.login)
	void login()
	{

		// Runs on every tap. If the permission is already held, storageGranted is set at once.
		// Otherwise the answer comes later through onRequestPermissionsResult, and this tap still
		// sees the old false value.
		LoginFragmentPermissionsDispatcher.doACacheNeedsPermissionWithCheck(this);
		Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
		final String mobile = mAccount.getText().toString();
		final String pw = mPassword.getText().toString();
		// The checks run in order and stop at the first failure: a bad phone shakes the account
		// field, a bad password shakes the password field, and a missing grant shows a toast. Only
		// when all three pass is the request sent.
		if (!ValidationUtils.PhoneNumberCheck(getActivity(), mobile))
		{
			mAccount.startAnimation(shake);
		}
		else if (!ValidationUtils.PassWordCheck(getActivity(), pw))
		{
			mPassword.startAnimation(shake);
		}else if (!storageGranted){
			ToastUtils.show(getActivity(), "未开启数据存储功能！");
		}
		else
		{
			showLoading("正在登录中...");
			// Both the success and the failure handler hide the loading indicator shown just
			// above.
			UserNetManager.Instance.login(new LoginRequest(mobile, pw), new CallBack<LoginResponse>
			     (getActivity())
			{
				@Override
				protected void onSuccess(LoginResponse result)
				{
					hideLoading();
					PrefHelper.setToken(WJApp.mContext, result.token);
					PrefHelper.setLastAccount(WJApp.mContext, mobile);
					PrefHelper.setLastPwd(WJApp.mContext, pw);
					PrefHelper.setAvatar(WJApp.mContext, result.member.avatar);
					// The stored login state is the checkbox value, which starts checked in
					// initView, so unchecking it saves the session as not logged in.
					PrefHelper.setLoginState(WJApp.mContext, mRememberPwd.isChecked());
					PrefHelper.setNickname(WJApp.mContext, result.member.nick_name);
					PrefHelper.setMemberId(WJApp.mContext, result.member.member_id);
					PrefHelper.setAuthStatus(WJApp.mContext, result
							.member.is_auth);
					PrefHelper.setPayPwdStatus(WJApp.mContext, result.member.pay_pass);
					PrefHelper.setDeliveryStatus(WJApp.mContext, result.member
							.dis_type);
					PrefHelper.setIsActivity(WJApp.mContext,result.member.join_activity);
					PrefHelper.setMobile(WJApp.mContext,result.member.mobile);
					// The family id is written only when home_id is non-empty; otherwise any
					// earlier stored value is left unchanged.
					if (!ValidationUtils.isNullOrEmpty(result.member.home_id))
						PrefHelper.setFamilyId(getActivity(), result.member.home_id);

					// Marks the host activity's result as OK before MainActivity opens; ChatLogin
					// then finishes the host.
					getActivity().setResult(Activity.RESULT_OK);
					startActivity(new Intent(getActivity(), MainActivity.class));
					ChatLogin(result);

				}

				@Override
				protected void onFailure(int code)
				{
					hideLoading();
				}
			});
		}
	}

	@OnClick(R.id.register)
	void register()
	{
		startActivity(new Intent(getActivity(), RegisterActivity.class));
	}

	@OnClick(R.id.forget_pwd)
	void resetPwd()
	{
		startActivity(new Intent(getActivity(), ForgetPwdActivity.class));
	}

	public void ChatLogin(LoginResponse result) {
		final String member_id = String.valueOf(result.member.member_id);
		// The chat user name is the member id prefixed with "wjx_"; for example, member 1024
		// becomes "wjx_1024".
		final String currentUsername = "wjx_"+member_id;
		final String currentPassword = "<chat-password>";
		// The local database is closed before the current user name is switched to the new
		// account.
		DemoDBManager.getInstance().closeDB();

		// reset current user name before login
		DemoHelper.getInstance().setCurrentUserName(currentUsername);

		final long start = System.currentTimeMillis();
		// call login method
		Log.d(TAG, "EMClient.getInstance().login");
		// The login is asynchronous, and the activity is finished right after this call. The
		// callbacks therefore run after the screen has closed, and they only log, load local data
		// and refresh the profile.
		EMClient.getInstance().login(currentUsername, currentPassword, new EMCallBack() {

			@Override
			public void onSuccess() {
				Log.d(TAG, "login: onSuccess");

				// ** manually load all local groups and conversation
				EMClient.getInstance().groupManager().loadAllGroups();
				EMClient.getInstance().chatManager().loadAllConversations();

				// update current user's display name
				boolean updatenick = EMClient.getInstance().updateCurrentUserNick(
						WJApp.currentUserNick.trim());
				if (!updatenick) {
					Log.e("LoginActivity", "update current user nick fail");
				}

				DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
			}

			@Override
			public void onProgress(int progress, String status) {
				Log.d(TAG, "login: onProgress");
			}

			@Override
			public void onError(final int code, final String message) {
				Log.d(TAG, "login: onError: " + code);
			}
		});
		getActivity().finish();
	}

	/**
	 * The dispatcher calls this when the storage permission is already held or has just been
	 * granted.
	 */
	@NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
	void doACacheNeedsPermission()
	{
		storageGranted = true;
	}

	/**
	 * Shown when Android reports that an explanation is due. The positive button repeats the
	 * system request; the negative one ends in ACacheOnPermissionDenied.
	 */
	@OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
	void ACacheShowRationale(final PermissionRequest request)
	{
		new AlertDialog.Builder(getActivity()).setTitle("提示")
			.setMessage("获取数据写入权限").setNegativeButton("取消", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					request.cancel();
				}
			}).setPositiveButton("确定", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					request.proceed();
				}
			}).create().show();
	}

	/**
	 * Runs after a denial when the system will no longer show its prompt, so the permission can
	 * then only be granted from the app's settings.
	 */
	@OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
	void ACacheOnNeverAskAgain()
	{
		ToastUtils.show(getActivity(), "数据写入未授权");
	}

	@OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
	void ACacheOnPermissionDenied()
	{
		ToastUtils.show(getActivity(), "未开启权限不可使用该功能");
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
	int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwarding the result is what lets a grant made in the system dialog reach
		// doACacheNeedsPermission.
		LoginFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode,
			grantResults);
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Clears the bound widget fields; code that touches them after this point finds null.
		ButterKnife.unbind(this);
	}


}
