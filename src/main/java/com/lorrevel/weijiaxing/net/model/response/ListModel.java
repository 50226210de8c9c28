/*
 * Data holder for one LogisticsListResponse entry, with order and member ids, order_sn, two phone
 * strings and an embedded MemberModel; isCheck defaults to false.
 */
package com.lorrevel.weijiaxing.net.model.response;

public class ListModel {
    public int order_id;

    public int cell_id;

    public int member_id;

    public String order_sn;

    public String mobile;

    public int send_status;

    public int sender_id;

    public String remobile;

    public MemberModel member;

    public boolean isCheck;
}
