/*
 * Carries an order_id and a channel string, both set by the constructor, which passes true to
 * BaseRequest.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BaseRequest;

public class OrderGetChargeRequest extends BaseRequest{

    /**
     * order_id :
     * channel :
     */

    public int order_id;
    public String channel;

    public OrderGetChargeRequest(int order_id, String channel) {
        super(true);
        this.order_id = order_id;
        this.channel = channel;
    }
}
