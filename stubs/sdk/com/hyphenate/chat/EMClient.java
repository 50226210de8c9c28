// Stand-in for the Hyphenate (Easemob) chat SDK: no chat server, every account's state is kept in memory in this process.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EMClient {
    private static final EMClient instance = new EMClient();

    /** One account's data, as the chat server would hold it. */
    static class Account {
        final Set<String> contacts = new LinkedHashSet<>();
        final Map<String, String> invitedBy = new LinkedHashMap<>();
        final Map<String, EMConversation> conversations = new LinkedHashMap<>();
        final List<Runnable> pending = new ArrayList<>();
    }

    private final Map<String, Account> accounts = new HashMap<>();
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMContactManager contactManager = new EMContactManager(this);
    private final EMGroupManager groupManager = new EMGroupManager(this);
    private String currentUser;

    public static EMClient getInstance() {
        return instance;
    }

    /** Any non-empty user name and password sign in; events queued while the user was away are delivered. */
    public void login(String username, String password, EMCallBack callback) {
        if (username == null || username.trim().isEmpty()) {
            callback.onError(101, "invalid user name");
            return;
        }
        if (password == null || password.isEmpty()) {
            callback.onError(102, "invalid password");
            return;
        }
        List<Runnable> events;
        synchronized (this) {
            currentUser = username;
            Account me = account(username);
            events = new ArrayList<>(me.pending);
            me.pending.clear();
        }
        callback.onSuccess();
        for (Runnable event : events) {
            event.run();
        }
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        synchronized (this) {
            currentUser = null;
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public synchronized boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    /** The nick only named the user in push notices, which this stand-in does not send. */
    public synchronized boolean updateCurrentUserNick(String nick) {
        return currentUser != null && nick != null;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    synchronized Account account(String username) {
        Account a = accounts.get(username);
        if (a == null) {
            a = new Account();
            accounts.put(username, a);
        }
        return a;
    }

    synchronized Account me() {
        if (currentUser == null) {
            throw new IllegalStateException("not logged in");
        }
        return account(currentUser);
    }

    /** Runs the event now if the user is signed in, else keeps it for the user's next login. */
    void deliver(String username, Runnable event) {
        synchronized (this) {
            if (!username.equals(currentUser)) {
                account(username).pending.add(event);
                return;
            }
        }
        event.run();
    }
}
