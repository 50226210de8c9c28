/*
 * Response holding a list of FriendModel entries.
 */
package com.lorrevel.weijiaxing.net.model.response;

import com.lorrevel.weijiaxing.net.base.BaseResponse;

import java.util.List;

public class FriendListResponse extends BaseResponse {
    public List<FriendModel> list;
}
