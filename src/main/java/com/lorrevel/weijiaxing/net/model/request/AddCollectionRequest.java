/*
 * Request holding a collection type and the aim_id it applies to, both set by the constructor,
 * which passes true to BaseRequest.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BaseRequest;

public class AddCollectionRequest extends BaseRequest{

    /**
     * type : 1
     * aim_id :
     * token :
     * device :
     * device_id :
     */

    public int type;
    /**
     * The token, device and device_id keys in the field comment have no fields in this class.
     */
    public int aim_id;


    public AddCollectionRequest(int type, int aim_id) {
        super(true);
        this.type = type;
        this.aim_id = aim_id;
    }
}
