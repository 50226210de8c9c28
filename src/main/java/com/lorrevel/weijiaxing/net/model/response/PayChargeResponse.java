/*
 * Extends BaseResponse with charge typed as Object, so callers must cast or convert it.
 */
package com.lorrevel.weijiaxing.net.model.response;

import com.lorrevel.weijiaxing.net.base.BaseResponse;

public class PayChargeResponse extends BaseResponse{

    public Object charge;
}
