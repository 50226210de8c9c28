/*
 * Holds one order as public fields: money amounts as doubles, counts and flags as ints, and its
 * line items as a list of FoodModel.
 */
package com.lorrevel.weijiaxing.net.model.response;

import java.util.List;

public class OrderModel {
    public int order_id;

    public String order_sn;

    public double total_price;

    public double carriage;
    public double package_price;

    public String remark;
    public int status;
    public String name;
    public int create_time;
    public int food_size;
    public int sender_comment;
    public int food_comment;

    public List<FoodModel> detail_list;
}
