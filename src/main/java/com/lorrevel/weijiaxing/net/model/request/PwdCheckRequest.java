/*
 * Request body pairing one int order_id with a pay_pass string; the constructor sets both and
 * passes true to BaseRequest.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BaseRequest;

public class PwdCheckRequest extends BaseRequest {
    public PwdCheckRequest(int order_id, String pay_pass) {
        super(true);
        this.order_id = order_id;
        this.pay_pass = pay_pass;
    }

    public int order_id;

    public String pay_pass;
}
