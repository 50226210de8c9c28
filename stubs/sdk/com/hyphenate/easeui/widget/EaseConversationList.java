// Stand-in for the Hyphenate EaseUI kit.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;

import java.util.List;

/** Conversation rows: name, last message, its time and the unread count. */
public class EaseConversationList extends ListView {
    private ArrayAdapter<EMConversation> adapter;

    public EaseConversationList(Context context) {
        super(context);
    }

    public void init(List<EMConversation> conversations) {
        adapter = new ArrayAdapter<EMConversation>(getContext(), 0, conversations) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                Row row = convertView instanceof Row ? (Row) convertView : new Row(getContext());
                row.bind(getItem(position));
                return row;
            }
        };
        setAdapter(adapter);
    }

    public EMConversation getItem(int position) {
        return adapter.getItem(position);
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    private static class Row extends LinearLayout {
        private final TextView name;
        private final TextView message;
        private final TextView time;
        private final TextView unread;

        Row(Context context) {
            super(context);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            setPadding(pad, pad, pad, pad);
            setGravity(Gravity.CENTER_VERTICAL);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(VERTICAL);
            name = text(texts, 16, Color.BLACK);
            message = text(texts, 14, Color.GRAY);
            message.setSingleLine(true);
            message.setEllipsize(TextUtils.TruncateAt.END);
            addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            LinearLayout side = new LinearLayout(context);
            side.setOrientation(VERTICAL);
            side.setGravity(Gravity.END);
            time = text(side, 12, Color.GRAY);
            unread = text(side, 12, Color.WHITE);
            unread.setBackgroundColor(Color.RED);
            unread.setPadding(pad / 3, 0, pad / 3, 0);
            addView(side);
        }

        private static TextView text(LinearLayout parent, int sp, int color) {
            TextView t = new TextView(parent.getContext());
            t.setTextSize(sp);
            t.setTextColor(color);
            parent.addView(t);
            return t;
        }

        /**
         * Rows show no avatar and print only text bodies, whereas EaseUI's rows show the user's
         * avatar and a digest for each message kind.
         */
        void bind(EMConversation c) {
            EMGroup group = c.isGroup() ? EMClient.getInstance().groupManager().getGroup(c.getUserName()) : null;
            name.setText(group != null ? group.getGroupName() : EaseUI.getInstance().getNick(c.getUserName()));
            EMMessage last = c.getLastMessage();
            message.setText(last == null ? "" : last.getBody().getMessage());
            time.setText(last == null ? "" : DateFormat.format("MM-dd HH:mm", last.getMsgTime()));
            int n = c.getUnreadMsgCount();
            unread.setText(n > 99 ? "99+" : String.valueOf(n));
            unread.setVisibility(n > 0 ? VISIBLE : GONE);
        }
    }
}
