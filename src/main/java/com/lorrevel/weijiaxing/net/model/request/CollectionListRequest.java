/*
 * Paged request filtered by a collection type; the page number goes to BasePageRequest and type is
 * stored here.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BasePageRequest;

public class CollectionListRequest extends BasePageRequest{
    public int type;


    public CollectionListRequest(int currentPage, int type) {
        super(currentPage);
        this.type = type;
    }
}
