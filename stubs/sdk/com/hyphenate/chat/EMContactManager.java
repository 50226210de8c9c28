// Stand-in for the Hyphenate (Easemob) chat SDK: contacts and friend invitations kept in memory.
package com.hyphenate.chat;

import com.hyphenate.EMContactListener;

public class EMContactManager {
    private final EMClient client;
    private volatile EMContactListener listener;

    EMContactManager(EMClient client) {
        this.client = client;
    }

    public void setContactListener(EMContactListener listener) {
        this.listener = listener;
    }

    /** Sends a friend invitation; the invitee hears onContactInvited now or at their next login. */
    public void addContact(String username, final String reason) {
        final String me;
        synchronized (client) {
            me = client.getCurrentUser();
            if (me == null) {
                // This stub fails with unchecked IllegalStateException or
                // IllegalArgumentException, here and in the other calls below, where the Hyphenate
                // SDK's contact calls throw its checked HyphenateException.
                throw new IllegalStateException("not logged in");
            }
            if (me.equals(username)) {
                throw new IllegalArgumentException("can't add yourself");
            }
            if (client.me().contacts.contains(username)) {
                throw new IllegalStateException(username + " is already a contact");
            }
            client.account(username).invitedBy.put(me, reason);
        }
        client.deliver(username, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onContactInvited(me, reason);
                }
            }
        });
    }

    /** Accepts an invitation from username: both become contacts, the inviter hears onFriendRequestAccepted. */
    public void acceptInvitation(String username) {
        final String me = answer(username);
        synchronized (client) {
            client.me().contacts.add(username);
            client.account(username).contacts.add(me);
        }
        notifyContactAdded(me, username);
        client.deliver(username, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFriendRequestAccepted(me);
                }
            }
        });
        notifyContactAdded(username, me);
    }

    public void declineInvitation(String username) {
        final String me = answer(username);
        client.deliver(username, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFriendRequestDeclined(me);
                }
            }
        });
    }

    /** Ends the friendship on both sides; the other user hears onContactDeleted. */
    public void deleteContact(String username) {
        final String me;
        synchronized (client) {
            me = client.getCurrentUser();
            if (me == null || !client.me().contacts.remove(username)) {
                throw new IllegalStateException(username + " is not a contact");
            }
            client.account(username).contacts.remove(me);
        }
        client.deliver(username, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onContactDeleted(me);
                }
            }
        });
    }

    private String answer(String inviter) {
        synchronized (client) {
            if (client.me().invitedBy.remove(inviter) == null) {
                throw new IllegalStateException("no invitation from " + inviter);
            }
            return client.getCurrentUser();
        }
    }

    private void notifyContactAdded(String to, final String added) {
        client.deliver(to, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onContactAdded(added);
                }
            }
        });
    }
}
