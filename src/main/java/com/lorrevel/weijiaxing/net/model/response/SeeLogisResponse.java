/*
 * Extends BaseResponse with one list of LogisModel entries and no logic.
 */
package com.lorrevel.weijiaxing.net.model.response;

import com.lorrevel.weijiaxing.net.base.BaseResponse;

import java.util.List;

public class SeeLogisResponse extends BaseResponse {
    public List<LogisModel> list;
}
