/*
 * Reply to getAppVersion: the version code and name, a note and a download URL.
 */
package com.lorrevel.weijiaxing.net.model.response;

import com.lorrevel.weijiaxing.net.base.BaseResponse;

public class GetAppVersionResponse extends BaseResponse {
    public int version_code;

    public String version_name;

    public String note;

    public String download_url;
}
