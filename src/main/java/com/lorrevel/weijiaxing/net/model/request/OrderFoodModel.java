/*
 * A food_id and num pair, the element type of food_list in OrderCreateRequest and
 * OrderPreviewRequest.
 */
package com.lorrevel.weijiaxing.net.model.request;

public class OrderFoodModel {

    /**
     * food_id :
     * num :
     */

    public int food_id;
    public int num;
}
