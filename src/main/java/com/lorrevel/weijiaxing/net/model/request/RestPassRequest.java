/*
 * Request body whose constructor maps account, newPass and messageCode onto the fields mobile,
 * new_pass and message_code, and passes false to BaseRequest.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BaseRequest;

public class RestPassRequest extends BaseRequest {
    public RestPassRequest(String account, String newPass, String messageCode) {
        super(false);
        mobile = account;
        new_pass =  newPass;
        message_code = messageCode;
    }

    public String mobile;

    public String new_pass;

    public String message_code;
}
