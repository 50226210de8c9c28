/*
 * Carries one status int, set by the constructor, which passes true to BaseRequest; it has the
 * same shape as PackageInfoRequest.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BaseRequest;

public class DPackageInfoRequest extends BaseRequest{

    /**
     * status : 0
     */

    public int status;

    public DPackageInfoRequest(int status) {
        super(true);
        this.status = status;
    }
}
