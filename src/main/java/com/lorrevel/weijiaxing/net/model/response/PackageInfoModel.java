/*
 * Plain holder of int ids and flags plus mobile and real_name strings.
 */
package com.lorrevel.weijiaxing.net.model.response;

public class PackageInfoModel {
    public int repack_id;
    public String mobile;
    public String real_name;
    public int pickup_id;
    public int is_comment;
}
