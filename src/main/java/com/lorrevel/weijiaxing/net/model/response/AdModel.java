/*
 * Plain data holder with skip_type and aim_id ints plus url and image strings.
 */
package com.lorrevel.weijiaxing.net.model.response;

public class AdModel {
    public int skip_type;
    public int aim_id;
    public String url;
    public String image;
}
