package com.lorrevel.weijiaxing.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.hyphenate.util.NetUtils;
import com.lorrevel.weijiaxing.DemoHelper;
import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.constant.Constants;
import com.lorrevel.weijiaxing.db.InviteMessgeDao;
import com.lorrevel.weijiaxing.net.base.BaseRequest;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.manager.UserNetManager;
import com.lorrevel.weijiaxing.net.model.response.MessageUnreadResponse;
import com.lorrevel.weijiaxing.ui.broadcast.CartNumReceiver;
import com.lorrevel.weijiaxing.util.PrefHelper;
import com.lorrevel.weijiaxing.util.ToastUtils;
import com.lorrevel.weijiaxing.util.ValidationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 家信Fragment
 */
public class JiaXinFragment extends EaseConversationListFragment implements CartNumReceiver.OnFriendNumListener, CartNumReceiver.OnMessageNumListener, CartNumReceiver.OnCartNumListener
{
    private TextView errorText;
    
    private CartNumReceiver receiver;
    
    private InviteMessgeDao inviteMessgeDao;
    
    private boolean isMessage = false;
    private boolean isNotice = false;
    @Override
    protected void initView() {
        super.initView();
        View errorView = View.inflate(getActivity(), R.layout.fragment_chat_neterror_item, null);
        errorItemContainer.addView(errorView);
        errorText = (TextView) errorView.findViewById(R.id.tv_connect_errormsg);
        
        int memberId = PrefHelper.getMemberId(getActivity());
        String id="wjx_"+String.valueOf(memberId);
        List<String> names = new ArrayList<String>();
        names.add("wjx_5");//小维
        names.add("wjx_6");//小佳
        names.add("wjx_7");//小星
        for (int i = 0; i < names.size(); i++) {
            setuser(names.get(i),id);
        }
        
        
        receiver = new CartNumReceiver();
        receiver.setOnFriendNumListener(this);
        receiver.setOnMessageNumListener(this);
        receiver.setOnCartNumListener(this);
        // 只有注册了广播才能接受到消息
        IntentFilter filter = new IntentFilter();
        filter.addAction("wjx_action_friend_num");
        filter.addAction("wjx_action_message_num");
        filter.addAction("wjx_action_cart_num");
        filter.setPriority(1000);
        if (getActivity() != null)
        {
            getActivity().registerReceiver(receiver, filter);
        }
        ShowNoticeNum();
        onFriendNum();
    }
    
    @Override
    public void onCartNum()
    {
        ShowNoticeNum();
        isNotice=true;
    }
    
    @Override
    public void onFriendNum()
    {
        if (inviteMessgeDao == null)
        {
            inviteMessgeDao = new InviteMessgeDao(getActivity());
        }
        if (inviteMessgeDao.getUnreadMessagesCount() > 0)
        {
            unReadMember.setVisibility(View.VISIBLE);
            if (inviteMessgeDao.getUnreadMessagesCount() > 9)
            {
                unReadMember.setText("9+");
            }
            else
            {
                unReadMember.setText(String.valueOf(inviteMessgeDao.getUnreadMessagesCount()));
            }
        }
        else
        {
            unReadMember.setVisibility(View.INVISIBLE);
        }
    }
    
    @Override
    public void onMessageNum()
    {
        refresh();
        isMessage=true;
    }
    
    /**
     * 系统通知数量
     */
    private void ShowNoticeNum()
    {
        UserNetManager.Instance.messageUnread(new BaseRequest(), new CallBack<MessageUnreadResponse>(getActivity())
        {
            @Override
            protected void onSuccess(MessageUnreadResponse result)
            {
                // The answer can arrive after the screen is gone, e.g. turned meanwhile.
                if (getActivity() == null)
                {
                    return;
                }
                if (result.unread_num > 0)
                {
                    isNotice = true;
                    unReadNoticeMember.setVisibility(View.VISIBLE);
                    
                    if (result.unread_num > 9)
                    {
                        unReadNoticeMember.setText("9+");
                    }
                    else
                    {
                        unReadNoticeMember.setText(String.valueOf(result.unread_num));
                    }
                    MainActivity mainActivity = (MainActivity) getActivity();
                    mainActivity.mBadge.setVisibility(View.VISIBLE);
                }
                else
                {
                    unReadNoticeMember.setVisibility(View.GONE);
                }
            }
            
            @Override
            protected void onFailure(int code)
            {
            }
        });
    }
    
    private void setuser(String username,String id)
    {
        EaseUser user = new EaseUser(username);// easeui库只需这个id作为唯一标识即可
        if(!username.equals(id)){
        if (username.equals("wjx_5")){
            user.setNick("小维");
        }
        if (username.equals("wjx_6")){
            user.setNick("小佳");
        }
        if (username.equals("wjx_7")){
            user.setNick("小星");
        }}
        if (DemoHelper.getInstance().getContactList() != null && !ValidationUtils.isNullOrEmpty(user)){
        
            DemoHelper.getInstance().saveContact(user);
        }
        
    }
    
    @Override
    protected void setUpView()
    {
        super.setUpView();
        // 注册上下文菜单
        registerForContextMenu(conversationListView);
        conversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                EMConversation conversation = conversationListView.getItem(position);
                final String username = conversation.getUserName();
                if (username.equals(EMClient.getInstance().getCurrentUser()))
                {
                    ToastUtils.show(getActivity(), getResources().getString(R.string.Cant_chat_with_yourself));
                }
                else
                {
                    // 进入聊天页面
                    Intent intent = new Intent(getActivity(), ChatActivity.class);
                    if (isMessage) {
                        isMessage = false;
                        MainActivity mainActivity = (MainActivity) getActivity();
                        mainActivity.mBadge.setVisibility(View.GONE);
                    }
                    if (conversation.isGroup())
                    {
                        if (conversation.getType() == EMConversation.EMConversationType.ChatRoom)
                        {
                            // it's chat room
                            intent.putExtra("chatType", Constants.CHATTYPE_CHATROOM);
                        }
                        else
                        {
                            // it's group chat
                            intent.putExtra("chatType", Constants.CHATTYPE_GROUP);
                        }
                    }
                    intent.putExtra("userId", username);
                    startActivity(intent);
                }
            }
        });
        // 系统通知
        mInformLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                startActivity(new Intent(getActivity(), NoticeActivity.class));
                if (isNotice) {
                    isNotice = false;
                    MainActivity mainActivity = (MainActivity) getActivity();
                    mainActivity.mBadge.setVisibility(View.GONE);
                }
            }
        });
        // 客服
        mServiceLayout.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                startActivity(new Intent(getActivity(), CustomServiceActivity.class));
            }
        });
        // 新的朋友邀请信息
        mApplyLayout.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                startActivity(new Intent(getActivity(), NewFriendsMsgActivity.class));
                unReadMember.setVisibility(View.GONE);
                unReadMember.setText("");
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.mBadge.setVisibility(View.GONE);
                
            }
        });
    }
    
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Registered in initView, which runs once per view.
        getActivity().unregisterReceiver(receiver);
    }
    
    @Override
    protected void onConnectionDisconnected()
    {
        super.onConnectionDisconnected();
        if (NetUtils.hasNetwork(getActivity()))
        {
            errorText.setText(R.string.can_not_connect_chat_server_connection);
        }
        else
        {
            errorText.setText(R.string.the_current_network);
        }
    }
    
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        getActivity().getMenuInflater().inflate(R.menu.em_delete_message, menu);
    }
    
    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        boolean deleteMessage = false;
        if (item.getItemId() == R.id.delete_message)
        {
            deleteMessage = true;
        }
        else if (item.getItemId() == R.id.delete_conversation)
        {
            deleteMessage = false;
        }
        EMConversation tobeDeleteCons = conversationListView.getItem(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position);
        if (tobeDeleteCons != null)
        {
            try
            {
                // 删除和某个user会话，如果需要保留聊天记录，传false
                EMClient.getInstance().chatManager().deleteConversation(tobeDeleteCons.getUserName(), deleteMessage);
                InviteMessgeDao inviteMessgeDao = new InviteMessgeDao(getActivity());
                inviteMessgeDao.deleteMessage(tobeDeleteCons.getUserName());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            refresh();
        }
        return true;
    }
    
}
