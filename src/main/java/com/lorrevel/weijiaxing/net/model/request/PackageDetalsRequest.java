/*
 * Carries one repack_id, set by the constructor, which passes true to BaseRequest.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BaseRequest;

public class PackageDetalsRequest extends BaseRequest{

    /**
     * repack_id : 1
     */

    public int repack_id;


    public PackageDetalsRequest(int repack_id) {
        super(true);
        this.repack_id = repack_id;
    }
}
