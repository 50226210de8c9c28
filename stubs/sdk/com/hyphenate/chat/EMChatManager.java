// Stand-in for the Hyphenate (Easemob) chat SDK: conversations and messages kept in memory.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final EMClient client;
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** Nothing to load: this stand-in keeps conversations in memory the whole time. */
    public void loadAllConversations() {
    }

    /** The signed-in user's conversations on the list (empty when signed out). */
    public Map<String, EMConversation> getAllConversations() {
        Map<String, EMConversation> result = new LinkedHashMap<>();
        synchronized (client) {
            if (client.isLoggedInBefore()) {
                for (EMConversation c : client.me().conversations.values()) {
                    if (c.listed) {
                        result.put(c.getUserName(), c);
                    }
                }
            }
        }
        return result;
    }

    public EMConversation getConversation(String id) {
        synchronized (client) {
            return client.isLoggedInBefore() ? client.me().conversations.get(id) : null;
        }
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        synchronized (client) {
            if (!client.isLoggedInBefore()) {
                return null;
            }
            EMConversation c = conversation(client.me(), id, type, createIfNotExists);
            if (c != null && createIfNotExists) {
                c.listed = true;
            }
            return c;
        }
    }

    /** Takes the conversation off the list; its messages are dropped only if deleteMessages. */
    public boolean deleteConversation(String id, boolean deleteMessages) {
        synchronized (client) {
            Map<String, EMConversation> all = client.me().conversations;
            EMConversation c = all.get(id);
            if (c == null) {
                return false;
            }
            if (deleteMessages) {
                all.remove(id);
            } else {
                c.listed = false;
            }
            return true;
        }
    }

    /** Stores the message in the sender's conversation and delivers an unread copy to each receiver. */
    public void sendMessage(EMMessage message) {
        String me;
        List<String> receivers = new ArrayList<>();
        EMConversation.EMConversationType type;
        synchronized (client) {
            me = client.getCurrentUser();
            if (me == null) {
                throw new IllegalStateException("not logged in");
            }
            message.setFrom(me);
            if (message.getChatType() == EMMessage.ChatType.Chat) {
                type = EMConversation.EMConversationType.Chat;
                receivers.add(message.getTo());
            } else {
                type = message.getChatType() == EMMessage.ChatType.GroupChat
                        ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.ChatRoom;
                EMGroup group = client.groupManager().getGroup(message.getTo());
                if (group == null || !group.getMembers().contains(me)) {
                    throw new IllegalStateException("not a member of group " + message.getTo());
                }
                receivers.addAll(group.getMembers());
                receivers.remove(me);
            }
            conversation(client.me(), message.getTo(), type, true).add(message);
        }
        String id = type == EMConversation.EMConversationType.Chat ? me : message.getTo();
        for (String receiver : receivers) {
            final EMMessage copy = message.copyForReceiver();
            synchronized (client) {
                conversation(client.account(receiver), id, type, true).add(copy);
            }
            // Delivery happens inside this call, on the sender's thread, through the one
            // in-process listener list, not through a chat server as with the real SDK; a receiver
            // who is not signed in gets the call queued for their next login.
            client.deliver(receiver, new Runnable() {
                @Override
                public void run() {
                    for (EMMessageListener l : listeners) {
                        l.onMessageReceived(Collections.singletonList(copy));
                    }
                }
            });
        }
    }

    private static EMConversation conversation(EMClient.Account account, String id, EMConversation.EMConversationType type, boolean create) {
        EMConversation c = account.conversations.get(id);
        if (c == null && create) {
            c = new EMConversation(id, type);
            account.conversations.put(id, c);
        }
        return c;
    }
}
