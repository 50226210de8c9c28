/*
 * Retrofit interface for the member endpoints. Each method POSTs its request object as the body
 * and returns a Call for the typed reply, which is run with execute or enqueue. Replies without
 * data use BaseResponse. Requests that have no fields of their own take BaseRequest, and paged
 * lists take BasePageRequest. uploadPhotos is the only method that sends multipart form parts.
 */
package com.lorrevel.weijiaxing.net.service;

import com.lorrevel.weijiaxing.net.base.BasePageRequest;
import com.lorrevel.weijiaxing.net.base.BaseRequest;
import com.lorrevel.weijiaxing.net.base.BaseResponse;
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
import com.squareup.okhttp.RequestBody;

import java.util.Map;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.PartMap;

/**
 * 用户相关接口
 */
public interface UserService {

    /**
     * Paths without a leading slash are resolved against the path of the base URL.
     */
    @POST("wapi/member/login")
    Call<LoginResponse> login(@Body LoginRequest req);

    /**
     * RegisterResponse carries data, unlike getAuthCode and restPass, whose replies have only the
     * base fields.
     */
    @POST("wapi/member/register")
    Call<RegisterResponse> register(@Body RegisterRequest req);

    @POST("wapi/member/getAuthCode")
    Call<BaseResponse> getAuthCode(@Body AuthCodeRequest req);

    @POST("wapi/member/restPass")
    Call<BaseResponse> restPass(@Body RestPassRequest req);

    /**
     * These two paths start with "/", so they resolve from the server root and skip any path in
     * the base URL. They match the other endpoints only when the base URL has no path.
     */
    @POST("/wapi/member/collectionAdd")
    Call<BaseResponse> collectionAdd(@Body AddCollectionRequest req);

    @POST("/wapi/member/collectionDelete")
    Call<BaseResponse> collectionDelete(@Body DeleteCollectionRequest req);

    @POST("wapi/member/changePas")
    Call<BaseResponse> changePas(@Body ChangePasRequest req);

    @POST("wapi/member/changeMobile")
    Call<BaseResponse> changeMobile(@Body ChangeMobileRequest req);

    @POST("wapi/member/bindBank")
    Call<BaseResponse> bindBank(@Body BindBankRequest req);

    /**
     * Takes a bare BaseRequest, so only the base fields are sent.
     */
    @POST("wapi/member/getbanklist")
    Call<BankListResponse> getbanklist(@Body BaseRequest req);

    /**
     * One of the five endpoints that take BasePageRequest: costRecord, articleList, pointRecord,
     * credit and messageList.
     */
    @POST("wapi/member/costRecord")
    Call<CostRecordResponse> costRecord(@Body BasePageRequest req);

    /**
     * Method names keep the casing of their paths, such as getmember, getbanklist and
     * MemberRelation.
     */
    @POST("wapi/member/getmember")
    Call<GetMemberResponse> getmember(@Body GetMemberRequest req);

    @POST("wapi/member/editMember")
    Call<BaseResponse> editMember(@Body EditMemberRequest req);

    /**
     * toTransfer, like editMember before it, returns only the base fields.
     */
    @POST("wapi/member/toTransfer")
    Call<BaseResponse> toTransfer(@Body ToTransferRequest req);

    /**
     * Unlike the other lists, collectionList has its own request type instead of BasePageRequest.
     */
    @POST("wapi/member/collectionList")
    Call<CollectionListResponse> collectionList(@Body CollectionListRequest req);

    @POST("wapi/member/articleList")
    Call<ArticleListResponse> articleList(@Body BasePageRequest req);

    @POST("wapi/member/articleDelete")
    Call<BaseResponse> articleDelete(@Body ArticleDeleteRequest req);

    @POST("wapi/member/pointRecord")
    Call<PointRecordResponse> pointRecord(@Body BasePageRequest req);

    @POST("wapi/member/authAdd")
    Call<BaseResponse> authAdd(@Body AuthAddRequest req);

    /**
     * A bare BaseRequest goes in and AuthCheckResponse comes out.
     */
    @POST("wapi/member/authCheck")
    Call<AuthCheckResponse> authCheck(@Body BaseRequest req);

    @POST("wapi/member/credit")
    Call<CreditResponse> credit(@Body BasePageRequest req);

    /**
     * The request and reply types are named PayCharge while the path is getCharge.
     */
    @POST("wapi/member/getCharge")
    Call<PayChargeResponse> getCharge(@Body PayChargeRequest req);

    @POST("wapi/member/moneyDeposit")
    Call<BaseResponse> moneyDeposit(@Body MoneyDepositRequest req);

    /**
     * The path keeps the capital M exactly as written here.
     */
    @POST("wapi/member/MemberRelation")
    Call<MemberRelationResponse> MemberRelation(@Body MemberRelationRequest req);

    @POST("wapi/member/pointDeposit")
    Call<BaseResponse> pointDeposit(@Body PointDepositRequest req);

    /**
     * serviceCodeDetail and serviceCodeActive both send a bare BaseRequest.
     */
    @POST("wapi/member/serviceCodeDetail")
    Call<ServiceCodeDetailResponse> serviceCodeDetail(@Body BaseRequest req);

    @POST("wapi/member/serviceCodeActive")
    Call<BaseResponse> serviceCodeActive(@Body BaseRequest req);

    /**
     * The pay-password group: status, set, then the two verifications below.
     */
    @POST("wapi/member/getPayPassStatus")
    Call<GetPayPassStatusResponse> getPayPassStatus(@Body BaseRequest req);

    @POST("wapi/member/setPayPass")
    Call<BaseResponse> setPayPass(@Body SetPayPassRequest req);

    /**
     * verifyPass takes EditPayPassRequest, and verifyMobile takes ResetPayPassRequest.
     */
    @POST("wapi/member/verifyPass")
    Call<BaseResponse> verifyPass(@Body EditPayPassRequest req);

    @POST("wapi/member/verifyMobile")
    Call<BaseResponse> verifyMobile(@Body ResetPayPassRequest req);

    @POST("wapi/member/couponList")
    Call<CouponListResponse> couponList(@Body CouponListRequest req);

    @POST("wapi/member/messageList")
    Call<MessageListResponse> messageList(@Body BasePageRequest req);

    /**
     * messageRead and messageDelete share MessageReadRequest.
     */
    @POST("wapi/member/messageRead")
    Call<BaseResponse> messageRead(@Body MessageReadRequest req);

    /**
     * The unread count uses a bare BaseRequest.
     */
    @POST("wapi/member/messageUnread")
    Call<MessageUnreadResponse> messageUnread(@Body BaseRequest req);

    @POST("wapi/member/messageDelete")
    Call<BaseResponse> messageDelete(@Body MessageReadRequest req);

    @Multipart
    @POST("wapi/member/uploadPhotos")
    Call<UploadPhotosResponse> uploadPhotos(@Part("token") RequestBody token, @Part("saveto") RequestBody saveto, @PartMap Map<String, RequestBody> files);

    @POST("wapi/member/getRegion")
    Call<RegionResponse> getRegion(@Body RegionRequest req);

    @POST("wapi/member/getAddress")
    Call<GetAddressResponse> getAddress(@Body BaseRequest req);

    /**
     * getCellList and getbuildList each take their own request type; getbuildList replies with
     * LandListResponse.
     */
    @POST("wapi/member/getCellList")
    Call<CellListResponse> getCellList(@Body CellListRequest req);

    @POST("wapi/member/getbuildList")
    Call<LandListResponse> getbuildList(@Body LandListRequest req);

    /**
     * Returns GetAppVersionResponse.
     */
    @POST("wapi/member/getAppVersion")
    Call<GetAppVersionResponse> getAppVersion(@Body BaseRequest req);

    /**
     * setAddress replies with SetAddressResponse, while the family edits below reply with base
     * fields only.
     */
    @POST("wapi/member/setAddress")
    Call<SetAddressResponse> setAddress(@Body SetAddressRequest req);

    /**
     * getFamily sends a bare BaseRequest.
     */
    @POST("wapi/member/getFamily")
    Call<FamilyInfoResponse> getFamily(@Body BaseRequest req);

    @POST("wapi/member/editFamily")
    Call<BaseResponse> editFamily(@Body EditFamilyRequest req);

    @POST("wapi/member/addFamily")
    Call<BaseResponse> addFamily(@Body AddFamilyRequest req);

    /**
     * The request class name starts with a lower-case letter, as it is declared.
     */
    @POST("wapi/member/deleteFamily")
    Call<BaseResponse> deleteFamily(@Body deleteFamilyRequest req);
}
