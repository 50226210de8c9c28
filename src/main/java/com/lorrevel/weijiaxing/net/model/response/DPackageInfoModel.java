/*
 * Data holder linking a repack_id and member_id to a mobile string and an address split into
 * province, city and district.
 */
package com.lorrevel.weijiaxing.net.model.response;

public class DPackageInfoModel {
    public int repack_id;

    public int member_id;

    public String mobile;

    public String address;

    public String province;

    public String city;

    public String district;
}
