/*
 * Extends BaseResponse with one list of RegionModel entries and no logic.
 */
package com.lorrevel.weijiaxing.net.model.response;

import com.lorrevel.weijiaxing.net.base.BaseResponse;

import java.util.List;

public class RegionResponse extends BaseResponse {
    public List<RegionModel> list;
}
