/*
 * Carries a car_id and a num, both set through the constructor, which passes true to BaseRequest.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BaseRequest;

public class EditCarRequest extends BaseRequest{

    /**
     * car_id :
     * num :
     */

    public int car_id;
    public int num;

    public EditCarRequest(int car_id, int num) {
        super(true);
        this.car_id = car_id;
        this.num = num;
    }
}
