/*
 * Extends BaseResponse with one PackageInfo summary plus a list of PackageListModel entries.
 */
package com.lorrevel.weijiaxing.net.model.response;

import com.lorrevel.weijiaxing.net.base.BaseResponse;

import java.util.List;

public class PackageDetalsResponse extends BaseResponse {
    public PackageInfo packageinfo;
    public List<PackageListModel> list ;

}
