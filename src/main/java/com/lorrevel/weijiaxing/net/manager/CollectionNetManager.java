/*
 * Sends add-collection and delete-collection requests asynchronously through one enum instance
 * shared by all callers. The instance builds its CollectionServer proxy on first use and keeps the
 * last call it started. Both methods cancel that kept call before enqueuing a new one, so starting
 * a delete while an add is still pending cancels the add, and the reverse.
 */
package com.lorrevel.weijiaxing.net.manager;

import com.lorrevel.weijiaxing.net.base.BaseNetManager;
import com.lorrevel.weijiaxing.net.base.BaseResponse;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.model.request.AddCollectionRequest;
import com.lorrevel.weijiaxing.net.model.request.DeleteCollectionRequest;
import com.lorrevel.weijiaxing.net.service.CollectionServer;

import retrofit.Call;

public enum  CollectionNetManager implements BaseNetManager{
    Instance;

/**
 * Built once on the first request and reused; it stays null until then.
 */
CollectionServer server;
    Call call;


public void addCollect (AddCollectionRequest request,    CallBack<BaseResponse> callBack){
        initService();
        Call<BaseResponse>    collectionCall=server.addCollection(request);
        collectionCall.enqueue(callBack);
        // Kept after enqueue so that the next request, or an explicit cancelCall, can stop this
        // one.
        call=collectionCall;
        }

public void delCollect (DeleteCollectionRequest request,   CallBack<BaseResponse> callBack){
        initService();
        Call<BaseResponse>    collectionCall=server.delCollection(request);
        collectionCall.enqueue(callBack);
        call=collectionCall;
        }

    private void initService() {
        initService(true);
    }

    /**
     * The service is created before cancelling, so the first call works on a fresh manager; the
     * cancel then clears the slot that the calling method refills.
     */
    private void initService(boolean cancelCallBefore) {
        if (server == null) {
            server = NetClient.getInstance()
                    .createService(CollectionServer.class);
        }
        if (cancelCallBefore) {
            cancelCall();
        }
    }

@Override
public void cancelCall() {
        // Nulling the slot makes a second cancelCall a no-op instead of cancelling the same call
        // twice.
        if (call != null) {
        call.cancel();
        call = null;
        }
        }
        }
