/*
 * Extends BaseResponse with two int fields and lists of ads, articles and types. Its three getters
 * return the public list fields directly, so callers share the same list objects.
 */
package com.lorrevel.weijiaxing.net.model.response;

import com.lorrevel.weijiaxing.net.base.BaseResponse;

import java.util.List;

public class OriginalHomeResponse extends BaseResponse {
    public int order;
    public int choose;
    public List<AdModel> ads;
    public List<ArticleModel> list;

    public List<TypeModel> types;

    public List<AdModel> getAds() {
        return ads;
    }

    public List<TypeModel> getTypes() {
        return types;
    }

    public List<ArticleModel> getlist() {
        return list;
    }

}
