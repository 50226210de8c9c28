/*
 * Data holder for one food item, used by GoodsDetailResponse, by GoodsListResponse and by the food
 * lists of MenuDetailResponse.
 */
package com.lorrevel.weijiaxing.net.model.response;

import java.util.List;

public class FoodModel {
    public int id;

    public int sales;

    public String fp_name;

    public int type;

    public String name;

    public String cover;

    /**
     * Both images and params stay null until assigned; they hold ImageModel and ParamModel
     * entries.
     */
    public List<ImageModel> images;

    public String detail;

    public int is_recommend;

    public int order_id;

    public String type_name;

    public double price;

    /**
     * fp_price is a String, while price above holds a double.
     */
    public String fp_price;

    public List<ParamModel> params;

    public int type_id;

    public int inventory;

    public int package_id;

    public String unit_name;

    public int food_id;

    public int create_time;

    public int is_discount;

    public String food_name;

    public int num;

    public String format;

    public int status;

}
