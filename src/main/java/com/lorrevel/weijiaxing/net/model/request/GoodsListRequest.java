/*
 * Filters for a goods list (type, discount, price range, key, choose, order and recommend), all
 * assigned by the caller after construction.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BaseRequest;

public class GoodsListRequest extends BaseRequest{

    /**
     * type_id : 1
     * discount : 1
     * min_price : 1
     * max_price : 20
     * key : T
     * choose : 0
     * order : 0
     */

    public int type_id;
    public int discount;
    public double min_price;
    public double max_price;
    public String key;
    public int choose;
    public double order;
    /**
     * This field is not listed in the field comment and stays 0 unless set.
     */
    public int recommend;

    public GoodsListRequest() {
        super(true);
    }
}
