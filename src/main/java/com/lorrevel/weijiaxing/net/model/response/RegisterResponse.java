/*
 * Extends BaseResponse with one int field, type, and nothing else.
 */
package com.lorrevel.weijiaxing.net.model.response;

import com.lorrevel.weijiaxing.net.base.BaseResponse;

public class RegisterResponse extends BaseResponse {
    public int type;
}
