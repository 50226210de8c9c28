/*
 * Extends BasePageResponse with a list of OrderModel entries and no logic of its own.
 */
package com.lorrevel.weijiaxing.net.model.response;

import com.lorrevel.weijiaxing.net.base.BasePageResponse;

import java.util.List;

public class OrderListResponse extends BasePageResponse {
    public List<OrderModel> list;
}
