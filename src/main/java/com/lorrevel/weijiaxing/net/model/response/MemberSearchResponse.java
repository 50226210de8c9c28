/*
 * Response holding a list of MemberModel entries, null until assigned.
 */
package com.lorrevel.weijiaxing.net.model.response;

import com.lorrevel.weijiaxing.net.base.BaseResponse;

import java.util.List;

public class MemberSearchResponse extends BaseResponse {
    public List<MemberModel> list;
}
