/*
 * Carries an order_id with comment content, a star rating and an array of photo strings; the
 * constructor sets all four and passes true to BaseRequest.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BaseRequest;

public class CommentFoodsRequest extends BaseRequest{

    /**
     * order_id : 1
     * content : dkljfkshfjkhf
     * star : 5
     * photos : []
     */

    public int order_id;
    public String content;
    public int star;
    /**
     * The array reference is stored as passed, so a null argument leaves photos null.
     */
    public String[] photos;

    public CommentFoodsRequest(int order_id, String content, int star, String[] photos) {
        super(true);
        this.order_id = order_id;
        this.content = content;
        this.star = star;
        this.photos = photos;
    }
}
