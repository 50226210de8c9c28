/*
 * Paged request naming the article whose comments are wanted; the constructor hands the page
 * number to BasePageRequest.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BasePageRequest;

public class ArticleCommentRequest extends BasePageRequest{

    /**
     * article_id : 3
     */

    public int article_id;

    public ArticleCommentRequest(int currentPage, int article_id) {
        super(currentPage);
        this.article_id = article_id;
    }
}
