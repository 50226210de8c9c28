/*
 * Holds one mobile string, which the constructor leaves null for the caller to assign.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BaseRequest;

public class GetMemberRequest extends BaseRequest{

    /**
     * mobile :
     */

    public String mobile;

    public GetMemberRequest() {
        super(true);
    }
}
