// Stand-in for the app's backend, which can't be had: tickets, orders, delivery addresses, id cards,
// the bound mobile, and the WeChat prepay step. Orders stay unpaid (order_status "0") until a test
// pays one with PogoServer.payOrder; nothing here ever pays.
package com.fenrenix.pogo.server;

import static com.fenrenix.pogo.server.Store.n;
import static com.fenrenix.pogo.server.Store.s;

import com.fenrenix.pogo.server.Req.ApiError;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

class Orders {
    static final String[] TYPE_INFO = {"实体票：快递送票到付", "电子票：凭绑定手机收到的电子票码入场", "身份证电子票：凭身份证入场"};

    static void register(Map<String, Req.Api> routes) {
        routes.put("api5/ticket_list", Orders::ticketList);
        routes.put("api5/create_order", Orders::create);
        routes.put("api5/order_intro", r -> view(r.store, mine(r, r.str("oid"))));
        routes.put("api4/pay_confirm", Orders::payConfirm);
        routes.put("api4/order_list", Orders::list);
        routes.put("api4/delivery_list", r -> owned(r.store.addresses, s(r.me(), "uid")));
        routes.put("api4/user_delivery", Orders::delivery);
        routes.put("api4/update_delivery_default", Orders::deliveryDefault);
        routes.put("api4/IdCard_list", r -> owned(r.store.idcards, s(r.me(), "uid")));
        routes.put("api4/user_IdCard", Orders::idCard);
        routes.put("api5/update_order_idcard", Orders::orderIdCard);
        routes.put("api5/mobile_binding", Orders::mobileBinding);
        routes.put("api4/order_change_mobile", Orders::changeMobile);
        routes.put("wxpay/example/pay.php", Orders::wxPrepay);
    }

    /** OrderTicketListEntry: a ticket with its show's times and what is left. */
    static JsonObject ticket(Store st, JsonObject t) {
        JsonObject v = t.deepCopy();
        JsonObject a = st.shows.get(s(t, "aid"));
        v.addProperty("st", n(a, "st"));
        v.addProperty("et", n(a, "et"));
        v.addProperty("a_st", n(a, "st"));
        v.addProperty("a_days", Math.max(0, (n(a, "st") - Store.today()) / 86400));
        int sold = 0;
        for (JsonObject o : st.orders.values()) {
            sold += s(o, "tid").equals(s(t, "_id")) && "1".equals(s(o, "order_status")) ? n(o, "ticketCount") : 0;
        }
        v.addProperty("selled_count", sold);
        v.addProperty("IdCardIsRepeat", Store.flag("2".equals(s(t, "ticket_type"))));
        if (n(a, "et") < Store.now()) {
            v.addProperty("ticket_status", 2);
        } else if (n(t, "residue_count") <= 0) {
            v.addProperty("ticket_status", 4);
        }
        return v;
    }

    static JsonElement ticketList(Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject t : r.store.ticketsOf(s(Shows.show(r, r.str("aid")), "aid"))) {
            a.add(ticket(r.store, t));
        }
        return a;
    }

    static JsonObject mine(Req r, String oid) {
        JsonObject me = r.me();
        JsonObject o = r.store.orders.get(oid);
        if (o == null || !s(o, "uid").equals(s(me, "uid"))) {
            throw new ApiError(404, "订单不存在");
        }
        return o;
    }

    /** The order as OrderConfirmationEntity, OrderListInfo and the order list read it. */
    static JsonObject view(Store st, JsonObject o) {
        JsonObject v = o.deepCopy();
        JsonObject user = st.users.get(s(o, "uid"));
        if (s(o, "mobile_binding").isEmpty()) {
            v.addProperty("mobile_binding", s(user, "mobile_binding"));
        }
        JsonObject addr = st.addresses.get(s(o, "did"));
        for (String k : new String[] {"username", "province", "city", "address", "zip", "mobile_delivery"}) {
            v.addProperty(k, s(addr, k));
        }
        int freight = 0;
        if ("0".equals(s(o, "ticket_type")) && addr != null) {
            boolean sameCity = s(addr, "city").startsWith(s(o, "send_city").substring(0, 2));
            freight = (int) n(o, sameCity ? "send_price_this" : "send_price_other");
        }
        v.addProperty("ticketAmount", n(o, "ticket_price") * n(o, "ticketCount") + freight);
        return v;
    }

    /** A new unpaid order for count tickets of one kind. */
    static JsonElement create(Req r) {
        JsonObject me = r.me();
        Store st = r.store;
        JsonObject t = st.tickets.get(r.str("ticketId"));
        if (t == null) {
            throw new ApiError(404, "票种不存在");
        }
        JsonObject tv = ticket(st, t);
        int count = r.num("ticketCount", 0);
        if (n(tv, "ticket_status") != 1) {
            throw new ApiError(418, "该票种当前不可购买");
        }
        if (count < 1 || count > n(t, "ticket_maximum")) {
            throw new ApiError(400, "购票数量有误");
        }
        if (count > n(t, "residue_count")) {
            throw new ApiError(418, "剩余票量不足,请更换其他票种!");
        }
        JsonObject a = st.shows.get(s(t, "aid"));
        JsonObject site = st.sites.get(s(a, "sid"));
        JsonObject o = new JsonObject();
        String oid = st.newId("o");
        int type = (int) n(t, "ticket_type");
        o.addProperty("_id", oid);
        o.addProperty("order_no", "PG" + Store.now() + oid.substring(1));
        o.addProperty("order_num", oid.substring(1));
        o.addProperty("order_status", "0");
        o.addProperty("uid", s(me, "uid"));
        o.addProperty("tid", s(t, "_id"));
        o.addProperty("ticketId", s(t, "_id"));
        o.addProperty("ticket_name", s(t, "name"));
        o.addProperty("msname", s(t, "name"));
        o.addProperty("ticket_type", String.valueOf(type));
        o.addProperty("ticket_type_info", TYPE_INFO[type]);
        o.addProperty("ticket_price", n(t, "ticket_price"));
        o.addProperty("ticketCount", count);
        o.addProperty("aid", s(a, "aid"));
        o.addProperty("a_name", s(a, "name"));
        o.addProperty("a_img", Store.img("show-" + s(a, "aid")));
        o.addProperty("a_st", n(a, "st"));
        o.addProperty("a_et", n(a, "et"));
        o.addProperty("site_name", s(site, "name"));
        o.addProperty("send_city", s(site, "city"));
        o.addProperty("send_price_this", 10);
        o.addProperty("send_price_other", 20);
        o.addProperty("did", "");
        for (JsonObject d : st.addresses.values()) {
            if (s(d, "uid").equals(s(me, "uid")) && "1".equals(s(d, "isDefault"))) {
                o.addProperty("did", s(d, "_id"));
            }
        }
        o.add("idcards", new JsonArray());
        for (JsonObject c : st.idcards.values()) {
            if (type == 2 && s(c, "uid").equals(s(me, "uid")) && "1".equals(s(c, "isDefault"))) {
                o.getAsJsonArray("idcards").add(c.deepCopy());
            }
        }
        o.addProperty("pay_ticket_info", "请在30分钟内完成支付，逾期订单将自动关闭。");
        o.addProperty("buy_ticket_info", "演出票一经售出，不退不换。");
        o.addProperty("solid_tip_info", "实体票将在演出前一周寄出。");
        o.addProperty("ele_tip_info", "电子票码将在付款后显示在订单中。");
        o.addProperty("serviceNum", "400-000-0000");
        o.addProperty("isWait", 2);
        o.addProperty("isFail", "0");
        o.addProperty("create_time", Store.now());
        o.addProperty("expired_time", Store.now() + 1800);
        o.addProperty("ct", Store.now());
        st.orders.put(oid, o);
        return view(st, o);
    }

    static String secret(Object value) {
        return Base64.getEncoder().encodeToString(("pogo_" + value).getBytes(StandardCharsets.UTF_8));
    }

    /** Fixes what the order is sent to (address, bound mobile or id card) and holds the tickets; answers
     *  order_no, ticketAmount and ticketCount, each as base64 of "pogo_VALUE". */
    static JsonElement payConfirm(Req r) {
        Store st = r.store;
        JsonObject o = mine(r, r.str("oid"));
        if (!"0".equals(s(o, "order_status"))) {
            throw new ApiError(419, "订单已支付或已关闭");
        }
        JsonObject t = st.tickets.get(s(o, "tid"));
        int type = (int) n(o, "ticket_type");
        if (type == 0 && st.addresses.get(s(view(st, o), "did")) == null) {
            throw new ApiError(418, "请选择收货地址");
        }
        if (type == 1 && s(view(st, o), "mobile_binding").isEmpty()) {
            throw new ApiError(418, "请先绑定手机号");
        }
        if (type == 2) {
            if (o.getAsJsonArray("idcards").size() == 0) {
                throw new ApiError(418, "请选择观演人身份信息");
            }
            for (JsonElement c : o.getAsJsonArray("idcards")) {
                for (JsonObject other : st.orders.values()) {
                    if (other != o && s(other, "tid").equals(s(o, "tid")) && "1".equals(s(other, "held"))
                            && other.getAsJsonArray("idcards").toString().contains(
                                    "\"" + s(c.getAsJsonObject(), "idCard") + "\"")) {
                        throw new ApiError(420, "该身份证号已经购买了该日该票！");
                    }
                }
            }
        }
        if (!"1".equals(s(o, "held"))) {
            if (n(t, "residue_count") < n(o, "ticketCount")) {
                throw new ApiError(418, "剩余票量不足,请更换其他票种!");
            }
            t.addProperty("residue_count", n(t, "residue_count") - n(o, "ticketCount"));
            o.addProperty("held", "1");
        }
        JsonObject v = view(st, o);
        o.addProperty("ticketAmount", n(v, "ticketAmount"));
        JsonObject out = new JsonObject();
        out.addProperty("order_no", secret(s(o, "order_no")));
        out.addProperty("ticketAmount", secret(n(v, "ticketAmount")));
        out.addProperty("ticketCount", secret(n(o, "ticketCount")));
        return out;
    }

    /** One's orders, newest first; status "0" unpaid or "1" paid if given. */
    static JsonElement list(Req r) {
        JsonObject me = r.me();
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject o : r.store.orders.values()) {
            if (s(o, "uid").equals(s(me, "uid")) && (r.str("status").isEmpty() || r.str("status").equals(s(o, "order_status")))) {
                out.add(view(r.store, o));
            }
        }
        return Store.array(Store.page(Store.newestFirst(out), r.num("page", 1)));
    }

    static JsonElement owned(Map<String, JsonObject> items, String uid) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items.values()) {
            if (s(o, "uid").equals(uid)) {
                a.add(o);
            }
        }
        return a;
    }

    /** With uid: adds an address. With did: method 1 saves it, 0 deletes it. */
    static JsonElement delivery(Req r) {
        Store st = r.store;
        JsonObject d;
        if (!r.str("did").isEmpty()) {
            d = st.addresses.get(r.str("did"));
            if (d == null) {
                throw new ApiError(404, "地址不存在");
            }
            if ("0".equals(r.str("method"))) {
                st.addresses.remove(r.str("did"));
                return Accounts.ok();
            }
        } else {
            String uid = s(Accounts.someone(r, r.need("uid")), "uid");
            d = new JsonObject();
            String did = st.newId("d");
            d.addProperty("_id", did);
            d.addProperty("did", did);
            d.addProperty("uid", uid);
            d.addProperty("isDefault", Store.flag(owned(st.addresses, uid).getAsJsonArray().size() == 0));
            st.addresses.put(did, d);
        }
        for (String k : new String[] {"username", "city", "province", "address", "mobile_delivery", "zip"}) {
            d.addProperty(k, r.str(k));
        }
        return d;
    }

    /** Makes did the default address and, when oid is given, the order's. */
    static JsonElement deliveryDefault(Req r) {
        JsonObject me = r.me();
        JsonObject d = r.store.addresses.get(r.str("did"));
        if (d == null || !s(d, "uid").equals(s(me, "uid"))) {
            throw new ApiError(404, "地址不存在");
        }
        for (JsonObject o : r.store.addresses.values()) {
            if (s(o, "uid").equals(s(me, "uid"))) {
                o.addProperty("isDefault", Store.flag(o == d));
            }
        }
        if (!r.str("oid").isEmpty()) {
            mine(r, r.str("oid")).addProperty("did", s(d, "_id"));
        }
        return d;
    }

    /** Adds an id card, or with method 1 saves card iid, method 0 deletes it, 2 reads it. */
    static JsonElement idCard(Req r) {
        JsonObject me = r.me();
        Store st = r.store;
        String method = r.str("method");
        JsonObject c = method.isEmpty() ? new JsonObject() : st.idcards.get(r.str("iid"));
        if (c == null || !method.isEmpty() && !s(c, "uid").equals(s(me, "uid"))) {
            throw new ApiError(404, "身份信息不存在");
        }
        if ("0".equals(method)) {
            st.idcards.remove(r.str("iid"));
            return Accounts.ok();
        }
        if ("2".equals(method)) {
            return c;
        }
        if (!r.str("idCard").matches("\\d{17}[\\dXx]")) {
            throw new ApiError(400, "身份证号码格式不正确");
        }
        if (method.isEmpty()) {
            String iid = st.newId("i");
            c.addProperty("_id", iid);
            c.addProperty("iid", iid);
            c.addProperty("uid", s(me, "uid"));
            c.addProperty("isDefault", Store.flag(owned(st.idcards, s(me, "uid")).getAsJsonArray().size() == 0));
            st.idcards.put(iid, c);
        }
        for (String k : new String[] {"realName", "mobileNo", "idCard"}) {
            c.addProperty(k, r.str(k));
        }
        return c;
    }

    /** Puts id card iid on the order as its number-th holder (1-based); answers the card. */
    static JsonElement orderIdCard(Req r) {
        JsonObject o = mine(r, r.str("oid"));
        JsonObject c = r.store.idcards.get(r.str("iid"));
        if (c == null || !s(c, "uid").equals(s(o, "uid"))) {
            throw new ApiError(404, "身份信息不存在");
        }
        JsonArray cards = o.getAsJsonArray("idcards");
        int i = Math.max(0, r.num("number", 1) - 1);
        if (i < cards.size()) {
            cards.set(i, c.deepCopy());
        } else if (cards.size() < n(o, "ticketCount")) {
            cards.add(c.deepCopy());
        } else {
            throw new ApiError(418, "观演人数量已满");
        }
        o.addProperty("iid", s(c, "iid"));
        return c;
    }

    /** Without a code: sends one to mobile. With it: binds mobile to uid. Only mobile_binding: unbinds it. */
    static JsonElement mobileBinding(Req r) {
        Store st = r.store;
        if (r.params.containsKey("mobile_binding")) {
            JsonObject u = Accounts.someone(r, r.need("uid"));
            if (!s(u, "mobile_binding").equals(r.str("mobile_binding"))) {
                throw new ApiError(406, "该手机号未绑定");
            }
            u.addProperty("mobile_binding", "");
            return Accounts.ok();
        }
        String mobile = r.need("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiError(400, "手机号格式不正确");
        }
        if (r.str("code").isEmpty()) { // the code is sent before the app passes its auth
            st.codes.put(mobile, String.format("%06d", new java.security.SecureRandom().nextInt(1000000)));
            return Accounts.ok();
        }
        JsonObject me = r.me();
        if (!r.str("code").equals(st.codes.get(mobile))) {
            throw new ApiError(403, "验证码错误");
        }
        st.codes.remove(mobile);
        me.addProperty("mobile_binding", mobile);
        return Accounts.ok();
    }

    /** The mobile an unpaid e-ticket order sends its code to. */
    static JsonElement changeMobile(Req r) {
        JsonObject o = mine(r, r.str("orderId"));
        if (!r.str("mobile").matches("1\\d{10}")) {
            throw new ApiError(400, "手机号格式不正确");
        }
        o.addProperty("mobile_binding", r.str("mobile"));
        return Accounts.ok();
    }

    /** WeChat prepay for an unpaid order whose amount matches: the fields the app signs and sends
     *  to WeChat. It pays nothing; the order stays unpaid. */
    static JsonElement wxPrepay(Req r) {
        JsonObject out = new JsonObject();
        JsonObject order = null;
        for (JsonObject o : r.store.orders.values()) {
            if (s(o, "order_no").equals(r.str("WIDout_trade_no"))) {
                order = o;
            }
        }
        boolean ok = order != null && "0".equals(s(order, "order_status"))
                && String.valueOf(n(order, "ticketAmount")).equals(r.str("WIDtotal_fee"));
        out.addProperty("return_code", ok ? "SUCCESS" : "FAIL");
        out.addProperty("result_code", ok ? "SUCCESS" : "FAIL");
        out.addProperty("return_msg", ok ? "OK" : "订单不存在或金额不符");
        if (ok) {
            out.addProperty("appid", "YOUR_WEIXIN_APP_ID");
            out.addProperty("partnerid", "1230000109");
            out.addProperty("prepayid", "wx" + Store.now() + s(order, "_id"));
            out.addProperty("packages", "Sign=WXPay");
            out.addProperty("noncestr", Long.toHexString(Double.doubleToLongBits(Math.random())));
            out.addProperty("timestamp", Store.now());
            out.addProperty("sign", "");
            out.addProperty("secret", secret("pogo-wxpay-key"));
        }
        return out;
    }
}
