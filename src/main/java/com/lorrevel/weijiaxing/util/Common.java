/*
 * Turns an image Uri into a file path. A content Uri is looked up in the media store's DATA
 * column, and any other scheme returns the Uri's path part.
 */
package com.lorrevel.weijiaxing.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 功能介绍：通用工具
 */
public class Common {

    /**
     * 图片 Uri 对应的文件路径：file:// 直接取路径，content:// 从媒体库查询。
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            // A null cursor or one with no rows yields null, and the finally block closes the
            // cursor in every case.
            if (cursor == null) {
                return null;
            }
            try {
                return cursor.moveToFirst() ? cursor.getString(0) : null;
            } finally {
                cursor.close();
            }
        }
        return uri.getPath();
    }
}
