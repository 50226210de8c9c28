/*
 * Request body that adds page size and page number to the token-bearing header built by
 * BaseRequest. The one-argument constructor takes the size from Preference.pageSize.
 */
package com.lorrevel.weijiaxing.net.base;

import com.lorrevel.weijiaxing.net.constant.Preference;

public class BasePageRequest extends BaseRequest{
    public BaseRequestPage requestPage;

    public BasePageRequest(int currentPage){
        this(Preference.pageSize,currentPage);
    }

    public BasePageRequest(int pageSize, int currentPage) {
        super();
        requestPage=new BaseRequestPage(pageSize ,currentPage);
    }
}
