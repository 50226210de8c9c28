/*
 * Response holding a list of BuildModel entries, each a lane_id and lane_name.
 */
package com.lorrevel.weijiaxing.net.model.response;

import com.lorrevel.weijiaxing.net.base.BaseResponse;

import java.util.List;

public class LandListResponse extends BaseResponse {
    public List<BuildModel> list;
}
