/*
 * Robolectric tests that drive the app's main screen and store screens (home list, category list
 * with filters, search, product page, reviews, favourites and recipes) against the StubServer from
 * TestEnv, whose JSON state the tests both read for expected values and edit to set up cases.
 * Screens are started through open, which sets up an activity and then idles. Navigation is
 * checked by opens, which empties the queue of started activities, runs an action and returns the
 * first intent it started. Rows are checked through row and reused, which create and bind view
 * holders straight from a RecyclerView's adapter, so any position can be reached without layout or
 * scrolling. Most tests log in first, either as the seeded member 13800000000 or as a fresh member
 * from loginFresh, whose cart, favourites and profile start empty.
 */
package com.lorrevel.weijiaxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.lorrevel.weijiaxing.R.id.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorrevel.weijiaxing.ui.*;
import com.lorrevel.weijiaxing.util.PrefHelper;
import com.tencent.android.tpush.XGPushConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import stubserver.Hold;
import stubserver.StubServer;

/** Jobs of the main screen and the store (issue 9), against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {
    /**
     * One server for the whole class. Edits that tests make to server.state() (added foods,
     * comments and menus, removed cart rows) are not undone here, so j09 and j14 check what
     * already exists before adding.
     */
    private static final StubServer server = TestEnv.server();
    /**
     * Incremented before use, so the first fresh member gets mobile 13669000001, the second
     * 13669000002, and so on.
     */
    private static int seq;

    private static <T extends Activity> T open(Class<T> c, Intent i) {
        // A null intent becomes an empty one, and setClass always points it at c. setup() runs the
        // activity through its create, start and resume callbacks before the idle that follows.
        T a = Robolectric.buildActivity(c, (i == null ? new Intent() : i).setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
        idle();
        return a;
    }

    private static void idle() {
        // The condition already holds, so the only effect is whatever TestEnv.waitFor does before
        // it checks a condition. Every open and click calls this so their follow-up work has run
        // before the test reads the screen.
        TestEnv.waitFor(() -> true);
    }

    private static Intent next() {
        // Each call removes one intent from the application's queue of started activities, so
        // calling it twice gives two different screens, or null once the queue is empty.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the action and returns the screen it opened (null if none). */
    private static Intent opens(Runnable r) {
        while (next() != null) ;
        // The loop above empties the queue first, so the intent returned next was started by this
        // action and not left over from an earlier step.
        r.run();
        idle();
        // Only the first screen started is returned. Any later ones stay queued until the next
        // opens empties the queue.
        return next();
    }

    private static Intent clickOpens(View v) {
        return opens(() -> click(v));
    }

    private static void assertOpens(Class<?> c, Intent i) {
        // The message names the expected screen when nothing opened. Otherwise the full class name
        // of the intent's component is compared.
        assertNotNull("nothing opened, expected " + c.getSimpleName(), i);
        assertEquals(c.getName(), i.getComponent().getClassName());
    }

    private static void click(View v) {
        // The idle after the click lets a handler's follow-up work (a server reply, a toast, a
        // started screen) finish within the same step.
        v.performClick();
        idle();
    }

    private static void waitToast(String t) {
        // ShadowToast keeps every toast shown until it is reset, so a toast with the same text
        // from earlier in the test also satisfies this wait. This is why j08 and others call
        // ShadowToast.reset before waiting for a repeated message.
        TestEnv.waitFor(() -> ShadowToast.showedToast(t));
    }

    private static String text(View v, int id) {
        // Throws if the id is missing or is not a TextView.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        // Searches the whole decor view, so title bar ids such as title are found as well as
        // content ids.
        return text(a.getWindow().getDecorView(), id);
    }

    private static void type(Activity a, int id, String t) {
        ((EditText) a.findViewById(id)).setText(t);
    }

    /** A bound row of a RecyclerView, made from its adapter. */
    private static View row(RecyclerView rv, int pos) {
        // A new holder is made on every call, so the result shows how a freshly inflated row
        // binds. Compare reused, which binds one holder twice.
        RecyclerView.Adapter a = rv.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(pos));
        a.bindViewHolder(h, pos);
        return h.itemView;
    }

    /** A row made and bound for position `from`, then bound again for `to`, as a scrolled list reuses it. */
    private static View reused(RecyclerView rv, int from, int to) {
        RecyclerView.Adapter a = rv.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(from));
        a.bindViewHolder(h, from);
        // The second bind lands on a view already set up for from. Any visibility or content that
        // the adapter sets for one position but leaves untouched for another shows through, which
        // is what the reuse tests check.
        a.bindViewHolder(h, to);
        return h.itemView;
    }

    private static RecyclerView list(Activity a) {
        RecyclerView rv = (RecyclerView) a.findViewById(recycler);
        // Screens attach their adapter once data arrives, so this blocks until the list with id
        // recycler has one.
        TestEnv.waitFor(() -> rv.getAdapter() != null);
        return rv;
    }

    private static int n(JsonObject o, String k) {
        // Throws if the key is missing, so a field absent from a server record fails the test at
        // this point.
        return o.get(k).getAsInt();
    }

    private static String s(JsonObject o, String k) {
        return o.get(k).getAsString();
    }

    private static List<JsonObject> all(String k, Predicate<JsonObject> p) {
        List<JsonObject> l = new ArrayList<>();
        // Reads the live state on every call. The JsonObjects returned are the same instances held
        // in the state array, so a caller keeping one (as j04 does) sees later changes made to the
        // server's record.
        for (JsonElement e : server.state().getAsJsonArray(k)) if (p.test(e.getAsJsonObject())) l.add(e.getAsJsonObject());
        return l;
    }

    private static List<JsonObject> foods(Predicate<JsonObject> p) {
        return all("foods", p);
    }

    private static Predicate<JsonObject> marked(String k) {
        // A flag counts as set only when it equals 1.
        return f -> n(f, k) == 1;
    }

    private static JsonObject food(int id) {
        // Takes the first match and throws if no food has the id.
        return foods(f -> n(f, "food_id") == id).get(0);
    }

    private static int memberId(String mobile) {
        // The first member with this mobile, and a throw if none is registered yet.
        return n(all("members", m -> s(m, "mobile").equals(mobile)).get(0), "member_id");
    }

    /** Units of a food in a member's cart on the server. */
    private static int inCart(String mobile, int food) {
        int k = 0;
        // Sums num over every matching cart row, so separate rows for the same food add up, and
        // the result is 0 when there are none.
        for (JsonObject c : all("carts", c -> n(c, "member_id") == memberId(mobile) && n(c, "food_id") == food)) k += n(c, "num");
        return k;
    }

    private static void login(String mobile) {
        Activity a = open(LoginActivity.class, null);
        // The write permission is granted after the login screen is up and before the login button
        // is pressed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        type(a, account, mobile);
        type(a, password, "123456");
        click(a.findViewById(login));
        // Login counts as done only once PrefHelper holds a token for the app.
        TestEnv.waitFor(() -> PrefHelper.getToken(a) != null);
    }

    /** Registers a new member (mobiles 136690xxxxx are this class's) and logs in as it; returns its mobile. */
    private static String loginFresh() {
        String mobile = String.format("136690%05d", ++seq);
        WJApp.downTimer = 0;
        Activity a = open(RegisterActivity.class, null);
        type(a, account, mobile);
        click(a.findViewById(getNumber));
        // The registration screen must first ask the server to send a code for this mobile. The
        // wait ends when the server has recorded one, and that code is then typed back.
        TestEnv.waitFor(() -> server.smsCode(mobile) != null);
        type(a, code, server.smsCode(mobile));
        type(a, set_pwd, "123456");
        type(a, set_pwd_again, "123456");
        // The inviting member is the seeded member that login elsewhere uses.
        type(a, Invitation, "13800000000");
        ((CheckBox) a.findViewById(accept_clause)).setChecked(true);
        click(a.findViewById(sumbit));
        // Registration is confirmed only by this exact toast text before logging in.
        waitToast("注册成功，请点击\"返回\"按钮");
        login(mobile);
        return mobile;
    }

    private static MainActivity main() {
        MainActivity a = open(MainActivity.class, null);
        // The home list must have its adapter before a test reads rows.
        list(a);
        return a;
    }

    private static Activity foodDetail(int id) {
        // food_id travels as a String here, while menuDetail passes menu_id as an int.
        Activity a = open(FoodDetailActivity.class, new Intent().putExtra("food_id", String.valueOf(id)));
        // An empty name means the product has not loaded yet.
        TestEnv.waitFor(() -> text(a, food_name).length() > 0);
        return a;
    }

    private static Activity moreGoods(String title) {
        return open(MoreGoodsActivity.class, new Intent().putExtra("select_title", title));
    }

    private static Activity menuDetail(int id) {
        return open(MenuDetailActivity.class, new Intent().putExtra("menu_id", id));
    }

    private static String redPoint(Activity a) {
        TextView p = (TextView) a.findViewById(red_point);
        // A hidden point reads as "", so an empty cart compares equal to "".
        return p.getVisibility() == View.VISIBLE ? p.getText().toString() : "";
    }

    /** Home rows: header, categories (padded to rows of 4), 2 buttons, 特价 title, its cards, 推荐 title, its cards. */
    private static int cats() {
        // Rounds the number of types up to a multiple of 4. For example, 9 types gives (9+3)/4*4 =
        // 12, so rows 1 to 12 are category cells, the last three of them padding. Row c is the
        // last category cell, c+1 and c+2 are the two buttons, c+3 is the 特价 title, and the
        // discount cards start at c+4. The total is 1 + c + 2 + 1 + discounts + 1 + recommended,
        // which gives the c + dis + rec + 5 in j07.
        return (server.state().getAsJsonArray("types").size() + 3) / 4 * 4;
    }

    @Test
    public void j01TabsShowTheirFragmentTitleAndIconsAndAreMadeOnce() {
        login("13800000000");
        MainActivity a = main();
        Fragment store = a.getSupportFragmentManager().findFragmentByTag("store_home");
        String[] titles = {"卖场", "家信", "服务", "原创", "用户中心"}, tags = {"store_home", "jiaxin", "service", "original", "mine"};
        int[] buttons = {store_bottom, family_bottom, service_bottom, original_bottom, mine_bottom};
        boolean[][] icons = {{true, true}, {true, true}, {false, false}, {true, false}, {false, false}};
        // Visits every other tab and then the store tab again, so the checks after the loop run
        // with the store shown.
        for (int k : new int[]{1, 2, 3, 4, 0}) {
            click(a.findViewById(buttons[k]));
            assertEquals(titles[k], text(a, title));
            for (String t : tags) {
                Fragment f = a.getSupportFragmentManager().findFragmentByTag(t);
                // Fragments are looked up by tag and skipped while still null. Each one that
                // exists must be hidden unless it belongs to the tab just clicked.
                if (f != null) assertEquals(t, t.equals(tags[k]), !f.isHidden());
            }
            // Each icons row gives the expected visibility of menu_icon and menu_mine for that
            // tab.
            assertEquals(titles[k], icons[k][0], a.findViewById(menu_icon).getVisibility() == View.VISIBLE);
            assertEquals(titles[k], icons[k][1], a.findViewById(menu_mine).getVisibility() == View.VISIBLE);
        }
        // The store fragment after the round is the same instance as before, so showing a tab
        // again does not rebuild it.
        assertSame(store, a.getSupportFragmentManager().findFragmentByTag("store_home"));
        List<Fragment> made = new ArrayList<>(a.getSupportFragmentManager().getFragments());
        made.removeIf(f -> f == null);
        // getFragments can hold null slots, which are dropped before counting. Five remain, one
        // per tab.
        assertEquals(5, made.size());
        // With the store shown, menu_icon leads to search keys and menu_mine to the cart. On 家信,
        // menu_mine leads to the address book, and on 原创, menu_icon leads to posting.
        assertOpens(GetKeysActivity.class, clickOpens(a.findViewById(menu_icon)));
        assertOpens(CarActivity.class, clickOpens(a.findViewById(menu_mine)));
        click(a.findViewById(family_bottom));
        assertOpens(AddressBookActivity.class, clickOpens(a.findViewById(menu_mine)));
        click(a.findViewById(original_bottom));
        assertOpens(PostedActivity.class, clickOpens(a.findViewById(menu_icon)));
    }

    @Test
    public void j02CartCountFollowsTheCartAndBadgeShowsOnFriendOrMessage() {
        String mobile = loginFresh();
        MainActivity a = main();
        assertEquals("", redPoint(a));
        RecyclerView rv = list(a);
        List<JsonObject> rec = foods(marked("is_recommend"));
        // Recommended cards are the last rows, so itemCount - rec.size() is the first of them.
        click(row(rv, rv.getAdapter().getItemCount() - rec.size()).findViewById(addToShoppingCar));
        TestEnv.waitFor(() -> "1".equals(redPoint(a)));
        // 红烧肉's set is 3 units
        RecyclerView mr = list(menuDetail(2));
        // Each set add puts 3 units in the cart, so k runs 4, 7, 10 on top of the first unit. At
        // 10 the point shows "9+", since only counts above 9 are shortened.
        for (int k = 4; k <= 10; k += 3) {
            click(row(mr, 3).findViewById(addtocar));
            String want = k > 9 ? "9+" : String.valueOf(k);
            // The home activity a is still alive behind the recipe screen and updates its point
            // from there.
            TestEnv.waitFor(() -> want.equals(redPoint(a)));
        }
        // The 10 units are split between the recipe's foods 8 and 3 and the recommended food.
        assertEquals(10, inCart(mobile, 8) + inCart(mobile, 3) + inCart(mobile, n(rec.get(0), "food_id")));
        // emptied elsewhere (the cart screen): the point goes
        JsonArray carts = server.state().getAsJsonArray("carts");
        // Walks backwards so removing an element does not shift the indexes still to be visited.
        for (int k = carts.size() - 1; k >= 0; k--) if (n(carts.get(k).getAsJsonObject(), "member_id") == memberId(mobile)) carts.remove(k);
        // Nothing is changed in the app itself, so only this broadcast makes the home screen fetch
        // the count again.
        new SendBroadcast(a, SendBroadcast.CAR_TYPE);
        TestEnv.waitFor(() -> "".equals(redPoint(a)));
        assertEquals(View.GONE, a.mBadge.getVisibility());
        new SendBroadcast(a, SendBroadcast.FRIEND_TYPE);
        TestEnv.waitFor(() -> a.mBadge.getVisibility() == View.VISIBLE);
        // Hidden by hand so that the chat broadcast has to show the badge on its own.
        a.mBadge.setVisibility(View.GONE);
        new SendBroadcast(a, SendBroadcast.CHAT_TYPE);
        TestEnv.waitFor(() -> a.mBadge.getVisibility() == View.VISIBLE);
    }

    @Test
    public void j03PlusPopupOnJiaXinOpensItsFourScreens() {
        login("13800000000");
        MainActivity a = main();
        click(a.findViewById(family_bottom));
        String[] items = {"发起群聊", "添加好友", "扫一扫", "转账"};
        Class<?>[] screens = {NewGroupActivity.class, AddContactActivity.class, CaptureActivity.class, TransferActivity.class};
        for (int k = 0; k < items.length; k++) {
            // The popup closes after each pick, so it is opened again for every item.
            click(a.findViewById(menu_icon));
            PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(pop.isShowing());
            ViewGroup l = (ViewGroup) pop.getContentView();
            // Always four items, and item k must carry the k-th label and open the k-th screen.
            assertEquals(items.length, l.getChildCount());
            assertEquals(items[k], ((TextView) l.getChildAt(k)).getText().toString());
            assertOpens(screens[k], clickOpens(l.getChildAt(k)));
            assertFalse(pop.isShowing());
        }
    }

    @Test
    public void j04PushTokenIsStoredAndUploadedToTheProfile() {
        String mobile = loginFresh();
        Activity a = main();
        String token = PrefHelper.getDeviceToken(a);
        assertNotNull(token);
        // The stored device token is the one the push library reports.
        assertEquals(XGPushConfig.getToken(a), token);
        // m is the server's own record, so the waits below see the upload land on it.
        JsonObject m = all("members", x -> s(x, "mobile").equals(mobile)).get(0);
        TestEnv.waitFor(() -> m.has("_xinge_token"));
        assertEquals(token, s(m, "_xinge_token"));
        waitToast("设备token同步成功");
        // with a stored token the next start uploads it again
        m.remove("_xinge_token");
        // The field was removed from the record, so it can only come back if this second start
        // uploads the stored token again.
        main();
        TestEnv.waitFor(() -> m.has("_xinge_token"));
        assertEquals(token, s(m, "_xinge_token"));
    }

    @Test
    public void j06AddressPromptForMembersWhoHaveNotJoined() {
        loginFresh();
        main();
        // A fresh member has not joined, so opening home shows the prompt dialog.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertOpens(PerfectAddressActivity.class, clickOpens(d.findViewById(confirm)));
        assertFalse(d.isShowing());
        main();
        Dialog e = ShadowDialog.getLatestDialog();
        // Opening home again shows a new prompt. error then opens nothing and only dismisses it.
        assertTrue(e != d && e.isShowing());
        assertNull(clickOpens(e.findViewById(error)));
        assertFalse(e.isShowing());
        // the seeded member has joined: no prompt
        login("13800000000");
        // Cleared after login so that only a dialog shown by the following main() could appear.
        ShadowDialog.reset();
        main();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void j07StoreHomeShowsTheCatalogueAndOpensWhatEachPartLinksTo() {
        login("13800000000");
        RecyclerView rv = list(main());
        JsonObject type = server.state().getAsJsonArray("types").get(0).getAsJsonObject();
        List<JsonObject> dis = foods(marked("is_discount")), rec = foods(marked("is_recommend"));
        int c = cats();
        // For example, with 12 category cells, 3 discounts and 4 recommended foods: 12 + 3 + 4 + 5
        // = 24 rows.
        assertEquals(c + dis.size() + rec.size() + 5, rv.getAdapter().getItemCount());
        View cat = row(rv, 1);
        assertEquals(s(type, "name"), text(cat, select_text));
        Intent i = clickOpens(cat);
        assertOpens(FoodListActivity.class, i);
        // The category cell passes the type id as a String extra.
        assertEquals(s(type, "type_id"), i.getStringExtra("type_id"));
        // Row c is a padding cell. This holds only while the number of types is not a multiple of
        // 4.
        assertEquals(View.INVISIBLE, row(rv, c).getVisibility());
        click(row(rv, c + 1));
        assertTrue(ShadowToast.showedToast("菜谱拼类暂未开放"));
        click(row(rv, c + 2));
        assertTrue(ShadowToast.showedToast("多日预定暂未开放"));
        i = clickOpens(row(rv, c + 3));
        assertOpens(MoreGoodsActivity.class, i);
        assertEquals("特价", i.getStringExtra("select_title"));
        // The 推荐 title sits after the 特价 title and its cards.
        assertEquals("推荐", clickOpens(row(rv, c + 4 + dis.size())).getStringExtra("select_title"));
        JsonObject d0 = dis.get(0), r0 = rec.get(rec.size() - 1);
        // card is the first discount card; last is the final recommended card.
        View card = row(rv, c + 4), last = row(rv, rv.getAdapter().getItemCount() - 1);
        assertEquals(s(d0, "name"), text(card, item_tv));
        assertEquals(s(d0, "format") + "/" + s(d0, "unit_name"), text(card, price1));
        assertEquals("¥" + s(d0, "price"), text(card, price2));
        assertEquals("剩余:" + s(d0, "inventory"), text(card, inventory));
        i = clickOpens(card);
        assertOpens(FoodDetailActivity.class, i);
        assertEquals(s(d0, "food_id"), i.getStringExtra("food_id"));
        assertEquals(s(r0, "name"), text(last, item_tv));
        assertEquals(s(r0, "food_id"), clickOpens(last).getStringExtra("food_id"));
        // ads: 0 web page, 1 goods, 2 article
        SliderLayout sl = (SliderLayout) row(rv, 0).findViewById(slider);
        Class<?>[] screens = {WebViewActivity.class, FoodDetailActivity.class, ArticleDetailActivity.class};
        JsonArray ads = server.state().getAsJsonArray("storeAds");
        for (int k = 0; k < ads.size(); k++) {
            JsonObject ad = ads.get(k).getAsJsonObject();
            // Moves the slider to ad k without animation before clicking its view.
            sl.setCurrentPosition(k, false);
            i = opens(() -> sl.getCurrentSlider().getView().performClick());
            // skip_type indexes screens directly: 0 web page, 1 product, 2 article.
            assertOpens(screens[n(ad, "skip_type")], i);
            // A web ad passes its url under urls with isUrl set. For the others, aim_id is
            // compared as text with either the food_id String or the article_id int.
            if (n(ad, "skip_type") == 0) assertTrue(i.getBooleanExtra("isUrl", false) && s(ad, "url").equals(i.getStringExtra("urls")));
            else assertEquals(s(ad, "aim_id"), n(ad, "skip_type") == 1 ? i.getStringExtra("food_id") : "" + i.getIntExtra("article_id", 0));
        }
    }

    /** Rows whose views a scrolled list reuses show their own item, not what the view hid before (here and below). */
    @Test
    public void homePaddingCellReusedForACategoryShows() {
        login("13800000000");
        RecyclerView rv = list(main());
        // Position cats() is a padding cell, so rebinding its view for the first category must
        // make it visible again.
        assertEquals(View.VISIBLE, reused(rv, cats(), 1).getVisibility());
    }

    @Test
    public void j08AddToCartFromHomeListAndProductPage() {
        String mobile = loginFresh();
        MainActivity a = main();
        int dis = n(foods(marked("is_discount")).get(0), "food_id");
        // cats() + 4 is the first discount card.
        click(row(list(a), cats() + 4).findViewById(addToShoppingCar));
        waitToast("成功加入购物车");
        assertEquals(1, inCart(mobile, dis));
        TestEnv.waitFor(() -> "1".equals(redPoint(a)));
        // The 特价 list starts with the same discount food, so its units go from 1 to 2.
        click(row(list(moreGoods("特价")), 0).findViewById(addToShoppingCar));
        waitToast("添加成功");
        assertEquals(2, inCart(mobile, dis));
        // "添加成功" was already shown by the list, so without this reset the next wait would pass
        // before the product page replied.
        ShadowToast.reset();
        click(foodDetail(10).findViewById(add_car));
        waitToast("添加成功");
        assertEquals(1, inCart(mobile, 10));
        // The point counts units: 2 of the discount food plus 1 of food 10.
        TestEnv.waitFor(() -> "3".equals(redPoint(a)));
    }

    /** The cart count refreshed (the store tab shown again) before an add is answered: the add still goes through. */
    @Test
    public void addToCartSurvivesTheCartCountRefresh() {
        String mobile = loginFresh();
        MainActivity a = main();
        int dis = n(foods(marked("is_discount")).get(0), "food_id");
        // The add and the switch away from and back to the store tab run while this lock on the
        // server is held. The checks after the block see the add complete.
        synchronized (Hold.lock(server)) {
            click(row(list(a), cats() + 4).findViewById(addToShoppingCar));
            click(a.findViewById(family_bottom));
            click(a.findViewById(store_bottom));
        }
        waitToast("成功加入购物车");
        assertEquals(1, inCart(mobile, dis));
        TestEnv.waitFor(() -> "1".equals(redPoint(a)));
    }

    @Test
    public void loggedOutCartFavouriteAndBuyGoToLogin() {
        Activity d = foodDetail(10);
        for (int id : new int[]{add_car, colloect, buy_now}) {
            // Reset for each button so every toast check belongs to the button just clicked.
            ShadowToast.reset();
            assertOpens(LoginActivity.class, clickOpens(d.findViewById(id)));
            assertTrue(ShadowToast.showedToast("亲，木有登录！"));
        }
        // a list card has no gate of its own: the server refuses and the app sends the user to login
        Activity l = moreGoods("特价");
        // The toast wait runs inside the action, so the login screen has already been started when
        // opens reads the queue.
        assertOpens(LoginActivity.class, opens(() -> {
            click(row(list(l), 0).findViewById(addToShoppingCar));
            waitToast("您的账号在其他设备登录，请重新登录！");
        }));
        // The list screen finishes after sending the user to login.
        assertTrue(l.isFinishing());
    }

    /** The names on a goods list, binding one row after another. */
    private static List<String> names(RecyclerView rv) {
        List<String> l = new ArrayList<>();
        RecyclerView.Adapter a = rv.getAdapter();
        // One holder of view type 0 is rebound for every position, so every row must be of that
        // type and each bind must overwrite the previous row's name.
        RecyclerView.ViewHolder h = a.createViewHolder(rv, 0);
        for (int k = 0; k < a.getItemCount(); k++) {
            a.bindViewHolder(h, k);
            l.add(text(h.itemView, item_tv));
        }
        return l;
    }

    private static List<String> names(List<JsonObject> foods) {
        List<String> l = new ArrayList<>();
        for (JsonObject f : foods) l.add(s(f, "name"));
        return l;
    }

    private static String tab(ViewGroup tabs, int k) {
        return ((TextView) tabs.getChildAt(k)).getText().toString();
    }

    /** Opens a tab of the menu (unless still open: -1), picks a row and waits for the new list. */
    private static void choose(RecyclerView rv, ViewGroup tabs, int tab, ListView lv, int pos) {
        // -1 keeps the menu's current popup, used to pick from the second list that the first pick
        // opened.
        if (tab >= 0) click(tabs.getChildAt(tab));
        // Captured before the pick, because the wait tests for a different adapter. Each reload
        // must install a new adapter for the wait to end.
        RecyclerView.Adapter old = rv.getAdapter();
        lv.performItemClick(null, pos, pos);
        TestEnv.waitFor(() -> rv.getAdapter() != old);
    }

    @Test
    public void j09CategoryListFollowsTypeFilterAndSort() {
        // Added only when no 试吃装 food exists yet, so running against state that already has them
        // does not add them twice.
        if (foods(f -> s(f, "name").startsWith("试吃装")).isEmpty())
            for (int k = 1; k <= 24; k++) {
                // Copies of food 13 keep all its other fields, including type_id. The ids are 901
                // to 924 with stock 50.
                JsonObject f = food(13).deepCopy();
                f.addProperty("food_id", 900 + k);
                f.addProperty("name", "试吃装" + k);
                f.addProperty("inventory", 50);
                server.state().getAsJsonArray("foods").add(f);
            }
        Activity a = open(FoodListActivity.class, new Intent().putExtra("type_id", "5"));
        RecyclerView rv = list(a);
        // type_id / 10 gives the top type, so sub-types 50 to 59 all belong to type 5. Likewise 11
        // / 10 = 1 puts 叶菜类 under type 1.
        assertEquals(names(foods(f -> n(f, "type_id") / 10 == 5)), names(rv));
        // More than 20 rows, so the list holds all of them and not only a first batch.
        assertTrue(rv.getAdapter().getItemCount() > 20);
        // the menu's stand-in holds the tab row, then the content with the popup layer last
        ViewGroup menu = (ViewGroup) a.findViewById(dropDownMenu), tabs = (ViewGroup) menu.getChildAt(0), box = (ViewGroup) menu.getChildAt(1);
        // The popup layer is the last child of the content box. Its children 1 and 2 are the
        // filter and sort lists.
        ViewGroup layer = (ViewGroup) box.getChildAt(box.getChildCount() - 1);
        ListView types = (ListView) a.findViewById(first), filters = (ListView) layer.getChildAt(1), sorts = (ListView) layer.getChildAt(2);
        // Row 0 of the first-level list is top type 1, and the list shows every food under it.
        choose(rv, tabs, 0, types, 0);
        assertEquals(names(foods(f -> n(f, "type_id") / 10 == 1)), names(rv));
        // The first-level pick opened the second list, so the tab is not clicked again. Row 1
        // there is sub-type 11, and its name becomes the tab's label.
        choose(rv, tabs, -1, (ListView) a.findViewById(second), 1);
        assertEquals("叶菜类", tab(tabs, 0));
        Predicate<JsonObject> leafy = f -> n(f, "type_id") == 11;
        assertEquals(names(foods(leafy)), names(rv));
        choose(rv, tabs, 1, filters, 1);
        assertEquals("特价", tab(tabs, 1));
        assertEquals(names(foods(leafy.and(marked("is_discount")))), names(rv));
        // Row 2 of the filters is 推荐. The filter replaces 特价 and is not added to it.
        choose(rv, tabs, 1, filters, 2);
        assertEquals(names(foods(leafy.and(marked("is_recommend")))), names(rv));
        // Row 0 of the filters clears the filter, and the tab returns to its 筛选 label.
        choose(rv, tabs, 1, filters, 0);
        assertEquals("筛选", tab(tabs, 1));
        assertEquals(names(foods(leafy)), names(rv));
        click(tabs.getChildAt(1));
        // The price range form is built straight from the filter adapter at row 3. Clicking its
        // submit works without the popup being laid out.
        View range = filters.getAdapter().getView(3, null, filters);
        ((EditText) range.findViewById(min_price)).setText("3.6");
        // max left empty: nothing is sent
        range.findViewById(submit).performClick();
        // An unchanged label shows that the incomplete range was not applied.
        assertEquals("筛选", tab(tabs, 1));
        // a lone "." is no price either
        ((EditText) range.findViewById(max_price)).setText(".");
        range.findViewById(submit).performClick();
        assertEquals("筛选", tab(tabs, 1));
        ((EditText) range.findViewById(max_price)).setText("6");
        // Only a complete range reloads, so the adapter is captured just before this submit.
        RecyclerView.Adapter old = rv.getAdapter();
        range.findViewById(submit).performClick();
        TestEnv.waitFor(() -> rv.getAdapter() != old);
        assertEquals("价格区间", tab(tabs, 1));
        // Both bounds are inclusive, so foods priced exactly 3.6 or 6 stay in the list.
        assertEquals(names(foods(leafy.and(f -> f.get("price").getAsDouble() >= 3.6 && f.get("price").getAsDouble() <= 6))), names(rv));
        // sort the whole of 蔬菜 by price, then by sales
        choose(rv, tabs, 1, filters, 0);
        // The filter is cleared first, then the whole of top type 1 is chosen, so sorting covers
        // all its foods.
        choose(rv, tabs, 0, types, 0);
        choose(rv, tabs, 2, sorts, 1);
        assertEquals("按价格", tab(tabs, 2));
        List<JsonObject> veg = foods(f -> n(f, "type_id") / 10 == 1);
        // List.sort is stable, so foods with equal prices keep their server order.
        veg.sort(Comparator.comparingDouble(f -> f.get("price").getAsDouble()));
        assertEquals(names(veg), names(rv));
        choose(rv, tabs, 2, sorts, 2);
        // Sorted in place after the price sort, so foods with equal sales stay in price order. The
        // list is expected to break ties the same way.
        veg.sort((x, y) -> n(y, "sales") - n(x, "sales"));
        assertEquals(names(veg), names(rv));
        // The first row after sorting is the top seller.
        assertEquals(s(veg.get(0), "food_id"), clickOpens(row(rv, 0)).getStringExtra("food_id"));
    }

    @Test
    public void filterRowsKeepTheirKindWhenTheirViewsAreReused() {
        Activity a = open(FoodListActivity.class, new Intent().putExtra("type_id", "5"));
        list(a);
        ViewGroup box = (ViewGroup) ((ViewGroup) a.findViewById(dropDownMenu)).getChildAt(1);
        ListView filters = (ListView) ((ViewGroup) box.getChildAt(box.getChildCount() - 1)).getChildAt(1);
        // The price form's view is offered to row 0 as its convertView, and row 0's view is then
        // offered back to row 3.
        View form = filters.getAdapter().getView(3, null, filters), first = filters.getAdapter().getView(0, form, filters);
        // Row 0 must still show its own plain text and not keep the form.
        assertEquals("不限", text(first, text));
        // A plain row's view handed to row 3 must still give a form with price fields.
        assertNotNull(filters.getAdapter().getView(3, first, filters).findViewById(min_price));
    }

    @Test
    public void j10MoreGoodsListsAllSpecialOrRecommended() {
        for (String t : new String[]{"特价", "推荐"}) {
            Activity a = moreGoods(t);
            assertEquals(t, text(a, title));
            RecyclerView rv = list(a);
            List<JsonObject> want = foods(marked(t.equals("特价") ? "is_discount" : "is_recommend"));
            assertEquals(names(want), names(rv));
            // Row 1 opens the second food of the same kind, in server order.
            Intent i = clickOpens(row(rv, 1));
            assertOpens(FoodDetailActivity.class, i);
            assertEquals(s(want.get(1), "food_id"), i.getStringExtra("food_id"));
        }
    }

    @Test
    public void j11SearchFromHotKeysToResultsAndMorePerKind() {
        Activity k = open(GetKeysActivity.class, null);
        GridView grid = (GridView) k.findViewById(gridview);
        TestEnv.waitFor(() -> grid.getAdapter() != null);
        JsonObject keys = server.state().getAsJsonObject("keys");
        String top = null;
        // The key with the highest count. The strict > keeps the first one met in keySet order
        // when counts tie.
        for (String s : keys.keySet()) if (top == null || keys.get(s).getAsInt() > keys.get(top).getAsInt()) top = s;
        // The grid shows at most 8 keys.
        assertEquals(Math.min(8, keys.size()), grid.getAdapter().getCount());
        // The first cell must be the top key, so the grid has to list keys by count, highest
        // first.
        Intent i = opens(() -> grid.performItemClick(null, 0, 0));
        assertOpens(SearchActivity.class, i);
        assertEquals(top, i.getStringExtra("key"));
        type(k, getKey_ed, "鲈鱼");
        assertEquals("鲈鱼", clickOpens(k.findViewById(btn_search)).getStringExtra("key"));
        // an empty key finds every kind: goods, recipes, posts
        RecyclerView rv = list(open(SearchActivity.class, new Intent().putExtra("key", "")));
        // With an empty key the rows are: 0 search box, 1 goods title, 2 to goods+1 goods, goods+2
        // recipes title, then recipes, the 帖子 title at goods+menus+3, then posts.
        int goods = foods(f -> true).size(), menus = server.state().getAsJsonArray("menus").size();
        assertEquals("帖子", text(row(rv, 3 + goods + menus), title_tv));
        List<JsonObject> posts = all("articles", x -> n(x, "status") == 1);
        // Four fixed rows (box and three titles) plus one row per result. For example, 20 goods, 3
        // recipes and 5 posts give 32 rows. Only articles with status 1 count.
        assertEquals(4 + goods + menus + posts.size(), rv.getAdapter().getItemCount());
        // Row 2 is the first food, which is food 1.
        assertEquals("1", clickOpens(row(rv, 2)).getStringExtra("food_id"));
        i = clickOpens(row(rv, 3 + goods));
        assertOpens(MenuDetailActivity.class, i);
        assertEquals(1, i.getIntExtra("menu_id", 0));
        i = clickOpens(row(rv, 4 + goods + menus));
        assertOpens(ArticleDetailActivity.class, i);
        assertEquals(n(posts.get(0), "article_id"), i.getIntExtra("article_id", 0));
        // A kind's title opens more of that kind, and the recipes title passes type 3. Goods are
        // type 2 and posts are type 4.
        i = clickOpens(row(rv, 2 + goods));
        assertOpens(MoreSearchActivity.class, i);
        assertEquals(3, i.getIntExtra("type", 0));
        // the search box searches again; an empty kind hides its title
        View box = row(rv, 0);
        ((EditText) box.findViewById(search)).setText("鲈鱼");
        RecyclerView.Adapter old = rv.getAdapter();
        click(box.findViewById(btn_search));
        TestEnv.waitFor(() -> rv.getAdapter() != old);
        // 鲈鱼 gives 6 rows: box, goods title, one food, recipes title, one recipe, and a posts
        // title with no posts.
        assertEquals(6, rv.getAdapter().getItemCount());
        assertEquals("鲈鱼", text(row(rv, 2), item_text));
        assertEquals("清蒸鲈鱼", text(row(rv, 4), item_text));
        // The posts kind is empty, so its title row hides its title.
        assertEquals(View.GONE, row(rv, 5).findViewById(title_layout).getVisibility());
        // more of one kind
        Activity m = open(MoreSearchActivity.class, new Intent().putExtra("type", 2).putExtra("key", "菜"));
        RecyclerView mr = list(m);
        assertEquals("商品", text(m, type));
        // Every food whose name contains 菜, with food 2 first.
        assertEquals(foods(f -> s(f, "name").contains("菜")).size(), mr.getAdapter().getItemCount());
        assertEquals("2", clickOpens(row(mr, 0)).getStringExtra("food_id"));
        m = open(MoreSearchActivity.class, new Intent().putExtra("type", 3).putExtra("key", "菜"));
        RecyclerView nr = list(m);
        assertEquals("菜谱", text(m, type));
        assertEquals(1, nr.getAdapter().getItemCount());
        assertEquals(1, clickOpens(row(nr, 0)).getIntExtra("menu_id", 0));
        m = open(MoreSearchActivity.class, new Intent().putExtra("type", 4).putExtra("key", "美食"));
        RecyclerView pr = list(m);
        assertEquals("帖子", text(m, type));
        // posts already holds only status 1 articles. It is narrowed further to titles containing
        // 美食, in server order.
        posts.removeIf(x -> !s(x, "title").contains("美食"));
        assertEquals(posts.size(), pr.getAdapter().getItemCount());
        assertEquals(s(posts.get(1), "title"), text(row(pr, 1), item_text));
        i = clickOpens(row(pr, 1));
        assertOpens(ArticleDetailActivity.class, i);
        assertEquals(n(posts.get(1), "article_id"), i.getIntExtra("article_id", 0));
    }

    @Test
    public void searchTitleHiddenForAnEmptyKindShowsWhenReused() {
        RecyclerView rv = list(open(SearchActivity.class, new Intent().putExtra("key", "鲈鱼")));
        // Row 5 is the empty posts title, hidden.
        assertEquals(View.GONE, row(rv, 5).findViewById(title_layout).getVisibility());
        // Its view, rebound for the goods title at row 1, must show the title again.
        assertEquals(View.VISIBLE, reused(rv, 5, 1).findViewById(title_layout).getVisibility());
    }

    @Test
    public void j12ProductPageShowsTheGoodsAndOpensPhotosAndRecipes() {
        JsonObject f = food(8);
        Activity a = foodDetail(8);
        assertEquals(s(f, "name"), text(a, food_name));
        assertTrue(text(a, food_dis_price).endsWith(s(f, "price")));
        assertTrue(text(a, food_orign_price).endsWith(s(f, "format") + "/" + s(f, "unit_name")));
        assertTrue(text(a, food_rest_count).endsWith(s(f, "inventory")));
        RecyclerView params = (RecyclerView) a.findViewById(params_recycler), menus = (RecyclerView) a.findViewById(food_detail_recycler);
        // One row per entry of the food's params array, with 产地 first.
        assertEquals(f.getAsJsonArray("params").size(), params.getAdapter().getItemCount());
        assertEquals("产地", text(row(params, 0), paraname));
        assertEquals(1, menus.getAdapter().getItemCount());
        assertEquals("红烧肉", text(row(menus, 0), menu_text));
        // The recipe row opens the recipe by its int id.
        assertEquals(2, clickOpens(row(menus, 0)).getIntExtra("menu_id", 0));
        SliderLayout sl = (SliderLayout) a.findViewById(slider);
        // Clicking the current slide opens the photo viewer on that photo.
        Intent i = opens(() -> sl.getCurrentSlider().getView().performClick());
        assertOpens(PhotosShowActivity.class, i);
        assertEquals(Arrays.asList("http://app.shop.example/img/food8_1.png"), i.getStringArrayListExtra("urls"));
        assertEquals(0, i.getIntExtra("position", -1));
        // The viewer's title reads position + 1 over the photo count, here "1/1".
        assertEquals("1/1", text(open(PhotosShowActivity.class, i), title));
        // J16
        click(a.findViewById(sharing));
        // Sharing is not open yet and only shows this toast.
        assertTrue(ShadowToast.showedToast("此功能暂未开放"));
    }

    @Test
    public void stepperStopsAtTheStockAndBuyNowChecksIt() {
        login("13800000000");
        Activity a = foodDetail(11);
        int stock = n(food(11), "inventory");
        EditText count = (EditText) a.findViewById(food_count);
        // Minus at 1 leaves the count at 1.
        click(a.findViewById(food_count_sub));
        assertEquals("1", count.getText().toString());
        // stock - 1 clicks take the count from 1 up to the stock. For example, stock 5 needs 4
        // clicks.
        for (int k = 1; k < stock; k++) click(a.findViewById(food_count_add));
        assertEquals(String.valueOf(stock), count.getText().toString());
        // Reaching the stock does not warn. Only the click past it does, and the count stays at
        // the stock.
        assertFalse(ShadowToast.showedToast("库存不足"));
        click(a.findViewById(food_count_add));
        assertTrue(ShadowToast.showedToast("库存不足"));
        assertEquals(String.valueOf(stock), count.getText().toString());
        // typed past the stock, or none in stock: no preview
        ShadowToast.reset();
        // A typed count above the stock is checked again by buy now, which then opens nothing.
        count.setText(String.valueOf(stock + 1));
        assertNull(clickOpens(a.findViewById(buy_now)));
        assertTrue(ShadowToast.showedToast("库存不足"));
        ShadowToast.reset();
        // Food 13's own buy now also opens nothing, with the same toast.
        assertNull(clickOpens(foodDetail(13).findViewById(buy_now)));
        assertTrue(ShadowToast.showedToast("库存不足"));
    }

    /** A cleared quantity counts as none: - keeps it, + makes it 1, and the links and buy now read it without a crash. */
    @Test
    public void clearedQuantityCountsAsNone() {
        login("13800000000");
        Activity a = foodDetail(8);
        EditText count = (EditText) a.findViewById(food_count);
        count.setText("");
        // Minus on an empty count leaves it empty, while plus treats empty as 0 and gives 1.
        click(a.findViewById(food_count_sub));
        assertEquals("", count.getText().toString());
        click(a.findViewById(food_count_add));
        assertEquals("1", count.getText().toString());
        count.setText("");
        // The reviews link reads an empty count as 0.
        assertEquals(0, clickOpens(a.findViewById(food_commant)).getIntExtra("food_num", -1));
        assertOpens(GoodDetailActivity.class, clickOpens(a.findViewById(food_detail)));
        // Buy now on an empty count only has to run without a crash, so its result is not checked.
        clickOpens(a.findViewById(buy_now));
    }

    @Test
    public void j13FullDescriptionShowsTheProductsDetail() {
        Intent i = clickOpens(foodDetail(5).findViewById(food_detail));
        assertOpens(GoodDetailActivity.class, i);
        WebView web = (WebView) open(GoodDetailActivity.class, i).findViewById(detail);
        // The web view's loaded data ends with the food's detail text from the server.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.endsWith(s(food(5), "detail")));
    }

    @Test
    public void j14ReviewsWithTheirCount() {
        JsonArray comments = server.state().getAsJsonArray("comments");
        Predicate<JsonObject> of14 = c -> n(c, "kind") == 1 && n(c, "aim_id") == 14;
        // Tops food 14's reviews up to 25 by copying review 0. If 3 already exist, 评价3 to 评价24 are
        // added, and none are added once there are 25 or more.
        for (int k = all("comments", of14).size(); k < 25; k++) {
            JsonObject c = comments.get(0).getAsJsonObject().deepCopy();
            c.addProperty("kind", 1);
            c.addProperty("aim_id", 14);
            c.addProperty("content", "评价" + k);
            // Time in seconds, 60 + k seconds after now, so 评价24 is the newest review.
            c.addProperty("create_time", System.currentTimeMillis() / 1000 + 60 + k);
            comments.add(c);
        }
        // The count shown in parentheses, taken from the server, for example "(25)".
        String total = "(" + all("comments", of14).size() + ")";
        Activity a = foodDetail(14);
        assertTrue(text(a, food_commant).endsWith(total));
        Intent i = clickOpens(a.findViewById(food_commant));
        assertOpens(FoodCommantActivity.class, i);
        Activity c = open(FoodCommantActivity.class, i);
        RecyclerView rv = (RecyclerView) c.findViewById(food_commant_recycler);
        TestEnv.waitFor(() -> rv.getAdapter() != null);
        assertTrue(text(c, commant_count).endsWith(total));
        // The newest review comes first and is shown as 刚刚.
        assertEquals("评价24", text(row(rv, 0), content_tv));
        assertEquals("刚刚", text(row(rv, 0), create_time));
    }

    @Test
    public void reviewRowReusedForOneWithAPhotoShowsIt() {
        JsonArray comments = server.state().getAsJsonArray("comments");
        // A copy of review 0 for food 7, keeping review 0's other fields.
        JsonObject plain = comments.get(0).getAsJsonObject().deepCopy();
        plain.addProperty("aim_id", 7);
        // shot is copied from plain before the photo is added, so plain's photos stay as copied.
        JsonObject shot = plain.deepCopy();
        shot.getAsJsonArray("photos").add("img/comment7.png");
        // A creation time of now, so shot is newer than plain and takes row 0.
        shot.addProperty("create_time", System.currentTimeMillis() / 1000);
        comments.add(plain);
        comments.add(shot);
        Activity c = open(FoodCommantActivity.class, new Intent().putExtra("food_id", 7));
        RecyclerView rv = (RecyclerView) c.findViewById(food_commant_recycler);
        TestEnv.waitFor(() -> rv.getAdapter() != null);
        assertEquals(View.GONE, row(rv, 1).findViewById(photo1).getVisibility());
        // The view first bound for the photo-less row 1, then rebound for row 0, must show the
        // photo.
        assertEquals(View.VISIBLE, reused(rv, 1, 0).findViewById(photo1).getVisibility());
    }

    private static boolean favoured(String mobile, int food) {
        // Type 1 marks a product favourite, and aim_id is the food.
        return !all("collections", c -> n(c, "member_id") == memberId(mobile) && n(c, "type") == 1 && n(c, "aim_id") == food).isEmpty();
    }

    @Test
    public void j15FavouriteAndUnfavouriteAProduct() {
        String mobile = loginFresh();
        View btn = foodDetail(6).findViewById(colloect);
        assertFalse(btn.isSelected());
        click(btn);
        waitToast("收藏成功");
        assertTrue(btn.isSelected());
        assertTrue(favoured(mobile, 6));
        // A newly opened page reads the favourite from the server, so the button starts selected.
        View again = foodDetail(6).findViewById(colloect);
        assertTrue(again.isSelected());
        click(again);
        // Unfavouriting is answered asynchronously, so the test waits for the button to clear.
        TestEnv.waitFor(() -> !again.isSelected());
        assertFalse(favoured(mobile, 6));
        assertFalse(foodDetail(6).findViewById(colloect).isSelected());
    }

    @Test
    public void j17BuyNowOpensThePreviewWithItemAndQuantity() {
        login("13800000000");
        Activity a = foodDetail(8);
        // Two clicks take the count from 1 to 3.
        click(a.findViewById(food_count_add));
        click(a.findViewById(food_count_add));
        Intent i = clickOpens(a.findViewById(buy_now));
        assertOpens(OrderPreviewActivity.class, i);
        assertEquals(Arrays.asList(8), i.getIntegerArrayListExtra("orderlist"));
        assertEquals(Arrays.asList(3), i.getIntegerArrayListExtra("numlist"));
        // is_car 0 marks a purchase made from the product page and not from the cart.
        assertEquals(0, i.getIntExtra("is_car", -1));
    }

    @Test
    public void j18RecipesListDetailAndAddingToCart() {
        String mobile = loginFresh();
        RecyclerView lr = list(open(MenuListActivity.class, null));
        JsonArray menus = server.state().getAsJsonArray("menus");
        assertEquals(menus.size(), lr.getAdapter().getItemCount());
        for (int k = 0; k < menus.size(); k++) {
            View r = row(lr, k);
            assertEquals(s(menus.get(k).getAsJsonObject(), "name"), text(r, menu_name));
            // Only recipes with hot equal to 1 show name_formal.
            assertEquals(n(menus.get(k).getAsJsonObject(), "hot") == 1, r.findViewById(name_formal).getVisibility() == View.VISIBLE);
        }
        assertEquals(1, clickOpens(row(lr, 0)).getIntExtra("menu_id", 0));
        // 上汤菠菜: the set 菠菜 + 土鸡蛋, the single 菠菜 x2
        Activity a = menuDetail(1);
        RecyclerView rv = list(a);
        assertEquals("上汤菠菜", text(a, menu_name));
        assertEquals("套菜", text(row(rv, 0), title));
        assertEquals("菠菜", text(row(rv, 1), name));
        assertEquals("1份", text(row(rv, 1), weight));
        // The set's total in row 3, whose add button adds the whole set.
        assertEquals("总价：19.0", text(row(rv, 3), total_price));
        assertEquals("菜谱关联菜品", text(row(rv, 4), title));
        assertEquals("2份", text(row(rv, 5), weight));
        // The singles' total sits in row 6, after the 2份 菠菜 single.
        assertEquals("总价：8.0", text(row(rv, 6), total_price));
        click(row(rv, 3).findViewById(addtocar));
        waitToast("添加成功");
        // A fresh member's cart was empty, so the set adds exactly one unit each of foods 2 and 9.
        assertEquals(1, inCart(mobile, 2));
        assertEquals(1, inCart(mobile, 9));
        click(row(rv, 5).findViewById(btn_sub));
        // Minus on the single drops its row, so the count falls by one and the total moves to row
        // 5.
        assertEquals(6, rv.getAdapter().getItemCount());
        assertEquals("总价：0.0", text(row(rv, 5), total_price));
        click(row(rv, 5).findViewById(addtocar));
        // With no singles left, adding only shows this toast.
        assertTrue(ShadowToast.showedToast("未选择商品"));
        // 清蒸鲈鱼: drop 鲈鱼 from the singles, add the rest
        RecyclerView br = list(menuDetail(3));
        // Row 4 is 鲈鱼 among menu 3's singles. After dropping it, row 5 holds the singles' total.
        click(row(br, 4).findViewById(btn_sub));
        assertEquals("总价：3.5", text(row(br, 5), total_price));
        // "添加成功" was already shown for menu 1, so the toasts are cleared before waiting for it
        // again.
        ShadowToast.reset();
        click(row(br, 5).findViewById(addtocar));
        waitToast("添加成功");
        assertEquals(1, inCart(mobile, 1));
        // The dropped single adds nothing to the cart.
        assertEquals(0, inCart(mobile, 10));
    }

    @Test
    public void recipeWithoutASetShowsItsSinglesTitleOnAReusedRow() {
        JsonArray menus = server.state().getAsJsonArray("menus");
        // A copy of the third recipe with id 90 and an empty suit, so it has no set.
        JsonObject m = menus.get(2).getAsJsonObject().deepCopy();
        m.addProperty("menu_id", 90);
        m.addProperty("name", "凉拌木耳");
        m.add("suit", new JsonArray());
        menus.add(m);
        RecyclerView rv = list(menuDetail(90));
        // Without a set, row 0 (the set's title) is hidden.
        assertEquals(View.GONE, row(rv, 0).getVisibility());
        // Its view, rebound for position 2, must be visible again.
        assertEquals(View.VISIBLE, reused(rv, 0, 2).getVisibility());
    }
}
