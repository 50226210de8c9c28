/*
 * String keys naming four destinations for saved images, plus SavePath, a marker annotation the
 * compiler discards because its retention is SOURCE.
 */
package com.lorrevel.weijiaxing.net.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ImageSavePath {
    @Retention(RetentionPolicy.SOURCE)
    public  @interface SavePath {}


    public static final String  TO_AVATAR = "avatar";
    public static final String  TO_ARTICLE = "article";
    public static final String  TO_COMMENT = "comment";
    public static final String  TO_IDENTITY = "identity";
}
