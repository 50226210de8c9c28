/*
 * Carries a single int type value, set by the constructor, which passes true to BaseRequest.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BaseRequest;

public class AppliDeliveryRequest extends BaseRequest{

    /**
     * type : 1
     */

    public int type;

    public AppliDeliveryRequest(int type) {
        super(true);
        this.type = type;
    }
}
