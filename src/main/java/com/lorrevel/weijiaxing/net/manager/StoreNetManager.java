/*
 * Sends the store's HTTP requests (home, goods lists, details and comments, menus, getKeys, search
 * and the shopping cart) through one lazily built Retrofit service, and hands each response to the
 * caller's callback asynchronously. The single enum constant holds the service and the last stored
 * Call, so every caller shares them. Each method first runs initService, which builds the service
 * on first use and cancels the stored Call. It then builds and enqueues its own Call and, for
 * every request but the three cart changes, stores it for the next request or cancelCall to
 * cancel.
 */
package com.lorrevel.weijiaxing.net.manager;

import com.lorrevel.weijiaxing.net.base.BaseNetManager;
import com.lorrevel.weijiaxing.net.base.BaseRequest;
import com.lorrevel.weijiaxing.net.base.BaseResponse;
import com.lorrevel.weijiaxing.net.callback.CallBack;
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
import com.lorrevel.weijiaxing.net.service.StoreService;

import retrofit.Call;

/**
 * Enum with one constant, so the JVM creates Instance once and both fields are shared by every
 * screen that uses it.
 */
public enum StoreNetManager implements BaseNetManager {
    Instance;

    /**
     * Built on the first initService call and reused afterwards; it is null until then, so each
     * request method must call initService before touching it.
     */
    StoreService storeService;

    /**
     * Holds the most recently enqueued request, cart changes aside. Both cancelCall and each new
     * request cancel it.
     * The raw type lets calls of any response type be stored here.
     */
    Call call;
    public void home(BaseRequest request, CallBack<StoreResponse> callBack) {
        // Cancels the previous store request before this one is built. Starting any request
        // therefore abandons the one kept before it, even if another screen started it.
        initService();
        Call<StoreResponse> call = storeService.home(request);
        call.enqueue(callBack);
        // Stored after initService has already cancelled the old Call, so this new request is the
        // one that the next cancelling request or cancelCall will stop.
        this.call = call;
    }

    public void goodsList(GoodsListRequest request, CallBack<GoodsListResponse> callBack) {
        initService();
        Call<GoodsListResponse> call = storeService.goodsList(request);
        call.enqueue(callBack);
        this.call = call;
    }

    public void goodsDetail(GoodsDetailRequest request, CallBack<GoodsDetailResponse> callBack) {
        initService();
        Call<GoodsDetailResponse> call = storeService.goodsDetail(request);
        call.enqueue(callBack);
        this.call = call;
    }
    public void goodsComment(GoodsCommentRequest request, CallBack<GoodsCommentResponse> callBack) {
        initService();
        Call<GoodsCommentResponse> call = storeService.goodsComment(request);
        call.enqueue(callBack);
        this.call = call;
    }
    public void menuList(MenuListRequest request, CallBack<MenuListResponse> callBack) {
        initService();
        Call<MenuListResponse> call = storeService.menuList(request);
        call.enqueue(callBack);
        this.call = call;
    }
    public void menuDetail(MenuDetailRequest request, CallBack<MenuDetailResponse> callBack) {
        initService();
        Call<MenuDetailResponse> call = storeService.menuDetail(request);
        call.enqueue(callBack);
        this.call = call;
    }
    /**
     * Its own Call is not stored, but initService still cancels whatever is, so adding to the cart
     * abandons a pending goodsDetail or search.
     */
    public void addToCar(CarAddRequest request, CallBack<CarAddResponst> callBack) {
        // Not kept in call, so a later request cannot cancel the cart change.
        initService();
        Call<CarAddResponst> call = storeService.addToCar(request);
        call.enqueue(callBack);
    }
    public void getKeys(BaseRequest request, CallBack<GetKeysResponse> callBack) {
        initService();
        Call<GetKeysResponse> call = storeService.getKeys(request);
        call.enqueue(callBack);
        this.call = call;
    }
    public void search(SearchRequest request, CallBack<SearchResponse> callBack) {
        initService();
        Call<SearchResponse> call = storeService.search(request);
        call.enqueue(callBack);
        this.call = call;
    }
    /**
     * Unlike the cart changes, the cart list fetch is stored, so a cart change started while it is
     * pending cancels it.
     */
    public void carlist(BaseRequest request, CallBack<CarListResponse> callBack) {
        initService();
        Call<CarListResponse> call = storeService.carlist(request);
        call.enqueue(callBack);
        this.call = call;
    }
    public void carDelete(DeleteCarRequest request, CallBack<BaseResponse> callBack) {
        // Not kept in call, so a later request cannot cancel the cart change.
        initService();
        Call<BaseResponse> call = storeService.cardelete(request);
        call.enqueue(callBack);
    }
    public void getCarNum(BaseRequest request, CallBack<GetCarNumResponse> callBack) {
        initService();
        Call<GetCarNumResponse> call = storeService.getCarNum(request);
        call.enqueue(callBack);
        this.call = call;
    }
    public void carEdit(EditCarRequest request, CallBack<BaseResponse> callBack) {
        // Not kept in call, so a later request cannot cancel the cart change.
        initService();
        Call<BaseResponse> call = storeService.caredit(request);
        call.enqueue(callBack);
    }

    /**
     * Default form used by every request method in this class, so each of them cancels the stored
     * request first.
     */
    private void initService(){
        initService(true);
    }
    /**
     * Creates the service only while storeService is null, so repeated calls reuse one instance;
     * when cancelCallBefore is true it then clears the stored Call through cancelCall.
     */
    private void initService(boolean cancelCallBefore) {
        if(storeService == null){
            storeService = NetClient.getInstance().createService(StoreService.class);
        }
        if (cancelCallBefore) {
            cancelCall();
        }
    }

    /**
     * Cancels the stored request, if any, and clears the field, so a second call does nothing; the
     * unstored cart changes keep running.
     */
    @Override
    public void cancelCall() {
        if(call != null){
            call.cancel();
            call = null;
        }
    }
}
