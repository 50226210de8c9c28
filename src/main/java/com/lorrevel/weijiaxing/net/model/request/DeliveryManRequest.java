/*
 * Same content and star pair as CommentSenderRequest, keyed by repack_id instead of order_id, with
 * true passed to BaseRequest.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BaseRequest;

public class DeliveryManRequest extends BaseRequest{

    /**
     * repack_id : 1
     * content : 1
     * star : 1
     */

    public int repack_id;
    public String content;
    public int star;

    public DeliveryManRequest(int repack_id, String content, int star) {
        super(true);
        this.repack_id = repack_id;
        this.content = content;
        this.star = star;
    }
}
