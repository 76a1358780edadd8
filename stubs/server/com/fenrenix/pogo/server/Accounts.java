// Stand-in for the app's backend, which can't be had: accounts (SMS codes, register, login, auth
// tokens, profile), cities, adverts, uploads, and the social side (follows, blacklist, chat).
package com.fenrenix.pogo.server;

import static com.fenrenix.pogo.server.Store.s;

import com.fenrenix.pogo.server.Req.ApiError;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;

class Accounts {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String[] PROFILE = {"img", "bg", "sex", "ooxx", "stat", "city", "star", "like", "intro", "sign",
            "nick", "weibo", "wbnick", "qq", "qqnick", "douban", "dbnick", "rr", "rrnick", "weixin", "wxnick"};

    static void register(Map<String, Req.Api> routes) {
        routes.put("api8/user_regist", Accounts::regist);
        routes.put("api8/user_login", Accounts::login);
        routes.put("api5/user_info", Accounts::info);
        routes.put("api3/pwd_forget", Accounts::pwdForget);
        routes.put("api5/city_list", r -> Store.array(r.store.cities));
        routes.put("api8/gt_cid_save", Accounts::gtCidSave);
        routes.put("api3/user_update", Accounts::update);
        routes.put("api8/user_nick_img", Accounts::nickImg);
        routes.put("api8/user_leave", Accounts::leave);
        routes.put("api/upload", Accounts::upload);
        routes.put("api5/advert_list2", Accounts::adverts);
        routes.put("api8/user_follow", Accounts::follow);
        routes.put("api3/follow_fan", Accounts::followFan);
        routes.put("api3/black_list", Accounts::blackList);
        routes.put("api5/user_relation", Accounts::relation);
        routes.put("api3/black_handle", Accounts::blackHandle);
        routes.put("api3/msg_push", Accounts::message);
        routes.put("api3/sh_po_friend", Accounts::findPeople);
    }

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("result", "ok");
        return o;
    }

    private static JsonObject byMobile(Store st, String mobile) {
        for (JsonObject u : st.users.values()) {
            if (s(u, "mobile").equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    /** Sends (records) a new code for the mobile, as the SMS gateway would deliver it. */
    private static JsonObject sendCode(Store st, String mobile) {
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiError(400, "手机号格式不正确");
        }
        st.codes.put(mobile, String.format("%06d", RANDOM.nextInt(1000000)));
        return ok();
    }

    private static void checkCode(Store st, String mobile, String code) {
        if (!code.equals(st.codes.get(mobile))) {
            throw new ApiError(403, "验证码错误");
        }
        st.codes.remove(mobile);
    }

    /** A new auth for the user; the reply login and register give. */
    static JsonObject session(Store st, JsonObject u) {
        String auth = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
        st.auths.values().remove(s(u, "uid")); // one signed-in device a user
        st.auths.put(auth, s(u, "uid"));
        JsonObject v = st.user(u, u);
        v.addProperty("auth", auth);
        v.addProperty("token", "rong:" + s(u, "uid"));
        return v;
    }

    private static JsonObject newUser(Req r, String mobile) {
        Store st = r.store;
        JsonObject u = new JsonObject();
        String uid = st.newId("u");
        u.addProperty("uid", uid);
        u.addProperty("mobile", mobile);
        u.addProperty("password", r.need("password"));
        u.addProperty("nick", r.need("nick"));
        u.addProperty("img", r.str("img").isEmpty() ? Store.img("user-" + uid) : r.str("img"));
        u.addProperty("sex", r.num("sex", 1));
        u.addProperty("type", r.str("type"));
        u.addProperty("gtid", r.str("gtid"));
        u.addProperty("device", r.str("device"));
        u.addProperty("mobile_binding", r.str("type").isEmpty() ? mobile : "");
        u.addProperty("ct", Store.now());
        st.users.put(uid, u);
        return u;
    }

    /** Only a mobile: sends the code. With a code: registers. With a third-party type: signs in by open id. */
    static JsonElement regist(Req r) {
        Store st = r.store;
        String mobile = r.need("mobile");
        JsonObject u = byMobile(st, mobile);
        if (!r.str("type").isEmpty()) {
            return session(st, u != null ? u : newUser(r, mobile));
        }
        if (u != null) {
            throw new ApiError(402, "该手机号已注册");
        }
        if (r.str("code").isEmpty()) {
            return sendCode(st, mobile);
        }
        checkCode(st, mobile, r.str("code"));
        return session(st, newUser(r, mobile));
    }

    static JsonElement login(Req r) {
        JsonObject u = byMobile(r.store, r.need("mobile"));
        if (u == null) {
            throw new ApiError(404, "该用户不存在");
        }
        if (!s(u, "password").equals(r.str("password"))) {
            throw new ApiError(405, "密码错误");
        }
        if (!r.str("gtid").isEmpty()) {
            u.addProperty("gtid", r.str("gtid"));
        }
        u.addProperty("device", r.str("device"));
        return session(r.store, u);
    }

    /** Another user's profile (uid), or the signed-in user's own. */
    static JsonElement info(Req r) {
        JsonObject u = r.str("uid").isEmpty() ? r.me() : r.store.users.get(r.str("uid"));
        if (u == null) {
            throw new ApiError(404, "该用户不存在");
        }
        return r.store.user(u, r.user());
    }

    /** Only a mobile: sends the code. With the code: sets the new password. */
    static JsonElement pwdForget(Req r) {
        JsonObject u = byMobile(r.store, r.need("mobile"));
        if (u == null) {
            throw new ApiError(404, "该手机号未注册");
        }
        if (r.str("code").isEmpty()) {
            return sendCode(r.store, s(u, "mobile"));
        }
        checkCode(r.store, s(u, "mobile"), r.str("code"));
        u.addProperty("password", r.need("pwd"));
        return ok();
    }

    static JsonElement gtCidSave(Req r) {
        JsonObject u = r.me();
        u.addProperty("gtid", r.str("gtid"));
        u.addProperty("device", r.str("device"));
        return ok();
    }

    /** Sets the profile fields sent (pics is the photo list), leaves the rest. */
    static JsonElement update(Req r) {
        JsonObject u = r.me();
        if (r.params.containsKey("nick") && r.str("nick").isEmpty()) {
            throw new ApiError(400, "昵称不能为空");
        }
        for (String k : PROFILE) {
            if (r.params.containsKey(k)) {
                u.addProperty(k, r.str(k));
            }
        }
        if (r.params.containsKey("pics")) {
            u.addProperty("pic_all", r.str("pics"));
        }
        return ok();
    }

    /** uid, nick, img of a user (default: the signed-in one); the chat token too for one's own. */
    static JsonElement nickImg(Req r) {
        JsonObject me = r.me();
        JsonObject u = r.str("uid").isEmpty() ? me : r.store.users.get(r.str("uid"));
        if (u == null) {
            throw new ApiError(404, "该用户不存在");
        }
        JsonObject v = new JsonObject();
        v.addProperty("uid", s(u, "uid"));
        v.addProperty("nick", s(u, "nick"));
        v.addProperty("img", s(u, "img"));
        if (u == me) {
            v.addProperty("token", "rong:" + s(u, "uid"));
        }
        return v;
    }

    /** Leaving (logout): no more pushes to this device. */
    static JsonElement leave(Req r) {
        JsonObject u = r.me();
        u.addProperty("gtid", "");
        u.addProperty("device", "");
        return ok();
    }

    /** Stores the one file part; msg.url is where it is then served. */
    static JsonElement upload(Req r) {
        JsonObject u = r.me();
        if (r.files.isEmpty()) {
            throw new ApiError(400, "上传文件为空");
        }
        Map.Entry<String, byte[]> f = r.files.entrySet().iterator().next();
        String path = "/upload/" + r.store.newId(s(u, "uid") + "-") + "-" + f.getKey().replaceAll("[^A-Za-z0-9._-]", "_");
        r.store.files.put(path, f.getValue());
        JsonObject v = new JsonObject();
        v.addProperty("url", Store.HOST + path);
        return v;
    }

    static JsonElement adverts(Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject ad : r.store.adverts) {
            if (s(ad, "name").equals(r.str("name"))) {
                a.add(ad);
            }
        }
        return a;
    }

    static JsonObject someone(Req r, String uid) {
        JsonObject u = r.store.users.get(uid);
        if (u == null) {
            throw new ApiError(404, "该用户不存在");
        }
        return u;
    }

    /** Follows the user named by follow and/or stops following the one named by unfollow. */
    static JsonElement follow(Req r) {
        JsonObject me = r.me();
        String uid = s(me, "uid");
        if (!r.str("follow").isEmpty()) {
            JsonObject to = someone(r, r.str("follow"));
            if (to == me) {
                throw new ApiError(416, "不能关注自己");
            }
            if (r.store.has("black:" + s(to, "uid"), me)) {
                throw new ApiError(416, "对方已将你拉黑，无法关注");
            }
            r.store.rel("fan:" + s(to, "uid")).putIfAbsent(uid, Store.now());
        }
        if (!r.str("unfollow").isEmpty()) {
            r.store.rel("fan:" + someone(r, r.str("unfollow")).get("uid").getAsString()).remove(uid);
        }
        return ok();
    }

    /** People a user follows (type 1) or who follow the user (type 2), latest first. */
    static JsonElement followFan(Req r) {
        String uid = Shows.owner(r);
        java.util.List<JsonObject> out = new java.util.ArrayList<JsonObject>();
        for (JsonObject u : r.store.users.values()) {
            Long at = r.num("type", 1) == 1 ? r.store.rel("fan:" + s(u, "uid")).get(uid)
                    : r.store.rel("fan:" + uid).get(s(u, "uid"));
            if (at != null) {
                JsonObject v = r.store.user(u, r.user());
                v.addProperty("ct", at);
                out.add(v);
            }
        }
        return Store.array(Store.page(Store.newestFirst(out), r.num("page", 1)));
    }

    /** The people the signed-in user has blocked. */
    static JsonElement blackList(Req r) {
        JsonObject me = r.me();
        java.util.List<JsonObject> out = new java.util.ArrayList<JsonObject>();
        for (Map.Entry<String, Long> e : r.store.rel("black:" + s(me, "uid")).entrySet()) {
            JsonObject v = r.store.brief(e.getKey());
            v.addProperty("ct", e.getValue());
            out.add(v);
        }
        return Store.array(Store.page(Store.newestFirst(out), r.num("page", 1)));
    }

    /** Whether the signed-in user follows uid, and uid's nick. */
    static JsonElement relation(Req r) {
        JsonObject me = r.me();
        JsonObject u = someone(r, r.str("uid"));
        JsonObject o = new JsonObject();
        o.addProperty("follow", Store.flag(r.store.has("fan:" + s(u, "uid"), me)));
        o.addProperty("nick", s(u, "nick"));
        return o;
    }

    /** black 1 blocks user tid (and ends follows both ways), 0 unblocks. */
    static JsonElement blackHandle(Req r) {
        JsonObject me = r.me();
        JsonObject u = someone(r, r.str("tid"));
        String uid = s(me, "uid");
        String other = s(u, "uid");
        if (u == me) {
            throw new ApiError(406, "不能拉黑自己");
        }
        if (r.num("black", 1) == 1) {
            r.store.rel("black:" + uid).putIfAbsent(other, Store.now());
            r.store.rel("fan:" + other).remove(uid);
            r.store.rel("fan:" + uid).remove(other);
        } else {
            r.store.rel("black:" + uid).remove(other);
        }
        return ok();
    }

    /** A chat message to uid_to (the chat cloud delivers it; this keeps the record). */
    static JsonElement message(Req r) {
        JsonObject me = r.me();
        JsonObject to = someone(r, r.str("uid_to"));
        if (r.store.has("black:" + s(to, "uid"), me)) {
            throw new ApiError(406, "对方已将你拉黑，无法发送消息");
        }
        if (r.str("content").isEmpty()) {
            throw new ApiError(400, "消息内容不能为空");
        }
        JsonObject m = new JsonObject();
        m.addProperty("uid", s(me, "uid"));
        m.addProperty("uid_to", s(to, "uid"));
        m.addProperty("content", r.str("content"));
        m.addProperty("type", r.str("type"));
        m.addProperty("scale", r.str("scale"));
        m.addProperty("ct", Store.now());
        r.store.messages.add(m);
        return ok();
    }

    /** People to meet: type 1 the most followed, 2 the nearest to gps ("lon,lat"), which is kept as the
     *  caller's place; sex 0 women, 1 men, 2 all. */
    static JsonElement findPeople(Req r) {
        JsonObject me = r.user();
        String[] gps = r.str("gps").split(",");
        if (me != null && gps.length == 2) {
            JsonArray at = new JsonArray();
            at.add(gps[0]);
            at.add(gps[1]);
            me.add("gps", at);
        }
        int sex = r.num("sex", 2);
        java.util.List<JsonObject> out = new java.util.ArrayList<JsonObject>();
        for (JsonObject u : r.store.users.values()) {
            boolean near = u.has("gps") && gps.length == 2;
            if (u != me && (sex == 2 || Store.n(u, "sex") == sex) && (r.num("type", 1) == 1 || near)) {
                JsonObject v = r.store.user(u, me);
                if (near) {
                    JsonArray at = u.getAsJsonArray("gps");
                    v.addProperty("dis", Shows.meters(gps[0], gps[1], at.get(0).getAsString(), at.get(1).getAsString()));
                }
                out.add(v);
            }
        }
        out.sort(r.num("type", 1) == 1 ? (a, b) -> (int) (Store.n(b, "fan_num") - Store.n(a, "fan_num"))
                : (a, b) -> Double.compare(a.get("dis").getAsDouble(), b.get("dis").getAsDouble()));
        return Store.array(Store.page(out, r.num("page", 1)));
    }
}
