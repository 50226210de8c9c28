/*
 * Carries a price, an int type and the pay_pass string, all set in the constructor, which passes
 * true to BaseRequest.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BaseRequest;

public class MoneyDepositRequest extends BaseRequest{

    /**
     * price :
     * type : 1
     * pay_pass :
     */

    public double price;
    public int type;
    public String pay_pass;

    public MoneyDepositRequest(double price, int type, String pay_pass) {
        super(true);
        this.price = price;
        this.type = type;
        this.pay_pass = pay_pass;
    }
}
