/*
 * Plain holder of an int id, an int type and a fullname string.
 */
package com.lorrevel.weijiaxing.net.model.response;

public class RegionModel {
    public int id;

    public int type;

    public String fullname;
}
