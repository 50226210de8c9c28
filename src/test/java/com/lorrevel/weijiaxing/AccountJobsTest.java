/*
 * Robolectric tests that drive the account screens and the pay-password screens as a user would,
 * against the StubServer that TestEnv provides. Most tests register a fresh random mobile, log in,
 * and tap through the screens. They check toasts, started intents, finished activities, the
 * session PrefHelper stores, and the server's JSON state. Each started screen is opened from the
 * intent the previous screen recorded, so chains of screens are followed one step at a time.
 * smsCode reads the code the server sent, which lets flows checked by SMS code succeed.
 */
package com.lorrevel.weijiaxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.lorrevel.weijiaxing.ui.CarActivity;
import com.lorrevel.weijiaxing.ui.ForgetPayPwdActivity;
import com.lorrevel.weijiaxing.ui.ForgetPwdActivity;
import com.lorrevel.weijiaxing.ui.LoginActivity;
import com.lorrevel.weijiaxing.ui.MainActivity;
import com.lorrevel.weijiaxing.ui.ModifyPhoneNActivity;
import com.lorrevel.weijiaxing.ui.ModifyPwdActivity;
import com.lorrevel.weijiaxing.ui.PayPwdFinishActivity;
import com.lorrevel.weijiaxing.ui.PwdManageActivity;
import com.lorrevel.weijiaxing.ui.RegisterActivity;
import com.lorrevel.weijiaxing.ui.SetPayPwdActivity;
import com.lorrevel.weijiaxing.ui.SettingActivity;
import com.lorrevel.weijiaxing.ui.WalletActivity;
import com.lorrevel.weijiaxing.ui.WebViewActivity;
import com.lorrevel.weijiaxing.util.PrefHelper;
import com.lorrevel.weijiaxing.view.GridPasswordView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Random;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import stubserver.StubServer;

/** Account jobs A3-A10 and pay-password jobs P1-P3, driven through the screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * One server instance shared by every test in this class; setUp calls TestEnv.reset before
     * each test.
     */
    private static final StubServer server = TestEnv.server();
    /**
     * Used as the invite code for every registration and as an existing account in the login
     * checks. a4 checks that it is stored as the new member's up_mobile.
     */
    private static final String INVITE = "13800000000";
    /**
     * Random mobiles make a clash with members created by other tests unlikely.
     */
    private static final Random RND = new Random();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestEnv.reset();
    }

    // ---- helpers ----

    private static String newMobile() {
        // "139" followed by eight zero-padded digits; 42 gives 13900000042, an 11-digit mobile.
        return "139" + String.format("%08d", RND.nextInt(100000000));
    }

    private static <T extends Activity> T open(Class<T> c, Intent i) {
        // setup() runs create, start, postCreate, resume and visible, so the screen is interactive
        // when returned.
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private static <T extends Activity> T open(Class<T> c) {
        return open(c, new Intent());
    }

    /** Opens the screen that {@code from} started, checking it is the expected one. */
    private static <T extends Activity> T follow(Activity from, Class<T> c) {
        return open(c, started(from, c));
    }

    private static Intent started(Activity from, Class<?> c) {
        // getNextStartedActivity consumes the intent, so a second call sees the next start. The
        // assertion compares full class names.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Sets the text directly, without key events; TextWatchers on the field still run.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps a view and lets the screen settle, as between two taps of a user. */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Running the main looper's due tasks lets posted UI work finish before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks and returns the toast that answers (shown at once or after the server's reply). */
    private static String toastOf(Activity a, int id) {
        // Counting toasts before the click lets the wait pass on a new toast even when its text
        // matches an earlier one.
        int n = ShadowToast.shownToastCount();
        a.findViewById(id).performClick();
        // The toast may follow a server reply rather than the click itself, so the test waits
        // instead of checking at once.
        TestEnv.waitFor(() -> ShadowToast.shownToastCount() > n);
        return ShadowToast.getTextOfLatestToast();
    }

    private static void clickAndWait(Activity a, int id) {
        a.findViewById(id).performClick();
        // peekNextStartedActivity does not consume the intent, so follow or started can still read
        // it afterward.
        TestEnv.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
    }

    /** Asks for an SMS code (after waiting out a running countdown, as the screen demands) and returns the code sent. */
    private static String smsCode(Activity a, int button, String mobile) {
        // WJApp's countdown outlives any one screen, so an earlier request still blocks. Idling 61
        // seconds of looper time runs it down.
        if (WJApp.getCountDownTime() > 0) {
            idleFor(61);
        }
        click(a, button);
        // the countdown has started (a loaded machine may already show a later second)
        TestEnv.waitFor(() -> text(a, button).matches("\\d+秒"));
        // server.smsCode returns the code the server sent to that mobile, so no real SMS is
        // needed.
        return server.smsCode(mobile);
    }

    private static void idleFor(int seconds) {
        // Advances the main looper's clock, firing the countdown's timer ticks without waiting in
        // real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void fillRegister(RegisterActivity a, String mobile, String pwd) {
        type(a, R.id.account, mobile);
        type(a, R.id.code, smsCode(a, R.id.getNumber, mobile));
        type(a, R.id.set_pwd, pwd);
        type(a, R.id.set_pwd_again, pwd);
        type(a, R.id.Invitation, INVITE);
        ((CheckBox) a.findViewById(R.id.accept_clause)).setChecked(true);
    }

    /** Registers a fresh member through the register screen. */
    private static String register(String pwd) {
        String m = newMobile();
        RegisterActivity a = open(RegisterActivity.class);
        fillRegister(a, m, pwd);
        // Success is shown only as this toast; the register screen stays open.
        assertEquals("注册成功，请点击\"返回\"按钮", toastOf(a, R.id.sumbit));
        return m;
    }

    /** Logs in through the login screen; on success returns the intent of the main screen it opens. */
    private static Intent login(String mobile, String pwd, boolean ok) {
        LoginActivity a = open(LoginActivity.class);
        type(a, R.id.account, mobile);
        type(a, R.id.password, pwd);
        // A refused login must toast and keep the screen open. A successful one finishes the
        // screen and starts MainActivity.
        if (!ok) {
            assertEquals("用户名或密码错误!!!", toastOf(a, R.id.login));
            assertFalse(a.isFinishing());
            return null;
        }
        click(a, R.id.login);
        // The screen finishes only after the server replies, so the test waits on isFinishing
        // before reading the started intent.
        TestEnv.waitFor(a::isFinishing);
        return started(a, MainActivity.class);
    }

    private static JsonObject member(String mobile) {
        // Scans the server's members array by mobile and returns null when none matches. a4 uses
        // this to show that a refused registration created nothing.
        for (JsonElement e : server.state().getAsJsonArray("members")) {
            if (mobile.equals(e.getAsJsonObject().get("mobile").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Setting the text fires the view's watcher just as typing would, so the screen's listener
     * sees the password.
     */
    private static void enterPayPwd(Activity a, String pwd) {
        ((GridPasswordView) a.findViewById(R.id.pswView)).setPassword(pwd);
    }

    /** Sets a first pay password through the hub's set-now path (P1). */
    private static void setPayPwd(String pwd) {
        PwdManageActivity hub = open(PwdManageActivity.class);
        click(hub, R.id.set_now);
        SetPayPwdActivity set = follow(hub, SetPayPwdActivity.class);
        // The hub finishes itself as it opens the set screen.
        assertTrue(hub.isFinishing());
        enterPayPwd(set, pwd);
        click(set, R.id.next);
        // The first valid entry stays on the screen and switches the hint to the confirm step;
        // only the second entry leads on.
        assertEquals("请再次确定密码", text(set, R.id.hint));
        enterPayPwd(set, pwd);
        clickAndWait(set, R.id.next);
        follow(set, PayPwdFinishActivity.class);
    }

    /** Opens the change-pay-password screen from the hub as the wallet does once a pay password is set. */
    private static SetPayPwdActivity modifyPayPwd() {
        // flag true selects the hub's change/forget form, the one the wallet opens once a pay
        // password exists.
        PwdManageActivity hub = open(PwdManageActivity.class, new Intent().putExtra("flag", true));
        click(hub, R.id.modify_pay_pwd);
        return follow(hub, SetPayPwdActivity.class);
    }

    // ---- A3 log in ----

    @Test
    public void a3_loginStoresTheSessionLogsChatInAndOpensMain() {
        String m = register("111111");
        Intent main = login(m, "111111", true);
        // The member id comes from the server's record, and the stored id and the chat user
        // wjx_<id> are checked against it.
        int id = member(m).get("member_id").getAsInt();
        assertFalse(PrefHelper.getToken(app).isEmpty());
        assertEquals(id, PrefHelper.getMemberId(app));
        assertEquals(m, PrefHelper.getMobile(app));
        assertTrue(PrefHelper.getLoginState(app));
        assertEquals("wjx_" + id, EMClient.getInstance().getCurrentUser());
        MainActivity a = open(MainActivity.class, main);
        // the store tab's cart icon is gated by isLogin()
        shadowOf(a).clearNextStartedActivities();
        click(a, R.id.menu_mine);
        started(a, CarActivity.class);
    }

    @Test
    public void a3_loginAtTheGateIsRecordedByTheMainScreen() {
        String m = register("111111");
        MainActivity a = open(MainActivity.class);
        click(a, R.id.menu_mine);
        assertTrue(ShadowToast.showedToast("亲，木有登录！"));
        // The gated tab starts login for a result. The test opens login from that same intent and
        // later delivers its result back.
        Intent gate = shadowOf(a).getNextStartedActivityForResult().intent;
        LoginActivity login = open(LoginActivity.class, gate);
        type(login, R.id.account, m);
        type(login, R.id.password, "111111");
        ((CheckBox) login.findViewById(R.id.remember_pwd)).setChecked(false);
        click(login, R.id.login);
        TestEnv.waitFor(login::isFinishing);
        // receiveResult hands the login's result code and intent back to MainActivity; after that
        // the cart opens.
        shadowOf(a).receiveResult(gate, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        shadowOf(a).clearNextStartedActivities();
        click(a, R.id.menu_mine);
        started(a, CarActivity.class);
    }

    @Test
    public void a3_loginChecksPermissionInputAndPassword() {
        String m = INVITE;
        // With storage permission denied, the login tap only toasts and requests that permission.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoginActivity a = open(LoginActivity.class);
        type(a, R.id.account, m);
        type(a, R.id.password, "123456");
        assertEquals("未开启数据存储功能！", toastOf(a, R.id.login));
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        // asked again after a refusal: confirming the explanation asks once more and keeps the login screen
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        assertEquals("未开启数据存储功能！", toastOf(a, R.id.login));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Rationale is switched off again so later taps do not bring back the explanation dialog.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
        assertFalse(a.isFinishing());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A seven-digit number fails the mobile length check, and "123" is below the 6 to 20
        // password range.
        type(a, R.id.account, "1380000");
        assertEquals("手机号长度错了。。。", toastOf(a, R.id.login));
        type(a, R.id.account, m);
        type(a, R.id.password, "123");
        assertEquals("密码长度是6-20位，亲", toastOf(a, R.id.login));
        // A refused login leaves no token stored.
        login(m, "222222", false);
        assertNull(PrefHelper.getToken(app));
    }

    // ---- A4 register ----

    @Test
    public void a4_registerWithSmsCodeLeavesAMemberThatLogsIn() {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.register);
        RegisterActivity a = follow(login, RegisterActivity.class);
        String m = newMobile();
        fillRegister(a, m, "111111");
        assertEquals("注册成功，请点击\"返回\"按钮", toastOf(a, R.id.sumbit));
        // The server records the invite mobile as the new member's up_mobile.
        assertEquals(INVITE, member(m).get("up_mobile").getAsString());
        click(a, R.id.back);
        assertTrue(a.isFinishing());
        login(m, "111111", true);
    }

    @Test
    public void a4_registerChecksInputCodeInviteAndMobile() {
        RegisterActivity a = open(RegisterActivity.class);
        String m = newMobile();
        type(a, R.id.account, m);
        String code = smsCode(a, R.id.getNumber, m);
        // While the countdown runs, a second request is refused with the remaining seconds in the
        // toast.
        assertEquals("请在" + WJApp.getCountDownTime() + "秒后重新获取", toastOf(a, R.id.getNumber));
        idleFor(61);
        // After 61 seconds the button text is restored, showing the countdown has ended.
        assertEquals("获取", text(a, R.id.getNumber));
        type(a, R.id.code, code);
        type(a, R.id.set_pwd, "111111");
        type(a, R.id.set_pwd_again, "111112");
        type(a, R.id.Invitation, INVITE);
        ((CheckBox) a.findViewById(R.id.accept_clause)).setChecked(true);
        assertEquals("两次输入密码不一致", toastOf(a, R.id.sumbit));
        type(a, R.id.set_pwd_again, "111111");
        type(a, R.id.code, "12");
        assertEquals("验证码长度错了。。。", toastOf(a, R.id.sumbit));
        // A code that differs from the one sent: 1001 if the sent code is 1000, and 1000
        // otherwise.
        type(a, R.id.code, code.equals("1000") ? "1001" : "1000");
        assertEquals("手机验证码错误!!!", toastOf(a, R.id.sumbit));
        type(a, R.id.code, code);
        type(a, R.id.Invitation, "");
        assertEquals("木有输入服务码。。。", toastOf(a, R.id.sumbit));
        type(a, R.id.Invitation, "13700000001");
        assertEquals("服务码错误!!!", toastOf(a, R.id.sumbit));
        type(a, R.id.Invitation, INVITE);
        ((CheckBox) a.findViewById(R.id.accept_clause)).setChecked(false);
        assertEquals("亲，请接受注册协议", toastOf(a, R.id.sumbit));
        // None of the refused attempts created the member on the server.
        assertNull(member(m));
        // 13800000005 is already registered on the server, so a form that is otherwise complete is
        // refused.
        fillRegister(a, "13800000005", "111111");
        assertEquals("用户已经被注册!!!", toastOf(a, R.id.sumbit));
    }

    // ---- A5 forgotten login password ----

    @Test
    public void a5_resetForgottenPasswordWithSmsCode() {
        String m = register("111111");
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.forget_pwd);
        ForgetPwdActivity a = follow(login, ForgetPwdActivity.class);
        type(a, R.id.account, m);
        String code = smsCode(a, R.id.getNumber, m);
        type(a, R.id.set_pwd, "222222");
        type(a, R.id.set_pwd_again, "222222");
        // Uses the same differing-code choice as a4.
        type(a, R.id.code, code.equals("1000") ? "1001" : "1000");
        assertEquals("手机验证码错误!!!", toastOf(a, R.id.find));
        type(a, R.id.code, code);
        assertEquals("重置成功", toastOf(a, R.id.find));
        // A successful reset finishes the screen; after it, the old password is refused and the
        // new one accepted.
        assertTrue(a.isFinishing());
        login(m, "111111", false);
        login(m, "222222", true);
    }

    // ---- A6 change login password ----

    @Test
    public void a6_changeLoginPasswordEndsAtLogin() {
        String m = register("111111");
        login(m, "111111", true);
        SettingActivity setting = open(SettingActivity.class);
        click(setting, R.id.modify_pwd);
        ModifyPwdActivity a = follow(setting, ModifyPwdActivity.class);
        type(a, R.id.original_pwd, "111111");
        type(a, R.id.new_pwd, "333333");
        type(a, R.id.pwd_true, "333334");
        // Mismatched new passwords give one toast. A wrong old password gives the screen's failure
        // toast along with the server's reason.
        assertEquals("    您输入的密码不一致\n请重新输入！", toastOf(a, R.id.btn_modify_true));
        type(a, R.id.original_pwd, "999999");
        type(a, R.id.pwd_true, "333333");
        assertEquals("亲，修改失败。。。", toastOf(a, R.id.btn_modify_true));
        assertTrue(ShadowToast.showedToast("原密码不正确"));
        type(a, R.id.original_pwd, "111111");
        assertEquals("亲，修改成功,请重新登录", toastOf(a, R.id.btn_modify_true));
        started(a, LoginActivity.class);
        // Success finishes both the form and settings, starts login, and clears the remembered
        // password and the login state.
        assertTrue(a.isFinishing() && setting.isFinishing());
        assertNull(PrefHelper.getLastPwd(app));
        assertFalse(PrefHelper.getLoginState(app));
        login(m, "111111", false);
        login(m, "333333", true);
    }

    // ---- A7 change bound mobile ----

    @Test
    public void a7_changeBoundMobileThenTheNewOneLogsIn() {
        String m = register("111111");
        login(m, "111111", true);
        SettingActivity setting = open(SettingActivity.class);
        click(setting, R.id.modify_pn);
        ModifyPhoneNActivity a = follow(setting, ModifyPhoneNActivity.class);
        type(a, R.id.input_moblie, "13800000005");
        // The taken number gets a code but is refused on submit.
        type(a, R.id.auth_code, smsCode(a, R.id.acquire_code, "13800000005"));
        assertEquals("用户已经被注册!!!", toastOf(a, R.id.btn_modify));
        String m2 = newMobile();
        type(a, R.id.input_moblie, m2);
        type(a, R.id.auth_code, smsCode(a, R.id.acquire_code, m2));
        click(a, R.id.btn_modify);
        // Success shows a custom dialog instead of a toast. Its button opens login with the new
        // number filled in.
        TestEnv.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("修改手机号码成功", ((TextView) dialog.findViewById(R.id.text_hint)).getText().toString());
        dialog.findViewById(R.id.text_click).performClick();
        LoginActivity login = follow(a, LoginActivity.class);
        assertTrue(a.isFinishing() && setting.isFinishing());
        assertEquals(m2, text(login, R.id.account));
        login(m, "111111", false);
        login(m2, "111111", true);
    }

    @Test
    public void a7_codeRequestFailingAfterTheUserLeftIsDropped() {
        ActivityController<ModifyPhoneNActivity> c = Robolectric.buildActivity(ModifyPhoneNActivity.class, new Intent()).setup();
        ModifyPhoneNActivity a = c.get();
        type(a, R.id.input_moblie, newMobile());
        // h[0] is counted down below to release the held getAuthCode reply after the screen is
        // gone.
        CountDownLatch[] h = TestEnv.hold("wapi/member/getAuthCode", true);
        click(a, R.id.acquire_code);
        assertEquals("正在获取...", text(a, R.id.acquire_code));
        a.finish();
        // The whole lifecycle down to destroy runs before the reply, so the callback finds its
        // screen destroyed.
        c.pause().stop().destroy();
        int n = ShadowToast.shownToastCount();
        h[0].countDown();
        TestEnv.waitFor(() -> ShadowToast.shownToastCount() > n);
        // The late failure shows only a toast starting with the network-error text.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("网络异常"));
    }

    // ---- A8 log out ----

    @Test
    public void a8_logoutClearsTheSessionAndEndsAtLogin() {
        String m = register("111111");
        MainActivity main = open(MainActivity.class, login(m, "111111", true));
        SettingActivity setting = open(SettingActivity.class);
        // The token is emptied rather than removed, so it reads "" here, whereas it reads null in
        // a3's case where no session was ever stored.
        assertEquals("退出账号成功！", toastOf(setting, R.id.exit_login));
        started(setting, LoginActivity.class);
        assertTrue(main.isFinishing() && setting.isFinishing());
        assertEquals("", PrefHelper.getToken(app));
        assertFalse(PrefHelper.getLoginState(app));
        assertNull(PrefHelper.getLastPwd(app));
        assertNull(EMClient.getInstance().getCurrentUser());
    }

    // ---- A9 settings ----

    @Test
    public void a9_settingsShowVersionCheckUpdateAboutAndClose() {
        // This login screen stands for any other open activity; close_wjx must finish it too.
        LoginActivity other = open(LoginActivity.class);
        SettingActivity a = open(SettingActivity.class);
        assertEquals("版本号 V1.0.6", text(a, R.id.version));
        assertEquals("当前已是最新版本 V1.0.6", toastOf(a, R.id.check_up));
        JsonObject v = server.state().getAsJsonObject("appVersion");
        // Raising the server's version_code to 8 makes it newer than the installed code, so
        // UpdateManager shows its dialog instead of the toast.
        v.addProperty("version_code", 8);
        click(a, R.id.check_up);
        TestEnv.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(v.get("note").getAsString(), ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent get = shadowOf(a).getNextStartedActivity();
        // Action and data are compared as one string, so a failure shows both.
        assertEquals(Intent.ACTION_VIEW + " " + v.get("download_url").getAsString(), get.getAction() + " " + get.getDataString());
        // Setting the code back to 7 makes the server no newer than the installed app again.
        v.addProperty("version_code", 7);
        click(a, R.id.about);
        assertEquals("关于维家星", started(a, WebViewActivity.class).getStringExtra("extra_title"));
        click(a, R.id.close_wjx);
        assertTrue(a.isFinishing() && other.isFinishing());
    }

    // ---- A10 forced re-login ----

    @Test
    public void a10_loginElsewhereBringsLoginOnTheNextPrivateCall() throws Exception {
        String m = register("111111");
        MainActivity main = open(MainActivity.class, login(m, "111111", true));
        // the same member logs in on another device
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("api.host") + "wapi/member/login").openConnection();
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            o.write(("{\"mobile\":\"" + m + "\",\"password\":\"111111\"}").getBytes(StandardCharsets.UTF_8));
        }
        // Logging the same member in directly over HTTP gives the server a newer session for that
        // member.
        assertTrue(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next().contains("\"returnCode\":0"));
        WalletActivity wallet = open(WalletActivity.class);
        // The wallet's next private request gets both toasts and starts login with
        // FLAG_ACTIVITY_NEW_TASK, and main and wallet both finish.
        TestEnv.waitFor(() -> ShadowToast.showedToast("您的账号在其他设备登录，请重新登录！"));
        assertTrue(ShadowToast.showedToast("token已失效,请重新登录!!!"));
        Intent i = started(wallet, LoginActivity.class);
        assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(main.isFinishing() && wallet.isFinishing());
    }

    // ---- P1-P3 pay password ----

    @Test
    public void p1_setPayPasswordFromTheWallet() {
        String m = register("111111");
        login(m, "111111", true);
        WalletActivity wallet = open(WalletActivity.class);
        click(wallet, R.id.pay_pwd);
        PwdManageActivity hub = follow(wallet, PwdManageActivity.class);
        // Without a pay password, the hub offers set-now only.
        assertEquals(View.VISIBLE, hub.findViewById(R.id.set_now).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.modify_pay_pwd).getVisibility());
        click(hub, R.id.set_now);
        SetPayPwdActivity a = follow(hub, SetPayPwdActivity.class);
        assertEquals("设置支付密码", text(a, R.id.title));
        // Empty and four-digit entries are refused before the confirm step.
        assertEquals("请输入密码", toastOf(a, R.id.next));
        enterPayPwd(a, "1234");
        assertEquals("密码必须6位", toastOf(a, R.id.next));
        enterPayPwd(a, "123456");
        click(a, R.id.next);
        assertEquals("请再次确定密码", text(a, R.id.hint));
        enterPayPwd(a, "123455");
        assertEquals("两次输入密码不一致，亲", toastOf(a, R.id.next));
        enterPayPwd(a, "123456");
        clickAndWait(a, R.id.next);
        PayPwdFinishActivity fin = follow(a, PayPwdFinishActivity.class);
        // The finish screen shows the new password, and both the local status and the server's
        // pay_pass become 1.
        assertEquals("123456", text(fin, R.id.pwd));
        assertEquals(1, PrefHelper.getPayPwdStatus(app));
        assertEquals(1, member(m).get("pay_pass").getAsInt());
        // the wallet now opens the hub in its change/forget form
        WalletActivity again = open(WalletActivity.class);
        // Tap is retried until the wallet has refreshed its pay status and opens the hub with flag
        // true. started consumes each intent, so each try reads a fresh one.
        TestEnv.waitFor(() -> {
            click(again, R.id.pay_pwd);
            return started(again, PwdManageActivity.class).getBooleanExtra("flag", false);
        });
    }

    @Test
    public void p2_changePayPasswordChecksTheOldOneFirst() {
        String m = register("111111");
        login(m, "111111", true);
        setPayPwd("123456");
        SetPayPwdActivity a = modifyPayPwd();
        assertEquals("修改支付密码", text(a, R.id.title));
        assertEquals("请输入旧密码，已确认身份", text(a, R.id.hint));
        enterPayPwd(a, "654321");
        // The old password is checked through the server before the new-password hint appears,
        // hence the wait.
        assertEquals("原支付密码不正确", toastOf(a, R.id.next));
        enterPayPwd(a, "123456");
        click(a, R.id.next);
        TestEnv.waitFor(() -> text(a, R.id.hint).equals("请输入新的六位密码"));
        enterPayPwd(a, "777777");
        clickAndWait(a, R.id.next);
        assertEquals("777777", text(follow(a, PayPwdFinishActivity.class), R.id.pwd));
        // the old one is now refused, the new one accepted
        SetPayPwdActivity b = modifyPayPwd();
        enterPayPwd(b, "123456");
        assertEquals("原支付密码不正确", toastOf(b, R.id.next));
        enterPayPwd(b, "777777");
        click(b, R.id.next);
        TestEnv.waitFor(() -> text(b, R.id.hint).equals("请输入新的六位密码"));
    }

    @Test
    public void p3_resetForgottenPayPasswordWithSmsCode() {
        String m = register("111111");
        login(m, "111111", true);
        setPayPwd("123456");
        PwdManageActivity hub = open(PwdManageActivity.class, new Intent().putExtra("flag", true));
        click(hub, R.id.forget_pay_pwd);
        ForgetPayPwdActivity f = follow(hub, ForgetPayPwdActivity.class);
        // No mobile is typed on this screen; the code is read for m, the logged-in member.
        String code = smsCode(f, R.id.getNumber, m);
        type(f, R.id.code, code.equals("1000") ? "1001" : "1000");
        assertEquals("手机验证码错误!!!", toastOf(f, R.id.next));
        type(f, R.id.code, code);
        clickAndWait(f, R.id.next);
        SetPayPwdActivity a = follow(f, SetPayPwdActivity.class);
        // The forget screen finishes as it opens the set screen in its forget form.
        assertTrue(f.isFinishing());
        assertEquals("忘记支付密码", text(a, R.id.title));
        enterPayPwd(a, "888888");
        click(a, R.id.next);
        enterPayPwd(a, "888888");
        clickAndWait(a, R.id.next);
        follow(a, PayPwdFinishActivity.class);
        // The reset password now passes the change screen's old-password check.
        SetPayPwdActivity b = modifyPayPwd();
        enterPayPwd(b, "888888");
        click(b, R.id.next);
        TestEnv.waitFor(() -> text(b, R.id.hint).equals("请输入新的六位密码"));
    }
}
