/*
 * Paged request for an article list filtered by type_id and a choose value; the page goes to
 * BasePageRequest and the rest to fields.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BasePageRequest;

public class ArticleListRequest extends BasePageRequest{

    /**
     * type_id : 1
     * choose : 0
     */

    public int type_id;
    public int choose;

    public ArticleListRequest(int currentPage, int type_id, int choose) {
        super(currentPage);
        this.type_id = type_id;
        this.choose = choose;
    }
}
