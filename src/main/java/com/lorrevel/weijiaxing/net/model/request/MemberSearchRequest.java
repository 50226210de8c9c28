/*
 * Carries one keyword string, set by the constructor, which passes true to BaseRequest.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BaseRequest;

public class MemberSearchRequest extends BaseRequest{

    /**
     * keyword : T
     */

    public String keyword;

    public MemberSearchRequest(String keyword) {
        super(true);
        this.keyword = keyword;
    }
}
