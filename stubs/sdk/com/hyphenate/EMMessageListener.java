// Stand-in for the Hyphenate (Easemob) chat SDK.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/** Hears messages for the signed-in user; messages that came while signed out arrive at login. */
public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);
}
