/*
 * Carries one mobile number; the constructor stores its account argument as mobile and passes
 * false to BaseRequest.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BaseRequest;

public class AuthCodeRequest extends BaseRequest {

    /**
     * mobile :
     */

    public String mobile;

    public AuthCodeRequest(String account) {
        super(false);
        this.mobile = account;
    }
}
