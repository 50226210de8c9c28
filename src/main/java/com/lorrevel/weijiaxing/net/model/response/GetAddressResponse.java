/*
 * Response carrying a single address string, null until assigned.
 */
package com.lorrevel.weijiaxing.net.model.response;

import com.lorrevel.weijiaxing.net.base.BaseResponse;

public class GetAddressResponse extends BaseResponse {
    public String address;
}
