/*
 * Compares the installed version with the server's latest. checkServerAppVersionInfo reads the
 * package info, asks UserNetManager for the app version and, on success, compares the version
 * codes. When the server's code is higher, a dialog is shown whose confirm button opens the
 * download URL. Otherwise a toast reports the installed version name. A failed request shows
 * nothing from this class.
 */
package com.lorrevel.weijiaxing.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.lorrevel.weijiaxing.net.base.BaseRequest;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.manager.UserNetManager;
import com.lorrevel.weijiaxing.net.model.response.GetAppVersionResponse;

/**
 * 功能介绍：版本检查。向服务端查询最新版本，比本机安装的版本新时提示下载。
 */
public class UpdateManager {
    /**
     * getInstance has no locking, so two threads calling it at once could each create an instance.
     * The class holds no state, so that costs only an extra object.
     */
    private static UpdateManager instance;

    private UpdateManager() {
    }

    public static UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    public void checkServerAppVersionInfo(final Context context) {
        // Read before the request so that onSuccess compares against the installed versionCode.
        // For example, installed 7 and server 8 shows the dialog, while a server code of 7 or
        // lower shows the up-to-date toast.
        final PackageInfo packageInfo = PackageUtils.getPackageInfo(context);
        // The context must stay usable until the reply arrives, because both the dialog and the
        // toast are built from it.
        UserNetManager.Instance.getAppVersion(new BaseRequest(false), new CallBack<GetAppVersionResponse>(context) {
            @Override
            protected void onSuccess(final GetAppVersionResponse result) {
                if (result.version_code > packageInfo.versionCode) {
                    new AlertDialog.Builder(context)
                            .setTitle("发现新版本 V" + result.version_name)
                            .setMessage(result.note)
                            .setNegativeButton("以后再说", null)
                            .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // ACTION_VIEW lets the system pick an app that can open the
                                    // server's download_url, which Uri.parse takes as given.
                                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(result.download_url)));
                                }
                            }).show();
                } else {
                    ToastUtils.show(context, "当前已是最新版本 V" + packageInfo.versionName);
                }
            }

            @Override
            protected void onFailure(int code) {
            }
        });
    }
}
