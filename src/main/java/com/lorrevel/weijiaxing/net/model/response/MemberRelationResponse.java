/*
 * Response with a MemberListModel list and three strings, relation1 to relation3.
 */
package com.lorrevel.weijiaxing.net.model.response;

import com.lorrevel.weijiaxing.net.base.BaseResponse;

import java.util.List;

public class MemberRelationResponse extends BaseResponse {
    public List<MemberListModel> list;

    public String relation1;

    public String relation2;

    public String relation3;
}
