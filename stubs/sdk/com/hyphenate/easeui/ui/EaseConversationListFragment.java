// Stand-in for the Hyphenate EaseUI kit: the conversation list screen, its views built in code.
package com.hyphenate.easeui.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.EaseConversationList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EaseConversationListFragment extends Fragment {
    protected FrameLayout errorItemContainer;
    protected EaseConversationList conversationListView;
    protected View mInformLayout;
    protected View mServiceLayout;
    protected View mApplyLayout;
    protected TextView unReadMember;
    protected TextView unReadNoticeMember;

    private final List<EMConversation> conversationList = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable refresher = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };
    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            handler.post(refresher);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        setUpView();
    }

    protected void initView() {
        LinearLayout root = (LinearLayout) getView();
        errorItemContainer = new FrameLayout(getActivity());
        errorItemContainer.setVisibility(View.GONE);
        root.addView(errorItemContainer);
        unReadNoticeMember = badge();
        mInformLayout = header(root, "系统通知", unReadNoticeMember);
        mServiceLayout = header(root, "客服", null);
        unReadMember = badge();
        mApplyLayout = header(root, "新的朋友", unReadMember);
        conversationListView = new EaseConversationList(getActivity());
        root.addView(conversationListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
    }

    private TextView badge() {
        TextView t = new TextView(getActivity());
        t.setTextColor(Color.WHITE);
        t.setBackgroundColor(Color.RED);
        t.setPadding(8, 0, 8, 0);
        t.setVisibility(View.GONE);
        return t;
    }

    private View header(LinearLayout root, String label, TextView badge) {
        LinearLayout row = new LinearLayout(getActivity());
        int pad = (int) (14 * getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setBackgroundColor(Color.rgb(245, 245, 245));
        TextView text = new TextView(getActivity());
        text.setText(label);
        text.setTextSize(16);
        text.setTextColor(Color.BLACK);
        row.addView(text, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        if (badge != null) {
            row.addView(badge);
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = 1;
        root.addView(row, lp);
        return row;
    }

    protected void setUpView() {
        conversationListView.init(conversationList);
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        refresh();
    }

    /** Reloads the conversations with messages, newest first, and shows the error row when not signed in. */
    public void refresh() {
        // Rebuilds the list at once on the calling thread, whereas EaseUI's refresh only posts a
        // message to its handler and reloads the list there.
        if (conversationListView == null) {
            return;
        }
        conversationList.clear();
        for (EMConversation c : EMClient.getInstance().chatManager().getAllConversations().values()) {
            if (c.getAllMsgCount() > 0) {
                conversationList.add(c);
            }
        }
        Collections.sort(conversationList, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                return Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime());
            }
        });
        conversationListView.refresh();
        // The error row follows isLoggedInBefore on each refresh; EaseUI's fragment instead shows
        // it from a connection listener when the link to the server drops.
        if (EMClient.getInstance().isLoggedInBefore()) {
            errorItemContainer.setVisibility(View.GONE);
        } else {
            onConnectionDisconnected();
        }
    }

    protected void onConnectionDisconnected() {
        errorItemContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            refresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        handler.removeCallbacks(refresher);
        conversationListView = null;
    }
}
