/*
 * Sends the account-side HTTP requests (login, registration, passwords, profile, family,
 * addresses, money and points, messages, collections, photo upload and more) through one lazily
 * built Retrofit service, and delivers each response asynchronously to the caller's callback. The
 * single enum constant holds the service and one stored Call, both shared by every caller. Each
 * request method runs initUserService first, which builds the service on first use and, unless
 * passed false, cancels the stored Call. It then builds and enqueues its own Call and stores it,
 * whether or not it cancelled; the photo upload builds its multipart parts itself before doing the
 * same.
 */
package com.lorrevel.weijiaxing.net.manager;

import com.lorrevel.weijiaxing.net.base.BaseNetManager;
import com.lorrevel.weijiaxing.net.base.BasePageRequest;
import com.lorrevel.weijiaxing.net.base.BaseRequest;
import com.lorrevel.weijiaxing.net.base.BaseResponse;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.model.request.AddCollectionRequest;
import com.lorrevel.weijiaxing.net.model.request.AddFamilyRequest;
import com.lorrevel.weijiaxing.net.model.request.ArticleDeleteRequest;
import com.lorrevel.weijiaxing.net.model.request.AuthAddRequest;
import com.lorrevel.weijiaxing.net.model.request.AuthCodeRequest;
import com.lorrevel.weijiaxing.net.model.request.BindBankRequest;
import com.lorrevel.weijiaxing.net.model.request.CellListRequest;
import com.lorrevel.weijiaxing.net.model.request.ChangeMobileRequest;
import com.lorrevel.weijiaxing.net.model.request.ChangePasRequest;
import com.lorrevel.weijiaxing.net.model.request.CollectionListRequest;
import com.lorrevel.weijiaxing.net.model.request.CouponListRequest;
import com.lorrevel.weijiaxing.net.model.request.DeleteCollectionRequest;
import com.lorrevel.weijiaxing.net.model.request.EditFamilyRequest;
import com.lorrevel.weijiaxing.net.model.request.EditMemberRequest;
import com.lorrevel.weijiaxing.net.model.request.EditPayPassRequest;
import com.lorrevel.weijiaxing.net.model.request.GetMemberRequest;
import com.lorrevel.weijiaxing.net.model.request.LandListRequest;
import com.lorrevel.weijiaxing.net.model.request.LoginRequest;
import com.lorrevel.weijiaxing.net.model.request.MemberRelationRequest;
import com.lorrevel.weijiaxing.net.model.request.MessageReadRequest;
import com.lorrevel.weijiaxing.net.model.request.MoneyDepositRequest;
import com.lorrevel.weijiaxing.net.model.request.PayChargeRequest;
import com.lorrevel.weijiaxing.net.model.request.PointDepositRequest;
import com.lorrevel.weijiaxing.net.model.request.RegionRequest;
import com.lorrevel.weijiaxing.net.model.request.RegisterRequest;
import com.lorrevel.weijiaxing.net.model.request.ResetPayPassRequest;
import com.lorrevel.weijiaxing.net.model.request.RestPassRequest;
import com.lorrevel.weijiaxing.net.model.request.SetAddressRequest;
import com.lorrevel.weijiaxing.net.model.request.SetPayPassRequest;
import com.lorrevel.weijiaxing.net.model.request.ToTransferRequest;
import com.lorrevel.weijiaxing.net.model.request.deleteFamilyRequest;
import com.lorrevel.weijiaxing.net.model.response.ArticleListResponse;
import com.lorrevel.weijiaxing.net.model.response.AuthCheckResponse;
import com.lorrevel.weijiaxing.net.model.response.BankListResponse;
import com.lorrevel.weijiaxing.net.model.response.CellListResponse;
import com.lorrevel.weijiaxing.net.model.response.CollectionListResponse;
import com.lorrevel.weijiaxing.net.model.response.CostRecordResponse;
import com.lorrevel.weijiaxing.net.model.response.CouponListResponse;
import com.lorrevel.weijiaxing.net.model.response.CreditResponse;
import com.lorrevel.weijiaxing.net.model.response.FamilyInfoResponse;
import com.lorrevel.weijiaxing.net.model.response.GetAddressResponse;
import com.lorrevel.weijiaxing.net.model.response.GetAppVersionResponse;
import com.lorrevel.weijiaxing.net.model.response.GetMemberResponse;
import com.lorrevel.weijiaxing.net.model.response.GetPayPassStatusResponse;
import com.lorrevel.weijiaxing.net.model.response.LandListResponse;
import com.lorrevel.weijiaxing.net.model.response.LoginResponse;
import com.lorrevel.weijiaxing.net.model.response.MemberRelationResponse;
import com.lorrevel.weijiaxing.net.model.response.MessageListResponse;
import com.lorrevel.weijiaxing.net.model.response.MessageUnreadResponse;
import com.lorrevel.weijiaxing.net.model.response.PayChargeResponse;
import com.lorrevel.weijiaxing.net.model.response.PointRecordResponse;
import com.lorrevel.weijiaxing.net.model.response.RegionResponse;
import com.lorrevel.weijiaxing.net.model.response.RegisterResponse;
import com.lorrevel.weijiaxing.net.model.response.ServiceCodeDetailResponse;
import com.lorrevel.weijiaxing.net.model.response.SetAddressResponse;
import com.lorrevel.weijiaxing.net.model.response.UploadPhotosResponse;
import com.lorrevel.weijiaxing.net.service.UserService;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Call;

/**
 * Enum with one constant, kept apart from StoreNetManager, so cancelCall here stops only a user
 * request and never a store request.
 */
public enum UserNetManager implements BaseNetManager {
    Instance;

    /**
     * Built on the first initUserService call and reused; every request method calls
     * initUserService before using it, since it is null until then.
     */
    UserService userService;

    /**
     * Every request method stores its Call here, including those that skip the cancel, so it holds
     * the most recent request of any kind. A request that replaces it without cancelling leaves
     * the earlier one running but no longer reachable through cancelCall.
     */
    Call call;
    /**
     * Uses the cancelling form, so starting a login abandons any stored request still pending,
     * such as a getRegion started just before.
     */
    public void login(LoginRequest request, CallBack<LoginResponse> callBack) {
        initUserService();
        Call<LoginResponse> call = userService.login(request);
        call.enqueue(callBack);
        this.call = call;
    }

    public void register(RegisterRequest request, CallBack<RegisterResponse> callBack) {
        initUserService();
        Call<RegisterResponse> call = userService.register(request);
        call.enqueue(callBack);
        this.call = call;
    }

    public void getAuthCode(AuthCodeRequest request, CallBack<BaseResponse> callBack) {
        initUserService();
        Call<BaseResponse> call = userService.getAuthCode(request);
        call.enqueue(callBack);
        this.call = call;
    }

    public void restPass(RestPassRequest request, CallBack<BaseResponse> callBack) {
        initUserService();
        Call<BaseResponse> call = userService.restPass(request);
        call.enqueue(callBack);
        this.call = call;
    }

    public void collectionAdd(AddCollectionRequest request, CallBack<BaseResponse> callBack) {
        initUserService();
        Call<BaseResponse> call = userService.collectionAdd(request);
        call.enqueue(callBack);
        this.call = call;
    }

    public void collectionDelete(DeleteCollectionRequest request, CallBack<BaseResponse> callBack) {
        initUserService();
        Call<BaseResponse> call = userService.collectionDelete(request);
        call.enqueue(callBack);
        this.call = call;
    }

    public void changePas(ChangePasRequest request, CallBack<BaseResponse> callBack) {
        initUserService();
        Call<BaseResponse> call = userService.changePas(request);
        call.enqueue(callBack);
        this.call = call;
    }
    public void changeMobile(ChangeMobileRequest request, CallBack<BaseResponse> callBack) {
        initUserService();
        Call<BaseResponse> call = userService.changeMobile(request);
        call.enqueue(callBack);
        this.call = call;
    }
    /**
     * The bind is stored, so a cancelling request such as getbanklist, sent while it is pending,
     * drops it.
     */
    public void bindBank(BindBankRequest request, CallBack<BaseResponse> callBack) {
        initUserService();
        Call<BaseResponse> call = userService.bindBank(request);
        call.enqueue(callBack);
        this.call = call;
    }

    public void getbanklist(BaseRequest request, CallBack<BankListResponse> callBack) {
        initUserService();
        Call<BankListResponse> call = userService.getbanklist(request);
        call.enqueue(callBack);
        this.call = call;
    }
    public void costRecord(BasePageRequest request, CallBack<CostRecordResponse> callBack) {
        initUserService();
        Call<CostRecordResponse> call = userService.costRecord(request);
        call.enqueue(callBack);
        this.call = call;
    }
    /**
     * Passes false, so a pending request keeps running, yet this call still takes its place in the
     * field. Traced: login, then getmember while login is pending, leaves both running; cancelCall
     * then stops getmember, and login can no longer be stopped from here.
     */
    public void getmember(GetMemberRequest request, CallBack<GetMemberResponse> callBack) {
        initUserService(false);
        Call<GetMemberResponse> call = userService.getmember(request);
        call.enqueue(callBack);
        this.call = call;
    }
    /**
     * Cancels the stored request first, so an editMember sent while a getmember is pending drops
     * that member fetch before the edit is enqueued.
     */
    public void editMember(EditMemberRequest request, CallBack<BaseResponse> callBack) {
        initUserService();
        Call<BaseResponse> call = userService.editMember(request);
        call.enqueue(callBack);
        this.call = call;
    }
    /**
     * Does not cancel the stored request but is stored itself, so a cancelling request such as
     * editMember, started while the transfer is still the stored Call, cancels it.
     */
    public void toTransfer(ToTransferRequest request, CallBack<BaseResponse> callBack) {
        initUserService(false);
        Call<BaseResponse> call = userService.toTransfer(request);
        call.enqueue(callBack);
        this.call = call;
    }
    /**
     * Non-cancelling like getmember, so it can run beside a pending request; only the newer of the
     * two stays reachable through call.
     */
    public void collectionList(CollectionListRequest request, CallBack<CollectionListResponse> callBack) {
        initUserService(false);
        Call<CollectionListResponse> call = userService.collectionList(request);
        call.enqueue(callBack);
        this.call = call;
    }
    public void articleList(BasePageRequest request, CallBack<ArticleListResponse> callBack) {
        initUserService();
        Call<ArticleListResponse> call = userService.articleList(request);
        call.enqueue(callBack);
        this.call = call;
    }
    public void articleDelete(ArticleDeleteRequest request, CallBack<BaseResponse> callBack) {
        initUserService();
        Call<BaseResponse> call = userService.articleDelete(request);
        call.enqueue(callBack);
        this.call = call;
    }
    public void pointRecord(BasePageRequest request, CallBack<PointRecordResponse> callBack) {
        initUserService();
        Call<PointRecordResponse> call = userService.pointRecord(request);
        call.enqueue(callBack);
        this.call = call;
    }
    public void authAdd(AuthAddRequest request, CallBack<BaseResponse> callBack) {
        initUserService();
        Call<BaseResponse> call = userService.authAdd(request);
        call.enqueue(callBack);
        this.call = call;
    }
    public void authCheck(BaseRequest request, CallBack<AuthCheckResponse> callBack) {
        initUserService();
        Call<AuthCheckResponse> call = userService.authCheck(request);
        call.enqueue(callBack);
        this.call = call;
    }
    public void credit(BasePageRequest request, CallBack<CreditResponse> callBack) {
        initUserService();
        Call<CreditResponse> call = userService.credit(request);
        call.enqueue(callBack);
        this.call = call;
    }
    public void getCharge(PayChargeRequest request, CallBack<PayChargeResponse> callBack) {
        initUserService();
        Call<PayChargeResponse> call = userService.getCharge(request);
        call.enqueue(callBack);
        this.call = call;
    }
    public void moneyDeposit(MoneyDepositRequest request, CallBack<BaseResponse> callBack) {
        initUserService();
        Call<BaseResponse> call = userService.moneyDeposit(request);
        call.enqueue(callBack);
        this.call = call;
    }
    public void MemberRelation(MemberRelationRequest request, CallBack<MemberRelationResponse> callBack) {
        initUserService();
        Call<MemberRelationResponse> call = userService.MemberRelation(request);
        call.enqueue(callBack);
        this.call = call;
    }
    public void pointDeposit(PointDepositRequest request, CallBack<BaseResponse> callBack) {
        initUserService();
        Call<BaseResponse> call = userService.pointDeposit(request);
        call.enqueue(callBack);
        this.call = call;
    }
    public void serviceCodeDetail(BaseRequest request, CallBack<ServiceCodeDetailResponse> callBack) {
        initUserService();
        Call<ServiceCodeDetailResponse> call = userService.serviceCodeDetail(request);
        call.enqueue(callBack);
        this.call = call;
    }

    /**
     * Cancels the stored request, so activating right after serviceCodeDetail drops that detail
     * request if it has not finished.
     */
    public void serviceCodeActive(BaseRequest request, CallBack<BaseResponse> callBack) {
        initUserService();
        Call<BaseResponse> call = userService.serviceCodeActive(request);
        call.enqueue(callBack);
        this.call = call;
    }

    /**
     * Non-cancelling, so checking the pay password status leaves a pending request running;
     * setPayPass, verifyPass and verifyMobile below all cancel whatever is stored, including this
     * check.
     */
    public void getPayPassStatus(BaseRequest request, CallBack<GetPayPassStatusResponse> callBack) {
        initUserService(false);
        Call<GetPayPassStatusResponse> call = userService.getPayPassStatus(request);
        call.enqueue(callBack);
        this.call = call;
    }

    public void setPayPass(SetPayPassRequest request, CallBack<BaseResponse> callBack) {
        initUserService();
        Call<BaseResponse> call = userService.setPayPass(request);
        call.enqueue(callBack);
        this.call = call;
    }
    public void verifyPass(EditPayPassRequest request, CallBack<BaseResponse> callBack) {
        initUserService();
        Call<BaseResponse> call = userService.verifyPass(request);
        call.enqueue(callBack);
        this.call = call;
    }

    public void verifyMobile(ResetPayPassRequest request, CallBack<BaseResponse> callBack) {
        initUserService();
        Call<BaseResponse> call = userService.verifyMobile(request);
        call.enqueue(callBack);
        this.call = call;
    }
    public void couponList(CouponListRequest request, CallBack<CouponListResponse>callBack) {
        initUserService(false);
        Call<CouponListResponse> call = userService.couponList(request);
        call.enqueue(callBack);
        this.call = call;
    }
    /**
     * messageList, messageRead, messageUnread and messageDelete all pass false, so a list fetch
     * followed by an unread count sends both. Only the latest of them stays in call, and any
     * cancelling request after them stops just that one.
     */
    public void messageList(BasePageRequest request, CallBack<MessageListResponse>callBack) {
        initUserService(false);
        Call<MessageListResponse> call = userService.messageList(request);
        call.enqueue(callBack);
        this.call = call;
    }

    public void messageRead(MessageReadRequest request, CallBack<BaseResponse>callBack) {
        initUserService(false);
        Call<BaseResponse> call = userService.messageRead(request);
        call.enqueue(callBack);
        this.call = call;
    }

    public void messageUnread(BaseRequest request, CallBack<MessageUnreadResponse>callBack) {
        initUserService(false);
        Call<MessageUnreadResponse> call = userService.messageUnread(request);
        call.enqueue(callBack);
        this.call = call;
    }

    public void messageDelete(MessageReadRequest request, CallBack<BaseResponse>callBack) {
        initUserService(false);
        Call<BaseResponse> call = userService.messageDelete(request);
        call.enqueue(callBack);
        this.call = call;
    }

    /**
     * Wraps the single path in a one-element list with Arrays.asList and delegates, so one image
     * is sent exactly as the list form would send it, under index 0.
     */
    public void uploadAvatar(String saveto,String token,String imagePath,CallBack<UploadPhotosResponse> callBack){
        List<String> mImages = Arrays.asList(imagePath);
        uploadAvatar(saveto,token,mImages,callBack);
    }

    /**
     * Sends token, saveto and every image in one multipart request. It skips the cancel, builds
     * two text/plain parts and one file part per path, then enqueues and stores the upload like
     * the other requests.
     */
    public void uploadAvatar(String saveto,String token,List<String> images,CallBack<UploadPhotosResponse> callBack){
        initUserService(false);
        RequestBody tn = RequestBody.create(MediaType.parse("text/plain"), token);
        RequestBody st = RequestBody.create(MediaType.parse("text/plain"), saveto);
        // A HashMap, so its iteration order follows key hashes, not the index order of images.
        Map<String,RequestBody> imageBodys =  new HashMap<String, RequestBody>();

        // An empty list adds no file parts; the request is still sent with only the token and
        // saveto parts.
        for (int i = 0; i < images.size(); i++) {
            String image = images.get(i);
            // Keeps the text after the last slash: /storage/pics/a.jpg gives a.jpg. A path without
            // a slash makes lastIndexOf return -1, so the substring starts at 0 and the whole path
            // becomes the name.
            String filename = image.substring(image.lastIndexOf("/")+1, image.length());
            // The part body wraps the File at the full path, typed multipart/form-data; only the
            // key below carries the short file name.
            RequestBody imageRequest = RequestBody.create(MediaType.parse("multipart/form-data"), new File(image));
            // The key is image plus the index, then a closing quote and a filename parameter
            // holding the short name, so /storage/pics/a.jpg at index 0 gives
            // image0";filename="a.jpg. Because the index is in the key, two paths ending in the
            // same name, such as /a/x.jpg and /b/x.jpg, still give distinct entries.
            imageBodys.put("image"+i+"\";filename=\""+filename, imageRequest);
        }
        // Token and saveto are passed as their own arguments; the image parts travel together in
        // the map.
        Call<UploadPhotosResponse> call = userService.uploadPhotos(tn,st,imageBodys);
        call.enqueue(callBack);
        this.call = call;
    }

    /**
     * getRegion, getCellList and getbuildList each cancel the stored request, so three lookups
     * started in quick succession leave only the last one running.
     */
    public void getRegion(RegionRequest request, CallBack<RegionResponse> callBack) {
        initUserService();
        Call<RegionResponse> call = userService.getRegion(request);
        call.enqueue(callBack);
        this.call = call;
    }
    public void getAddress(BaseRequest request, CallBack<GetAddressResponse> callBack) {
        initUserService();
        Call<GetAddressResponse> call = userService.getAddress(request);
        call.enqueue(callBack);
        this.call = call;
    }
    public void getCellList(CellListRequest request, CallBack<CellListResponse> callBack) {
        initUserService();
        Call<CellListResponse> call = userService.getCellList(request);
        call.enqueue(callBack);
        this.call = call;
    }
    public void getbuildList(LandListRequest request, CallBack<LandListResponse> callBack) {
        initUserService();
        Call<LandListResponse> call = userService.getbuildList(request);
        call.enqueue(callBack);
        this.call = call;
    }
    public void getAppVersion(BaseRequest request, CallBack<GetAppVersionResponse> callBack) {
        // Non-cancelling: the main screen asks right after it uploads the push token.
        initUserService(false);
        Call<GetAppVersionResponse> call = userService.getAppVersion(request);
        call.enqueue(callBack);
        this.call = call;
    }
    /**
     * Cancels the stored request, so saving an address while getAddress is still pending drops
     * that fetch.
     */
    public void setAddress(SetAddressRequest request, CallBack<SetAddressResponse> callBack) {
        initUserService();
        Call<SetAddressResponse> call = userService.setAddress(request);
        call.enqueue(callBack);
        this.call = call;
    }
    public void getFamily(BaseRequest request, CallBack<FamilyInfoResponse> callBack) {
        initUserService();
        Call<FamilyInfoResponse> call = userService.getFamily(request);
        call.enqueue(callBack);
        this.call = call;
    }
    /**
     * Like addFamily and deleteFamily, cancels the stored request, so a family change sent while
     * getFamily is pending drops that fetch.
     */
    public void editFamily(EditFamilyRequest request, CallBack<BaseResponse> callBack) {
        initUserService();
        Call<BaseResponse> call = userService.editFamily(request);
        call.enqueue(callBack);
        this.call = call;
    }
    public void addFamily(AddFamilyRequest request, CallBack<BaseResponse> callBack) {
        initUserService();
        Call<BaseResponse> call = userService.addFamily(request);
        call.enqueue(callBack);
        this.call = call;
    }
    public void deleteFamily(deleteFamilyRequest request, CallBack<BaseResponse> callBack) {
        initUserService();
        Call<BaseResponse> call = userService.deleteFamily(request);
        call.enqueue(callBack);
        this.call = call;
    }
    /**
     * Default form used by most request methods: build the service if needed, then cancel the
     * stored request.
     */
    private void initUserService(){
        initUserService(true);
    }
    /**
     * Creates the service only while userService is null, so later calls reuse the one instance.
     * With cancelCallBefore true it then runs cancelCall; this happens before the caller builds
     * its new Call, so the new one is never the one cancelled.
     */
    private void initUserService(boolean cancelCallBefore) {
        if(userService == null){
           userService = NetClient.getInstance().createService(UserService.class);
        }
        if (cancelCallBefore) {
            cancelCall();
        }
    }

    /**
     * Cancels the stored request, if there is one, and clears the field, so a second call does
     * nothing; requests replaced without being cancelled keep running.
     */
    @Override
    public void cancelCall() {
        if(call != null){
            call.cancel();
            call = null;
        }
    }
}
