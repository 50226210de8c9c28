/*
 * Request body with parent and type ints; unlike most requests here, its constructor relies on
 * BaseRequest's implicit no-argument constructor.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BaseRequest;

public class RegionRequest extends BaseRequest {
    public RegionRequest(int parent, int type) {
        this.parent = parent;
        this.type = type;
    }

    public int parent;

    public int type;
}
