/*
 * Holds member fields to edit; with no constructor, BaseRequest's no-argument constructor runs and
 * callers assign the fields.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BaseRequest;

public class EditMemberRequest extends BaseRequest{

    /**
     * nick_name : fff
     * avatar :
     * activate_service_code : 1234
     * xinge_token :
     * xinge_device :
     */

    public String nick_name;
    public String avatar;
    /**
     * Stored as an int, unlike the String message_code in ChangeMobileRequest.
     */
    public int activate_service_code;
    public String xinge_token;
    public int xinge_device;


}
