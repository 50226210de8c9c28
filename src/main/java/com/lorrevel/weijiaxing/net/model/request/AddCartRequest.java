/*
 * Request holding a list of FoodModel entries for the cart, built by the constructor, which passes
 * false to BaseRequest.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BaseRequest;
import com.lorrevel.weijiaxing.net.model.response.FoodModel;

import java.util.List;

public class AddCartRequest extends BaseRequest {

    /**
     * food_id :
     * num :
     */
    public List<FoodModel> foods;

    public AddCartRequest(List<FoodModel> foods) {
        // Most requests here pass true; this one passes false, and the flag's effect is set by
        // BaseRequest.
        super(false);
        this.foods = foods;
    }
}
