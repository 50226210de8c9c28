/*
 * Plain holder of three int fields, a double price and a name.
 */
package com.lorrevel.weijiaxing.net.model.response;

public class PackageListModel {
    public int package_id;
    public int num;
    public int package_num;
    public double price;
    public String name;
}
