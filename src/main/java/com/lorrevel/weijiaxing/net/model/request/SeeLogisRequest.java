/*
 * Request body naming one order by its int order_id; the constructor sets it and passes true to
 * BaseRequest.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BaseRequest;

public class SeeLogisRequest extends BaseRequest {
    public SeeLogisRequest(int order_id) {
        super(true);
        this.order_id = order_id;
    }

    public int order_id;
}
