/*
 * Keeps the chat state of the signed-in chat user and feeds it to the chat UI. The first init call
 * registers a profile provider that looks a name up in the current user, then the contact map,
 * then inviteUsers. It also registers listeners that turn contact events into database writes,
 * saved invitation rows, broadcasts and nick lookups. The contact map is loaded lazily from
 * DemoDBManager and dropped whenever the chat user name changes. asyncGetNick and
 * UserProfileManager fill in nicks from member details fetched over the network.
 */
package com.lorrevel.weijiaxing;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMContactListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.lorrevel.weijiaxing.db.DemoDBManager;
import com.lorrevel.weijiaxing.db.InviteMessgeDao;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.manager.JiaxinNetManager;
import com.lorrevel.weijiaxing.net.model.request.MemberDetailRequest;
import com.lorrevel.weijiaxing.net.model.response.MemberDetailResponse;
import com.lorrevel.weijiaxing.ui.SendBroadcast;
import com.lorrevel.weijiaxing.util.PrefHelper;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 环信帮助类：当前聊天账号、联系人、好友申请，新申请和新消息时发广播更新角标
 */
public class DemoHelper {
    /**
     * Created lazily by getInstance and shared by the whole process.
     */
    private static DemoHelper instance;

    private Context appContext;
    private String username;
    /**
     * Null until getContactList first runs for a set user; setCurrentUserName drops it so the next
     * read reloads it from the database.
     */
    private Map<String, EaseUser> contactList;
    /**
     * 好友申请双方的昵称（还不是联系人的只记在这里）
     */
    private Map<String, EaseUser> inviteUsers = new Hashtable<>();
    /**
     * Set only by UserProfileManager when the member details arrive, and reset to null on every
     * user change.
     */
    private EaseUser currentUser;
    private UserProfileManager userProManager = new UserProfileManager();

    public synchronized static DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    /**
     * The listeners are registered once; a later call only replaces the context.
     */
    public synchronized void init(Context context) {
        // appContext is null only before the first call, so this records whether the listeners
        // still need registering.
        boolean first = appContext == null;
        appContext = context;
        if (!first) {
            return;
        }
        EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
            @Override
            public EaseUser getUser(String name) {
                EaseUser me = currentUser;
                // getContactList returns an empty throwaway map while no user is set, so lookups
                // then fall through to inviteUsers.
                EaseUser user = me != null && me.getUsername().equals(name) ? me : getContactList().get(name);
                return user != null ? user : inviteUsers.get(name);
            }
        });
        EMClient.getInstance().contactManager().setContactListener(new EMContactListener() {
            @Override
            public void onContactAdded(String name) {
                // A new contact is stored at once without a nick so it can be shown; asyncGetNick
                // later overwrites it with the nick, because by then the name is in the map.
                if (!getContactList().containsKey(name)) {
                    saveContact(new EaseUser(name));
                }
                asyncGetNick(name);
            }

            @Override
            public void onContactDeleted(String name) {
                // The contact is removed from the cached map and from the user's database file.
                getContactList().remove(name);
                DemoDBManager.getInstance().deleteContact(name);
            }

            @Override
            public void onContactInvited(String name, String reason) {
                notifyInvite(name, reason, InviteMessgeDao.BEINVITEED);
            }

            @Override
            public void onFriendRequestAccepted(String name) {
                notifyInvite(name, "同意了你的好友申请", InviteMessgeDao.BEAGREED);
            }

            @Override
            public void onFriendRequestDeclined(String name) {
                notifyInvite(name, "拒绝了你的好友申请", InviteMessgeDao.BEREFUSED);
            }
        });
        EMClient.getInstance().chatManager().addMessageListener(new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                new SendBroadcast(appContext, SendBroadcast.CHAT_TYPE);
            }
        });
    }

    /**
     * The row is saved before broadcasting, so it is already in the table when FRIEND_TYPE is
     * sent; the nick is fetched afterwards.
     */
    private void notifyInvite(String name, String reason, int status) {
        new InviteMessgeDao(appContext).saveMessage(name, reason, status);
        new SendBroadcast(appContext, SendBroadcast.FRIEND_TYPE);
        asyncGetNick(name);
    }

    /**
     * 从服务器取会员昵称：联系人存入数据库，好友申请的另一方记在内存
     */
    private void asyncGetNick(final String name) {
        // The chat name without the "wjx_" prefix is the member id, so "wjx_123" becomes 123. If
        // the rest is not a decimal int, parseInt throws NumberFormatException here, before any
        // request is sent.
        JiaxinNetManager.Instance.memberDetail(new MemberDetailRequest(Integer.parseInt(name.replace("wjx_", ""))), new CallBack<MemberDetailResponse>(appContext) {
            @Override
            protected void onSuccess(MemberDetailResponse result) {
                EaseUser user = new EaseUser(name);
                user.setNick(result.member.nick_name);
                // The target is chosen when the reply arrives. A name that has become a contact in
                // the meantime is saved to memory and to the database. Any other name goes only to
                // inviteUsers, so its nick lasts just for this process.
                if (getContactList().containsKey(name)) {
                    saveContact(user);
                } else {
                    inviteUsers.put(name, user);
                }
            }

            // On failure the user keeps whatever entry it already had, such as the placeholder
            // without a nick from onContactAdded.
            @Override
            protected void onFailure(int code) {
            }
        });
    }

    /**
     * Never null: empty while no chat user is set.
     */
    public synchronized Map<String, EaseUser> getContactList() {
        if (username == null) {
            return new Hashtable<>();
        }
        if (contactList == null) {
            contactList = DemoDBManager.getInstance().getContactList();
        }
        return contactList;
    }

    /**
     * With no user set, nothing is stored, neither in memory nor on disk.
     */
    public synchronized void saveContact(EaseUser user) {
        if (username != null) {
            getContactList().put(user.getUsername(), user);
            DemoDBManager.getInstance().saveContact(user);
        }
    }

    /**
     * This resets only the in-memory state; the database stays on the previous user's file until
     * DemoDBManager.closeDB, which logout calls.
     */
    public synchronized void setCurrentUserName(String name) {
        username = name;
        contactList = null;
        currentUser = null;
    }

    public synchronized String getCurrentUserName() {
        return username;
    }

    /**
     * The order matters. Clearing the name first makes getContactList return empty maps, and
     * closing the database makes the next getDB open the file of whoever signs in next.
     */
    public void logout(boolean unbindToken, EMCallBack callback) {
        setCurrentUserName(null);
        DemoDBManager.getInstance().closeDB();
        EMClient.getInstance().logout(unbindToken, callback);
    }

    public UserProfileManager getUserProfileManager() {
        return userProManager;
    }

    /**
     * An inner class, so it can set currentUser on the helper directly.
     */
    public class UserProfileManager {
        /**
         * 从服务器取当前会员的昵称，聊天界面显示用
         */
        public void asyncGetCurrentUserInfo() {
            // The name is captured now, so a reply that arrives after a user switch still builds a
            // user with the old name; the profile provider returns that user only for that name.
            final String name = getCurrentUserName();
            if (name == null) {
                return;
            }
            // Queries by the member id stored in preferences, not by the chat name.
            JiaxinNetManager.Instance.memberDetail(new MemberDetailRequest(PrefHelper.getMemberId(appContext)), new CallBack<MemberDetailResponse>(appContext) {
                @Override
                protected void onSuccess(MemberDetailResponse result) {
                    EaseUser user = new EaseUser(name);
                    user.setNick(result.member.nick_name);
                    currentUser = user;
                }

                @Override
                protected void onFailure(int code) {
                }
            });
        }
    }
}
