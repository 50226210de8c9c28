// Stand-in for the app's backend (stubs/server): store, search, cart, order, delivery and packaging calls.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.Store.*;

final class Shop {

    static JsonObject food(JsonObject f) {
        JsonObject v = f.deepCopy();
        v.addProperty("id", i(f, "food_id"));
        v.addProperty("food_name", s(f, "name"));
        return v;
    }

    static JsonObject menu(JsonObject m) {
        JsonObject v = m.deepCopy();
        v.remove("suit");
        v.remove("in_bulk");
        v.addProperty("menu_name", s(m, "name"));
        v.addProperty("menu_icon", s(m, "icon"));
        return v;
    }

    static JsonObject set(Store st, JsonArray items) {
        JsonArray l = new JsonArray();
        double t = 0;
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject(), f = food(st.need("foods", "food_id", i(it, "food_id")));
            f.addProperty("num", i(it, "num"));
            t += d(f, "price") * i(it, "num");
            l.add(f);
        }
        return o("food_list", l, "total_price", r2(t));
    }

    // the chosen foods, one line per food_id (the client may repeat lines), each a food copy with the asked num
    static List<JsonObject> lines(Store st, StubServer.Req r) {
        List<JsonObject> l = new ArrayList<>();
        Set<Integer> seen = new HashSet<>();
        for (JsonElement e : r.a("food_list")) {
            JsonObject x = e.getAsJsonObject();
            if (!seen.add(i(x, "food_id"))) continue;
            JsonObject f = food(st.need("foods", "food_id", i(x, "food_id")));
            f.addProperty("num", i(x, "num"));
            l.add(f);
        }
        if (l.isEmpty()) throw param("没有选择商品");
        return l;
    }

    // totals of a selection: goods, carriage (free from 49), one returnable package per line whose food has one
    static JsonObject price(Store st, JsonObject me, List<JsonObject> l) {
        String addr = address(me);
        if (addr == null) throw fail(2007, "用户还没有完善地址信息,不能下订单");
        double goods = 0, pack = 0;
        int bags = 0;
        JsonObject packs = new JsonObject();
        for (JsonObject f : l) {
            goods += d(f, "price") * i(f, "num");
            JsonObject p = st.get("packages", "package_id", i(f, "package_id"));
            if (p == null) continue;
            bags++;
            pack += d(p, "price");
            packs.addProperty(s(p, "package_id"), i(packs, s(p, "package_id")) + 1);
        }
        int carriage = goods >= 49 ? 0 : 5;
        return o("goods", r2(goods), "carriage", carriage, "carriage_price", carriage, "package_num", bags, "package_price", bags == 0 ? 0 : r2(pack / bags),
                "total_price", r2(goods + carriage + pack), "_packs", packs, "address", addr,
                "member_name", empty(s(me, "real_name")) ? s(me, "nick_name") : s(me, "real_name"), "member_tel", s(me, "mobile"));
    }

    static List<JsonObject> usable(Store st, int uid, double goods) {
        List<JsonObject> l = st.where("coupons", "member_id", uid);
        l.removeIf(c -> i(c, "status") != 0 || d(c, "demand") > goods);
        l.sort((x, y) -> Double.compare(d(y, "price"), d(x, "price")));
        return l;
    }

    static JsonObject myOrder(Store st, StubServer.Req r, int... status) {
        JsonObject od = st.need("orders", "order_id", r.i("order_id"));
        if (i(od, "member_id") != r.uid()) throw absent();
        for (int t : status) if (i(od, "status") == t) return od;
        if (status.length > 0) throw fail(2021, "订单状态不对");
        return od;
    }

    static String text(StubServer.Req r) {
        String c = r.s("content");
        if (empty(c) || c.length() > 100) throw param("评价内容为1到100个字");
        return c;
    }

    static void staff(StubServer.Req r) {
        if (i(r.me, "dis_type") == 0) throw param("您还不是物流员");
    }

    static void finish(JsonObject od) {
        if (i(od, "food_comment") == 1 && i(od, "sender_comment") == 1) put(od, "status", 4);
    }

    static void routes(StubServer s) {
        Store st = s.st;
        s.pub("wapi/store/index", r -> {
            JsonArray types = new JsonArray(), dis = new JsonArray(), rec = new JsonArray();
            for (JsonObject t : st.all("types")) types.add(o("type_id", i(t, "type_id"), "name", s(t, "name"), "icon", s(t, "icon")));
            for (JsonObject f : st.all("foods")) {
                if (i(f, "is_discount") == 1) dis.add(food(f));
                if (i(f, "is_recommend") == 1) rec.add(food(f));
            }
            return o("ads", st.arr("storeAds").deepCopy(), "types", types, "dis_list", dis, "recom_list", rec);
        });
        s.pub("wapi/store/foodList", r -> {
            int tid = r.i("type_id"), choose = r.i("choose"), parent = 0;
            double order = r.d("order"), min = r.d("min_price"), max = r.d("max_price");
            String key = r.s("key");
            Set<Integer> ids = new HashSet<>();
            ids.add(tid);
            JsonArray tl = new JsonArray();
            for (JsonObject t : st.all("types")) {
                int pid = i(t, "type_id");
                JsonArray kids = new JsonArray();
                kids.add(o("type_id", pid, "name", "全部", "icon", s(t, "icon"), "child_list", new JsonArray()));
                for (JsonElement e : a(t, "child_list")) {
                    JsonObject c = e.getAsJsonObject().deepCopy();
                    c.add("child_list", new JsonArray());
                    kids.add(c);
                    if (pid == tid) ids.add(i(c, "type_id"));
                    if (i(c, "type_id") == tid) parent = pid;
                }
                if (pid == tid) parent = pid;
                tl.add(o("type_id", pid, "name", s(t, "name"), "icon", s(t, "icon"), "child_list", kids));
            }
            List<JsonObject> l = st.all("foods");
            l.removeIf(f -> tid != 0 && !ids.contains(i(f, "type_id"))
                    || (choose == 1 || r.i("discount") == 1) && i(f, "is_discount") != 1
                    || (choose == 2 || r.i("recommend") == 1) && i(f, "is_recommend") != 1
                    || choose == 3 && (d(f, "price") < min || d(f, "price") > max)
                    || !empty(key) && !s(f, "name").contains(key.trim()));
            if (order == 1) l.sort(Comparator.comparingDouble(f -> d(f, "price")));
            if (order == 2) l.sort((x, y) -> i(y, "sales") - i(x, "sales"));
            JsonArray list = new JsonArray();
            for (JsonObject f : l) list.add(food(f));
            return o("list", list, "type_list", tl, "choose", choose, "order", order, "min_price", min, "max_price", max,
                    "parent_type", parent, "child_type", tid == parent ? 0 : tid);
        });
        s.pub("wapi/store/foodDetail", r -> {
            JsonObject f = st.need("foods", "food_id", r.i("food_id"));
            int id = i(f, "food_id");
            JsonArray menus = new JsonArray();
            for (JsonObject m : st.all("menus")) {
                JsonArray items = a(m, "suit").deepCopy();
                items.addAll(a(m, "in_bulk"));
                boolean uses = false;
                for (JsonElement e : items) uses |= i(e.getAsJsonObject(), "food_id") == id;
                if (uses) menus.add(menu(m));
            }
            return o("food", food(f), "is_collect", r.me != null && st.collected(r.uid(), 1, id) ? 1 : 0, "comment", st.comments(1, id).size(), "menus", menus);
        });
        s.pub("wapi/store/foodComment", r -> r.page(new JsonObject(), st.comments(1, r.i("food_id"))));
        s.pub("wapi/store/menuList", r -> {
            JsonArray l = new JsonArray();
            String key = r.s("key");
            for (JsonObject m : st.all("menus")) if (empty(key) || s(m, "name").contains(key.trim())) l.add(menu(m));
            return o("list", l);
        });
        s.pub("wapi/store/menuDetail", r -> {
            JsonObject m = st.need("menus", "menu_id", r.i("menu_id"));
            return o("menu", menu(m), "suit", set(st, a(m, "suit")), "in_bulk", set(st, a(m, "in_bulk")));
        });
        s.pub("wapi/search/getkeys", r -> {
            List<Map.Entry<String, JsonElement>> k = new ArrayList<>(obj(st.db, "keys").entrySet());
            k.sort((x, y) -> y.getValue().getAsInt() - x.getValue().getAsInt());
            JsonArray l = new JsonArray();
            for (int n = 0; n < Math.min(8, k.size()); n++) l.add(k.get(n).getKey());
            return o("list", l);
        });
        s.pub("wapi/search/search", r -> {
            String key = r.s("key") == null ? "" : r.s("key").trim();
            JsonObject keys = obj(st.db, "keys");
            if (!key.isEmpty()) keys.addProperty(key, i(keys, key) + 1);
            JsonArray fl = new JsonArray(), ml = new JsonArray(), al = new JsonArray();
            for (JsonObject f : st.all("foods")) if (s(f, "name").contains(key)) fl.add(food(f));
            for (JsonObject m : st.all("menus")) if (s(m, "name").contains(key)) ml.add(menu(m));
            for (JsonObject a : st.visible()) if (s(a, "title").contains(key)) al.add(st.article(a, r.me));
            return o("food_list", nz(fl), "menu_list", nz(ml), "article_list", nz(al));
        });

        s.on("wapi/order/carAdd", r -> {
            JsonArray foods = r.a("foods");
            if (foods.size() == 0) throw param("没有选择商品");
            for (JsonElement e : foods) {
                st.need("foods", "food_id", i(e.getAsJsonObject(), "food_id"));
                if (i(e.getAsJsonObject(), "num") < 1) throw param("数量错误");
            }
            for (JsonElement e : foods) {
                JsonObject f = e.getAsJsonObject(), line = null;
                for (JsonObject c : st.where("carts", "member_id", r.uid())) if (i(c, "food_id") == i(f, "food_id")) line = c;
                if (line == null)
                    st.add("carts", "car_id", o("member_id", r.uid(), "food_id", i(f, "food_id"), "num", i(f, "num"), "create_time", now()));
                else put(line, "num", i(line, "num") + i(f, "num"));
            }
            return new JsonObject();
        });
        s.on("wapi/order/carDelete", r -> {
            JsonArray ids = r.a("car_ids");
            ids.add(r.i("car_id"));
            st.drop("carts", c -> i(c, "member_id") == r.uid() && has(ids, i(c, "car_id")));
            return new JsonObject();
        });
        s.on("wapi/order/carEdit", r -> {
            JsonObject c = st.need("carts", "car_id", r.i("car_id"));
            if (i(c, "member_id") != r.uid()) throw absent();
            if (r.i("num") < 1) throw param("数量错误");
            put(c, "num", r.i("num"));
            return new JsonObject();
        });
        s.on("wapi/order/carList", r -> {
            JsonArray l = new JsonArray();
            double t = 0;
            for (JsonObject c : st.where("carts", "member_id", r.uid())) {
                JsonObject f = st.get("foods", "food_id", i(c, "food_id"));
                if (f == null) continue;
                l.add(o("car_id", i(c, "car_id"), "create_time", i(c, "create_time"), "food_id", i(f, "food_id"), "name", s(f, "name"), "cover", s(f, "cover"),
                        "price", d(f, "price"), "num", i(c, "num"), "inventory", i(f, "inventory")));
                t += d(f, "price") * i(c, "num");
            }
            return o("list", l, "total_price", t);
        });
        s.on("wapi/order/getCarNum", r -> {
            int n = 0;
            for (JsonObject c : st.where("carts", "member_id", r.uid())) n += i(c, "num");
            return o("num", n);
        });

        s.on("wapi/order/orderPreview", r -> {
            List<JsonObject> l = lines(st, r);
            JsonObject out = price(st, r.me, l);
            put(out, "list", ja(l));
            put(out, "useable_coupon", nz(ja(usable(st, r.uid(), d(out, "goods")))));
            put(out, "send_time", r.i("send_time"));
            put(out, "is_car", r.i("is_car"));
            return out;
        });
        s.on("wapi/order/orderCreate", r -> {
            List<JsonObject> l = lines(st, r);
            JsonObject p = price(st, r.me, l), coupon = null;
            for (JsonObject f : l) {
                if (i(f, "num") < 1) throw param("数量错误");
                if (i(f, "num") > i(f, "inventory")) throw fail(2008, s(f, "name") + "库存不足");
            }
            for (JsonObject c : usable(st, r.uid(), d(p, "goods"))) if (i(c, "mcl_id") == r.i("use_coupon")) coupon = c;
            if (r.i("use_coupon") != 0 && coupon == null) throw param("优惠券不可用");
            double total = d(p, "total_price");
            if (coupon != null) {
                put(coupon, "status", 1);
                total = r2(Math.max(0, total - d(coupon, "price")));
            }
            JsonArray detail = new JsonArray();
            int n = 0;
            for (JsonObject f : l) {
                JsonObject src = st.get("foods", "food_id", i(f, "food_id"));
                put(src, "inventory", i(src, "inventory") - i(f, "num"));
                put(src, "sales", i(src, "sales") + i(f, "num"));
                n += i(f, "num");
                detail.add(o("food_id", i(f, "food_id"), "name", s(f, "name"), "cover", s(f, "cover"), "price", d(f, "price"), "num", i(f, "num"),
                        "format", s(f, "format"), "unit_name", s(f, "unit_name")));
                if (r.i("is_car") == 1) st.drop("carts", c -> i(c, "member_id") == r.uid() && i(c, "food_id") == i(f, "food_id"));
            }
            JsonObject od = st.add("orders", "order_id", o("member_id", r.uid(), "total_price", total, "carriage", d(p, "carriage"),
                    "package_price", d(p, "package_price"), "package_num", i(p, "package_num"), "remark", r.s("remark") == null ? "" : r.s("remark"),
                    "status", 1, "name", s(p, "member_name"), "remobile", s(p, "member_tel"), "address", s(p, "address"), "cell_id", i(r.me, "cell_id"),
                    "create_time", now(), "send_time", r.i("send_time"), "food_size", n, "sender_comment", 0, "food_comment", 0,
                    "use_coupon", coupon == null ? 0 : i(coupon, "mcl_id"), "send_status", -1, "sender_id", 0, "_packs", p.get("_packs"), "detail_list", detail));
            put(od, "order_sn", String.format("WJX%tY%<tm%<td%05d", new Date(), i(od, "order_id")));
            st.notice(r.uid(), "订单已生成", "订单 " + s(od, "order_sn") + " 待支付，金额 ¥" + total);
            return new JsonObject();
        });
        s.on("wapi/order/orderList", r -> {
            int want = r.i("status");
            List<JsonObject> l = newest(st.where("orders", "member_id", r.uid()), "order_id");
            l.removeIf(od -> !(want == 0 || want == i(od, "status") || want == 3 && i(od, "status") == 4 || want == 4 && i(od, "status") >= 5));
            return r.page(new JsonObject(), l);
        });
        s.on("wapi/order/ordercancel", r -> {
            JsonObject od = myOrder(st, r, 1);
            put(od, "status", 5);
            st.restore(od);
            return new JsonObject();
        });
        s.on("wapi/order/orderConfirm", r -> {
            JsonObject od = myOrder(st, r, 2), h = obj(r.me, "_packs");
            put(od, "status", 3);
            if (i(od, "send_status") < 3) st.log(od, 3, "订单已签收");
            for (Map.Entry<String, JsonElement> e : obj(od, "_packs").entrySet()) h.addProperty(e.getKey(), i(h, e.getKey()) + e.getValue().getAsInt());
            st.credit(r.me, 2, "确认收货");
            return new JsonObject();
        });
        s.on("wapi/order/orderPay", r -> {
            JsonObject od = myOrder(st, r, 1);
            checkPay(r.me, r.s("pay_pass"));
            double t = d(od, "total_price");
            if (d(r.me, "balance") < t) throw fail(2009, "用户余额不足");
            st.money(r.me, -t, "订单支付 " + s(od, "order_sn"));
            st.paid(od);
            return new JsonObject();
        });
        s.on("wapi/order/orderGetCharge", r -> {
            JsonObject od = myOrder(st, r, 1);
            return o("charge", st.charge(r.me, od, d(od, "total_price"), r.s("channel")));
        });
        s.on("wapi/order/orderComment", r -> {
            JsonObject od = myOrder(st, r, 3);
            if (i(od, "food_comment") == 1) throw fail(2021, "订单状态不对");
            String c = text(r);
            for (JsonElement e : a(od, "detail_list")) st.comment(r.me, 1, i(e.getAsJsonObject(), "food_id"), c, r.a("photos"), r.i("star"));
            put(od, "food_comment", 1);
            finish(od);
            return new JsonObject();
        });
        s.on("wapi/order/orderCommentSender", r -> {
            JsonObject od = myOrder(st, r, 3);
            if (i(od, "sender_comment") == 1) throw fail(2021, "订单状态不对");
            st.arr("ratings").add(o("kind", "sender", "target", i(od, "sender_id"), "member_id", r.uid(), "order_id", i(od, "order_id"),
                    "content", text(r), "star", r.i("star"), "create_time", now()));
            put(od, "sender_comment", 1);
            finish(od);
            return new JsonObject();
        });

        s.on("wapi/service/LogisticsList", r -> {
            String t = r.s("send_status") == null ? "1" : r.s("send_status");
            boolean staff = i(r.me, "dis_type") != 0;
            List<JsonObject> l = new ArrayList<>();
            int useful = 0;
            for (JsonObject od : newest(st.all("orders"), "order_id")) {
                int ss = i(od, "send_status");
                boolean mine = i(od, "sender_id") == r.uid();
                if (!staff || !("1".equals(t) ? i(od, "status") == 2 && (ss == 0 || ss == 1) : "2".equals(t) ? ss == 2 && mine : ss >= 3 && mine)) continue;
                if (ss == 1) useful++;
                JsonObject m = st.member(i(od, "member_id"));
                l.add(o("order_id", i(od, "order_id"), "order_sn", s(od, "order_sn"), "cell_id", i(od, "cell_id"), "member_id", i(od, "member_id"),
                        "mobile", s(m, "mobile"), "send_status", ss, "sender_id", i(od, "sender_id"), "remobile", s(od, "remobile"), "member", view(m, false)));
            }
            JsonObject out = r.page(new JsonObject(), l);
            put(out, "useful_num", useful);
            return out;
        });
        s.on("wapi/service/pickGoods", r -> {
            staff(r);
            JsonArray ids = r.a("order_id");
            List<JsonObject> l = st.all("orders");
            l.removeIf(od -> i(od, "status") != 2 || i(od, "send_status") != 1 || !has(ids, 0) && !has(ids, i(od, "order_id")));
            if (l.isEmpty() || !has(ids, 0) && l.size() != ids.size()) throw fail(2021, "订单状态不对");
            for (JsonObject od : l) {
                put(od, "sender_id", r.uid());
                st.log(od, 2, "物流员签收");
            }
            return new JsonObject();
        });
        s.on("wapi/service/deliveryEnd", r -> {
            staff(r);
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement e : r.a("order_id")) {
                JsonObject od = st.need("orders", "order_id", e.getAsInt());
                if (i(od, "sender_id") != r.uid() || i(od, "send_status") != 2) throw fail(2021, "订单状态不对");
                l.add(od);
            }
            for (JsonObject od : l) st.log(od, 3, "订单已送达");
            return new JsonObject();
        });
        s.on("wapi/service/seeLogis", r -> {
            JsonArray l = new JsonArray();
            for (JsonElement e : a(myOrder(st, r), "logs")) l.add(o("send_status", l.size(), "text", e.getAsString()));
            return o("list", nz(l));
        });
        s.on("wapi/service/checkStatus", r -> o("info", o("status", i(r.me, "_apply_status"), "status_remark", s(r.me, "_apply_remark"))));
        s.on("wapi/service/appliDelivery", r -> {
            if (i(r.me, "_apply_status") == 2) throw fail(2015, "申请已提交，请等待系统审核");
            put(r.me, "_apply_status", 2);
            put(r.me, "_apply_type", r.i("type") == 2 ? 2 : 1);
            put(r.me, "_apply_remark", null);
            return new JsonObject();
        });
        s.on("wapi/service/index", r -> {
            int pay = 0, receive = 0, receipt = 0, delivery = 0, back = 0;
            boolean staff = i(r.me, "dis_type") != 0;
            for (JsonObject od : st.all("orders")) {
                if (i(od, "member_id") == r.uid() && i(od, "status") == 1) pay++;
                if (i(od, "member_id") == r.uid() && i(od, "status") == 2) receive++;
                if (staff && i(od, "status") == 2 && i(od, "send_status") == 1) receipt++;
                if (staff && i(od, "send_status") == 2 && i(od, "sender_id") == r.uid()) delivery++;
            }
            if (staff) {
                for (JsonObject p : st.all("repacks")) if (i(p, "status") == 0) back++;
            } else {
                for (Map.Entry<String, JsonElement> e : obj(r.me, "_packs").entrySet()) back += e.getValue().getAsInt();
            }
            return o("order_pay", pay, "order_receive", receive, "order_receipt", receipt, "order_delivery", delivery, "package_back", back, "dis_type", i(r.me, "dis_type"));
        });

        s.on("wapi/service/packageExist", r -> {
            JsonArray l = new JsonArray();
            for (Map.Entry<String, JsonElement> e : obj(r.me, "_packs").entrySet()) {
                JsonObject p = st.get("packages", "package_id", Integer.parseInt(e.getKey()));
                if (p != null && e.getValue().getAsInt() > 0)
                    l.add(o("package_id", i(p, "package_id"), "name", s(p, "name"), "num", e.getValue().getAsInt(), "package_num", 0, "price", d(p, "price")));
            }
            return o("list", nz(l));
        });
        s.on("wapi/service/packageReturn", r -> {
            JsonObject h = obj(r.me, "_packs");
            JsonArray ps = new JsonArray(), times = new JsonArray();
            double price = 0;
            int n = 0;
            for (JsonElement e : r.a("packages")) {
                JsonObject x = e.getAsJsonObject(), p = st.get("packages", "package_id", i(x, "package_id"));
                int k = i(x, "num");
                if (k == 0) continue;
                if (p == null || k < 0 || k > i(h, s(p, "package_id"))) throw param("退还的包装与持有的不符");
                ps.add(o("package_id", i(p, "package_id"), "name", s(p, "name"), "price", d(p, "price"), "num", k, "package_num", k));
                price += d(p, "price") * k;
                n += k;
            }
            if (n == 0) throw param("没有要退还的包装");
            for (JsonElement e : ps) h.addProperty(s(e.getAsJsonObject(), "package_id"), i(h, s(e.getAsJsonObject(), "package_id")) - i(e.getAsJsonObject(), "num"));
            for (JsonElement e : r.a("recover_time")) if (!e.isJsonNull()) times.add(e.getAsString());
            st.add("repacks", "repack_id", o("member_id", r.uid(), "packages", ps, "recover_time", times, "is_bad", r.i("is_bad"), "price", r2(price),
                    "num", n, "status", 0, "pickup_id", 0, "is_comment", 0, "create_time", now()));
            return new JsonObject();
        });
        s.on("wapi/service/usersInfo", r -> {
            JsonArray l = new JsonArray();
            for (JsonObject p : newest(st.where("repacks", "member_id", r.uid()), "repack_id")) {
                if (i(p, "status") != r.i("status")) continue;
                JsonObject m = st.member(i(p, "pickup_id"));
                l.add(o("repack_id", i(p, "repack_id"), "pickup_id", i(p, "pickup_id"), "is_comment", i(p, "is_comment"),
                        "real_name", s(m, "real_name"), "mobile", s(m, "mobile")));
            }
            return o("list", nz(l));
        });
        s.on("wapi/service/dpackageInfo", r -> {
            staff(r);
            JsonArray l = new JsonArray();
            for (JsonObject p : newest(st.all("repacks"), "repack_id")) {
                if (i(p, "status") != r.i("status") || r.i("status") == 1 && i(p, "pickup_id") != r.uid()) continue;
                JsonObject m = st.member(i(p, "member_id"));
                l.add(o("repack_id", i(p, "repack_id"), "member_id", i(p, "member_id"), "mobile", s(m, "mobile"), "address", address(m),
                        "province", s(m, "province_name"), "city", s(m, "city_name"), "district", s(m, "district_name")));
            }
            return o("list", nz(l));
        });
        s.on("wapi/service/packageDetals", r -> {
            JsonObject p = st.need("repacks", "repack_id", r.i("repack_id"));
            if (i(p, "member_id") != r.uid() && i(r.me, "dis_type") == 0) throw absent();
            return o("packageinfo", o("repack_id", i(p, "repack_id"), "is_bad", i(p, "is_bad"), "price", d(p, "price"), "recover_time", a(p, "recover_time"),
                    "num", i(p, "num"), "member_id", i(p, "member_id")), "list", a(p, "packages"));
        });
        s.on("wapi/service/packageReceived", r -> {
            staff(r);
            JsonObject p = st.need("repacks", "repack_id", r.i("repack_id"));
            if (i(p, "member_id") != r.i("member_id") || i(p, "status") != 0) throw fail(2021, "回收单状态不对");
            put(p, "status", 1);
            put(p, "pickup_id", r.uid());
            st.money(st.member(i(p, "member_id")), d(p, "price"), "包装回收退款");
            st.notice(i(p, "member_id"), "包装已回收", "包装押金 ¥" + d(p, "price") + " 已退回您的余额");
            return new JsonObject();
        });
        s.on("wapi/service/pickupmanComment", r -> {
            JsonObject p = st.need("repacks", "repack_id", r.i("repack_id"));
            if (i(p, "member_id") != r.uid()) throw absent();
            if (i(p, "status") != 1 || i(p, "is_comment") == 1) throw fail(2021, "回收单状态不对");
            st.arr("ratings").add(o("kind", "pickup", "target", i(p, "pickup_id"), "member_id", r.uid(), "repack_id", i(p, "repack_id"),
                    "content", text(r), "star", r.i("star"), "create_time", now()));
            put(p, "is_comment", 1);
            return new JsonObject();
        });
    }
}
