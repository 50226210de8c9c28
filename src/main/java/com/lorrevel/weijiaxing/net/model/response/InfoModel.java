/*
 * Data holder with a status int and a status_remark string; CheckStatusResponse wraps it.
 */
package com.lorrevel.weijiaxing.net.model.response;

public class InfoModel {
    public int status;

    public String status_remark;
}
