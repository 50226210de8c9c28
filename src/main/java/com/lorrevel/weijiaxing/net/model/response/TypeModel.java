/*
 * Holds a type whose child_list nests further TypeModel entries, so instances can form a tree.
 */
package com.lorrevel.weijiaxing.net.model.response;

import java.util.List;

public class TypeModel {
    public int type_id;

    public String name;

    public String icon;

    public List<TypeModel> child_list;
}
