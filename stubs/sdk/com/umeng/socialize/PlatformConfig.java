// Stand-in for the Umeng share SDK: keeps the platform keys; nothing is shared.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class PlatformConfig {
    private static final Map<SHARE_MEDIA, String[]> keys = new EnumMap<>(SHARE_MEDIA.class);

    public static void setWeixin(String appId, String secret) {
        keys.put(SHARE_MEDIA.WEIXIN, new String[]{appId, secret});
    }

    public static void setSinaWeibo(String appKey, String secret) {
        keys.put(SHARE_MEDIA.SINA, new String[]{appKey, secret});
    }
}
