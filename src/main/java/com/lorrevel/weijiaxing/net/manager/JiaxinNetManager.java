/*
 * Sends the friend, member-search, member-detail and group requests to JiaXinService. Each method
 * builds a Retrofit call, enqueues it with the caller's callback and stores it in the one call
 * slot shared app-wide through the enum instance. Every method except memberDetail first cancels
 * whatever call the slot holds, even one started by a different method. memberDetail leaves that
 * earlier call running, but still takes over the slot.
 */
package com.lorrevel.weijiaxing.net.manager;

import com.lorrevel.weijiaxing.net.base.BaseNetManager;
import com.lorrevel.weijiaxing.net.base.BaseRequest;
import com.lorrevel.weijiaxing.net.base.BaseResponse;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.model.request.FriendAddRequest;
import com.lorrevel.weijiaxing.net.model.request.GroupCreateRequest;
import com.lorrevel.weijiaxing.net.model.request.GroupDeleteRequest;
import com.lorrevel.weijiaxing.net.model.request.MemberDetailRequest;
import com.lorrevel.weijiaxing.net.model.request.MemberSearchRequest;
import com.lorrevel.weijiaxing.net.model.response.FriendListResponse;
import com.lorrevel.weijiaxing.net.model.response.MemberDetailResponse;
import com.lorrevel.weijiaxing.net.model.response.MemberSearchResponse;
import com.lorrevel.weijiaxing.net.service.JiaXinService;

import retrofit.Call;

public enum JiaxinNetManager implements BaseNetManager {
    Instance;


    /**
     * Lazily created proxy shared by every method; initService fills it before any use.
     */
    JiaXinService jiaXinService;
    /**
     * Most recent request started here. Each method overwrites it and cancelCall clears it, so at
     * most one call is reachable for cancelling.
     */
    Call call;


/**
 * 1.加信会员列表
 */
    public void friendList(BaseRequest request,CallBack<FriendListResponse> callback) {
        // Cancels any stored call, for example a memberSeach still loading, before the list
        // request starts.
        initService();
        Call<FriendListResponse> friendListResponseCall=jiaXinService.friendList(request);
        friendListResponseCall.enqueue(callback);
        call=friendListResponseCall;
    }


    /**
     * 2.加信申请
     */
    public void friendAdd(FriendAddRequest request, CallBack<BaseResponse> callback) {
        // The earlier request is cancelled first, so two friend requests sent back to back leave
        // only the second one running.
        initService();
        Call<BaseResponse> frindAddCall = jiaXinService.friendAdd(request);
        frindAddCall.enqueue(callback);
        call = frindAddCall;
    }

    /**
     * 3.加信确认
     */
    public void friendAgree(FriendAddRequest request, CallBack<BaseResponse> callback) {
        initService();
        // Agree, refuse and delete use the same FriendAddRequest type but hit different endpoints;
        // each one cancels the call before it.
        Call<BaseResponse> frindAgreeCall = jiaXinService.friendAgree(request);
        frindAgreeCall.enqueue(callback);
        call = frindAgreeCall;
    }


    /**
     * 4.加信拒绝
     */
    public void  friendRefuse(FriendAddRequest request, CallBack<BaseResponse> callback) {
        initService();
        Call<BaseResponse> friendRefuseCall = jiaXinService.friendRefuse(request);
        friendRefuseCall.enqueue(callback);
        call = friendRefuseCall;
    }

    /**
     *  5.删除好友
     */
    public void friendDel(FriendAddRequest request,CallBack<BaseResponse> callback) {
        initService();
        Call<BaseResponse> friendDelCall = jiaXinService.friendDel(request);
        friendDelCall.enqueue(callback);
        call = friendDelCall;
    }


    /**
     * 6.加信会员搜索
     */
    public void memberSeach(MemberSearchRequest request, CallBack<MemberSearchResponse> callback) {
        initService();
        // A new search cancels the previous search if it is still pending, so only the latest
        // query reports back.
        Call<MemberSearchResponse> memberSeachCall = jiaXinService.memberSeach(request);
        memberSeachCall.enqueue(callback);
        call = memberSeachCall;
    }


    /**
     * 7.加信会员详情
     */
    public void memberDetail(MemberDetailRequest request, CallBack<MemberDetailResponse> callback) {
        // false keeps the earlier call alive, for example a friendList that is still loading. The
        // slot then holds only this detail call, so a later cancelCall reaches this call and not
        // the earlier one.
        initService(false);
        Call<MemberDetailResponse> memberDetailCall = jiaXinService.memberDetail(request);
        memberDetailCall.enqueue(callback);
        call = memberDetailCall;
    }




    /**
     * 8.加信会员创建群组
     */
    public void groupCreate(GroupCreateRequest request, CallBack<BaseResponse> callback) {
        initService();
        // Cancels the stored call first; a groupDetele started right after will in turn cancel
        // this create if it has not finished.
        Call<BaseResponse> groupCreateCall = jiaXinService.groupCreate(request);
        groupCreateCall.enqueue(callback);
        call = groupCreateCall;
    }




    /**
     * 9.加信会员删除群组
     */
    public void groupDetele(GroupDeleteRequest request,CallBack<BaseResponse> callback) {
        initService();
        Call<BaseResponse> groupDeteleCall = jiaXinService.groupDetele(request);
        groupDeteleCall.enqueue(callback);
        call = groupDeteleCall;
    }




    private void initService() {
        initService(true);
    }

    /**
     * Creates the service before the optional cancel, so methods can call it on the next line;
     * true drops the previous stored call.
     */
    private void initService(boolean cancelCallBefore) {
        if (jiaXinService == null) {
            jiaXinService = NetClient.getInstance()
                    .createService(JiaXinService.class);
        }
        if (cancelCallBefore) {
            cancelCall();
        }
    }


    @Override
    public void cancelCall() {
        if (call != null) {
            // Cancelling the Retrofit call stops its network exchange. Clearing the field keeps a
            // repeated cancel from acting on the same call.
            call.cancel();
            call = null;
        }

    }
}
