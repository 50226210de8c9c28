/*
 * Paged request for orders filtered by status, which is meant to hold one of the five int
 * constants declared here, with ORDER_ALL as 0.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BasePageRequest;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class OrderListRequest extends BasePageRequest {

    public int status;
    public static final int ORDER_ALL = 0;
    public static final int ORDER_WAIT_TO_PAYMENT = 1;
    public static final int ORDER_WAIT_GET_GOODS = 2;
    public static final int ORDER_FINISH = 3;
    public static final int ORDER_CANCEL = 4;



    /**
     * A source-retained annotation with no members, so it is dropped at compile time and nothing
     * checks status against the constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OrderState { }


    public OrderListRequest(int currentPage, int status) {
        super(currentPage);
        this.status = status;
    }
}
