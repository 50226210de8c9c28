/*
 * Sends one app-wide broadcast, at construction, telling listeners that a cart, friend or message
 * count has changed. The constructor stores the context, picks the action from the type code and
 * sends the broadcast at once, so creating the object is its whole use. Each intent carries a
 * boolean extra set to true under a key that matches its action.
 */
package com.lorrevel.weijiaxing.ui;

import android.content.Context;
import android.content.Intent;

public class SendBroadcast {
    public static final int CAR_TYPE = 0;
    public static final int FRIEND_TYPE = 1;
    public static final int CHAT_TYPE = 2;

    private Context context;
    private int mType = CAR_TYPE;

    public SendBroadcast(Context context, int type) {
        this.context = context;
        mType = type;
        // A type other than the three constants matches no case, so nothing is sent.
        switch (mType) {
            case CAR_TYPE:
                sendCar();
                break;
            case FRIEND_TYPE:
                sendFriend();
                break;
            case CHAT_TYPE:
                sendChat();
                break;
        }
    }

    private void sendCar() {
        Intent intent = new Intent();
        intent.setAction("wjx_action_cart_num");
        intent.putExtra("cart_change", true);
        context.sendBroadcast(intent);
    }

    private void sendFriend() {
        Intent intent = new Intent();
        intent.setAction("wjx_action_friend_num");
        intent.putExtra("friend_change", true);
        context.sendBroadcast(intent);
    }

    private void sendChat() {
        Intent intent = new Intent();
        intent.setAction("wjx_action_message_num");
        intent.putExtra("message_change", true);
        context.sendBroadcast(intent);
    }
}
