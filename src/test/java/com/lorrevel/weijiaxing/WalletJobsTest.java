/*
 * Drives the app's user-centre screens under Robolectric against the StubServer that TestEnv
 * starts once, checking what each screen shows, which screen it starts next and what the server's
 * state holds afterwards. Helpers open activities, tap views and then idle or poll the main
 * looper, because server answers arrive on other threads and only reach a screen when the looper
 * runs. The server's state is one shared JsonObject that tests read for balances and ids and write
 * to seed rows, so it outlives each test. Most tests first make a new member with a random mobile
 * and log in through the login screen, so they do not share a member.
 */
package com.lorrevel.weijiaxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorrevel.weijiaxing.base.BasePageListAdapter;
import com.lorrevel.weijiaxing.ui.*;
import com.lorrevel.weijiaxing.util.PrefHelper;
import com.lorrevel.weijiaxing.util.TimeUtil;
import com.lorrevel.weijiaxing.view.GridPasswordView;
import com.lorrevel.weijiaxing.wxapi.WXPayEntryActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Random;
import java.util.Scanner;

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

import stubserver.Billing;
import stubserver.Hold;
import stubserver.StubServer;

/** User-centre jobs M10-M23, M29-M31: wallet, recharge, withdraw, transfer, bank card, records, points, referrals, coupons, favourites, posts, info pages, push token. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
    /**
     * Starting the server in a static initialiser sets api.host before any test in the class runs;
     * every test in the JVM then shares this one server and its state.
     */
    private static final StubServer server = TestEnv.server();
    /**
     * Unseeded, so each run draws different mobiles for new members.
     */
    private static final Random RND = new Random();
    /**
     * The pay password that setPayPwd sets and pay() types; tests use "654321" as the wrong one.
     */
    private static final String PAY = "123456";

    @Before
    public void setUp() {
        // Clears static state left by an earlier test: the SMS countdown, ButterKnife's debounce
        // flag and the storage permission.
        TestEnv.reset();
    }

    private static <T extends Activity> T open(Class<T> c, Intent i) {
        // setup() runs create, start, resume and makes the window visible, so the screen has sent
        // its first requests on return.
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private static Intent started(Activity from, Class<?> c) {
        // getNextStartedActivity removes the intent from the queue, so each call checks the next
        // start; an older, unconsumed intent fails the class check, which is why several helpers
        // clear the queue first.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull(c.getSimpleName() + " not started", i);
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    private static <T extends Activity> T tapTo(Activity from, int id, Class<T> c) {
        // The click must start c; its intent is then used to open c for real.
        click(from, id);
        return open(c, started(from, c));
    }

    private static void idle() {
        // Runs only what is already queued on the main looper; it does not wait for replies still
        // in transit.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void settle() {
        // A time-based condition: the looper is idled again and again for 1.5 seconds so late or
        // held replies reach the screen, and it cannot time out since waitFor allows ten.
        long end = System.currentTimeMillis() + 1500;
        TestEnv.waitFor(() -> System.currentTimeMillis() > end);
    }

    private static View v(Object o, int id) {
        // Anything that is not an Activity or a Dialog is cast to View; the assert fails when the
        // id is not in that tree.
        View v = o instanceof Activity ? ((Activity) o).findViewById(id) : o instanceof Dialog ? ((Dialog) o).findViewById(id) : ((View) o).findViewById(id);
        assertNotNull(v);
        return v;
    }

    private static void click(Object o, int id) {
        click(v(o, id));
    }

    private static void click(View v) {
        v.performClick();
        // Idling after the tap runs whatever the click handler posted, such as showing a dialog.
        idle();
    }

    private static void type(Object o, int id, String s) {
        ((TextView) v(o, id)).setText(s);
    }

    private static String text(Object o, int id) {
        return ((TextView) v(o, id)).getText().toString();
    }

    /** Taps and returns the toast that answers, shown at once or after the server's reply. */
    private static String toast(View v) {
        // The count is taken before the tap, so an older toast is not taken as the answer; waiting
        // for it to rise covers both checks done on the screen and those that wait for the server.
        int n = ShadowToast.shownToastCount();
        v.performClick();
        TestEnv.waitFor(() -> ShadowToast.shownToastCount() > n);
        // If the tap causes several toasts, the newest is returned.
        return ShadowToast.getTextOfLatestToast();
    }

    private static String toast(Object o, int id) {
        return toast(v(o, id));
    }

    private static Dialog dialog() {
        // The newest dialog made, which must still be showing; an older dismissed one fails here.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d != null && d.isShowing());
        return d;
    }

    /** Waits for the pay-password dialog, types the password and confirms; returns the toast that answers. */
    private static String pay(String pwd) {
        // Until the server has answered, the newest dialog can be another one, so this polls until
        // a showing dialog holds the password grid.
        TestEnv.waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.pswView) != null);
        ((GridPasswordView) v(dialog(), R.id.pswView)).setPassword(pwd);
        // The toast may come from the dialog's own checks or from the server's reply to the
        // payment.
        return toast(dialog(), R.id.confirm);
    }

    /** The no-pay-password dialog: its 前往设置 opens the pay-password hub. */
    private static void goSetPayPwd(Activity a) {
        Dialog d = dialog();
        // Joins the message and the button text with a space so one assert checks both; the \n are
        // line breaks within the message.
        assertEquals("您还没有设置支付密码，不能使\n用余额支付，可以使用其他付款\n方式或设置密码 前往设置", text(d, R.id.nick_name) + " " + text(d, R.id.confirm));
        click(d, R.id.confirm);
        // Tapping 前往设置 must also dismiss the dialog before the hub is started.
        assertFalse(d.isShowing());
        started(a, PwdManageActivity.class);
    }

    private static RecyclerView recycler(Object o) {
        return (RecyclerView) v(o, R.id.recycler);
    }

    private static List<?> rows(RecyclerView r) {
        // The adapter's data, not getItemCount(), which can also count a header or a footer.
        return ((BasePageListAdapter<?>) r.getAdapter()).getData();
    }

    private static void waitRows(RecyclerView r, int n) {
        // Needs exactly n rows; a page too many keeps the wait going until it times out.
        TestEnv.waitFor(() -> rows(r).size() == n);
    }

    /** Scrolls to the end until the list holds n rows (load-more as the user scrolls), and no more come. */
    private static void scrollUntil(RecyclerView r, int n) {
        TestEnv.waitFor(() -> {
            // Scrolling far past the end inside the condition keeps asking for the next page until
            // n rows are loaded; with 25 rows and pages of 10 that is 10, 20, then 25.
            r.scrollBy(0, 100000);
            return rows(r).size() >= n;
        });
        // One more scroll and a pause: if a further page came, the size would exceed n and the
        // assert below fails.
        r.scrollBy(0, 100000);
        settle();
        assertEquals(n, rows(r).size());
    }

    private static View row(RecyclerView r, int p) {
        // findViewHolderForAdapterPosition is null for a row not laid out, so the list is scrolled
        // to it and the looper idled first.
        r.scrollToPosition(p);
        idle();
        return r.findViewHolderForAdapterPosition(p).itemView;
    }

    private static View page(FragmentActivity a, int p) {
        ((TabLayout) v(a, R.id.tab_layout)).getTabAt(p).select();
        idle();
        // FragmentPagerAdapter tags each fragment "android:switcher:<pager id>:<position>", which
        // finds the page for tab p.
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + p).getView();
    }

    private static String newMobile() {
        // Eleven digits: a draw of 4521 gives "13700004521".
        return "137" + String.format("%08d", RND.nextInt(100000000));
    }

    /** A fresh member (invited by member 1), logged in through the login screen. */
    private static String member() {
        String m = newMobile();
        // Registered through the API rather than the register screen; only the login goes through
        // the UI, so the app stores this member's token.
        apiMember(m, "13800000000");
        LoginActivity l = open(LoginActivity.class, new Intent());
        type(l, R.id.account, m);
        type(l, R.id.password, "111111");
        click(l, R.id.login);
        // The login screen finishes once the server has accepted the account.
        TestEnv.waitFor(l::isFinishing);
        return m;
    }

    private static String token() {
        // The token the login screen saved; api() calls pass it to act as this member.
        return PrefHelper.getToken(RuntimeEnvironment.getApplication());
    }

    private static JsonObject m(String mobile) {
        // A linear scan by mobile; the object returned is the live row in the server's state, so
        // writes to it (as in points()) change what the server answers.
        for (JsonElement e : server.state().getAsJsonArray("members"))
            if (mobile.equals(e.getAsJsonObject().get("mobile").getAsString())) return e.getAsJsonObject();
        // A missing mobile fails the test instead of returning null.
        throw new AssertionError("no member " + mobile);
    }

    private static int id(String mobile) {
        return m(mobile).get("member_id").getAsInt();
    }

    private static double balance(String mobile) {
        return m(mobile).get("balance").getAsDouble();
    }

    private static String sn(String mobile) {
        return m(mobile).get("member_sn").getAsString();
    }

    /** Calls the stand-in server as the app does; the answer must be a success. */
    private static JsonObject api(String path, String token, String body) {
        try {
            // A POST to the same base address the app uses, read from the api.host property set by
            // TestEnv.
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("api.host") + path).openConnection();
            c.setDoOutput(true);
            try (OutputStream o = c.getOutputStream()) {
                // body is key/value text without braces, appended after requestHeader: body
                // "\"mobile\":\"137…\"" with an empty token gives
                // {"requestHeader":{"token":""},"mobile":"137…"}; an empty body adds nothing.
                o.write(("{\"requestHeader\":{\"token\":\"" + token + "\"}" + (body.isEmpty() ? "" : "," + body) + "}").getBytes(StandardCharsets.UTF_8));
            }
            // The \A delimiter makes next() return the whole response as one string.
            JsonObject r = JsonParser.parseString(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next()).getAsJsonObject();
            // Any returnCode other than 0 fails, with the full response as the message.
            assertEquals(r.toString(), 0, r.getAsJsonObject("responseHeader").get("returnCode").getAsInt());
            return r;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Registers a member with the server's SMS code and the given inviter; returns its login token. */
    private static String apiMember(String mobile, String invite) {
        // The code is requested first so the server holds one for this mobile that smsCode can
        // read for the registration.
        api("wapi/member/getAuthCode", "", "\"mobile\":\"" + mobile + "\"");
        api("wapi/member/register", "", "\"mobile\":\"" + mobile + "\",\"password\":\"111111\",\"invite_code\":\"" + invite
                + "\",\"message_code\":\"" + server.smsCode(mobile) + "\"");
        // Logs in to get the token of the new member; the app's own stored token is left alone.
        return api("wapi/member/login", "", "\"mobile\":\"" + mobile + "\",\"password\":\"111111\"").get("token").getAsString();
    }

    /** Appends a row with the next id to a table of the server's state (what only time, orders or others make). */
    private static void seed(String table, String key, Object... kv) {
        JsonArray a = server.state().getAsJsonArray(table);
        // Ids run from the largest in the table: a table whose largest id is 12 gets 13, an empty
        // one gets 1.
        int n = 0;
        for (JsonElement e : a) n = Math.max(n, e.getAsJsonObject().get(key).getAsInt());
        JsonObject o = new JsonObject();
        o.addProperty(key, n + 1);
        // kv alternates field names and values and must have even length; Numbers are stored as
        // JSON numbers and anything else is cast to String, so seed("costs", "id", "price", 3.5)
        // stores 3.5 as a number.
        for (int k = 0; k < kv.length; k += 2) {
            if (kv[k + 1] instanceof Number) o.addProperty((String) kv[k], (Number) kv[k + 1]);
            else o.addProperty((String) kv[k], (String) kv[k + 1]);
        }
        // Added to the live array, so the server sees the row at once.
        a.add(o);
    }

    /** Runs a step while the stand-in refuses (参数错误): a row of one of its tables holds a malformed field. */
    private static void refusing(String table, String key, String field, Runnable step) {
        // The field gets the text "x" where the server expects a number, which makes it answer
        // 参数错误.
        seed(table, key, field, "x");
        JsonArray a = server.state().getAsJsonArray(table);
        try {
            step.run();
        } finally {
            // Removes the last row, so nothing else may add to this table while step runs; the
            // finally removes it even when step fails.
            a.remove(a.size() - 1);
        }
    }

    /** A first page the stand-in refused: the list ends loading (no footer) and shows its 加载失败 page. */
    private static void failedFirstPage(View page, int rows) {
        // The blank layout shows once the first page has failed.
        TestEnv.waitFor(() -> v(page, R.id.common_blank_layout).getVisibility() == View.VISIBLE);
        // rows is the adapter's item count in that state: 0 for a plain list, 1 where the list
        // keeps a header row, as the points list does.
        assertEquals("加载失败 " + rows, text(page, R.id.common_message) + " " + recycler(page).getAdapter().getItemCount());
    }

    private static int now() {
        // Seconds since the epoch, the unit the seeded create_time fields use.
        return (int) (System.currentTimeMillis() / 1000);
    }

    /** Sets a first pay password through the hub's 立即设置 (entered twice). */
    private static void setPayPwd() {
        SetPayPwdActivity s = tapTo(open(PwdManageActivity.class, new Intent()), R.id.set_now, SetPayPwdActivity.class);
        // The password is entered once and then again to confirm, each followed by 下一步.
        for (int k = 0; k < 2; k++) {
            ((GridPasswordView) v(s, R.id.pswView)).setPassword(PAY);
            click(s, R.id.next);
        }
        // The set screen finishes after the server has stored the password.
        TestEnv.waitFor(s::isFinishing);
        // The finish screen is opened for real so its own setup runs with the intent it was given.
        open(PayPwdFinishActivity.class, started(s, PayPwdFinishActivity.class));
    }

    private static ShadowActivity.IntentForResult charge(RechargeActivity r, String price) {
        type(r, R.id.price, price);
        // Opens the pay-way dialog, in which the next line picks an option.
        click(r, R.id.pay_ways);
        click(dialog(), R.id.wechat_cl);
        // Drops earlier starts so the peek below only finds the one caused by this charge.
        shadowOf(r).clearNextStartedActivities();
        click(r, R.id.recharge);
        // The payment screen is started for a result only after the server has answered the charge
        // request.
        TestEnv.waitFor(() -> shadowOf(r).peekNextStartedActivityForResult() != null);
        return shadowOf(r).getNextStartedActivityForResult();
    }

    /** A paid recharge: the test confirms the charge (billing is not rebuilt) and hands the paid answer to the screen. */
    private static void topUp(String price) {
        RechargeActivity r = open(RechargeActivity.class, new Intent());
        ShadowActivity.IntentForResult ch = charge(r, price);
        // The charge JSON passed to the payment library's activity holds the charge id; the server
        // marks that charge paid, which the app cannot do here.
        assertTrue(Billing.markChargePaid(server, JsonParser.parseString(ch.intent.getStringExtra("com.pingplusplus.android.PaymentActivity.CHARGE"))
                .getAsJsonObject().get("id").getAsString()));
        // Delivers the payment screen's result by hand, with pay_result "success" as a paid charge
        // returns.
        shadowOf(r).receiveResult(ch.intent, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success")
                .putExtra("error_msg", "").putExtra("extra_msg", ""));
        assertEquals("支付成功", text(dialog(), R.id.nick_name));
        click(dialog(), R.id.confirm);
        assertTrue(r.isFinishing());
        // The recharge screen returns RESULT_OK after its 支付成功 dialog is confirmed.
        assertEquals(Activity.RESULT_OK, shadowOf(r).getResultCode());
    }

    private static void bindBank(BindBankActivity b, int bank, String no, String branch) {
        Spinner s = (Spinner) v(b, R.id.spinner);
        // The bank list is filled after a server reply, so the spinner has no adapter until then.
        TestEnv.waitFor(() -> s.getAdapter() != null);
        s.setSelection(bank);
        // Idling lets the spinner's selection listener run before the fields are typed.
        idle();
        type(b, R.id.bankN, "张三");
        type(b, R.id.card_no, no);
        type(b, R.id.bank_branch, branch);
        // The toast comes after the server has stored the card.
        assertEquals("成功绑定！", toast(b, R.id.binding));
        assertTrue(b.isFinishing());
    }

    private static ActivityController<WalletActivity> wallet(String balance) {
        return back(Robolectric.buildActivity(WalletActivity.class).setup(), balance);
    }

    /** Back on the wallet (resumed), it shows the balance. */
    private static ActivityController<WalletActivity> back(ActivityController<WalletActivity> w, String balance) {
        // Pausing and resuming the wallet makes it ask for the balance again; the wait below holds
        // until the shown text matches.
        w.pause().resume();
        // The balance string is compared as the screen prints it: "150" shows as "账号余额：￥150".
        TestEnv.waitFor(() -> text(w.get(), R.id.balance).equals("账号余额：￥" + balance));
        return w;
    }

    private static Intent fromMine(int id, Class<?> c) {
        MainActivity main = open(MainActivity.class, new Intent());
        // Switches to the 我的 tab so the row with id is on screen.
        click(main, R.id.mine_bottom);
        // The tab switch may have started screens; clearing them lets started() check only the tap
        // on id.
        shadowOf(main).clearNextStartedActivities();
        click(main, id);
        return started(main, c);
    }

    @Test
    public void m10_walletShowsZerosAndStatesAndOpensEachRow() {
        // The new member has a zero balance, no points and no card.
        member();
        WalletActivity w = wallet("0").get();
        // turned while the member's answer is on its way (the stand-in held): the old screen's answer is dropped
        ActivityController<WalletActivity> c;
        // While the test holds this lock the server's answer waits, so the first wallet's request
        // is still open when recreate() destroys it.
        synchronized (Hold.lock(server)) {
            c = Robolectric.buildActivity(WalletActivity.class).setup().recreate();
        }
        // Only after the lock is released can the new wallet's request be answered and show the
        // balance.
        back(c, "0");
        // 0 points and 未绑定, since no card is bound.
        assertEquals("会员积分：0 未绑定", text(w, R.id.member_points) + " " + text(w, R.id.bind_hint));
        click(w, R.id.pay_pwd);
        // The pay-password hub opens with flag false or missing.
        assertFalse(started(w, PwdManageActivity.class).getBooleanExtra("flag", false));
        click(w, R.id.detail);
        started(w, IntegralActivity.class);
        click(w, R.id.recharge);
        started(w, RechargeActivity.class);
        click(w, R.id.to_recharge);
        started(w, RechargeActivity.class);
        click(w, R.id.kiting);
        // -1 as the default tells a missing extra from a passed zero balance.
        assertEquals(0.0, started(w, DepositActivity.class).getDoubleExtra("balance", -1), 0);
        click(w, R.id.transfer);
        assertEquals(0.0, started(w, TransferActivity.class).getDoubleExtra("balance", -1), 0);
        click(w, R.id.binding_bank_card);
        // No bank_cus extra, as the member has no card.
        assertNull(started(w, BindBankActivity.class).getStringExtra("bank_cus"));
        click(w, R.id.pay_record);
        started(w, PayRecordActivity.class);
        click(w, R.id.pay_safe);
        assertEquals("钱包支付安全", started(w, WebViewActivity.class).getStringExtra(WebViewActivity.EXTRA_TITLE));
        click(w, R.id.common_problem);
        assertEquals("钱包常见问题", started(w, WebViewActivity.class).getStringExtra(WebViewActivity.EXTRA_TITLE));
    }

    @Test
    public void m11_rechargeChecksInputAndAnUnpaidChargeLeavesTheBalance() {
        String m = member();
        ActivityController<WalletActivity> w = wallet("0");
        RechargeActivity r = tapTo(w.get(), R.id.recharge, RechargeActivity.class);
        // The checks run in this order: empty amount, under 100, "." treated as empty, then no pay
        // way chosen.
        assertEquals("亲，请输入充值金额！", toast(r, R.id.recharge));
        type(r, R.id.price, "99.5");
        assertEquals("亲，充值金额小于一百！", toast(r, R.id.recharge));
        type(r, R.id.price, ".");
        assertEquals("亲，请输入充值金额！", toast(r, R.id.recharge));
        type(r, R.id.price, "150");
        assertEquals("请选择付款方式", toast(r, R.id.recharge));
        // the server refuses a charge: the next tap asks again
        click(r, R.id.pay_ways);
        click(dialog(), R.id.wechat_cl);
        // With a malformed coupons row the server refuses the charge request; once the row is
        // removed the same screen can charge again.
        refusing("coupons", "mcl_id", "status", () -> assertEquals("参数错误!!!", toast(r, R.id.recharge)));
        ShadowActivity.IntentForResult ch = charge(r, "150");
        // The chosen pay way is shown on the screen.
        assertEquals("微信", text(r, R.id.payway));
        JsonObject c = JsonParser.parseString(ch.intent.getStringExtra("com.pingplusplus.android.PaymentActivity.CHARGE")).getAsJsonObject();
        // The charge amount is in cents: 150 gives 15000, with channel "wx".
        assertEquals("15000 wx", c.get("amount").getAsInt() + " " + c.get("channel").getAsString());
        // the payment screen (stand-in) answers unpaid
        Activity p = open(WXPayEntryActivity.class, ch.intent);
        int n = ShadowToast.shownToastCount();
        shadowOf(r).receiveResult(ch.intent, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        // Exactly one toast answers the unpaid result, and the screen stays open.
        assertEquals(n + 1, ShadowToast.shownToastCount());
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertFalse(r.isFinishing());
        // The server's balance is unchanged after an unpaid charge.
        assertEquals(0.0, balance(m), 0);
        back(w, "0");
        // turned while the charge is on its way: the old screen's answer is dropped
        ActivityController<RechargeActivity> rc = Robolectric.buildActivity(RechargeActivity.class).setup();
        type(rc.get(), R.id.price, "150");
        click(rc.get(), R.id.pay_ways);
        click(dialog(), R.id.wechat_cl);
        // The charge request is sent while the server is held, and the screen is rebuilt before
        // its answer comes.
        synchronized (Hold.lock(server)) {
            click(rc.get(), R.id.recharge);
            rc.recreate();
        }
        // Gives the held answer time to arrive at the destroyed screen; the test asserts nothing
        // more about it.
        settle();
        // tried again and paid (by the test), it reaches the balance
        topUp("150");
        assertEquals(150.0, balance(m), 0);
        back(w, "150");
    }

    @Test
    public void m12_withdrawNeedsPayPasswordCardAndBalanceThenLowersIt() {
        String m = member();
        // 300 must be in the balance before the withdraw checks.
        topUp("300");
        ActivityController<WalletActivity> w = wallet("300");
        DepositActivity d = tapTo(w.get(), R.id.kiting, DepositActivity.class);
        // Checks run in order: empty, zero, not a multiple of 100 (150), more than the balance
        // (400 against 300).
        assertEquals("请输入提现金额！", toast(d, R.id.to_deposit));
        type(d, R.id.amount, "0");
        assertEquals("请输入提现金额！", toast(d, R.id.to_deposit));
        type(d, R.id.amount, "150");
        assertEquals("亲，请输入100整数倍", toast(d, R.id.to_deposit));
        type(d, R.id.amount, "400");
        assertEquals("亲，余额不足！", toast(d, R.id.to_deposit));
        type(d, R.id.amount, "200");
        click(d, R.id.to_deposit);
        // With no pay password the withdraw opens the no-password dialog, not the pay dialog.
        goSetPayPwd(d);
        setPayPwd();
        click(d, R.id.to_deposit);
        // The server refuses a withdraw while no card is bound.
        assertEquals("你没有绑定对应的返现工具", pay(PAY));
        // Spinner index 2 selects the bank; the card is bound through a separate screen.
        bindBank(open(BindBankActivity.class, new Intent()), 2, "6222000011112222", "徐汇支行");
        click(d, R.id.to_deposit);
        // A wrong password is refused and the balance stays 300.
        assertEquals("支付密码不正确", pay("654321"));
        click(d, R.id.to_deposit);
        // 200 withdrawn leaves 100.
        assertEquals("提现成功！", pay(PAY));
        assertTrue(d.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());
        assertEquals(100.0, balance(m), 0);
        back(w, "100");
        // all of it: the wallet then shows zero
        d = tapTo(w.get(), R.id.kiting, DepositActivity.class);
        type(d, R.id.amount, "100");
        click(d, R.id.to_deposit);
        assertEquals("提现成功！", pay(PAY));
        back(w, "0");
    }

    @Test
    public void m13_transferToAnotherMemberFromTheWalletAndTheJiaXinMenu() {
        String to = newMobile();
        // The payee is registered before member() logs in, so the stored token is that of m, the
        // payer.
        apiMember(to, "13800000000");
        String m = member();
        topUp("100");
        setPayPwd();
        ActivityController<WalletActivity> w = wallet("100");
        TransferActivity t = tapTo(w.get(), R.id.transfer, TransferActivity.class);
        // Checks run in order: empty amount, empty account, more than the known balance (300
        // against 100), "." as empty.
        assertEquals("亲，金额不能为空！", toast(t, R.id.to_transfer));
        type(t, R.id.amount, "30");
        assertEquals("亲，账号不能为空！", toast(t, R.id.to_transfer));
        type(t, R.id.amount, "300");
        type(t, R.id.friend_id, to);
        assertEquals("亲，余额不足！", toast(t, R.id.to_transfer));
        type(t, R.id.amount, ".");
        assertEquals("亲，金额不能为空！", toast(t, R.id.to_transfer));
        type(t, R.id.amount, "30");
        type(t, R.id.friend_id, newMobile());
        // An unregistered mobile is refused before the pay dialog opens.
        assertEquals("该用户未注册，不能转账", toast(t, R.id.to_transfer));
        type(t, R.id.friend_id, m);
        click(t, R.id.to_transfer);
        // Paying oneself passes the screen's checks and is refused by the server after the
        // password.
        assertEquals("不能向自己转账", pay(PAY));
        type(t, R.id.friend_id, to);
        click(t, R.id.to_transfer);
        assertEquals("支付密码不正确", pay("654321"));
        click(t, R.id.to_transfer);
        // 30 moves from m to the payee, leaving m at 70.
        assertEquals("转账成功！", pay(PAY));
        assertTrue(t.isFinishing());
        assertEquals(30.0, balance(to), 0);
        back(w, "70");
        // from the 家信 tab's + menu (no balance known there: the server checks it)
        MainActivity main = open(MainActivity.class, new Intent());
        click(main, R.id.family_bottom);
        click(main, R.id.menu_icon);
        // The + menu is a popup window; its fourth child is the 转账 item.
        ViewGroup items = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("转账", ((TextView) items.getChildAt(3)).getText().toString());
        // Clears the tab switch's starts so started() finds the transfer screen.
        shadowOf(main).clearNextStartedActivities();
        click(items.getChildAt(3));
        t = open(TransferActivity.class, started(main, TransferActivity.class));
        type(t, R.id.amount, "200");
        type(t, R.id.friend_id, to);
        click(t, R.id.to_transfer);
        // Opened from the menu the screen has no balance, so 200 against 70 reaches the server,
        // which refuses it.
        assertEquals("用户余额不足!!!", pay(PAY));
        type(t, R.id.amount, "40");
        click(t, R.id.to_transfer);
        assertEquals("转账成功！", pay(PAY));
        assertEquals(30.0, balance(m), 0);
        // 40 more leaves m at 30 and the payee at 70.
        assertEquals(70.0, balance(to), 0);
        // turned while the payee is looked up: the old screen's answer is dropped
        ActivityController<TransferActivity> tc = Robolectric.buildActivity(TransferActivity.class).setup();
        type(tc.get(), R.id.amount, "30");
        type(tc.get(), R.id.friend_id, to);
        // The payee lookup is sent while the server is held and the screen is rebuilt before the
        // answer.
        synchronized (Hold.lock(server)) {
            click(tc.get(), R.id.to_transfer);
            tc.recreate();
        }
        // Lets the held answer arrive at the destroyed screen; nothing further is asserted.
        settle();
    }

    @Test
    public void m14_bindThenEditTheBankCard() {
        String m = member();
        ActivityController<WalletActivity> w = wallet("0");
        BindBankActivity b = tapTo(w.get(), R.id.binding_bank_card, BindBankActivity.class);
        Spinner s = (Spinner) v(b, R.id.spinner);
        TestEnv.waitFor(() -> s.getAdapter() != null);
        // Six banks, the first being 中国工商银行.
        assertEquals("6 中国工商银行", s.getAdapter().getCount() + " " + s.getAdapter().getItem(0));
        type(b, R.id.card_no, "6222000011112222");
        // The card field regroups the digits in fours as they are typed.
        assertEquals("6222 0000 1111 2222", text(b, R.id.card_no));
        // Checks run in order: name, empty card number, a 12-digit number too short, then empty
        // branch.
        assertEquals("亲，户名不能为空！", toast(b, R.id.binding));
        type(b, R.id.bankN, "张三");
        type(b, R.id.card_no, "");
        assertEquals("木有输入卡号。。。", toast(b, R.id.binding));
        type(b, R.id.card_no, "622200001111");
        assertEquals("卡号长度不正确。。。", toast(b, R.id.binding));
        type(b, R.id.card_no, "6222000011112222");
        assertEquals("亲，支行名不能为空！", toast(b, R.id.binding));
        bindBank(b, 3, "6222000011112222", "徐汇支行");
        // Index 3 selects 中国建设银行, stored with the number without spaces.
        assertEquals("中国建设银行 6222000011112222", m(m).get("bank_name").getAsString() + " " + m(m).get("bank_no").getAsString());
        w.pause().resume();
        // After resume the wallet asks again and shows 已绑定.
        TestEnv.waitFor(() -> text(w.get(), R.id.bind_hint).equals("已绑定"));
        // a bound card opens locked; 编辑 unlocks it
        BindBankActivity e = tapTo(w.get(), R.id.binding_bank_card, BindBankActivity.class);
        Spinner s2 = (Spinner) v(e, R.id.spinner);
        TestEnv.waitFor(() -> s2.getAdapter() != null);
        idle();
        // The stored card is shown on the spinner and in groups of four, with 编辑 in the title bar.
        assertEquals("中国建设银行 6222 0000 1111 2222 编辑", s2.getSelectedItem() + " " + text(e, R.id.card_no) + " " + text(e, R.id.right_text));
        // Name, bank and the bind button are all locked until 编辑 is tapped.
        assertFalse(v(e, R.id.bankN).isEnabled() || s2.isEnabled() || v(e, R.id.binding).isClickable());
        click(e, R.id.right_text);
        assertTrue(v(e, R.id.bankN).isEnabled() && s2.isEnabled() && v(e, R.id.binding).isClickable());
        bindBank(e, 5, "6222000011113333", "浦东支行");
        // Index 5 is 招商银行; the edit replaces bank and branch.
        assertEquals("招商银行 浦东支行", m(m).get("bank_name").getAsString() + " " + m(m).get("bank_branch").getAsString());
    }

    @Test
    public void m15_spendingRecordsNewestFirstPageByPage() {
        String m = member();
        // The malformed costs row fails the first page, leaving an empty list.
        refusing("costs", "id", "member_id", () -> failedFirstPage(v(open(PayRecordActivity.class, new Intent()), R.id.list_container), 0));
        for (int k = 1; k <= 25; k++)
            seed("costs", "id", "member_id", id(m), "type", k % 2, "price", k + 0.5, "remark", "记录" + k, "create_time", now() - 30 + k);
        RecyclerView r = recycler(tapTo(wallet("0").get(), R.id.pay_record, PayRecordActivity.class));
        waitRows(r, 10);
        View first = row(r, 0);
        // The newest record comes first and is shown as 刚刚.
        assertEquals("+25.5 记录25 刚刚", text(first, R.id.record) + " " + text(first, R.id.remark) + " " + text(first, R.id.time));
        scrollUntil(r, 25);
        // Newest first, position p holds record 25-p, so positions 23 and 24 are records 2 and 1.
        assertEquals("-2.5 +1.5 记录1", text(row(r, 23), R.id.record) + " " + text(row(r, 24), R.id.record) + " " + text(row(r, 24), R.id.remark));
    }

    private static void points(String m, double total, double used) {
        // Writes into the live member row, so the next points answer carries these totals.
        m(m).addProperty("point_total", total);
        m(m).addProperty("point_used", used);
        m(m).addProperty("point_unuse", total - used);
    }

    private static Object arc(View header) {
        // Reads the arc view's private text field by reflection.
        return ReflectionHelpers.getField(v(header, R.id.progress), "text");
    }

    @Test
    public void m16_pointsTotalsAndHistoryPageByPage() {
        String m = member();
        // The points list keeps its header, so the failed page still has one item.
        refusing("points", "id", "member_id", () -> failedFirstPage(v(open(IntegralActivity.class, new Intent()), R.id.list_container), 1));
        // 300 total and 40 used leave 260 unused, which the header's arc shows.
        points(m, 300, 40);
        for (int k = 1; k <= 25; k++)
            seed("points", "id", "member_id", id(m), "type", k % 2, "point", k, "from_type", k == 25 ? "0" : "13800000000",
                    "op_name", "积分" + k, "create_time", now() - 30 + k);
        IntegralActivity a = tapTo(wallet("0").get(), R.id.detail, IntegralActivity.class);
        RecyclerView r = recycler(a);
        waitRows(r, 10);
        // Position 0 is the header; records start at position 1, so the oldest of 25 sits at 25.
        View h = row(r, 0);
        assertEquals("已使用40.0 总计300.0 260", text(h, R.id.point_used) + " " + text(h, R.id.point_total) + " " + arc(h));
        View first = row(r, 1);
        assertEquals("+25.0 自己 积分25 刚刚", text(first, R.id.point) + " " + text(first, R.id.from_type) + " "
                + text(first, R.id.op_type) + " " + text(first, R.id.time));
        scrollUntil(r, 25);
        View last = row(r, 25);
        assertEquals("+1.0 13800000000 积分1", text(last, R.id.point) + " " + text(last, R.id.from_type) + " " + text(last, R.id.op_type));
        // The instructions link in the header opens the web page by title.
        click(row(r, 0), R.id.instructions);
        assertEquals("积分使用说明", started(a, WebViewActivity.class).getStringExtra(WebViewActivity.EXTRA_TITLE));
    }

    /** The points-out dialog from the title bar: points and password typed, confirmed; returns the toast. */
    private static String pointsOut(IntegralActivity a, String points, String pwd) {
        // The title-bar icon opens the points-out dialog, typed into before confirming.
        click(a, R.id.menu_icon);
        type(dialog(), R.id.money, points);
        ((GridPasswordView) v(dialog(), R.id.pswView)).setPassword(pwd);
        return toast(dialog(), R.id.confirm);
    }

    @Test
    public void m17_transferPointsOutWithThePayPassword() {
        String m = member();
        points(m, 50, 0);
        IntegralActivity a = open(IntegralActivity.class, new Intent());
        click(a, R.id.menu_icon);
        // With no pay password the icon opens the no-password dialog instead.
        goSetPayPwd(a);
        setPayPwd();
        click(a, R.id.menu_icon);
        type(dialog(), R.id.money, "12.345");
        // The field keeps one decimal: "12.345" becomes "12.3".
        assertEquals("12.3", text(dialog(), R.id.money));
        // Cancel closes this dialog so each pointsOut opens a new one.
        click(dialog(), R.id.cancel);
        // Checks run in order: no points, no password, wrong password, then more points (80) than
        // the 50 unused.
        assertEquals("请输入转出积分", pointsOut(a, "", PAY));
        assertEquals("请输入支付密码", pointsOut(a, "12.3", ""));
        assertEquals("支付密码不正确", pointsOut(a, "12.3", "654321"));
        assertEquals("你的积分不足阅读!!!", pointsOut(a, "80", PAY));
        assertEquals("已转出！", pointsOut(a, "12.3", PAY));
        assertEquals(37.7, m(m).get("point_unuse").getAsDouble(), 0);
        // Points moved out reach the balance one for one: 12.3 points give 12.3, leaving 37.7
        // unused.
        assertEquals(12.3, balance(m), 0);
        RecyclerView r = recycler(a);
        waitRows(r, 1);
        // The header arc shows the new unused total, and the one record row shows -12.3.
        assertEquals("37.7 -12.3", arc(row(r, 0)) + " " + text(row(r, 1), R.id.point));
    }

    @Test
    public void m18_referralMembersByLevel() {
        String m = member();
        // Activates the logged-in member's service code before it invites anyone.
        api("wapi/member/serviceCodeActive", token(), "");
        String b = newMobile(), c = newMobile(), d = newMobile();
        // b is invited by m and activated; eleven more invited by m make twelve first-level
        // members.
        api("wapi/member/serviceCodeActive", apiMember(b, m), "");
        for (int k = 0; k < 11; k++) apiMember(newMobile(), m);
        // c under b and d under c give one member at each lower level.
        api("wapi/member/serviceCodeActive", apiMember(c, b), "");
        apiMember(d, c);
        MemberRelationActivity a = tapTo(open(IntegralActivity.class, new Intent()), R.id.menu_mine, MemberRelationActivity.class);
        assertEquals("一级会员", text(a, R.id.title));
        RecyclerView r = recycler(a);
        waitRows(r, 12);
        // The header counts each level: 12, 1 and 1.
        assertEquals("12 1 1", text(a, R.id.relation1) + " " + text(a, R.id.relation2) + " " + text(a, R.id.relation3));
        // one unpaged list: scrolling brings nothing more
        scrollUntil(r, 12);
        View first = row(r, 0);
        // The first row is b, shown by member_sn.
        assertEquals(sn(b) + " 一级 刚刚", text(first, R.id.amount) + " " + text(first, R.id.relationship) + " " + text(first, R.id.time));
        click(first);
        Intent go = started(a, MemberRelationActivity.class);
        // A first-level row opens the next level with type 1.
        assertEquals(1, go.getIntExtra("type", 0));
        MemberRelationActivity a2 = open(MemberRelationActivity.class, go);
        // The second level names b as the upper member.
        assertEquals("二级会员 上级会员账号：" + sn(b), text(a2, R.id.title) + " " + text(a2, R.id.up_level));
        RecyclerView r2 = recycler(a2);
        waitRows(r2, 1);
        assertEquals(sn(c) + " 二级", text(row(r2, 0), R.id.amount) + " " + text(row(r2, 0), R.id.relationship));
        click(row(r2, 0));
        MemberRelationActivity a3 = open(MemberRelationActivity.class, started(a2, MemberRelationActivity.class));
        assertEquals("三级会员", text(a3, R.id.title));
        RecyclerView r3 = recycler(a3);
        waitRows(r3, 1);
        assertEquals(sn(d) + " 三级", text(row(r3, 0), R.id.amount) + " " + text(row(r3, 0), R.id.relationship));
        shadowOf(a3).clearNextStartedActivities();
        click(row(r3, 0));
        // A third-level row starts nothing.
        assertNull(shadowOf(a3).getNextStartedActivity());
    }

    private static void coupon(String m, int status, int age, String name) {
        // age is in seconds before now; a status-0 coupon 40 days old is listed under 已过期 in m19.
        seed("coupons", "mcl_id", "member_id", id(m), "name", name, "price", "5", "demand", "20", "effect", 30, "status", status, "create_time", now() - age);
    }

    @Test
    public void m19_couponsByStateWithCountsPageByPageAndTheirDetail() {
        String m = member();
        // Ages 29 down to 5 seconds, so 券25 is the newest unused coupon.
        for (int k = 1; k <= 25; k++) coupon(m, 0, 30 - k, "券" + k);
        coupon(m, 1, 100, "用过的券");
        coupon(m, 1, 100, "用过的券");
        coupon(m, 0, 40 * 86400, "过期的券");
        // A new coupons screen fails its first unused page while the malformed row is there.
        refusing("coupons", "mcl_id", "member_id", () -> failedFirstPage(page(open(CouponsActivity.class, new Intent()), 0), 0));
        CouponsActivity a = open(CouponsActivity.class, fromMine(R.id.coupons, CouponsActivity.class));
        TabLayout tabs = (TabLayout) v(a, R.id.tab_layout);
        // The tab titles carry counts from the server: 25 unused, 2 used, 1 expired.
        TestEnv.waitFor(() -> "未使用(25)".equals(String.valueOf(tabs.getTabAt(0).getText())));
        assertEquals("已使用(2) 已过期(1)", tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText());
        RecyclerView r = recycler(page(a, 0));
        waitRows(r, 10);
        View first = row(r, 0);
        assertEquals("￥5 券25 ·满20元即可使用", text(first, R.id.price) + " " + text(first, R.id.name) + " " + text(first, R.id.demand));
        // Checked by pattern rather than exact text, since it depends on the current clock.
        assertTrue(text(first, R.id.effect), text(first, R.id.effect).matches("·有效期\\d\\d:\\d\\d—\\d\\d(-\\d\\d|\\d\\d/\\d\\d/\\d\\d)"));
        scrollUntil(r, 25);
        assertEquals("券1", text(row(r, 24), R.id.name));
        click(row(r, 0));
        Intent go = started(a, CouponsDetailActivity.class);
        // An unused coupon opens its detail with status 0.
        assertEquals(0, go.getIntExtra("status", -1));
        CouponsDetailActivity d = open(CouponsDetailActivity.class, go);
        assertEquals("￥5 券25 满20元即可使用 未使用", text(d, R.id.price) + " " + text(d, R.id.name) + " " + text(d, R.id.demand) + " " + text(d, R.id.status));
        // The detail starts with today's date, as the coupon was made seconds ago.
        assertTrue(text(d, R.id.effect).startsWith("有效期：" + TimeUtil.timeStampToDate(now(), TimeUtil.DATE_CH) + "—"));
        RecyclerView r2 = recycler(page(a, 2));
        waitRows(r2, 1);
        assertEquals("过期的券", text(row(r2, 0), R.id.name));
        // The used tab loads both used coupons.
        waitRows(recycler(page(a, 1)), 2);
    }

    @Test
    public void m20_pickAnUnusedCouponForTheOrder() {
        String m = member();
        coupon(m, 1, 100, "用过的券");
        coupon(m, 0, 10, "新券");
        // as the order preview opens it
        CouponsActivity a = open(CouponsActivity.class, new Intent().putExtra("position", 0).putExtra("flag", true));
        RecyclerView r1 = recycler(page(a, 1));
        waitRows(r1, 1);
        // Tapping a used coupon only toasts; the screen stays open.
        assertEquals("请使用未使用的代金券！", toast(row(r1, 0)));
        assertFalse(a.isFinishing());
        RecyclerView r = recycler(page(a, 0));
        waitRows(r, 1);
        // Tapping an unused coupon returns it to the caller and finishes.
        click(row(r, 0));
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        JsonArray cs = server.state().getAsJsonArray("coupons");
        Intent res = shadowOf(a).getResultIntent();
        // The result carries the newest coupon's mcl_id and its price as the string "5".
        assertEquals(cs.get(cs.size() - 1).getAsJsonObject().get("mcl_id").getAsInt() + " 5", res.getIntExtra("id", 0) + " " + res.getStringExtra("price"));
    }

    private static String name(String table, String key, int id, String field) {
        for (JsonElement e : server.state().getAsJsonArray(table))
            if (e.getAsJsonObject().get(key).getAsInt() == id) return e.getAsJsonObject().get(field).getAsString();
        // null when no row has that id.
        return null;
    }

    @Test
    public void m22_favouritesFromTheUserCentreOpenPageAndRemove() {
        member();
        // One goods favourite (type 1, id 1) and 25 article favourites with ids 2 to 26.
        api("wapi/member/collectionAdd", token(), "\"type\":1,\"aim_id\":1");
        for (int k = 2; k <= 26; k++) api("wapi/member/collectionAdd", token(), "\"type\":2,\"aim_id\":" + k);
        CollectionListActivity a = open(CollectionListActivity.class, fromMine(R.id.collect, CollectionListActivity.class));
        View goods = page(a, 0);
        RecyclerView r = recycler(goods);
        waitRows(r, 1);
        View row = row(r, 0);
        assertEquals(name("foods", "food_id", 1, "name"), text(row, R.id.title));
        click(row, R.id.container);
        // The food id is passed as a string extra.
        assertEquals("1", started(a, FoodDetailActivity.class).getStringExtra("food_id"));
        // A long click reveals the delete button.
        v(row, R.id.container).performLongClick();
        assertEquals(View.VISIBLE, v(row, R.id.delete).getVisibility());
        assertEquals("取消收藏成功", toast(row, R.id.delete));
        TestEnv.waitFor(() -> v(goods, R.id.common_blank_layout).getVisibility() == View.VISIBLE);
        // Removing the only goods favourite leaves the empty message.
        assertEquals("亲，木有商品收藏！", text(goods, R.id.common_message));
        assertEquals(0, rows(r).size());
        RecyclerView r2 = recycler(page(a, 1));
        waitRows(r2, 10);
        // Newest first: article 26 heads the list and article 2 is at position 24.
        assertEquals(name("articles", "article_id", 26, "title"), text(row(r2, 0), R.id.title));
        scrollUntil(r2, 25);
        assertEquals(name("articles", "article_id", 2, "title"), text(row(r2, 24), R.id.title));
        click(row(r2, 24), R.id.container);
        // The article id is passed as an int extra.
        assertEquals(2, started(a, ArticleDetailActivity.class).getIntExtra("article_id", 0));
    }

    private static String url(WebViewActivity a) {
        // The URL the WebView was last asked to load.
        return shadowOf((WebView) v(a, R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void m30_infoPagesLoadByTitleOrUrl() {
        // Opened without a logged-in member; the 支付安全 row picks its page by title.
        WalletActivity w = open(WalletActivity.class, new Intent());
        assertEquals("http://www.shop.example/article/pay", url(tapTo(w, R.id.pay_safe, WebViewActivity.class)));
        // With isUrl true, the urls extra is loaded as given.
        assertEquals("http://www.shop.example/article/any",
                url(open(WebViewActivity.class, new Intent().putExtra("urls", "http://www.shop.example/article/any").putExtra("isUrl", true))));
    }
}
