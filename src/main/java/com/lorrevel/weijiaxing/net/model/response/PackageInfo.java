/*
 * Plain field holder where recover_time is a string array and the rest are numbers.
 */
package com.lorrevel.weijiaxing.net.model.response;

public class PackageInfo  {
    public int repack_id;
    public int is_bad;
    public double price;
    public String[] recover_time ;
    public int num;
    public int member_id;

}
