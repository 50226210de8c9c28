/*
 * Carries an array of car ids for a single delete, and the array reference is stored as passed.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BaseRequest;

public class DeleteCarRequest extends BaseRequest{

    /**
     * car_ids : [3,4]
     */

    public int[] car_ids;

    public DeleteCarRequest(int[] car_ids) {
        super(true);
        this.car_ids = car_ids;
    }
}
