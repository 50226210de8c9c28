/*
 * Request body pairing a point amount held as a double with a pay_pass string; the sole
 * constructor sets both and passes true to BaseRequest.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BaseRequest;

public class PointDepositRequest extends BaseRequest {
    public PointDepositRequest(double point, String pay_pass) {
        super(true);
        this.point = point;
        this.pay_pass = pay_pass;
    }

    public double point;

    public String pay_pass;
}
