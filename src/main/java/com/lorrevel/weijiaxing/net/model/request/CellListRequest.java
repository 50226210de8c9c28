/*
 * Carries the street_id to look up, set through the constructor, which passes true to BaseRequest.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BaseRequest;

public class CellListRequest extends BaseRequest{

    /**
     * street_id : 4
     */

    public int street_id;


    public CellListRequest(int street_id) {
        super(true);
        this.street_id = street_id;
    }
}
