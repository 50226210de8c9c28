/*
 * Response holding a list of BankModel entries, each a bank_id and name.
 */
package com.lorrevel.weijiaxing.net.model.response;

import com.lorrevel.weijiaxing.net.base.BaseResponse;

import java.util.List;

public class BankListResponse extends BaseResponse {
    public List<BankModel> list;
}
