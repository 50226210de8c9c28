/*
 * Retrofit POST declarations for the article calls, all under wapi/article with relative paths.
 * Several method names differ from their path segments; for example, articlePost posts to create
 * and originalHome posts to index, so look up endpoints by path. Each method returns an unexecuted
 * Call for the caller to run once.
 */
package com.lorrevel.weijiaxing.net.service;

import com.lorrevel.weijiaxing.net.base.BaseRequest;
import com.lorrevel.weijiaxing.net.base.BaseResponse;
import com.lorrevel.weijiaxing.net.model.request.AddCommentRequest;
import com.lorrevel.weijiaxing.net.model.request.ArticleCommentRequest;
import com.lorrevel.weijiaxing.net.model.request.ArticleDetailRequest;
import com.lorrevel.weijiaxing.net.model.request.ArticleListRequest;
import com.lorrevel.weijiaxing.net.model.request.ArticlePostRequest;
import com.lorrevel.weijiaxing.net.model.request.GiveTipRequest;
import com.lorrevel.weijiaxing.net.model.request.OriginalHomeRequest;
import com.lorrevel.weijiaxing.net.model.response.ArticleCommentResponse;
import com.lorrevel.weijiaxing.net.model.response.ArticleDetailResponse;
import com.lorrevel.weijiaxing.net.model.response.ArticleListResponse;
import com.lorrevel.weijiaxing.net.model.response.OriginalHomeResponse;
import com.lorrevel.weijiaxing.net.model.response.PraiseResponse;
import com.lorrevel.weijiaxing.net.model.response.TypeListResponse;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * 原创相关接口
 */

public interface OriginalService {

    /**
     * addComment posts to comment and gets only BaseResponse; articleComment, next, is the call
     * that returns an ArticleCommentResponse.
     */
    @POST("wapi/article/comment")
    Call<BaseResponse> addComment(@Body AddCommentRequest req);

    @POST("wapi/article/articleComment")
    Call<ArticleCommentResponse> articleComment(@Body ArticleCommentRequest req);

    /**
     * articleDetail, praise and readArticle all send ArticleDetailRequest; only this one maps to
     * the articleDetail1 path.
     */
    @POST("wapi/article/articleDetail1")
    Call<ArticleDetailResponse> articleDetail(@Body ArticleDetailRequest req);

    @POST("wapi/article/articleList")
    Call<ArticleListResponse> articleList(@Body ArticleListRequest req);

    @POST("wapi/article/create")
    Call<BaseResponse> articlePost(@Body ArticlePostRequest req);

    /**
     * getTypeList sends a bare BaseRequest with no extra fields.
     */
    @POST("wapi/article/gettypeList")
    Call<TypeListResponse> getTypeList(@Body BaseRequest req);

    @POST("wapi/article/giveTip")
    Call<BaseResponse> giveTip(@Body GiveTipRequest req);

    @POST("wapi/article/index")
    Call<OriginalHomeResponse> originalHome(@Body OriginalHomeRequest req);

    /**
     * praise returns PraiseResponse, unlike readArticle, which gets only BaseResponse for the same
     * request type.
     */
    @POST("wapi/article/praise")
    Call<PraiseResponse> praise(@Body ArticleDetailRequest req);

    @POST("wapi/article/readArticle")
    Call<BaseResponse> readArticle(@Body ArticleDetailRequest req);

}
