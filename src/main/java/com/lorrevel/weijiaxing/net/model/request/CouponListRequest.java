/*
 * Paged request for coupons filtered by status, which is meant to hold one of the three int
 * constants declared here.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BasePageRequest;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CouponListRequest extends BasePageRequest{

    public int status;

    public static final int COUPON_UNUSE = 0;
    public static final int COUPON_USE = 1;
    public static final int COUPON_EXPIRED = 2;

    /**
     * A source-retained annotation with no members, so it is dropped at compile time and nothing
     * here checks status against the constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CouponState { }

    public CouponListRequest(int currentPage, int status) {
        super(currentPage);
        this.status = status;
    }
}
