/*
 * Carries one menu_id, taken from the constructor's menuId argument, with true passed to
 * BaseRequest.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BaseRequest;

public class MenuDetailRequest extends BaseRequest{

    /**
     * menu_id : 1
     */

    public int menu_id;


    public MenuDetailRequest(int menuId) {
        super(true);
        this.menu_id = menuId;
    }
}
