/*
 * Response for one article: title, nick_name and avatar strings, create_time and comment ints,
 * is_collect and is_praise int flags, plus css and detail strings.
 */
package com.lorrevel.weijiaxing.net.model.response;

import com.lorrevel.weijiaxing.net.base.BaseResponse;

public class ArticleDetailResponse extends BaseResponse {
    public String title;

    public String nick_name;

    public String avatar;

    public int create_time;

    public int comment;

    public int is_collect;

    public String css;

    public String detail;

    public int is_praise;
}
