/*
 * Data holder for one menu; it has name and menu_name strings, icon and menu_icon strings, and hot
 * and create_time ints.
 */
package com.lorrevel.weijiaxing.net.model.response;

public class MenuModel {
    public int menu_id;

    public String menu_name;

    public int hot;

    public String icon;

    public String name;

    public int create_time;

    public String description;

    public String cook_way;

    public String menu_icon;
}
