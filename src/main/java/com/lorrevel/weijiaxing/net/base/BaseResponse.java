/*
 * Base for response bodies. CallBack reads responseHeader.returnCode from each one it receives.
 */
package com.lorrevel.weijiaxing.net.base;

public class BaseResponse {
    public BaseResponseHeader responseHeader;  //响应头部
}
