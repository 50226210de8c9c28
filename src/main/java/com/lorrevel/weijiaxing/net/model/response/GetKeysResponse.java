/*
 * Response carrying a plain list of strings in list.
 */
package com.lorrevel.weijiaxing.net.model.response;

import com.lorrevel.weijiaxing.net.base.BaseResponse;

import java.util.List;

public class GetKeysResponse extends BaseResponse {
    public List<String> list;
}
