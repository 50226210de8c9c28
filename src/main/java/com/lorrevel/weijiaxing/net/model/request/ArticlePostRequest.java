/*
 * Describes a new article: a type, cover, title and a list of DetailModel entries, each with
 * cover, desc and paragraph.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BaseRequest;
import com.lorrevel.weijiaxing.net.model.response.DetailModel;

import java.util.List;

/**
 * No constructor is declared, so the implicit one runs BaseRequest's no-argument constructor and
 * every field starts null or 0.
 */
public class ArticlePostRequest extends BaseRequest{

    /**
     * type_id :
     * cover :
     * title :
     * detail_list : [{"cover":"","desc":"","paragraph":0},{"cover":"","desc":"","paragraph":0}]
     */

    public int type_id;
    public String cover;
    public String title;
    public List<DetailModel> detail_list;

}
