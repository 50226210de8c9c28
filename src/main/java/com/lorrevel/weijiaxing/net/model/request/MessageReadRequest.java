/*
 * Carries an Integer array of ids stored as passed; because the Integer elements are boxed, an
 * element can be null, unlike in int[].
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BaseRequest;

public class MessageReadRequest extends BaseRequest{

    /**
     * ids : []
     */

    public Integer[] ids;


    public MessageReadRequest(Integer[] ids) {
        super(true);
        this.ids = ids;

    }
}
