// Stand-in for the Tencent XG push SDK: registration gives this device's token; no push is received.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {
    public static void registerPush(Context context) {
        XGPushConfig.makeToken(context);
    }

    public static void registerPush(Context context, XGIOperateCallback callback) {
        callback.onSuccess(XGPushConfig.makeToken(context), 0);
    }
}
