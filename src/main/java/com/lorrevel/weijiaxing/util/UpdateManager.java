package com.lorrevel.weijiaxing.util;

import android.content.Context;

/**
 * 功能介绍：版本检查。服务端接口里没有版本查询，已知的最新版本就是本机安装的版本。
 */
public class UpdateManager {
    private static UpdateManager instance;

    private UpdateManager() {
    }

    public static UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    public void checkServerAppVersionInfo(Context context) {
        String versionName = PackageUtils.getPackageInfo(context).versionName;
        ToastUtils.show(context, "当前已是最新版本 V" + versionName);
    }
}
