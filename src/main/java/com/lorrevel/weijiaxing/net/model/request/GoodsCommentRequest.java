/*
 * Paged request for the comments on one food item; the constructor's foodId becomes food_id and
 * the page goes to BasePageRequest.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BasePageRequest;

public class GoodsCommentRequest extends BasePageRequest{

    /**
     * food_id : 1
     */

    public int food_id;

    public GoodsCommentRequest(int currentPage, int foodId) {
        super(currentPage);
        this.food_id = foodId;
    }
}
