/*
 * Paged request with a page size chosen by the caller, plus choose and order filters.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BasePageRequest;

public class OriginalHomeRequest extends BasePageRequest{

    /**
     * choose : 0
     * order : 0
     * page : 1
     * page_size : 0
     */

    public int choose;
    public int order;

    public OriginalHomeRequest(int pageSize, int currentPage, int choose, int order) {
        // Uses the two-argument BasePageRequest form, which takes pageSize first and then
        // currentPage, the reverse of this constructor's own parameter names.
        super(pageSize, currentPage);
        this.choose = choose;
        this.order = order;
    }
}
