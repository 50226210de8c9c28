/*
 * Carries old_pass and new_pass in that constructor order; swapping the arguments would still
 * compile, since both are String.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BaseRequest;

public class ChangePasRequest extends BaseRequest{

    /**
     * old_pass : 1
     * new_pass : 1
     */

    public String old_pass;
    public String new_pass;


    public ChangePasRequest(String old_pass, String new_pass) {
        super(true);
        this.old_pass = old_pass;
        this.new_pass = new_pass;
    }
}
