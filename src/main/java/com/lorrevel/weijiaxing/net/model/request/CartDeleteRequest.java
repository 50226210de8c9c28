/*
 * Carries a single car_id, unlike DeleteCarRequest's array, and passes false to BaseRequest.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BaseRequest;

public class CartDeleteRequest extends BaseRequest{

    /**
     * car_id :
     */

    public int car_id;


    public CartDeleteRequest(int car_id) {
        super(false);
        this.car_id = car_id;
    }
}
