/*
 * Data holder with a discribe string and a pics string array.
 */
package com.lorrevel.weijiaxing.net.model.response;

public class DetailModel {
    public String discribe;

    public String[] pics;
}
