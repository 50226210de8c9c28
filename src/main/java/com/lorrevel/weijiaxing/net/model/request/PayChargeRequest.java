/*
 * Request body holding a price and a channel; its constructor implicitly calls BaseRequest's
 * no-argument constructor instead of passing a flag.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BaseRequest;

public class PayChargeRequest extends BaseRequest {
    public PayChargeRequest(double price, String channel) {
        this.price = price;
        this.channel = channel;
    }

    public double price;

    public String channel;
}
