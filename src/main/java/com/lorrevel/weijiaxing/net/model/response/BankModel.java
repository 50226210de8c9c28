/*
 * Data holder pairing an int bank_id with its name string.
 */
package com.lorrevel.weijiaxing.net.model.response;

public class BankModel {
    public int bank_id;

    public String name;
}
