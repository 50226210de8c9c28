/*
 * Paging values for a request, stored exactly as given with no range checks.
 */
package com.lorrevel.weijiaxing.net.base;

public class BaseRequestPage {

    int pageSize;
    int currentPage;

    public BaseRequestPage(int pageSize, int currentPage) {
        this.pageSize = pageSize;
        this.currentPage = currentPage;
    }
}
