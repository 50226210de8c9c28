/*
 * Adds no fields or constructor, so it carries only what BaseRequest itself provides.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BaseRequest;

public class StoreRequest extends BaseRequest {
}
