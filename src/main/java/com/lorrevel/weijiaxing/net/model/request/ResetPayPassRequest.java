/*
 * Request body carrying only a message_code string; the constructor sets it and passes true to
 * BaseRequest.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BaseRequest;

public class ResetPayPassRequest extends BaseRequest {
    public ResetPayPassRequest(String message_code) {
        super(true);
        this.message_code = message_code;
    }

    public String message_code;
}
