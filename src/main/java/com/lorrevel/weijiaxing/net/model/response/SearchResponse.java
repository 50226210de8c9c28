/*
 * Extends BaseResponse with three separate result lists, of ArticleModel, FoodModel and MenuModel
 * entries, with no logic.
 */
package com.lorrevel.weijiaxing.net.model.response;

import com.lorrevel.weijiaxing.net.base.BaseResponse;

import java.util.List;

public class SearchResponse extends BaseResponse {
    public List<ArticleModel> article_list;
    public List<FoodModel> food_list;
    public List<MenuModel> menu_list;
}
