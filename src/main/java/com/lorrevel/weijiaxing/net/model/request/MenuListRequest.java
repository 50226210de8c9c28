/*
 * Holds a key string, which the constructor leaves null until the caller sets it.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BaseRequest;

public class MenuListRequest extends BaseRequest{

    /**
     * key :
     */

    public String key;


    public MenuListRequest() {
        super(true);
    }
}
