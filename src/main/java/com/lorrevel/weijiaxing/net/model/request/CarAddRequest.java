/*
 * Holds a list of CarFoodModel entries, each a food_id and num, which the caller fills after
 * construction.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BaseRequest;

import java.util.List;

public class CarAddRequest extends BaseRequest{


    /**
     * foods : [{"food_id":21,"num":"1"},{"food_id":23,"num":"1"}]
     */

    public List<CarFoodModel> foods;

    public CarAddRequest() {
        super(true);
    }
}
