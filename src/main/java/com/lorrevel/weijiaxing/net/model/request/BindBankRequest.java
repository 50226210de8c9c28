/*
 * Carries a bank_id and the bank_cus, bank_no and bank_branch strings; the constructor sets all
 * four and passes true to BaseRequest.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BaseRequest;

public class BindBankRequest extends BaseRequest{

    /**
     * bank_id : 1
     * bank_cus : 1
     * bank_no : 1
     * bank_branch : 1
     */

    public int bank_id;
    public String bank_cus;
    public String bank_no;
    public String bank_branch;

    /**
     * The three String arguments are taken by position, so swapping two of them still compiles.
     */
    public BindBankRequest(int bank_id, String bank_cus, String bank_no, String bank_branch) {
        super(true);
        this.bank_id = bank_id;
        this.bank_cus = bank_cus;
        this.bank_no = bank_no;
        this.bank_branch = bank_branch;
    }
}
