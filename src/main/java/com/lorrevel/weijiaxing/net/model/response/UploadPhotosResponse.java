/*
 * Extends BaseResponse with a photos string array and no other fields.
 */
package com.lorrevel.weijiaxing.net.model.response;

import com.lorrevel.weijiaxing.net.base.BaseResponse;

public class UploadPhotosResponse extends BaseResponse {
    public String[] photos;
}
