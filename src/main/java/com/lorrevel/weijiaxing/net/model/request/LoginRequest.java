/*
 * Carries mobile and password; the constructor stores its account argument as mobile and passes
 * false to BaseRequest.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BaseRequest;

public class LoginRequest extends BaseRequest {


    /**
     * mobile :
     * password :
     */


    public String mobile;
    public String password;

    public LoginRequest(String account, String password) {
        super(false);
        this.mobile = account;
        this.password = password;
    }
}
