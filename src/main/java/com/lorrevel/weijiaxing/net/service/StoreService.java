/*
 * Retrofit POST declarations for store, cart and search calls. Paths mix two forms: the cart and
 * search ones start with a slash and resolve from the host root, while the wapi/store ones resolve
 * under the base URL's path. Both reach the same server prefix only if the base URL has no path.
 * Each method sends one request body and returns an unexecuted Call.
 */
package com.lorrevel.weijiaxing.net.service;

import com.lorrevel.weijiaxing.net.base.BaseRequest;
import com.lorrevel.weijiaxing.net.base.BaseResponse;
import com.lorrevel.weijiaxing.net.model.request.CarAddRequest;
import com.lorrevel.weijiaxing.net.model.request.DeleteCarRequest;
import com.lorrevel.weijiaxing.net.model.request.EditCarRequest;
import com.lorrevel.weijiaxing.net.model.request.GoodsCommentRequest;
import com.lorrevel.weijiaxing.net.model.request.GoodsDetailRequest;
import com.lorrevel.weijiaxing.net.model.request.GoodsListRequest;
import com.lorrevel.weijiaxing.net.model.request.MenuDetailRequest;
import com.lorrevel.weijiaxing.net.model.request.MenuListRequest;
import com.lorrevel.weijiaxing.net.model.request.SearchRequest;
import com.lorrevel.weijiaxing.net.model.response.CarAddResponst;
import com.lorrevel.weijiaxing.net.model.response.CarListResponse;
import com.lorrevel.weijiaxing.net.model.response.GetCarNumResponse;
import com.lorrevel.weijiaxing.net.model.response.GetKeysResponse;
import com.lorrevel.weijiaxing.net.model.response.GoodsCommentResponse;
import com.lorrevel.weijiaxing.net.model.response.GoodsDetailResponse;
import com.lorrevel.weijiaxing.net.model.response.GoodsListResponse;
import com.lorrevel.weijiaxing.net.model.response.MenuDetailResponse;
import com.lorrevel.weijiaxing.net.model.response.MenuListResponse;
import com.lorrevel.weijiaxing.net.model.response.SearchResponse;
import com.lorrevel.weijiaxing.net.model.response.StoreResponse;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * 店铺相关接口
 */
public interface StoreService {

    /**
     * Same carAdd path as OrderService.addCart, but typed with CarAddRequest and CarAddResponst,
     * so the two bind one endpoint to different bodies and result types.
     */
    @POST("/wapi/order/carAdd")
    Call<CarAddResponst> addToCar(@Body CarAddRequest req);//添加到购物车

    @POST("/wapi/order/carDelete")
    Call<BaseResponse> cardelete(@Body DeleteCarRequest req);//删除购物车

    /**
     * carEdit is declared only here; OrderService has cart add, delete and list but no edit.
     */
    @POST("/wapi/order/carEdit")
    Call<BaseResponse> caredit(@Body EditCarRequest req);//修改购物车数量

    @POST("/wapi/order/carList")
    Call<CarListResponse> carlist(@Body BaseRequest req);//获取购物车列表

    /**
     * getCarNum, getKeys, carlist and home send a bare BaseRequest with no extra fields.
     */
    @POST("/wapi/order/getCarNum")
    Call<GetCarNumResponse> getCarNum(@Body BaseRequest req);//购物车中商品数量

    @POST("/wapi/search/getkeys")
    Call<GetKeysResponse> getKeys(@Body BaseRequest req);//获取关键字

    /**
     * goodsComment, goodsDetail and goodsList map to food paths, so method names and paths use
     * different words.
     */
    @POST("wapi/store/foodComment")
    Call<GoodsCommentResponse> goodsComment(@Body GoodsCommentRequest req);//商品评论

    @POST("wapi/store/foodDetail")
    Call<GoodsDetailResponse> goodsDetail(@Body GoodsDetailRequest req);//商品详情

    @POST("wapi/store/foodList")
    Call<GoodsListResponse> goodsList(@Body GoodsListRequest req);//商品列表

    @POST("wapi/store/index")
    Call<StoreResponse> home(@Body BaseRequest req);//店铺首页

    @POST("wapi/store/menuDetail")
    Call<MenuDetailResponse> menuDetail(@Body MenuDetailRequest req);//分类下的详细

    @POST("wapi/store/menuList")
    Call<MenuListResponse> menuList(@Body MenuListRequest req);//分类列表

    /**
     * search and getKeys use the wapi/search prefix, yet they are declared in this store
     * interface.
     */
    @POST("/wapi/search/search")
    Call<SearchResponse> search(@Body SearchRequest req);//搜索
}
