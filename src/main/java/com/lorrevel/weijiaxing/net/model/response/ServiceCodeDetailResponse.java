/*
 * Extends BaseResponse with two MemberModel fields of the same type, member and up_member.
 */
package com.lorrevel.weijiaxing.net.model.response;

import com.lorrevel.weijiaxing.net.base.BaseResponse;

public class ServiceCodeDetailResponse extends BaseResponse {

    public MemberModel member;
    public MemberModel up_member;

}
