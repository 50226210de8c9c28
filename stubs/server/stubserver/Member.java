// Stand-in for the app's backend (stubs/server): the wapi/member/* calls (account, profile, family, address, wallet, records, notices, uploads).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static stubserver.Store.*;

final class Member {

    static String mobile(String m) {
        if (m == null || !m.matches("1\\d{10}")) throw param("手机号码格式不对");
        return m;
    }

    static String password(String p) {
        if (p == null || p.length() < 6 || p.length() > 20) throw param("密码为6到20位");
        return p;
    }

    static JsonObject registered(Store st, String mobile) {
        JsonObject m = st.byMobile(mobile);
        return m != null && m.has("_pwd") ? m : null;
    }

    static JsonObject target(Store st, int type, int aim) {
        if (type == 1) return st.need("foods", "food_id", aim);
        if (type == 2) return st.need("articles", "article_id", aim);
        throw param("收藏类型错误");
    }

    static void routes(StubServer s) {
        Store st = s.st;
        s.pub("wapi/member/getAuthCode", r -> {
            String m = r.s("mobile");
            if (m == null || !m.matches("1\\d{10}")) throw fail(2001, "短信发送失败");
            st.codes.put(m, new int[]{1000 + st.rnd.nextInt(9000), now()});
            return new JsonObject();
        });
        s.pub("wapi/member/login", r -> {
            JsonObject m = registered(st, r.s("mobile"));
            if (m == null || !hash(r.s("password")).equals(s(m, "_pwd"))) throw fail(2003, "用户名或密码错误");
            if (i(m, "status") == 0) throw fail(2005, "用户被禁用");
            String token = UUID.randomUUID().toString().replace("-", "");
            st.logout(m);
            st.tokens.put(token, i(m, "member_id"));
            return o("token", token, "member", view(m, true));
        });
        s.pub("wapi/member/register", r -> {
            String mobile = mobile(r.s("mobile")), invite = r.s("invite_code");
            st.checkCode(mobile, r.s("message_code"));
            password(r.s("password"));
            JsonObject up = registered(st, invite), m = st.byMobile(mobile);
            if (up == null) throw fail(2004, "服务码错误");
            if (i(up, "is_activated") != 1) throw fail(2018, "服务码未激活");
            if (m != null && m.has("_pwd")) throw fail(2006, "用户已经被注册");
            int type = m == null ? 0 : 1;
            if (m == null) st.home(m = st.newMember(mobile, mobile));
            put(m, "_pwd", hash(r.s("password")));
            put(m, "referrer", i(up, "member_id"));
            put(m, "up_mobile", invite);
            st.notice(i(m, "member_id"), "注册成功", "欢迎加入维家兴，请先完善您的地址信息。");
            return o("type", type);
        });
        s.pub("wapi/member/restPass", r -> {
            String mobile = r.s("mobile");
            st.checkCode(mobile, r.s("message_code"));
            JsonObject m = registered(st, mobile);
            if (m == null) throw fail(2003, "用户名或密码错误");
            put(m, "_pwd", hash(password(r.s("new_pass"))));
            st.logout(m);
            return new JsonObject();
        });
        s.on("wapi/member/changePas", r -> {
            if (!hash(r.s("old_pass")).equals(s(r.me, "_pwd"))) throw fail(2014, "原密码不正确");
            put(r.me, "_pwd", hash(password(r.s("new_pass"))));
            return new JsonObject();
        });
        s.on("wapi/member/changeMobile", r -> {
            String mobile = mobile(r.s("mobile")), old = s(r.me, "mobile");
            st.checkCode(mobile, r.s("message_code"));
            if (st.byMobile(mobile) != null) throw fail(2006, "用户已经被注册");
            put(r.me, "mobile", mobile);
            for (JsonObject m : st.all("members")) if (old.equals(s(m, "up_mobile"))) put(m, "up_mobile", mobile);
            return new JsonObject();
        });
        s.on("wapi/member/getmember", r -> {
            if (empty(r.s("mobile"))) return o("member", view(r.me, true));
            JsonObject m = registered(st, r.s("mobile"));
            if (m == null) throw fail(2017, "该用户未注册，不能转账");
            return o("member", view(m, false));
        });
        s.on("wapi/member/editMember", r -> {
            if (r.s("nick_name") != null && r.s("nick_name").trim().isEmpty()) throw param("昵称不能为空");
            if (r.s("nick_name") != null) put(r.me, "nick_name", r.s("nick_name"));
            if (r.s("avatar") != null) put(r.me, "avatar", r.s("avatar"));
            if (r.i("activate_service_code") == 1) put(r.me, "is_activated", 1);
            if (r.s("xinge_token") != null) {
                put(r.me, "_xinge_token", r.s("xinge_token"));
                put(r.me, "_xinge_device", r.i("xinge_device"));
            }
            return new JsonObject();
        });
        s.on("wapi/member/serviceCodeDetail", r -> {
            JsonObject up = st.member(i(r.me, "referrer"));
            return o("member", view(r.me, true), "up_member", up == null ? null : view(up, false));
        });
        s.on("wapi/member/serviceCodeActive", r -> {
            put(r.me, "is_activated", 1);
            return new JsonObject();
        });
        s.on("wapi/member/authAdd", r -> {
            if (i(r.me, "is_auth") == 2) throw fail(2015, "申请已提交，请等待系统审核");
            if (i(r.me, "is_auth") == 1) throw param("您已通过实名认证");
            if (empty(r.s("real_name")) || empty(r.s("identity"))) throw param("请填写姓名和身份证号");
            JsonArray pics = r.a("identity_pic");
            put(r.me, "real_name", r.s("real_name"));
            put(r.me, "identity", r.s("identity"));
            put(r.me, "identity_pic", pics.size() > 0 ? pics.get(0).getAsString() : "");
            put(r.me, "_identity_pics", pics);
            put(r.me, "is_auth", 2);
            put(r.me, "auth_remark", "");
            return new JsonObject();
        });
        s.on("wapi/member/authCheck", r -> o("is_auth", i(r.me, "is_auth"), "real_name", s(r.me, "real_name"), "identity", s(r.me, "identity"),
                "identity_pic", a(r.me, "_identity_pics"), "auth_remark", s(r.me, "auth_remark")));

        s.on("wapi/member/getFamily", r -> {
            JsonObject h = st.home(r.me);
            JsonArray l = new JsonArray();
            for (JsonObject m : st.where("members", "home_id", i(h, "home_id"))) {
                JsonObject v = view(m, false);
                put(v, "real_name", s(m, "real_name"));
                l.add(v);
            }
            return o("home_id", i(h, "home_id"), "home_name", s(h, "home_name"), "group_id", s(h, "group_id"), "group_name", s(h, "group_name"), "member_list", l);
        });
        s.on("wapi/member/editFamily", r -> {
            if (empty(r.s("home_name"))) throw param("请输入家庭名称");
            put(st.home(r.me), "home_name", r.s("home_name"));
            return new JsonObject();
        });
        s.on("wapi/member/addFamily", r -> {
            JsonObject h = st.home(r.me), m = st.byMobile(mobile(r.s("mobile")));
            if (r.i("home_id") != i(h, "home_id")) throw param("家庭不存在");
            if (m == r.me) throw param("不能添加自己");
            if (m == null) {
                m = st.newMember(r.s("mobile"), empty(r.s("nick_name")) ? r.s("mobile") : r.s("nick_name"));
                put(m, "real_name", r.s("real_name") == null ? "" : r.s("real_name"));
                put(m, "avatar", r.s("avatar") == null ? "" : r.s("avatar"));
                put(m, "sex", r.i("sex"));
            }
            JsonArray rel = st.arr("relationships");
            int k = r.i("relationship");
            put(m, "home_id", i(h, "home_id"));
            put(m, "relationship", k >= 1 && k <= rel.size() ? rel.get(k - 1).getAsString() : "其他");
            st.notice(i(m, "member_id"), "家庭成员", s(r.me, "nick_name") + " 把您加入了家庭 " + s(h, "home_name"));
            return new JsonObject();
        });
        s.on("wapi/member/deleteFamily", r -> {
            JsonObject h = st.home(r.me), m = st.member(r.i("homember_id"));
            if (m == null || i(m, "home_id") != i(h, "home_id")) throw absent();
            if (i(m, "member_id") == i(h, "creator")) throw param("创建者不可删除");
            put(m, "home_id", 0);
            put(m, "relationship", null);
            return new JsonObject();
        });

        s.pub("wapi/member/getRegion", r -> {
            JsonArray l = new JsonArray();
            for (JsonObject g : st.where("regions", "type", r.i("type")))
                if (i(g, "parent") == r.i("parent")) l.add(o("id", i(g, "id"), "type", i(g, "type"), "fullname", s(g, "fullname")));
            return o("list", nz(l));
        });
        s.pub("wapi/member/getCellList", r -> o("list", nz(ja(st.where("cells", "street_id", r.i("street_id"))))));
        s.pub("wapi/member/getbuildList", r -> o("list", nz(ja(st.where("lanes", "cell_id", r.i("cell_id"))))));
        s.pub("wapi/member/getAppVersion", r -> obj(st.db, "appVersion").deepCopy());
        s.on("wapi/member/setAddress", r -> {
            String[] lv = {"province", "city", "district", "street"};
            JsonObject[] g = new JsonObject[4];
            for (int k = 0; k < 4; k++) {
                g[k] = st.get("regions", "id", r.i(lv[k] + "_id"));
                if (k < 3 && g[k] == null) throw param("请选择所在地区");
            }
            JsonObject cell = st.get("cells", "cell_id", r.i("cell_id")), lane = st.get("lanes", "lane_id", r.i("lane_id")), me = r.me;
            for (int k = 0; k < 4; k++) {
                put(me, lv[k], g[k] == null ? null : s(g[k], "id"));
                put(me, lv[k] + "_name", g[k] == null ? null : s(g[k], "fullname"));
            }
            put(me, "cell_id", i(cell, "cell_id"));
            put(me, "cell_name", cell == null ? "" : s(cell, "cell_name"));
            put(me, "lane_id", i(lane, "lane_id"));
            put(me, "lane_name", lane == null ? "" : s(lane, "lane_name"));
            put(me, "address", r.s("address") == null ? "" : r.s("address"));
            int give = 0, n = 0;
            if (i(me, "join_activity") == 0) {
                for (JsonObject t : st.all("couponTypes")) {
                    JsonObject c = t.deepCopy();
                    put(c, "member_id", r.uid());
                    put(c, "create_time", now());
                    put(c, "status", 0);
                    st.add("coupons", "mcl_id", c);
                    give = 1;
                }
                put(me, "join_activity", 1);
                if (give == 1) st.notice(r.uid(), "优惠券到账", "完善地址赠送的新人优惠券已放入您的账户");
            }
            for (JsonObject m : st.all("members")) if (i(m, "cell_id") != 0 && i(m, "cell_id") == i(me, "cell_id")) n++;
            return o("cell_member_num", n, "give_coupon", give);
        });
        s.on("wapi/member/getAddress", r -> o("address", address(r.me)));

        s.on("wapi/member/getPayPassStatus", r -> o("status", i(r.me, "pay_pass")));
        s.on("wapi/member/setPayPass", r -> {
            String p = r.s("pay_pass");
            if (p == null || !p.matches("\\d{6}")) throw param("支付密码为6位数字");
            if (i(r.me, "pay_pass") == 1 && !r.me.has("_pay_ok")) throw fail(2023, "原支付密码不正确");
            put(r.me, "_paypwd", hash(p));
            put(r.me, "pay_pass", 1);
            r.me.remove("_pay_ok");
            return new JsonObject();
        });
        s.on("wapi/member/verifyPass", r -> {
            if (i(r.me, "pay_pass") != 1 || !hash(r.s("pay_pass")).equals(s(r.me, "_paypwd"))) throw fail(2023, "原支付密码不正确");
            put(r.me, "_pay_ok", true);
            return new JsonObject();
        });
        s.on("wapi/member/verifyMobile", r -> {
            st.checkCode(s(r.me, "mobile"), r.s("message_code"));
            put(r.me, "_pay_ok", true);
            return new JsonObject();
        });
        s.on("wapi/member/getbanklist", r -> o("list", st.arr("banks").deepCopy()));
        s.on("wapi/member/bindBank", r -> {
            JsonObject b = st.get("banks", "bank_id", r.i("bank_id"));
            String no = r.s("bank_no");
            if (b == null || no == null || !no.matches("\\d{16}|\\d{19}") || empty(r.s("bank_cus"))) throw param("银行卡信息不完整");
            for (String k : new String[]{"bank_cus", "bank_no", "bank_branch"}) put(r.me, k, r.s(k) == null ? "" : r.s(k));
            put(r.me, "bank_id", i(b, "bank_id"));
            put(r.me, "bank_name", s(b, "name"));
            put(r.me, "bank_time", now());
            return new JsonObject();
        });
        s.on("wapi/member/getCharge", r -> o("charge", st.charge(r.me, null, r.d("price"), r.s("channel"))));
        s.on("wapi/member/moneyDeposit", r -> {
            double p = r.d("price");
            checkPay(r.me, r.s("pay_pass"));
            String no = s(r.me, "bank_no");
            if (empty(no)) throw fail(2013, "你没有绑定对应的返现工具");
            if (p <= 0 || p % 100 != 0) throw param("提现金额须为100的整数倍");
            if (d(r.me, "balance") < p) throw fail(2009, "用户余额不足");
            st.money(r.me, -p, "提现到" + s(r.me, "bank_name") + "(尾号" + no.substring(no.length() - 4) + ")");
            return new JsonObject();
        });
        s.on("wapi/member/toTransfer", r -> {
            JsonObject to = registered(st, r.s("target"));
            double p = r2(r.d("price"));
            if (to == null) throw fail(2017, "该用户未注册，不能转账");
            if (to == r.me) throw fail(2025, "不能向自己转账");
            if (p <= 0) throw param("转账金额不对");
            checkPay(r.me, r.s("pay_pass"));
            if (d(r.me, "balance") < p) throw fail(2009, "用户余额不足");
            st.money(r.me, -p, "转账给" + s(to, "mobile"));
            st.money(to, p, "收到" + s(r.me, "mobile") + "的转账");
            st.notice(i(to, "member_id"), "收到转账", s(r.me, "nick_name") + " 向您转账 ¥" + p);
            return new JsonObject();
        });
        s.on("wapi/member/costRecord", r -> r.page(new JsonObject(), newest(st.where("costs", "member_id", r.uid()), "id")));
        s.on("wapi/member/pointRecord", r -> r.page(o("point_total", d(r.me, "point_total"), "point_used", d(r.me, "point_used"),
                "point_unuse", d(r.me, "point_unuse")), newest(st.where("points", "member_id", r.uid()), "id")));
        s.on("wapi/member/pointDeposit", r -> {
            double p = r2(r.d("point"));
            if (p <= 0) throw param("积分数量不对");
            checkPay(r.me, r.s("pay_pass"));
            if (d(r.me, "point_unuse") < p) throw fail(2010, "你的积分不足");
            st.points(r.me, -p, "0", "积分转出");
            st.money(r.me, p, "积分转出");
            return new JsonObject();
        });
        s.on("wapi/member/credit", r -> {
            int c = i(r.me, "credit");
            return r.page(o("credit", c, "level_name", c >= 100 ? "优秀" : c >= 60 ? "良好" : c >= 30 ? "中等" : "一般"),
                    newest(st.where("credits", "member_id", r.uid()), "id"));
        });
        s.on("wapi/member/MemberRelation", r -> {
            int id = r.i("member_id") == 0 ? r.uid() : r.i("member_id");
            List<JsonObject> cur = st.where("members", "referrer", id);
            JsonArray l = new JsonArray();
            for (JsonObject m : cur)
                l.add(o("id", i(m, "member_id"), "member_id", i(m, "member_id"), "relation_id", id, "nick_name", s(m, "nick_name"),
                        "member_sn", s(m, "member_sn"), "type", 1, "create_time", i(m, "create_time")));
            String[] n = new String[3];
            for (int k = 0; k < 3; k++) {
                n[k] = String.valueOf(cur.size());
                List<JsonObject> next = new ArrayList<>();
                for (JsonObject m : cur) next.addAll(st.where("members", "referrer", i(m, "member_id")));
                cur = next;
            }
            return o("list", nz(l), "relation1", n[0], "relation2", n[1], "relation3", n[2]);
        });

        s.on("wapi/member/couponList", r -> {
            int[] n = new int[3];
            List<JsonObject> l = newest(st.where("coupons", "member_id", r.uid()), "mcl_id");
            for (JsonObject c : l) n[Math.min(2, Math.max(0, i(c, "status")))]++;
            l.removeIf(c -> i(c, "status") != r.i("status"));
            return r.page(o("unuse_num", n[0], "used_num", n[1], "over_num", n[2]), l);
        });
        s.on("wapi/member/messageList", r -> r.page(new JsonObject(), newest(st.where("messages", "member_id", r.uid()), "id")));
        s.on("wapi/member/messageRead", r -> {
            for (JsonObject m : st.where("messages", "member_id", r.uid()))
                if (has(r.a("ids"), 0) || has(r.a("ids"), i(m, "id"))) put(m, "status", 1);
            return new JsonObject();
        });
        s.on("wapi/member/messageDelete", r -> {
            st.drop("messages", m -> i(m, "member_id") == r.uid() && (has(r.a("ids"), 0) || has(r.a("ids"), i(m, "id"))));
            return new JsonObject();
        });
        s.on("wapi/member/messageUnread", r -> {
            List<JsonObject> l = st.where("messages", "member_id", r.uid());
            l.removeIf(m -> i(m, "status") != 0);
            return o("unread_num", l.size());
        });

        s.on("wapi/member/collectionAdd", r -> {
            target(st, r.i("type"), r.i("aim_id"));
            if (!st.collected(r.uid(), r.i("type"), r.i("aim_id")))
                st.add("collections", "id", o("member_id", r.uid(), "type", r.i("type"), "aim_id", r.i("aim_id"), "create_time", now()));
            return new JsonObject();
        });
        s.on("wapi/member/collectionDelete", r -> {
            st.drop("collections", c -> i(c, "member_id") == r.uid() && i(c, "type") == r.i("type") && i(c, "aim_id") == r.i("aim_id"));
            return new JsonObject();
        });
        s.on("wapi/member/collectionList", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : newest(st.where("collections", "member_id", r.uid()), "id")) {
                int type = i(c, "type");
                JsonObject x = type == 1 ? st.get("foods", "food_id", i(c, "aim_id")) : st.get("articles", "article_id", i(c, "aim_id"));
                if (type == r.i("type") && x != null)
                    l.add(o("id", i(c, "id"), "aim_id", i(c, "aim_id"), "type", type, "create_time", i(c, "create_time"),
                            "name", s(x, type == 1 ? "name" : "title"), "cover", s(x, "cover")));
            }
            return r.page(new JsonObject(), l);
        });
        s.on("wapi/member/articleList", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject a : newest(st.where("articles", "member_id", r.uid()), "create_time")) l.add(st.article(a, r.me));
            return r.page(new JsonObject(), l);
        });
        s.on("wapi/member/articleDelete", r -> {
            JsonObject a = st.need("articles", "article_id", r.i("article_id"));
            if (i(a, "member_id") != r.uid()) throw absent();
            st.drop("articles", x -> x == a);
            return new JsonObject();
        });
        s.on("wapi/member/uploadPhotos", r -> {
            String dir = empty(r.s("saveto")) ? "photo" : r.s("saveto").replaceAll("\\W", "");
            JsonArray l = new JsonArray();
            for (byte[] f : r.files) {
                String k = "uploads/" + dir + "/" + (st.files.size() + 1) + ".jpg";
                st.files.put(k, f);
                l.add("http://" + r.host + "/" + k);
            }
            if (l.size() == 0) throw param("没有收到图片");
            return o("photos", l);
        });
    }
}
