/*
 * Request body with a price held as a double, plus target and pay_pass strings; the constructor
 * sets all three and passes true to BaseRequest.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BaseRequest;

public class ToTransferRequest extends BaseRequest {
    public ToTransferRequest(double price, String target, String pay_pass) {
        super(true);
        this.price = price;
        this.target = target;
        this.pay_pass = pay_pass;
    }

    public double price;

    public String target;

    public String pay_pass;
}
