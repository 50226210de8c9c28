/*
 * Paging totals in a response. Each field stays 0 until it is set.
 */
package com.lorrevel.weijiaxing.net.base;

public class BaseResponsePage {

    public int currentPage;
    public  int pageSize;   //每页条数
    public  int totalCount;  //总数据数
    public  int totalPage;  //总页数

    public BaseResponsePage() {
    }
}
