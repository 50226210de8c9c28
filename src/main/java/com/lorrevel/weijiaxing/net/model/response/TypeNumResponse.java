/*
 * Extends BaseResponse with six int fields; nothing derives or checks them, so each is whatever
 * was set.
 */
package com.lorrevel.weijiaxing.net.model.response;

import com.lorrevel.weijiaxing.net.base.BaseResponse;

public class TypeNumResponse extends BaseResponse {
    public int order_pay;
    public int order_delivery;
    public int order_receive;
    public int order_receipt;
    public int package_back;
    public int dis_type;
}
