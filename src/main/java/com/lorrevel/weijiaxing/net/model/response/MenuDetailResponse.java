/*
 * Response with one MenuModel and two groups, in_bulk and suit, each a FoodModel list with its
 * total_price.
 */
package com.lorrevel.weijiaxing.net.model.response;

import com.lorrevel.weijiaxing.net.base.BaseResponse;

import java.util.List;

public class MenuDetailResponse extends BaseResponse {
    public MenuModel menu;

    public object in_bulk;

    public object suit;

    /**
     * Because object is a non-static inner class, each of its instances belongs to an enclosing
     * MenuDetailResponse.
     */
    public class object {
        public List<FoodModel> food_list;

        public double total_price;
    }

}
