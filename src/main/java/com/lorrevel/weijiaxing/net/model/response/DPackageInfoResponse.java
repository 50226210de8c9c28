/*
 * Response holding a list of DPackageInfoModel entries.
 */
package com.lorrevel.weijiaxing.net.model.response;

import com.lorrevel.weijiaxing.net.base.BaseResponse;

import java.util.List;

public class DPackageInfoResponse extends BaseResponse {
    public List<DPackageInfoModel> list;
}
