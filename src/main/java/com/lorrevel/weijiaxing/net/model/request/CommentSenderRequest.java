/*
 * Has the shape of CommentFoodsRequest without photos: order_id, content and star, all set in the
 * constructor, which passes true to BaseRequest.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BaseRequest;

public class CommentSenderRequest extends BaseRequest{

    /**
     * order_id : 1
     * content :
     * star : 5
     */

    public int order_id;
    public String content;
    /**
     * The sample value is 5, and no range check happens here.
     */
    public int star;


    public CommentSenderRequest(int order_id, String content, int star) {
        super(true);
        this.order_id = order_id;
        this.content = content;
        this.star = star;
    }
}
