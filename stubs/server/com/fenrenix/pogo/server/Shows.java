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
}
