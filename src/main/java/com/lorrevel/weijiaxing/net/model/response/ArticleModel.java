/*
 * Data holder for one article entry made of ids, text fields and int flags; need_point is its only
 * double, and every int field stays 0 until assigned.
 */
package com.lorrevel.weijiaxing.net.model.response;

public class ArticleModel {
    public int article_id;

    public String cover;

    public String title;

    public int create_time;

    public int member_id;

    public String nick_name;

    public String detail;

    public int click_time;

    public double need_point;

    public String avatar;

    public int praise;

    public int from_client;

    public int status;

    public int is_read;

    public int hot;
}
