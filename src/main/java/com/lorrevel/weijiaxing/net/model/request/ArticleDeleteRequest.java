/*
 * Carries the id of one article to delete; the constructor sets it and passes true to BaseRequest.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BaseRequest;

public class ArticleDeleteRequest extends BaseRequest{

    /**
     * article_id : 2
     */

    public int article_id;

    public ArticleDeleteRequest(int article_id) {
        super(true);
        this.article_id = article_id;
    }
}
