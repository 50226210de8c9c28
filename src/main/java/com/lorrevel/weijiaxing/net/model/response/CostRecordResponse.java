/*
 * Response holding a list of RecordModel entries; CreditResponse uses the same element type.
 */
package com.lorrevel.weijiaxing.net.model.response;

import com.lorrevel.weijiaxing.net.base.BaseResponse;

import java.util.List;

public class CostRecordResponse extends BaseResponse {
    public List<RecordModel> list;
}
