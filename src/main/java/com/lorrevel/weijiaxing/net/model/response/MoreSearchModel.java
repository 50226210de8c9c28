/*
 * Plain holder of an integer id with name and icon strings.
 */
package com.lorrevel.weijiaxing.net.model.response;

public class MoreSearchModel {
    public int id;

    public String name;

    public String icon;
}
