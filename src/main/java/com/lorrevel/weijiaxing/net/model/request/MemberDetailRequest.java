/*
 * Carries one member_id, set by the constructor, which passes true to BaseRequest.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BaseRequest;

public class MemberDetailRequest extends BaseRequest{

    /**
     * member_id : 1
     */

    public int member_id;


    public MemberDetailRequest(int member_id) {
        super(true);
        this.member_id = member_id;
    }
}
