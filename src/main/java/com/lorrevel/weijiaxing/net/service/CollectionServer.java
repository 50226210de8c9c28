/*
 * Retrofit declarations for adding and deleting a favorite; each sends its request object as the
 * POST body and yields a Call of BaseResponse.
 */
package com.lorrevel.weijiaxing.net.service;

import com.lorrevel.weijiaxing.net.base.BaseResponse;
import com.lorrevel.weijiaxing.net.model.request.AddCollectionRequest;
import com.lorrevel.weijiaxing.net.model.request.DeleteCollectionRequest;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.POST;

//收藏API
public interface CollectionServer {
    /**
     * The leading slash makes Retrofit resolve this path from the host root, not under the base
     * URL's path.
     */
    @POST("/wapi/member/collectionAdd")
    Call<BaseResponse> addCollection(@Body AddCollectionRequest req);//添加收藏

    @POST("/wapi/member/collectionDelete")
    Call<BaseResponse> delCollection(@Body DeleteCollectionRequest req);//删除收藏

}
