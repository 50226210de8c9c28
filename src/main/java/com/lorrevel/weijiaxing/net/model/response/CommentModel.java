/*
 * One comment, made of avatar and nick_name strings, a create_time int, a content string and a
 * photos string array.
 */
package com.lorrevel.weijiaxing.net.model.response;

public class CommentModel {
    public String avatar;

    public String nick_name;

    public int create_time;

    public String content;

    public String[] photos;
}
