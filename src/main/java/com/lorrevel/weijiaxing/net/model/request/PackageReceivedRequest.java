/*
 * Request body pairing a repack_id with a member_id; the only constructor requires both and passes
 * true to BaseRequest.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BaseRequest;

public class PackageReceivedRequest extends BaseRequest {
    public PackageReceivedRequest(int repack_id, int member_id) {
        super(true);
        this.repack_id = repack_id;
        this.member_id = member_id;
    }

    public int repack_id;
    public int member_id;
}
