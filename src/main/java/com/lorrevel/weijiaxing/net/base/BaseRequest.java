/*
 * Base for request bodies. Its header is built during construction and, by default, carries the
 * token read through PrefHelper.
 */
package com.lorrevel.weijiaxing.net.base;

import com.lorrevel.weijiaxing.WJApp;
import com.lorrevel.weijiaxing.util.PrefHelper;

public class BaseRequest {
    public BaseRequestHeader requestHeader;

    public BaseRequest() {
        this(true);
    }

    /**
     * With need false the no-argument header is used, so its token field stays null.
     */
    public BaseRequest(boolean need) {
        if (need){
            String token = PrefHelper.getToken(WJApp.mContext);
            requestHeader= new BaseRequestHeader(token);
        }else {
            requestHeader= new BaseRequestHeader();
        }

    }

}
