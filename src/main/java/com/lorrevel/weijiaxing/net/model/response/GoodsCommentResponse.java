package com.lorrevel.weijiaxing.net.model.response;

import com.lorrevel.weijiaxing.net.base.BasePageResponse;

import java.util.List;

/**
 * One page of a food's comments (CommentModel); responsePage gives the total.
 */
public class GoodsCommentResponse extends BasePageResponse {
    public List<CommentModel> list;
}
