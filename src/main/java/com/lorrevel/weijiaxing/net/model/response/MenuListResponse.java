/*
 * Response holding a list of MenuModel entries.
 */
package com.lorrevel.weijiaxing.net.model.response;

import com.lorrevel.weijiaxing.net.base.BaseResponse;

import java.util.List;

public class MenuListResponse extends BaseResponse {
    public List<MenuModel> list;
}
