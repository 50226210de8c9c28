/*
 * Carries the friend_id to add, set by the constructor, which passes true to BaseRequest.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BaseRequest;

public class FriendAddRequest extends BaseRequest{

    /**
     * friend_id :
     */

    public int friend_id;

    public FriendAddRequest(int friend_id) {
        super(true);
        this.friend_id = friend_id;
    }
}
