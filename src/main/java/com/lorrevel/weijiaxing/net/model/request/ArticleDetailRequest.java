/*
 * Carries the id of the article whose detail is requested, set through the constructor, which
 * passes true to BaseRequest.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BaseRequest;

public class ArticleDetailRequest extends BaseRequest {

    /**
     * article_id : 3
     */

    public int article_id;


    public ArticleDetailRequest(int article_id) {
        super(true);
        this.article_id = article_id;
    }
}
