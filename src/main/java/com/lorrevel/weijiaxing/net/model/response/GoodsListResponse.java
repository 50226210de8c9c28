/*
 * Response with a FoodModel list and a TypeModel list, plus min_price and max_price doubles and
 * parent_type, child_type and choose ints.
 */
package com.lorrevel.weijiaxing.net.model.response;

import com.lorrevel.weijiaxing.net.base.BaseResponse;

import java.util.List;

public class GoodsListResponse extends BaseResponse {
    public double max_price;

    public int child_type;

    public int choose;

    /**
     * order is held as a double, not an int.
     */
    public double order;

    public int parent_type;

    public double min_price;

    public List<TypeModel> type_list;

    public List<FoodModel> list;
}
