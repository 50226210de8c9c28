/*
 * Data holder pairing a send_status int with a text string.
 */
package com.lorrevel.weijiaxing.net.model.response;

public class LogisModel {
    public int send_status;

    public String text;
}
