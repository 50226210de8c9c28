/*
 * Request body carrying one pay_pass string; the constructor sets it and passes true to
 * BaseRequest.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BaseRequest;

public class SetPayPassRequest extends BaseRequest {
    public SetPayPassRequest(String pay_pass) {
        super(true);
        this.pay_pass = pay_pass;
    }

    public String pay_pass;
}
