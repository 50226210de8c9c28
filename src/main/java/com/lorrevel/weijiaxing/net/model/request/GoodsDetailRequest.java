/*
 * Carries one food_id, taken from the constructor's foodId argument, with true passed to
 * BaseRequest.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BaseRequest;

public class GoodsDetailRequest extends BaseRequest{

    /**
     * food_id : 1
     */

    public int food_id;

    public GoodsDetailRequest(int foodId) {
        super(true);
        this.food_id = foodId;
    }
}
