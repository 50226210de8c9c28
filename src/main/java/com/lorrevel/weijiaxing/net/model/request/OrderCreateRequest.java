/*
 * Describes an order to create: coupon use, send time, remark, the is_car flag and a list of
 * OrderFoodModel items, all assigned after construction.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BaseRequest;

import java.util.List;

public class OrderCreateRequest extends BaseRequest {


    /**
     * use_coupon : 1
     * send_time :
     * remark:
     * is_car : 已预览，1.购物车下单 2普通下单
     * food_list : [{"food_id":"","num":""},{"food_id":"","num":""}]
     */

    public int use_coupon;
    public int send_time;
    public String remark;
    public int is_car;
    public List<OrderFoodModel> food_list;

    public OrderCreateRequest() {
        super(true);
    }
}
