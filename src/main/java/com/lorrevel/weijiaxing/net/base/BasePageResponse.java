/*
 * Response that carries paging totals next to the standard response header.
 */
package com.lorrevel.weijiaxing.net.base;

public class BasePageResponse extends BaseResponse {

    public BaseResponsePage responsePage;
}
