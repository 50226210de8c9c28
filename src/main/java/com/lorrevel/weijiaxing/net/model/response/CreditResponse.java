/*
 * Response with a float credit, a level_name string and a RecordModel list; MemberModel holds
 * credit as an int instead.
 */
package com.lorrevel.weijiaxing.net.model.response;

import com.lorrevel.weijiaxing.net.base.BaseResponse;

import java.util.List;

public class CreditResponse extends BaseResponse {
    public float credit;

    public String level_name;

    public List<RecordModel> list;
}
