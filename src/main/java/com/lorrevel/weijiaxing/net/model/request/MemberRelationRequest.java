/*
 * Carries one member_id, with the same shape as MemberDetailRequest and true passed to
 * BaseRequest.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BaseRequest;

public class MemberRelationRequest extends BaseRequest{

    public int member_id;


    public MemberRelationRequest(int member_id) {
        super(true);
        this.member_id = member_id;
    }
}
