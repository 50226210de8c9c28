/*
 * Response carrying a single num int, 0 until assigned.
 */
package com.lorrevel.weijiaxing.net.model.response;

import com.lorrevel.weijiaxing.net.base.BaseResponse;

public class GetCarNumResponse extends BaseResponse {
    public int num;
}
