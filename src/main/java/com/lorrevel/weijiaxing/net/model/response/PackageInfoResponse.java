/*
 * Extends BaseResponse with one list of PackageInfoModel entries and no logic.
 */
package com.lorrevel.weijiaxing.net.model.response;

import com.lorrevel.weijiaxing.net.base.BaseResponse;

import java.util.List;

public class PackageInfoResponse extends BaseResponse {

    public List<PackageInfoModel> list ;
}
