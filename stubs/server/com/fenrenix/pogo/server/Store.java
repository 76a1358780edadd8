// Stand-in for the app's backend, which can't be had: its data, held in memory. load() reads the
// seed (stubs/server/seed.json, or the file the pogo.seed property names); the views build the
// objects the app parses from the records and the relations between them.
package com.fenrenix.pogo.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {
    static final String HOST = "http://api.concerts.example";
    static final int PAGE = 15;

    public final Map<String, JsonObject> users = new LinkedHashMap<String, JsonObject>();
    public final Map<String, JsonObject> shows = new LinkedHashMap<String, JsonObject>();
    public final Map<String, JsonObject> bands = new LinkedHashMap<String, JsonObject>();
    public final Map<String, JsonObject> sites = new LinkedHashMap<String, JsonObject>();
    public final Map<String, JsonObject> tickets = new LinkedHashMap<String, JsonObject>();
    public final Map<String, JsonObject> goods = new LinkedHashMap<String, JsonObject>();
    public final Map<String, JsonObject> tours = new LinkedHashMap<String, JsonObject>();
    public final Map<String, JsonObject> videos = new LinkedHashMap<String, JsonObject>();
    public final Map<String, JsonObject> topics = new LinkedHashMap<String, JsonObject>();
    public final Map<String, JsonObject> posts = new LinkedHashMap<String, JsonObject>();
    public final Map<String, JsonObject> comments = new LinkedHashMap<String, JsonObject>();
    public final Map<String, JsonObject> replies = new LinkedHashMap<String, JsonObject>();
    public final Map<String, JsonObject> orders = new LinkedHashMap<String, JsonObject>();
    public final Map<String, JsonObject> idcards = new LinkedHashMap<String, JsonObject>();
    public final Map<String, JsonObject> addresses = new LinkedHashMap<String, JsonObject>();
    public final List<JsonObject> cities = new ArrayList<JsonObject>();
    public final List<JsonObject> adverts = new ArrayList<JsonObject>();
    public final List<JsonObject> banners = new ArrayList<JsonObject>();
    public final List<JsonObject> reports = new ArrayList<JsonObject>();
    public final List<JsonObject> messages = new ArrayList<JsonObject>();
    public final List<JsonObject> feedbacks = new ArrayList<JsonObject>();
    /** auth → uid; mobile → last SMS code sent. */
    final Map<String, String> auths = new HashMap<String, String>();
    final Map<String, String> codes = new HashMap<String, String>();
    /** Uploaded files and generated images by path. */
    final Map<String, byte[]> files = new HashMap<String, byte[]>();
    /** Relations: "act:aid", "band:bid", "site:sid", "fan:uid", "black:uid", "like:tid", "good:gid",
     *  "grade:aid:bid" → member uid → time in seconds (for grades, the grade times ten). */
    final Map<String, LinkedHashMap<String, Long>> rel = new HashMap<String, LinkedHashMap<String, Long>>();
    private int seq;

    Store() {
        load();
    }

    synchronized void load() {
        for (Map<?, ?> m : new Map<?, ?>[] {users, shows, bands, sites, tickets, goods, tours, videos, topics, posts,
                comments, replies, orders, idcards, addresses, auths, codes, files, rel}) {
            m.clear();
        }
        for (List<?> l : new List<?>[] {cities, adverts, banners, reports, messages, feedbacks}) {
            l.clear();
        }
        seq = 1000;
        JsonObject seed;
        try {
            seed = JsonParser.parseString(new String(Files.readAllBytes(
                    Paths.get(System.getProperty("pogo.seed", "stubs/server/seed.json"))), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed file not readable", e);
        }
        list(seed, "cities", cities);
        list(seed, "adverts", adverts);
        list(seed, "banners", banners);
        long day = today();
        for (JsonObject o : items(seed, "users")) {
            o.addProperty("ct", now() - 86400 * 30);
            users.put(s(o, "uid"), o);
        }
        keyed(seed, "bands", "id", bands);
        keyed(seed, "sites", "id", sites);
        for (JsonObject o : items(seed, "shows")) {
            long st = day + n(o, "day") * 86400 + n(o, "hour") * 3600;
            o.addProperty("st", st);
            o.addProperty("et", st + n(o, "len") * 3600);
            shows.put(s(o, "aid"), o);
        }
        keyed(seed, "tickets", "_id", tickets);
        keyed(seed, "goods", "gid", goods);
        keyed(seed, "tours", "tourId", tours);
        keyed(seed, "videos", "vid", videos);
        keyed(seed, "topics", "sid", topics);
        for (JsonObject o : items(seed, "posts")) {
            o.addProperty("ct", now() + n(o, "day") * 86400);
            posts.put(s(o, "tid"), o);
        }
        // "relations": [key, uid] pairs the seed users start with, e.g. ["band:b1", "u1"]
        for (JsonElement e : seed.getAsJsonArray("relations")) {
            rel(e.getAsJsonArray().get(0).getAsString()).put(e.getAsJsonArray().get(1).getAsString(), now() - 86400);
        }
    }

    private static void list(JsonObject seed, String key, List<JsonObject> into) {
        into.addAll(items(seed, key));
    }

    private static void keyed(JsonObject seed, String key, String idField, Map<String, JsonObject> into) {
        for (JsonObject o : items(seed, key)) {
            into.put(s(o, idField), o);
        }
    }

    private static List<JsonObject> items(JsonObject seed, String key) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : seed.getAsJsonArray(key)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    // ---- helpers

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Today's local midnight in seconds. */
    static long today() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() / 1000;
    }

    String newId(String prefix) {
        return prefix + (++seq);
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static long n(JsonObject o, String k) {
        try {
            return (long) Double.parseDouble(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String img(String name) {
        return HOST + "/img/" + name + ".png";
    }

    LinkedHashMap<String, Long> rel(String key) {
        LinkedHashMap<String, Long> m = rel.get(key);
        if (m == null) {
            m = new LinkedHashMap<String, Long>();
            rel.put(key, m);
        }
        return m;
    }

    boolean has(String key, JsonObject user) {
        return user != null && rel(key).containsKey(s(user, "uid"));
    }

    /** Adds the member if absent, else removes it; true if it was added. */
    boolean toggle(String key, String uid) {
        if (rel(key).remove(uid) != null) {
            return false;
        }
        rel(key).put(uid, now());
        return true;
    }

    /** How many relations of the given kind ("act:", "band:", ...) hold this uid. */
    int countOf(String prefix, String uid) {
        int c = 0;
        for (Map.Entry<String, LinkedHashMap<String, Long>> e : rel.entrySet()) {
            if (e.getKey().startsWith(prefix) && e.getValue().containsKey(uid)) {
                c++;
            }
        }
        return c;
    }

    static <T> List<T> page(List<T> all, int page) {
        int from = Math.max(page - 1, 0) * PAGE;
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<T>(all.subList(from, Math.min(all.size(), from + PAGE)));
    }

    static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) {
            a.add(o);
        }
        return a;
    }

    static String flag(boolean b) {
        return b ? "1" : "0";
    }

    // ---- views: the objects the app's entities parse

    /** UserEntity as seen by viewer (who may be null). */
    JsonObject user(JsonObject u, JsonObject viewer) {
        JsonObject v = u.deepCopy();
        v.remove("password");
        if (viewer != u) {
            v.remove("mobile");
            v.remove("gtid");
        }
        String uid = s(u, "uid");
        v.addProperty("fan_num", rel("fan:" + uid).size());
        v.addProperty("follow_num", countOf("fan:", uid));
        v.addProperty("favor_num", countOf("act:", uid));
        v.addProperty("band_num", countOf("band:", uid));
        v.addProperty("site_num", countOf("site:", uid));
        v.addProperty("follow", flag(has("fan:" + uid, viewer)));
        v.addProperty("isBlack", flag(viewer != null && has("black:" + s(viewer, "uid"), u)));
        JsonArray imgs = new JsonArray();
        for (JsonObject p : postsOf(uid)) {
            if (imgs.size() < 4 && !s(p, "img").isEmpty()) {
                imgs.add(s(p, "img"));
            }
        }
        v.add("last_imgs", imgs);
        return v;
    }

    /** The few fields lists of people show. */
    JsonObject brief(String uid) {
        JsonObject u = users.get(uid);
        JsonObject v = new JsonObject();
        for (String k : new String[] {"uid", "nick", "img", "bg", "sign", "sex", "city", "star", "device"}) {
            if (u != null && u.has(k)) {
                v.add(k, u.get(k));
            }
        }
        v.addProperty("header", s(u, "img"));
        return v;
    }

    /** People in a relation, newest first, each with ct = when they joined it. */
    JsonArray people(String key, int max) {
        List<Map.Entry<String, Long>> all = new ArrayList<Map.Entry<String, Long>>(rel(key).entrySet());
        JsonArray a = new JsonArray();
        for (int i = all.size() - 1; i >= 0 && a.size() < max; i--) {
            JsonObject b = brief(all.get(i).getKey());
            b.addProperty("ct", all.get(i).getValue());
            a.add(b);
        }
        return a;
    }

    List<JsonObject> postsOf(String uid) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject p : posts.values()) {
            if (s(p, "uid").equals(uid)) {
                out.add(p);
            }
        }
        return newestFirst(out);
    }

    /** Latest ct first; items of one second in reverse of the order given (taken as the order added). */
    static List<JsonObject> newestFirst(List<JsonObject> items) {
        java.util.Collections.reverse(items);
        items.sort((a, b) -> Long.compare(n(b, "ct"), n(a, "ct")));
        return items;
    }

    /** Shows of a band or a site, future ones (soonest first) or past ones (latest first). */
    List<JsonObject> showsOf(String bid, String sid, boolean future) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject a : shows.values()) {
            boolean mine = bid != null ? a.getAsJsonArray("bands").contains(new com.google.gson.JsonPrimitive(bid))
                    : s(a, "sid").equals(sid);
            if (mine && (n(a, "et") >= now()) == future) {
                out.add(future ? out.size() : 0, a);
            }
        }
        return out;
    }

    int replyCount(String gid) {
        int c = 0;
        for (JsonObject r : replies.values()) {
            if (s(r, "gid").equals(gid)) {
                c++;
            }
        }
        return c;
    }

    /** BankEntity / ShowMusicianEntity / BandOrSiteDetailEntity of a band. */
    JsonObject band(JsonObject b, JsonObject viewer) {
        return followable(b, viewer, "band", "bid", showsOf(s(b, "id"), null, true).size());
    }

    /** FieldEntity / ShowStieEntity / BandOrSiteDetailEntity of a venue. */
    JsonObject site(JsonObject o, JsonObject viewer) {
        return followable(o, viewer, "site", "sid", showsOf(null, s(o, "id"), true).size());
    }

    /** A band or venue ("band"/"site") with its picture, fans, the viewer's follow and its shows to come. */
    private JsonObject followable(JsonObject o, JsonObject viewer, String kind, String idKey, int future) {
        JsonObject v = o.deepCopy();
        String id = s(o, "id");
        v.addProperty(idKey, id);
        v.addProperty("head", img(kind + "-" + id));
        v.addProperty("img", img(kind + "-" + id));
        v.addProperty("fan", rel(kind + ":" + id).size());
        v.addProperty("isFavor", flag(has(kind + ":" + id, viewer)));
        v.addProperty("future_act_num", future);
        v.addProperty("future_acts_num", future);
        return v;
    }

    /** Band or venue detail: the item plus its fans and its shows. */
    JsonObject detail(JsonObject item, String key, JsonObject viewer) {
        boolean isBand = key.startsWith("band:");
        String id = s(item, "id");
        JsonObject v = isBand ? band(item, viewer) : site(item, viewer);
        v.add("favors", people(key, 5));
        List<JsonObject> future = showsOf(isBand ? id : null, isBand ? null : id, true);
        List<JsonObject> past = showsOf(isBand ? id : null, isBand ? null : id, false);
        v.add("future_acts", shows(future, viewer));
        v.add("last_acts", shows(past, viewer));
        v.addProperty("future_count", future.size());
        v.addProperty("last_count", past.size());
        v.addProperty("count", rel(key).size());
        // grade: the mean of the grades given at its shows; cmt_num: how many people gave them
        long sum = 0;
        int grades = 0;
        java.util.Set<String> graders = new java.util.HashSet<String>();
        for (Map.Entry<String, LinkedHashMap<String, Long>> e : rel.entrySet()) {
            if (e.getKey().startsWith("grade:") && e.getKey().endsWith(":" + id)) {
                for (Map.Entry<String, Long> g : e.getValue().entrySet()) {
                    sum += g.getValue();
                    grades++;
                    graders.add(g.getKey());
                }
            }
        }
        v.addProperty("grade", grades == 0 ? 0f : Math.round((float) sum / grades) / 10f);
        v.addProperty("cmt_num", graders.size());
        return v;
    }

    JsonArray shows(List<JsonObject> list, JsonObject viewer) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(show(o, viewer));
        }
        return a;
    }

    /** ShowEntity / ActListEntity of a show. */
    JsonObject show(JsonObject a, JsonObject viewer) {
        JsonObject v = a.deepCopy();
        String aid = s(a, "aid");
        JsonObject site = sites.get(s(a, "sid"));
        v.remove("day");
        v.remove("hour");
        v.remove("len");
        v.addProperty("id", aid);
        v.addProperty("aname", s(a, "name"));
        v.addProperty("img", img("show-" + aid));
        v.addProperty("time", n(a, "st"));
        v.addProperty("site", s(site, "name"));
        v.addProperty("siteId", s(site, "id"));
        v.addProperty("city", s(site, "city"));
        v.addProperty("loc", s(site, "loc"));
        v.addProperty("phone", s(site, "phone"));
        v.add("site_gps", site == null ? new JsonArray() : site.get("gps"));
        v.addProperty("site_fan", String.valueOf(rel("site:" + s(site, "id")).size()));
        v.addProperty("is_follow_site", flag(has("site:" + s(site, "id"), viewer)));
        v.addProperty("fan", rel("act:" + aid).size());
        v.addProperty("isFavor", flag(has("act:" + aid, viewer)));
        v.add("favors", people("act:" + aid, 5));
        JsonArray bandViews = new JsonArray();
        boolean graded = false;
        for (JsonElement b : a.getAsJsonArray("bands")) {
            bandViews.add(band(bands.get(b.getAsString()), viewer));
            graded |= has("grade:" + aid + ":" + b.getAsString(), viewer);
        }
        v.add("bands", bandViews);
        v.addProperty("bandCount", bandViews.size());
        v.addProperty("has_grade", flag(graded));
        v.addProperty("cmt_num", replyCount(aid));
        boolean onSale = n(a, "et") > now() && !ticketsOf(aid).isEmpty();
        boolean netSale = n(a, "et") > now() && !s(a, "buyUrl").isEmpty(); // sold on a ticket site
        v.addProperty("sale", netSale ? "2" : onSale ? "1" : "0");
        v.addProperty("btn_name", onSale || netSale ? "购票" : "暂无售票");
        return v;
    }

    List<JsonObject> ticketsOf(String aid) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject t : tickets.values()) {
            if (s(t, "aid").equals(aid)) {
                out.add(t);
            }
        }
        return out;
    }

    /** Marks an order paid; false if there is no such order. */
    synchronized boolean pay(String orderNo) {
        for (JsonObject o : orders.values()) {
            if (s(o, "order_no").equals(orderNo) || s(o, "_id").equals(orderNo)) {
                o.addProperty("order_status", "1");
                o.addProperty("pay_time", String.valueOf(now()));
                JsonArray codes = new JsonArray();
                for (int i = 1; !"0".equals(s(o, "ticket_type")) && i <= n(o, "ticketCount"); i++) {
                    codes.add(s(o, "order_no") + "-" + i); // the e-ticket codes shown as QR
                }
                if (codes.size() > 0) {
                    o.add("note_num", codes);
                }
                return true;
            }
        }
        return false;
    }
}
