/*
 * Exercises the app's friend, chat, group, notice, customer-service and QR-scan screens under
 * Robolectric, against a local server whose JSON state the tests both read and seed, and the chat
 * SDK client. Helpers register members through the register screen and log in through the login
 * screen, then chain screens by taking the next started intent and building that activity from it.
 * Login switches the single app-wide member and chat session, so multi-user steps alternate login
 * calls between accounts. Asynchronous answers are awaited by polling with TestEnv.waitFor,
 * usually on a toast count, a list's contents or a server table.
 */
package com.lorrevel.weijiaxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.EaseConversationList;
import com.lorrevel.weijiaxing.base.BasePageListAdapter;
import com.lorrevel.weijiaxing.db.InviteMessgeDao;
import com.lorrevel.weijiaxing.net.model.response.MessageModel;
import com.lorrevel.weijiaxing.ui.AddContactActivity;
import com.lorrevel.weijiaxing.ui.AddressBookActivity;
import com.lorrevel.weijiaxing.ui.CaptureActivity;
import com.lorrevel.weijiaxing.ui.ChatActivity;
import com.lorrevel.weijiaxing.ui.CustomServiceActivity;
import com.lorrevel.weijiaxing.ui.LoginActivity;
import com.lorrevel.weijiaxing.ui.MainActivity;
import com.lorrevel.weijiaxing.ui.NewFriendsMsgActivity;
import com.lorrevel.weijiaxing.ui.NewGroupActivity;
import com.lorrevel.weijiaxing.ui.NoticeActivity;
import com.lorrevel.weijiaxing.ui.NoticeDetailActivity;
import com.lorrevel.weijiaxing.ui.RegisterActivity;
import com.lorrevel.weijiaxing.ui.SettingActivity;
import com.lorrevel.weijiaxing.ui.StartActivity;
import com.lorrevel.weijiaxing.ui.UserInfoActivity;
import com.lorrevel.weijiaxing.ui.WebViewActivity;
import com.lorrevel.weijiaxing.ui.broadcast.CartNumReceiver;
import com.lorrevel.weijiaxing.util.PrefHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** 家信 jobs J1-J12, J35-J36 and the scan, driven through the screens against the stand-in server and chat stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    /**
     * Shared by every test; its state() is read as JSON tables named "members", "friends",
     * "groups" and "messages".
     */
    private static final StubServer server = TestEnv.server();
    /**
     * Unseeded, so the generated mobiles differ from run to run.
     */
    private static final Random RND = new Random();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Called before each test, so each test sets up the members and data it needs itself.
        TestEnv.reset();
    }

    // ---- helpers ----

    private static <T extends Activity> T open(Class<T> c, Intent i) {
        // setup() drives the activity through create, start, post-create and resume and makes it
        // visible, so its first loads have been requested when this returns.
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private static <T extends Activity> T open(Class<T> c) {
        return open(c, new Intent());
    }

    private static Intent started(Activity from, Class<?> c) {
        // Takes the intent off the shadow's queue, so a second call for the same start sees the
        // next one. With nothing started the result is null and getComponent throws, failing the
        // test.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    private static <T extends Activity> T follow(Activity from, Class<T> c) {
        return open(c, started(from, c));
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Advances the main looper's clock by 50 ms and runs the tasks that fall due, such as fragment
     * transactions and posted UI work.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The toast that answers a click (at once, from the server or from a worker thread). */
    private static String toastOf(View v) {
        return toastAfter(v::performClick);
    }

    private static String toastAfter(Runnable action) {
        // Comparing the count rather than the latest text still catches a toast that repeats the
        // previous one word for word.
        int n = ShadowToast.shownToastCount();
        action.run();
        TestEnv.waitFor(() -> ShadowToast.shownToastCount() > n);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Registers a fresh member through the register screen; its nickname is its mobile. */
    private static String register() {
        // Eleven digits: "137" plus the random number zero-padded to eight, e.g. nextInt 42 gives
        // "13700000042".
        String m = "137" + String.format("%08d", RND.nextInt(100000000));
        RegisterActivity a = open(RegisterActivity.class);
        type(a, R.id.account, m);
        // the SMS countdown is app-wide; each registration stands for another phone
        WJApp.downTimer = 0;
        a.findViewById(R.id.getNumber).performClick();
        // The server records the code it sent for that mobile; the test reads it back rather than
        // receiving an SMS.
        TestEnv.waitFor(() -> server.smsCode(m) != null);
        type(a, R.id.code, server.smsCode(m));
        type(a, R.id.set_pwd, "111111");
        type(a, R.id.set_pwd_again, "111111");
        type(a, R.id.Invitation, "13800000000");
        ((CheckBox) a.findViewById(R.id.accept_clause)).setChecked(true);
        // The success toast is the only check; the mobile is returned because it serves as both
        // the account and the nickname.
        assertEquals("注册成功，请点击\"返回\"按钮", toastOf(a.findViewById(R.id.sumbit)));
        return m;
    }

    /** Logs in through the login screen, which also signs in to chat as wjx_&lt;member id&gt;. */
    private String login(String mobile, String pwd) {
        LoginActivity a = open(LoginActivity.class);
        type(a, R.id.account, mobile);
        type(a, R.id.password, pwd);
        a.findViewById(R.id.login).performClick();
        // Login finishes the screen only once both the member login and the chat sign-in are
        // through; the MainActivity intent is then consumed from the queue.
        TestEnv.waitFor(a::isFinishing);
        started(a, MainActivity.class);
        // The chat account is derived from the member id the login stored in preferences.
        String me = "wjx_" + PrefHelper.getMemberId(app);
        assertEquals(me, EMClient.getInstance().getCurrentUser());
        return me;
    }

    private String login(String mobile) {
        return login(mobile, "111111");
    }

    /**
     * Compares string forms, so an int value 12 matches a JSON field holding 12 or "12". A missing
     * table gives an empty list rather than an error.
     */
    private static List<JsonObject> rows(String table, String key, Object value) {
        List<JsonObject> l = new ArrayList<>();
        if (server.state().has(table))
            for (JsonElement e : server.state().getAsJsonArray(table))
                if (String.valueOf(value).equals(e.getAsJsonObject().get(key).getAsString())) l.add(e.getAsJsonObject());
        return l;
    }

    private static int memberId(String mobile) {
        // get(0) throws when no member has that mobile, so the member must be registered first.
        return rows("members", "mobile", mobile).get(0).get("member_id").getAsInt();
    }

    private static JsonObject link(int from, int to) {
        // Links are directed: link(a, b) finds only rows with from a and to b; null when there is
        // none.
        for (JsonObject f : rows("friends", "from", from)) if (f.get("to").getAsInt() == to) return f;
        return null;
    }

    /**
     * Builds and binds a fresh holder for the position instead of reading a laid-out child, so
     * rows can be checked and clicked before the RecyclerView has laid out. Each call gives a new
     * detached view.
     */
    private static View row(RecyclerView rv, int pos) {
        RecyclerView.Adapter a = rv.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(pos));
        a.bindViewHolder(h, pos);
        return h.itemView;
    }

    /** The visible texts of a view tree, joined by "|". */
    private static String texts(View v) {
        // INVISIBLE and GONE views add nothing, so a hidden unread badge drops out of the joined
        // text.
        if (v.getVisibility() != View.VISIBLE) return "";
        // Any TextView, including buttons and checkboxes, ends the walk with its own text.
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
                String t = texts(((ViewGroup) v).getChildAt(k));
                // Empty pieces are skipped, so a row with name "A", an empty subtitle and badge
                // "1" reads "A|1", not "A||1".
                if (!t.isEmpty()) b.append(b.length() > 0 ? "|" : "").append(t);
            }
        return b.toString();
    }

    private static View item(ListView lv, int pos) {
        // A null convertView makes the adapter inflate a new row every call; clicks on it still
        // reach the adapter's listeners.
        return lv.getAdapter().getView(pos, null, lv);
    }

    private static String texts(ListView lv, int pos) {
        return texts(item(lv, pos));
    }

    /** Opens the main screen on the 家信 tab. */
    private static MainActivity jiaxin() {
        MainActivity m = open(MainActivity.class);
        // The tab switch is a fragment transaction, which the idle lets run before the fragment is
        // looked up.
        m.findViewById(R.id.family_bottom).performClick();
        idle();
        return m;
    }

    private static View tab(MainActivity m) {
        // Null when the tab has never been shown, which makes getView throw.
        return m.getSupportFragmentManager().findFragmentByTag("jiaxin").getView();
    }

    /** The header row of the 家信 tab with this label; its badge is the second child. */
    private static ViewGroup header(MainActivity m, String label) {
        // The first TextView whose text equals the label, then its parent row; the badge check
        // relies on that row's layout order.
        return (ViewGroup) find(tab(m), v -> v instanceof TextView && label.equals(((TextView) v).getText().toString())).getParent();
    }

    private static TextView badge(MainActivity m, String label) {
        return (TextView) header(m, label).getChildAt(1);
    }

    private static EaseConversationList conversations(MainActivity m) {
        return (EaseConversationList) find(tab(m), v -> v instanceof EaseConversationList);
    }

    /**
     * Depth-first, root first, returning the first match; null when nothing in the tree matches.
     */
    private static View find(View v, Predicate<View> p) {
        if (p.test(v)) return v;
        if (v instanceof ViewGroup)
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
                View f = find(((ViewGroup) v).getChildAt(k), p);
                if (f != null) return f;
            }
        return null;
    }

    /** Picks an item of the 家信 tab's "+" menu (0 发起群聊, 1 添加好友, 2 扫一扫). */
    private static Intent menu(MainActivity m, int item) {
        m.findViewById(R.id.menu_icon).performClick();
        // The popup's content children are the menu items in display order, which is what the item
        // index counts.
        ViewGroup items = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        items.getChildAt(item).performClick();
        // Null when the chosen item starts no activity.
        return shadowOf(m).getNextStartedActivity();
    }

    /** Searches a keyword on the add-contact screen and waits for the answer. */
    private static RecyclerView search(AddContactActivity a, String keyword) {
        // The field is set to empty before the keyword, so it always passes through an empty value
        // before the new search text.
        type(a, R.id.edit_note, "");
        type(a, R.id.edit_note, keyword);
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.recycler);
        int n = ShadowToast.shownToastCount();
        a.findViewById(R.id.right_text).performClick();
        // Ends on either outcome: rows arrive, or the screen answers with a toast such as the
        // not-found message.
        TestEnv.waitFor(() -> rv.getAdapter().getItemCount() > 0 || ShadowToast.shownToastCount() > n);
        return rv;
    }

    /** Taps 添加 on the first result: the request is sent and the server told. */
    private static void add(RecyclerView rv, int from, int to) {
        // A request goes out from the indicator of row 0; the server link from sender to receiver
        // is then awaited, since the toast can come before it is stored.
        assertEquals("发送成功，等待对方验证", toastOf(row(rv, 0).findViewById(R.id.indicator)));
        TestEnv.waitFor(() -> link(from, to) != null);
    }

    /** A (logged in) finds B by mobile and sends a friend request. */
    private static void request(AddContactActivity add, String a, String b) {
        RecyclerView rv = search(add, b);
        // A new member's nickname is its mobile, so the found row reads "<mobile>|添加".
        assertEquals(b + "|添加", texts(row(rv, 0)));
        add(rv, memberId(a), memberId(b));
    }

    /** Answers the newest request on the new-friends screen; returns that screen's list. */
    private static ListView answer(boolean agree) {
        NewFriendsMsgActivity nf = open(NewFriendsMsgActivity.class);
        ListView lv = (ListView) nf.findViewById(R.id.list);
        // Row 0 is the newest request; agree and refuse are separate buttons within the same row.
        item(lv, 0).findViewById(agree ? R.id.agree : R.id.refuse).performClick();
        // The row's last text changes from the two buttons to the outcome, which marks the server
        // answer as handled.
        TestEnv.waitFor(() -> texts(lv, 0).endsWith(agree ? "已同意" : "已拒绝"));
        return lv;
    }

    /** Makes A and B friends the way users do: A asks, B agrees; A is logged in afterwards. */
    private void befriend(String a, String b) {
        // Order matters: A requests, B signs in (the request arrives) and agrees, then A signs in
        // again and sees the agreement, leaving A's session active.
        login(a);
        request(open(AddContactActivity.class), a, b);
        login(b);
        answer(true);
        login(a);
        ListView al = (ListView) open(NewFriendsMsgActivity.class).findViewById(R.id.list);
        TestEnv.waitFor(() -> texts(al, 0).equals(b + "|同意了你的好友申请"));
    }

    // ---- J9 / J10 friend request ----

    @Test
    public void j9j10_requestSentFromAddContactAndAgreedMakesBothFriends() {
        String a = register(), b = register();
        int ia = memberId(a), ib = memberId(b);
        login(a);
        // Going through menu item 1 checks that the "+" menu opens the add-contact screen the test
        // then uses.
        request(open(AddContactActivity.class, menu(jiaxin(), 1)), a, b);
        assertEquals(0, link(ia, ib).get("status").getAsInt());
        // B signs in: the invitation arrives, the 新的朋友 row counts it
        login(b);
        // B's sign-in delivered the invitation and sent the friend-count broadcast.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "wjx_action_friend_num".equals(i.getAction())));
        MainActivity m = jiaxin();
        assertEquals("1", badge(m, "新的朋友").getText().toString());
        header(m, "新的朋友").performClick();
        // Tapping the header clears the count at once, before the list screen opens.
        assertEquals(View.GONE, badge(m, "新的朋友").getVisibility());
        NewFriendsMsgActivity nf = follow(m, NewFriendsMsgActivity.class);
        // Opening the list marks the stored invitation read.
        assertEquals(0, new InviteMessgeDao(nf).getUnreadMessagesCount());
        ListView lv = (ListView) nf.findViewById(R.id.list);
        TestEnv.waitFor(() -> texts(lv, 0).equals(a + "|请求加你为好友|同意|拒绝"));
        item(lv, 0).findViewById(R.id.agree).performClick();
        TestEnv.waitFor(() -> texts(lv, 0).equals(a + "|请求加你为好友|已同意"));
        assertEquals(1, link(ia, ib).get("status").getAsInt());
        assertTrue(DemoHelper.getInstance().getContactList().containsKey("wjx_" + ia));
        RecyclerView book = (RecyclerView) open(AddressBookActivity.class).findViewById(R.id.recycler);
        // The address book lists only the new friend, shown by nickname.
        TestEnv.waitFor(() -> book.getAdapter().getItemCount() == 1 && a.equals(text(row(book, 0), R.id.name)));
        // A hears the answer at the next sign-in; B now shows as added, by nickname in the chat and its conversation
        login(a);
        assertTrue(DemoHelper.getInstance().getContactList().containsKey("wjx_" + ib));
        ListView al = (ListView) open(NewFriendsMsgActivity.class).findViewById(R.id.list);
        TestEnv.waitFor(() -> texts(al, 0).equals(b + "|同意了你的好友申请"));
        ChatActivity c = open(ChatActivity.class, new Intent().putExtra("userId", "wjx_" + ib));
        // The title shows the friend's nickname rather than the wjx_ chat id.
        assertEquals(b, text(c.getWindow().getDecorView(), R.id.title));
        send(c, "你好");
        assertTrue(texts(conversations(jiaxin()), 0).startsWith(b + "|你好|"));
        RecyclerView rv = search(open(AddContactActivity.class), b);
        // Once friends, search marks the row 已添加 and a tap only toasts.
        assertEquals(b + "|已添加", texts(row(rv, 0)));
        assertEquals("该用户已经是你的好友！", toastOf(row(rv, 0).findViewById(R.id.indicator)));
    }

    @Test
    public void j9_addContactRefusesServiceOneselfAndUnknown() {
        String a = register();
        login(a);
        AddContactActivity add = open(AddContactActivity.class);
        RecyclerView rv = search(add, "13800000005");
        // This mobile belongs to a service account, which search shows with a 客服 tag instead of an
        // add button.
        assertEquals("小维|客服", texts(row(rv, 0)));
        assertEquals("客服不可添加！", toastOf(row(rv, 0).findViewById(R.id.indicator)));
        // a new member's nickname is the mobile: found as oneself
        rv = search(add, a);
        assertEquals(a + "|添加", texts(row(rv, 0)));
        assertEquals("不能添加自己！", toastOf(row(rv, 0).findViewById(R.id.indicator)));
        // Neither refused tap created a friend row.
        assertTrue(rows("friends", "from", memberId(a)).isEmpty());
        search(add, "13000000000");
        assertEquals("查无此人", ShadowToast.getTextOfLatestToast());
        // The failed search also empties the earlier results and shows the blank layout with its
        // message.
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, add.findViewById(R.id.common_blank_layout).getVisibility());
        assertEquals("木有查找记录", text(add.getWindow().getDecorView(), R.id.common_message));
    }

    @Test
    public void j10_refusedRequestLeavesNoFriendship() {
        String a = register(), c = register();
        int ia = memberId(a), ic = memberId(c);
        login(a);
        request(open(AddContactActivity.class), a, c);
        login(c);
        ListView lv = answer(false);
        TestEnv.waitFor(() -> texts(lv, 0).equals(a + "|请求加你为好友|已拒绝"));
        // add() waited until this link existed, so null here shows the refusal removed the pending
        // row.
        assertNull(link(ia, ic));
        AddressBookActivity book = open(AddressBookActivity.class);
        // The refusing member's address book stays empty.
        TestEnv.waitFor(() -> book.findViewById(R.id.common_blank_layout).getVisibility() == View.VISIBLE);
        login(a);
        ListView al = (ListView) open(NewFriendsMsgActivity.class).findViewById(R.id.list);
        TestEnv.waitFor(() -> texts(al, 0).equals(c + "|拒绝了你的好友申请"));
        assertFalse(DemoHelper.getInstance().getContactList().containsKey("wjx_" + ic));
    }

    // ---- J11 address book ----

    @Test
    public void j11_addressBookListsFriendsAndOpensTheirChat() {
        String a = register(), b = register();
        login(a);
        MainActivity m = jiaxin();
        // menu_mine on the main screen opens the address book.
        m.findViewById(R.id.menu_mine).performClick();
        AddressBookActivity book = follow(m, AddressBookActivity.class);
        // Before any friendship the book shows its blank layout and empty message.
        TestEnv.waitFor(() -> book.findViewById(R.id.common_blank_layout).getVisibility() == View.VISIBLE);
        assertEquals("亲，木有好友！", text(book.getWindow().getDecorView(), R.id.common_message));
        befriend(a, b);
        // A new instance, since the earlier one loaded before the friendship existed.
        AddressBookActivity book2 = open(AddressBookActivity.class);
        RecyclerView rv = (RecyclerView) book2.findViewById(R.id.recycler);
        TestEnv.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals(b, text(row(rv, 0), R.id.name));
        row(rv, 0).performClick();
        assertEquals("wjx_" + memberId(b), started(book2, ChatActivity.class).getStringExtra("userId"));
    }

    // ---- J12 group chat ----

    @Test
    public void j12_newGroupExistsOnServerAndInChatAndOpensAsGroup() {
        String a = register(), b = register();
        String wb = "wjx_" + memberId(b);
        befriend(a, b);
        MainActivity m = jiaxin();
        // Menu item 0 opens the group-creation screen.
        NewGroupActivity g = open(NewGroupActivity.class, menu(m, 0));
        ListView lv = (ListView) g.findViewById(R.id.list);
        int pos = 0;
        while (!texts(lv, pos).equals(b)) pos++;
        View ok = g.findViewById(R.id.confirm);
        // The name is checked before the members: an empty form gets the name toast first, a named
        // one with no member the member toast.
        assertEquals("请输入群名称", toastOf(ok));
        type(g, R.id.group_name, "邻里群");
        assertEquals("请选择群成员", toastOf(ok));
        lv.setItemChecked(pos, true);
        ok.performClick();
        TestEnv.waitFor(() -> shadowOf(g).peekNextStartedActivity() != null);
        Intent chat = started(g, ChatActivity.class);
        // chatType 2 marks a group chat; the userId extra holds the group id.
        assertEquals(2, chat.getIntExtra("chatType", 0));
        String gid = chat.getStringExtra("userId");
        // The server stores the group under the chat group id, named as typed and owned by the
        // creator.
        assertEquals("邻里群", rows("groups", "groupid", gid).get(0).get("group_name").getAsString());
        assertEquals(memberId(a), rows("groups", "groupid", gid).get(0).get("owner").getAsInt());
        // The invited friend is also a member of the chat SDK's group.
        assertTrue(EMClient.getInstance().groupManager().getGroup(gid).getMembers().contains(wb));
        ChatActivity c = open(ChatActivity.class, chat);
        assertEquals("邻里群", text(c.getWindow().getDecorView(), R.id.title));
        send(c, "大家好");
        // B sees the group conversation and opens it as a group chat
        login(b);
        MainActivity mb = jiaxin();
        EaseConversationList cl = conversations(mb);
        // B's conversation row shows the group's name rather than its id.
        assertTrue(texts(cl, 0).startsWith("邻里群|大家好|"));
        cl.performItemClick(null, 0, 0);
        Intent i = started(mb, ChatActivity.class);
        assertEquals(gid, i.getStringExtra("userId"));
        assertEquals(2, i.getIntExtra("chatType", 0));
    }

    /** Leaves the 家信 tab for the store and comes back. */
    private static void reshow(MainActivity m) {
        // Switching to the store and back makes the 家信 tab be shown again, which reruns what it
        // does on show.
        m.findViewById(R.id.store_bottom).performClick();
        m.findViewById(R.id.family_bottom).performClick();
        idle();
    }

    private static void send(ChatActivity c, String msg) {
        type(c, R.id.content, msg);
        c.findViewById(R.id.send).performClick();
        // The input is emptied once the send is handled, which confirms the click was acted on.
        assertEquals("", text(c.getWindow().getDecorView(), R.id.content));
    }

    // ---- J1 / J2 conversations ----

    @Test
    public void j1j2_conversationsListUnreadMessagesAndOpenTheirChat() {
        String a = register(), b = register();
        String wa = login(a);
        // A chat opens by userId alone; no friendship is needed to send.
        ChatActivity c = open(ChatActivity.class, new Intent().putExtra("userId", "wjx_" + memberId(b)));
        send(c, "在吗");
        ListView ml = (ListView) c.findViewById(R.id.list);
        // The sender's own message row shows its nickname, the mobile.
        assertEquals(a + "|在吗", texts(ml, 0));
        String wb = login(b);
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "wjx_action_message_num".equals(i.getAction())));
        MainActivity m = jiaxin();
        EaseConversationList cl = conversations(m);
        assertEquals(1, cl.getCount());
        // Four parts: sender, message, time and unread count 1. The sender shows as A's chat id,
        // not a nickname.
        assertTrue(texts(cl, 0).matches(wa + "\\|在吗\\|.*\\|1"));
        TextView err = (TextView) tab(m).findViewById(R.id.tv_connect_errormsg);
        // Hidden while the chat connection is up.
        assertFalse(err.isShown());
        cl.performItemClick(null, 0, 0);
        Intent i = started(m, ChatActivity.class);
        assertEquals(wa, i.getStringExtra("userId"));
        // A one-to-one chat is started without a chatType extra, unlike a group.
        assertFalse(i.hasExtra("chatType"));
        ChatActivity bc = open(ChatActivity.class, i);
        assertEquals(wa + "|在吗", texts((ListView) bc.findViewById(R.id.list), 0));
        send(bc, "在的");
        // a message to oneself (another device of the same account) arrives while the tab is shown
        m.mBadge.setVisibility(View.GONE);
        // A message to one's own account stands for one sent from another device of the same
        // account.
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("备忘", wb));
        // The tab lists the new self-conversation while shown.
        TestEnv.waitFor(() -> cl.getCount() == 2);
        assertEquals(View.VISIBLE, m.mBadge.getVisibility());
        assertTrue(texts(cl, 0).startsWith(b + "|备忘|"));
        // Nothing follows the time, so the now-read conversation carries no unread count.
        assertTrue(texts(cl, 1).matches(wa + "\\|在的\\|[^|]*"));
        // Opening the conversation with oneself is refused with a toast.
        assertEquals("不能和自己聊天", toastAfter(() -> cl.performItemClick(null, 0, 0)));
        // the chat server drops the session: on its next show the tab says so, by the network's state
        EMClient.getInstance().logout(false, null);
        reshow(m);
        assertTrue(err.isShown());
        assertEquals("无法连接聊天服务器", err.getText().toString());
        // With no active network the error text switches from the server message to the network
        // message.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        reshow(m);
        assertEquals("当前网络不可用，请检查网络设置", err.getText().toString());
        // After logout the tab lists no conversations.
        assertEquals(0, cl.getCount());
    }

    @Test
    public void j3_deleteConversationKeepsOrDropsItsMessages() {
        login(register());
        // wjx_7 is one of the service chat ids; its row name comes from the app, not from a
        // friendship.
        Intent toService = new Intent().putExtra("userId", "wjx_7");
        send(open(ChatActivity.class, toService), "你好");
        MainActivity m = jiaxin();
        EaseConversationList cl = conversations(m);
        assertTrue(texts(cl, 0).startsWith("小星|你好|"));
        // Item 1 removes the conversation only; the reopened chat still has its one message.
        contextMenu(cl, 0, 1);
        assertEquals(0, cl.getCount());
        ChatActivity c = open(ChatActivity.class, toService);
        assertEquals(1, ((ListView) c.findViewById(R.id.list)).getCount());
        send(c, "在吗");
        reshow(m);
        assertTrue(texts(cl, 0).startsWith("小星|在吗|"));
        // Item 0 removes the messages, so the reopened chat is empty too.
        contextMenu(cl, 0, 0);
        assertEquals(0, cl.getCount());
        assertEquals(0, ((ListView) open(ChatActivity.class, toService).findViewById(R.id.list)).getCount());
    }

    /** Long-press menu of a conversation: 0 删除消息, 1 删除会话. */
    private static void contextMenu(ListView lv, int pos, int item) {
        // Idles so the list is laid out; getChildAt counts visible children, which match adapter
        // positions only when the list is at its top.
        idle();
        assertTrue(lv.showContextMenuForChild(lv.getChildAt(pos)));
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(d).clickOnItem(item);
        idle();
    }

    // ---- chat sign-in / sign-out ----

    @Test
    public void chatSessionOutlivesTheRememberedLoginAndEndsAtSignOut() {
        String me = login(register());
        // the next start logs in silently (remembered account); the chat session, like the SDK's, is still there
        StartActivity start = open(StartActivity.class);
        // Idling inside the poll lets the start screen's delayed work run while waiting.
        TestEnv.waitFor(() -> {
            idle();
            return start.isFinishing();
        });
        MainActivity m = follow(start, MainActivity.class);
        m.findViewById(R.id.family_bottom).performClick();
        idle();
        assertEquals(me, EMClient.getInstance().getCurrentUser());
        assertFalse(tab(m).findViewById(R.id.tv_connect_errormsg).isShown());
        SettingActivity set = open(SettingActivity.class);
        assertEquals("退出账号成功！", toastOf(set.findViewById(R.id.exit_login)));
        // Signing out ends both the chat session and the helper's user name, and finishes the main
        // screen.
        assertNull(EMClient.getInstance().getCurrentUser());
        assertNull(DemoHelper.getInstance().getCurrentUserName());
        assertTrue(m.isFinishing());
    }

    // ---- J4 / J5 / J35 notices ----

    /** Notices the server made earlier for a member (events such as orders or transfers). */
    private static void seedNotices(int member, int n, int type, int status) {
        JsonArray all = server.state().getAsJsonArray("messages");
        int id = 0;
        // New ids continue after the highest existing one.
        for (JsonElement e : all) id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
        // With a highest id of 3 and n = 2 the rows get ids 4 and 5. Only type 2 gets a page url;
        // create_time is three days ago in seconds.
        for (int k = 0; k < n; k++, id++)
            all.add(JsonParser.parseString(String.format("{id:%d,member_id:%d,type:%d,title:'通知',detail:'',url:'%s',status:%d,create_time:%d}",
                    id + 1, member, type, type == 2 ? "http://127.0.0.1:1/a.html" : "", status, System.currentTimeMillis() / 1000 - 86400 * 3)));
    }

    @SuppressWarnings("unchecked")
    private static List<Object> data(RecyclerView rv) {
        return ((BasePageListAdapter<Object>) rv.getAdapter()).getData();
    }

    private static RecyclerView notices(Activity n, int count) {
        RecyclerView rv = (RecyclerView) n.findViewById(R.id.recycler);
        // Waits for the adapter to exist and for exactly that many notices to be loaded.
        TestEnv.waitFor(() -> rv.getAdapter() != null && data(rv).size() == count);
        return rv;
    }

    @Test
    public void j4j5j35_noticesPageShowReadStateAndOpenTheirDetail() {
        String a = register();
        int id = memberId(a);
        // 23 read type 1 notices, one unread type 2, plus the notice made at registration: 25 in
        // all, 2 of them unread.
        seedNotices(id, 23, 1, 1);
        seedNotices(id, 1, 2, 0);
        login(a);
        MainActivity m = jiaxin();
        TextView nb = badge(m, "系统通知");
        TestEnv.waitFor(() -> "2".equals(nb.getText().toString()));
        header(m, "系统通知").performClick();
        NoticeActivity n = follow(m, NoticeActivity.class);
        // The first page holds 10; each scroll to the end loads the next page, giving 20 and then
        // the remaining 5.
        RecyclerView rv = notices(n, 10);
        for (int size : new int[]{20, 25}) {
            rv.scrollToPosition(data(rv).size() - 1);
            TestEnv.waitFor(() -> {
                idle();
                return data(rv).size() == size;
            });
        }
        View first = row(rv, 0), last = row(rv, 24);
        // Row 0 is the last seeded notice and row 24 the registration one, so higher ids are
        // listed first.
        assertEquals("活动消息|未读", text(first, R.id.order_message) + "|" + text(first, R.id.read));
        assertEquals("系统消息|已读", text(row(rv, 1), R.id.order_message) + "|" + text(row(rv, 1), R.id.read));
        assertEquals("注册成功|未读|刚刚", text(last, R.id.content) + "|" + text(last, R.id.read) + "|" + text(last, R.id.date));
        // an activity notice opens its page; a system notice its detail; each is read once opened
        first.performClick();
        // An activity notice opens its url in the web screen, flagged as a url.
        Intent web = started(n, WebViewActivity.class);
        assertEquals("http://127.0.0.1:1/a.html", web.getStringExtra("urls"));
        assertTrue(web.getBooleanExtra("isUrl", false));
        // Opening a notice marks it read and the badge counts down from 2 to 1.
        TestEnv.waitFor(() -> "1".equals(nb.getText().toString()));
        last.performClick();
        NoticeDetailActivity d = follow(n, NoticeDetailActivity.class);
        View page = d.findViewById(R.id.fragment_container);
        assertEquals("注册成功|欢迎加入维家兴，请先完善您的地址信息。", text(page, R.id.title) + "|" + text(page, R.id.detail));
        TestEnv.waitFor(() -> nb.getVisibility() == View.GONE);
        // Every notice of the member is now read on the server.
        assertTrue(rows("messages", "member_id", id).stream().allMatch(o -> o.get("status").getAsInt() == 1));
    }

    // ---- J6 / J36 delete notices ----

    /** The confirm dialog the action shows, with its question checked. */
    private static Dialog ask(Runnable action, String question) {
        // The action is expected to show the dialog synchronously; the newest dialog is taken as
        // its answer.
        action.run();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(question, ((TextView) d.findViewById(R.id.nick_name)).getText().toString());
        return d;
    }

    @Test
    public void j6j36_deleteOneNoticeThenClearAll() {
        String a = register();
        int id = memberId(a);
        // Two seeded plus the registration notice give the 3 rows awaited below.
        seedNotices(id, 2, 1, 1);
        login(a);
        NoticeActivity n = open(NoticeActivity.class);
        RecyclerView rv = notices(n, 3);
        int newest = id(rv, 0);
        Runnable longPress = () -> row(rv, 0).findViewById(R.id.ly).performLongClick();
        // Cancelling deletes nothing on the server.
        ask(longPress, "是否删除此条消息？").findViewById(R.id.cancel).performClick();
        assertEquals(3, rows("messages", "member_id", id).size());
        Dialog d = ask(longPress, "是否删除此条消息？");
        assertEquals("消息删除啦！", toastOf(d.findViewById(R.id.confirm)));
        // After the delete the list reloads with the two that remain.
        notices(n, 2);
        assertTrue(rows("messages", "id", newest).isEmpty());
        assertEquals(2, rows("messages", "member_id", id).size());
        // right_text clears every notice after its own confirm.
        d = ask(n.findViewById(R.id.right_text)::performClick, "是否清空全部消息？");
        d.findViewById(R.id.confirm).performClick();
        notices(n, 0);
        TestEnv.waitFor(() -> n.findViewById(R.id.common_blank_layout).getVisibility() == View.VISIBLE);
        assertEquals("亲，木有通告！", text(n.getWindow().getDecorView(), R.id.common_message));
        assertTrue(rows("messages", "member_id", id).isEmpty());
    }

    private static int id(RecyclerView rv, int pos) {
        return ((MessageModel) data(rv).get(pos)).id;
    }

    // ---- J8 customer service ----

    @Test
    public void j8_customServiceOpensTheServiceChatsButNotOneself() {
        String wa = login(register());
        MainActivity m = jiaxin();
        header(m, "客服").performClick();
        CustomServiceActivity cs = follow(m, CustomServiceActivity.class);
        // Parallel arrays: the k-th service row opens the k-th chat id.
        String[] ids = {"wjx_5", "wjx_6", "wjx_7"};
        int[] views = {R.id.service1, R.id.service2, R.id.service3};
        for (int k = 0; k < 3; k++) {
            // Each click is handled only after the previous start is processed.
            idle();
            cs.findViewById(views[k]).performClick();
            assertEquals(ids[k], started(cs, ChatActivity.class).getStringExtra("userId"));
        }
        ChatActivity c = open(ChatActivity.class, new Intent().putExtra("userId", "wjx_5"));
        assertEquals("小维", text(c.getWindow().getDecorView(), R.id.title));
        send(c, "几点送货？");
        // the service account itself: its own row refuses, the member's question is there
        login("13800000005", "123456");
        CustomServiceActivity own = open(CustomServiceActivity.class);
        assertEquals("不能和自己聊天", toastOf(own.findViewById(R.id.service1)));
        // The refusal starts no chat.
        assertNull(shadowOf(own).getNextStartedActivity());
        EaseConversationList cl = conversations(jiaxin());
        boolean found = false;
        // The conversation may be at any position, so all rows are checked.
        for (int k = 0; k < cl.getCount(); k++) found |= texts(cl, k).startsWith(wa + "|几点送货？|");
        assertTrue(found);
    }

    // ---- scan ----

    /** A camera frame (NV21) showing the picture in its middle on white. */
    private static byte[] frame(Bitmap qr, int w, int h) {
        // NV21 holds w*h luma bytes then half as many chroma bytes: 480x360 gives 172800 + 86400 =
        // 259200.
        byte[] f = new byte[w * h * 3 / 2];
        Arrays.fill(f, (byte) 255);
        // Luma 255 is white and chroma 128 is neutral, so the background is plain white.
        Arrays.fill(f, w * h, f.length, (byte) 128);
        // Centres the picture: a 200 pixel wide code in a 480 wide frame starts at x0 = 140.
        int x0 = (w - qr.getWidth()) / 2, y0 = (h - qr.getHeight()) / 2;
        for (int y = 0; y < qr.getHeight(); y++)
            for (int x = 0; x < qr.getWidth(); x++) {
                int c = qr.getPixel(x, y);
                // Luma from RGB with the BT.601 weights 0.299, 0.587 and 0.114, scaled by 1000;
                // only luma is written, so the code lies in grey.
                f[(y0 + y) * w + x0 + x] = (byte) (((c >> 16 & 255) * 299 + (c >> 8 & 255) * 587 + (c & 255) * 114) / 1000);
            }
        return f;
    }

    @Test
    public void scan_qrCardOfAMemberLeadsToAddingThem() {
        String a = register(), b = register();
        login(b);
        UserInfoActivity u = open(UserInfoActivity.class);
        // The QR tap is made only after the avatar has loaded.
        TestEnv.waitFor(() -> ((ImageView) u.findViewById(R.id.image1)).getDrawable() != null);
        u.findViewById(R.id.qr_code).performClick();
        ImageView card = (ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.qr_code);
        // The bitmap of B's card, read from the dialog it opens.
        Bitmap qr = ((BitmapDrawable) card.getDrawable()).getBitmap();
        login(a);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CaptureActivity cap = open(CaptureActivity.class, menu(jiaxin(), 2));
        // The screen's private camera field; its parameters are set so the preview size matches
        // the frames fed below.
        Camera cam = ReflectionHelpers.getField(cap, "camera");
        Camera.Parameters p = cam.getParameters();
        p.setPreviewSize(480, 360);
        cam.setParameters(p);
        // A frame with no picture in it leaves the screen open and starts nothing.
        shadowOf(cam).invokePreviewCallback(new byte[480 * 360 * 3 / 2]);
        assertNull(shadowOf(cap).getNextStartedActivity());
        shadowOf(cam).invokePreviewCallback(frame(qr, 480, 360));
        // The decoded card sends the nickname to the add screen and finishes the scan screen.
        Intent i = started(cap, AddContactActivity.class);
        assertEquals(b, i.getStringExtra("name"));
        assertTrue(cap.isFinishing());
        AddContactActivity add = open(AddContactActivity.class, i);
        RecyclerView rv = (RecyclerView) add.findViewById(R.id.recycler);
        // The add screen searches the passed name by itself, without a tap.
        TestEnv.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals(b + "|添加", texts(row(rv, 0)));
        add(rv, memberId(a), memberId(b));
    }

    /** The system was asked for the camera, request code 0. */
    private static void asked(Activity a) {
        // Robolectric records a permission request as a started-for-result intent carrying the
        // permission names.
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(0, r.requestCode);
        assertEquals(Manifest.permission.CAMERA, r.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")[0]);
    }

    @Test
    public void scan_cameraPermissionRationaleDeniedAndNeverAskAgain() {
        String cam = Manifest.permission.CAMERA;
        String[] perms = {cam};
        // Denied and no rationale flag: the first open asks straight away.
        shadowOf(app).denyPermissions(cam);
        CaptureActivity c = open(CaptureActivity.class);
        asked(c);
        int[] no = {PackageManager.PERMISSION_DENIED};
        assertEquals("相机未授权", toastAfter(() -> c.onRequestPermissionsResult(0, perms, no)));
        // With the rationale flag set the screen explains first with a dialog before asking.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(cam, true);
        // The flag is turned off again in finally, even when an assertion fails.
        try {
            open(CaptureActivity.class);
            AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("获取相机权限", shadowOf(d).getMessage().toString());
            // Declining the explanation gives the toast and asks nothing.
            assertEquals("未开启权限不可使用该功能", toastOf(d.getButton(Dialog.BUTTON_NEGATIVE)));
            CaptureActivity c2 = open(CaptureActivity.class);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
            idle();
            asked(c2);
            // A denial after the explanation gives a different toast from the first denial.
            assertEquals("未开启权限不可使用该功能", toastAfter(() -> c2.onRequestPermissionsResult(0, perms, no)));
            shadowOf(app).grantPermissions(cam);
            c2.onRequestPermissionsResult(0, perms, new int[]{PackageManager.PERMISSION_GRANTED});
            // Once granted the camera is open and not released.
            assertFalse(shadowOf((Camera) ReflectionHelpers.getField(c2, "camera")).isReleased());
        } finally {
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(cam, false);
        }
    }

    // ---- the same screens left or returned to ----

    /** Scrolls the notices down until all total are listed. */
    private static void scrollAll(RecyclerView rv, int total) {
        // Each pass scrolls to the last loaded row and waits for the list to grow, so the total
        // must be reachable.
        while (data(rv).size() < total) {
            int size = data(rv).size();
            rv.scrollToPosition(size - 1);
            TestEnv.waitFor(() -> {
                idle();
                return data(rv).size() > size;
            });
        }
    }

    private static boolean distinct(RecyclerView rv) {
        // True when no notice id appears twice in the loaded data.
        return data(rv).stream().map(o -> ((MessageModel) o).id).distinct().count() == data(rv).size();
    }

    @Test
    public void j37_noticesLoadAgainFromTheFirstPageOnReturnAndAfterADelete() throws Exception {
        String a = register();
        seedNotices(memberId(a), 23, 1, 1);
        login(a);
        // the first show asks page 1 twice (initView, then onResume); the first ask fails here, so paging starts from one answer
        CountDownLatch[] h = TestEnv.hold("wapi/member/messageList", true);
        ActivityController<NoticeActivity> c = Robolectric.buildActivity(NoticeActivity.class, new Intent()).setup();
        TestEnv.let(h);
        RecyclerView rv = notices(c.get(), 10);
        // 23 seeded plus the registration notice.
        scrollAll(rv, 24);
        // back from a notice: the list loads again, each notice once
        c.pause().resume();
        // The reload is seen as the size leaving 24; then no notice may be listed twice.
        TestEnv.waitFor(() -> data(rv).size() != 24);
        assertTrue(distinct(rv));
        // a delete with every page loaded drops that notice
        scrollAll(rv, 24);
        int gone = id(rv, 0);
        Dialog d = ask(() -> row(rv, 0).findViewById(R.id.ly).performLongClick(), "是否删除此条消息？");
        assertEquals("消息删除啦！", toastOf(d.findViewById(R.id.confirm)));
        TestEnv.waitFor(() -> data(rv).stream().noneMatch(o -> ((MessageModel) o).id == gone));
        assertTrue(distinct(rv));
    }

    @Test
    public void j38_friendRequestStillReachesTheServerWhenItsScreenIsLeftMeanwhile() {
        String a = register(), b = register();
        login(a);
        ActivityController<AddContactActivity> c = Robolectric.buildActivity(AddContactActivity.class, new Intent()).setup();
        RecyclerView rv = search(c.get(), b);
        // the chat SDK answers only once the screen is gone
        synchronized (EMClient.getInstance()) {
            row(rv, 0).findViewById(R.id.indicator).performClick();
            // The screen is destroyed inside the block, so it is gone before the SDK's answer can
            // run.
            c.pause().stop().destroy();
        }
        // The server link still appears after the screen is gone.
        TestEnv.waitFor(() -> link(memberId(a), memberId(b)) != null);
    }

    @Test
    public void j39_theChatTabStopsListeningWithItsScreen() throws Exception {
        login(register());
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        // the tab's unread count answers after the screen is gone, as when it is turned meanwhile
        CountDownLatch[] h = TestEnv.hold("wapi/member/messageUnread", false);
        c.get().findViewById(R.id.family_bottom).performClick();
        idle();
        // The screen is destroyed while the unread-count answer is held; releasing it afterwards
        // lets that answer arrive with no screen.
        c.pause().stop().destroy();
        TestEnv.let(h);
        idle();
        // No CartNumReceiver stays registered once the screen is destroyed.
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().noneMatch(w -> w.broadcastReceiver instanceof CartNumReceiver));
    }
}
