// Stand-in for the Hyphenate EaseUI kit.
package com.hyphenate.easeui.domain;

/**
 * Has no avatar or initial letter, unlike EaseUI's EaseUser.
 */
public class EaseUser {
    private final String username;
    private String nick;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}
