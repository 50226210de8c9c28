/*
 * Holds a telephone and password pair.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BaseRequest;

public class BaseRegisterRequest extends BaseRequest{

    public String telephone;
    public String password;

    /**
     * Runs BaseRequest's no-argument constructor and leaves both fields null.
     */
    public BaseRegisterRequest() {
    }

    /**
     * The account argument is stored as telephone, and super() uses the no-argument base form, not
     * the boolean one.
     */
    public BaseRegisterRequest(String account, String password) {
        super();
        this.telephone = account;
        this.password = password;
    }
}
