/*
 * Paged response with a CouponModel list plus three int counters, unuse_num, used_num and
 * over_num, each 0 until assigned.
 */
package com.lorrevel.weijiaxing.net.model.response;

import com.lorrevel.weijiaxing.net.base.BasePageResponse;

import java.util.List;

public class CouponListResponse extends BasePageResponse {
    public int unuse_num;

    public int used_num;

    public int over_num;

    public List<CouponModel> list;
}
