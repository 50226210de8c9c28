/*
 * Data holder with a member_id int plus avatar and nick_name strings.
 */
package com.lorrevel.weijiaxing.net.model.response;

public class FriendModel {
    public int member_id;

    public String avatar;

    public String nick_name;

}
