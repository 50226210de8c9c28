/*
 * Adds nothing to BaseResponse, so only the base response fields are read from it.
 */
package com.lorrevel.weijiaxing.net.model.response;

import com.lorrevel.weijiaxing.net.base.BaseResponse;

public class CarAddResponst extends BaseResponse {
}
