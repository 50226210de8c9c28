/*
 * A food_id and num pair, the element type of the foods list in CarAddRequest.
 */
package com.lorrevel.weijiaxing.net.model.request;

public class CarFoodModel {

    /**
     * food_id : 21
     * num : 1
     */

    public int food_id;
    public int num;

}
