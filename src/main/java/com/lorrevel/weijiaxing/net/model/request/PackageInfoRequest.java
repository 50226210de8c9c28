/*
 * Carries one status int, set by the constructor, which passes true to BaseRequest;
 * DPackageInfoRequest has the same shape.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BaseRequest;

public class PackageInfoRequest extends BaseRequest{

    /**
     * status : 0
     */

    public int status;


    public PackageInfoRequest(int status) {
        super(true);
        this.status = status;
    }
}
