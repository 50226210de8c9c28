// Stand-in for the app's backend (stubs/server): the wapi/article/* (原创 community) and wapi/chat/* (friends, groups) calls.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.Store.*;

final class Social {

    static List<JsonObject> views(Store st, List<JsonObject> l, StubServer.Req r) {
        List<JsonObject> v = new ArrayList<>();
        for (JsonObject a : l) v.add(st.article(a, r.me));
        return v;
    }

    static String esc(String t) {
        return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static JsonObject link(Store st, int from, int to) {
        for (JsonObject f : st.where("friends", "from", from)) if (i(f, "to") == to) return f;
        return null;
    }

    static void routes(StubServer s) {
        Store st = s.st;
        s.pub("wapi/article/index", r -> {
            int choose = Math.min(1, Math.max(0, r.i("choose"))), order = Math.min(2, Math.max(0, r.i("order")));
            List<JsonObject> l = newest(st.visible(), "create_time");
            if (choose == 1) l.removeIf(a -> i(a, "hot") != 1);
            String k = order == 1 ? "click_time" : "praise";
            if (order > 0) l.sort((x, y) -> i(y, k) - i(x, k));
            return r.page(o("choose", choose, "order", order, "ads", st.arr("articleAds").deepCopy(), "types", st.arr("articleTypes").deepCopy()), views(st, l, r));
        });
        s.pub("wapi/article/articleList", r -> {
            List<JsonObject> l = newest(st.visible(), "create_time");
            l.removeIf(a -> r.i("type_id") != 0 && i(a, "type_id") != r.i("type_id") || r.i("choose") == 1 && i(a, "hot") != 1);
            return r.page(new JsonObject(), views(st, l, r));
        });
        s.on("wapi/article/articleDetail1", r -> {
            JsonObject a = st.need("articles", "article_id", r.i("article_id")), au = st.member(i(a, "member_id"));
            if (i(a, "status") != 1) throw fail(2011, "文章被管理员隐藏");
            JsonArray readers = list(a, "_readers");
            if (!has(readers, r.uid()) && i(a, "member_id") != r.uid()) {
                double need = i(a, "hot") == 1 ? d(a, "need_point") : 0;
                if (need > 0) {
                    if (d(r.me, "point_unuse") < need) throw fail(2010, "你的积分不足阅读");
                    st.points(r.me, -need, "0", "阅读精华帖《" + s(a, "title") + "》");
                    if (au != null) st.points(au, need, s(r.me, "nick_name"), "精华帖被阅读");
                }
                readers.add(r.uid());
            }
            StringBuilder h = new StringBuilder();
            for (JsonElement e : a(a, "detail_list")) {
                JsonObject p = e.getAsJsonObject();
                if (!empty(s(p, "discribe"))) h.append("<p>").append(esc(s(p, "discribe"))).append("</p>");
                for (JsonElement pic : a(p, "pics")) h.append("<img src=\"").append(pic.getAsString()).append("\" style=\"width:100%\"/>");
            }
            int id = i(a, "article_id");
            return o("title", s(a, "title"), "nick_name", au == null ? "" : s(au, "nick_name"), "avatar", s(au, "avatar"), "create_time", i(a, "create_time"),
                    "comment", st.comments(2, id).size(), "is_collect", st.collected(r.uid(), 2, id) ? 1 : 0,
                    "css", "http://127.0.0.1:1/css/article.css", "detail", h.toString(), "is_praise", has(list(a, "_praisers"), r.uid()) ? 1 : 0);
        });
        s.on("wapi/article/readArticle", r -> {
            JsonObject a = st.need("articles", "article_id", r.i("article_id"));
            put(a, "click_time", i(a, "click_time") + 1);
            return new JsonObject();
        });
        s.on("wapi/article/praise", r -> {
            JsonObject a = st.need("articles", "article_id", r.i("article_id"));
            JsonArray p = list(a, "_praisers");
            if (!has(p, r.uid())) {
                p.add(r.uid());
                put(a, "praise", i(a, "praise") + 1);
            }
            return o("is_praise", 1);
        });
        s.on("wapi/article/giveTip", r -> {
            JsonObject a = st.need("articles", "article_id", r.i("article_id")), au = st.member(i(a, "member_id"));
            double p = r2(r.d("point"));
            JsonArray tips = list(a, "_tippers");
            if (p <= 0) throw param("打赏积分不对");
            if (p > 100) throw fail(2020, "打赏文章最多为100分");
            if (has(tips, r.uid())) throw fail(2019, "你已打赏过该篇文章");
            if (d(r.me, "point_unuse") < p) throw fail(2010, "你的积分不足");
            tips.add(r.uid());
            st.points(r.me, -p, "0", "打赏文章《" + s(a, "title") + "》");
            if (au != null) st.points(au, p, s(r.me, "nick_name"), "文章获得打赏");
            return new JsonObject();
        });
        s.pub("wapi/article/articleComment", r -> r.page(new JsonObject(), st.comments(2, r.i("article_id"))));
        s.on("wapi/article/comment", r -> {
            String c = Shop.text(r);
            st.comment(r.me, 2, i(st.need("articles", "article_id", r.i("article_id")), "article_id"), c, new JsonArray(), 0);
            return new JsonObject();
        });
        s.pub("wapi/article/gettypeList", r -> o("list", st.arr("articleTypes").deepCopy()));
        s.on("wapi/article/create", r -> {
            if (st.get("articleTypes", "type_id", r.i("type_id")) == null) throw param("请选择分类");
            if (empty(r.s("title"))) throw param("请输入标题");
            JsonArray dl = new JsonArray();
            for (JsonElement e : r.a("detail_list"))
                dl.add(o("discribe", s(e.getAsJsonObject(), "discribe") == null ? "" : s(e.getAsJsonObject(), "discribe"), "pics", a(e.getAsJsonObject(), "pics")));
            st.add("articles", "article_id", o("type_id", r.i("type_id"), "member_id", r.uid(), "title", r.s("title"), "cover", r.s("cover") == null ? "" : r.s("cover"),
                    "create_time", now(), "click_time", 0, "praise", 0, "hot", 0, "need_point", 0, "status", 1, "from_client", 1, "detail_list", dl));
            return new JsonObject();
        });

        s.on("wapi/chat/memberSeach", r -> {
            String k = r.s("keyword") == null ? "" : r.s("keyword").trim();
            JsonArray l = new JsonArray();
            for (JsonObject m : st.all("members"))
                if (!k.isEmpty() && m.has("_pwd") && (k.equals(s(m, "mobile")) || s(m, "nick_name").contains(k))) l.add(view(m, false));
            return o("list", nz(l));
        });
        s.on("wapi/chat/friendAdd", r -> {
            int to = i(st.need("members", "member_id", r.i("friend_id")), "member_id");
            if (to == r.uid()) throw param("不能添加自己为好友");
            JsonObject mine = link(st, r.uid(), to), theirs = link(st, to, r.uid());
            if (theirs != null) put(theirs, "status", 1);
            else if (mine == null) {
                st.arr("friends").add(o("from", r.uid(), "to", to, "status", 0, "create_time", now()));
                st.notice(to, "好友申请", s(r.me, "nick_name") + " 请求添加您为好友");
            }
            return new JsonObject();
        });
        s.on("wapi/chat/friendAgree", r -> {
            JsonObject f = link(st, r.i("friend_id"), r.uid());
            if (f == null) throw absent();
            put(f, "status", 1);
            st.notice(r.i("friend_id"), "好友申请", s(r.me, "nick_name") + " 通过了您的好友申请");
            return new JsonObject();
        });
        s.on("wapi/chat/friendRefuse", r -> {
            st.drop("friends", f -> i(f, "from") == r.i("friend_id") && i(f, "to") == r.uid() && i(f, "status") == 0);
            return new JsonObject();
        });
        s.on("wapi/chat/friendDel", r -> {
            st.drop("friends", f -> i(f, "from") == r.i("friend_id") && i(f, "to") == r.uid() || i(f, "to") == r.i("friend_id") && i(f, "from") == r.uid());
            return new JsonObject();
        });
        s.on("wapi/chat/friendList", r -> {
            JsonArray l = new JsonArray();
            for (JsonObject f : st.where("friends", "status", 1)) {
                int other = i(f, "from") == r.uid() ? i(f, "to") : i(f, "to") == r.uid() ? i(f, "from") : 0;
                JsonObject m = st.member(other);
                if (m != null) l.add(o("member_id", other, "avatar", s(m, "avatar"), "nick_name", s(m, "nick_name")));
            }
            return o("list", l);
        });
        s.on("wapi/chat/memberDetail", r -> o("member", view(st.need("members", "member_id", r.i("member_id")), false)));
        s.on("wapi/chat/groupCreate", r -> {
            if (empty(r.s("groupid"))) throw param("群组不存在");
            st.arr("groups").add(o("groupid", r.s("groupid"), "group_name", r.s("group_name"), "owner", r.uid(), "create_time", now()));
            return new JsonObject();
        });
        s.on("wapi/chat/groupDetele", r -> {
            int n = st.arr("groups").size();
            st.drop("groups", g -> r.s("groupid") != null && r.s("groupid").equals(s(g, "groupid")) && i(g, "owner") == r.uid());
            if (st.arr("groups").size() == n) throw absent();
            return new JsonObject();
        });
    }
}
