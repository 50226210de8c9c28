/*
 * Response with one FoodModel, its is_collect and comment ints, and a list of MenuModel entries in
 * menus.
 */
package com.lorrevel.weijiaxing.net.model.response;

import com.lorrevel.weijiaxing.net.base.BaseResponse;

import java.util.List;

public class GoodsDetailResponse extends BaseResponse {
    public FoodModel food;

    public int is_collect;

    public int comment;

    public List<MenuModel> menus;

}
