/*
 * Request body whose no-argument constructor passes true to BaseRequest and leaves every field at
 * its Java default (0, 0.0 or null) until the caller assigns it.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BaseRequest;
import com.lorrevel.weijiaxing.net.model.response.PackageListModel;

import java.util.List;

public class PackageReturnRequest extends BaseRequest {
    public PackageReturnRequest() {
        super(true);
    }

    public int is_bad;

    public List<PackageListModel> packages;

    public String[] recover_time;

    public double price;

    public int totalnum;
}
