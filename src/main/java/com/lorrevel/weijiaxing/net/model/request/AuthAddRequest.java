/*
 * Holds a real name, identity and identity picture strings; with no constructor, BaseRequest's
 * no-argument constructor runs.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BaseRequest;

public class AuthAddRequest extends BaseRequest{

    /**
     * real_name :
     * identity :
     * identity_pic : []
     */

    public String real_name;
    public String identity;
    public String[] identity_pic;


}
