/*
 * Response listing members as MemberModel entries, together with home_name and group_name strings,
 * a String group_id and an int home_id.
 */
package com.lorrevel.weijiaxing.net.model.response;

import com.lorrevel.weijiaxing.net.base.BaseResponse;

import java.util.List;

public class FamilyInfoResponse extends BaseResponse {

    public List<MemberModel> member_list;

    public String home_name;

    public String group_name;

    public String group_id;

    public int home_id;
}
