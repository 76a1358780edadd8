// Stand-in for the app's backend, which can't be had: the photo timeline ("Po圈"): posts, likes,
// comments, reports.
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

class Timeline {
    static void register(Map<String, Req.Api> routes) {
        routes.put("api8/timeline_list", Timeline::list);
        routes.put("api5/timeline_detail", r -> view(r.store, post(r), r.user(), true));
        routes.put("api8/timeline_add", Timeline::add);
        routes.put("api8/timeline_like", Timeline::like);
        routes.put("api8/timeline_comment", Timeline::comment);
        routes.put("api3/timeline_cmt_del", Timeline::commentDel);
        routes.put("api3/timeline_del", Timeline::delete);
        routes.put("api4/timeline_report", Timeline::report);
        routes.put("api3/zan_list", r -> likes(r.store, s(post(r), "tid")));
    }

    static JsonObject post(Req r) {
        JsonObject p = r.store.posts.get(r.str("tid"));
        if (p == null) {
            throw new ApiError(404, "该内容已删除");
        }
        return p;
    }

    /** Who liked a post, in the order they did. */
    static JsonArray likes(Store st, String tid) {
        JsonArray a = new JsonArray();
        for (Map.Entry<String, Long> e : st.rel("like:" + tid).entrySet()) {
            JsonObject b = st.brief(e.getKey());
            b.addProperty("ct", e.getValue());
            a.add(b);
        }
        return a;
    }

    /** MainTimeLineEntity: the post with its author, comments (newest first) and, if asked, likes. */
    static JsonObject view(Store st, JsonObject p, JsonObject viewer, boolean withLikes) {
        JsonObject v = p.deepCopy();
        String tid = s(p, "tid");
        JsonObject author = st.users.get(s(p, "uid"));
        v.remove("day");
        v.addProperty("nick", s(author, "nick"));
        v.addProperty("sign", s(author, "sign"));
        v.addProperty("bg", s(author, "bg"));
        v.addProperty("uimg", s(author, "img"));
        v.addProperty("timg", s(author, "img"));
        v.addProperty("t", 301 + (int) n(p, "type"));
        v.addProperty("isSelf", viewer != null && viewer == author);
        List<JsonObject> cmt = new ArrayList<JsonObject>();
        for (JsonObject c : st.comments.values()) {
            if (s(c, "tid").equals(tid)) {
                cmt.add(c);
            }
        }
        v.add("cmt", Store.array(Store.newestFirst(cmt)));
        v.addProperty("cmt_num", cmt.size());
        v.addProperty("like_num", st.rel("like:" + tid).size());
        v.addProperty("isLike", Store.flag(st.has("like:" + tid, viewer)));
        if (withLikes) {
            v.add("like", likes(st, tid));
        }
        return v;
    }

    /** type 1 most liked, 2 newest, 3 of the people one follows and one's own, 4 of user uid, 5 one's own. */
    static JsonElement list(Req r) {
        Store st = r.store;
        int type = r.num("type", 2);
        JsonObject viewer = type == 3 || type == 5 ? r.me() : r.user();
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject p : st.posts.values()) {
            String uid = s(p, "uid");
            boolean blocked = viewer != null && st.rel("black:" + s(viewer, "uid")).containsKey(uid);
            if (type == 3 ? st.has("fan:" + uid, viewer) || uid.equals(s(viewer, "uid")) : type == 4 ? uid.equals(r.str("uid"))
                    : type == 5 ? uid.equals(s(viewer, "uid")) : !blocked) {
                out.add(p);
            }
        }
        Store.newestFirst(out);
        if (type == 1) {
            out.sort((a, b) -> st.rel("like:" + s(b, "tid")).size() - st.rel("like:" + s(a, "tid")).size());
        }
        JsonArray a = new JsonArray();
        for (JsonObject p : Store.page(out, r.num("page", 1))) {
            a.add(view(st, p, viewer, "1".equals(r.str("show_zan"))));
        }
        return a;
    }

    /** A new post: type 0 words, 1 a photo (img), 2 a gif (gif, with img its still). */
    static JsonElement add(Req r) {
        JsonObject me = r.me();
        int type = r.num("type", 0);
        if (type == 0 && r.str("txt").trim().isEmpty() || type > 0 && r.str("img").isEmpty() || type == 2 && r.str("gif").isEmpty()) {
            throw new ApiError(400, "发布内容不能为空");
        }
        JsonObject p = new JsonObject();
        String tid = r.store.newId("p");
        p.addProperty("tid", tid);
        p.addProperty("uid", s(me, "uid"));
        p.addProperty("txt", r.str("txt"));
        p.addProperty("type", String.valueOf(type));
        p.addProperty("img", r.str("img"));
        p.addProperty("gif", r.str("gif"));
        p.addProperty("wh", r.str("wh"));
        p.addProperty("device", r.str("device"));
        p.addProperty("ct", Store.now());
        r.store.posts.put(tid, p);
        return view(r.store, p, me, true);
    }

    /** Likes or unlikes; result is the new like count. */
    static JsonElement like(Req r) {
        JsonObject me = r.me();
        String tid = s(post(r), "tid");
        boolean liked = r.store.toggle("like:" + tid, s(me, "uid"));
        JsonObject o = new JsonObject();
        o.addProperty("result", r.store.rel("like:" + tid).size());
        o.addProperty("isLike", Store.flag(liked));
        return o;
    }

    /** A comment on a post, to someone (uid_to) if given; answers the comment. */
    static JsonElement comment(Req r) {
        JsonObject me = r.me();
        JsonObject p = post(r);
        if (r.str("txt").trim().isEmpty()) {
            throw new ApiError(400, "评论内容不能为空");
        }
        if (r.store.rel("black:" + s(p, "uid")).containsKey(s(me, "uid"))) {
            throw new ApiError(406, "对方已将你拉黑，无法评论");
        }
        JsonObject c = r.store.brief(s(me, "uid"));
        String cid = r.store.newId("c");
        c.addProperty("cid", cid);
        c.addProperty("tid", s(p, "tid"));
        c.addProperty("txt", r.str("txt"));
        c.addProperty("ct", Store.now());
        JsonObject to = r.store.users.get(r.str("uid_to"));
        if (to != null) {
            c.addProperty("uid_to", s(to, "uid"));
            c.addProperty("nick_to", s(to, "nick"));
            c.addProperty("img_to", s(to, "img"));
        }
        r.store.comments.put(cid, c);
        return c;
    }

    /** The comment's writer or the post's owner may delete it. */
    static JsonElement commentDel(Req r) {
        JsonObject me = r.me();
        JsonObject c = r.store.comments.get(r.str("cid"));
        if (c == null) {
            throw new ApiError(404, "评论不存在");
        }
        JsonObject p = r.store.posts.get(s(c, "tid"));
        if (!s(c, "uid").equals(s(me, "uid")) && !s(p, "uid").equals(s(me, "uid"))) {
            throw new ApiError(406, "无权删除该评论");
        }
        r.store.comments.remove(s(c, "cid"));
        return Accounts.ok();
    }

    static JsonElement delete(Req r) {
        JsonObject me = r.me();
        JsonObject p = post(r);
        if (!s(p, "uid").equals(s(me, "uid"))) {
            throw new ApiError(406, "只能删除自己发布的内容");
        }
        r.store.posts.remove(s(p, "tid"));
        r.store.comments.values().removeIf(c -> s(c, "tid").equals(s(p, "tid")));
        r.store.rel.remove("like:" + s(p, "tid"));
        return Accounts.ok();
    }

    static JsonElement report(Req r) {
        JsonObject me = r.me();
        JsonObject p = post(r);
        for (JsonObject o : r.store.reports) {
            if (s(o, "tid").equals(s(p, "tid")) && s(o, "uid").equals(s(me, "uid"))) {
                throw new ApiError(406, "您已经举报过了");
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("tid", s(p, "tid"));
        o.addProperty("uid", s(me, "uid"));
        o.addProperty("ct", Store.now());
        r.store.reports.add(o);
        return Accounts.ok();
    }
}
