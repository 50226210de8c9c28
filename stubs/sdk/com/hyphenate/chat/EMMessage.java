// Stand-in for the Hyphenate (Easemob) chat SDK.
package com.hyphenate.chat;

/**
 * Carries only a text body and has no message id, send status or direction, unlike the SDK's
 * EMMessage, which has all of these and other body kinds.
 */
public class EMMessage {
    public enum ChatType { Chat, GroupChat, ChatRoom }

    private String from;
    private final String to;
    private long msgTime;
    private ChatType chatType = ChatType.Chat;
    private final EMTextMessageBody body;
    private boolean unread;

    private EMMessage(String from, String to, EMTextMessageBody body) {
        this.from = from;
        this.to = to;
        this.body = body;
        this.msgTime = System.currentTimeMillis();
    }

    /** A text message from the signed-in user to a user name, or to a group id once setChatType(GroupChat). */
    public static EMMessage createTxtSendMessage(String content, String toChatUsername) {
        return new EMMessage(EMClient.getInstance().getCurrentUser(), toChatUsername, new EMTextMessageBody(content));
    }

    EMMessage copyForReceiver() {
        EMMessage m = new EMMessage(from, to, body);
        m.msgTime = msgTime;
        m.chatType = chatType;
        m.unread = true;
        return m;
    }

    void setFrom(String from) {
        this.from = from;
    }

    void setUnread(boolean unread) {
        this.unread = unread;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public EMTextMessageBody getBody() {
        return body;
    }

    public boolean isUnread() {
        return unread;
    }
}
