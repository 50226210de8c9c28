/*
 * The fields mobile, password, invite_code and message_code stay null until assigned, because the
 * constructor only passes false to BaseRequest.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BaseRequest;

public class RegisterRequest extends BaseRequest {
    public RegisterRequest() {
        super(false);
    }

    public String mobile;

    public String password;

    public String invite_code;

    public String message_code;
}
