/*
 * A chat user whose username is lower-cased before it reaches EaseUser.
 */
package com.lorrevel.weijiaxing.db;

import com.hyphenate.easeui.domain.EaseUser;

public class RobotUser  extends EaseUser {

    /**
     * A null username throws NullPointerException from toLowerCase.
     */
    public RobotUser(String username) {
        super(username.toLowerCase());
    }
}
