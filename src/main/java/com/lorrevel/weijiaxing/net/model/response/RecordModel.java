/*
 * Holds one record as public fields: point and price as doubles, the rest ints and strings, with
 * no logic.
 */
package com.lorrevel.weijiaxing.net.model.response;

public class RecordModel {
    public int id;

    public double point;

    public double price;

    public int create_time;

    public String from_type;

    public String op_name;

    public int type;

    public int op_type;

    public int credit;

    public String remark;
}
