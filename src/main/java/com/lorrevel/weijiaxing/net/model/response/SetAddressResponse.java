/*
 * Extends BaseResponse with two int fields, cell_member_num and give_coupon.
 */
package com.lorrevel.weijiaxing.net.model.response;

import com.lorrevel.weijiaxing.net.base.BaseResponse;

public class SetAddressResponse extends BaseResponse {
    public int cell_member_num;
    public int give_coupon;
}
