/*
 * Extends BaseResponse with three float point totals and a list of RecordModel entries; nothing
 * here computes or checks the totals.
 */
package com.lorrevel.weijiaxing.net.model.response;

import com.lorrevel.weijiaxing.net.base.BaseResponse;

import java.util.List;

public class PointRecordResponse extends BaseResponse {
    public float point_total;
    public float point_used;
    public float point_unuse;
    public List<RecordModel> list;
}
