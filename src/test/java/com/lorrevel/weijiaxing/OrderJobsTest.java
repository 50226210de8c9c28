/*
 * Robolectric tests that drive the app's cart, order preview, payment, order list, logistics and
 * comment screens against a shared test server, then check both the views and the server's JSON
 * state. Each test first makes a member through the real register, login and address screens, then
 * builds carts and orders through CarAdd or direct API calls. It opens activities, clicks views,
 * idles the main looper and polls with TestEnv.waitFor until views, toasts or server rows match.
 * The field me ties the server-state lookups to the member made or logged in last, so member() or
 * login() must run before mine(), newOrder(), shipped() or received().
 */
package com.lorrevel.weijiaxing;

import static org.junit.Assert.assertEquals;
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
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorrevel.weijiaxing.base.BasePageListAdapter;
import com.lorrevel.weijiaxing.net.model.request.CarFoodModel;
import com.lorrevel.weijiaxing.ui.*;
import com.lorrevel.weijiaxing.util.PrefHelper;
import com.lorrevel.weijiaxing.view.GridPasswordView;
import com.lorrevel.weijiaxing.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.*;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;

import stubserver.Billing;
import stubserver.Hold;
import stubserver.StubServer;

/** Issue 10: cart, order confirmation, payment, my orders, order comments and logistics. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    /**
     * One server shared by every test here; its state keeps earlier tests' members, carts and
     * orders, so lookups filter by member or order id rather than relying on counts.
     */
    private static final StubServer server = TestEnv.server();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Member id of the account in use; member() sets it from PrefHelper after login, and payOrder
     * sets it by hand for the account it logs into. mine() and newOrder() read it.
     */
    private int me;

    /** M26/J08: 加入购物车 on a food's detail goes through CarAdd; the main screen's cart count follows. */
    @Test
    public void addToCart() {
        // A fresh member with no address is enough, since adding to the cart needs none.
        member(false);
        Activity main = open(MainActivity.class, null);
        Activity d = open(FoodDetailActivity.class, intent(FoodDetailActivity.class).putExtra("food_id", "1"));
        // Each add must raise the main screen's red badge to the running count (1, then 2) and
        // leave a new success toast, which toast() resets between rounds.
        for (int n = 1; n <= 2; n++) {
            click(d, R.id.add_car);
            toast("添加成功");
            see(main, R.id.red_point, "" + n);
        }
        // Both taps land on one cart line whose server-side num is 2, not on two lines.
        assertEquals(2, i(mine("carts").get(0), "num"));
    }

    /** J19/M24: the cart's lines; ticking rows and select-all keep the total; checkout hands the ticked lines on. */
    @Test
    public void cartCheckout() {
        member(false);
        // Lines are added in this order: food 1 x2, food 5 x1, food 14 x3, and the screen lists
        // them as rows 0, 1 and 2.
        addToCart(1, 2, 5, 1, 14, 3);
        Activity a = open(CarActivity.class, null);
        RecyclerView r = list(a, R.id.car_recycler, 3);
        // Row 0 joins name, count, remaining stock and line price; food 1 at 3.50 times 2 gives
        // 7.00.
        assertEquals("上海青 x2 剩余:" + i(food(1), "inventory") + " 7.00", t(r.getChildAt(0), R.id.food_name, R.id.food_amount, R.id.inventory,
                R.id.food_price));
        tick(r, 0);
        tick(r, 2);
        // Rows 0 and 2 ticked: 7.00 plus food 14's 16.50 gives 23.50.
        assertEquals("总价：23.50", t(a, R.id.totalprice));
        tick(r, 1);
        // Adding row 1 (12.80) gives 36.30, and with every row ticked the select-all box turns on
        // by itself.
        assertEquals("总价：36.30", t(a, R.id.totalprice));
        assertTrue(((CheckBox) find(a, R.id.car_checkbox)).isChecked());
        tick(r, 1);
        assertEquals("总价：23.50", t(a, R.id.totalprice));
        click(a, R.id.order_sure);
        Intent next = next(a);
        assertEquals(OrderPreviewActivity.class.getName(), next.getComponent().getClassName());
        // Only the ticked rows 0 and 2 go on, as food ids [1, 14] with counts [2, 3], and is_car
        // is 1 because they come from the cart.
        assertEquals("[1, 14] [2, 3] 1", next.getIntegerArrayListExtra("orderlist") + " " + next.getIntegerArrayListExtra("numlist") + " "
                + next.getIntExtra("is_car", 0));
    }

    /** J19/M25: nothing ticked, a line out of stock; edit mode's +, − and delete with their refusals. */
    @Test
    public void cartRules() {
        member(false);
        // Read the live stock so the cart line can sit one below it and a single + reaches it.
        int stock = i(food(4), "inventory");
        // Food 4 is added first, so in mine("carts"), newest first, it is index 2 and is shown as
        // row 0.
        addToCart(4, stock - 1, 13, 1, 1, 1);
        Activity a = open(CarActivity.class, null);
        RecyclerView r = list(a, R.id.car_recycler, 3);
        click(a, R.id.order_sure);
        // Checkout with nothing ticked is refused before any stock check.
        toast("请选择商品");
        tick(r, 1);
        click(a, R.id.order_sure);
        toast("花生油库存不足");
        click(a, R.id.editCar);
        assertEquals("完成", t(a, R.id.editCar));
        ((CheckBox) find(a, R.id.car_checkbox)).setChecked(true);
        // In edit mode, checking select-all is refused with a toast rather than ticking rows.
        toast("请先点击完成");
        click(r.getChildAt(0), R.id.car_foodcount_add);
        // The + is saved on the server: food 4's line reaches exactly the stock.
        TestEnv.waitFor(() -> i(mine("carts").get(2), "num") == stock);
        click(r.getChildAt(0), R.id.car_foodcount_add);
        // A second + past the stock is refused and the shown count stays at stock.
        toast("库存不足");
        assertEquals("" + stock, t(r.getChildAt(0), R.id.food_amount));
        click(r.getChildAt(2), R.id.car_foodcount_sub);
        // The − on a line of 1 is refused; deleting is the only way to remove it.
        toast("数量不能为0，请直接删除商品");
        click(r.getChildAt(2), R.id.car_foodcount_add);
        // Clear earlier broadcasts so the later check sees only those sent by the delete.
        shadowOf(app).clearBroadcastIntents();
        click(r.getChildAt(1), R.id.editbtn);
        // The delete of row 1 (food 13) is done once the server holds two lines and a cart-count
        // broadcast has gone out.
        TestEnv.waitFor(() -> mine("carts").size() == 2 && !shadowOf(app).getBroadcastIntents().isEmpty());
        assertEquals("2", t(r.findViewHolderForAdapterPosition(1).itemView, R.id.food_amount));
        assertEquals("wjx_action_cart_num", shadowOf(app).getBroadcastIntents().get(0).getAction());
        click(a, R.id.editCar);
        // Leaving edit mode reloads to two rows, and the normal view shows the count with an x
        // prefix, unlike the bare number in edit mode.
        TestEnv.waitFor(() -> r.getChildCount() == 2 && ("x" + stock).equals(t(r.getChildAt(0), R.id.food_amount)));
        ((CheckBox) find(a, R.id.car_checkbox)).setChecked(true);
        // With food 13 gone, the total is food 4's 3.2 per unit times stock plus food 1's 7.00.
        assertEquals(String.format("总价：%.2f", 3.2 * stock + 7), t(a, R.id.totalprice));
    }

    /** J19: 结算 before the cart has answered; select-all after a row was unticked; a row's holder rebound while scrolling. */
    @Test
    public void cartSelection() throws Exception {
        member(false);
        addToCart(1, 2, 5, 1, 14, 3);
        Activity a;
        // The open and checkout tap run while Hold.lock is held, so checkout is tapped before the
        // cart's answer arrives and must treat the cart as having no ticked rows.
        synchronized (Hold.lock(server)) {
            a = open(CarActivity.class, null);
            click(a, R.id.order_sure);
            toast("请选择商品");
        }
        RecyclerView r = list(a, R.id.car_recycler, 3);
        tick(r, 0);
        // Tick and untick row 0, leaving select-all off, before select-all is clicked.
        tick(r, 0);
        click(a, R.id.car_checkbox);
        assertEquals("总价：36.30", t(a, R.id.totalprice));
        click(a, R.id.car_checkbox);
        // Clearing select-all drops the total to zero, shown as 0.0 rather than 0.00.
        assertEquals("总价：0.0", t(a, R.id.totalprice));
        tick(r, 0);
        // row 0's holder is bound to row 1 and back, as when the list scrolls
        RecyclerView.ViewHolder h = r.findViewHolderForAdapterPosition(0);
        CheckBox box = h.itemView.findViewById(R.id.item_checkbox);
        // Binding row 0's holder to row 1, which is unticked, must show an empty box; binding back
        // to 0 must restore its tick and leave the total at 7.00.
        r.getAdapter().onBindViewHolder(h, 1);
        assertEquals(false, box.isChecked());
        r.getAdapter().onBindViewHolder(h, 0);
        assertEquals("总价：7.00 true", t(a, R.id.totalprice) + " " + box.isChecked());
        // Select all (36.30) then untick row 0, so the expected total is 36.30 − 7.00 = 29.30.
        click(a, R.id.car_checkbox);
        tick(r, 0);
        h = r.findViewHolderForAdapterPosition(0);
        r.getAdapter().onBindViewHolder(h, 1);
        r.getAdapter().onBindViewHolder(h, 0);
        // The rebinding must neither re-tick row 0 nor change the total.
        assertEquals("总价：29.30 false", t(a, R.id.totalprice) + " " + ((CheckBox) h.itemView.findViewById(R.id.item_checkbox)).isChecked());
        click(a, R.id.order_sure);
        // Rows 1 and 2 remain ticked, so the foods handed on are 5 and 14.
        assertEquals("[5, 14]", next(a).getIntegerArrayListExtra("orderlist").toString());
    }

    /** J19: a + and a delete in edit mode, then 完成 reloads the cart before they are answered: both still reach the server. */
    @Test
    public void cartChangesSurviveTheReload() {
        member(false);
        // Food 2 is added first and is shown as row 0; food 1 is row 1.
        addToCart(2, 1, 1, 1);
        Activity a = open(CarActivity.class, null);
        RecyclerView r = list(a, R.id.car_recycler, 2);
        click(a, R.id.editCar);
        // Wait until edit mode has rebuilt the rows with their +/− controls before clicking them.
        TestEnv.waitFor(() -> r.getChildCount() == 2 && r.getChildAt(1).findViewById(R.id.car_foodcount_add) != null);
        shadowOf(app).clearBroadcastIntents();
        // The +, the delete and 完成 all happen while the lock is held, so the reload starts before
        // either change is answered.
        synchronized (Hold.lock(server)) {
            click(r.getChildAt(1), R.id.car_foodcount_add);
            click(r.getChildAt(0), R.id.editbtn);
            click(a, R.id.editCar);
        }
        // The delete has landed once one cart line is left and a cart-count broadcast was sent;
        // the + then shows as food 1's count of 2.
        TestEnv.waitFor(() -> !shadowOf(app).getBroadcastIntents().isEmpty() && mine("carts").size() == 1);
        TestEnv.waitFor(() -> i(mine("carts").get(0), "num") == 2);
        assertEquals(1, i(mine("carts").get(0), "food_id"));
    }

    /** J20: before 10:00, another day and then today again: the slot goes back to this afternoon and the morning is refused. */
    @Test
    public void todayPickedAgainRefusesTheMorning() {
        TimeZone zone = TimeZone.getDefault();
        // Chooses a zone offset in the range of −12h up to but not including +12h that makes local
        // time-of-day 08:00 now. For example, at 14:30 UTC: 8h − 14.5h + 12h = 5.5h, floorMod
        // leaves 5.5h, minus 12h gives −6.5h, and 14:30 − 6:30 = 08:00.
        long eight = Math.floorMod(8 * 3600000L - System.currentTimeMillis() + 43200000L, 86400000L) - 43200000L;
        TimeZone.setDefault(new SimpleTimeZone((int) eight, "before10"));
        try {
            member(true);
            Activity a = open(OrderPreviewActivity.class, preview(1, 1));
            see(a, R.id.order_sum_price, "总价：¥9.5");
            Calendar now = Calendar.getInstance();
            // Picking tomorrow shows the morning slot; picking today again must fall back to this
            // afternoon.
            assertEquals(ymd(date(a, now, 1)) + " 8:00-11:00", t(a, R.id.order_send_date, R.id.order_send_time));
            assertEquals(ymd(date(a, now, 0)) + " 15:00-18:00", t(a, R.id.order_send_date, R.id.order_send_time));
            // The morning slot for today is refused and the afternoon stays.
            slot(a, 0);
            toast("时间段选择错误");
            assertEquals("15:00-18:00", t(a, R.id.order_send_time));
        } finally {
            // Restore the real zone even on failure, since TimeZone's default is global to the
            // JVM.
            TimeZone.setDefault(zone);
        }
    }

    /** J20: confirm the cart's lines; the server makes exactly the lines shown, with the shown coupon, and empties the cart. */
    @Test
    public void confirmOrder() {
        member(true);
        // Three lines: food 12 x1, food 8 x1, food 1 x2.
        addToCart(12, 1, 8, 1, 1, 2);
        // Stock is read after the cart add, so the order alone must lower it by one.
        int stock = i(food(12), "inventory");
        Activity car = open(CarActivity.class, null);
        list(car, R.id.car_recycler, 3);
        ((CheckBox) find(car, R.id.car_checkbox)).setChecked(true);
        click(car, R.id.order_sure);
        Activity a = open(OrderPreviewActivity.class, next(car));
        see(a, R.id.order_sum_price, "总价：¥81.9");
        String mobile = PrefHelper.getMobile(app);
        // The member's mobile is used as both name and phone; the address is the one address()
        // filled in.
        assertEquals("收货人：" + mobile + " 电话：" + mobile + " 收货地址：浙江省杭州市西湖区文新街道阳光小区1幢2单元302室 免运费 环保包装费：￥2.33x3 10元代金券*1",
                t(a, R.id.order_member_name, R.id.order_member_tel, R.id.order_address, R.id.order_carriage, R.id.packing_charges, R.id.use_coupon));
        assertEquals(3, ((RecyclerView) find(a, R.id.order_preview_recycler)).getChildCount());
        type(a, R.id.order_message, "放门口");
        click(a, R.id.order_sure);
        // Submitting ends in a dialog saying the order was made.
        TestEnv.waitFor(() -> "订单已经生成".equals(t(dialog(), android.R.id.message)));
        JsonObject od = mine("orders").get(0);
        // The server order holds exactly the three lines, the shown total 81.9, the typed remark
        // and the member's coupon id.
        assertEquals("[12x1, 8x1, 1x2] 81.9 放门口 " + i(mine("coupons").get(0), "mcl_id"), lines(od) + " " + od.get("total_price") + " "
                + od.get("remark").getAsString() + " " + od.get("use_coupon"));
        // The coupon is marked used, the food's stock falls by one and the cart is emptied.
        assertEquals(1, i(mine("coupons").get(0), "status"));
        assertEquals(stock - 1, i(food(12), "inventory"));
        assertEquals(0, mine("carts").size());
        // The dialog's negative button opens the order list at tab 1 and closes the preview.
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_NEGATIVE), 0);
        Intent next = next(a);
        assertEquals(OrderManageActivity.class.getName() + 1, next.getComponent().getClassName() + next.getIntExtra("position", 0));
        assertTrue(a.isFinishing());
    }

    /** J20: no address is refused; a coupon picked in CouponsActivity, none, then the default again: what is shown is sent. */
    @Test
    public void orderCoupons() {
        member(false);
        open(OrderPreviewActivity.class, preview(12, 2));
        // A member with no address gets a toast on opening the preview; the address is added after
        // it.
        toast("用户还没有完善地址信息,不能下订单!!!");
        address();
        // an operator issues the member a second coupon
        JsonObject big = new JsonObject();
        int id = 0;
        // The new coupon's id is one more than the highest in the whole coupon table, so it cannot
        // collide with another member's.
        for (JsonElement e : server.state().getAsJsonArray("coupons")) id = Math.max(id, i(e.getAsJsonObject(), "mcl_id"));
        for (Object[] kv : new Object[][]{{"mcl_id", id + 1}, {"member_id", me}, {"price", 20}, {"demand", 50}, {"effect", 30},
                {"create_time", System.currentTimeMillis() / 1000}, {"status", 0}}) big.addProperty((String) kv[0], (Number) kv[1]);
        big.addProperty("name", "满50减20");
        server.state().getAsJsonArray("coupons").add(big);
        Activity b = open(OrderPreviewActivity.class, preview(12, 2));
        // Two of food 12 cost 100.8; the preview picks the 20-off coupon by default, giving 80.8.
        see(b, R.id.order_sum_price, "总价：¥80.8");
        assertEquals("20元代金券*1", t(b, R.id.use_coupon));
        click(b, R.id.use_coupon);
        Dialog d = dialog();
        click(d, R.id.select_coupon);
        Intent pick = next(b);
        Activity c = open(CouponsActivity.class, pick);
        // Row 1 of the coupon list is the 10-off coupon; its result is fed back to the preview by
        // hand as the activity result.
        list(page(c), R.id.recycler, 2).getChildAt(1).performClick();
        shadowOf(b).receiveResult(pick, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        // The total follows the pick at once (100.8 − 10 = 90.8), and the label follows on
        // confirm.
        assertEquals("总价：¥90.8", t(b, R.id.order_sum_price));
        click(d, R.id.confirm);
        assertEquals("10元代金券*1", t(b, R.id.use_coupon));
        click(b, R.id.use_coupon);
        click(dialog(), R.id.uncheck_coupon);
        click(dialog(), R.id.confirm);
        // Unchecking drops the coupon: 100.8.
        assertEquals("不使用优惠券 总价：¥100.8", t(b, R.id.use_coupon, R.id.order_sum_price));
        click(b, R.id.use_coupon);
        click(dialog(), R.id.confirm);
        // Confirming without a choice brings back the default 20-off coupon.
        assertEquals("20元代金券*1 总价：¥80.8", t(b, R.id.use_coupon, R.id.order_sum_price));
        click(b, R.id.order_sure);
        TestEnv.waitFor(() -> mine("orders").size() == 1);
        // The order sent carries the coupon that was shown, the new one's id.
        assertEquals("80.8 " + (id + 1), mine("orders").get(0).get("total_price") + " " + mine("orders").get(0).get("use_coupon"));
    }

    /** J20: the delivery slot: its default and refusals, another day (morning), the afternoon, and the time sent. */
    @Test
    public void deliverySlot() {
        member(true);
        Activity a = open(OrderPreviewActivity.class, preview(1, 1));
        see(a, R.id.order_sum_price, "总价：¥9.5");
        Calendar now = Calendar.getInstance(), day = (Calendar) now.clone();
        // Before 10:00 the default is this afternoon, otherwise tomorrow morning; each branch then
        // tries a choice that must be refused.
        boolean early = now.get(Calendar.HOUR_OF_DAY) < 10;
        day.add(Calendar.DATE, early ? 0 : 1);
        assertEquals(ymd(day) + (early ? " 15:00-18:00" : " 8:00-11:00"), t(a, R.id.order_send_date, R.id.order_send_time));
        if (early) slot(a, 0);
        else date(a, now, 0);
        toast(early ? "时间段选择错误" : "时间选择错误");
        // Yesterday is always refused.
        date(a, now, -1);
        toast("时间选择错误");
        day = date(a, now, 2);
        assertEquals(ymd(day) + " 8:00-11:00", t(a, R.id.order_send_date, R.id.order_send_time));
        slot(a, 1);
        assertEquals("15:00-18:00", t(a, R.id.order_send_time));
        click(a, R.id.order_sure);
        TestEnv.waitFor(() -> mine("orders").size() == 1);
        // Sets 15:00:00 on the chosen day; the milliseconds left over from now's clone are dropped
        // by the division, so the server's send_time in seconds must equal that instant.
        day.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE), 15, 0, 0);
        assertEquals(day.getTimeInMillis() / 1000, mine("orders").get(0).get("send_time").getAsLong());
    }

    /** J20: submit refused for a line out of stock, or tapped before the preview has answered, stays usable. */
    @Test
    public void previewSubmit() throws Exception {
        member(true);
        int stock = i(food(8), "inventory");
        // Zero the stock directly in server state; it is restored before the second screen opens.
        food(8).addProperty("inventory", 0);
        Activity b = open(OrderPreviewActivity.class, preview(8, 1));
        list(b, R.id.order_preview_recycler, 1);
        click(b, R.id.order_sure);
        toast("库存不足");
        // A refused submit must not leave the button disabled.
        assertTrue(find(b, R.id.order_sure).isEnabled());
        food(8).addProperty("inventory", stock);
        Activity a;
        // The tap happens while the lock is held, before the preview's data has arrived;
        // afterwards the button must still work.
        synchronized (Hold.lock(server)) {
            a = open(OrderPreviewActivity.class, preview(8, 1));
            click(a, R.id.order_sure);
        }
        list(a, R.id.order_preview_recycler, 1);
        assertTrue(find(a, R.id.order_sure).isEnabled());
        click(a, R.id.order_sure);
        TestEnv.waitFor(() -> mine("orders").size() == 1);
    }

    /** J21: pay from a 待付款 row: the payment screen answers unpaid (twice), then the balance with the pay password pays. */
    @Test
    public void payOrder() {
        // An existing account with a pay password, whose member id is set by hand below.
        login("13800000000", "123456");
        me = 1;
        int id = newOrder(1, 1);
        double balance = rows("members", "member_id", me).get(0).get("balance").getAsDouble();
        Activity list = orders(1);
        View row = row(list, 0);
        // An unpaid order's row shows its number, 待付款, a pay button and a cancel action.
        assertEquals(od(id).get("order_sn").getAsString() + " 待付款 付款 取消订单", t(row, R.id.order_sn, R.id.status, R.id.btn, R.id.check_gogis));
        click(row, R.id.btn);
        Activity a = open(OrderPayActivity.class, next(list));
        assertEquals("订单总额：9.5", t(a, R.id.price_all));
        payWay(a, R.id.wechat_cl);
        assertEquals("微信", t(a, R.id.payway));
        // Two rounds prove a cancelled payment leaves pay usable: the payment screen's result
        // comes back as cancelled and the order stays at status 1.
        for (int k = 0; k < 2; k++) {
            click(a, R.id.pay);
            TestEnv.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
            Intent charge = next(a);
            Activity p = open(WXPayEntryActivity.class, charge);
            shadowOf(a).receiveResult(charge, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
            toast("支付已取消");
            assertEquals(1, i(od(id), "status"));
        }
        // Balance with the right password pays: status 2 and the balance falls by 9.5.
        payWay(a, R.id.account_bal);
        click(a, R.id.pay);
        password("123456");
        TestEnv.waitFor(a::isFinishing);
        assertEquals(2, i(od(id), "status"));
        assertEquals(balance - 9.5, rows("members", "member_id", me).get(0).get("balance").getAsDouble(), 0.001);
    }

    /** J21: balance with no pay password leads to setting one; a wrong one; too little balance; a paid charge (simulated). */
    @Test
    public void payRules() {
        member(true);
        int id = newOrder(1, 1);
        Activity a = open(OrderPayActivity.class, intent(OrderPayActivity.class).putExtra("priceAll", 9.5).putExtra("order_id", id));
        click(a, R.id.pay);
        toast("请选择付款方式");
        payWay(a, R.id.account_bal);
        click(a, R.id.pay);
        // With no pay password, the balance choice opens a dialog whose text has line breaks and a
        // button to set one.
        assertEquals("您还没有设置支付密码，不能使\n用余额支付，可以使用其他付款\n方式或设置密码 前往设置", t(dialog(), R.id.nick_name, R.id.confirm));
        click(dialog(), R.id.confirm);
        Activity m = open(PwdManageActivity.class, next(a));
        click(m, R.id.set_now);
        Activity s = open(SetPayPwdActivity.class, next(m));
        // The password is typed twice, once to enter and once to confirm.
        for (int k = 0; k < 2; k++) {
            ((GridPasswordView) find(s, R.id.pswView)).setPassword("246810");
            click(s, R.id.next);
        }
        TestEnv.waitFor(s::isFinishing);
        // Open the finish screen the set-password flow started, so its intent is consumed.
        open(PayPwdFinishActivity.class, next(s));
        click(a, R.id.pay);
        // A wrong password, then the right one with too small a balance; both leave the order
        // unpaid.
        password("135790");
        toast("支付密码不正确");
        click(a, R.id.pay);
        password("246810");
        toast("用户余额不足!!!");
        assertEquals(1, i(od(id), "status"));
        payWay(a, R.id.alipay_cl);
        click(a, R.id.pay);
        TestEnv.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent charge = next(a);
        // Mark paid, on the server, the charge id from the JSON the app put in the payment
        // intent's extra, then answer the screen with a success result.
        assertTrue(Billing.markChargePaid(server, JsonParser.parseString(charge.getStringExtra("com.pingplusplus.android.PaymentActivity.CHARGE"))
                .getAsJsonObject().get("id").getAsString()));
        shadowOf(a).receiveResult(charge, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success").putExtra("error_msg", "")
                .putExtra("extra_msg", ""));
        assertEquals("支付成功", t(dialog(), R.id.nick_name));
        click(dialog(), R.id.confirm);
        // After the success dialog, the pay screen returns RESULT_OK and the order is status 2.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(2, i(od(id), "status"));
    }

    /** J21: a charge the server refuses (the order was cancelled meanwhile) leaves pay usable: the next tap asks again. */
    @Test
    public void payRefused() {
        member(true);
        int id = newOrder(1, 1);
        Activity a = open(OrderPayActivity.class, intent(OrderPayActivity.class).putExtra("priceAll", 9.5).putExtra("order_id", id));
        // Cancel through the API after the pay screen has opened, so the charge request meets a
        // cancelled order.
        api("wapi/order/ordercancel", "\"order_id\":" + id);
        payWay(a, R.id.wechat_cl);
        // Both taps must reach the server and get its refusal, showing pay is not left locked.
        for (int k = 0; k < 2; k++) {
            click(a, R.id.pay);
            toast("订单状态不对,不能取消");
        }
    }

    /** J22: my orders by status, rows with lines, totals and actions; 25 orders come page by page on scroll. */
    @Test
    public void myOrders() {
        member(true);
        for (int k = 0; k < 25; k++) {
            int id = newOrder(3, 1, 1, 2);
            // Only the first order stays unpaid; the 24 others are cancelled.
            if (k > 0) api("wapi/order/ordercancel", "\"order_id\":" + id);
        }
        Activity a = orders(0);
        View row = row(a, 0);
        // Row 0 is the newest order, a cancelled one; the texts checked are status, action, time,
        // item count with total, remark, carriage and coupon.
        assertEquals("已取消 用户取消 刚刚 共3件商品\t总价： ￥16.8 用户备注：无 ￥5.0 1.0", t(row, R.id.status, R.id.btn, R.id.date, R.id.goods_number, R.id.price_all,
                R.id.remark, R.id.carriage, R.id.coupons));
        ViewGroup c = row.findViewById(R.id.container);
        assertEquals("土豆 ￥2.8 x1 上海青 ￥3.5 x2", t(c.getChildAt(0), R.id.goods_name, R.id.dis_price, R.id.num) + " "
                + t(c.getChildAt(1), R.id.goods_name, R.id.dis_price, R.id.num));
        RecyclerView r = find(page(a), R.id.recycler);
        // Keep scrolling down until the adapter has loaded all 25 orders across its pages.
        TestEnv.waitFor(() -> {
            r.scrollBy(0, 10000);
            return data(r).size() >= 25;
        });
        assertEquals(25, data(r).size());
        // The oldest order, the only unpaid one, is last.
        assertEquals("待付款", t(row(a, 24), R.id.status));
        select(a, 4);
        TestEnv.waitFor(() -> data(find(page(a), R.id.recycler)).size() == 10);
        select(a, 2);
        see(page(a), R.id.common_message, "亲，木有订单");
        select(a, 0);
        assertEquals("已取消", t(row(a, 0), R.id.status));
        // 待收货's page lost its view on the way: it comes back bound
        select(a, 2);
        see(page(a), R.id.common_message, "亲，木有订单");
    }

    /** J23: cancel an unpaid order: it moves to 已取消, its stock and coupon return; a stale row is refused. */
    @Test
    public void cancelOrder() {
        member(true);
        int stock = i(food(12), "inventory");
        Activity p = open(OrderPreviewActivity.class, preview(12, 2));
        see(p, R.id.use_coupon, "10元代金券*1");
        click(p, R.id.order_sure);
        TestEnv.waitFor(() -> mine("orders").size() == 1);
        int id = i(mine("orders").get(0), "order_id");
        assertEquals(1, i(mine("coupons").get(0), "status"));
        // Two list screens on the same order; b's row goes stale once a cancels it.
        Activity a = orders(1), b = orders(1);
        click(row(a, 0), R.id.check_gogis);
        assertEquals("是否取消订单？", t(dialog(), R.id.nick_name));
        click(dialog(), R.id.confirm);
        see(page(a), R.id.common_message, "亲，木有订单");
        // Cancelling sets status 5 and returns both the stock and the coupon (status back to 0).
        assertEquals(5, i(od(id), "status"));
        assertEquals(stock, i(food(12), "inventory"));
        assertEquals(0, i(mine("coupons").get(0), "status"));
        click(row(b, 0), R.id.check_gogis);
        click(dialog(), R.id.confirm);
        // The stale row's cancel is refused by the server.
        toast("订单状态不对,不能取消");
    }

    /** J24: confirm receipt of a shipped order from its 待收货 row: it moves to 待评价. */
    @Test
    public void confirmReceipt() {
        member(true);
        int id = shipped();
        Activity a = orders(2);
        View row = row(a, 0);
        assertEquals("待收货 确认收货 查看物流", t(row, R.id.status, R.id.btn, R.id.check_gogis));
        click(row, R.id.btn);
        assertEquals("是否确定收货？", t(dialog(), R.id.nick_name));
        click(dialog(), R.id.confirm);
        see(page(a), R.id.common_message, "亲，木有订单");
        // Receipt sets status 3 and the order moves to the 待评价 tab.
        assertEquals(3, i(od(id), "status"));
        assertEquals("待评价", t(row(orders(3), 0), R.id.status));
    }

    /** J25: track a shipped order's logistics from its 待收货 row; an order with no steps yet says so. */
    @Test
    public void logistics() {
        member(true);
        int id = shipped();
        Activity a = orders(2);
        click(row(a, 0), R.id.check_gogis);
        Intent track = next(a);
        // The logistics intent carries the order id.
        assertEquals(id, track.getIntExtra("order_id", 0));
        RecyclerView r = list(open(LogisTrackActivity.class, track), R.id.recycler, 2);
        // Shipping gives two steps; each row's text ends with its step's label.
        assertTrue(t(r.getChildAt(0), R.id.container).endsWith("订单打包"));
        assertTrue(t(r.getChildAt(1), R.id.container).endsWith("订单从总仓库出货"));
        // A new unpaid order has no steps yet and shows an empty message.
        see(open(LogisTrackActivity.class, intent(LogisTrackActivity.class).putExtra("order_id", newOrder(1, 1))), R.id.common_message,
                "亲，木有发货");
    }

    /** J26: rate a received order's goods with text, stars and three photos; the review shows under the product. */
    @Test
    public void rateGoods() throws Exception {
        member(true);
        int id = received();
        Activity a = orders(3);
        click(row(a, 0), R.id.btn);
        Activity g = open(GoodsCommentActivity.class, next(a));
        assertEquals("上海青", t(((ViewGroup) find(g, R.id.container)).getChildAt(0), R.id.goods_name));
        type(g, R.id.message, "新鲜，送得快");
        ((RatingBar) find(g, R.id.rating)).setRating(4);
        // The four-star rating is shown as 8 points, twice the stars.
        assertEquals("8分", t(g, R.id.point));
        int[] slots = {R.id.image1, R.id.image2, R.id.image3};
        // Photos must go in order 1, 2, 3, since photo() waits for the uploaded list to reach
        // length n.
        for (int k = 0; k < 3; k++) photo(g, slots[k], k + 1);
        click(g, R.id.push);
        TestEnv.waitFor(g::isFinishing);
        assertEquals(1, i(od(id), "food_comment"));
        JsonObject c = rows("comments", "member_id", me).get(0);
        // The server stores the text, star 8 and all three photos, and marks the order's food
        // comment done.
        assertEquals("新鲜，送得快 8 3", c.get("content").getAsString() + " " + c.get("star") + " " + c.getAsJsonArray("photos").size());
        Activity f = open(FoodCommantActivity.class, intent(FoodCommantActivity.class).putExtra("food_id", 1));
        assertEquals("新鲜，送得快", t(list(f, R.id.food_commant_recycler, 1).getChildAt(0), R.id.content_tv));
        assertEquals("商品已评价", t(row(orders(3), 0), R.id.btn));
    }

    /** J26: post waits for a photo still uploading; a photo whose upload fails leaves its slot and the comment goes without it. */
    @Test
    public void rateGoodsUploads() throws Exception {
        member(true);
        received();
        Activity a = orders(3);
        click(row(a, 0), R.id.btn);
        Activity g = open(GoodsCommentActivity.class, next(a));
        type(g, R.id.message, "新鲜");
        // The first photo is fully uploaded before the lock is taken.
        photo(g, R.id.image1, 1);
        ImageView two = find(g, R.id.image2);
        // While the lock is held, the second photo's upload has no answer.
        synchronized (Hold.lock(server)) {
            crop(g, R.id.image2, 2);
            TestEnv.waitFor(() -> {
                // Let each poll run 300 ms of delayed main-looper work so the cropped image can
                // appear in its slot.
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
                return two.getDrawable() != null;
            });
            click(g, R.id.push);
            // Posting while an upload is pending is refused with a toast.
            toast("图片上传中！亲");
            // the upload gives up: the app's HTTP client waits ten seconds for an answer
            Thread.sleep(10500);
        }
        // After the lock is freed, the failed upload clears its slot; the next post goes with one
        // photo.
        TestEnv.waitFor(() -> two.getDrawable() == null);
        click(g, R.id.push);
        TestEnv.waitFor(g::isFinishing);
        assertEquals(1, rows("comments", "member_id", me).get(0).getAsJsonArray("photos").size());
    }

    /** J27: rate the delivery service of a received order; its row then shows 服务已评价. */
    @Test
    public void rateService() {
        member(true);
        int id = received();
        Activity a = orders(3);
        assertEquals("商品评价 服务评价", t(row(a, 0), R.id.btn, R.id.check_gogis));
        click(row(a, 0), R.id.check_gogis);
        Activity s = open(ServiceCommentActivity.class, next(a));
        type(s, R.id.message, "配送员很准时");
        ((RatingBar) find(s, R.id.rating)).setRating(5);
        click(s, R.id.push);
        TestEnv.waitFor(s::isFinishing);
        JsonObject rating = rows("ratings", "order_id", id).get(0);
        // Five stars are stored as 10, and the order's sender_comment becomes 1.
        assertEquals("配送员很准时 10 1", rating.get("content").getAsString() + " " + rating.get("star") + " " + od(id).get("sender_comment"));
        assertEquals("商品评价 服务已评价", t(row(orders(3), 0), R.id.btn, R.id.check_gogis));
    }

    /** J26/J27: both screens' comment checks, and the storage permission refused. */
    @Test
    public void commentRules() {
        member(true);
        int id = received();
        // Storage read permission is denied and a rationale is asked for, so tapping a photo slot
        // shows the rationale dialog.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        Activity a = orders(3);
        click(row(a, 0), R.id.btn);
        Activity g = open(GoodsCommentActivity.class, next(a));
        click(g, R.id.image1);
        assertEquals("获取存储权限", t(dialog(), android.R.id.message));
        click(((android.app.AlertDialog) dialog()).getButton(DialogInterface.BUTTON_NEGATIVE), 0);
        toast("未开启权限不可使用该功能");
        // Declining gives a toast and starts no picker.
        assertNull(next(g));
        // 101 characters, one past what the checks accept here.
        char[] tooLong = new char[101];
        Arrays.fill(tooLong, '好');
        // The same two checks, empty and too long, run on the goods screen and on the service
        // screen.
        for (Activity s : new Activity[]{g, open(ServiceCommentActivity.class, intent(ServiceCommentActivity.class).putExtra("order_id", id))}) {
            click(s, R.id.push);
            toast("亲，还木有留言！");
            type(s, R.id.message, new String(tooLong));
            click(s, R.id.push);
            toast("亲，留言文字超出！");
        }
        // No refused attempt records a comment on the order.
        assertEquals("0 0", od(id).get("food_comment") + " " + od(id).get("sender_comment"));
    }

    // helpers: screens

    private static <T extends Activity> T open(Class<T> c, Intent i) {
        // setup() drives the activity through create, start, resume and visible; idle() then runs
        // main-looper tasks they posted.
        T a = Robolectric.buildActivity(c, i).setup().get();
        idle();
        return a;
    }

    private Intent intent(Class<?> c) {
        return new Intent(app, c);
    }

    private Activity orders(int position) {
        return open(OrderManageActivity.class, intent(OrderManageActivity.class).putExtra("position", position));
    }

    private static Intent next(Activity a) {
        // Pops the next started intent, so each started activity can be read only once; it is null
        // when there is none.
        return shadowOf(a).getNextStartedActivity();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A view by id in an activity, dialog or view (id 0: the view itself). */
    @SuppressWarnings("unchecked")
    private static <V extends View> V find(Object o, int id) {
        // Searches from the decor view for activities and dialogs, or from the view itself
        // otherwise.
        View v = o instanceof Activity ? ((Activity) o).getWindow().getDecorView() : o instanceof Dialog ? ((Dialog) o).getWindow().getDecorView() : (View) o;
        return (V) (id == 0 ? v : v.findViewById(id));
    }

    private static void click(Object o, int id) {
        find(o, id).performClick();
        idle();
    }

    private static void type(Object o, int id, String s) {
        ((TextView) find(o, id)).setText(s);
    }

    /** The texts of these views, joined by spaces. */
    private static String t(Object o, int... ids) {
        StringBuilder b = new StringBuilder();
        // For example, two views showing "a" and "b" give "a b"; every id must be a TextView.
        for (int id : ids) b.append(b.length() > 0 ? " " : "").append(((TextView) find(o, id)).getText());
        return b.toString();
    }

    private static void see(Object o, int id, String s) {
        try {
            // Polls for the text; on timeout it repeats the check as assertEquals so the failure
            // shows expected and actual.
            TestEnv.waitFor(() -> s.equals(t(o, id)));
        } catch (AssertionError e) {
            assertEquals(s, t(o, id));
        }
    }

    /** Waits for a toast with this text, then forgets the toasts so that the next wait needs a new one. */
    private static void toast(String s) {
        TestEnv.waitFor(() -> s.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static RecyclerView list(Object o, int id, int rows) {
        RecyclerView r = find(o, id);
        // Waits until at least this many rows are laid out as children, not just held in the
        // adapter.
        TestEnv.waitFor(() -> r.getChildCount() >= rows);
        return r;
    }

    private static void tick(RecyclerView r, int row) {
        click(r.getChildAt(row), R.id.item_checkbox);
    }

    /** The shown page of a tab screen. */
    private static View page(Activity a) {
        int tab = ((ViewPager) find(a, R.id.pager)).getCurrentItem();
        // Finds the page's fragment by the tag the support FragmentPagerAdapter gives it, which
        // joins the pager id and the position.
        return ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab).getView();
    }

    private static void select(Activity a, int tab) {
        ((android.support.design.widget.TabLayout) find(a, R.id.tab_layout)).getTabAt(tab).select();
        // Run a second of delayed main-looper work so the new tab's page can load.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    private static List<?> data(RecyclerView r) {
        // Empty until the adapter is set, so waits on the size are safe to start early.
        return r.getAdapter() == null ? Collections.emptyList() : ((BasePageListAdapter<?>) r.getAdapter()).getData();
    }

    /** Row i of the shown page's list, scrolled into view. */
    private static View row(Activity a, int i) {
        RecyclerView r = find(page(a), R.id.recycler);
        TestEnv.waitFor(() -> data(r).size() > i);
        // Scrolling first makes sure a holder exists for the position before it is read.
        r.scrollToPosition(i);
        idle();
        return r.findViewHolderForAdapterPosition(i).itemView;
    }

    /** What buy-now hands the preview. */
    private Intent preview(int food, int num) {
        // One food and one count, with no is_car extra.
        return intent(OrderPreviewActivity.class).putIntegerArrayListExtra("orderlist", new ArrayList<>(Arrays.asList(food)))
                .putIntegerArrayListExtra("numlist", new ArrayList<>(Arrays.asList(num)));
    }

    private static String ymd(Calendar c) {
        // Calendar months are zero-based, hence the +1; neither field is zero-padded, to match the
        // screen's text.
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
    }

    private static Calendar date(Activity a, Calendar now, int days) {
        // The clone keeps now's time of day; only the date moves by the given number of days.
        Calendar c = (Calendar) now.clone();
        c.add(Calendar.DATE, days);
        click(a, R.id.order_send_date);
        DatePickerDialog d = (DatePickerDialog) dialog();
        d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // Press OK so the screen's date listener runs; the chosen day is returned for text checks.
        click(d.getButton(DialogInterface.BUTTON_POSITIVE), 0);
        return c;
    }

    private static void slot(Activity a, int item) {
        click(a, R.id.order_send_time);
        ListView l = ((AlertDialog) dialog()).getListView();
        // Clicks the item through the dialog's list so its click listener runs.
        l.performItemClick(l.getChildAt(item), item, item);
        idle();
    }

    private static void payWay(Activity a, int id) {
        click(a, R.id.pay_ways);
        click(dialog(), id);
    }

    private static void password(String pwd) {
        ((GridPasswordView) find(dialog(), R.id.pswView)).setPassword(pwd);
        click(dialog(), R.id.confirm);
    }

    /** Picks photo n into a slot: the gallery answers with a file, the crop screen writes its output, then the upload. */
    private void photo(Activity g, int slot, int n) throws Exception {
        crop(g, slot, n);
        // the screen shows nothing when an upload is done: wait on its list of uploaded photos
        Fragment f = ((FragmentActivity) g).getSupportFragmentManager().getFragments().get(0);
        java.lang.reflect.Field pics = f.getClass().getDeclaredField("pics");
        pics.setAccessible(true);
        // Done when pics holds n entries, so n must be the number of photos picked so far.
        TestEnv.waitFor(() -> pics.get(f) != null && ((String[]) pics.get(f)).length == n);
    }

    /** The pick and crop of photo n into a slot; its upload starts. */
    private void crop(Activity g, int slot, int n) throws Exception {
        click(g, slot);
        // The slot must start a gallery pick; the test answers it with a JPEG file of its own.
        Intent pick = next(g);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File src = new File(app.getCacheDir(), "pick" + n + ".jpg");
        jpeg(src);
        shadowOf(g).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(src)));
        Intent crop = next(g);
        // Writes a JPEG where the crop intent asked for its output, then reports the crop as done.
        jpeg(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(g).receiveResult(crop, Activity.RESULT_OK, new Intent());
    }

    private static void jpeg(File f) throws IOException {
        try (OutputStream o = new FileOutputStream(f)) {
            // A small 16x10 JPEG is enough for upload.
            Bitmap.createBitmap(16, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, o);
        }
    }

    // helpers: members, cart and orders

    /** A new member through the register and login screens; with address, set on the address screen. */
    private void member(boolean address) {
        // 137 followed by 8 random digits gives an 11-digit mobile, very unlikely to repeat across
        // tests on the shared server.
        String mobile = "137" + (10000000 + new Random().nextInt(90000000));
        // Reset the static countdown so the code button is not blocked by an earlier registration.
        WJApp.downTimer = 0;
        Activity r = open(RegisterActivity.class, null);
        type(r, R.id.account, mobile);
        click(r, R.id.getNumber);
        // A positive countdown shows the code was requested; the server is then asked for the code
        // it sent.
        TestEnv.waitFor(() -> WJApp.getCountDownTime() > 0);
        type(r, R.id.code, server.smsCode(mobile));
        type(r, R.id.set_pwd, "abc123");
        type(r, R.id.set_pwd_again, "abc123");
        // Filled with the existing account's mobile as the inviter.
        type(r, R.id.Invitation, "13800000000");
        ((CheckBox) find(r, R.id.accept_clause)).setChecked(true);
        click(r, R.id.sumbit);
        toast("注册成功，请点击\"返回\"按钮");
        login(mobile, "abc123");
        // The id the login stored becomes me for all later lookups.
        me = PrefHelper.getMemberId(app);
        if (address) address();
    }

    private void login(String mobile, String pwd) {
        // Storage permissions are granted up front so the login flow is not stopped by a
        // permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity a = open(LoginActivity.class, null);
        type(a, R.id.account, mobile);
        type(a, R.id.password, pwd);
        click(a, R.id.login);
        // Login is done once PrefHelper holds this mobile; then every intent it started is drained
        // so later next() calls see only new ones.
        TestEnv.waitFor(() -> mobile.equals(PrefHelper.getMobile(app)));
        while (next(a) != null) ;
    }

    /** The address screen, its pickers answering 浙江省 杭州市 西湖区 文新街道, 阳光小区, 1幢. */
    private void address() {
        Activity a = open(PerfectAddressActivity.class, null);
        // Each picker's activity result is faked with the ids and names the address screen
        // expects.
        pick(a, R.id.region, new Intent().putExtra("id", 1111).putExtra("pid", 1).putExtra("cid", 11).putExtra("did", 111)
                .putExtra("region", "浙江省\t杭州市\t西湖区\t文新街道"));
        pick(a, R.id.village, new Intent().putExtra("village", "阳光小区").putExtra("cellId", 1));
        pick(a, R.id.land, new Intent().putExtra("lane_name", "1幢").putExtra("lane_id", 1));
        type(a, R.id.address, "2单元302室");
        click(a, R.id.confirm);
        // The address is saved when the screen closes itself.
        TestEnv.waitFor(a::isFinishing);
    }

    private static void pick(Activity a, int id, Intent answer) {
        click(a, id);
        shadowOf(a).receiveResult(next(a), Activity.RESULT_OK, answer);
    }

    /** food_id, num pairs through CarAdd, the store screens' add-to-cart helper. */
    private void addToCart(int... pairs) {
        List<CarFoodModel> l = new ArrayList<>();
        // The arguments are food_id, num pairs, so their count must be even or the last read
        // overflows.
        for (int k = 0; k < pairs.length; k += 2) {
            CarFoodModel f = new CarFoodModel();
            f.food_id = pairs[k];
            f.num = pairs[k + 1];
            l.add(f);
        }
        // Uses the app's own add-to-cart helper instead of the screens, then waits for its success
        // toast.
        new CarAdd(app, l).addToCar();
        toast("添加成功");
    }

    private static int i(JsonObject o, String k) {
        return o.get(k).getAsInt();
    }

    /** Rows of the stand-in's state, newest first. */
    private static List<JsonObject> rows(String kind, String key, int value) {
        List<JsonObject> l = new ArrayList<>();
        // Rows without the key are skipped; add(0) reverses the table order, so the last-added row
        // comes first and get(0) is the latest.
        for (JsonElement e : server.state().getAsJsonArray(kind))
            if (e.getAsJsonObject().has(key) && i(e.getAsJsonObject(), key) == value) l.add(0, e.getAsJsonObject());
        return l;
    }

    private List<JsonObject> mine(String kind) {
        return rows(kind, "member_id", me);
    }

    private static JsonObject od(int id) {
        // Throws IndexOutOfBoundsException if no such order exists.
        return rows("orders", "order_id", id).get(0);
    }

    private static JsonObject food(int id) {
        return rows("foods", "food_id", id).get(0);
    }

    private static String lines(JsonObject od) {
        List<String> l = new ArrayList<>();
        // For example, detail rows for food 12 x1 and food 1 x2 give "[12x1, 1x2]".
        for (JsonElement e : od.getAsJsonArray("detail_list")) l.add(i(e.getAsJsonObject(), "food_id") + "x" + i(e.getAsJsonObject(), "num"));
        return l.toString();
    }

    /** A call to the stand-in with the member's token, for orders the other jobs' screens would make. */
    private JsonObject api(String path, String body) {
        try {
            // The base address comes from the api.host system property.
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("api.host") + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream o = c.getOutputStream()) {
                // The body is the member's token in requestHeader followed by the given JSON
                // fields.
                o.write(("{\"requestHeader\":{\"token\":\"" + PrefHelper.getToken(app) + "\"}," + body + "}").getBytes(StandardCharsets.UTF_8));
            }
            JsonObject r = JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
            // Any non-zero returnCode fails the test, with the full response as the message.
            assertEquals(r.toString(), 0, i(r.getAsJsonObject("responseHeader"), "returnCode"));
            return r;
        } catch (IOException e) {
            // I/O failures become AssertionError so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    /** An unpaid order of food_id, num pairs, as the preview screen sends it. */
    private int newOrder(int... pairs) {
        List<String> l = new ArrayList<>();
        // For example, (3, 1, 1, 2) gives [{"food_id":3,"num":1}, {"food_id":1,"num":2}] once the
        // list is printed.
        for (int k = 0; k < pairs.length; k += 2) l.add("{\"food_id\":" + pairs[k] + ",\"num\":" + pairs[k + 1] + "}");
        api("wapi/order/orderCreate", "\"food_list\":" + l + ",\"is_car\":0");
        // The new order is the member's latest, so it is first in mine("orders").
        return i(mine("orders").get(0), "order_id");
    }

    /** An order paid by a charge the test marks paid, then shipped by the warehouse operator. */
    private int shipped() {
        int id = newOrder(1, 1);
        // Asks for a charge on the wx channel, then marks it paid on the server instead of running
        // a payment screen.
        JsonObject charge = api("wapi/order/orderGetCharge", "\"order_id\":" + id + ",\"channel\":\"wx\"").getAsJsonObject("charge");
        assertTrue(Billing.markChargePaid(server, charge.get("id").getAsString()));
        // The server's ship step moves the paid order to shipped.
        server.ship(id);
        return id;
    }

    private int received() {
        int id = shipped();
        // Confirms receipt through the API, so the order can be commented on.
        api("wapi/order/orderConfirm", "\"order_id\":" + id);
        return id;
    }
}
