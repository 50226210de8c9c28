/*
 * Carries one pay_pass string, set by the constructor, which passes true to BaseRequest.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BaseRequest;

public class EditPayPassRequest extends BaseRequest{

    /**
     * pay_pass : 1
     */

    public String pay_pass;


    public EditPayPassRequest(String pay_pass) {
        super(true);
        this.pay_pass = pay_pass;
    }
}
