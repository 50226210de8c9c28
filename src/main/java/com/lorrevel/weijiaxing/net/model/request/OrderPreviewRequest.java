/*
 * Describes an order to preview: send time, food items, menu items and is_car, all assigned by the
 * caller after construction.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BaseRequest;

import java.util.List;

public class OrderPreviewRequest extends BaseRequest {


    /**
     * menus : [{"menu_id":"","num":""}]
     * send_time :
     * food_list : [{"food_id":"","num":""},{"food_id":"","num":""}]
     */

    public int send_time;
    public List<OrderFoodModel> food_list;
    public List<Menu> menus;
    public int is_car;

    public OrderPreviewRequest() {
        super(true);
    }

    /**
     * A non-static inner class, so each Menu instance needs an enclosing OrderPreviewRequest to be
     * created.
     */
    public class Menu {
        /**
         * menu_id :
         * num :
         */

        public int menu_id;
        public int num;
    }
}
