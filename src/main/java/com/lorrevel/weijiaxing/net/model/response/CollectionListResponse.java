/*
 * Paged response: the BasePageResponse fields plus a list of CollectionModel entries.
 */
package com.lorrevel.weijiaxing.net.model.response;

import com.lorrevel.weijiaxing.net.base.BasePageResponse;

import java.util.List;

public class CollectionListResponse extends BasePageResponse {
    public List<CollectionModel> list;
}
