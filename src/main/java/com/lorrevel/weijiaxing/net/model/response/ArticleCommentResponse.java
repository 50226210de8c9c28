/*
 * Response holding a list of CommentModel entries, null until assigned.
 */
package com.lorrevel.weijiaxing.net.model.response;

import com.lorrevel.weijiaxing.net.base.BaseResponse;

import java.util.List;

public class ArticleCommentResponse extends BaseResponse {
    public List<CommentModel> list;
}
