/*
 * Response holding a MemberModel in member and a token string.
 */
package com.lorrevel.weijiaxing.net.model.response;

import com.lorrevel.weijiaxing.net.base.BaseResponse;

public class LoginResponse extends BaseResponse {
    public MemberModel member;

    public String token;
}
