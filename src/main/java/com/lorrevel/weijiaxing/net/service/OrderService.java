/*
 * Retrofit POST declarations grouped as cart, order and logistics calls; the first two groups use
 * wapi/order paths and the logistics group uses wapi/service paths. Every method sends one request
 * object as the body and returns an unexecuted Call, which the caller runs once with execute or
 * enqueue. Several request types are shared between endpoints, so changing a field in
 * SeeLogisRequest, PickGoodsRequest or BaseRequest changes what more than one endpoint receives.
 * The paths have no leading slash and resolve under the base URL's path.
 */
package com.lorrevel.weijiaxing.net.service;

import com.lorrevel.weijiaxing.net.base.BaseRequest;
import com.lorrevel.weijiaxing.net.base.BaseResponse;
import com.lorrevel.weijiaxing.net.model.request.AddCartRequest;
import com.lorrevel.weijiaxing.net.model.request.AppliDeliveryRequest;
import com.lorrevel.weijiaxing.net.model.request.CartDeleteRequest;
import com.lorrevel.weijiaxing.net.model.request.CommentFoodsRequest;
import com.lorrevel.weijiaxing.net.model.request.CommentSenderRequest;
import com.lorrevel.weijiaxing.net.model.request.DPackageInfoRequest;
import com.lorrevel.weijiaxing.net.model.request.DeliveryManRequest;
import com.lorrevel.weijiaxing.net.model.request.LogisticsListRequest;
import com.lorrevel.weijiaxing.net.model.request.OrderCreateRequest;
import com.lorrevel.weijiaxing.net.model.request.OrderGetChargeRequest;
import com.lorrevel.weijiaxing.net.model.request.OrderListRequest;
import com.lorrevel.weijiaxing.net.model.request.OrderPreviewRequest;
import com.lorrevel.weijiaxing.net.model.request.PackageDetalsRequest;
import com.lorrevel.weijiaxing.net.model.request.PackageInfoRequest;
import com.lorrevel.weijiaxing.net.model.request.PackageReceivedRequest;
import com.lorrevel.weijiaxing.net.model.request.PackageReturnRequest;
import com.lorrevel.weijiaxing.net.model.request.PickGoodsRequest;
import com.lorrevel.weijiaxing.net.model.request.PwdCheckRequest;
import com.lorrevel.weijiaxing.net.model.request.SeeLogisRequest;
import com.lorrevel.weijiaxing.net.model.response.CartListResponse;
import com.lorrevel.weijiaxing.net.model.response.CheckStatusResponse;
import com.lorrevel.weijiaxing.net.model.response.DPackageInfoResponse;
import com.lorrevel.weijiaxing.net.model.response.LogisticsListResponse;
import com.lorrevel.weijiaxing.net.model.response.OrderListResponse;
import com.lorrevel.weijiaxing.net.model.response.OrderPreviewRespone;
import com.lorrevel.weijiaxing.net.model.response.PackageDetalsResponse;
import com.lorrevel.weijiaxing.net.model.response.PackageExistResponse;
import com.lorrevel.weijiaxing.net.model.response.PackageInfoResponse;
import com.lorrevel.weijiaxing.net.model.response.PayChargeResponse;
import com.lorrevel.weijiaxing.net.model.response.SeeLogisResponse;
import com.lorrevel.weijiaxing.net.model.response.TypeNumResponse;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * 订单相关接口
 */
public interface OrderService {

    //购物车
    @POST("wapi/order/carAdd")
    Call<BaseResponse> addCart(@Body AddCartRequest req);

    /**
     * StoreService declares these cart paths too, with leading slashes and different request and
     * response types; the two copies reach the same URL only when the base URL has no path.
     */
    @POST("wapi/order/carDelete")
    Call<BaseResponse> carDelete(@Body CartDeleteRequest req);

    @POST("wapi/order/carList")
    Call<CartListResponse> cartList(@Body BaseRequest req);

    //订单
    @POST("wapi/order/ordercancel")
    Call<BaseResponse> orderCancel(@Body SeeLogisRequest req);

    /**
     * orderComment and orderCommentSender are separate endpoints with separate bodies,
     * CommentFoodsRequest and CommentSenderRequest.
     */
    @POST("wapi/order/orderComment")
    Call<BaseResponse> orderComment(@Body CommentFoodsRequest req);

    @POST("wapi/order/orderCommentSender")
    Call<BaseResponse> orderCommentSender(@Body CommentSenderRequest req);

    /**
     * orderConfirm shares SeeLogisRequest with orderCancel and seeLogis, so all three take the
     * same body shape.
     */
    @POST("wapi/order/orderConfirm")
    Call<BaseResponse> orderConfirm(@Body SeeLogisRequest req);

    @POST("wapi/order/orderCreate")
    Call<BaseResponse> orderCreate(@Body OrderCreateRequest req);

    /**
     * orderGetCharge and orderPay are separate endpoints: this one returns PayChargeResponse,
     * while orderPay sends a PwdCheckRequest and gets only a BaseResponse.
     */
    @POST("wapi/order/orderGetCharge")
    Call<PayChargeResponse> orderGetCharge(@Body OrderGetChargeRequest req);

    @POST("wapi/order/orderList")
    Call<OrderListResponse> orderList(@Body OrderListRequest req);

    @POST("wapi/order/orderPay")
    Call<BaseResponse> orderPay(@Body PwdCheckRequest req);

    /**
     * The preview returns OrderPreviewRespone, while orderCreate gets back only BaseResponse.
     */
    @POST("wapi/order/orderPreview")
    Call<OrderPreviewRespone> orderPreview(@Body OrderPreviewRequest req);

    //物流

    @POST("wapi/service/LogisticsList")
    Call<LogisticsListResponse> LogisticsList(@Body LogisticsListRequest req);

    @POST("wapi/service/appliDelivery")
    Call<BaseResponse> appliDelivery(@Body AppliDeliveryRequest req);

    /**
     * checkStatus, index and packageExist send a bare BaseRequest, so they take no input beyond
     * the base fields.
     */
    @POST("wapi/service/checkStatus")
    Call<CheckStatusResponse> checkStatus(@Body BaseRequest req);

    /**
     * deliveryEnd and pickGoods both post PickGoodsRequest, but to different paths.
     */
    @POST("wapi/service/deliveryEnd")
    Call<BaseResponse> deliveryEnd(@Body PickGoodsRequest req);

    @POST("wapi/service/dpackageInfo")
    Call<DPackageInfoResponse> dpackageInfo(@Body DPackageInfoRequest req);

    @POST("wapi/service/index")
    Call<TypeNumResponse> index(@Body BaseRequest req);

    @POST("wapi/service/packageDetals")
    Call<PackageDetalsResponse> packageDetals(@Body PackageDetalsRequest req);

    @POST("wapi/service/packageExist")
    Call<PackageExistResponse> packageExist(@Body BaseRequest req);

    /**
     * packageReceived and packageReturn return only BaseResponse, with no typed payload.
     */
    @POST("wapi/service/packageReceived")
    Call<BaseResponse> packageReceived(@Body PackageReceivedRequest req);

    @POST("wapi/service/packageReturn")
    Call<BaseResponse> packageReturn(@Body PackageReturnRequest req);

    @POST("wapi/service/pickGoods")
    Call<BaseResponse> pickGoods(@Body PickGoodsRequest req);

    @POST("wapi/service/pickupmanComment")
    Call<BaseResponse> pickupmanComment(@Body DeliveryManRequest req);

    /**
     * seeLogis is the only SeeLogisRequest user here that returns typed data, a SeeLogisResponse.
     */
    @POST("wapi/service/seeLogis")
    Call<SeeLogisResponse> seeLogis(@Body SeeLogisRequest req);

    /**
     * The usersInfo path takes PackageInfoRequest and returns PackageInfoResponse, so the type
     * names don't follow the path.
     */
    @POST("wapi/service/usersInfo")
    Call<PackageInfoResponse> usersInfo(@Body PackageInfoRequest req);
}
