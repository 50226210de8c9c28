// Stand-in for the Hyphenate (Easemob) chat SDK.
package com.hyphenate;

/** Hears contact events of the signed-in user; events that came while signed out arrive at login. */
public interface EMContactListener {
    void onContactAdded(String username);

    void onContactDeleted(String username);

    void onContactInvited(String username, String reason);

    void onFriendRequestAccepted(String username);

    void onFriendRequestDeclined(String username);
}
