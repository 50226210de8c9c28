/*
 * Response wrapping one MemberModel in member.
 */
package com.lorrevel.weijiaxing.net.model.response;

import com.lorrevel.weijiaxing.net.base.BaseResponse;

public class GetMemberResponse extends BaseResponse {
    public MemberModel member;
}
