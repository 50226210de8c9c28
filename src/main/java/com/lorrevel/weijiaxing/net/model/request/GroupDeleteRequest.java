/*
 * Carries one groupid string; the token, device and device_id keys in the field comment have no
 * fields here.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BaseRequest;

public class GroupDeleteRequest extends BaseRequest {

    /**
     * groupid :
     * token :
     * device :
     * device_id :
     */

    public String groupid;


    public GroupDeleteRequest(String groupid) {
        super(true);
        this.groupid = groupid;
    }
}
