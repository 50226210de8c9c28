/*
 * Lists friend requests stored by InviteMessgeDao and lets the user accept or refuse the pending
 * ones. Each row shows the sender's nickname, the reason and a status text, with buttons only for
 * messages still in the invited state. Answering calls the app server first and, only on success,
 * the Hyphenate contact manager. It then records the new status in the DAO and reloads the list
 * from it. Opening the screen marks every stored message read, after the first load.
 */
package com.lorrevel.weijiaxing.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.EaseUI;
import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseActivity;
import com.lorrevel.weijiaxing.db.InviteMessgeDao;
import com.lorrevel.weijiaxing.db.InviteMessgeDao.InviteMessage;
import com.lorrevel.weijiaxing.net.base.BaseResponse;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.manager.JiaxinNetManager;
import com.lorrevel.weijiaxing.net.model.request.FriendAddRequest;
import com.lorrevel.weijiaxing.util.ToastUtils;

/**
 * 新的朋友：收到的好友申请，同意或拒绝（先告诉服务器，再答复聊天服务器）；打开即全部已读
 */
public class NewFriendsMsgActivity extends BaseActivity {
    /**
     * Indexed by a message's status value. Positions holding an empty string show no status text,
     * and a status above 4 would throw.
     */
    private static final String[] STATUS = {"", "已同意", "已拒绝", "", ""};
    private InviteMessgeDao dao;
    private ArrayAdapter<InviteMessage> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_friends_msg);
        ButterKnife.bind(this);
        setLeftIcon(R.mipmap.ic_back);
        dao = new InviteMessgeDao(this);
        adapter = new ArrayAdapter<InviteMessage>(this, R.layout.item_new_friend, R.id.name) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView inflates or reuses item_new_friend and writes toString() into
                // R.id.name, which the next line overwrites with the nickname.
                View view = super.getView(position, convertView, parent);
                final InviteMessage msg = getItem(position);
                ((TextView) view.findViewById(R.id.name)).setText(EaseUI.getInstance().getNick(msg.from));
                ((TextView) view.findViewById(R.id.reason)).setText(msg.reason);
                ((TextView) view.findViewById(R.id.status)).setText(STATUS[msg.status]);
                // Rows are recycled, so visibility and both listeners are set on every call to
                // match the current message.
                int visibility = msg.status == InviteMessgeDao.BEINVITEED ? View.VISIBLE : View.GONE;
                View agree = view.findViewById(R.id.agree);
                View refuse = view.findViewById(R.id.refuse);
                agree.setVisibility(visibility);
                refuse.setVisibility(visibility);
                agree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        answer(msg, true);
                    }
                });
                refuse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        answer(msg, false);
                    }
                });
                return view;
            }
        };
        ListView list = (ListView) findViewById(R.id.list);
        list.setAdapter(adapter);
        list.setEmptyView(findViewById(R.id.empty));
        refresh();
        dao.setAllRead();
    }

    private void refresh() {
        // Clears the adapter and re-adds every message from the DAO, so what is shown always
        // mirrors the stored records.
        adapter.clear();
        adapter.addAll(dao.getMessagesList());
    }

    private void answer(final InviteMessage msg, final boolean agree) {
        // The chat ID without its "wjx_" prefix must parse as an int, so "wjx_1024" gives 1024.
        // Anything else makes parseInt throw NumberFormatException before any request is sent.
        FriendAddRequest request = new FriendAddRequest(Integer.parseInt(msg.from.replace("wjx_", "")));
        CallBack<BaseResponse> callBack = new CallBack<BaseResponse>(this) {
            @Override
            protected void onSuccess(BaseResponse result) {
                try {
                    if (agree) {
                        EMClient.getInstance().contactManager().acceptInvitation(msg.from);
                    } else {
                        EMClient.getInstance().contactManager().declineInvitation(msg.from);
                    }
                } catch (Exception e) {
                    ToastUtils.show(NewFriendsMsgActivity.this, "操作失败：" + e.getMessage());
                    return;
                }
                dao.updateStatus(msg.id, agree ? InviteMessgeDao.AGREED : InviteMessgeDao.REFUSED);
                refresh();
            }

            @Override
            protected void onFailure(int code) {
            }
        };
        if (agree) {
            JiaxinNetManager.Instance.friendAgree(request, callBack);
        } else {
            JiaxinNetManager.Instance.friendRefuse(request, callBack);
        }
    }
}
