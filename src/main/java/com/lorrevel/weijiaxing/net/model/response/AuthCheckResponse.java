/*
 * Response with an is_auth int, real_name and identity strings, an identity_pic array and an
 * auth_remark string.
 */
package com.lorrevel.weijiaxing.net.model.response;

import com.lorrevel.weijiaxing.net.base.BaseResponse;

public class AuthCheckResponse extends BaseResponse {
    public int is_auth;

    public String real_name;

    public String identity;

    /**
     * An array here, while MemberModel holds identity_pic as a single string.
     */
    public String[] identity_pic;

    public String auth_remark;

}
