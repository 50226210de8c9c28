/*
 * Paged response: the BasePageResponse fields plus a list of ArticleModel entries.
 */
package com.lorrevel.weijiaxing.net.model.response;

import com.lorrevel.weijiaxing.net.base.BasePageResponse;

import java.util.List;

public class ArticleListResponse extends BasePageResponse {
    public List<ArticleModel> list;
}
