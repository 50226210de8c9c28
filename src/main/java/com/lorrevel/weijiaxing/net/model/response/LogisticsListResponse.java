/*
 * Paged response with a ListModel list and a useful_num int counter.
 */
package com.lorrevel.weijiaxing.net.model.response;

import com.lorrevel.weijiaxing.net.base.BasePageResponse;

import java.util.List;

public class LogisticsListResponse extends BasePageResponse {
    public int useful_num;

    public List<ListModel> list;
}
