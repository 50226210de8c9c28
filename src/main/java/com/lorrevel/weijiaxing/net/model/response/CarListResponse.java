/*
 * Response with a list of CarModel entries and a total_price double; CartListResponse has the same
 * shape.
 */
package com.lorrevel.weijiaxing.net.model.response;

import com.lorrevel.weijiaxing.net.base.BaseResponse;

import java.util.List;

public class CarListResponse extends BaseResponse {
    public List<CarModel> list;

    public double total_price;
}
