/*
 * Paged request filtered by send_status, kept as a String even though the sample is 1; the page
 * goes to BasePageRequest.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BasePageRequest;

public class LogisticsListRequest extends BasePageRequest{

    /**
     * send_status : 1
     */

    public String send_status;


    public LogisticsListRequest(int currentPage, String send_status) {
        super(currentPage);
        this.send_status = send_status;
    }
}
