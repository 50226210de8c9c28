/*
 * Robolectric tests that drive the app's service screens against a local HTTP server whose tables
 * are read back as JSON. Each test first builds its data over HTTP through post(): members,
 * customers with an address, approved delivery staff, and orders paid through Billing. It then
 * logs in through LoginActivity so the app's preferences hold the token. It builds activities,
 * clicks their views and checks texts, visibility, the Intents started, toasts and the rows the
 * server recorded. Server answers arrive asynchronously, so checks go through waitFor, which idles
 * until a condition holds, or through settle, which checks that a condition keeps holding. The
 * server S, the app's preferences, the started-activity queue and the latest toast and dialog are
 * shared by all tests, so helpers drain that queue before each click, and counts are taken from
 * server state instead of being assumed.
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
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorrevel.weijiaxing.base.BasePageListAdapter;
import com.lorrevel.weijiaxing.ui.DeliveryActivity;
import com.lorrevel.weijiaxing.ui.EnvironmentBackActivity;
import com.lorrevel.weijiaxing.ui.EnvironmentDeliveryActivity;
import com.lorrevel.weijiaxing.ui.EnvironmentUserActivity;
import com.lorrevel.weijiaxing.ui.GetDelieryActivity;
import com.lorrevel.weijiaxing.ui.LoginActivity;
import com.lorrevel.weijiaxing.ui.LogisticsListActivity;
import com.lorrevel.weijiaxing.ui.MainActivity;
import com.lorrevel.weijiaxing.ui.OrderManageActivity;
import com.lorrevel.weijiaxing.ui.PackageActivity;
import com.lorrevel.weijiaxing.ui.ServiceCodeActivity;
import com.lorrevel.weijiaxing.ui.ServiceCommentActivity;
import com.lorrevel.weijiaxing.util.PrefHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import stubserver.Billing;
import stubserver.Hold;
import stubserver.StubServer;

/** Issue 11: the service tab, delivery staff, packaging returns and pickups, the service code. */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {
    /**
     * One server for the whole class, so rows from earlier tests stay in its tables; assertions
     * that span all members compute the expected number with count() or rows().
     */
    private static final StubServer S = TestEnv.server();
    /**
     * Used only by member(), to give each new member a fresh mobile number on the shared server.
     */
    private static final Random RND = new Random();

    // J28: counters from the member's orders; each opens the orders screen on its tab; RESULT_OK reloads them
    @Test
    public void serviceTabCountsOrdersAndOpensEachOrderTab() throws Exception {
        // A fresh customer, so the counters only reflect the orders placed below.
        Who w = customer();
        // The ten unpaid order ids are kept so that one can be cancelled at the end.
        int[] unpaid = new int[10];
        for (int k = 0; k < 10; k++) unpaid[k] = order(w, "{food_id:3,num:1}");
        // Paid but not confirmed: this is the single order behind get_num.
        pay(w, order(w, "{food_id:3,num:1}"));
        int done = order(w, "{food_id:1,num:1}");
        pay(w, done);
        // Confirming the paid order is what the package_num of "1" is checked against.
        post("wapi/order/orderConfirm", w.token, "{order_id:" + done + "}");
        login(w);
        MainActivity main = serviceTab();
        // The counters come from a server call, so the test waits for the badge to appear before
        // reading any of them.
        waitFor(() -> vis(main, R.id.pay_num) == View.VISIBLE);
        // Ten unpaid orders show as "9+" and the one paid order shows as "1", so the two labels
        // together read "9+1".
        assertEquals("9+1", text(main, R.id.pay_num) + text(main, R.id.get_num));
        assertEquals("1", text(main, R.id.package_num));
        assertEquals(View.VISIBLE, vis(main, R.id.user_lay));
        assertEquals(View.GONE, vis(main, R.id.delivery_lay));
        int[] ids = {R.id.order_all, R.id.wait_pay, R.id.wait_get, R.id.order_finish, R.id.order_cancel};
        // The k-th entry of ids must open the orders screen with position k, running from 0 for
        // all orders to 4 for cancelled ones.
        for (int k = 0; k < ids.length; k++) assertEquals(k, pos(main.findViewById(ids[k]), OrderManageActivity.class));
        Intent toPay = opens(main.findViewById(R.id.wait_pay), OrderManageActivity.class);
        // Builds the orders screen from the started Intent to check that its pager really opens on
        // page 1.
        assertEquals(1, ((ViewPager) build(OrderManageActivity.class, toPay).findViewById(R.id.pager)).getCurrentItem());

        // Cancelling one unpaid order leaves nine on the server, which is below the cap.
        post("wapi/order/ordercancel", w.token, "{order_id:" + unpaid[0] + "}");
        // Hands RESULT_OK back to the main screen as the orders screen would; the badge must then
        // reload and read a plain "9".
        shadowOf(main).receiveResult(toPay, Activity.RESULT_OK, null);
        waitFor(() -> "9".equals(text(main, R.id.pay_num)));
    }

    // J28: a member's panel opens the packaging screens; a delivery person's counts its deliveries and opens the staff screens
    @Test
    public void serviceTabRoutesMembersAndDeliveryStaff() throws Exception {
        // A new member with no address and no delivery role.
        login(member());
        MainActivity main = serviceTab();
        opens(main.findViewById(R.id.environmen_push), EnvironmentBackActivity.class);
        assertEquals(0, pos(main.findViewById(R.id.environmen_get), EnvironmentUserActivity.class));
        assertEquals(1, pos(main.findViewById(R.id.environmen_finish), EnvironmentUserActivity.class));
        // For a plain member, the sign-in entry starts no screen.
        opens(main.findViewById(R.id.wait_sign_in), null);

        // c orders and s is the approved delivery person who takes the order.
        Who c = customer(), s = staff();
        int od = order(c, "{food_id:14,num:1}");
        pay(c, od);
        // The order has to be shipped before pickGoods can assign it to s.
        S.ship(od);
        post("wapi/service/pickGoods", s.token, "{order_id:[" + od + "]}");
        login(s);
        MainActivity staff = serviceTab();
        // delivery_num is filled asynchronously, so the test waits for the badge before reading
        // it.
        waitFor(() -> vis(staff, R.id.delivery_num) == View.VISIBLE);
        assertEquals("1", text(staff, R.id.delivery_num));
        assertEquals(View.VISIBLE, vis(staff, R.id.delivery_lay));
        assertEquals(View.GONE, vis(staff, R.id.user_lay));
        // A delivery person is refused the packaging-return screen: nothing starts, and the toast
        // below says why.
        opens(staff.findViewById(R.id.environmen_push), null);
        assertEquals("您已经是配送员无需此项操作！", toast());
        assertEquals(0, pos(staff.findViewById(R.id.environmen_get), EnvironmentDeliveryActivity.class));
        assertEquals(1, pos(staff.findViewById(R.id.environmen_finish), EnvironmentDeliveryActivity.class));
        int[] ids = {R.id.wait_sign_in, R.id.delivery, R.id.delivery_finish};
        for (int k = 0; k < 3; k++) assertEquals(k, pos(staff.findViewById(ids[k]), LogisticsListActivity.class));
        // For staff, the application entry starts nothing.
        opens(staff.findViewById(R.id.entry), null);
    }

    // J29: terms, then the application; under review the entry says so and a second one is refused (2015);
    // once the operator approves, the next login shows the delivery panel
    @Test
    public void memberAppliesToDeliverAndIsApproved() throws Exception {
        Who w = member();
        login(w);
        Intent entry = opens(serviceTab().findViewById(R.id.entry), DeliveryActivity.class);
        // A member who has never applied gets status 0 in the Intent.
        assertEquals(0, entry.getIntExtra("status", -1));
        DeliveryActivity d = build(DeliveryActivity.class, entry);
        // Without the terms ticked, the entry starts nothing and shows a toast.
        opens(d.findViewById(R.id.entry), null);
        assertEquals("亲，还木有接受", toast());
        ((CheckBox) d.findViewById(R.id.reading)).setChecked(true);
        Intent form = opens(d.findViewById(R.id.entry), GetDelieryActivity.class);
        GetDelieryActivity g = build(GetDelieryActivity.class, form);
        click(g.findViewById(R.id.confirm));
        waitFor(g::isFinishing);
        // The server's apply status and apply type, concatenated, must read 2 and 1 after the
        // default form is sent.
        assertEquals("21", "" + field(me(w), "_apply_status") + field(me(w), "_apply_type"));

        // A fresh main screen, whose entry has to learn the under-review state from the server.
        View e = serviceTab().findViewById(R.id.entry);
        // The review state reaches the screen asynchronously, so the test clicks again on each
        // pass until the toast reports it.
        waitFor(() -> {
            click(e);
            return "申请审核中...".equals(toast());
        });
        // Once the state is known, the entry starts no screen; opens() drains the starts left over
        // from the loop above.
        opens(e, null);
        // Reuses the first form's Intent to send a second application, which the server refuses;
        // the form must stay open.
        GetDelieryActivity twice = build(GetDelieryActivity.class, form);
        click(twice.findViewById(R.id.confirm));
        waitFor(() -> "申请已提交，请等待系统审核".equals(toast()));
        assertFalse(twice.isFinishing());

        // The operator approves; a new login must store delivery status 1 in the preferences.
        S.approveDelivery(w.id, true, null);
        login(w);
        assertEquals(1, PrefHelper.getDeliveryStatus(app()));
        MainActivity after = serviceTab();
        assertEquals(View.VISIBLE, vis(after, R.id.delivery_lay));
        assertEquals(View.GONE, vis(after, R.id.user_lay));
    }

    // J29: a rejected application shows the operator's remark and 重新申请
    @Test
    public void rejectedApplicantSeesTheRemarkAndReapplies() throws Exception {
        Who w = member();
        // Applies with type 2 directly over HTTP and then has it rejected with a remark.
        post("wapi/service/appliDelivery", w.token, "{type:2}");
        S.approveDelivery(w.id, false, "资料不全");
        login(w);
        View e = serviceTab().findViewById(R.id.entry);
        Intent[] entry = new Intent[1];
        // Clicks until the started Intent carries status 3. The Intent is kept in a one-slot array
        // because the lambda can only capture an effectively final variable.
        waitFor(() -> (entry[0] = opens(e, DeliveryActivity.class)).getIntExtra("status", 0) == 3);
        DeliveryActivity d = build(DeliveryActivity.class, entry[0]);
        assertEquals("资料不全", text(d, R.id.remark));
        assertEquals("重新申请", text(d, R.id.entry));
        ((CheckBox) d.findViewById(R.id.reading)).setChecked(true);
        GetDelieryActivity g = build(GetDelieryActivity.class, opens(d.findViewById(R.id.entry), GetDelieryActivity.class));
        // Picks the second type before confirming, so the server should record apply type 2
        // together with apply status 2.
        click(g.findViewById(R.id.type2));
        click(g.findViewById(R.id.confirm));
        waitFor(g::isFinishing);
        assertEquals("22", "" + field(me(w), "_apply_status") + field(me(w), "_apply_type"));
    }

    // J30: tasks by delivery state, paged; nothing ticked, tick and accept, a pick another took first (2021), accept all
    @Test
    public void deliveryPersonAcceptsGoodsAcrossPages() throws Exception {
        Who c = customer(), s = staff();
        // Twenty-five orders are paid and shipped so the list needs more than one page of ten.
        int[] ids = new int[25];
        for (int k = 0; k < 25; k++) {
            ids[k] = order(c, "{food_id:14,num:1}");
            pay(c, ids[k]);
            S.ship(ids[k]);
        }
        // This order is paid but not shipped; it appears as the packaging row at the top and
        // cannot be ticked.
        int packing = order(c, "{food_id:14,num:1}");
        pay(c, packing);
        login(s);
        // Opens the logistics screen on position 0 and reads the view of its first tab.
        View f = tab(open(LogisticsListActivity.class, 0), 0);
        RecyclerView rv = (RecyclerView) f.findViewById(R.id.recycler);
        waitFor(() -> size(rv) > 0);
        // Takes the total from the accept-all label by stripping every non-digit. It is at least
        // 26, counting the 25 shipped orders and the packing one, because other tests leave orders
        // on the server; the first page holds 10.
        int total = Integer.parseInt(text(f, R.id.confirm_all).replaceAll("\\D", ""));
        assertTrue(total >= 26 && size(rv) == 10);
        loadAll(rv, total);
        // The acceptable count must equal the number of server orders, across all members, that
        // have status 2 and send_status 1.
        assertEquals("可接货：" + count("orders", o -> field(o, "status") == 2 && field(o, "send_status") == 1), text(f, R.id.useful_num));
        // Rows are newest first: row 0 is the packing order, row 1 is ids[24] and row 2 is
        // ids[23].
        View first = row(rv, 0), second = row(rv, 1);
        assertEquals("订单打包", text(first, R.id.status));
        assertEquals(View.INVISIBLE, vis(first, R.id.child_select));
        assertEquals("订单从总仓库出货", text(second, R.id.status));
        assertEquals(c.mobile, text(second, R.id.client_phone));

        // Confirming with nothing ticked starts nothing and asks the user to tick goods.
        opens(f.findViewById(R.id.confirm), null);
        assertEquals("请勾选您要接收的货物", toast());
        ((CheckBox) second.findViewById(R.id.child_select)).setChecked(true);
        ((CheckBox) row(rv, 2).findViewById(R.id.child_select)).setChecked(true);
        // Two rows are ticked, so the subtotal reads 2 orders.
        assertEquals("小计：2单", text(f, R.id.subtotal));
        click(f.findViewById(R.id.confirm));
        confirmDialog("是否确定接货？", "操作成功");
        // Ticking rows 1 and 2 accepted ids[24] and ids[23].
        assertEquals(s.id, field(order(ids[24]), "sender_id"));
        // Concatenated: 2 for ids[24], 2 for ids[23] and 1 for ids[22], which was never ticked,
        // giving "221".
        assertEquals("221", "" + field(order(ids[24]), "send_status") + field(order(ids[23]), "send_status") + field(order(ids[22]), "send_status"));

        // After the accept, the two accepted rows leave the list, and the test waits until ids[22]
        // is row 1.
        String sn = order(ids[22]).get("order_sn").getAsString();
        waitFor(() -> size(rv) > 1 && text(row(rv, 1), R.id.order_sn).equals(sn));
        ((CheckBox) row(rv, 1).findViewById(R.id.child_select)).setChecked(true);
        // A second delivery person takes ids[22] over HTTP first, so the app's accept of the
        // ticked row is refused with the server's message.
        post("wapi/service/pickGoods", staff().token, "{order_id:[" + ids[22] + "]}");
        click(f.findViewById(R.id.confirm));
        confirmDialog("是否确定接货？", "订单状态不对,不能取消");

        // Accept-all takes every order still open to this staff member.
        click(f.findViewById(R.id.confirm_all));
        confirmDialog("是否全部接货？", "操作成功");
        // ids[0] to ids[21] were still open, so all 22 now carry s as sender.
        for (int k = 0; k < 22; k++) assertEquals(s.id, field(order(ids[k]), "sender_id"));
        // The unshipped packing order is never included in an accept.
        assertEquals(0, field(order(packing), "send_status"));

        // the operator ends one delivery: 配送中 and 已完成 show each state
        S.endDelivery(ids[24]);
        // Opens the screen on position 1; tabs 1 and 2 are the in-delivery and finished lists.
        FragmentActivity b = open(LogisticsListActivity.class, 1);
        RecyclerView going = (RecyclerView) tab(b, 1).findViewById(R.id.recycler), done = (RecyclerView) tab(b, 2).findViewById(R.id.recycler);
        // Tab 1 shows its first page of 10, and tab 2 holds only the delivery the operator ended.
        waitFor(() -> size(going) >= 10 && size(done) == 1);
        // In delivery: the 22 orders from accept-all plus ids[23], with ids[24] ended, giving 23.
        loadAll(going, 23);
        assertEquals("物流员签收", text(row(going, 0), R.id.status));
        assertEquals("订单已签收", text(row(done, 0), R.id.status));
    }

    // J30: all ticked, one row unticked, then that row's view is reused for another row: the unticked order stays out
    @Test
    public void untickedRowStaysOutWhenItsViewIsReused() throws Exception {
        // Three shipped orders, so the list below has at least three rows.
        Who c = customer();
        for (int k = 0; k < 3; k++) {
            int id = order(c, "{food_id:14,num:1}");
            pay(c, id);
            S.ship(id);
        }
        // A new staff member, for whom every shipped order left by earlier tests is still open,
        // hence the >= 3 below.
        login(staff());
        View f = tab(open(LogisticsListActivity.class, 0), 0);
        RecyclerView rv = (RecyclerView) f.findViewById(R.id.recycler);
        waitFor(() -> size(rv) >= 3);
        RecyclerView.Adapter a = rv.getAdapter();
        // A single holder, created by hand, stands in for a row view that the list recycles.
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(1));
        a.bindViewHolder(h, 1);
        ((CheckBox) f.findViewById(R.id.all_select)).setChecked(true);
        // Binds again so the holder's checkbox reflects the select-all state.
        a.bindViewHolder(h, 1);
        ((CheckBox) h.itemView.findViewById(R.id.child_select)).setChecked(false);
        // Every loaded order except the unticked one.
        String ticked = "小计：" + (size(rv) - 1) + "单";
        assertEquals(ticked, text(f, R.id.subtotal));
        // Rebinding the same holder to position 2 must not tick position 1 again or untick
        // position 2, so the subtotal stays the same.
        a.bindViewHolder(h, 2);
        assertEquals(ticked, text(f, R.id.subtotal));
    }

    // J31: the returnable bags and total, the slot rules, the waste choice, the return the server records
    @Test
    public void memberReturnsPackagingWithThreePickupSlots() throws Exception {
        Who c = customer();
        // Two order lines give two returnable bag rows once the order is confirmed.
        int od = order(c, "{food_id:1,num:1},{food_id:8,num:1}");
        pay(c, od);
        post("wapi/order/orderConfirm", c.token, "{order_id:" + od + "}");
        login(c);
        EnvironmentBackActivity a = build(EnvironmentBackActivity.class, null);
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.recycler);
        waitFor(() -> size(rv) == 2);
        // The total label and the confirm button, concatenated.
        assertEquals("合计：6.0确认退还", text(a, R.id.total) + text(a, R.id.confirm));
        View r = row(rv, 1);
        // The second bag row: name, count and sum, concatenated.
        assertEquals("保温箱x15.0", text(r, R.id.name) + text(r, R.id.num) + text(r, R.id.sum));

        // Submitting with no slots set is refused.
        submit(a);
        assertEquals("请选择取件时间！", toast());
        // Slots 1 and 2 both get the afternoon of the day two days ahead, and slot 3 gets the day
        // three days ahead, so the submit is refused as duplicate times.
        slot(a, R.id.set_date1, R.id.set_time1, 2);
        slot(a, R.id.set_date2, R.id.set_time2, 2);
        slot(a, R.id.set_date3, R.id.set_time3, 3);
        submit(a);
        assertEquals("亲，不能选择相同时间", toast());
        // Opens slot 2's date picker and sets a past date, which the screen rejects with a toast.
        click(a.findViewById(R.id.set_date2));
        DatePickerDialog past = (DatePickerDialog) ShadowDialog.getLatestDialog();
        past.updateDate(2000, 0, 1);
        click(past.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("时间选择错误", toast());
        // Slot 2 moves to four days ahead, so the slots are on days 2, 4 and 3.
        slot(a, R.id.set_date2, R.id.set_time2, 4);
        assertEquals(View.VISIBLE, vis(a, R.id.waste_pack));
        // Ticks the waste option, which the server records as is_bad 1.
        click(a.findViewById(R.id.waste_pack));
        submit(a);
        // Submitting with valid slots sends the return; the screen shows the waiting toast and
        // finishes.
        waitFor(() -> "等待取件！".equals(toast()));
        assertTrue(a.isFinishing());
        JsonObject back = last("repacks", "member_id", c.id);
        // is_bad 1 and two bags, concatenated as "12".
        assertEquals("12", "" + field(back, "is_bad") + field(back, "num"));
        assertEquals(6.0, back.get("price").getAsDouble(), 0.001);
        // The times are sent in slot order, days 2, 4 and 3, each at 15:00 in unix seconds,
        // because the afternoon slot was chosen.
        assertEquals("[\"" + at15(2) + "\",\"" + at15(4) + "\",\"" + at15(3) + "\"]", back.get("recover_time").toString());

        // A second screen for the same customer finds nothing left to return.
        EnvironmentBackActivity none = build(EnvironmentBackActivity.class, null);
        // With no rows, the screen shows its empty message.
        waitFor(() -> "亲，木有记录".equals(text(none, R.id.common_message)));
        slot(none, R.id.set_date1, R.id.set_time1, 2);
        slot(none, R.id.set_date2, R.id.set_time2, 3);
        slot(none, R.id.set_date3, R.id.set_time3, 4);
        submit(none);
        // Even with three valid slots, submitting is refused because there are no bags to return.
        assertEquals("亲，木有可退还的包装袋", toast());
    }

    // J31: before 10:00 the morning slot is refused for today only
    @Test
    public void morningSlotIsRefusedForTodayOnly() throws Exception {
        // Kept so that the finally block can restore the default zone for the other tests.
        TimeZone zone = TimeZone.getDefault();
        // An offset that makes local time 08:00 now. The value 8h minus now, wrapped into [-12h,
        // 12h), satisfies now + offset ≡ 8h (mod 24h). Example: at 20:00 UTC, 8h − 20h = −12h, and
        // floorMod(0, 24h) − 12h = −12h, which gives 08:00 local time.
        long eight = Math.floorMod(8 * 3600000L - System.currentTimeMillis() + 43200000L, 86400000L) - 43200000L;
        // The zone is set before the screen is built, so the screen and Calendar.getInstance below
        // both read this zone.
        TimeZone.setDefault(new SimpleTimeZone((int) eight, "before10"));
        try {
            EnvironmentBackActivity a = build(EnvironmentBackActivity.class, null);
            // Slot 1's date has not been chosen here; picking the morning item is refused, and the
            // time label keeps its placeholder.
            morning(a);
            assertEquals("时间段选择错误选择时间", toast() + text(a, R.id.set_time1));
            // Slot 1 moves to tomorrow, where the morning item must be accepted.
            click(a.findViewById(R.id.set_date1));
            DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, 1);
            d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            click(d.getButton(DialogInterface.BUTTON_POSITIVE));
            morning(a);
            assertEquals("8:00-11:00", text(a, R.id.set_time1));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    // J31: the list refreshed before the return is answered: the return still goes through
    @Test
    public void returnSurvivesARefreshOfTheList() throws Exception {
        Who c = customer();
        // Gives the customer two of bag 1 directly in the server's member row, with no order
        // needed.
        me(c).add("_packs", JsonParser.parseString("{'1':2}"));
        login(c);
        EnvironmentBackActivity a = build(EnvironmentBackActivity.class, null);
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.recycler);
        waitFor(() -> size(rv) == 1);
        slot(a, R.id.set_date1, R.id.set_time1, 2);
        slot(a, R.id.set_date2, R.id.set_time2, 3);
        slot(a, R.id.set_date3, R.id.set_time3, 4);
        // The submit and the list refresh are both started inside the Hold block on S, so the
        // refresh is issued before the return is answered.
        synchronized (Hold.lock(S)) {
            submit(a);
            ((SwipeRefreshLayout.OnRefreshListener) a.getSupportFragmentManager().getFragments().get(0)).onRefresh();
        }
        waitFor(() -> "等待取件！".equals(toast()));
        assertTrue(a.isFinishing());
        // The recorded return still counts the customer's two bags.
        assertEquals(2, field(last("repacks", "member_id", c.id), "num"));
    }

    // J32: pending (all 25-1, none doubled by load-more) and finished pickups; a finished one is rated, then shows 已评价
    @Test
    public void memberSeesPickupsAndRatesThePickupMan() throws Exception {
        Who c = customer(), s = staff();
        // Gives the staff member a real name, which the finished row must show.
        post("wapi/member/authAdd", s.token, "{real_name:'王师傅',identity:'330106199001011234',identity_pic:[]}");
        me(c).add("_packs", JsonParser.parseString("{'1':25}"));
        // Twenty-five single-bag returns, each for the afternoon two days ahead.
        for (int k = 0; k < 25; k++) giveBack(c, 0, "'" + at15(2) + "'", "{package_id:1,num:1}");
        // The newest return is collected by s, which leaves 24 pending and 1 finished.
        int done = field(last("repacks", "member_id", c.id), "repack_id");
        post("wapi/service/packageReceived", s.token, "{repack_id:" + done + ",member_id:" + c.id + "}");
        login(c);
        // Opens on position 1, and both tabs are still checked.
        ActivityController<EnvironmentUserActivity> ac = Robolectric.buildActivity(EnvironmentUserActivity.class,
                new Intent(app(), EnvironmentUserActivity.class).putExtra("position", 1)).setup();
        RecyclerView pending = (RecyclerView) tab(ac.get(), 0).findViewById(R.id.recycler), finished = (RecyclerView) tab(ac.get(), 1).findViewById(R.id.recycler);
        waitFor(() -> size(pending) == 24 && size(finished) == 1);
        // loadAll asserts exactly 24, so a page loaded twice by load-more would fail here.
        loadAll(pending, 24);
        View r = row(finished, 0);
        assertEquals("取件员姓名：王师傅取件员手机：" + s.mobile, text(r, R.id.delivery_name) + text(r, R.id.delivery_mobile));
        // Pending rows hide the rating button.
        assertEquals(View.INVISIBLE, vis(row(pending, 0), R.id.comment));

        Intent rate = opens(r.findViewById(R.id.comment), ServiceCommentActivity.class);
        // The rating screen is started for the collected return.
        assertEquals(done, rate.getIntExtra("repack_id", 0));
        ServiceCommentActivity sc = build(ServiceCommentActivity.class, rate);
        ((EditText) sc.findViewById(R.id.message)).setText("准时上门，态度很好");
        ((RatingBar) sc.findViewById(R.id.rating)).setRating(4);
        click(sc.findViewById(R.id.push));
        waitFor(sc::isFinishing);
        JsonObject rating = last("ratings", "repack_id", done);
        assertEquals("8" + s.id, "" + field(rating, "star") + field(rating, "target"));
        // The pending tab must not gain rows while the rating is answered.
        settle(() -> size(pending) == 24);

        // Pausing and resuming reloads the finished tab, whose row must then read 已评价.
        ac.pause().resume();
        waitFor(() -> size(finished) == 1 && "已评价".equals(text(row(finished, 0), R.id.comment)));
    }

    // J33: pending returns (none doubled), a return's details, 是否确认已回收 → 成功回收！; it moves to finished
    @Test
    public void deliveryPersonCollectsAReturn() throws Exception {
        Who c = customer(), s = staff();
        // Thirteen of bag 1 and one of bag 2 cover the eleven single returns and the final return
        // of two bag 1 plus one bag 2.
        me(c).add("_packs", JsonParser.parseString("{'1':13,'2':1}"));
        for (int k = 0; k < 11; k++) giveBack(c, 0, "'" + at15(2) + "'", "{package_id:1,num:1}");
        // The newest return, with waste flag 1 and three slots on days 2, 3 and 4, is the one the
        // details check.
        giveBack(c, 1, "'" + at15(2) + "','" + at15(3) + "','" + at15(4) + "'", "{package_id:1,num:2},{package_id:2,num:1}");
        int repack = field(last("repacks", "member_id", c.id), "repack_id");
        login(s);
        ActivityController<EnvironmentDeliveryActivity> ac = Robolectric.buildActivity(EnvironmentDeliveryActivity.class,
                new Intent(app(), EnvironmentDeliveryActivity.class).putExtra("position", 0)).setup();
        RecyclerView pending = (RecyclerView) tab(ac.get(), 0).findViewById(R.id.recycler), finished = (RecyclerView) tab(ac.get(), 1).findViewById(R.id.recycler);
        // The staff list shows pending returns from all members, so the expected size counts every
        // status-0 return on the server.
        int waiting = count("repacks", p -> field(p, "status") == 0);
        waitFor(() -> size(pending) >= waiting);
        // After the first full load, the size must stay exact, with no rows repeated by load-more.
        settle(() -> size(pending) == waiting);
        View r = row(pending, 0);
        assertEquals("用户手机：" + c.mobile, text(r, R.id.user_mobile));
        // The address starts with the province from the customer's address and ends with its
        // address line.
        assertTrue(text(r, R.id.back_address).matches("回收地址：浙江省.*3单元301室"));

        // Tapping a row opens the return's details with its repack id.
        Intent detail = opens(r.findViewById(R.id.container), EnvironmentBackActivity.class);
        assertEquals(repack, detail.getIntExtra("repack_id", 0));
        EnvironmentBackActivity d = build(EnvironmentBackActivity.class, detail);
        RecyclerView bags = (RecyclerView) d.findViewById(R.id.recycler);
        waitFor(() -> size(bags) == 2);
        // Slot 3 holds day 4 and the afternoon range.
        assertEquals(day(4) + "15:00-18:00", text(d, R.id.set_date3) + text(d, R.id.set_time3));
        assertEquals("无废包装合计：7.0", text(d, R.id.pack_name) + text(d, R.id.total));
        // The first bag row shows the two bag-1 items of this return.
        assertEquals("x2", text(row(bags, 0), R.id.num));
        click(d.findViewById(R.id.confirm));
        confirmDialog("是否确认已回收", "成功回收！");
        assertTrue(d.isFinishing());
        // The details screen reports RESULT_OK to the screen that started it.
        assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());
        JsonObject p = last("repacks", "member_id", c.id);
        // Status 1 and the collector's id, concatenated.
        assertEquals("1" + s.id, "" + field(p, "status") + field(p, "pickup_id"));
        // The fresh customer's balance becomes 7.0, the same as the return's total.
        assertEquals(7.0, me(c).get("balance").getAsDouble(), 0.001);

        ac.pause().resume();
        // After resuming, the collected return has moved from pending to finished.
        waitFor(() -> size(pending) == waiting - 1 && size(finished) == 1);
        ((SwipeRefreshLayout.OnRefreshListener) ac.get().getSupportFragmentManager().findFragmentByTag(tag(0))).onRefresh();
        // The manual refresh must not add the reloaded page a second time.
        settle(() -> size(pending) == waiting - 1);
        // A finished return opens no details, only a toast.
        opens(row(finished, 0).findViewById(R.id.container), null);
        assertEquals("提交已完成", toast());
    }

    // Finds 75, 81, 10, 9: a reused row of a return with no address shows none; coming back keeps the list where it
    // was and still reloads it; both tabs survive their views being dropped and made again, as the pager does
    @Test
    public void deliveryTabsKeepTheirRowsAndViews() throws Exception {
        Who c = customer(), m = member(), s = staff();
        // Twelve returns from c, who has an address, and one from m, who has none; m's return is
        // the newest.
        me(c).add("_packs", JsonParser.parseString("{'1':12}"));
        me(m).add("_packs", JsonParser.parseString("{'1':1}"));
        for (int k = 0; k < 12; k++) giveBack(c, 0, "'" + at15(2) + "'", "{package_id:1,num:1}");
        giveBack(m, 0, "'" + at15(2) + "'", "{package_id:1,num:1}");
        login(s);
        // Started without a position extra.
        ActivityController<EnvironmentDeliveryActivity> ac = Robolectric.buildActivity(EnvironmentDeliveryActivity.class,
                new Intent(app(), EnvironmentDeliveryActivity.class)).setup();
        RecyclerView pending = (RecyclerView) tab(ac.get(), 0).findViewById(R.id.recycler);
        int waiting = count("repacks", p -> field(p, "status") == 0);
        waitFor(() -> size(pending) == waiting);
        // One holder that is bound in turn to different rows, as when the list recycles views.
        RecyclerView.ViewHolder h = pending.getAdapter().createViewHolder(pending, 0);
        // Row 1 is one of c's returns and shows c's address line.
        assertTrue(text(reuse(pending, h, 1), R.id.back_address).endsWith("3单元301室"));
        // Row 0 is m's return; after the holder showed c's address, only the bare address label
        // may remain.
        assertEquals("用户手机：" + m.mobile + "回收地址：", text(reuse(pending, h, 0), R.id.user_mobile) + text(h.itemView, R.id.back_address));

        int[] at = new int[1];
        // Scrolls to the last row until the first visible row is past 0, and records that row.
        waitFor(() -> {
            pending.scrollToPosition(waiting - 1);
            return (at[0] = first(pending)) > 0;
        });
        ac.pause().resume();
        // Resuming reloads the list to the same size.
        waitFor(() -> size(pending) == waiting);
        // The first visible row must stay where it was after the reload.
        settle(() -> first(pending) == at[0]);

        // Both tab views are torn down and rebuilt before the lists are reloaded.
        remakeTabs(ac.get());
        // s collects every pending return on the server, from any member.
        for (JsonObject p : rows("repacks", q -> field(q, "status") == 0))
            post("wapi/service/packageReceived", s.token, "{repack_id:" + field(p, "repack_id") + ",member_id:" + field(p, "member_id") + "}");
        ac.pause().resume();
        RecyclerView done = (RecyclerView) tab(ac.get(), 1).findViewById(R.id.recycler);
        // The finished tab holds every one of them, and the pending tab's rebuilt view shows its
        // empty message.
        waitFor(() -> size(done) == waiting && "亲，木有记录！".equals(text(tab(ac.get(), 0), R.id.common_message)));
    }

    // Finds 64, 79: a row reused between a rated and an unrated pickup shows each one's own name, label and button;
    // coming back keeps the list where it was
    @Test
    public void pickupRowsKeepTheirOwnStateAndPlace() throws Exception {
        // Two collectors, of whom only named gets a real name.
        Who c = customer(), named = staff(), plain = staff();
        post("wapi/member/authAdd", named.token, "{real_name:'李师傅',identity:'330106199001011234',identity_pic:[]}");
        me(c).add("_packs", JsonParser.parseString("{'1':16}"));
        for (int k = 0; k < 16; k++) giveBack(c, 0, "'" + at15(2) + "'", "{package_id:1,num:1}");
        // c's returns in server order, so mine.get(0) is the oldest.
        List<JsonObject> mine = rows("repacks", p -> field(p, "member_id") == c.id);
        int rated = field(mine.get(0), "repack_id"), unrated = field(mine.get(1), "repack_id");
        post("wapi/service/packageReceived", named.token, "{repack_id:" + rated + ",member_id:" + c.id + "}");
        post("wapi/service/packageReceived", plain.token, "{repack_id:" + unrated + ",member_id:" + c.id + "}");
        // Only the return collected by named is rated.
        post("wapi/service/pickupmanComment", c.token, "{repack_id:" + rated + ",star:10,content:'很好'}");
        login(c);
        ActivityController<EnvironmentUserActivity> ac = Robolectric.buildActivity(EnvironmentUserActivity.class,
                new Intent(app(), EnvironmentUserActivity.class)).setup();
        RecyclerView pending = (RecyclerView) tab(ac.get(), 0).findViewById(R.id.recycler), finished = (RecyclerView) tab(ac.get(), 1).findViewById(R.id.recycler);
        // Sixteen returns less the two collected leaves 14 pending, with 2 finished.
        waitFor(() -> size(pending) == 14 && size(finished) == 2);
        RecyclerView.ViewHolder h = finished.getAdapter().createViewHolder(finished, 0);
        // Newest first: finished row 1 is the older, rated return, showing the name and 已评价.
        assertEquals("取件员姓名：李师傅已评价", text(reuse(finished, h, 1), R.id.delivery_name) + text(h.itemView, R.id.comment));
        // Row 0 is the unrated return from the unnamed collector: an empty name and the rate
        // label.
        assertEquals("取件员姓名：评价", text(reuse(finished, h, 0), R.id.delivery_name) + text(h.itemView, R.id.comment));
        // After the holder is bound to row 0, its button opens the rating screen for the unrated
        // return.
        assertEquals(unrated, opens(h.itemView.findViewById(R.id.comment), ServiceCommentActivity.class).getIntExtra("repack_id", 0));
        // Bound back to the rated row, the same button starts nothing.
        opens(reuse(finished, h, 1).findViewById(R.id.comment), null);

        int[] at = new int[1];
        waitFor(() -> {
            // Position 13 is the last of the 14 pending rows.
            pending.scrollToPosition(13);
            return (at[0] = first(pending)) > 0;
        });
        ac.pause().resume();
        waitFor(() -> size(pending) == 14);
        settle(() -> first(pending) == at[0]);
    }

    // J34: the eco-packaging explanation opens by its Intent (nothing in the app points to it)
    @Test
    public void packageExplanationOpensByItsIntent() {
        // Built with no Intent; the text comes from the layout or activity alone.
        assertEquals("环保包装可以循环使用，您也可以在用户中心->退包装退还该包装。", text(build(PackageActivity.class, null), R.id.package_explanation));
    }

    // M27: the referrer's code, the terms, activation on the server, and the user centre saying so
    @Test
    public void memberActivatesTheServiceCode() throws Exception {
        Who w = member();
        login(w);
        MainActivity main = build(MainActivity.class, null);
        // Switches the main screen to the user-centre tab, where the service-code label loads from
        // the server.
        click(main.findViewById(R.id.mine_bottom));
        waitFor(() -> "服务码未激活".equals(text(main, R.id.open_service)));
        Intent i = opens(main.findViewById(R.id.open_service), ServiceCodeActivity.class);
        ServiceCodeActivity sc = build(ServiceCodeActivity.class, i);
        // The referrer shown is the invite code that member() registers with.
        assertEquals("推荐人服务码：13800000000", text(sc, R.id.referrer));
        click(sc.findViewById(R.id.confirm));
        assertEquals("请接受服务码激活协议", toast());
        // Confirming without the terms leaves the server's activation flag at 0.
        assertEquals(0, field(me(w), "is_activated"));
        ((CheckBox) sc.findViewById(R.id.reading)).setChecked(true);
        click(sc.findViewById(R.id.confirm));
        waitFor(sc::isFinishing);
        assertEquals(1, field(me(w), "is_activated"));
        // Passes the code screen's result back to the main screen, which then reloads the label.
        shadowOf(main).receiveResult(i, shadowOf(sc).getResultCode(), null);
        waitFor(() -> "服务码已激活".equals(text(main, R.id.open_service)));

        ServiceCodeActivity done = build(ServiceCodeActivity.class, opens(main.findViewById(R.id.open_service), ServiceCodeActivity.class));
        // Once activated, the member's own code is their mobile number, and the confirm button and
        // terms are hidden.
        assertEquals("本人服务码：" + w.mobile, text(done, R.id.user_code));
        assertEquals(View.GONE, vis(done, R.id.confirm));
        assertEquals(View.GONE, vis(done, R.id.reading));
    }

    // ---- helpers ----

    private static final class Who {
        /**
         * The token is set by member() and replaced by each login().
         */
        String mobile, token;
        int id;
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Idles and rechecks through TestEnv until c returns true.
     */
    private static void waitFor(Callable<Boolean> c) {
        TestEnv.waitFor(c);
    }

    /**
     * Reads the text of the latest toast, so tests compare against the exact message they expect.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Searches the whole window so views outside the content area are found too.
     */
    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * The view must be a TextView, or the cast fails.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static int vis(Activity a, int id) {
        return vis(a.getWindow().getDecorView(), id);
    }

    private static int vis(View v, int id) {
        return v.findViewById(id).getVisibility();
    }

    /**
     * setup() runs the activity through create, start and resume; a null Intent is allowed.
     */
    private static <A extends Activity> A build(Class<A> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /**
     * position selects the pager page on the screens that read it.
     */
    private static <A extends Activity> A open(Class<A> c, int position) {
        return build(c, new Intent(app(), c).putExtra("position", position));
    }

    /** ButterKnife drops a second click until the main looper has run, so each click idles it. */
    private static void click(View v) {
        v.performClick();
        waitFor(() -> true);
    }

    /** Clicks v and returns the screen it started, which must be c (null: none). */
    private static Intent opens(View v, Class<?> c) {
        while (shadowOf(app()).getNextStartedActivity() != null) ;
        // The queue was just drained, so the next started Intent can only come from this click.
        click(v);
        Intent i = shadowOf(app()).getNextStartedActivity();
        // With c null the test asserts that nothing was started and returns null.
        if (c == null) assertNull(i);
        else assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Returns -1 if the started Intent carries no position.
     */
    private static int pos(View v, Class<?> c) {
        return opens(v, c).getIntExtra("position", -1);
    }

    /** Checks the confirm dialog's message, confirms, and waits for the toast `then`. */
    private static void confirmDialog(String title, String then) {
        // The confirm dialog uses a custom layout whose nick_name view holds the question.
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(title, text(d.getWindow().getDecorView(), R.id.nick_name));
        click(d.findViewById(R.id.confirm));
        // With then null, the caller checks the outcome itself.
        if (then != null) waitFor(() -> then.equals(toast()));
    }

    private static void submit(Activity a) {
        click(a.findViewById(R.id.confirm));
        // Every packaging return goes through this confirm dialog before it is sent.
        confirmDialog("是否确认退还", null);
    }

    /** The afternoon of the day `days` ahead for one pickup slot, through its date and time pickers. */
    private static void slot(Activity a, int date, int time, int days) {
        // Sets the date first, then the time, as the screen requires.
        click(a.findViewById(date));
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Uses the default zone, so the date matches what the screen reads.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
        click(a.findViewById(time));
        // The time choice is a list dialog whose item 1 is the afternoon range checked below.
        ListView l = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Clicks item 1, passing 1 as its position and its id.
        l.performItemClick(l, 1, 1);
        assertEquals("15:00-18:00", text(a, time));
    }

    private static void morning(Activity a) {
        // Picks item 0, the morning range; no result is asserted because the screen may refuse it.
        click(a.findViewById(R.id.set_time1));
        ListView l = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        l.performItemClick(l, 0, 0);
    }

    /** 15:00 of the day `days` ahead, in unix seconds. */
    private static long at15(int days) {
        // The locale only changes calendar rules such as the first day of the week; the default
        // time zone still applies, as it does for the screen.
        Calendar c = Calendar.getInstance(Locale.CHINA);
        c.add(Calendar.DAY_OF_MONTH, days);
        c.set(Calendar.HOUR_OF_DAY, 15);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        // Milliseconds divided by 1000 give the unix seconds the server stores.
        return c.getTimeInMillis() / 1000;
    }

    private static String day(int days) {
        // The date of at15(days) formatted in the default zone, in the form the details screen
        // shows.
        return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new java.util.Date(at15(days) * 1000));
    }

    private static String tag(int position) {
        // The tag a support FragmentPagerAdapter gives its page at this position inside the pager
        // R.id.pager.
        return "android:switcher:" + R.id.pager + ":" + position;
    }

    private static View tab(FragmentActivity a, int position) {
        // Returns the view of the fragment for that pager page.
        return a.getSupportFragmentManager().findFragmentByTag(tag(position)).getView();
    }

    private static int size(RecyclerView rv) {
        // Counts the rows the adapter holds, loaded or not, rather than the rows laid out on
        // screen.
        return ((BasePageListAdapter<?>) rv.getAdapter()).getData().size();
    }

    /** The row holder h bound again, to position: a row the list reuses while scrolling. */
    private static View reuse(RecyclerView rv, RecyclerView.ViewHolder h, int position) {
        // Rebinding an existing holder shows whether the row keeps any state from its previous
        // binding.
        rv.getAdapter().bindViewHolder(h, position);
        return h.itemView;
    }

    /** Drops both tabs' views and makes them again, as the pager does for a page swiped out of reach and back. */
    private static void remakeTabs(FragmentActivity a) {
        // Each tab is detached and attached, with the transactions run at once, so its view is
        // destroyed and recreated before the next tab is handled.
        FragmentManager fm = a.getSupportFragmentManager();
        for (int k = 0; k < 2; k++) {
            Fragment f = fm.findFragmentByTag(tag(k));
            fm.beginTransaction().detach(f).commit();
            fm.executePendingTransactions();
            fm.beginTransaction().attach(f).commit();
            fm.executePendingTransactions();
        }
    }

    private static int first(RecyclerView rv) {
        // Returns -1 when nothing is laid out, so the callers wait for a value above 0.
        return ((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition();
    }

    /** A row made and bound by the list's adapter. */
    private static View row(RecyclerView rv, int position) {
        // A fresh holder is used, so any loaded position can be read even when it is off screen.
        RecyclerView.Adapter a = rv.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(position));
        a.bindViewHolder(h, position);
        return h.itemView;
    }

    /** Scrolls to the end until all n rows are there. */
    private static void loadAll(RecyclerView rv, int n) {
        // Scrolls to the last loaded row and then 10000 px further, which triggers the next page
        // load, until at least n rows are there.
        waitFor(() -> {
            rv.scrollToPosition(size(rv) - 1);
            rv.scrollBy(0, 10000);
            return size(rv) >= n;
        });
        // Exactly n rows, so a page appended twice fails the test.
        assertEquals(n, size(rv));
    }

    /** Idles a while, checking the condition holds throughout (an answer that would break it has time to come). */
    private static void settle(Callable<Boolean> c) throws Exception {
        // Twenty idles of at least 25 ms each, about half a second, checking c after each one.
        for (int k = 0; k < 20; k++) {
            waitFor(() -> true);
            assertTrue(c.call());
            Thread.sleep(25);
        }
    }

    private static void login(Who w) {
        // The permission is granted before the login screen is built.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity a = build(LoginActivity.class, null);
        ((EditText) a.findViewById(R.id.account)).setText(w.mobile);
        ((EditText) a.findViewById(R.id.password)).setText("123456");
        click(a.findViewById(R.id.login));
        // Login is done once the app has stored a token in its preferences.
        waitFor(() -> PrefHelper.getToken(app()) != null);
        // The screen's token replaces the one from registration, since each login may issue a new
        // one.
        w.token = PrefHelper.getToken(app());
        while (shadowOf(app()).getNextStartedActivity() != null) ;
    }

    private static MainActivity serviceTab() {
        // Builds the main screen and switches it to its service tab.
        MainActivity a = build(MainActivity.class, null);
        click(a.findViewById(R.id.service_bottom));
        return a;
    }

    /** A call to the stand-in server, to set up state as other screens or the operator would. */
    private static JsonObject post(String path, String token, String json) throws Exception {
        // Gson's JsonParser is lenient, which lets the tests write unquoted keys and single
        // quotes; the token travels in a requestHeader object inside the body.
        JsonObject b = JsonParser.parseString(json).getAsJsonObject(), h = new JsonObject();
        h.addProperty("token", token);
        b.add("requestHeader", h);
        // Posts to the local server on its port.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + S.port() + "/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream o = c.getOutputStream()) {
            o.write(b.toString().getBytes(StandardCharsets.UTF_8));
        }
        JsonObject r = JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        // Every call must return returnCode 0; on failure the message shows the path and the full
        // response.
        assertEquals(path + " " + r, 0, field(r.getAsJsonObject("responseHeader"), "returnCode"));
        return r;
    }

    /** A new member invited by the seeded one. */
    private static Who member() throws Exception {
        Who w = new Who();
        // Eleven characters: "136" followed by a zero-padded random number of eight digits.
        w.mobile = String.format(Locale.ROOT, "136%08d", RND.nextInt(100000000));
        post("wapi/member/getAuthCode", null, "{mobile:'" + w.mobile + "'}");
        // Registers with the SMS code read from the server and with the seeded member's invite
        // code.
        post("wapi/member/register", null, "{mobile:'" + w.mobile + "',password:'123456',invite_code:'13800000000',message_code:'" + S.smsCode(w.mobile) + "'}");
        // A direct login gives the token and member id, with no app involved.
        JsonObject r = post("wapi/member/login", null, "{mobile:'" + w.mobile + "',password:'123456'}");
        w.token = r.get("token").getAsString();
        w.id = field(r.getAsJsonObject("member"), "member_id");
        return w;
    }

    /** A new member with a home address, so that it can order. */
    private static Who customer() throws Exception {
        Who w = member();
        // A member needs this address to place orders, and the packaging rows show it.
        post("wapi/member/setAddress", w.token, "{province_id:1,city_id:11,district_id:111,street_id:1111,cell_id:1,lane_id:1,address:'3单元301室'}");
        return w;
    }

    /** A new member whose delivery application the operator approved. */
    private static Who staff() throws Exception {
        Who w = member();
        // Applies with type 1, then has the operator approve it.
        post("wapi/service/appliDelivery", w.token, "{type:1}");
        S.approveDelivery(w.id, true, null);
        return w;
    }

    private static int order(Who w, String lines) throws Exception {
        post("wapi/order/orderCreate", w.token, "{is_car:2,send_time:0,food_list:[" + lines + "]}");
        // Takes the order id from the member's newest order row, which relies on the server
        // appending rows in creation order.
        return field(last("orders", "member_id", w.id), "order_id");
    }

    /** Pays through a charge that only the test marks paid. */
    private static void pay(Who w, int orderId) throws Exception {
        // Creates an alipay charge, and Billing marks it paid; that step must succeed.
        JsonObject r = post("wapi/order/orderGetCharge", w.token, "{order_id:" + orderId + ",channel:'alipay'}");
        assertTrue(Billing.markChargePaid(S, r.getAsJsonObject("charge").get("id").getAsString()));
    }

    private static void giveBack(Who w, int bad, String times, String packages) throws Exception {
        // times holds already quoted values separated by commas; bad is the waste flag, 0 or 1.
        post("wapi/service/packageReturn", w.token, "{recover_time:[" + times + "],is_bad:" + bad + ",packages:[" + packages + "]}");
    }

    private static int field(JsonObject o, String k) {
        // The key must exist with a numeric value.
        return o.get(k).getAsInt();
    }

    private static List<JsonObject> rows(String table, Predicate<JsonObject> p) {
        List<JsonObject> l = new ArrayList<>();
        // Keeps the server's table order, so the last match is the newest row.
        for (JsonElement e : S.state().getAsJsonArray(table)) if (p.test(e.getAsJsonObject())) l.add(e.getAsJsonObject());
        return l;
    }

    private static int count(String table, Predicate<JsonObject> p) {
        return rows(table, p).size();
    }

    private static JsonObject last(String table, String f, int value) {
        // Fails with an index error when no row matches.
        List<JsonObject> l = rows(table, o -> field(o, f) == value);
        return l.get(l.size() - 1);
    }

    private static JsonObject me(Who w) {
        // The member's current row, so changes such as _packs added to it are read back.
        return last("members", "member_id", w.id);
    }

    private static JsonObject order(int id) {
        // By order id; the two-argument order() creates orders instead.
        return last("orders", "order_id", id);
    }
}
