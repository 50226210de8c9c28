// Stand-in for the app's backend (stubs/server): the in-memory state, seeded from seed.json, and the helpers all calls share.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

class Store {
    final JsonObject db;
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, int[]> codes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Integer> seq = new HashMap<>();
    final Random rnd = new Random();

    Store(String seed) throws IOException {
        db = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seed)), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonObject m : all("members"))
            for (String k : new String[]{"_pwd", "_paypwd"})
                if (m.has(k)) m.addProperty(k, hash(s(m, k)));
    }

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static Fail fail(int code, String message) {
        return new Fail(code, message);
    }

    static Fail absent() {
        return fail(1004, "数据不存在");
    }

    static Fail param(String message) {
        return fail(1001, message);
    }

    static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    static double r2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String hash(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest((s == null ? "" : s).getBytes(StandardCharsets.UTF_8)))
                b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // builds an object from key/value pairs; null values are left out
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) put(o, (String) kv[k], kv[k + 1]);
        return o;
    }

    static void put(JsonObject o, String k, Object v) {
        if (v == null) o.remove(k);
        else if (v instanceof JsonElement) o.add(k, (JsonElement) v);
        else if (v instanceof Number) o.addProperty(k, (Number) v);
        else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
        else o.addProperty(k, v.toString());
    }

    static JsonArray ja(Collection<?> c) {
        JsonArray a = new JsonArray();
        for (Object x : c) a.add(x instanceof JsonElement ? (JsonElement) x : x instanceof Number ? new JsonPrimitive((Number) x) : new JsonPrimitive(String.valueOf(x)));
        return a;
    }

    static JsonArray nz(JsonArray a) {
        return a.size() > 0 ? a : null;
    }

    static JsonElement e(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e;
    }

    static int i(JsonObject o, String k) {
        JsonElement e = e(o, k);
        try {
            return e == null ? 0 : e.getAsInt();
        } catch (RuntimeException x) {
            throw param("参数错误：" + k);
        }
    }

    static double d(JsonObject o, String k) {
        JsonElement e = e(o, k);
        try {
            return e == null ? 0 : e.getAsDouble();
        } catch (RuntimeException x) {
            throw param("参数错误：" + k);
        }
    }

    static String s(JsonObject o, String k) {
        JsonElement e = e(o, k);
        return e == null ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonArray a(JsonObject o, String k) {
        JsonElement e = e(o, k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    // the child array or object under k, created when missing
    static JsonArray list(JsonObject o, String k) {
        if (!(e(o, k) instanceof JsonArray)) o.add(k, new JsonArray());
        return o.getAsJsonArray(k);
    }

    static JsonObject obj(JsonObject o, String k) {
        if (!(e(o, k) instanceof JsonObject)) o.add(k, new JsonObject());
        return o.getAsJsonObject(k);
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static boolean has(JsonArray a, int v) {
        for (JsonElement e : a) if (e.isJsonPrimitive() && e.getAsInt() == v) return true;
        return false;
    }

    static List<JsonObject> newest(List<JsonObject> l, String f) {
        l.sort((x, y) -> Double.compare(d(y, f), d(x, f)));
        return l;
    }

    JsonArray arr(String k) {
        return list(db, k);
    }

    List<JsonObject> all(String k) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : arr(k)) l.add(e.getAsJsonObject());
        return l;
    }

    List<JsonObject> where(String k, String f, int v) {
        List<JsonObject> l = all(k);
        l.removeIf(o -> i(o, f) != v);
        return l;
    }

    JsonObject get(String k, String f, int v) {
        for (JsonObject o : all(k)) if (i(o, f) == v) return o;
        return null;
    }

    JsonObject need(String k, String f, int v) {
        JsonObject o = get(k, f, v);
        if (o == null) throw absent();
        return o;
    }

    // appends o to collection k with a new id in field f (ids are never reused)
    JsonObject add(String k, String f, JsonObject o) {
        int n = seq.getOrDefault(k, 0);
        for (JsonObject x : all(k)) n = Math.max(n, i(x, f));
        seq.put(k, n + 1);
        o.addProperty(f, n + 1);
        arr(k).add(o);
        return o;
    }

    void drop(String k, Predicate<JsonObject> p) {
        JsonArray a = arr(k);
        for (int n = a.size() - 1; n >= 0; n--) if (p.test(a.get(n).getAsJsonObject())) a.remove(n);
    }

    JsonObject member(int id) {
        return get("members", "member_id", id);
    }

    JsonObject byMobile(String mobile) {
        for (JsonObject m : all("members")) if (mobile != null && mobile.equals(s(m, "mobile"))) return m;
        return null;
    }

    static final List<String> PUBLIC = Arrays.asList("member_id", "mobile", "nick_name", "avatar", "member_sn", "sex", "relationship", "create_time");

    // full: own profile without the private "_" keys; otherwise what others may see
    static JsonObject view(JsonObject m, boolean full) {
        JsonObject v = new JsonObject();
        for (Map.Entry<String, JsonElement> e : m.entrySet())
            if (full ? !e.getKey().startsWith("_") : PUBLIC.contains(e.getKey())) v.add(e.getKey(), e.getValue().deepCopy());
        return v;
    }

    JsonObject newMember(String mobile, String nick) {
        JsonObject m = add("members", "member_id", o("mobile", mobile, "nick_name", nick, "real_name", "", "avatar", "", "sex", 0,
                "create_time", now(), "credit", 0, "is_activated", 0, "is_auth", 0, "status", 1, "referrer", 0, "up_mobile", "",
                "balance", 0.0, "point_total", 0, "point_used", 0, "point_unuse", 0, "pay_pass", 0, "join_activity", 0, "dis_type", 0, "home_id", 0));
        put(m, "member_sn", String.format("WJ%06d", i(m, "member_id")));
        return m;
    }

    JsonObject home(JsonObject m) {
        JsonObject h = get("homes", "home_id", i(m, "home_id"));
        if (h == null) {
            h = add("homes", "home_id", o("home_name", s(m, "nick_name") + "的家", "creator", i(m, "member_id"), "group_id", "", "group_name", ""));
            put(m, "home_id", i(h, "home_id"));
            put(m, "relationship", "户主");
        }
        return h;
    }

    static String address(JsonObject m) {
        if (empty(s(m, "province"))) return null;
        StringBuilder b = new StringBuilder();
        for (String k : new String[]{"province_name", "city_name", "district_name", "street_name", "cell_name", "lane_name", "address"})
            if (!empty(s(m, k))) b.append(s(m, k));
        return b.toString();
    }

    void logout(JsonObject m) {
        int id = i(m, "member_id");
        tokens.values().removeIf(v -> v == id);
    }

    void checkCode(String mobile, String code) {
        int[] c = mobile == null ? null : codes.get(mobile);
        if (c == null || now() - c[1] > 600 || !String.valueOf(c[0]).equals(code)) throw fail(2002, "手机验证码错误");
    }

    static void checkPay(JsonObject m, String pass) {
        if (i(m, "pay_pass") != 1 || !hash(pass).equals(s(m, "_paypwd"))) throw fail(2022, "支付密码不正确");
    }

    void notice(int mid, String title, String detail) {
        add("messages", "id", o("member_id", mid, "type", 1, "title", title, "detail", detail, "url", "", "status", 0, "create_time", now()));
    }

    void money(JsonObject m, double delta, String remark) {
        put(m, "balance", r2(d(m, "balance") + delta));
        add("costs", "id", o("member_id", i(m, "member_id"), "type", delta < 0 ? 0 : 1, "price", r2(Math.abs(delta)), "remark", remark, "create_time", now()));
    }

    void points(JsonObject m, double p, String from, String op) {
        if (p > 0) put(m, "point_total", r2(d(m, "point_total") + p));
        else put(m, "point_used", r2(d(m, "point_used") - p));
        put(m, "point_unuse", r2(d(m, "point_unuse") + p));
        add("points", "id", o("member_id", i(m, "member_id"), "type", p < 0 ? 0 : 1, "point", r2(Math.abs(p)), "from_type", from, "op_name", op, "create_time", now()));
    }

    void credit(JsonObject m, int c, String remark) {
        put(m, "credit", i(m, "credit") + c);
        add("credits", "id", o("member_id", i(m, "member_id"), "type", c < 0 ? 0 : 1, "credit", Math.abs(c), "remark", remark, "create_time", now()));
    }

    // kind 1 = food, 2 = article (the collection types)
    void comment(JsonObject m, int kind, int aim, String content, JsonArray photos, int star) {
        arr("comments").add(o("kind", kind, "aim_id", aim, "member_id", i(m, "member_id"), "avatar", s(m, "avatar"), "nick_name", s(m, "nick_name"),
                "content", content, "photos", photos, "star", star, "create_time", now()));
    }

    List<JsonObject> comments(int kind, int aim) {
        List<JsonObject> l = where("comments", "aim_id", aim);
        l.removeIf(c -> i(c, "kind") != kind);
        return newest(l, "create_time");
    }

    boolean collected(int uid, int type, int aim) {
        for (JsonObject c : where("collections", "member_id", uid)) if (i(c, "type") == type && i(c, "aim_id") == aim) return true;
        return false;
    }

    List<JsonObject> visible() {
        List<JsonObject> l = all("articles");
        l.removeIf(a -> i(a, "status") != 1);
        return l;
    }

    JsonObject article(JsonObject a, JsonObject me) {
        JsonObject v = new JsonObject(), au = member(i(a, "member_id"));
        for (Map.Entry<String, JsonElement> e : a.entrySet())
            if (!e.getKey().startsWith("_") && !e.getKey().equals("detail_list")) v.add(e.getKey(), e.getValue());
        int uid = i(me, "member_id");
        put(v, "nick_name", au == null ? "" : s(au, "nick_name"));
        put(v, "avatar", au == null ? null : s(au, "avatar"));
        put(v, "is_read", me != null && (uid == i(a, "member_id") || has(a(a, "_readers"), uid)) ? 1 : 0);
        return v;
    }

    // unpaid orders time out after 30 minutes, coupons expire after their days of validity
    void tick() {
        int t = now();
        for (JsonObject c : all("coupons"))
            if (i(c, "status") == 0 && i(c, "create_time") + i(c, "effect") * 86400L < t) put(c, "status", 2);
        for (JsonObject od : all("orders"))
            if (i(od, "status") == 1 && t - i(od, "create_time") > 1800) {
                put(od, "status", 6);
                restore(od);
            }
    }

    void restore(JsonObject od) {
        for (JsonElement e : a(od, "detail_list")) {
            JsonObject l = e.getAsJsonObject(), f = get("foods", "food_id", i(l, "food_id"));
            if (f == null) continue;
            put(f, "inventory", i(f, "inventory") + i(l, "num"));
            put(f, "sales", Math.max(0, i(f, "sales") - i(l, "num")));
        }
        JsonObject c = get("coupons", "mcl_id", i(od, "use_coupon"));
        if (c != null) put(c, "status", 0);
    }

    void log(JsonObject od, int sendStatus, String text) {
        put(od, "send_status", sendStatus);
        list(od, "logs").add(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()) + " " + text);
    }

    void paid(JsonObject od) {
        JsonObject m = member(i(od, "member_id"));
        put(od, "status", 2);
        log(od, 0, "订单打包");
        points(m, Math.floor(d(od, "total_price")), "0", "购物奖励");
        notice(i(m, "member_id"), "订单支付成功", "订单 " + s(od, "order_sn") + " 已支付，正在打包");
    }

    JsonObject charge(JsonObject m, JsonObject od, double price, String channel) {
        if (!Arrays.asList("wx", "alipay", "upacp").contains(channel) || price <= 0) throw fail(2016, "支付错误");
        String id = "ch_" + (arr("charges").size() + 1);
        arr("charges").add(o("id", id, "member_id", i(m, "member_id"), "order_id", i(od, "order_id"), "price", r2(price), "paid", false));
        String subject = od == null ? "账户充值" : "订单支付";
        return o("id", id, "object", "charge", "livemode", false, "paid", false, "channel", channel, "order_no", od == null ? id : s(od, "order_sn"),
                "amount", Math.round(price * 100), "currency", "cny", "subject", subject, "body", subject, "client_ip", "127.0.0.1",
                "created", now(), "credential", o("object", "credential", channel, new JsonObject()));
    }
}
