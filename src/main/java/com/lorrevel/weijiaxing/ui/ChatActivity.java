/*
 * A minimal chat screen for one conversation: it lists the messages as sender nickname and text,
 * and sends text the user types. The conversation is created if missing; if the SDK still returns
 * null, the screen closes before registering anything. Incoming messages arrive through
 * onMessageReceived and are redrawn on the main thread through the shared refresher Runnable,
 * which onDestroy removes along with the message listener.
 */
package com.lorrevel.weijiaxing.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseActivity;
import com.lorrevel.weijiaxing.constant.Constants;
import com.lorrevel.weijiaxing.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天：extra "userId" 对方账号或群id，"chatType" 1单聊（默认）2群聊 3聊天室
 */
public class ChatActivity extends BaseActivity implements EMMessageListener {
    private String toChatUsername;
    private int chatType;
    private EMConversation conversation;
    private ArrayAdapter<EMMessage> adapter;
    private ListView mList;
    private EditText mContent;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance, so onDestroy can cancel every pending refresh with one
     * removeCallbacks.
     */
    private final Runnable refresher = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        setLeftIcon(R.mipmap.ic_back);
        toChatUsername = getIntent().getStringExtra(Constants.EXTRA_USER_ID);
        chatType = getIntent().getIntExtra(Constants.EXTRA_CHAT_TYPE, Constants.CHATTYPE_SINGLE);
        // 1、2、3 依次对应两个枚举的 Chat、GroupChat、ChatRoom
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                EMConversation.EMConversationType.values()[chatType - 1], true);
        // chatType is shifted down by one to index the enum, so a value of 0 or less throws before
        // this check is reached.
        if (conversation == null) {
            ToastUtils.show(this, getString(R.string.can_not_connect_chat_server_connection));
            finish();
            return;
        }
        EMGroup group = EMClient.getInstance().groupManager().getGroup(toChatUsername);
        // A group name is used only for non-single chats whose group the local group manager
        // knows; otherwise the nickname for the id is shown.
        setTitle(chatType != Constants.CHATTYPE_SINGLE && group != null ? group.getGroupName() : EaseUI.getInstance().getNick(toChatUsername));
        mList = (ListView) findViewById(R.id.list);
        mContent = (EditText) findViewById(R.id.content);
        adapter = new ArrayAdapter<EMMessage>(this, android.R.layout.simple_list_item_2, android.R.id.text1, new ArrayList<EMMessage>()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView inflates or reuses the two-line row and fills text1 with toString;
                // both texts are then overwritten.
                View view = super.getView(position, convertView, parent);
                EMMessage message = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(EaseUI.getInstance().getNick(message.getFrom()));
                ((TextView) view.findViewById(android.R.id.text2)).setText(message.getBody().getMessage());
                return view;
            }
        };
        mList.setAdapter(adapter);
        findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTextMessage(mContent.getText().toString().trim());
            }
        });
        // Registered only after the adapter exists, since onMessageReceived leads to refresh,
        // which uses it.
        EMClient.getInstance().chatManager().addMessageListener(this);
        refresh();
    }

    private void sendTextMessage(String content) {
        if (content.length() == 0) {
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        // Uses the same chatType minus one mapping as the conversation lookup, so the message goes
        // to the same kind of chat.
        message.setChatType(EMMessage.ChatType.values()[chatType - 1]);
        try {
            EMClient.getInstance().chatManager().sendMessage(message);
        } catch (Exception e) {
            ToastUtils.show(this, "发送失败：" + e.getMessage());
            // On failure the typed text stays in the box so the user can send it again.
            return;
        }
        mContent.setText("");
        refresh();
    }

    /**
     * Shows the conversation's messages, all marked read.
     */
    private void refresh() {
        // Rebuilds the whole list on each call; ArrayAdapter.addAll notifies the ListView once the
        // messages are added.
        conversation.markAllMessagesAsRead();
        adapter.clear();
        adapter.addAll(conversation.getAllMessages());
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        // This callback can arrive off the main thread, so the adapter is updated only through the
        // main-looper handler.
        handler.post(refresher);
    }

    @Override
    protected void onDestroy() {
        EMClient.getInstance().chatManager().removeMessageListener(this);
        handler.removeCallbacks(refresher);
        super.onDestroy();
    }
}
