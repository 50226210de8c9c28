package com.lorrevel.weijiaxing.net.manager;

import com.lorrevel.weijiaxing.net.base.BaseNetManager;
import com.lorrevel.weijiaxing.net.base.BaseRequest;
import com.lorrevel.weijiaxing.net.base.BaseResponse;
import com.lorrevel.weijiaxing.net.callback.CallBack;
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
import com.lorrevel.weijiaxing.net.service.OriginalService;

import retrofit.Call;

/**
 * Enum singleton with one service and one call slot shared by every caller; cancelling requests
 * stop whatever was started here last, except praise, comments and tips, which are not kept.
 */
public enum OriginalNetManager implements BaseNetManager {
    Instance;

    OriginalService originalService;
    Call            call;


    //原创首页
    public void originalHome(OriginalHomeRequest request, CallBack<OriginalHomeResponse> callback) {
        // Home, list and detail loads pass false, so they can overlap one another, but only the
        // newest stays cancellable.
        initService(false);
        Call<OriginalHomeResponse> OriginalCall = originalService.originalHome(request);
        OriginalCall.enqueue(callback);
        call = OriginalCall;
    }


    //原创列表
    public void articleList(ArticleListRequest request, CallBack<ArticleListResponse> callback) {
        initService(false);
        Call<ArticleListResponse> OriginalCall = originalService.articleList(request);
        OriginalCall.enqueue(callback);
        call = OriginalCall;
    }


    //原创详情
    public void articleDetail(ArticleDetailRequest request, CallBack<ArticleDetailResponse> callback) {
        initService(false);
        Call<ArticleDetailResponse> OriginalCall = originalService.articleDetail(request);
        OriginalCall.enqueue(callback);
        call = OriginalCall;
    }


    //点赞
    public void praise(ArticleDetailRequest request, CallBack<PraiseResponse> callback) {
        // Not kept in call, so a later request cannot cancel it.
        // Cancels the previous call, so an articleDetail or readArticle still in flight is dropped
        // when a praise starts.
        initService();
        Call<PraiseResponse> OriginalCall = originalService.praise(request);
        OriginalCall.enqueue(callback);
    }


    //评论列表
    public void articleComment(ArticleCommentRequest request, CallBack<ArticleCommentResponse> callback) {
        // Even though it only reads, this cancels the pending call; a comment, praise or tip
        // submitted just before is not kept there, so it is not cancelled.
        initService();
        Call<ArticleCommentResponse> OriginalCall = originalService.articleComment(request);
        OriginalCall.enqueue(callback);
        call = OriginalCall;
    }


    //评论
    public void addComment(AddCommentRequest request, CallBack<BaseResponse> callback) {
        // Not kept in call, so a later request cannot cancel it.
        initService();
        Call<BaseResponse> OriginalCall = originalService.addComment(request);
        OriginalCall.enqueue(callback);
    }


    //发表文章
    public void articlePost(ArticlePostRequest request, CallBack<BaseResponse> callback) {
        initService();
        Call<BaseResponse> OriginalCall = originalService.articlePost(request);
        OriginalCall.enqueue(callback);
        call = OriginalCall;
    }

    //获取文章分类列表
    public void getTypeList(BaseRequest request, CallBack<TypeListResponse> callback) {
        initService();
        Call<TypeListResponse> getTypeListCall = originalService.getTypeList(request);
        getTypeListCall.enqueue(callback);
        call = getTypeListCall;
    }


    //阅读原创文章
    public void readArticle(ArticleDetailRequest request,CallBack<BaseResponse> callback) {
        // Does not cancel other requests, but a praise or comment started before this returns will
        // cancel it.
        initService(false);
        Call<BaseResponse> readArticleCall = originalService.readArticle(request);
        readArticleCall.enqueue(callback);
        call = readArticleCall;
    }


    //打赏
    public void  giveTip(GiveTipRequest request,CallBack<BaseResponse> callback) {
        // Not kept in call, so a later request cannot cancel the tip.
        initService(false);
        Call<BaseResponse> giveTipCall = originalService.giveTip(request);
        giveTipCall.enqueue(callback);
    }

    private void initService() {
        initService(true);
    }

    /**
     * Creates originalService on first use only; cancelCallBefore true cancels the last tracked
     * call first.
     */
    private void initService(boolean cancelCallBefore) {
        if (originalService == null) {
            originalService = NetClient.getInstance()
                    .createService(OriginalService.class);
        }
        if (cancelCallBefore) {
            cancelCall();
        }
    }


    /**
     * Cancels only the most recent request and nulls the slot, so a second cancel does nothing.
     */
    @Override
    public void cancelCall() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }
}
