/*
 * Retrofit POST declarations for the chat friend, group and member calls; each method sends its
 * request object as the body and returns an unexecuted Call that the caller runs once with execute
 * or enqueue. Friend add, agree, delete and refuse all send the same FriendAddRequest, so a field
 * added there reaches all four endpoints. The paths have no leading slash, so they resolve under
 * the base URL's path.
 */
package com.lorrevel.weijiaxing.net.service;

import com.lorrevel.weijiaxing.net.base.BaseRequest;
import com.lorrevel.weijiaxing.net.base.BaseResponse;
import com.lorrevel.weijiaxing.net.model.request.FriendAddRequest;
import com.lorrevel.weijiaxing.net.model.request.GroupCreateRequest;
import com.lorrevel.weijiaxing.net.model.request.GroupDeleteRequest;
import com.lorrevel.weijiaxing.net.model.request.MemberDetailRequest;
import com.lorrevel.weijiaxing.net.model.request.MemberSearchRequest;
import com.lorrevel.weijiaxing.net.model.response.FriendListResponse;
import com.lorrevel.weijiaxing.net.model.response.MemberDetailResponse;
import com.lorrevel.weijiaxing.net.model.response.MemberSearchResponse;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * 加信接口
 */
public interface JiaXinService {

    @POST("wapi/chat/friendAdd")
    Call<BaseResponse> friendAdd(@Body FriendAddRequest req);//加好友

    @POST("wapi/chat/friendAgree")
    Call<BaseResponse> friendAgree(@Body FriendAddRequest req);//好友验证，是否同意好友请求

    @POST("wapi/chat/friendDel")
    Call<BaseResponse> friendDel(@Body FriendAddRequest req);//删除好友

    /**
     * The only list call here; it sends a bare BaseRequest, so it carries nothing beyond the base
     * fields.
     */
    @POST("wapi/chat/friendList")
    Call<FriendListResponse> friendList(@Body BaseRequest req);//好友列表

    @POST("wapi/chat/friendRefuse")
    Call<BaseResponse> friendRefuse(@Body FriendAddRequest req);//拒绝好友

    /**
     * Group create and delete return only BaseResponse, so callers get no typed payload beyond it.
     */
    @POST("wapi/chat/groupCreate")
    Call<BaseResponse> groupCreate(@Body GroupCreateRequest req);

    @POST("wapi/chat/groupDetele")
    Call<BaseResponse> groupDetele(@Body GroupDeleteRequest req);

    @POST("wapi/chat/memberDetail")
    Call<MemberDetailResponse> memberDetail(@Body MemberDetailRequest req);//好友详情

    @POST("wapi/chat/memberSeach")
    Call<MemberSearchResponse> memberSeach(@Body MemberSearchRequest req);//搜索好友
}
