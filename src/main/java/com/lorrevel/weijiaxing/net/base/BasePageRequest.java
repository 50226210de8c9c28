package com.lorrevel.weijiaxing.net.base;

public class BasePageRequest extends BaseRequest{
    public BaseRequestPage requestPage;

    /**
     * Uses the default page size of 10 items per page.
     */
    public BasePageRequest(int currentPage){
        this(10,currentPage);
    }

    public BasePageRequest(int pageSize, int currentPage) {
        super();
        requestPage=new BaseRequestPage(pageSize ,currentPage);
    }
}
