/*
 * Data holder pairing an int lane_id with its lane_name string; LandListResponse lists these.
 */
package com.lorrevel.weijiaxing.net.model.response;

public class BuildModel {
    public int lane_id;

    public String lane_name;
}
