/*
 * Data holder pairing an int cell_id with its cell_name string.
 */
package com.lorrevel.weijiaxing.net.model.response;

public class CellModel {
    public int cell_id;

    public String cell_name;
}
