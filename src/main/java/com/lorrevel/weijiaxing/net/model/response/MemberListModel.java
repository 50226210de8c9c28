/*
 * Data holder for one MemberRelationResponse entry, with id, member_id, relation_id, type and
 * create_time ints plus nick_name and member_sn strings.
 */
package com.lorrevel.weijiaxing.net.model.response;

public class MemberListModel {
    public int id;

    public int member_id;

    public int relation_id;

    public String nick_name;

    public String member_sn;

    public int type;

    public int create_time;
}
