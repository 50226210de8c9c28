/*
 * Relays three count-change broadcasts to callbacks. onReceive matches the intent action against
 * the three action constants. When the matching boolean extra is true and a listener of that kind
 * is registered, it calls that listener once. Listeners are plain fields set by the setters: each
 * setter replaces the previous listener, and passing null turns that callback off.
 */
package com.lorrevel.weijiaxing.ui.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CartNumReceiver extends BroadcastReceiver {
    private OnCartNumListener listener;
    private OnFriendNumListener friendNumListener;
    private OnMessageNumListener messageNumListener;
    public static final String WJX_ACTION_CART_NUM = "wjx_action_cart_num";
    public static final String EXTRA_CART_NUM = "cart_change";
    public static final String WJX_ACTION_FRIEND_NUM = "wjx_action_friend_num";
    public static final String EXTRA_FRIEND_NUM = "friend_change";
    public static final String WJX_ACTION_MESSAGE_NUM = "wjx_action_message_num";
    public static final String EXTRA_MESSAGE_NUM = "message_change";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every delivered intent must carry an action, because action.equals is called on it
        // directly. The three constants differ, so at most one branch below runs.
        String action = intent.getAction();
        if (action.equals(WJX_ACTION_CART_NUM)) {
            if (listener != null) {
                // A missing extra reads as false, so a broadcast without the flag, or with it set
                // to false, reaches no callback.
                boolean changed = intent.getBooleanExtra(EXTRA_CART_NUM, false);
                if (changed) {
                    listener.onCartNum();
                }
            }
        }
        if (action.equals(WJX_ACTION_FRIEND_NUM)) {

            if (friendNumListener != null) {
                boolean changed = intent.getBooleanExtra(EXTRA_FRIEND_NUM, false);
                if (changed) {
                    friendNumListener.onFriendNum();
                }
            }
        }
        if (action.equals(WJX_ACTION_MESSAGE_NUM)) {
            if (messageNumListener != null) {
                boolean changed = intent.getBooleanExtra(EXTRA_MESSAGE_NUM, false);
                if (changed) {
                    messageNumListener.onMessageNum();
                }
            }
        }
    }

    public interface OnCartNumListener {
        void onCartNum();
    }

    /**
     * Only one cart listener is kept, so a second caller overwrites the first.
     */
    public void setOnCartNumListener(OnCartNumListener listener) {
        this.listener = listener;
    }

    public interface OnFriendNumListener {
        void onFriendNum();
    }

    public void setOnFriendNumListener(OnFriendNumListener friendNumListener) {
        this.friendNumListener = friendNumListener;
    }

    public interface OnMessageNumListener {
        void onMessageNum();
    }

    public void setOnMessageNumListener(OnMessageNumListener listener) {
        this.messageNumListener = listener;
    }
}
