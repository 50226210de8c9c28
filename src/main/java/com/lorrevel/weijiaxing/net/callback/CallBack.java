/*
 * Retrofit callback that drops results for a null context or a finishing BaseActivity, then routes
 * each response to onSuccess or onFailure by the header's return code. Code 0 goes to onSuccess.
 * Any other code is first shown through ResultHelper. TOKEN_FAIL then opens LoginActivity and
 * closes other screens instead of calling onFailure. Error bodies and transport failures both
 * reach onFailure with NET_ERROR. When neither a body nor an error body is present, neither hook
 * runs.
 */
package com.lorrevel.weijiaxing.net.callback;

import android.content.Context;
import android.content.Intent;

import com.lorrevel.weijiaxing.WJApp;
import com.lorrevel.weijiaxing.base.BaseActivity;
import com.lorrevel.weijiaxing.constant.ReturnState;
import com.lorrevel.weijiaxing.net.base.BaseResponse;
import com.lorrevel.weijiaxing.ui.LoginActivity;
import com.lorrevel.weijiaxing.util.AppManager;
import com.lorrevel.weijiaxing.util.ToastUtils;

import java.io.IOException;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public abstract class CallBack<T extends BaseResponse> implements Callback<T>{

    private Context context;
    public CallBack(Context context){
        this.context= context;

    }
    protected abstract void onSuccess(T data);

    protected abstract void onFailure(int code);

    @Override
    public void onResponse(Response<T> response, Retrofit retrofit) {
        // && binds tighter than ||, so this reads as "no context, or a BaseActivity that is
        // finishing". Other non-null contexts always continue.
        if (context==null||context instanceof BaseActivity&&((BaseActivity) context).isFinishing()){
            return ;
        }
        if (response.body() != null) {
            // A body whose responseHeader is null throws NullPointerException here.
            if (response.body().responseHeader.returnCode == 0) {
                onSuccess(response.body());
            } else {
                int code = response.body().responseHeader.returnCode;
                String message = response.body().responseHeader.message;
                // ResultHelper also toasts for TOKEN_FAIL, so that case shows two toasts before
                // the login screen opens.
                ResultHelper.handleReturnCode(WJApp.mContext, code, message);
                if (code == ReturnState.TOKEN_FAIL){
                    ToastUtils.show(WJApp.mContext,"您的账号在其他设备登录，请重新登录！");
                        Intent intent = new Intent(WJApp.mContext, LoginActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when context is not
                        // an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        AppManager.getAppManager().finishAllButOne(LoginActivity.class);
                } else {
                    onFailure(code);
                }
            }
        } else if (response.errorBody() != null) {
            // onFailure runs before the error text is read, so the caller is told of the failure
            // even if reading that text throws.
            onFailure(ReturnState.NET_ERROR);
            try {
                String e = response.errorBody().string();
                ToastUtils.debugShow(context, "数据异常 + (" + e + ")");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike onResponse, this path skips the finishing-BaseActivity check and only stops for a
     * null context.
     */
    @Override
    public void onFailure(Throwable t) {
        if (context == null) {
            return;
        }
        ToastUtils.debugShow(context, "网络异常 + (" + t.getMessage() + ")");
        t.printStackTrace();
        onFailure(ReturnState.NET_ERROR);
    }
}
