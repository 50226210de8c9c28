/*
 * Extends BaseResponse with a single integer count field, unread_num, and no logic.
 */
package com.lorrevel.weijiaxing.net.model.response;

import com.lorrevel.weijiaxing.net.base.BaseResponse;

public class MessageUnreadResponse extends BaseResponse {
    public int unread_num;
}
