/*
 * Carries a single home_name string, set by the constructor, which passes true to BaseRequest.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BaseRequest;

public class EditFamilyRequest extends BaseRequest{

    /**
     * home_name : 1
     */

    public String home_name;

    public EditFamilyRequest(String home_name) {
        super(true);
        this.home_name = home_name;
    }
}
