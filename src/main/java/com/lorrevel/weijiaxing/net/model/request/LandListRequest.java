/*
 * Carries one cell_id, set by the constructor, which passes true to BaseRequest.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BaseRequest;

public class LandListRequest extends BaseRequest{

    /**
     * cell_id : 1
     */

    public int cell_id;


    public LandListRequest(int cell_id) {
        super(true);
        this.cell_id = cell_id;
    }
}
