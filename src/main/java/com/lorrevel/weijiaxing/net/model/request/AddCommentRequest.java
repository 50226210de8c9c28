/*
 * Carries an article_id and comment content, both set only through the constructor, which passes
 * true to BaseRequest.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BaseRequest;

public class AddCommentRequest extends BaseRequest{

    /**
     * article_id :
     * content :
     */

    public int article_id;
    public String content;

    public AddCommentRequest(int article_id, String content) {
        super(true);
        this.article_id = article_id;
        this.content = content;
    }
}
