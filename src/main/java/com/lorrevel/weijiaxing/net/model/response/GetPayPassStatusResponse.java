/*
 * Response carrying a single status int, 0 until assigned.
 */
package com.lorrevel.weijiaxing.net.model.response;

import com.lorrevel.weijiaxing.net.base.BaseResponse;

public class GetPayPassStatusResponse extends BaseResponse {
    public int status;
}
