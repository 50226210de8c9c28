// Stand-in for the app's backend at API.HOST, for runs and tests (no real backend can be had): a JDK HTTP server
// answering every wapi/* call of the app from in-memory state seeded from seed.json, plus /admin/* routes for operator steps.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.Store.*;

public class StubServer {
    final Store st;
    private final HttpServer http;
    private final Map<String, Function<Req, JsonObject>> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();

    static class Req {
        final JsonObject body, me;
        final List<byte[]> files;
        final String host;

        Req(JsonObject body, JsonObject me, List<byte[]> files, String host) {
            this.body = body;
            this.me = me;
            this.files = files;
            this.host = host;
        }

        int i(String k) {
            return Store.i(body, k);
        }

        double d(String k) {
            return Store.d(body, k);
        }

        String s(String k) {
            return Store.s(body, k);
        }

        JsonArray a(String k) {
            return Store.a(body, k);
        }

        int uid() {
            return Store.i(me, "member_id");
        }

        // one page of rows by requestPage{pageSize,currentPage}; "list" is left out when the page is empty
        JsonObject page(JsonObject out, List<JsonObject> rows) {
            JsonElement pe = e(body, "requestPage");
            JsonObject p = pe != null && pe.isJsonObject() ? pe.getAsJsonObject() : new JsonObject();
            int size = Store.i(p, "pageSize") > 0 ? Store.i(p, "pageSize") : 10, cur = Math.max(1, Store.i(p, "currentPage"));
            JsonArray l = new JsonArray();
            for (int k = (cur - 1) * size; k < Math.min(rows.size(), cur * size); k++) l.add(rows.get(k));
            put(out, "list", nz(l));
            out.add("responsePage", o("currentPage", cur, "pageSize", size, "totalCount", rows.size(), "totalPage", (rows.size() + size - 1) / size));
            return out;
        }
    }

    private StubServer(int port) throws IOException {
        st = new Store(System.getProperty("stub.seed", "stubs/server/stubserver/seed.json"));
        Shop.routes(this);
        Member.routes(this);
        Social.routes(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in backend listening at http://127.0.0.1:" + s.port() + "/");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    // a private call: answers TOKEN_FAIL without a valid token
    void on(String path, Function<Req, JsonObject> f) {
        routes.put(path, f);
    }

    // a public call: the token is optional
    void pub(String path, Function<Req, JsonObject> f) {
        routes.put(path, f);
        open.add(path);
    }

    private void serve(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath().replaceAll("^/+", ""), host = x.getRequestHeaders().getFirst("Host");
        byte[] in = readAll(x.getRequestBody()), out;
        String type = "application/json; charset=utf-8";
        synchronized (st) {
            if (st.files.containsKey(path)) {
                out = st.files.get(path);
                type = "image/jpeg";
            } else {
                JsonObject r = path.startsWith("admin/") ? admin(path.substring(6), x.getRequestURI().getRawQuery(), in)
                        : call(path, in, x.getRequestHeaders().getFirst("Content-Type"), host == null ? "127.0.0.1:" + port() : host);
                out = r.toString().getBytes(StandardCharsets.UTF_8);
            }
        }
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(200, out.length);
        try (OutputStream o = x.getResponseBody()) {
            o.write(out);
        }
    }

    private JsonObject call(String path, byte[] in, String ctype, String host) {
        JsonObject out;
        int code = 0;
        String msg = "ok";
        try {
            List<byte[]> files = new ArrayList<>();
            JsonObject body = ctype != null && ctype.startsWith("multipart/") ? multipart(in, ctype, files)
                    : in.length == 0 ? new JsonObject() : JsonParser.parseString(new String(in, StandardCharsets.UTF_8)).getAsJsonObject();
            Function<Req, JsonObject> f = routes.get(path);
            if (f == null) throw fail(1002, "请求接口不开放");
            st.tick();
            JsonElement h = e(body, "requestHeader");
            Integer uid = st.tokens.get(h instanceof JsonObject ? Store.s((JsonObject) h, "token") : Store.s(body, "token"));
            JsonObject me = uid == null ? null : st.member(uid);
            if (me == null && !open.contains(path)) throw fail(2000, "token已失效");
            out = f.apply(new Req(body, me, files, host));
        } catch (Fail e) {
            out = new JsonObject();
            code = e.code;
            msg = e.getMessage();
        } catch (RuntimeException e) {
            out = new JsonObject();
            code = 1000;
            msg = "未知的错误：" + e;
        }
        out.add("responseHeader", o("returnCode", code, "message", msg, "timestamp", now()));
        return out;
    }

    // text parts become keys of the returned object, file parts (any part with a filename) go to files, ordered by the number in their name
    private static JsonObject multipart(byte[] body, String ctype, List<byte[]> files) {
        byte[] sep = ("--" + ctype.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1")).getBytes(StandardCharsets.ISO_8859_1);
        JsonObject b = new JsonObject();
        Map<Integer, byte[]> fileParts = new TreeMap<>();
        Pattern name = Pattern.compile("name=\"([^\"]*)\"");
        for (int p = indexOf(body, sep, 0), next; p >= 0; p = next) {
            int start = p + sep.length + 2;
            next = indexOf(body, sep, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            Matcher m = name.matcher(head);
            if (!m.find()) continue;
            if (head.contains("filename=")) fileParts.put(Integer.parseInt("0" + m.group(1).replaceAll("\\D", "")) * 1000 + fileParts.size(), data);
            else b.addProperty(m.group(1), new String(data, StandardCharsets.UTF_8));
        }
        files.addAll(fileParts.values());
        return b;
    }

    private static int indexOf(byte[] h, byte[] n, int from) {
        outer:
        for (int k = Math.max(0, from); k <= h.length - n.length; k++) {
            for (int j = 0; j < n.length; j++) if (h[k + j] != n[j]) continue outer;
            return k;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) o.write(buf, 0, n);
        return o.toByteArray();
    }

    // operator routes, GET or POST, parameters in the query or a flat JSON body
    private JsonObject admin(String name, String query, byte[] in) {
        Map<String, String> q = new HashMap<>();
        try {
            if (query != null)
                for (String kv : query.split("&")) {
                    String[] p = kv.split("=", 2);
                    q.put(URLDecoder.decode(p[0], "UTF-8"), p.length > 1 ? URLDecoder.decode(p[1], "UTF-8") : "");
                }
            if (in.length > 0)
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(new String(in, StandardCharsets.UTF_8)).getAsJsonObject().entrySet())
                    q.put(e.getKey(), e.getValue().getAsString());
            int order = q.containsKey("order_id") ? Integer.parseInt(q.get("order_id")) : 0;
            JsonObject m = q.containsKey("mobile") ? st.byMobile(q.get("mobile")) : st.member(q.containsKey("member_id") ? Integer.parseInt(q.get("member_id")) : 0);
            boolean pass = !"0".equals(q.get("pass"));
            switch (name) {
                case "smsCode":
                    return o("code", smsCode(q.get("mobile")));
                case "ship":
                    ship(order);
                    break;
                case "deliveryEnd":
                    endDelivery(order);
                    break;
                case "approveDelivery":
                    approveDelivery(Store.i(m, "member_id"), pass, q.get("remark"));
                    break;
                case "approveAuth":
                    approveAuth(Store.i(m, "member_id"), pass, q.get("remark"));
                    break;
                case "state":
                    return o("state", q.containsKey("key") ? st.db.get(q.get("key")) : st.db);
                default:
                    return o("error", "unknown admin route " + name);
            }
            return o("ok", true);
        } catch (Exception e) {
            return o("error", String.valueOf(e.getMessage()));
        }
    }

    /** The last SMS code made for a mobile, or null. */
    public String smsCode(String mobile) {
        synchronized (st) {
            int[] c = mobile == null ? null : st.codes.get(mobile);
            return c == null ? null : String.valueOf(c[0]);
        }
    }

    /** Warehouse ships a paid order: send_status 0 -> 1. */
    public void ship(int orderId) {
        synchronized (st) {
            JsonObject od = st.need("orders", "order_id", orderId);
            if (Store.i(od, "status") != 2 || Store.i(od, "send_status") != 0) throw fail(2021, "订单状态不对");
            st.log(od, 1, "订单从总仓库出货");
            st.notice(Store.i(od, "member_id"), "订单已发货", "订单 " + Store.s(od, "order_sn") + " 已从总仓库出货");
        }
    }

    /** The delivery is handed to the customer: send_status 2 -> 3. */
    public void endDelivery(int orderId) {
        synchronized (st) {
            JsonObject od = st.need("orders", "order_id", orderId);
            if (Store.i(od, "send_status") != 2) throw fail(2021, "订单状态不对");
            st.log(od, 3, "订单已送达");
        }
    }

    /** Decides a pending delivery-staff application (checkStatus 1 or 3). */
    public void approveDelivery(int memberId, boolean pass, String remark) {
        synchronized (st) {
            JsonObject m = st.need("members", "member_id", memberId);
            if (Store.i(m, "_apply_status") != 2) throw absent();
            put(m, "_apply_status", pass ? 1 : 3);
            put(m, "_apply_remark", remark == null ? "" : remark);
            if (pass) put(m, "dis_type", Store.i(m, "_apply_type"));
            st.notice(memberId, "物流员申请", pass ? "您的物流员申请已通过" : "您的物流员申请未通过：" + (remark == null ? "" : remark));
        }
    }

    /** Decides a pending real-name check (is_auth 1 or 3). */
    public void approveAuth(int memberId, boolean pass, String remark) {
        synchronized (st) {
            JsonObject m = st.need("members", "member_id", memberId);
            if (Store.i(m, "is_auth") != 2) throw absent();
            put(m, "is_auth", pass ? 1 : 3);
            put(m, "auth_remark", remark == null ? "" : remark);
            if (pass) st.credit(m, 10, "实名认证");
            st.notice(memberId, "实名认证", pass ? "您已通过实名认证" : "实名认证未通过：" + (remark == null ? "" : remark));
        }
    }

    /** The live state (members, orders, carts, ...), for tests to read. */
    public JsonObject state() {
        return st.db;
    }
}
