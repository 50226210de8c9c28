/*
 * Pairs a mobile string with a message_code string, both set by the constructor, which passes true
 * to BaseRequest.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BaseRequest;

public class ChangeMobileRequest extends BaseRequest{

    /**
     * mobile :
     * message_code : 12345
     */

    public String mobile;
    /**
     * Kept as a String, so a code with leading zeros such as 01234 keeps them.
     */
    public String message_code;

    public ChangeMobileRequest(String mobile, String message_code) {
        super(true);
        this.mobile = mobile;
        this.message_code = message_code;
    }
}
