package com.lorrevel.weijiaxing.net.model.request;

/**
 * A plain holder with no base class; num and food_id default to 0.
 */
public class CarChooseModel {

    /**
     * name : 猪肉
     * num : 3
     * food_id : 5
     */

    public String name;
    public int num;
    public int food_id;
}
