/*
 * Response wrapping one InfoModel, which carries a status int and a status_remark string.
 */
package com.lorrevel.weijiaxing.net.model.response;

import com.lorrevel.weijiaxing.net.base.BaseResponse;

public class CheckStatusResponse extends BaseResponse {
    public InfoModel info;
}
