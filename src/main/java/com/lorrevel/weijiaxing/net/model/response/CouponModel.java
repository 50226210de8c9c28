/*
 * Data holder for one coupon; price is a String here, while CarModel and FoodModel hold price as a
 * double.
 */
package com.lorrevel.weijiaxing.net.model.response;

public class CouponModel {
    public int mcl_id;

    public String price;

    public String name;

    public String demand;

    public int effect;

    public int create_time;

    public int status;
}
