/*
 * Extends BaseResponse with a single list of PackageListModel entries.
 */
package com.lorrevel.weijiaxing.net.model.response;

import com.lorrevel.weijiaxing.net.base.BaseResponse;

import java.util.List;

public class PackageExistResponse extends BaseResponse{
    public List<PackageListModel> list;
}
