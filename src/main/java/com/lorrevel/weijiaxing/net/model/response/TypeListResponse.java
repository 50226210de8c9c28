/*
 * Extends BaseResponse with one list of TypeModel entries and no logic.
 */
package com.lorrevel.weijiaxing.net.model.response;

import com.lorrevel.weijiaxing.net.base.BaseResponse;

import java.util.List;

public class TypeListResponse extends BaseResponse {
    public List<TypeModel> list;
}
