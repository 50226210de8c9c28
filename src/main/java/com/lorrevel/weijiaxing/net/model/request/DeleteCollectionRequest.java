/*
 * Mirrors AddCollectionRequest: the same type and aim_id fields name the collection entry to
 * remove.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BaseRequest;

public class DeleteCollectionRequest extends BaseRequest{

    /**
     * type : 1
     * aim_id :
     */

    public int type;
    public int aim_id;

    public DeleteCollectionRequest(int type, int aim_id) {
        super(true);
        this.type = type;
        this.aim_id = aim_id;
    }
}
