/*
 * Holds the details of a family member to add under a home_id, all assigned by the caller after
 * construction.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BaseRequest;

public class AddFamilyRequest extends BaseRequest{

    /**
     * home_id : 1
     * mobile : 1
     * relationship : 1
     * real_name : 1
     * sex : 1
     * avatar : 1
     * nick_name : 1
     */

    public int home_id;
    public String mobile;
    public int relationship;
    public String real_name;
    public int sex;
    public String avatar;
    public String nick_name;

    /**
     * This is the only constructor and it sets no fields, so the strings stay null and the ints
     * stay 0 until assigned.
     */
    public AddFamilyRequest() {
        super(true);
    }
}
