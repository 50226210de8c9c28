/*
 * Holds one message entry as public fields, with no behaviour or validation.
 */
package com.lorrevel.weijiaxing.net.model.response;

public class MessageModel {
    public int id;

    public int type;

    public String title;

    public String detail;

    public String url;

    public int status;

    public int create_time;
}
