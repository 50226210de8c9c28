/*
 * Pairs a paraname string with its paraval string, with no logic.
 */
package com.lorrevel.weijiaxing.net.model.response;

public class ParamModel {

    public String paraname;

    public String paraval;
}
