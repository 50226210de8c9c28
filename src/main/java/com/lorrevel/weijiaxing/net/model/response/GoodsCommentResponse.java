package com.lorrevel.weijiaxing.net.model.response;

import com.lorrevel.weijiaxing.net.base.BaseResponse;

import java.util.List;

/**
 * Same shape as ArticleCommentResponse: a CommentModel list.
 */
public class GoodsCommentResponse extends BaseResponse {
    public List<CommentModel> list;
}
