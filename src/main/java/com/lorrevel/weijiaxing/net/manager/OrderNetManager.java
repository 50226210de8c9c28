/*
 * Covers cart, order, payment, logistics, delivery, package and review requests, each forwarded to
 * OrderService with the caller's callback. A method either goes through initService(), which
 * cancels the stored call first, or passes false and leaves it running; both kinds usually store
 * their own call afterwards. Whether a pending request survives therefore depends on which method
 * runs next, not on the screen that started it. The service proxy is created lazily, once, and
 * shared by all methods.
 */
package com.lorrevel.weijiaxing.net.manager;

import com.lorrevel.weijiaxing.net.base.BaseNetManager;
import com.lorrevel.weijiaxing.net.base.BaseRequest;
import com.lorrevel.weijiaxing.net.base.BaseResponse;
import com.lorrevel.weijiaxing.net.callback.CallBack;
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
import com.lorrevel.weijiaxing.net.service.OrderService;

import retrofit.Call;

/**
 * Enum singleton shared app-wide, with one call slot. Requests that go through initService()
 * cancel whatever this manager started last, even one from another screen; order confirms and
 * cancels and package receipts and returns are not kept there, so they are never cancelled.
 */
public enum OrderNetManager implements BaseNetManager {
    /**
     * The only instance; its fields live as long as the enum class is loaded.
     */
    Instance;

    /**
     * Each storing method overwrites it and cancelCall clears it, so only the most recent stored
     * request can be cancelled here.
     */
    Call call;

    /**
     * Null until the first request, then reused by every method.
     */
    OrderService orderService;

    //加入购物车
    public void addCart(AddCartRequest request, CallBack<BaseResponse> callback) {
        // Cancels the stored call first, for example a cartList still loading, before adding the
        // item.
        initService();
        Call<BaseResponse> OrderCall = orderService.addCart(request);
        OrderCall.enqueue(callback);
        call = OrderCall;
    }


    //购物车列表
    public void cartList(BaseRequest request, CallBack<CartListResponse> callback) {
        initService();
        Call<CartListResponse> OrderCall = orderService.cartList(request);
        OrderCall.enqueue(callback);
        call = OrderCall;
    }


    //删除购物车
    public void carDelete(CartDeleteRequest request, CallBack<BaseResponse> callback) {
        // Deleting cancels a pending addCart or cartList kept in the slot.
        initService();
        Call<BaseResponse> OrderCall = orderService.carDelete(request);
        OrderCall.enqueue(callback);
        call = OrderCall;
    }


    //订单预览
    public void orderPreview(OrderPreviewRequest request, CallBack<OrderPreviewRespone> callback) {
        // A new preview cancels the previous preview if its response has not arrived.
        initService();
        Call<OrderPreviewRespone> OrderCall = orderService.orderPreview(request);
        OrderCall.enqueue(callback);
        call = OrderCall;
    }


    //创建订单
    public void orderCreate(OrderCreateRequest request, CallBack<BaseResponse> callBack) {
        // If orderPreview is still in flight, it is cancelled here. The create call is then
        // stored, so the next cancelling method (such as orderPay) stops it if it has not
        // finished.
        initService();
        Call<BaseResponse> OrderCall = orderService.orderCreate(request);
        OrderCall.enqueue(callBack);
        call = OrderCall;
    }


    //定单列表
    public void orderList(OrderListRequest request, CallBack<OrderListResponse> callback) {
        // false lets the stored call, such as a pending orderPay, keep running while the list
        // loads; the list call then takes the slot.
        initService(false);
        Call<OrderListResponse> orderListCall = orderService.orderList(request);
        orderListCall.enqueue(callback);
        call = orderListCall;
    }


    //查看订单物流
    public void seeLogis(SeeLogisRequest request, CallBack<SeeLogisResponse> callback) {
        // Does not cancel the stored call, so a pending orderList still reports back when
        // logistics are opened.
        initService(false);
        Call<SeeLogisResponse> seeLogisCall = orderService.seeLogis(request);
        seeLogisCall.enqueue(callback);
        call = seeLogisCall;
    }


    //确认收货
    public void orderConfirm(SeeLogisRequest request, CallBack<BaseResponse> callBack) {
        // Not kept in call, so a later request cannot cancel it.
        initService();
        Call<BaseResponse> orderConfirmCall = orderService.orderConfirm(request);
        orderConfirmCall.enqueue(callBack);
    }


    //取消订单
    public void orderCancel(SeeLogisRequest request, CallBack<BaseResponse> callback) {
        // Not kept in call, so a later request cannot cancel it.
        initService();
        Call<BaseResponse> orderCancelCall = orderService.orderCancel(request);
        orderCancelCall.enqueue(callback);
    }


    //验证支付密码
    public void orderPay(PwdCheckRequest request, CallBack<BaseResponse> callback) {
        // Verifying the pay password cancels whatever is stored; for example, an orderCreate not
        // yet answered is dropped at this point.
        initService();
        Call<BaseResponse> orderPayCall = orderService.orderPay(request);
        orderPayCall.enqueue(callback);
        call = orderPayCall;
    }


    //订单获取支付凭据
    public void orderGetCharge(OrderGetChargeRequest request, CallBack<PayChargeResponse> callBack) {
        // Cancels the stored orderPay call if it is still pending, then stores this charge request
        // in its place.
        initService();
        Call<PayChargeResponse> orderGetChargeCall = orderService.orderGetCharge(request);
        orderGetChargeCall.enqueue(callBack);
        call = orderGetChargeCall;
    }


    //申请配送接口
    public void appliDelivery(AppliDeliveryRequest request, CallBack<BaseResponse> callback) {
        // Cancels the stored call before the delivery application is sent.
        initService();
        Call<BaseResponse> appliDeliveryCall = orderService.appliDelivery(request);
        appliDeliveryCall.enqueue(callback);
        call = appliDeliveryCall;
    }


    //订单状态
    public void checkStatus(BaseRequest request, CallBack<CheckStatusResponse> callback) {
        // A status check leaves the stored call running, so polling status does not stop a payment
        // step that was started earlier.
        initService(false);
        Call<CheckStatusResponse> checkStatusCall = orderService.checkStatus(request);
        checkStatusCall.enqueue(callback);
        call = checkStatusCall;
    }


    //物流列表
    public void LogisticsList(LogisticsListRequest request, CallBack<LogisticsListResponse> callback) {
        // false keeps, for example, a pending seeLogis alive; this list call then becomes the
        // stored one.
        initService(false);
        Call<LogisticsListResponse> LogisticsListCall = orderService.LogisticsList(request);
        LogisticsListCall.enqueue(callback);
        call = LogisticsListCall;
    }


    //自己提货
    public void pickGoods(PickGoodsRequest request, CallBack<BaseResponse> callback) {
        // Cancels the stored call, so a self pickup started right after deliveryEnd stops that
        // delivery call if it is still pending.
        initService();
        Call<BaseResponse> pickGoodsCall = orderService.pickGoods(request);
        pickGoodsCall.enqueue(callback);
        call = pickGoodsCall;
    }


    //送货员送货完成
    public void deliveryEnd(PickGoodsRequest request, CallBack<BaseResponse> callback) {
        // Shares PickGoodsRequest with pickGoods, and like pickGoods it cancels the stored call
        // first.
        initService();
        Call<BaseResponse> deliveryEndCall = orderService.deliveryEnd(request);
        deliveryEndCall.enqueue(callback);
        call = deliveryEndCall;
    }


    //获取配送员配送包裹数量信息
    public void dpackageInfo(DPackageInfoRequest request, CallBack<DPackageInfoResponse> callback) {
        // Passes false so that a pending delivery action such as deliveryEnd is not cancelled by
        // this count query.
        initService(false);
        Call<DPackageInfoResponse> dpackageInfoCall = orderService.dpackageInfo(request);
        dpackageInfoCall.enqueue(callback);
        call = dpackageInfoCall;
    }


    //获取包裹列表
    public void packageDetals(PackageDetalsRequest request, CallBack<PackageDetalsResponse> callback) {
        // Even though this only fetches a list, it cancels the stored call, for example a
        // dpackageInfo that is still loading.
        initService();
        Call<PackageDetalsResponse> packageDetalsCall = orderService.packageDetals(request);
        packageDetalsCall.enqueue(callback);
        call = packageDetalsCall;
    }


    //用户确认收到包裹
    public void packageReceived(PackageReceivedRequest request, CallBack<BaseResponse> callback) {
        // Not kept in call, so a later request cannot cancel it.
        initService();
        Call<BaseResponse> packageReceivedCall = orderService.packageReceived(request);
        packageReceivedCall.enqueue(callback);
    }


    //查看是否有新包裹
    public void packageExist(BaseRequest request, CallBack<PackageExistResponse> callback) {
        // This is only a query, yet it still cancels the previous call; a pending confirm or
        // return is not kept there, so it is not dropped.
        initService();
        Call<PackageExistResponse> packageExistCall = orderService.packageExist(request);
        packageExistCall.enqueue(callback);
        call = packageExistCall;
    }


    //用户退货
    public void packageReturn(PackageReturnRequest request, CallBack<BaseResponse> callback) {
        // Not kept in call, so a later request cannot cancel it.
        initService();
        Call<BaseResponse> packageReturnCall = orderService.packageReturn(request);
        packageReturnCall.enqueue(callback);
    }


    //送货员评论
    public void pickupmanComment(DeliveryManRequest request, CallBack<BaseResponse> callback) {
        // Leaves the stored call running and then takes the slot, so a later cancelling method
        // stops this comment if it is unfinished.
        initService(false);
        Call<BaseResponse> pickupmanCommentCall = orderService.pickupmanComment(request);
        pickupmanCommentCall.enqueue(callback);
        call = pickupmanCommentCall;
    }


    //配送员中心顶部接口
    public void usersInfo(PackageInfoRequest request, CallBack<PackageInfoResponse> callback) {
        // Uses false like the other delivery-centre queries, so it does not drop a pending
        // dpackageInfo.
        initService(false);
        Call<PackageInfoResponse> usersInfoCall = orderService.usersInfo(request);
        usersInfoCall.enqueue(callback);
        call = usersInfoCall;
    }


    //获取用户不同订单类型数量
    public void index(BaseRequest request, CallBack<TypeNumResponse> callback) {
        // The per-type order counts load without cancelling the stored call.
        initService(false);
        Call<TypeNumResponse> indexCall = orderService.index(request);
        indexCall.enqueue(callback);
        call = indexCall;
    }

    //订单评论送货员
    public void orderCommentSender(CommentSenderRequest request, CallBack<BaseResponse> callBack) {
        // Passes false, unlike orderComment. If orderComment runs while this call is still stored
        // and pending, it cancels this sender comment.
        initService(false);
        Call<BaseResponse> orderCommentSenderCall = orderService.orderCommentSender(request);
        orderCommentSenderCall.enqueue(callBack);
        call = orderCommentSenderCall;
    }

    //订单评论食品
    public void orderComment(CommentFoodsRequest request, CallBack<BaseResponse> callBack) {
        // Cancels the stored call first; per the note above, that can be an unfinished
        // orderCommentSender.
        initService();
        Call<BaseResponse> orderCommentCall = orderService.orderComment(request);
        orderCommentCall.enqueue(callBack);
        call = orderCommentCall;
    }

    private void initService() {
        initService(true);
    }

    /**
     * The proxy is created before the cancel, so callers can use it on the next line. true drops
     * the stored call; false leaves it untouched.
     */
    private void initService(boolean cancelCallBefore) {
        if (orderService == null) {
            orderService = NetClient.getInstance()
                    .createService(OrderService.class);
        }
        if (cancelCallBefore) {
            cancelCall();
        }
    }


    @Override
    public void cancelCall() {
        // Cancels the one stored call and forgets it. Calls that were never stored, such as
        // orderConfirm, are out of reach here.
        if (call != null) {
            call.cancel();
            call = null;
        }
    }
}
