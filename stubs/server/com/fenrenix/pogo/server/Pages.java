// Stand-in for the app's backend, which can't be had: the web pages the app opens in a WebView
// (feedback, video and topic pages, recommended shows, the Alipay web demo), built from the store,
// and the time page whose Date header the order countdown reads (open.baidu.com).
package com.fenrenix.pogo.server;

import static com.fenrenix.pogo.server.Store.s;

import com.google.gson.JsonObject;

class Pages {
    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h3>"
                + esc(title) + "</h3>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The page at path, or null if there is none. */
    static String page(String path, Req r) {
        Store st = r.store;
        switch (path) {
            case "/index/feedback": {
                JsonObject me = r.user();
                if (me == null) {
                    return html("意见反馈", "<p>请先登录</p>");
                }
                if (!r.str("content").trim().isEmpty()) {
                    JsonObject f = new JsonObject();
                    f.addProperty("uid", s(me, "uid"));
                    f.addProperty("content", r.str("content"));
                    f.addProperty("ct", Store.now());
                    st.feedbacks.add(f);
                    return html("意见反馈", "<p>感谢您的反馈！</p>");
                }
                return html("意见反馈", "<form method=\"post\" action=\"/index/feedback\"><input type=\"hidden\" name=\"auth\" value=\""
                        + esc(r.str("auth")) + "\"><textarea name=\"content\"></textarea><button>提交</button></form>");
            }
            case "/index/redirect": {
                JsonObject o = st.videos.containsKey(r.str("id")) ? st.videos.get(r.str("id")) : st.topics.get(r.str("id"));
                if (o == null) {
                    return html("内容不存在", "");
                }
                return html(s(o, "name"), "<img src=\"" + esc(s(o, "img")) + "\" width=\"100%\">"
                        + (s(o, "url").isEmpty() || !st.videos.containsKey(r.str("id")) ? "" : "<p><a href=\"" + esc(s(o, "url")) + "\">" + esc(s(o, "url")) + "</a></p>"));
            }
            case "/action/rec.php": {
                StringBuilder b = new StringBuilder("<ul>");
                for (JsonObject a : Shows.upcoming(st, "")) {
                    b.append("<li>").append(esc(s(a, "name"))).append(" · ").append(esc(s(st.sites.get(s(a, "sid")), "name"))).append("</li>");
                }
                return html("推荐演出", b.append("</ul>").toString());
            }
            case "/alipay/pay.php":
                // the Alipay web demo: shows what would be paid; no payment happens here
                return html("支付宝支付", "<p>订单号：" + esc(r.str("WIDout_trade_no")) + "</p><p>" + esc(r.str("WIDsubject"))
                        + "</p><p>金额：" + esc(r.str("WIDtotal_fee")) + "元</p><p>暂无法完成支付，订单仍为待付款。</p>");
            case "/special/time/":
                return html("当前时间", "<p>" + new java.util.Date() + "</p>");
            default:
                return null;
        }
    }
}
