/*
 * Request body with a single key string; the constructor sets it and passes true to BaseRequest.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BaseRequest;

public class SearchRequest extends BaseRequest {
    public SearchRequest(String key) {
        super(true);
        this.key = key;
    }

    public String key;
}
