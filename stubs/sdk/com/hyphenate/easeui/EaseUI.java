// Stand-in for the Hyphenate EaseUI kit.
package com.hyphenate.easeui;

import com.hyphenate.easeui.domain.EaseUser;

/** Lets the app name users (nick) in the kit's screens. */
public class EaseUI {
    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }

    private static final EaseUI instance = new EaseUI();
    private EaseUserProfileProvider userProvider;

    public static EaseUI getInstance() {
        return instance;
    }

    public void setUserProfileProvider(EaseUserProfileProvider provider) {
        userProvider = provider;
    }

    /** The provider's nick for username, else username itself. */
    public String getNick(String username) {
        EaseUser user = userProvider == null ? null : userProvider.getUser(username);
        return user != null && user.getNick() != null && !user.getNick().isEmpty() ? user.getNick() : username;
    }
}
