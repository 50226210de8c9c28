/*
 * Response wrapping one MemberModel in member, as GetMemberResponse and LoginResponse also do.
 */
package com.lorrevel.weijiaxing.net.model.response;

import com.lorrevel.weijiaxing.net.base.BaseResponse;

public class MemberDetailResponse extends BaseResponse {
    public MemberModel member;
}
