/*
 * Extends BaseResponse with the fields of an order preview: FoodModel items, contact and address
 * strings, int and double amounts, and a list of CouponModel entries, with no logic.
 */
package com.lorrevel.weijiaxing.net.model.response;

import com.lorrevel.weijiaxing.net.base.BaseResponse;

import java.util.List;

public class OrderPreviewRespone extends BaseResponse {
    public List<FoodModel> list;

    public String member_name;
    public String member_tel;
    public String address;
    public int send_time;
    public int package_num;
    public int total_weight;
    public int carriage;
    public double package_price;
    public double total_price;
    public double carriage_price;
    public int is_car;
    public List<CouponModel> useable_coupon;
}
