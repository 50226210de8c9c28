/*
 * Robolectric tests drive the app's user-centre screens against the StubServer that TestEnv
 * shares, and check both what the screens show (texts, toasts, dialogs, started intents) and what
 * the server's JSON state holds afterwards. Most tests begin with member(), which registers and
 * logs in a fresh mobile through the real screens. Screens opened through open() keep their
 * ActivityController in CONTROLLERS, so back() and recreate() can later resume or rotate that same
 * instance. Screens started for a result are played by hand: the test pops the started intent from
 * the shadow, opens the child itself and feeds the child's result back with receiveResult.
 */
package com.lorrevel.weijiaxing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lorrevel.weijiaxing.ui.CarActivity;
import com.lorrevel.weijiaxing.ui.CellListActivity;
import com.lorrevel.weijiaxing.ui.CertifiedActivity;
import com.lorrevel.weijiaxing.ui.CollectionListActivity;
import com.lorrevel.weijiaxing.ui.CouponsActivity;
import com.lorrevel.weijiaxing.ui.CreditActivity;
import com.lorrevel.weijiaxing.ui.FamilyMemberActivity;
import com.lorrevel.weijiaxing.ui.AddFamilyMemberActivity;
import com.lorrevel.weijiaxing.ui.IntegralActivity;
import com.lorrevel.weijiaxing.ui.LaneListActivity;
import com.lorrevel.weijiaxing.ui.LoginActivity;
import com.lorrevel.weijiaxing.ui.MainActivity;
import com.lorrevel.weijiaxing.ui.MyPostsActivity;
import com.lorrevel.weijiaxing.ui.PerfectAddressActivity;
import com.lorrevel.weijiaxing.ui.RegionActivity;
import com.lorrevel.weijiaxing.ui.RegisterActivity;
import com.lorrevel.weijiaxing.ui.ServiceCodeActivity;
import com.lorrevel.weijiaxing.ui.SettingActivity;
import com.lorrevel.weijiaxing.ui.UserInfoActivity;
import com.lorrevel.weijiaxing.ui.WalletActivity;
import com.lorrevel.weijiaxing.ui.WebViewActivity;
import com.lorrevel.weijiaxing.util.PrefHelper;
import com.lorrevel.weijiaxing.view.SlidingItembean;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


import stubserver.StubServer;

/** User-centre jobs M1-M9 (profile, QR card, address, family, credit, certification) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    /**
     * Tests keep the JsonObject that byMobile returns and read it again after an edit, so they
     * rely on the server changing that same record in place.
     */
    private static final StubServer server = TestEnv.server();
    /**
     * Unseeded, so mobiles, file names and image pixels differ on every run; newMobile retries on
     * a collision.
     */
    private static final Random RND = new Random();
    /**
     * Keyed by activity instance so back() and recreate() reach the controller of a screen that
     * open() built; static, hence cleared before each test.
     */
    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new HashMap<>();

    @Before
    public void setUp() {
        // Without this a controller from an earlier test would stay reachable and keep its
        // activity alive.
        CONTROLLERS.clear();
        TestEnv.reset();
    }

    private static <T extends Activity> T open(Class<T> c, Intent i) {
        // setup() runs the screen through create, start and resume, so it is live and drawn before
        // the test touches it.
        ActivityController<T> ac = Robolectric.buildActivity(c, i).setup();
        CONTROLLERS.put(ac.get(), ac);
        return ac.get();
    }

    private static void idle() {
        // Runs only the main-looper tasks already due; delayed tasks need idleFor, as member()
        // does.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View v) {
        v.performClick();
        // Idling after the click lets handlers the click posted run before the caller asserts.
        idle();
    }

    private static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        // Going through the decor view lets one lookup serve activities and dialogs alike.
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(Dialog d, int id) {
        return text(d.getWindow().getDecorView(), id);
    }

    private static void waitText(View v, int id, String s) {
        // TestEnv.waitFor throws AssertionError when the text never matches, as the catch in
        // toast() relies on.
        TestEnv.waitFor(() -> s.equals(text(v, id)));
    }

    private static void waitText(Activity a, int id, String s) {
        waitText(a.getWindow().getDecorView(), id, s);
    }

    /** Waits for the toast that answers the last action (toasts are counted from the last reset). */
    private static void toast(String s) {
        // Polls until any toast since the last reset has exactly this text.
        try {
            TestEnv.waitFor(() -> ShadowToast.showedToast(s));
        } catch (AssertionError e) {
            // On a timeout this assertion reports the latest toast's text as the actual value,
            // which makes the failure readable.
            assertEquals(s, ShadowToast.getTextOfLatestToast());
        }
        // Resetting here keeps the next toast() from matching a toast this call already consumed.
        ShadowToast.reset();
    }

    private static void toastOf(Activity a, int id, String s) {
        // Clearing before the click stops an earlier toast with the same text from passing the
        // check.
        ShadowToast.reset();
        click(a, id);
        toast(s);
    }

    /** The screen the activity (or its fragment) started for a result, checked to be {@code c}. */
    private static IntentForResult startedFor(Activity a, Class<?> c) {
        // Each call pops one entry off the shadow's queue, so calls must come in the same order
        // the app starts screens.
        IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(c.getName(), r.intent.getComponent().getClassName());
        return r;
    }

    private static Intent started(Activity a, Class<?> c) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    private static Dialog dialog() {
        // Waits until a dialog is both created and showing, since a tap may only open it after
        // posted work runs.
        TestEnv.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static JsonObject byMobile(String mobile) {
        // Linear scan of the live members array; returns null when no member has the mobile.
        for (JsonElement e : server.state().getAsJsonArray("members"))
            if (mobile.equals(e.getAsJsonObject().get("mobile").getAsString())) return e.getAsJsonObject();
        return null;
    }

    private static String s(JsonObject o, String k) {
        // Missing and JSON-null fields both give null, which lets a test assert a field was never
        // set, as m4 does for province.
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    private static int i(JsonObject o, String k) {
        // Assumes the field exists: a missing key makes get return null and getAsInt throw.
        return o.get(k).getAsInt();
    }

    /** Seeds a row into the server's state under the next id. */
    private static JsonObject seed(String list, String idField, Object... kv) {
        JsonArray a = server.state().getAsJsonArray(list);
        // Starts at 0, so seeding into an empty list gives id 1; with ids 3 and 7 present the new
        // row gets 8.
        int id = 0;
        for (JsonElement e : a) id = Math.max(id, i(e.getAsJsonObject(), idField));
        JsonObject o = new JsonObject();
        o.addProperty(idField, id + 1);
        // kv alternates key and value and needs an even length; Gson turns each value into a JSON
        // number or string to match its Java type.
        for (int k = 0; k < kv.length; k += 2) o.add((String) kv[k], new Gson().toJsonTree(kv[k + 1]));
        a.add(o);
        return o;
    }

    private static String newMobile() {
        String m;
        // "147" plus eight zero-padded digits, e.g. nextInt 42 gives 14700000042, always eleven
        // digits; the loop skips mobiles already on the server.
        do m = "147" + String.format("%08d", RND.nextInt(100000000)); while (byMobile(m) != null);
        return m;
    }

    /** A fresh member, registered on the register screen and logged in on the login screen; its server record. */
    private static JsonObject member() {
        String m = newMobile();
        RegisterActivity r = open(RegisterActivity.class, new Intent());
        type(r, R.id.account, m);
        click(r, R.id.getNumber);
        // The code reaches the server asynchronously, so the test waits until the server has
        // issued a code for this mobile.
        TestEnv.waitFor(() -> server.smsCode(m) != null);
        // Moves the main looper's clock on 61 seconds so tasks the code request posted with delays
        // up to that span run before the form is filled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        type(r, R.id.code, server.smsCode(m));
        type(r, R.id.set_pwd, "123456");
        type(r, R.id.set_pwd_again, "123456");
        // This inviter mobile is what m1 later expects as the "up_mobile" extra.
        type(r, R.id.Invitation, "13800000000");
        ((CheckBox) r.findViewById(R.id.accept_clause)).setChecked(true);
        toastOf(r, R.id.sumbit, "注册成功，请点击\"返回\"按钮");
        LoginActivity l = open(LoginActivity.class, new Intent());
        type(l, R.id.account, m);
        type(l, R.id.password, "123456");
        click(l, R.id.login);
        // Login gives no toast here; the screen finishing is taken as the sign the login went
        // through.
        TestEnv.waitFor(l::isFinishing);
        // Looked up after login so the record includes whatever registration and login stored.
        return byMobile(m);
    }

    /** The user comes back to the screen: it resumes. */
    private static void back(Activity a) {
        // Idling first lets pending work finish before the pause, so the resume reload starts from
        // a settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        // Needs an activity built by open(); a screen opened otherwise has no controller here and
        // this line throws.
        CONTROLLERS.get(a).pause().resume();
    }

    /** The profile screen as the user centre opens it, once the member has loaded. */
    private static UserInfoActivity profile(JsonObject me) {
        UserInfoActivity a = open(UserInfoActivity.class, new Intent());
        // A new member's nickname starts as its mobile, so this waits until the member request has
        // filled the screen.
        waitText(a, R.id.nick_name, s(me, "nick_name"));
        return a;
    }

    private static byte[] png(int w, int h) throws Exception {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        // Random pixels make every image distinct, so byte comparisons later prove the exact
        // upload and not a lookalike.
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, RND.nextInt());
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        ImageIO.write(img, "png", o);
        return o.toByteArray();
    }

    /**
     * After a tap on the picture row: chooses the gallery, answers the pick with an image file written here and plays
     * the crop screen (writes its output file); returns the cropped bytes the screen then works with.
     */
    private static byte[] pickFromGallery(Activity a, boolean chooser) throws Exception {
        // chooser is false for screens that start the gallery pick directly, without the edit
        // dialog.
        if (chooser) click(dialog().findViewById(R.id.edit_from_gallery));
        IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = new File(a.getCacheDir(), "gallery" + RND.nextInt(1000000) + ".png");
        Files.write(photo.toPath(), png(900, 700));
        // The pick result carries a file Uri to the image just written, as the gallery would.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        // The screen must answer a pick by starting the crop action on that same file.
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(Uri.fromFile(photo), crop.intent.getData());
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Size comes from the crop intent's outputX and outputY extras; a missing extra gives 0
        // and BufferedImage rejects a zero size.
        byte[] cropped = png(crop.intent.getIntExtra("outputX", 0), crop.intent.getIntExtra("outputY", 0));
        // Writes the crop result where the screen asked for it, so the screen reads these exact
        // bytes.
        Files.write(new File(out.getPath()).toPath(), cropped);
        // Null data: the screen is expected to read the output file, not the result intent.
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, null);
        return cropped;
    }

    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // Returns the whole body, used to compare a stored upload byte for byte with the
            // cropped image.
            return in.readAllBytes();
        }
    }

    /** The shown row of a RecyclerView that holds the text. */
    private static View row(Activity a, String s) {
        RecyclerView r = (RecyclerView) a.findViewById(R.id.recycler);
        // Only rows currently laid out are children, so text in a row scrolled off screen is not
        // found.
        for (int k = 0; k < r.getChildCount(); k++)
            if (holds(r.getChildAt(k), s)) return r.getChildAt(k);
        return null;
    }

    private static boolean holds(View v, String s) {
        // Depth-first; any TextView, including subclasses such as buttons, matches on exact whole
        // text.
        if (v instanceof TextView) return s.equals(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++)
                if (holds(((ViewGroup) v).getChildAt(k), s)) return true;
        return false;
    }

    /** Taps an address row, picks the named rows on the picker screen it opens and hands its answer back. */
    private static Activity choose(Activity host, int id, Class<? extends Activity> c, String... rows) {
        click(host, id);
        IntentForResult go = startedFor(host, c);
        Activity p = open(c, go.intent);
        for (String s : rows) {
            // Each pick loads the next level of the picker, so the test waits for that row before
            // tapping it.
            TestEnv.waitFor(() -> row(p, s) != null);
            click(row(p, s));
        }
        // With no rows named, the test takes the picker's other-estate entry instead.
        if (rows.length == 0) click(p, R.id.cell_other);
        // The picker must finish itself on the last pick; its code and intent then go back to the
        // host as onActivityResult.
        assertTrue(p.isFinishing());
        shadowOf(host).receiveResult(go.intent, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        return p;
    }

    /** The family list's rows, laid out. */
    private static ListView family(Activity a, int n) {
        ListView l = a.findViewById(R.id.listview);
        // Waits for the adapter to hold n entries, then lays them out so getChildAt returns real
        // rows.
        TestEnv.waitFor(() -> l.getAdapter() != null && l.getAdapter().getCount() == n);
        shadowOf(l).populateItems();
        return l;
    }

    // ---- M1 user centre ----

    @Test
    public void m1_userCentreShowsTheMemberOpensEachRowAndShowsAnEdit() {
        JsonObject me = member();
        MainActivity main = open(MainActivity.class, new Intent());
        click(main, R.id.mine_bottom);
        View mine = main.getSupportFragmentManager().findFragmentByTag("mine").getView();
        waitText(mine, R.id.member_sn, s(me, "member_sn"));
        assertEquals(s(me, "mobile"), text(mine, R.id.nick_name));
        assertEquals("服务码未激活", text(mine, R.id.open_service));
        int[] rows = {R.id.shopping_cart, R.id.coupons, R.id.collect, R.id.my_posts, R.id.integral, R.id.wallet, R.id.setting};
        Class<?>[] screens = {CarActivity.class, CouponsActivity.class, CollectionListActivity.class, MyPostsActivity.class,
                IntegralActivity.class, WalletActivity.class, SettingActivity.class};
        // Drops starts made while the main screen opened, so each popped intent below belongs to
        // its click.
        shadowOf(main).clearNextStartedActivities();
        // rows and screens are paired by index: each tap must start the screen at the same
        // position.
        for (int k = 0; k < rows.length; k++) {
            click(mine.findViewById(rows[k]));
            started(main, screens[k]);
        }
        click(mine.findViewById(R.id.open_service));
        Intent code = startedFor(main, ServiceCodeActivity.class).intent;
        // Default -1 makes a missing flag extra fail instead of passing as 0.
        assertEquals(0, code.getIntExtra("flag", -1));
        assertEquals(s(me, "mobile"), code.getStringExtra("mobile"));
        assertEquals("13800000000", code.getStringExtra("up_mobile"));

        click(mine.findViewById(R.id.user_info));
        IntentForResult go = startedFor(main, UserInfoActivity.class);
        UserInfoActivity info = open(UserInfoActivity.class, go.intent);
        waitText(info, R.id.nick_name, s(me, "mobile"));
        click(info, R.id.modify_name);
        ((TextView) dialog().findViewById(R.id.nick_name)).setText("楼下老王");
        click(dialog().findViewById(R.id.confirm));
        toast("修改成功！");
        // Passing the profile screen's result code back is what makes the user-centre fragment
        // show the new name.
        shadowOf(main).receiveResult(go.intent, shadowOf(info).getResultCode(), null);
        waitText(mine, R.id.nick_name, "楼下老王");
    }

    @Test
    public void m1_userCentreAndProfileTurnedWhileTheMemberLoadsShowIt() throws Exception {
        JsonObject me = member();
        MainActivity main = open(MainActivity.class, new Intent());
        // Holding the member request lets the test release it right before the rotation, so the
        // reply lands around the recreate.
        CountDownLatch[] h = TestEnv.hold("wapi/member/getmember", false);
        click(main, R.id.mine_bottom);
        // the member arrives as the user turns the phone
        TestEnv.let(h);
        // The new instance from recreate must show the member, not only the one that sent the
        // request.
        MainActivity turned = (MainActivity) CONTROLLERS.get(main).recreate().get();
        waitText(turned.getSupportFragmentManager().findFragmentByTag("mine").getView(), R.id.nick_name, s(me, "mobile"));

        // Same race for the profile screen; profile() itself waits until the nickname shows.
        h = TestEnv.hold("wapi/member/getmember", false);
        UserInfoActivity info = profile(me);
        TestEnv.let(h);
        UserInfoActivity again = (UserInfoActivity) CONTROLLERS.get(info).recreate().get();
        waitText(again, R.id.nick_name, s(me, "mobile"));
    }

    // ---- M2 profile edit, M3 QR card ----

    @Test
    public void m2_newAvatarIsUploadedAndSavedThenARenameFollows() throws Exception {
        JsonObject me = member();
        UserInfoActivity a = profile(me);
        click(a, R.id.modify_avatar);
        byte[] cropped = pickFromGallery(a, true);
        toast("修改成功！");
        String avatar = s(me, "avatar");
        // The server record now points at an uploaded file, and its bytes must equal the cropped
        // image.
        assertTrue(avatar, avatar.contains("/uploads/avatar/"));
        assertArrayEquals(cropped, fetch(avatar));
        // RESULT_OK tells the user centre to reload.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());

        click(a, R.id.modify_name);
        TextView name = dialog().findViewById(R.id.nick_name);
        assertEquals(s(me, "mobile"), name.getText().toString());
        name.setText("阳台花匠");
        click(dialog().findViewById(R.id.confirm));
        toast("修改成功！");
        waitText(a, R.id.nick_name, "阳台花匠");
        assertEquals("阳台花匠", s(me, "nick_name"));
        // The rename must leave the avatar just stored untouched.
        assertEquals(avatar, s(me, "avatar"));
        assertEquals("阳台花匠", PrefHelper.getNickname(a));
    }

    @Test
    public void m2_avatarEditAfterARefusedRenameKeepsTheStoredNickname() throws Exception {
        JsonObject me = member();
        UserInfoActivity a = profile(me);
        click(a, R.id.modify_name);
        ((TextView) dialog().findViewById(R.id.nick_name)).setText(" ");
        ShadowToast.reset();
        click(dialog().findViewById(R.id.confirm));
        toast("参数错误!!!");
        click(a, R.id.modify_avatar);
        pickFromGallery(a, true);
        toast("修改成功！");
        click(a, R.id.modify_name);
        // The rename dialog still starts from the mobile, so neither the refused name nor the
        // avatar save replaced the stored nickname.
        assertEquals(s(me, "mobile"), text(dialog(), R.id.nick_name));
    }

    @Test
    public void m3_qrCardShowsTheNicknameAndItsCode() throws Exception {
        JsonObject me = member();
        UserInfoActivity a = profile(me);
        click(a, R.id.qr_code);
        Dialog d = dialog();
        assertEquals(s(me, "nick_name"), text(d, R.id.nick_name));
        Bitmap b = ((BitmapDrawable) ((ImageView) d.findViewById(R.id.qr_code)).getDrawable()).getBitmap();
        int w = b.getWidth(), h = b.getHeight();
        int[] px = new int[w * h];
        // Copies the ARGB pixels into the layout ZXing's RGBLuminanceSource reads.
        b.getPixels(px, 0, w, 0, 0, w, h);
        String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px)))).getText();
        // The QR code must encode the nickname itself.
        assertEquals(s(me, "nick_name"), read);
    }

    // ---- M4 home address ----

    @Test
    public void m4_addressThroughRegionCellAndLaneIsSavedAndShown() {
        JsonObject me = member();
        UserInfoActivity info = profile(me);
        assertEquals("请设置地址", text(info, R.id.set_address));
        click(info, R.id.address_manage);
        IntentForResult go = startedFor(info, PerfectAddressActivity.class);
        PerfectAddressActivity a = open(PerfectAddressActivity.class, go.intent);
        choose(a, R.id.region, RegionActivity.class, "浙江省", "杭州市", "西湖区", "文新街道");
        // The region row shows the four picked levels joined by tabs.
        assertEquals("浙江省\t杭州市\t西湖区\t文新街道", text(a, R.id.region));
        choose(a, R.id.village, CellListActivity.class, "阳光小区");
        choose(a, R.id.land, LaneListActivity.class, "2幢");
        assertEquals("阳光小区 2幢", text(a, R.id.village) + " " + text(a, R.id.land));
        type(a, R.id.address, "3单元301室");
        // A successful first save answers with the coupon toast.
        toastOf(a, R.id.confirm, "优惠券领取成功！");
        assertTrue(a.isFinishing());
        assertEquals(1, PrefHelper.getIsActivity(a));
        // The test expects these exact street, cell and lane ids from the server's seed data
        // together with the typed detail.
        assertEquals("1111 1 2 3单元301室", s(me, "street") + " " + s(me, "cell_id") + " " + s(me, "lane_id") + " " + s(me, "address"));
        // Counts this member's coupons to check the first save granted exactly one.
        int coupons = 0;
        for (JsonElement c : server.state().getAsJsonArray("coupons"))
            if (i(c.getAsJsonObject(), "member_id") == i(me, "member_id")) coupons++;
        assertEquals(1, coupons);

        // Handing the result back and resuming makes the profile reload the address.
        shadowOf(info).receiveResult(go.intent, shadowOf(a).getResultCode(), null);
        back(info);
        waitText(info, R.id.set_address, "浙江省\t杭州市\t西湖区\t文新街道");

        // opened again, the form holds the saved address; only the detail is changed
        click(info, R.id.address_manage);
        a = open(PerfectAddressActivity.class, startedFor(info, PerfectAddressActivity.class).intent);
        assertEquals("浙江省\t杭州市\t西湖区\t文新街道 阳光小区 2幢 3单元301室", text(a, R.id.region) + " " + text(a, R.id.village) + " "
                + text(a, R.id.land) + " " + text(a, R.id.address));
        // Only the detail changes here; the saved region, cell and lane must be kept as they were.
        type(a, R.id.address, "3单元302室");
        click(a, R.id.confirm);
        TestEnv.waitFor(a::isFinishing);
        // No toast is checked on this second save; the finish shows the save went through.
        assertEquals("1 11 111 1111 1 2 3单元302室", s(me, "province") + " " + s(me, "city") + " " + s(me, "district") + " "
                + s(me, "street") + " " + s(me, "cell_id") + " " + s(me, "lane_id") + " " + s(me, "address"));
    }

    @Test
    public void m4_eachMissingStepHasItsToastAndOtherEstateTakesATypedAddress() {
        JsonObject me = member();
        // from the profile, with no region picked, the server refuses the address
        UserInfoActivity info = profile(me);
        click(info, R.id.address_manage);
        PerfectAddressActivity a = open(PerfectAddressActivity.class, startedFor(info, PerfectAddressActivity.class).intent);
        // With nothing saved, the estate row starts on the other-estate label.
        assertEquals("其他小区", text(a, R.id.village));
        type(a, R.id.address, "无名路1号");
        // No region was picked, so the server refuses with its parameter error and nothing is
        // stored.
        toastOf(a, R.id.confirm, "参数错误!!!");
        assertTrue(!a.isFinishing() && s(me, "province") == null);

        // a fresh member is asked on the main screen, whose prompt opens the form without extras
        MainActivity main = open(MainActivity.class, new Intent());
        // The member still has no province after the refusal, so the main screen shows its address
        // prompt; confirming opens the form.
        click(dialog().findViewById(R.id.confirm));
        a = open(PerfectAddressActivity.class, started(main, PerfectAddressActivity.class));
        // Each tap checks an earlier step: estate needs a region, lane needs an estate, and submit
        // needs an estate.
        toastOf(a, R.id.village, "请选择地址！");
        toastOf(a, R.id.land, "请选择小区！");
        toastOf(a, R.id.confirm, "请选择小区！");
        choose(a, R.id.region, RegionActivity.class, "浙江省", "杭州市", "西湖区", "北山街道");
        choose(a, R.id.village, CellListActivity.class, "北山公寓");
        toastOf(a, R.id.confirm, "请选择巷栋！");
        choose(a, R.id.land, LaneListActivity.class, "1幢");
        toastOf(a, R.id.confirm, "请填写详细地址！");
        // Switching to other estate hides the lane row, so after this only the typed detail is
        // required.
        choose(a, R.id.village, CellListActivity.class);
        assertEquals("其他小区", text(a, R.id.village));
        assertEquals(View.GONE, a.findViewById(R.id.land).getVisibility());
        toastOf(a, R.id.confirm, "请填写详细地址！");
        type(a, R.id.address, "北山路88号");
        toastOf(a, R.id.confirm, "优惠券领取成功！");
        assertTrue(a.isFinishing());
        // With the other estate, cell and lane are stored as 0 next to the typed detail.
        assertEquals("1112 0 0 北山路88号", s(me, "street") + " " + s(me, "cell_id") + " " + s(me, "lane_id") + " " + s(me, "address"));
    }

    @Test
    public void m4_cellListThatFailsToLoadShowsItsErrorPage() throws Exception {
        member();
        // true makes the held cell-list request fail, so the screen must show its blank page with
        // the load-failed message.
        CountDownLatch[] h = TestEnv.hold("wapi/member/getCellList", true);
        CellListActivity a = open(CellListActivity.class, new Intent().putExtra("street_id", 1112));
        TestEnv.let(h);
        idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.common_blank_layout).getVisibility());
        assertEquals("加载失败", text(a, R.id.common_message));
        // The failed load must leave the list empty, not showing stale rows.
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.recycler)).getAdapter().getItemCount());
    }

    // ---- M5-M7 family ----

    @Test
    public void m5_familyShowsItsMembersAndIsRenamed() {
        JsonObject me = member();
        UserInfoActivity info = profile(me);
        click(info, R.id.family_member);
        FamilyMemberActivity a = open(FamilyMemberActivity.class, started(info, FamilyMemberActivity.class));
        // A new family is named after the owner's mobile.
        waitText(a, R.id.family_name, "家庭名：" + s(me, "mobile") + "的家");
        // The one row is the owner, shown as householder.
        View self = family(a, 1).getChildAt(0);
        assertEquals(s(me, "mobile") + " " + s(me, "mobile") + " 户主",
                text(self, R.id.title) + " " + text(self, R.id.mobile) + " " + text(self, R.id.relationship));
        click(a, R.id.family_name);
        Dialog d = dialog();
        assertEquals("修改家庭名", text(d, R.id.title));
        assertEquals(s(me, "mobile") + "的家", text(d, R.id.nick_name));
        ((TextView) d.findViewById(R.id.nick_name)).setText("幸福一家");
        click(d.findViewById(R.id.confirm));
        toast("修改成功");
        assertEquals("家庭名：幸福一家", text(a, R.id.family_name));
        // Looks up the home record by the member's home_id to check the rename reached the server.
        JsonObject home = null;
        for (JsonElement e : server.state().getAsJsonArray("homes"))
            if (i(e.getAsJsonObject(), "home_id") == i(me, "home_id")) home = e.getAsJsonObject();
        assertEquals("幸福一家", s(home, "home_name"));
    }

    @Test
    public void m5_familyReloadsOnReturnFromAddAfterAFailedFirstLoad() throws Exception {
        JsonObject me = member();
        // The family list's first load fails while held; the screen must still reload when the add
        // screen returns.
        CountDownLatch[] h = TestEnv.hold("wapi/member/getFamily", true);
        FamilyMemberActivity a = open(FamilyMemberActivity.class, new Intent());
        TestEnv.let(h);
        click(a, R.id.menu_icon);
        IntentForResult go = startedFor(a, AddFamilyMemberActivity.class);
        // Even a cancelled add makes the screen reload, which now brings the owner's row.
        shadowOf(a).receiveResult(go.intent, Activity.RESULT_CANCELED, null);
        assertEquals(s(me, "mobile"), text(family(a, 1).getChildAt(0), R.id.mobile));
    }

    /** The add screen as the family screen's "+" opens it. */
    private static AddFamilyMemberActivity addScreen(FamilyMemberActivity fam, IntentForResult[] go) {
        // Waits for the owner row first so the "+" tap happens on a loaded list.
        family(fam, 1);
        click(fam, R.id.menu_icon);
        // go is an out parameter: tests need the intent to send the add screen's result back to
        // the family screen.
        go[0] = startedFor(fam, AddFamilyMemberActivity.class);
        return open(AddFamilyMemberActivity.class, go[0].intent);
    }

    @Test
    public void m6_addedMemberWithUploadedAvatarShowsInTheFamily() throws Exception {
        JsonObject me = member();
        FamilyMemberActivity fam = open(FamilyMemberActivity.class, new Intent());
        IntentForResult[] go = new IntentForResult[1];
        AddFamilyMemberActivity a = addScreen(fam, go);
        click(a, R.id.avatar);
        byte[] cropped = pickFromGallery(a, true);
        // The hint hides once the picked avatar is in place, which the form needs before submit.
        TestEnv.waitFor(() -> a.findViewById(R.id.hint).getVisibility() == View.INVISIBLE);
        String mobile = newMobile();
        type(a, R.id.real_name, "王小华");
        type(a, R.id.nick_name, "小华");
        type(a, R.id.mobile, mobile);
        ((Spinner) a.findViewById(R.id.sex)).setSelection(1);
        ((Spinner) a.findViewById(R.id.identity)).setSelection(4);
        // Idle so the spinners' selection listeners run before submit.
        idle();
        click(a, R.id.send_app);
        // Invite button opens an SMS to the typed mobile with a download message.
        Intent sms = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:" + mobile, sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").contains("下载地址"));
        click(a, R.id.confirm);
        TestEnv.waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        JsonObject kin = byMobile(mobile);
        // The added member joins the owner's home.
        assertEquals(i(me, "home_id"), i(kin, "home_id"));
        // Sex position 1 and identity position 4 must be stored as "2" and the shown relationship
        // label.
        assertEquals("王小华 小华 2 女儿", s(kin, "real_name") + " " + s(kin, "nick_name") + " " + s(kin, "sex") + " " + s(kin, "relationship"));
        assertArrayEquals(cropped, fetch(s(kin, "avatar")));

        shadowOf(fam).receiveResult(go[0].intent, Activity.RESULT_OK, null);
        // After the OK result the list reloads to two rows, the new member second.
        View row = family(fam, 2).getChildAt(1);
        assertEquals("小华 " + mobile + " 女儿", text(row, R.id.title) + " " + text(row, R.id.mobile) + " " + text(row, R.id.relationship));
    }

    @Test
    public void m6_addMemberChecksEachFieldInOrderAndTheServerChecksTheMobile() throws Exception {
        member();
        FamilyMemberActivity fam = open(FamilyMemberActivity.class, new Intent());
        AddFamilyMemberActivity a = addScreen(fam, new IntentForResult[1]);
        // Each submit stops at the first missing field: avatar, then name, then nickname, then
        // mobile.
        toastOf(a, R.id.confirm, "请上传头像!");
        click(a, R.id.avatar);
        pickFromGallery(a, true);
        TestEnv.waitFor(() -> a.findViewById(R.id.hint).getVisibility() == View.INVISIBLE);
        toastOf(a, R.id.confirm, "请输入姓名！");
        type(a, R.id.real_name, "王小华");
        toastOf(a, R.id.confirm, "请输入昵称！");
        type(a, R.id.nick_name, "小华");
        toastOf(a, R.id.confirm, "请输入手机号！");
        type(a, R.id.mobile, "1234");
        // The screen lets "1234" through, and the server refuses it, creating no member.
        toastOf(a, R.id.confirm, "参数错误!!!");
        assertTrue(!a.isFinishing() && byMobile("1234") == null);
    }

    @Test
    public void m7_removingAMemberDropsItButNotOneself() {
        JsonObject me = member();
        String mobile = newMobile();
        // Seeded straight into the server state in the owner's home, so the family list loads it
        // without the add screen.
        JsonObject kin = seed("members", "member_id", "mobile", mobile, "nick_name", "小宝", "home_id", i(me, "home_id"), "relationship", "儿子");
        FamilyMemberActivity a = open(FamilyMemberActivity.class, new Intent());
        ListView l = family(a, 2);
        ShadowToast.reset();
        click(l.getChildAt(0).findViewById(R.id.ll_delete));
        // The owner's own row cannot be removed.
        toast("创建者不可删除！");
        click(l.getChildAt(1).findViewById(R.id.ll_delete));
        toast("成员删除成功！");
        assertEquals(1, l.getAdapter().getCount());
        // The seeded object sits in the server's list, so the server unlinking the member shows
        // here as home_id 0.
        assertEquals(0, i(kin, "home_id"));
    }

    @Test
    public void m7_recycledRowShowsOnlyItsOwnMember() {
        JsonObject me = member();
        seed("members", "member_id", "mobile", newMobile(), "nick_name", "小宝", "home_id", i(me, "home_id"), "relationship", "儿子");
        // This member has an empty mobile and no relationship field at all.
        seed("members", "member_id", "mobile", "", "nick_name", "外婆", "home_id", i(me, "home_id"));
        FamilyMemberActivity a = open(FamilyMemberActivity.class, new Intent());
        ListView l = family(a, 3);
        // Asks the adapter to rebind row 1's view for entry 2; the expected text has an empty
        // mobile and relationship, so nothing from the earlier member may stay.
        View row = l.getAdapter().getView(2, l.getChildAt(1), l);
        assertEquals("外婆  ", text(row, R.id.title) + " " + text(row, R.id.mobile) + " " + text(row, R.id.relationship));
    }

    @Test
    public void m7_deleteTappedBeforeAScrollRemovesTheTappedMember() {
        JsonObject me = member();
        // Fifteen relatives plus the owner make 16 rows, more than fit on screen.
        for (int k = 1; k <= 15; k++)
            seed("members", "member_id", "mobile", newMobile(), "nick_name", "成员" + k, "home_id", i(me, "home_id"), "relationship", "亲戚");
        FamilyMemberActivity a = open(FamilyMemberActivity.class, new Intent());
        ListView l = (ListView) a.findViewById(R.id.listview);
        TestEnv.waitFor(() -> l.getAdapter() != null && l.getAdapter().getCount() == 16 && l.getChildCount() > 1);
        View row = l.getChildAt(1);
        assertEquals("成员1", text(row, R.id.title));
        // performClick without idle, so the delete reply is still pending when the scroll happens.
        row.findViewById(R.id.ll_delete).performClick();
        // before the server answers, the user scrolls two rows on and the row shows another member
        l.scrollListBy(2 * row.getHeight() + 10);
        assertTrue(!text(row, R.id.title).equals("成员1"));
        toast("成员删除成功！");
        StringBuilder left = new StringBuilder();
        for (int k = 0; k < l.getAdapter().getCount(); k++)
            left.append(((SlidingItembean) l.getAdapter().getItem(k)).getTitle()).append(' ');
        // Only the tapped member is gone from the adapter, although its view now shows someone
        // else.
        assertEquals(s(me, "mobile") + " 成员2 成员3 成员4 成员5 成员6 成员7 成员8 成员9 成员10 成员11 成员12 成员13 成员14 成员15 ", left.toString());
    }

    // ---- M8 credit, M9 certification ----

    @Test
    public void m9_certificationIsSubmittedAndOnceApprovedCreditOpens() throws Exception {
        JsonObject me = member();
        UserInfoActivity info = profile(me);
        click(info, R.id.credit);
        Intent go = started(info, CreditActivity.class);
        // Before certification the credit screen is opened with flag false.
        assertEquals(false, go.getBooleanExtra("flag", true));
        CreditActivity open = open(CreditActivity.class, go);
        click(open, R.id.accord);
        assertEquals("信用说明", started(open, WebViewActivity.class).getStringExtra("extra_title"));
        click(open, R.id.open);
        // The open button leaves this screen and starts certification.
        assertTrue(open.isFinishing());
        CertifiedActivity a = open(CertifiedActivity.class, started(open, CertifiedActivity.class));
        type(a, R.id.real_name, "王大明");
        type(a, R.id.identity, "33010619800101123X");
        click(a, R.id.identity_pic);
        // The identity photo row starts the gallery pick directly, without the chooser dialog.
        byte[] cropped = pickFromGallery(a, false);
        toastOf(a, R.id.confirm, "申请已提交，请等待系统审核");
        waitText(a, R.id.state, "申请已提交，请等待系统审核");
        // After submit the confirm button is hidden and the server marks the member pending with
        // is_auth 2.
        assertEquals(View.GONE, a.findViewById(R.id.confirm).getVisibility());
        assertEquals(2, i(me, "is_auth"));
        assertArrayEquals(cropped, fetch(s(me, "identity_pic")));

        server.approveAuth(i(me, "member_id"), true, null);
        // Resuming the profile reloads the member so the stored auth status becomes 1 after
        // approval.
        back(info);
        TestEnv.waitFor(() -> PrefHelper.getAuthStatus(info) == 1);
        click(info, R.id.credit);
        go = started(info, CreditActivity.class);
        // Once approved the credit screen opens with flag true and lists the certification entry.
        assertEquals(true, go.getBooleanExtra("flag", false));
        CreditActivity credit = open(CreditActivity.class, go);
        TestEnv.waitFor(() -> row(credit, "实名认证") != null);
        assertEquals("信用等级：一般", text(credit, R.id.level));
    }

    @Test
    public void m9_certificationChecksItsFields() throws Exception {
        member();
        CertifiedActivity a = open(CertifiedActivity.class, new Intent());
        toastOf(a, R.id.confirm, "木有输入真实姓名");
        type(a, R.id.real_name, "王大明");
        toastOf(a, R.id.confirm, "木有输入身份证号码");
        // A 10-digit number fails the format check; the 18-digit one below passes it, so the next
        // check is the photo.
        type(a, R.id.identity, "3301061980");
        toastOf(a, R.id.confirm, "身份证号码格式不对");
        type(a, R.id.identity, "330106198001011234");
        toastOf(a, R.id.confirm, "木有上传身份证照片");
    }

    @Test
    public void m8_creditShowsScoreLevelAndPagesThroughTheHistory() {
        JsonObject me = member();
        // Marked pending first so approveAuth has a submission to approve.
        me.addProperty("is_auth", 2);
        server.approveAuth(i(me, "member_id"), true, null);
        long now = System.currentTimeMillis() / 1000;
        for (int k = 1; k <= 24; k++)
            seed("credits", "id", "member_id", i(me, "member_id"), "type", k % 2, "credit", 2, "remark", "记录" + k, "create_time", now - k);
        UserInfoActivity info = profile(me);
        click(info, R.id.credit);
        CreditActivity a = open(CreditActivity.class, started(info, CreditActivity.class));
        RecyclerView r = (RecyclerView) a.findViewById(R.id.recycler);
        // The list's first row is record 24, so this waits for the first page to show it.
        TestEnv.waitFor(() -> row(a, "记录24") != null);
        assertEquals("信用等级：一般", text(a, R.id.level));
        // The progress view keeps its label in a private field, read by reflection.
        assertEquals("10", ReflectionHelpers.getField(a.findViewById(R.id.progress), "text"));
        View top = row(a, "记录24");
        // Record 24 has type 0 and shows as -2 with the just-now label, record 23 has type 1 and
        // shows as +2 without a sign.
        assertEquals("-2 刚刚", text(top, R.id.point) + " " + text(top, R.id.time));
        assertEquals("2", text(row(a, "记录23"), R.id.point));
        // load-more as the user scrolls: 25 rows and the header, then no footer
        TestEnv.waitFor(() -> {
            // Each scroll reaches the list end and asks for the next page, so the loop keeps
            // scrolling until everything has loaded.
            r.scrollBy(0, 100000);
            return r.getAdapter().getItemCount() == 26;
        });
        // One more scroll after the last page must not add rows or a footer.
        r.scrollBy(0, 100000);
        idle();
        assertEquals(26, r.getAdapter().getItemCount());
        // The certification record is among the loaded rows, after the 24 seeded ones.
        TestEnv.waitFor(() -> row(a, "实名认证") != null);
    }
}
