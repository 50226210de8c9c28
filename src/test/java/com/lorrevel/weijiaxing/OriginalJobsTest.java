/*
 * Drives the app's 原创 community screens under Robolectric against the StubServer from TestEnv,
 * checking both what the screens show and what the server's JSON state holds afterwards. Each test
 * logs in first: the seeded member for read-only checks, or a freshly registered one where the
 * test changes data. It then opens activities with Robolectric and waits through TestEnv.waitFor
 * for changes that depend on server replies. Server state is read and edited directly through
 * server.state(): all, article and visible filter its JSON arrays, while addArticle and seed
 * append rows before a screen loads them. Toasts, dialogs, started intents and permission requests
 * come from Robolectric shadows, and the main looper is idled after clicks so posted work runs
 * before assertions.
 */
package com.lorrevel.weijiaxing;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.*;

import com.daimajia.slider.library.SliderLayout;
import com.google.gson.*;
import com.lorrevel.weijiaxing.base.BasePageListAdapter;
import com.lorrevel.weijiaxing.net.model.response.ArticleModel;
import com.lorrevel.weijiaxing.ui.*;
import com.lorrevel.weijiaxing.util.PrefHelper;
import com.lorrevel.weijiaxing.util.TimeUtil;
import com.lorrevel.weijiaxing.view.SlidingItembean;
import com.lorrevel.weijiaxing.wxapi.WXEntryActivity;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.Hold;
import stubserver.StubServer;

/** The 原创 community jobs O1-O18, driven through the screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class OriginalJobsTest {
    /**
     * One server instance held in a static field for every test in the class; its state() JSON is
     * what the screens load and what the assertions read.
     */
    private static final StubServer server = TestEnv.server();
    /**
     * Supplies the eight random digits of each mobile number fresh() registers.
     */
    private static final Random RND = new Random();
    /**
     * Static, so seed() adds its rows at most once per JVM even though several tests call it.
     */
    private static boolean seeded;

    @Before
    public void setUp() {
        // Runs before every test, so each one starts from TestEnv's reset before it logs in or
        // opens screens.
        TestEnv.reset();
    }

    // ---- helpers ----

    private static <T extends Activity> T open(Class<T> c, Intent i) {
        // setup() takes the activity through create, start, resume and visible, so its views and
        // fragments exist on return; loads it started may still be pending.
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /**
     * Pops the oldest intent the activity started, so each call consumes one launch and a second
     * call sees the next.
     */
    private static Intent next(Activity a, Class<?> c) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing started, expected " + c.getSimpleName(), i);
        // Compares by class name, so a launch of any other screen fails with both names shown.
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    private static void idle() {
        // Runs the tasks already queued on the main looper, such as handlers a click posted or the
        // layout a scroll requested.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View v) {
        // The idle after performClick lets whatever the click posts to the main thread finish
        // before the caller asserts.
        v.performClick();
        idle();
    }

    private static String toastAfter(Runnable r) {
        // The count taken before running is what lets this work when the same text was toasted
        // earlier: it waits for a new toast, not for a matching text.
        int n = ShadowToast.shownToastCount();
        r.run();
        // Waits until at least one more toast has been shown than before, which may take a server
        // reply.
        TestEnv.waitFor(() -> ShadowToast.shownToastCount() > n);
        return ShadowToast.getTextOfLatestToast();
    }

    private static String toast(View v) {
        // For clicks whose answer is a toast; unlike click() it does not idle, leaving the waiting
        // to toastAfter.
        return toastAfter(v::performClick);
    }

    private static String text(View root, int id) {
        // A missing id or a view that is not a TextView fails the test here, with an exception at
        // the lookup.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The activity's view (its toolbar's title shares an id with screen fields). */
    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static int n(JsonObject o, String k) {
        // Gson's get returns null for a missing key, so a record without it fails here with a
        // NullPointerException.
        return o.get(k).getAsInt();
    }

    private static String s(JsonObject o, String k) {
        return o.get(k).getAsString();
    }

    /**
     * Returns the JsonObjects held in the server's array itself, so a caller that changes one, as
     * fresh()'s callers do with addProperty, changes what the server serves next.
     */
    private static List<JsonObject> all(String key, Predicate<JsonObject> p) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : server.state().getAsJsonArray(key)) {
            if (p.test(e.getAsJsonObject())) {
                l.add(e.getAsJsonObject());
            }
        }
        return l;
    }

    private static JsonObject article(int id) {
        List<JsonObject> l = all("articles", a -> n(a, "article_id") == id);
        // Gives null rather than throwing when no post has the id; o16 checks a deleted post this
        // way.
        return l.isEmpty() ? null : l.get(0);
    }

    /** Visible posts, newest first, as the server lists them. */
    private static List<JsonObject> visible(Predicate<JsonObject> p) {
        // Status 1 is what counts as visible here; other statuses are dropped before the caller's
        // filter runs.
        List<JsonObject> l = all("articles", a -> n(a, "status") == 1 && p.test(a));
        // Both times are non-negative ints, so y minus x cannot overflow; for 1650000003 and
        // 1650000001 it gives 2 and the later post sorts first.
        l.sort((x, y) -> n(y, "create_time") - n(x, "create_time"));
        return l;
    }

    private static double points(JsonObject m) {
        // Read as a double because tips move fractional points, such as 3.4.
        return m.get("point_unuse").getAsDouble();
    }

    private static JsonObject addArticle(int type, int member, int time, String title) {
        // The next id is one more than the largest in use; with no posts the loop leaves 0 and the
        // new post gets id 1.
        int id = 0;
        for (JsonObject a : all("articles", a -> true)) {
            id = Math.max(id, n(a, "article_id"));
        }
        // Gson's JsonParser reads leniently, which accepts the unquoted keys and single-quoted
        // strings; the new post starts visible (status 1), not hot, with no clicks, praise, cost
        // or rows.
        JsonObject a = JsonParser.parseString(String.format("{article_id:%d,type_id:%d,member_id:%d,title:'%s',cover:'',create_time:%d,"
                + "click_time:0,praise:0,hot:0,need_point:0,status:1,detail_list:[]}", id + 1, type, member, title, time)).getAsJsonObject();
        // Appended straight into server state, so the next list request includes it without going
        // through the app.
        server.state().getAsJsonArray("articles").add(a);
        return a;
    }

    /** 25 more posts in 育儿心得 and 25 comments on post 26, so that those lists run to three pages. */
    private static void seed() {
        // Later calls return at once, so the first call's 25 posts and 25 comments are the only
        // copies.
        if (seeded) {
            return;
        }
        seeded = true;
        for (int k = 1; k <= 25; k++) {
            // Type 3, author 7, times 1600000001 to 1600000025, so in newest-first order the k =
            // 25 post comes first.
            addArticle(3, 7, 1600000000 + k, "育儿旧帖" + k);
            // Kind 2 with aim_id 26 makes a comment on post 26, the same filter o6 and o10 use to
            // count a post's comments; 旧评论25 is the newest and heads the list o11 checks.
            server.state().getAsJsonArray("comments").add(JsonParser.parseString(String.format("{kind:2,aim_id:26,member_id:5,avatar:'',"
                    + "nick_name:'邻居',content:'旧评论%d',photos:[],star:0,create_time:%d}", k, 1600000000 + k)));
        }
    }

    /** Registers a fresh member through the register screen and logs in; returns its server record. */
    private static JsonObject fresh(boolean remember) {
        // 137 followed by eight zero-padded digits: a draw of 42 gives 13700000042, so the number
        // is always eleven digits.
        String m = "137" + String.format("%08d", RND.nextInt(100000000));
        RegisterActivity r = open(RegisterActivity.class, new Intent());
        ((TextView) r.findViewById(R.id.account)).setText(m);
        r.findViewById(R.id.getNumber).performClick();
        // Waits until the server has issued a code for this number; the code is then read back
        // from the server, not from any screen.
        TestEnv.waitFor(() -> server.smsCode(m) != null);
        // Advances the main looper by 61 seconds, so timed tasks the code request scheduled on
        // this screen have run before the form is submitted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        ((TextView) r.findViewById(R.id.code)).setText(server.smsCode(m));
        ((TextView) r.findViewById(R.id.set_pwd)).setText("abc123");
        ((TextView) r.findViewById(R.id.set_pwd_again)).setText("abc123");
        ((TextView) r.findViewById(R.id.Invitation)).setText("13800000000");
        ((CheckBox) r.findViewById(R.id.accept_clause)).setChecked(true);
        // The toast is the register screen's only sign of success, and its text must match
        // exactly.
        assertEquals("注册成功，请点击\"返回\"按钮", toast(r.findViewById(R.id.sumbit)));
        login(m, "abc123", remember);
        // get(0) throws if registration left no member with this mobile, so a failed sign-up
        // cannot reach the test body.
        return all("members", x -> m.equals(s(x, "mobile"))).get(0);
    }

    /** Logs in on the login screen; without "remember" the token is kept but the app counts the user as logged out. */
    private static void login(String mobile, String pwd, boolean remember) {
        LoginActivity l = open(LoginActivity.class, new Intent());
        ((TextView) l.findViewById(R.id.account)).setText(mobile);
        ((TextView) l.findViewById(R.id.password)).setText(pwd);
        ((CheckBox) l.findViewById(R.id.remember_pwd)).setChecked(remember);
        l.findViewById(R.id.login).performClick();
        // The login screen finishing itself is the sign that the server's reply was handled.
        TestEnv.waitFor(l::isFinishing);
        // The stored login state must follow the checkbox: true only when remember was ticked.
        assertEquals(remember, PrefHelper.getLoginState(l));
        // Drains every intent the login screen started, so a caller's later next() or assertNull
        // is not confused by it.
        while (shadowOf(l).getNextStartedActivity() != null) {
            // the main screen login opens is not under test here
        }
    }

    /** The seeded member, for read-only checks. */
    private static void seededMember() {
        // Logs in with remember ticked, so PrefHelper reports the member as logged in for the
        // screens opened next.
        login("13800000000", "123456", true);
    }

    private static MainActivity originalTab() {
        MainActivity main = open(MainActivity.class, new Intent());
        // Taps the 原创 bottom tab so the fragment tagged original is shown.
        click(main.findViewById(R.id.original_bottom));
        RecyclerView rv = feed(main);
        // The wait covers both an unset adapter and an empty one, so the feed's first load has
        // landed on return.
        TestEnv.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        return main;
    }

    private static RecyclerView feed(MainActivity main) {
        // Reads the fragment's mRecycler field directly, through the tag the tab is added under.
        return ((OriginalFragment) main.getSupportFragmentManager().findFragmentByTag("original")).mRecycler;
    }

    /** The row at an adapter position, scrolled into view. */
    private static View row(RecyclerView rv, int pos) {
        // scrollToPosition only requests a layout; the idle carries it out so the holder exists,
        // and the assert names the position when it does not.
        rv.scrollToPosition(pos);
        idle();
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        assertNotNull("no row at " + pos, h);
        return h.itemView;
    }

    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> c) {
        // Returns the first attached fragment of the class, so screens with one instance per
        // class, such as the all and essence tabs, are found by type alone.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (c.isInstance(f)) {
                return c.cast(f);
            }
        }
        throw new AssertionError("no " + c.getSimpleName());
    }

    private static List<?> data(RecyclerView rv) {
        // Counts loaded items through the app's paging adapter; o4 and o11 compare this with the
        // server's totals rather than with getItemCount.
        return ((BasePageListAdapter<?>) rv.getAdapter()).getData();
    }

    /** Scrolls a paged list to its end until it holds n rows, then once more to see nothing else comes. */
    private static void scrollUntil(RecyclerView rv, int n) {
        // Waits for the first page before any scrolling.
        TestEnv.waitFor(() -> data(rv).size() > 0);
        // At most five scrolls, each of which must bring more rows or waitFor fails; with 25 items
        // in pages of ten the loop runs twice, 10 to 20 and 20 to 25.
        for (int k = 0; k < 5 && data(rv).size() < n; k++) {
            int before = data(rv).size();
            rv.scrollBy(0, 100000);
            TestEnv.waitFor(() -> data(rv).size() > before);
        }
        // One more scroll past the end must add nothing, so the exact-n assert catches a list that
        // keeps loading or repeats a page.
        rv.scrollBy(0, 100000);
        idle();
        assertEquals(n, data(rv).size());
    }

    private static void waitBlank(View page, String message) {
        // Waits for the shared blank layout to appear, then checks its message, which says which
        // list is empty.
        TestEnv.waitFor(() -> page.findViewById(R.id.common_blank_layout).getVisibility() == View.VISIBLE);
        assertEquals(message, text(page, R.id.common_message));
    }

    private static Dialog dialog() {
        // The latest dialog shown, even one already dismissed, which is why tests call isShowing
        // on it after a close.
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        return d;
    }

    private static ArticleDetailActivity detail(int id) {
        ArticleDetailActivity a = open(ArticleDetailActivity.class, new Intent().putExtra("article_id", id));
        // Waits until the WebView has been handed HTML through loadDataWithBaseURL, which happens
        // once the post's detail has loaded; counts and buttons may still be updating.
        TestEnv.waitFor(() -> shadowOf((WebView) a.findViewById(R.id.detail)).getLastLoadDataWithBaseURL() != null);
        return a;
    }

    private static byte[] jpeg(Color c) throws Exception {
        // A 16 by 9 JPEG of one colour; pick writes these so the bytes uploaded for each row can
        // be matched to the file chosen for it.
        BufferedImage img = new BufferedImage(16, 9, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setColor(c);
        g.fillRect(0, 0, 16, 9);
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", o);
        return o.toByteArray();
    }

    // ---- O1-O3 the feed ----

    @Test
    public void o1_feedShowsBannersCategoriesAndArticles() {
        seededMember();
        MainActivity main = originalTab();
        RecyclerView rv = feed(main);
        assertEquals("原创", text(root(main), R.id.title));
        // The posts the server would list: all visible ones newest first, of which the first page
        // holds at most 30.
        List<JsonObject> posts = visible(a -> true);
        int count = Math.min(30, posts.size());
        // ads, 4 categories, the selector, then one page of 30 posts, newest first
        assertEquals(6 + count, rv.getAdapter().getItemCount());
        // Row 0 is the banner slider; a current slider means at least one ad loaded.
        assertNotNull(((SliderLayout) row(rv, 0).findViewById(R.id.slider)).getCurrentSlider());
        // Rows 1 to 4 are the categories in order, and checking the first and the last pins both
        // ends.
        assertEquals("美食分享", text(row(rv, 1), R.id.select_text));
        assertEquals("旅行游记", text(row(rv, 4), R.id.select_text));
        // Checks the first and last post of the page; post k sits at adapter position 6 + k.
        for (int k : new int[]{0, count - 1}) {
            View r = row(rv, 6 + k);
            JsonObject a = posts.get(k);
            assertEquals(s(a, "title"), text(r, R.id.content));
            // create_time is in seconds; multiplying by the long 1000L keeps the milliseconds from
            // overflowing int, as 1600000000 * 1000 would.
            assertEquals(TimeUtil.getFriendTime(n(a, "create_time") * 1000L, 1), text(r, R.id.time));
            assertEquals("点赞" + n(a, "praise"), text(r, R.id.like));
            // The hot flag is shown only for posts with hot equal to 1, and gone otherwise.
            assertEquals(n(a, "hot") == 1 ? View.VISIBLE : View.GONE, r.findViewById(R.id.flag).getVisibility());
        }
    }

    @Test
    public void o2_spinnersFilterAndSortTheFeed() {
        seededMember();
        MainActivity main = originalTab();
        RecyclerView rv = feed(main);
        // Filtering and sorting replace the adapter, so waiting for a different instance is how
        // each new load is detected.
        RecyclerView.Adapter<?> first = rv.getAdapter();
        ((Spinner) row(rv, 5).findViewById(R.id.spinner1)).setSelection(1);
        TestEnv.waitFor(() -> rv.getAdapter() != first);
        // Position 1 of the first spinner in row 5 selects 精华, which the server answers with only
        // the hot posts.
        List<JsonObject> hot = visible(a -> n(a, "hot") == 1);
        // Six fixed rows plus every visible hot post.
        assertEquals(6 + hot.size(), rv.getAdapter().getItemCount());
        assertEquals(s(hot.get(0), "title"), text(row(rv, 6), R.id.content));
        // the new list shows the choice and asks nothing more
        RecyclerView.Adapter<?> essence = rv.getAdapter();
        assertEquals("精华", ((Spinner) row(rv, 5).findViewById(R.id.spinner1)).getSelectedItem());
        // Half a second of looper time with the same adapter shows that restoring the selection in
        // the rebuilt list did not start another load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(rv.getAdapter() == essence);
        // sorting keeps the filter
        ((Spinner) row(rv, 5).findViewById(R.id.spinner2)).setSelection(1);
        TestEnv.waitFor(() -> rv.getAdapter() != essence);
        // Position 1 of the second spinner sorts by click_time; the expected list is the same hot
        // posts sorted the same way, so the filter must have survived the sort.
        hot.sort((x, y) -> n(y, "click_time") - n(x, "click_time"));
        assertEquals(6 + hot.size(), rv.getAdapter().getItemCount());
        assertEquals(s(hot.get(0), "title"), text(row(rv, 6), R.id.content));
        assertEquals("阅读" + n(hot.get(0), "click_time"), text(row(rv, 6), R.id.read));
        assertEquals("阅读最多", ((Spinner) row(rv, 5).findViewById(R.id.spinner2)).getSelectedItem());
        // pull to refresh goes back to all posts, newest first
        RecyclerView.Adapter<?> sorted = rv.getAdapter();
        ((OriginalFragment) main.getSupportFragmentManager().findFragmentByTag("original")).onRefresh();
        TestEnv.waitFor(() -> rv.getAdapter() != sorted);
        // Refresh resets the filter to 全部 and the order to newest first.
        assertEquals("全部", ((Spinner) row(rv, 5).findViewById(R.id.spinner1)).getSelectedItem());
        assertEquals(s(visible(a -> true).get(0), "title"), text(row(rv, 6), R.id.content));
    }

    @Test
    public void o3_bannerOpensWhatItLinksTo() {
        seededMember();
        JsonArray ads = server.state().getAsJsonArray("articleAds");
        // A third ad, skip type 1 aimed at 4, covers the food-screen case; the first two ads are
        // whatever the server already holds.
        JsonElement food = JsonParser.parseString("{image:'img/aad3.png',skip_type:1,aim_id:4,url:''}");
        ads.add(food);
        try {
            MainActivity main = originalTab();
            SliderLayout slider = row(feed(main), 0).findViewById(R.id.slider);
            Intent[] opened = new Intent[3];
            // Selects each slide, idles so the slider shows it, clicks its view and records the
            // intent it started; the three launches differ by skip type.
            for (int k = 0; k < 3; k++) {
                slider.setCurrentPosition(k);
                idle();
                slider.getCurrentSlider().getView().performClick();
                opened[k] = shadowOf(main).getNextStartedActivity();
            }
            assertEquals(ArticleDetailActivity.class.getName(), opened[0].getComponent().getClassName());
            // The first ad opens post 5 on the detail screen.
            assertEquals(5, opened[0].getIntExtra("article_id", 0));
            assertEquals(WebViewActivity.class.getName(), opened[1].getComponent().getClassName());
            assertEquals("http://127.0.0.1:1/activity.html", opened[1].getStringExtra("urls"));
            // isUrl tells the web screen that the extra is a page address.
            assertTrue(opened[1].getBooleanExtra("isUrl", false));
            assertEquals(FoodDetailActivity.class.getName(), opened[2].getComponent().getClassName());
            // food_id arrives as the string 4, not as an int extra.
            assertEquals("4", opened[2].getStringExtra("food_id"));
        } finally {
            // Removes the added ad even when an assertion fails, so later tests see the ad list as
            // it was.
            ads.remove(food);
        }
    }

    // ---- O4 a category's posts ----

    @Test
    public void o4_categoryListsAllAndEssencePageByPage() {
        // Adds 25 posts to category 3 so its list runs to three pages.
        seed();
        seededMember();
        MainActivity main = originalTab();
        // Row 3 is the third category, 育儿心得, which the intent must carry as type_id 3.
        click(row(feed(main), 3));
        Intent i = next(main, ArticleListActivity.class);
        assertEquals(3, i.getIntExtra("type_id", 0));
        // Opens the list screen with the captured intent, as the launch would.
        ArticleListActivity a = open(ArticleListActivity.class, i);
        assertEquals("育儿心得", text(root(a), R.id.title));
        TabLayout tabs = (TabLayout) a.findViewById(R.id.tab_layout);
        assertEquals("全部", tabs.getTabAt(0).getText());
        assertEquals("精华", tabs.getTabAt(1).getText());
        List<JsonObject> posts = visible(x -> n(x, "type_id") == 3);
        RecyclerView rv = fragment(a, ArticleAllFragment.class).mRecycler;
        // The first page holds ten posts.
        TestEnv.waitFor(() -> data(rv).size() == 10);
        assertEquals(s(posts.get(0), "title"), text(row(rv, 0), R.id.content));
        // Every visible category 3 post must arrive after paging, in server order.
        scrollUntil(rv, posts.size());
        assertEquals(s(posts.get(posts.size() - 1), "title"), text(row(rv, posts.size() - 1), R.id.content));
        RecyclerView ev = fragment(a, ArticleEssenceFragment.class).mRecycler;
        TestEnv.waitFor(() -> data(ev).size() > 0);
        // The essence tab lists every hot post of the category.
        assertEquals(visible(x -> n(x, "type_id") == 3 && n(x, "hot") == 1).size(), data(ev).size());
        // Essence rows show the read cost, 5 for the first hot post here.
        assertTrue(text(row(ev, 0), R.id.read_need).startsWith("阅读需：5"));
        // Type 9 has no posts, so its essence tab shows the blank layout and its message.
        ArticleListActivity empty = open(ArticleListActivity.class, new Intent().putExtra("type_id", 9).putExtra("name", "空"));
        waitBlank(fragment(empty, ArticleEssenceFragment.class).getView(), "亲，木有精华帖子！");
    }

    // ---- O5-O12 a post ----

    @Test
    public void o5_openingAPostAsksForLoginAndForPointsOnce() {
        // Registered without remember: the token is kept but the app counts this member as logged
        // out.
        JsonObject me = fresh(false);
        ArticleListActivity a = open(ArticleListActivity.class, new Intent().putExtra("type_id", 1).putExtra("name", "美食分享"));
        RecyclerView ev = fragment(a, ArticleEssenceFragment.class).mRecycler;
        // Two essence posts are needed, one for each charge case below.
        TestEnv.waitFor(() -> data(ev).size() >= 2);
        // logged out: sent to log in, and the login's OK is kept
        assertEquals("亲，木有登录！", toast(row(ev, 0)));
        ShadowActivity.IntentForResult login = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // The same login launch is also queued as a plain start; popping it here leaves that queue
        // empty for the assertNull below.
        shadowOf(a).getNextStartedActivity();
        // Delivering RESULT_OK as the login screen would makes this screen record the member as
        // logged in.
        shadowOf(a).receiveResult(login.intent, Activity.RESULT_OK, null);
        assertTrue(PrefHelper.getLoginState(a));
        // a hot unread post asks first; cancel costs nothing, too few points opens nothing
        click(row(ev, 0));
        // The confirm dialog names the cost, 5.0 points for this hot post.
        assertEquals("查看本篇精华帖将会扣除您：\n5.0", text(dialog().getWindow().getDecorView(), R.id.nick_name));
        click(dialog().findViewById(R.id.cancel));
        assertFalse(dialog().isShowing());
        click(row(ev, 0));
        // The new member has no points, so confirming only toasts and starts nothing.
        assertEquals("你的积分不足阅读!!!", toast(dialog().findViewById(R.id.confirm)));
        assertNull(shadowOf(a).getNextStartedActivity());
        // with points: charged once, on confirming
        me.addProperty("point_unuse", 12.0);
        int id = ((ArticleModel) data(ev).get(0)).article_id;
        click(row(ev, 0));
        click(dialog().findViewById(R.id.confirm));
        TestEnv.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(id, next(a, ArticleDetailActivity.class).getIntExtra("article_id", 0));
        detail(id);
        // 12 minus the cost of 5 leaves 7 once the post has been read.
        assertEquals(7.0, points(me), 0.001);
        // Reopening the same post goes straight to the detail screen with no dialog and no second
        // charge, so the points stay at 7.
        click(row(ev, 0));
        assertEquals(id, next(a, ArticleDetailActivity.class).getIntExtra("article_id", 0));
        assertEquals(7.0, points(me), 0.001);
        // another hot unread post still asks before it charges
        click(row(ev, 1));
        // A second hot unread post shows the dialog first, so the tap starts nothing.
        assertNull(shadowOf(a).getNextStartedActivity());
        click(dialog().findViewById(R.id.confirm));
        TestEnv.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        // Confirming charges another 5, taking 7 down to 2.
        assertEquals(2.0, points(me), 0.001);
    }

    @Test
    public void o6_postPageShowsBodyCountsAndState() {
        seededMember();
        // click_time before opening; viewing the page must raise it by exactly one.
        int clicks = n(article(9), "click_time");
        ArticleDetailActivity a = detail(9);
        assertEquals("文章详情", text(root(a), R.id.title));
        String html = shadowOf((WebView) a.findViewById(R.id.detail)).getLastLoadDataWithBaseURL().data;
        // The page is built from the post's detail text together with the article stylesheet.
        assertTrue(html.contains("这是美食分享的第9篇文章") && html.contains("article.css"));
        int comments = all("comments", c -> n(c, "kind") == 2 && n(c, "aim_id") == 9).size();
        TextView red = (TextView) a.findViewById(R.id.red_point);
        // The red badge shows the comment count, or is gone with empty text when there are none.
        assertEquals(comments == 0 ? View.GONE : View.VISIBLE, red.getVisibility());
        assertEquals(comments == 0 ? "" : "" + comments, red.getText().toString());
        // The collect label follows whether a collection row of type 2 links member 1 to post 9.
        boolean collected = !all("collections", c -> n(c, "member_id") == 1 && n(c, "type") == 2 && n(c, "aim_id") == 9).isEmpty();
        assertEquals(collected ? "已收藏" : "收藏", text(root(a), R.id.collect));
        JsonArray praisers = article(9).getAsJsonArray("_praisers");
        // _praisers may be absent; the praise label reads 已点赞 only when member 1 is listed there.
        assertEquals(praisers != null && praisers.contains(new JsonPrimitive(1)) ? "已点赞" : "点赞", text(root(a), R.id.praise));
        TestEnv.waitFor(() -> n(article(9), "click_time") == clicks + 1);
        click(a.findViewById(R.id.menu_mine));
        // The menu button opens the comment list for the same post.
        assertEquals(9, next(a, CommentActivity.class).getIntExtra("article_id", 0));
    }

    @Test
    public void o7_favouriteAndUnfavouriteAPost() {
        JsonObject me = fresh(true);
        TextView collect = (TextView) detail(13).findViewById(R.id.collect);
        click(collect);
        // Success shows as both the label and the selected state.
        TestEnv.waitFor(() -> "已收藏".contentEquals(collect.getText()));
        assertTrue(collect.isSelected());
        // Position 1 opens the collection screen on its 原创 tab.
        CollectionListActivity c = open(CollectionListActivity.class, new Intent().putExtra("position", 1));
        CollectionOriginalFragment f = fragment(c, CollectionOriginalFragment.class);
        TestEnv.waitFor(() -> data(f.mRecycler).size() == 1);
        assertEquals(s(article(13), "title"), text(row(f.mRecycler, 0), R.id.title));
        click(collect);
        TestEnv.waitFor(() -> "收藏".contentEquals(collect.getText()));
        assertFalse(collect.isSelected());
        // Unfavouriting removes the member's row from the server, not only from the screen.
        assertTrue(all("collections", x -> n(x, "member_id") == n(me, "member_id")).isEmpty());
        // After a refresh the tab is empty and shows its message.
        f.onRefresh();
        waitBlank(f.getView(), "亲，木有原创收藏！");
        // A new detail screen reads the unfavourited state back from the server.
        assertEquals("收藏", text(root(detail(13)), R.id.collect));
    }

    @Test
    public void o8_praiseAPostOnce() {
        fresh(true);
        int before = n(article(14), "praise");
        TextView praise = (TextView) detail(14).findViewById(R.id.praise);
        click(praise);
        TestEnv.waitFor(() -> "已点赞".contentEquals(praise.getText()));
        assertEquals(before + 1, n(article(14), "praise"));
        // The second tap must not add a second praise, so the count stays at before + 1.
        click(praise);
        TestEnv.waitFor(() -> true);
        assertEquals(before + 1, n(article(14), "praise"));
        // A newly opened detail screen still shows the post as praised.
        assertEquals("已点赞", text(root(detail(14)), R.id.praise));
    }

    private static Dialog tip(ArticleDetailActivity a, String amount) {
        // Opens the tip dialog from the award button, checks its prompt and types the amount
        // without confirming; callers confirm through the returned dialog.
        click(a.findViewById(R.id.award));
        Dialog d = dialog();
        assertEquals("将使用您的账户积分进行打赏，\n请输入积分：", text(d.getWindow().getDecorView(), R.id.title));
        ((TextView) d.findViewById(R.id.money)).setText(amount);
        return d;
    }

    @Test
    public void o9_tipAPostWithPoints() {
        JsonObject me = fresh(true);
        // Gives the tipper 150 points on the server record.
        me.addProperty("point_unuse", 150.0);
        // The author of post 17, whose points must rise by the tip.
        JsonObject author = all("members", m -> n(m, "member_id") == n(article(17), "member_id")).get(0);
        double had = points(author);
        ArticleDetailActivity a = detail(17);
        Dialog d = tip(a, "3.45");
        // The amount field keeps one decimal place, so typing 3.45 leaves 3.4.
        assertEquals("3.4", text(d.getWindow().getDecorView(), R.id.money));
        assertEquals("成功打赏！", toast(d.findViewById(R.id.confirm)));
        // 3.4 moves from tipper to author: 150 minus 3.4 is 146.6.
        assertEquals(146.6, points(me), 0.001);
        assertEquals(had + 3.4, points(author), 0.001);
        // A second tip on the same post is refused with its own message.
        assertEquals("你已打赏过该篇文章", toast(tip(a, "1").findViewById(R.id.confirm)));
        ArticleDetailActivity b = detail(21);
        // Post 21 has not been tipped, so 101 hits the 100-point cap instead.
        assertEquals("打赏文章最多为100分", toast(tip(b, "101").findViewById(R.id.confirm)));
        // an empty amount only closes the box
        d = tip(b, "");
        int toasts = ShadowToast.shownToastCount();
        // An empty amount closes the dialog with no toast and no charge, so the points are still
        // 146.6.
        click(d.findViewById(R.id.confirm));
        TestEnv.waitFor(() -> true);
        assertFalse(d.isShowing());
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(146.6, points(me), 0.001);
    }

    @Test
    public void o10_commentOnAPostThenSeeIt() {
        JsonObject me = fresh(true);
        ArticleDetailActivity a = detail(22);
        int count = all("comments", c -> n(c, "kind") == 2 && n(c, "aim_id") == 22).size();
        click(a.findViewById(R.id.comment));
        Dialog d = dialog();
        // Sending the sheet while it is empty just closes it.
        click(d.findViewById(R.id.report));
        assertFalse(d.isShowing());
        click(a.findViewById(R.id.comment));
        Dialog sheet = dialog();
        TextView content = (TextView) sheet.findViewById(R.id.content);
        // 101 copies of one character, one past the limit: new char[101] holds NUL characters,
        // which replace turns into that character.
        content.setText(new String(new char[101]).replace('\0', '字'));
        assertEquals("亲，评论文字超出一百字!", toast(sheet.findViewById(R.id.report)));
        // A refused comment leaves the sheet open for editing.
        assertTrue(sheet.isShowing());
        content.setText("写得真好");
        assertEquals("评论成功!", toast(sheet.findViewById(R.id.report)));
        assertFalse(sheet.isShowing());
        // The badge must rise to one more than the count taken before posting.
        TestEnv.waitFor(() -> ("" + (count + 1)).contentEquals(((TextView) a.findViewById(R.id.red_point)).getText()));
        click(a.findViewById(R.id.menu_mine));
        CommentActivity c = open(CommentActivity.class, next(a, CommentActivity.class));
        RecyclerView rv = fragment(c, CommentFragment.class).mRecycler;
        // The list holds every earlier comment plus the new one.
        TestEnv.waitFor(() -> data(rv).size() == count + 1);
        View r = row(rv, 0);
        assertEquals("写得真好", text(r, R.id.content));
        assertEquals(s(me, "nick_name"), text(r, R.id.name));
        // The newest comment comes first and shows the member's nick name and the just-now time
        // text.
        assertEquals("刚刚", text(r, R.id.time));
    }

    /** A tip followed by a praise, and a comment followed by its list, before either is answered: both still go through. */
    @Test
    public void tipAndCommentSurviveTheNextRequest() {
        JsonObject me = fresh(true);
        me.addProperty("point_unuse", 50.0);
        ArticleDetailActivity a = detail(19);
        Dialog d = tip(a, "2");
        // Both clicks are made while the block holds Hold.lock(server), so the praise follows the
        // tip before the tip's reply is handled; the tip must still succeed.
        synchronized (Hold.lock(server)) {
            click(d.findViewById(R.id.confirm));
            click(a.findViewById(R.id.praise));
        }
        TestEnv.waitFor(() -> ShadowToast.showedToast("成功打赏！"));
        // 50 minus the tip of 2 is 48.
        assertEquals(48.0, points(me), 0.001);
        click(a.findViewById(R.id.comment));
        Dialog sheet = dialog();
        ((TextView) sheet.findViewById(R.id.content)).setText("说得对");
        // The same holds for a comment followed at once by opening the comment list.
        synchronized (Hold.lock(server)) {
            click(sheet.findViewById(R.id.report));
            click(a.findViewById(R.id.menu_mine));
            open(CommentActivity.class, next(a, CommentActivity.class));
        }
        TestEnv.waitFor(() -> ShadowToast.showedToast("评论成功!"));
        // Exactly one copy on the server, so the comment was neither lost nor sent twice.
        assertEquals(1, all("comments", c -> n(c, "kind") == 2 && n(c, "aim_id") == 19 && "说得对".equals(s(c, "content"))).size());
    }

    @Test
    public void o11_commentsPageByPage() {
        seed();
        // Post 26 holds the 25 seeded comments.
        RecyclerView rv = fragment(open(CommentActivity.class, new Intent().putExtra("article_id", 26)), CommentFragment.class).mRecycler;
        TestEnv.waitFor(() -> data(rv).size() == 10);
        // Newest first in pages of ten: 旧评论25 at row 0 and 旧评论1 at row 24.
        assertEquals("旧评论25", text(row(rv, 0), R.id.content));
        scrollUntil(rv, 25);
        assertEquals("旧评论1", text(row(rv, 24), R.id.content));
        // Post 29 has no comments, so its list shows the blank message.
        waitBlank(fragment(open(CommentActivity.class, new Intent().putExtra("article_id", 29)), CommentFragment.class).getView(), "亲，木有评论！");
    }

    @Test
    public void o12_shareIsClosedAndItsCallbackScreensOpenAndClose() throws Exception {
        seededMember();
        ArticleDetailActivity a = detail(2);
        // The share button only toasts that the feature is not open.
        assertEquals("此功能暂未开放", toast(a.findViewById(R.id.share)));
        for (Class<? extends Activity> c : Arrays.asList(WXEntryActivity.class, WBShareActivity.class)) {
            // getActivityInfo throws NameNotFoundException for an undeclared activity, so a
            // non-null result means the manifest declares it.
            assertNotNull(a.getPackageManager().getActivityInfo(new ComponentName(a, c), 0));
            // Each callback screen, opened with an empty intent, finishes itself during setup.
            assertTrue(Robolectric.buildActivity(c, new Intent()).setup().get().isFinishing());
        }
    }

    // ---- O13 posting ----

    /** Picks a photo for a row as the gallery and the crop screen would; returns the cropped file. */
    private static Uri pick(PostedActivity p, RecyclerView rv, int pos, Color c) throws Exception {
        // Tapping the row's image must launch a gallery pick for a result.
        click(row(rv, pos).findViewById(R.id.image));
        Intent gallery = shadowOf(p).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The gallery's answer is a grey JPEG in the cache dir, passed back as a file URI.
        File picked = new File(p.getCacheDir(), "gallery" + pos + ".jpg");
        Files.write(picked.toPath(), jpeg(Color.GRAY));
        shadowOf(p).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The screen then asks to crop exactly the picked file.
        Intent crop = shadowOf(p).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(Uri.fromFile(picked), crop.getData());
        // The crop output named by EXTRA_OUTPUT receives the row's own colour, so its bytes differ
        // from the grey source and from the other rows.
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(out.getPath()).toPath(), jpeg(c));
        shadowOf(p).receiveResult(crop, Activity.RESULT_OK, null);
        return out;
    }

    @Test
    public void o13_postAPostWithPhotosInItsRows() throws Exception {
        JsonObject me = fresh(true);
        MainActivity main = originalTab();
        // The feed's menu icon opens the posting screen; its intent is reused to open the screen
        // twice.
        click(main.findViewById(R.id.menu_icon));
        Intent intent = next(main, PostedActivity.class);
        String read = Manifest.permission.READ_EXTERNAL_STORAGE;
        // storage refused for good; then refused at its reason
        PostedActivity first = open(PostedActivity.class, intent);
        // The first opening asks for storage read access.
        ShadowActivity.PermissionsRequest req = shadowOf(first).getLastRequestedPermission();
        assertEquals(read, req.requestedPermissions[0]);
        // A denial with no rationale due gives the not-authorised toast.
        assertEquals("存储未授权", toastAfter(() -> first.onRequestPermissionsResult(req.requestCode, req.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED})));
        // With a rationale due, the second opening explains itself in an AlertDialog, and its
        // negative button toasts that the feature needs the permission.
        shadowOf(first.getPackageManager()).setShouldShowRequestPermissionRationale(read, true);
        PostedActivity p = open(PostedActivity.class, intent);
        AlertDialog why = (AlertDialog) dialog();
        assertEquals("获取存储权限", text(why.getWindow().getDecorView(), android.R.id.message));
        assertEquals("未开启权限不可使用该功能", toastAfter(() -> why.getButton(Dialog.BUTTON_NEGATIVE).performClick()));
        // Granted app-wide, so the photo picks below go through.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(read);
        // category, title, three rows of text and photos, the last row removed again
        Spinner types = (Spinner) p.findViewById(R.id.spinner);
        // Waits for the four categories to load into the spinner.
        TestEnv.waitFor(() -> types.getAdapter() != null && types.getAdapter().getCount() == 4);
        // Position 1 becomes type_id 2 on the saved post.
        types.setSelection(1);
        idle();
        // The checks run in order, so an empty title is reported before missing photos.
        assertEquals("标题不能为空，亲！", toast(p.findViewById(R.id.finsih)));
        ((TextView) fragment(p, PostedFragment.class).getView().findViewById(R.id.title)).setText("我的新帖");
        assertEquals("图片未选取，亲！", toast(p.findViewById(R.id.finsih)));
        RecyclerView rv = (RecyclerView) p.findViewById(R.id.recycler);
        // Each tap adds a row to the one present at start, giving three.
        click(p.findViewById(R.id.add_image_text));
        click(p.findViewById(R.id.add_image_text));
        assertEquals(3, rv.getAdapter().getItemCount());
        // Rows are filled out of order, 0, 2 then 1, so a text landing in another row's slot would
        // show in the saved post; each row's hint is numbered by position.
        for (int k : new int[]{0, 2, 1}) {
            assertEquals("正文" + (k + 1), text(row(rv, k), R.id.des));
            ((TextView) row(rv, k).findViewById(R.id.text)).setText("第" + (k + 1) + "段");
        }
        Uri[] photos = new Uri[3];
        // Photos are picked out of order too, yet getUrisList must list them by row.
        photos[0] = pick(p, rv, 0, Color.RED);
        photos[2] = pick(p, rv, 2, Color.BLUE);
        photos[1] = pick(p, rv, 1, Color.GREEN);
        assertEquals(Arrays.asList(photos), ((PostedAdapter) rv.getAdapter()).getUrisList());
        // Deleting the last row drops its photo and keeps the first two in order.
        click(row(rv, 2).findViewById(R.id.delete));
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals(Arrays.asList(photos[0], photos[1]), ((PostedAdapter) rv.getAdapter()).getUrisList());
        // the second photo's upload fails once; the next try posts each row's own photo
        File second = new File(photos[1].getPath());
        byte[] green = Files.readAllBytes(second.toPath());
        assertTrue(second.delete());
        assertTrue(toast(p.findViewById(R.id.finsih)).startsWith("网络异常"));
        Files.write(second.toPath(), green);
        // Success toasts and closes the posting screen.
        assertEquals("发帖成功", toast(p.findViewById(R.id.finsih)));
        assertTrue(p.isFinishing());
        // The member's newest visible post is the one just made.
        JsonObject posted = visible(a -> n(a, "member_id") == n(me, "member_id")).get(0);
        assertEquals("我的新帖", s(posted, "title"));
        assertEquals(2, n(posted, "type_id"));
        JsonArray rows = posted.getAsJsonArray("detail_list");
        assertEquals(2, rows.size());
        // Each saved row keeps its own text under discribe and one picture, whose bytes at its URL
        // must equal that row's cropped file.
        for (int k = 0; k < 2; k++) {
            JsonObject r = rows.get(k).getAsJsonObject();
            assertEquals("第" + (k + 1) + "段", s(r, "discribe"));
            assertEquals(1, r.getAsJsonArray("pics").size());
            String url = r.getAsJsonArray("pics").get(0).getAsString();
            try (InputStream in = new URL(url).openStream()) {
                assertArrayEquals(Files.readAllBytes(new File(photos[k].getPath()).toPath()), in.readAllBytes());
            }
            // Only row 0's picture is compared with the cover.
            assertTrue(k > 0 || url.equals(s(posted, "cover")));
        }
        // it heads the feed and my posts
        View top = row(feed(originalTab()), 6);
        assertEquals("我的新帖", text(top, R.id.content));
        assertEquals(TimeUtil.getFriendTime(n(posted, "create_time") * 1000L, 1), text(top, R.id.time));
        // My posts shows only this one.
        assertEquals(Arrays.asList("我的新帖"), titles(myPosts(open(MyPostsActivity.class, new Intent()), 1)));
    }

    // ---- O14-O16 my posts ----

    private static List<String> titles(ListView l) {
        // Reads titles in adapter order from the SlidingItembean items.
        List<String> t = new ArrayList<>();
        for (int k = 0; k < l.getAdapter().getCount(); k++) {
            t.add(((SlidingItembean) l.getAdapter().getItem(k)).getTitle());
        }
        return t;
    }

    private static ListView myPosts(MyPostsActivity a, int count) {
        ListView l = (ListView) a.findViewById(R.id.listview);
        // Waits for the adapter to exist and hold exactly count posts.
        TestEnv.waitFor(() -> l.getAdapter() != null && l.getAdapter().getCount() == count);
        return l;
    }

    /** Scrolls the list to its last row and lets it come to rest there. */
    private static void toBottom(ListView l) {
        // setSelection brings the last row on screen, and the idle lays it out.
        l.setSelection(l.getCount() - 1);
        idle();
        // The list's private scroll listener is read from AbsListView's field and told the scroll
        // went idle, the state a finger scroll ends in.
        AbsListView.OnScrollListener s = ReflectionHelpers.getField(l, "mOnScrollListener");
        s.onScrollStateChanged(l, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** A button of the row's part that a swipe reveals. */
    private static TextView button(ListView l, int pos, int id) {
        l.setSelection(pos);
        idle();
        // Child views are numbered from the first visible row, so pos minus
        // getFirstVisiblePosition is the child index; for pos 2 with row 1 first, it is child 1.
        return (TextView) l.getChildAt(pos - l.getFirstVisiblePosition()).findViewById(id);
    }

    @Test
    public void o14_myPostsPageByPageAndOpenOne() {
        JsonObject me = fresh(true);
        // 25 posts by this member with times rising with k, so 我的帖子25 is the newest.
        for (int k = 1; k <= 25; k++) {
            addArticle(1, n(me, "member_id"), 1650000000 + k, "我的帖子" + k);
        }
        MainActivity main = open(MainActivity.class, new Intent());
        // Reaches my posts through the mine tab, as a user would.
        click(main.findViewById(R.id.mine_bottom));
        click(main.findViewById(R.id.my_posts));
        MyPostsActivity a = open(MyPostsActivity.class, next(main, MyPostsActivity.class));
        assertEquals("我的帖子", text(root(a), R.id.title));
        ListView l = myPosts(a, 10);
        // Pages of ten: each trip to the bottom loads the next page, 10 to 20, then 20 to 25.
        for (int count : new int[]{20, 25}) {
            toBottom(l);
            TestEnv.waitFor(() -> l.getAdapter().getCount() == count);
        }
        // A third trip finds nothing more, so the count stays 25.
        toBottom(l);
        TestEnv.waitFor(() -> true);
        assertEquals(25, l.getAdapter().getCount());
        assertEquals("我的帖子25", titles(l).get(0));
        assertEquals("我的帖子1", titles(l).get(24));
        // Clicking the last row opens the post whose id its item carries.
        l.performItemClick(null, 24, 24);
        assertEquals(((SlidingItembean) l.getAdapter().getItem(24)).getId(), next(a, ArticleDetailActivity.class).getIntExtra("article_id", 0));
    }

    @Test
    public void o15_pinAndUnpinAPost() {
        JsonObject me = fresh(true);
        for (int k = 1; k <= 3; k++) {
            addArticle(1, n(me, "member_id"), 1650000000 + k, "置顶帖" + k);
        }
        // Newest first: 置顶帖3, 置顶帖2, 置顶帖1.
        ListView l = myPosts(open(MyPostsActivity.class, new Intent()), 3);
        assertEquals("置顶", button(l, 2, R.id.set_top).getText().toString());
        // Pinning the bottom post, 置顶帖1, moves it to the top while the other two keep their order.
        click(button(l, 2, R.id.set_top));
        assertEquals(Arrays.asList("置顶帖1", "置顶帖3", "置顶帖2"), titles(l));
        // Its button now reads 取消置顶, and unpinning puts it back by time, giving 3, 2, 1.
        assertEquals("取消置顶", button(l, 0, R.id.set_top).getText().toString());
        click(button(l, 0, R.id.set_top));
        assertEquals(Arrays.asList("置顶帖3", "置顶帖2", "置顶帖1"), titles(l));
        assertEquals("置顶", button(l, 2, R.id.set_top).getText().toString());
    }

    @Test
    public void o16_deleteAPost() {
        JsonObject me = fresh(true);
        // Dated just before now and one second apart, so 要删的帖 is the newest and sits in row 0.
        int now = (int) (System.currentTimeMillis() / 1000);
        int gone = n(addArticle(2, n(me, "member_id"), now - 100, "要删的帖"), "article_id");
        int kept = n(addArticle(2, n(me, "member_id"), now - 101, "留下的帖"), "article_id");
        ListView l = myPosts(open(MyPostsActivity.class, new Intent()), 2);
        assertEquals("删除", button(l, 0, R.id.ll_delete).getText().toString());
        // Deleting removes the post from the list and from the server.
        assertEquals("帖子删除成功！", toast(button(l, 0, R.id.ll_delete)));
        assertEquals(Arrays.asList("留下的帖"), titles(l));
        assertNull(article(gone));
        // The feed no longer holds the deleted post but still holds the one kept.
        RecyclerView rv = feed(originalTab());
        boolean shown = false;
        for (ArticleModel m : ((OriginalAdapter) rv.getAdapter()).getData()) {
            assertFalse(m.article_id == gone);
            shown |= m.article_id == kept;
        }
        assertTrue(shown);
    }

    @Test
    public void o17_theAuthorOpensThePostersPage() {
        seededMember();
        // The author of post 9.
        JsonObject au = all("members", m -> n(m, "member_id") == n(article(9), "member_id")).get(0);
        ArticleDetailActivity a = detail(9);
        // The header shows the author's nick name once it has loaded.
        TestEnv.waitFor(() -> s(au, "nick_name").equals(text(root(a), R.id.nick_name)));
        click(root(a).findViewById(R.id.nick_name));
        Intent i = next(a, PosterInfoActivity.class);
        // Name and avatar travel as extras, and the poster page shows the name.
        assertEquals(s(au, "nick_name"), i.getStringExtra("name"));
        assertEquals(s(au, "avatar"), i.getStringExtra("avatar"));
        assertEquals(s(au, "nick_name"), text(root(open(PosterInfoActivity.class, i)), R.id.nick_name));
    }

    @Test
    public void o18_openAndRemoveAFavouritedPost() {
        JsonObject me = fresh(true);
        // Favourites post 13 and then post 14, each time waiting for the selected state.
        for (int id : new int[]{13, 14}) {
            TextView collect = (TextView) detail(id).findViewById(R.id.collect);
            click(collect);
            TestEnv.waitFor(collect::isSelected);
        }
        CollectionListActivity c = open(CollectionListActivity.class, new Intent().putExtra("position", 1));
        RecyclerView rv = fragment(c, CollectionOriginalFragment.class).mRecycler;
        TestEnv.waitFor(() -> data(rv).size() == 2);
        // Row 1 is post 13, favourited first, so the list puts the latest favourite first.
        click(row(rv, 1).findViewById(R.id.container));
        assertEquals(13, next(c, ArticleDetailActivity.class).getIntExtra("article_id", 0));
        View row = row(rv, 0);
        // A long press reveals the row's delete button.
        row.findViewById(R.id.container).performLongClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.delete).getVisibility());
        // Removing post 14 leaves only 13, both on screen and on the server.
        assertEquals("取消收藏成功", toast(row.findViewById(R.id.delete)));
        TestEnv.waitFor(() -> data(rv).size() == 1);
        assertEquals(s(article(13), "title"), text(row(rv, 0), R.id.title));
        assertEquals(1, all("collections", x -> n(x, "member_id") == n(me, "member_id") && n(x, "aim_id") == 13).size());
        assertTrue(all("collections", x -> n(x, "member_id") == n(me, "member_id") && n(x, "aim_id") == 14).isEmpty());
    }

    @Test
    public void o19_myPostsGrowInPlaceAndStopAtAnEmptyPage() {
        JsonObject me = fresh(true);
        for (int k = 1; k <= 20; k++) {
            addArticle(1, n(me, "member_id"), 1650000000 + k, "翻页帖" + k);
        }
        ListView l = myPosts(open(MyPostsActivity.class, new Intent()), 10);
        // The second page is appended to the same adapter, and the list stays scrolled down
        // instead of jumping to the top.
        ListAdapter shown = l.getAdapter();
        toBottom(l);
        TestEnv.waitFor(() -> l.getAdapter().getCount() == 20);
        assertSame(shown, l.getAdapter());
        assertTrue(l.getFirstVisiblePosition() > 0);
        // the third page is empty; scrolling down again keeps the twenty
        for (int k = 0; k < 2; k++) {
            toBottom(l);
            TestEnv.waitFor(() -> true);
        }
        assertEquals(20, l.getAdapter().getCount());
    }

    @Test
    public void o20_unpinAPostThatGoesBackAboveItsSlot() {
        JsonObject me = fresh(true);
        for (int k = 1; k <= 4; k++) {
            addArticle(1, n(me, "member_id"), 1650000000 + k, "帖" + k);
        }
        ListView l = myPosts(open(MyPostsActivity.class, new Intent()), 4);
        // Starting from 帖4, 帖3, 帖2, 帖1, each pin moves its row to the top: pos 1 gives 3,4,2,1,
        // pos 2 gives 2,3,4,1, pos 2 again gives 4,2,3,1.
        for (int pos : new int[]{1, 2, 2}) {
            click(button(l, pos, R.id.set_top));
        }
        assertEquals(Arrays.asList("帖4", "帖2", "帖3", "帖1"), titles(l));
        // Unpinning 帖3 places it by time, above the still-pinned 帖2, giving 4,3,2,1.
        click(button(l, 2, R.id.set_top));
        assertEquals(Arrays.asList("帖4", "帖3", "帖2", "帖1"), titles(l));
    }

    @Test
    public void o21_postingAsksForARowLeftWithoutPhotoAndRowsKeepTheirOwnText() throws Exception {
        fresh(true);
        // Granted up front, so the posting screen can be used at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        PostedActivity p = open(PostedActivity.class, new Intent());
        ((TextView) fragment(p, PostedFragment.class).getView().findViewById(R.id.title)).setText("缺图的帖");
        RecyclerView rv = (RecyclerView) p.findViewById(R.id.recycler);
        // Two taps give three rows.
        click(p.findViewById(R.id.add_image_text));
        click(p.findViewById(R.id.add_image_text));
        ((TextView) row(rv, 2).findViewById(R.id.text)).setText("第3段");
        ((TextView) row(rv, 0).findViewById(R.id.text)).setText("第1段");
        // Row 1 has no photo, so posting is refused with the missing-photo toast.
        pick(p, rv, 0, Color.RED);
        pick(p, rv, 2, Color.BLUE);
        assertEquals("图片未选取，亲！", toast(p.findViewById(R.id.finsih)));
        // row 0's view bound again for the empty second row shows no text, and text typed there is that row's alone
        PostedAdapter adapter = (PostedAdapter) rv.getAdapter();
        // Binds row 0's holder directly to item 1, as recycling would.
        row(rv, 0);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(0);
        adapter.onBindViewHolder(h, 1);
        TextView text = (TextView) h.itemView.findViewById(R.id.text);
        // No stale text from item 0 may remain in the rebound view.
        assertEquals("", text.getText().toString());
        // Typing into the rebound view must update item 1 only, and item 0 keeps 第1段.
        text.setText("第2段");
        assertEquals(Arrays.asList("第1段", "第2段", "第3段"), adapter.getContentList());
    }

    /** Binds the row at from again for the item at to, as scrolling does; the row showed pictures before. */
    private static View rebind(RecyclerView rv, int from, int to) {
        // Paints opaque red into the avatar and, where present, the image, so a null drawable
        // after binding proves the bind cleared them.
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(from);
        ((ImageView) h.itemView.findViewById(R.id.avatar)).setImageDrawable(new ColorDrawable(0xFFFF0000));
        if (h.itemView.findViewById(R.id.image) != null) {
            ((ImageView) h.itemView.findViewById(R.id.image)).setImageDrawable(new ColorDrawable(0xFFFF0000));
        }
        ((RecyclerView.Adapter) rv.getAdapter()).onBindViewHolder(h, to);
        return h.itemView;
    }

    @Test
    public void o22_reusedRowsShowNoPictureOrNameTheirItemLacks() {
        JsonObject me = fresh(true);
        // Dated now, so it is the newest post in category 4 and comes first in that list.
        int now = (int) (System.currentTimeMillis() / 1000);
        JsonObject mine = addArticle(4, n(me, "member_id"), now, "无图的帖");
        // a comment without nickname and avatar under a named one
        JsonArray cs = server.state().getAsJsonArray("comments");
        // Two comments on post 28, a named one with an avatar ten seconds old and a nameless one
        // twenty seconds old, so the named one is row 0.
        cs.add(JsonParser.parseString("{kind:2,aim_id:28,member_id:5,avatar:'img/a.png',nick_name:'张三',content:'有名',photos:[],star:0,create_time:" + (now - 10) + "}"));
        cs.add(JsonParser.parseString("{kind:2,aim_id:28,member_id:6,avatar:'',nick_name:'',content:'无名',photos:[],star:0,create_time:" + (now - 20) + "}"));
        RecyclerView comments = fragment(open(CommentActivity.class, new Intent().putExtra("article_id", 28)), CommentFragment.class).mRecycler;
        TestEnv.waitFor(() -> data(comments).size() == 2);
        row(comments, 0);
        // Row 0's holder, showing the named comment, is bound to the nameless one.
        View c = rebind(comments, 0, 1);
        // Content and name are joined with a bar, so an empty name shows as 无名|.
        assertEquals("无名|", text(c, R.id.content) + "|" + text(c, R.id.name));
        // The avatar must be cleared for a comment without one.
        assertNull(((ImageView) c.findViewById(R.id.avatar)).getDrawable());
        // the category list and the feed
        ArticleListActivity a = open(ArticleListActivity.class, new Intent().putExtra("type_id", 4).putExtra("name", "旅行游记"));
        RecyclerView list = fragment(a, ArticleAllFragment.class).mRecycler;
        TestEnv.waitFor(() -> data(list).size() > 1);
        // The new post heads the category list.
        assertEquals(n(mine, "article_id"), ((ArticleModel) data(list).get(0)).article_id);
        row(list, 1);
        // Row 1's holder is bound to the new post, which has neither cover nor avatar.
        View r = rebind(list, 1, 0);
        assertEquals("无图的帖", text(r, R.id.content));
        assertNull(((ImageView) r.findViewById(R.id.avatar)).getDrawable());
        assertNull(((ImageView) r.findViewById(R.id.image)).getDrawable());
        RecyclerView rv = feed(originalTab());
        // Finds the data index k of the new post in the feed.
        int k = 0;
        while (((OriginalAdapter) rv.getAdapter()).getData().get(k).article_id != n(mine, "article_id")) {
            k++;
        }
        // Borrows a holder that is not the post's own: row 7 when the post is first (k is 0), else
        // row 6.
        int other = 6 + (k == 0 ? 1 : 0);
        row(rv, other);
        // Binds that holder to the post, which sits at position 6 + k.
        View f = rebind(rv, other, 6 + k);
        assertEquals("无图的帖", text(f, R.id.content));
        assertNull(((ImageView) f.findViewById(R.id.avatar)).getDrawable());
        assertNull(((ImageView) f.findViewById(R.id.image)).getDrawable());
    }
}
