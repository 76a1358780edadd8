// Stand-in for the app's backend, which can't be had: shows, bands, venues, their favors and
// follows, the message boards under them (replies), home, lists and search.
package com.fenrenix.pogo.server;

import static com.fenrenix.pogo.server.Store.n;
import static com.fenrenix.pogo.server.Store.s;

import com.fenrenix.pogo.server.Req.ApiError;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Shows {
    static void register(Map<String, Req.Api> routes) {
        routes.put("api8/act_detail", r -> r.store.show(show(r, r.str("aid")), r.user()));
        routes.put("api3/act_favor", Shows::actFavor);
        routes.put("api3/act_bands", Shows::actBands);
        routes.put("api3/reply_list", Shows::replyList);
        routes.put("api8/leave_reply", Shows::leaveReply);
        routes.put("api3/reply_del", Shows::replyDel);
        routes.put("api6/favor_list", Shows::favorList);
        routes.put("api3/follow_hand", Shows::followHand);
        routes.put("api8/index_list", Shows::indexList);
        routes.put("api5/act_list", Shows::actListByDate);
        routes.put("api4/act_list", Shows::actList);
        routes.put("api3/act_all", Shows::actAll);
        routes.put("api5/search_before", Shows::searchBefore);
        routes.put("api8/search_after", Shows::searchAfter);
        routes.put("api5/band_list", r -> hotAndAll(r, r.store.bands.values(), "band:"));
        routes.put("api5/site_list", r -> hotAndAll(r, r.store.sites.values(), "site:"));
        routes.put("api3/site_list", Shows::siteList);
        routes.put("api6/band_detail", r -> r.store.detail(item(r.store.bands, r.str("bid")), "band:" + r.str("bid"), r.user()));
        routes.put("api6/site_detail", r -> r.store.detail(item(r.store.sites, r.str("sid")), "site:" + r.str("sid"), r.user()));
        routes.put("api3/follow_bands", r -> followed(r, r.store.bands.values(), "band:"));
        routes.put("api3/follow_sites", r -> followed(r, r.store.sites.values(), "site:"));
        routes.put("api3/favor_acts", r -> favored(r, false));
        routes.put("api3/sign_acts", r -> favored(r, true));
        routes.put("api3/sign_act_bands", Shows::grades);
        routes.put("api3/band_grade", Shows::bandGrade);
        routes.put("api8/tour_detail", Shows::tour);
        routes.put("api3/video_sort_list", Shows::videoSorts);
        routes.put("api3/video_list", Shows::videos);
        routes.put("api3/subject_list", r -> Store.array(Store.page(new ArrayList<JsonObject>(r.store.topics.values()), r.num("page", 1))));
        routes.put("api3/good_list", Shows::goods);
        routes.put("api3/good_love", Shows::goodLove);
    }

    static JsonObject show(Req r, String aid) {
        JsonObject a = r.store.shows.get(aid);
        if (a == null) {
            throw new ApiError(404, "演出不存在");
        }
        return a;
    }

    static JsonObject count(int n) {
        JsonObject o = new JsonObject();
        o.addProperty("count", n);
        return o;
    }

    /** Wants to go / no longer: flips the favor, answers the new count. */
    static JsonElement actFavor(Req r) {
        JsonObject me = r.me();
        String aid = s(show(r, r.str("aid")), "aid");
        r.store.toggle("act:" + aid, s(me, "uid"));
        return count(r.store.rel("act:" + aid).size());
    }

    static JsonElement actBands(Req r) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement b : show(r, r.str("aid")).getAsJsonArray("bands")) {
            out.add(r.store.band(r.store.bands.get(b.getAsString()), r.user()));
        }
        return Store.array(Store.page(out, r.num("page", 1)));
    }

    /** Messages under a show, band, venue, video or topic (gid), newest first. */
    static JsonElement replyList(Req r) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject o : r.store.replies.values()) {
            if (s(o, "gid").equals(r.str("gid"))) {
                out.add(o);
            }
        }
        return Store.array(Store.page(Store.newestFirst(out), r.num("page", 1)));
    }

    /** A message under gid; tid is the user answered, if any. */
    static JsonElement leaveReply(Req r) {
        JsonObject me = r.me();
        if (r.str("txt").trim().isEmpty()) {
            throw new ApiError(400, "内容不能为空");
        }
        JsonObject o = r.store.brief(s(me, "uid"));
        String rid = r.store.newId("r");
        o.addProperty("rid", rid);
        o.addProperty("cid", rid);
        o.addProperty("gid", r.need("gid"));
        o.addProperty("type", r.str("type"));
        o.addProperty("fid", s(me, "uid"));
        o.addProperty("fnick", s(me, "nick"));
        JsonObject to = r.store.users.get(r.str("tid"));
        if (to != null) {
            o.addProperty("tid", s(to, "uid"));
            o.addProperty("uid_to", s(to, "uid"));
            o.addProperty("tnick", s(to, "nick"));
            o.addProperty("nick_to", s(to, "nick"));
            o.addProperty("img_to", s(to, "img"));
        }
        o.addProperty("txt", r.str("txt"));
        o.addProperty("ct", Store.now());
        r.store.replies.put(rid, o);
        return o;
    }

    static JsonElement replyDel(Req r) {
        JsonObject me = r.me();
        JsonObject o = r.store.replies.get(r.str("rid"));
        if (o == null) {
            throw new ApiError(404, "留言不存在");
        }
        if (!s(o, "fid").equals(s(me, "uid"))) {
            throw new ApiError(406, "只能删除自己的留言");
        }
        r.store.replies.remove(r.str("rid"));
        return Accounts.ok();
    }

    /** Who wants to go to a show (type 1), follows a venue (2) or a band (3); paged by ct, older than ct. */
    static JsonElement favorList(Req r) {
        String key = ("2".equals(r.str("type")) ? "site:" : "3".equals(r.str("type")) ? "band:" : "act:") + r.str("id");
        long before = r.num("ct", 0);
        JsonArray out = new JsonArray();
        for (JsonElement e : r.store.people(key, Integer.MAX_VALUE)) {
            if ((before == 0 || n(e.getAsJsonObject(), "ct") < before) && out.size() < Store.PAGE) {
                out.add(e);
            }
        }
        return out;
    }

    /** type 1 follows a venue, 2 a band, 3 unfollows a venue, 4 a band; answers the new fan count. */
    static JsonElement followHand(Req r) {
        JsonObject me = r.me();
        int type = r.num("type", 0);
        String id = r.need("id");
        String key = (type % 2 == 1 ? "site:" : "band:") + id;
        if (type < 1 || type > 4 || (type % 2 == 1 ? r.store.sites : r.store.bands).get(id) == null) {
            throw new ApiError(400, "参数错误");
        }
        if (type <= 2) {
            r.store.rel(key).putIfAbsent(s(me, "uid"), Store.now());
        } else {
            r.store.rel(key).remove(s(me, "uid"));
        }
        return count(r.store.rel(key).size());
    }

    /** Shows not yet over, soonest first; in one city unless city is empty. */
    static List<JsonObject> upcoming(Store st, String city) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject a : st.shows.values()) {
            if (n(a, "et") >= Store.now() && (city.isEmpty() || city.equals(s(st.sites.get(s(a, "sid")), "city")))) {
                out.add(a);
            }
        }
        out.sort((a, b) -> Long.compare(n(a, "st"), n(b, "st")));
        return out;
    }

    /** Home: banners and the shows to come, the city's and the nationally hot ones first. */
    static JsonElement indexList(Req r) {
        List<JsonObject> all = upcoming(r.store, "");
        String city = r.str("city");
        all.sort((a, b) -> Boolean.compare(!hot(r.store, a, city), !hot(r.store, b, city)));
        JsonObject o = new JsonObject();
        o.add("logos", Store.array(r.store.banners));
        o.add("acts", r.store.shows(Store.page(all, r.num("page", 1)), r.user()));
        return o;
    }

    private static boolean hot(Store st, JsonObject a, String city) {
        return city.equals(s(st.sites.get(s(a, "sid")), "city")) || "1".equals(s(a, "hotChina"));
    }

    /** Calendar: the city's shows on one day (date = that midnight in seconds), or all to come. */
    static JsonElement actListByDate(Req r) {
        List<JsonObject> out = upcoming(r.store, r.str("city"));
        long day = r.num("date", 0);
        if (day > 0) {
            out.removeIf(a -> n(a, "st") < day || n(a, "st") >= day + 86400);
        }
        return r.store.shows(Store.page(out, r.num("page", 1)), r.user());
    }

    /** Shows of a city to come: type 1 by fans, 2 by date (those not over by date: now, or a chosen day's midnight),
     *  3 by distance from gps. */
    static JsonElement actList(Req r) {
        Store st = r.store;
        List<JsonObject> out = upcoming(st, r.str("city"));
        int type = r.num("type", 1);
        long from = r.num("date", 0);
        if (type == 2) {
            out.removeIf(a -> n(a, "et") < from);
        }
        String[] gps = r.str("gps").split(",");
        if (type == 1) {
            out.sort((a, b) -> st.rel("act:" + s(b, "aid")).size() - st.rel("act:" + s(a, "aid")).size());
        }
        JsonArray views = new JsonArray();
        for (JsonObject a : Store.page(out, r.num("page", 1))) {
            JsonObject v = st.show(a, r.user());
            if (type == 3 && gps.length == 2) {
                JsonArray at = st.sites.get(s(a, "sid")).getAsJsonArray("gps");
                v.addProperty("dis", meters(gps[0], gps[1], at.get(0).getAsString(), at.get(1).getAsString()));
            }
            views.add(v);
        }
        if (type == 3) {
            List<JsonObject> sorted = new ArrayList<JsonObject>();
            views.forEach(e -> sorted.add(e.getAsJsonObject()));
            sorted.sort((a, b) -> Double.compare(a.get("dis") == null ? 0 : a.get("dis").getAsDouble(),
                    b.get("dis") == null ? 0 : b.get("dis").getAsDouble()));
            return Store.array(sorted);
        }
        return views;
    }

    static double meters(String lon1, String lat1, String lon2, String lat2) {
        try {
            double p1 = Math.toRadians(Double.parseDouble(lat1));
            double p2 = Math.toRadians(Double.parseDouble(lat2));
            double dl = Math.toRadians(Double.parseDouble(lon2) - Double.parseDouble(lon1));
            double c = Math.sin(p1) * Math.sin(p2) + Math.cos(p1) * Math.cos(p2) * Math.cos(dl);
            return Math.round(6371000 * Math.acos(Math.min(1, c)));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A band's (type 1 to come, 2 past) or a venue's (3 to come, 4 past) shows. */
    static JsonElement actAll(Req r) {
        int type = r.num("type", 1);
        String id = r.str("id");
        boolean band = type <= 2;
        return r.store.shows(Store.page(r.store.showsOf(band ? id : null, band ? null : id, type % 2 == 1),
                r.num("page", 1)), r.user());
    }

    /** Suggested searches: the most followed bands' names. */
    static JsonElement searchBefore(Req r) {
        List<JsonObject> list = new ArrayList<JsonObject>(r.store.bands.values());
        list.sort((a, b) -> r.store.rel("band:" + s(b, "id")).size() - r.store.rel("band:" + s(a, "id")).size());
        JsonArray out = new JsonArray();
        for (JsonObject b : list) {
            JsonObject o = new JsonObject();
            o.addProperty("name", s(b, "name"));
            out.add(o);
        }
        return out;
    }

    private static boolean matches(JsonObject o, String q) {
        return s(o, "name").toLowerCase().contains(q) || s(o, "spell").contains(q);
    }

    /** type 1 shows {exact, fuzzy}, 2 bands, 3 venues, 4 people, whose names hold content. */
    static JsonElement searchAfter(Req r) {
        Store st = r.store;
        String q = r.str("content").trim().toLowerCase();
        if (q.isEmpty()) {
            throw new ApiError(400, "请输入搜索内容");
        }
        int type = r.num("type", 1);
        int page = r.num("page", 1);
        List<JsonObject> hits = new ArrayList<JsonObject>();
        if (type == 1) {
            List<JsonObject> exact = new ArrayList<JsonObject>();
            for (JsonObject a : st.shows.values()) {
                boolean byName = s(a, "name").toLowerCase().equals(q);
                for (JsonElement b : a.getAsJsonArray("bands")) {
                    byName |= s(st.bands.get(b.getAsString()), "name").toLowerCase().equals(q);
                }
                JsonObject site = st.sites.get(s(a, "sid"));
                if (byName) {
                    exact.add(a);
                } else if (s(a, "name").toLowerCase().contains(q) || matches(site, q) || s(site, "city").contains(q)) {
                    hits.add(a);
                }
            }
            JsonObject o = new JsonObject();
            o.add("exact", st.shows(page == 1 ? exact : new ArrayList<JsonObject>(), r.user()));
            o.add("fuzzy", st.shows(Store.page(hits, page), r.user()));
            return o;
        }
        for (JsonObject o : type == 2 ? st.bands.values() : type == 3 ? st.sites.values() : st.users.values()) {
            if (matches(o, q) || s(o, "nick").toLowerCase().contains(q)) {
                hits.add(type == 2 ? st.band(o, r.user()) : type == 3 ? st.site(o, r.user()) : st.brief(s(o, "uid")));
            }
        }
        return Store.array(Store.page(hits, page));
    }

    static JsonObject item(Map<String, JsonObject> all, String id) {
        JsonObject o = all.get(id);
        if (o == null) {
            throw new ApiError(404, "内容不存在");
        }
        return o;
    }

    private static JsonObject view(Req r, JsonObject o, String kind) {
        return kind.equals("band:") ? r.store.band(o, r.user()) : r.store.site(o, r.user());
    }

    /** Bands or venues: {hot_list: the three most followed, all_list: a page of all by spelling}. */
    static JsonElement hotAndAll(Req r, java.util.Collection<JsonObject> items, String kind) {
        List<JsonObject> all = new ArrayList<JsonObject>(items);
        all.sort((a, b) -> s(a, "spell").compareTo(s(b, "spell")));
        List<JsonObject> hot = new ArrayList<JsonObject>(all);
        hot.sort((a, b) -> r.store.rel(kind + s(b, "id")).size() - r.store.rel(kind + s(a, "id")).size());
        JsonArray hotViews = new JsonArray();
        for (JsonObject o : hot.subList(0, Math.min(3, hot.size()))) {
            hotViews.add(view(r, o, kind));
        }
        JsonArray allViews = new JsonArray();
        for (JsonObject o : Store.page(all, r.num("page", 1))) {
            allViews.add(view(r, o, kind));
        }
        JsonObject out = new JsonObject();
        out.add("hot_list", hotViews);
        out.add("all_list", allViews);
        return out;
    }

    /** A city's venues: type 1 most followed first, 2 all by spelling. */
    static JsonElement siteList(Req r) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject o : r.store.sites.values()) {
            if (r.str("city").isEmpty() || s(o, "city").equals(r.str("city"))) {
                out.add(view(r, o, "site:"));
            }
        }
        if (r.num("type", 1) == 1) {
            out.sort((a, b) -> (int) (n(b, "fan") - n(a, "fan")));
        } else {
            out.sort((a, b) -> s(a, "spell").compareTo(s(b, "spell")));
        }
        return Store.array(out);
    }

    /** The user whose lists are asked for: uid if given, else the signed-in one. */
    static String owner(Req r) {
        return r.str("uid").isEmpty() ? s(r.me(), "uid") : Accounts.someone(r, r.str("uid")).get("uid").getAsString();
    }

    /** Bands or venues a user follows, latest first. */
    static JsonElement followed(Req r, java.util.Collection<JsonObject> items, String kind) {
        String uid = owner(r);
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject o : items) {
            Long at = r.store.rel(kind + s(o, "id")).get(uid);
            if (at != null) {
                JsonObject v = view(r, o, kind);
                v.addProperty("ct", at);
                out.add(v);
            }
        }
        return Store.array(Store.page(Store.newestFirst(out), r.num("page", 1)));
    }

    /** Shows a user wants to go to, latest first; signed: only those over, the ones to grade. */
    static JsonElement favored(Req r, boolean signed) {
        String uid = owner(r);
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject a : r.store.shows.values()) {
            if (r.store.rel("act:" + s(a, "aid")).containsKey(uid) && (!signed || n(a, "et") < Store.now())) {
                out.add(a);
            }
        }
        out.sort((a, b) -> Long.compare(n(b, "st"), n(a, "st")));
        return r.store.shows(Store.page(out, r.num("page", 1)), r.user());
    }

    /** The bands of a show one went to, each with one's own grade (0 until graded). */
    static JsonElement grades(Req r) {
        JsonObject me = r.me();
        JsonObject a = show(r, r.str("aid"));
        JsonArray out = new JsonArray();
        for (JsonElement b : a.getAsJsonArray("bands")) {
            JsonObject v = r.store.band(r.store.bands.get(b.getAsString()), me);
            Long g = r.store.rel("grade:" + s(a, "aid") + ":" + b.getAsString()).get(s(me, "uid"));
            v.addProperty("grade", g == null ? 0f : g / 10f);
            out.add(v);
        }
        return out;
    }

    /** Grades (0 to 5) a band of a show one wanted to go to and that is over. */
    static JsonElement bandGrade(Req r) {
        JsonObject me = r.me();
        JsonObject a = show(r, r.str("aid"));
        float grade;
        try {
            grade = Float.parseFloat(r.str("grade"));
        } catch (NumberFormatException e) {
            grade = -1;
        }
        if (grade < 0 || grade > 5 || !a.getAsJsonArray("bands").contains(new com.google.gson.JsonPrimitive(r.str("bandId")))) {
            throw new ApiError(400, "参数错误");
        }
        if (!r.store.rel("act:" + s(a, "aid")).containsKey(s(me, "uid")) || n(a, "et") >= Store.now()) {
            throw new ApiError(406, "只能给去过的演出评分");
        }
        r.store.rel("grade:" + s(a, "aid") + ":" + r.str("bandId")).put(s(me, "uid"), (long) Math.round(grade * 10));
        return grades(r);
    }

    /** A tour: its shows to come (soonest first) and past (latest first). */
    static JsonElement tour(Req r) {
        JsonObject t = item(r.store.tours, r.str("tourId"));
        JsonObject v = t.deepCopy();
        v.remove("shows");
        List<JsonObject> future = new ArrayList<JsonObject>();
        List<JsonObject> past = new ArrayList<JsonObject>();
        for (JsonElement aid : t.getAsJsonArray("shows")) {
            JsonObject a = r.store.shows.get(aid.getAsString());
            (n(a, "et") >= Store.now() ? future : past).add(a);
        }
        future.sort((a, b) -> Long.compare(n(a, "st"), n(b, "st")));
        past.sort((a, b) -> Long.compare(n(b, "st"), n(a, "st")));
        v.add("futureArray", r.store.shows(future, r.user()));
        v.add("lastArray", r.store.shows(past, r.user()));
        return v;
    }

    /** The kinds of videos there are. */
    static JsonElement videoSorts(Req r) {
        JsonArray out = new JsonArray();
        java.util.Set<String> seen = new java.util.HashSet<String>();
        for (JsonObject v : r.store.videos.values()) {
            if (seen.add(s(v, "type"))) {
                JsonObject o = new JsonObject();
                o.addProperty("name", s(v, "type"));
                out.add(o);
            }
        }
        return out;
    }

    /** Videos of one kind (type), or all. */
    static JsonElement videos(Req r) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject v : r.store.videos.values()) {
            if (r.str("type").isEmpty() || r.str("type").equals(s(v, "type"))) {
                out.add(v);
            }
        }
        return Store.array(Store.page(out, r.num("page", 1)));
    }

    static JsonObject good(Req r, JsonObject g) {
        JsonObject v = g.deepCopy();
        v.addProperty("favor_num", r.store.rel("good:" + s(g, "gid")).size());
        v.addProperty("isFavor", Store.flag(r.store.has("good:" + s(g, "gid"), r.user())));
        return v;
    }

    /** Goods: type 1 all, 2 those whose name holds name, 3 those one loves; hot_goods beside. */
    static JsonElement goods(Req r) {
        int type = r.num("type", 1);
        JsonObject me = type == 3 ? r.me() : r.user();
        JsonArray hot = new JsonArray();
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject g : r.store.goods.values()) {
            if (n(g, "hot") == 1) {
                hot.add(good(r, g));
            }
            if (type == 1 || type == 2 && s(g, "name").toLowerCase().contains(r.str("name").toLowerCase())
                    || type == 3 && r.store.has("good:" + s(g, "gid"), me)) {
                out.add(good(r, g));
            }
        }
        JsonObject o = new JsonObject();
        o.add("hot_goods", hot);
        o.add("goods", Store.array(Store.page(out, r.num("page", 1))));
        return o;
    }

    /** Loves or stops loving a good; answers the new count. */
    static JsonElement goodLove(Req r) {
        JsonObject me = r.me();
        String gid = s(item(r.store.goods, r.str("gid")), "gid");
        r.store.toggle("good:" + gid, s(me, "uid"));
        return count(r.store.rel("good:" + gid).size());
    }
}
