/*
 * Extends BaseResponse with one int field, is_praise, and no logic.
 */
package com.lorrevel.weijiaxing.net.model.response;

import com.lorrevel.weijiaxing.net.base.BaseResponse;

public class PraiseResponse extends BaseResponse {
    public int is_praise;
}
