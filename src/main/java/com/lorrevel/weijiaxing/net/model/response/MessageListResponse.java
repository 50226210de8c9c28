/*
 * Paged response: the BasePageResponse fields plus a list of MessageModel entries.
 */
package com.lorrevel.weijiaxing.net.model.response;

import com.lorrevel.weijiaxing.net.base.BasePageResponse;

import java.util.List;

public class MessageListResponse extends BasePageResponse {
    public List<MessageModel> list;
}
