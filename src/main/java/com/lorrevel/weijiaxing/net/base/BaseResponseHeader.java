/*
 * Status block of a response. CallBack treats returnCode 0 as success and hands other codes, with
 * message, to ResultHelper.
 */
package com.lorrevel.weijiaxing.net.base;

public class BaseResponseHeader {

    public int returnCode; //服务端返回的状态码
    public String message; //服务端返回的消息
    public long timestamp; //请求的时间戳

    public BaseResponseHeader() {
    }
}
