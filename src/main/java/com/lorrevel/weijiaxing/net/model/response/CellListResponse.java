/*
 * Response holding a list of CellModel entries, each a cell_id and cell_name.
 */
package com.lorrevel.weijiaxing.net.model.response;

import com.lorrevel.weijiaxing.net.base.BaseResponse;

import java.util.List;

public class CellListResponse extends BaseResponse {
    public List<CellModel> list;
}
