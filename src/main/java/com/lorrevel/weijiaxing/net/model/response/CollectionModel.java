/*
 * Data holder with id, aim_id, type and create_time ints plus name and cover strings.
 */
package com.lorrevel.weijiaxing.net.model.response;

public class CollectionModel {
    public int id;

    public int aim_id;

    public String name;

    public String cover;

    public int create_time;

    public int type;
}
