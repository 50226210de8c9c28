/*
 * Request body holding one homember_id int; the constructor sets it and passes true to
 * BaseRequest.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BaseRequest;

public class deleteFamilyRequest extends BaseRequest {
    public deleteFamilyRequest(int homember_id) {
        super(true);
        this.homember_id = homember_id;
    }

    public int homember_id;
}
