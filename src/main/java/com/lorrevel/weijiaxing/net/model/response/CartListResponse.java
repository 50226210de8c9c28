/*
 * Has the same fields as CarListResponse: a CarModel list and a total_price double.
 */
package com.lorrevel.weijiaxing.net.model.response;

import com.lorrevel.weijiaxing.net.base.BaseResponse;

import java.util.List;

public class CartListResponse extends BaseResponse {
    public List<CarModel> list;

    public double total_price;
}
