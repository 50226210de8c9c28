/*
 * Request body holding an Integer array of order ids; the constructor stores the caller's array
 * reference, so later changes to that array show through.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BaseRequest;

public class PickGoodsRequest extends BaseRequest {
    public PickGoodsRequest(Integer[] order_id) {
        super(true);
        this.order_id = order_id;
    }

    public Integer[] order_id;
}
