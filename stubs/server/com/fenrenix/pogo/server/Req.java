// Stand-in for the app's backend, which can't be had: one request as the server reads it. Params
// come from the query string and from a form or multipart body alike; file parts are kept apart.
package com.fenrenix.pogo.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

class Req {
    /** One endpoint: computes the reply's msg from the store, or throws ApiError. */
    interface Api {
        JsonElement handle(Req r);
    }

    /** A reply with a code other than 200 and the message the app shows. */
    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    final Map<String, String> params = new HashMap<String, String>();
    final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
    final Store store;

    Req(HttpExchange ex, Store store) throws IOException {
        this.store = store;
        form(ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
        }
        String body = new String(buf.toByteArray(), StandardCharsets.ISO_8859_1); // one char a byte
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (!body.isEmpty()) {
            form(new String(buf.toByteArray(), StandardCharsets.UTF_8));
        }
    }

    private void form(String s) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private void multipart(String body, String boundary) {
        for (String part : body.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0 || part.startsWith("--")) { // before the first boundary, after the last
                continue;
            }
            String head = part.substring(0, end);
            String value = part.substring(end + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String name = attr(head, "name");
            String file = attr(head, "filename");
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            if (file != null) {
                files.put(file, bytes);
            } else if (name != null) {
                params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String head, String key) {
        int at = head.indexOf("; " + key + "=\"");
        if (at < 0) {
            return null;
        }
        at += key.length() + 4;
        return head.substring(at, head.indexOf('"', at));
    }

    String str(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    int num(String name, int def) {
        try {
            return (int) Double.parseDouble(str(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The signed-in user the auth names, or null when no valid auth was sent. */
    JsonObject user() {
        String uid = store.auths.get(str("auth"));
        return uid == null ? null : store.users.get(uid);
    }

    /** The signed-in user; an error reply when the auth is missing or unknown. */
    JsonObject me() {
        JsonObject u = user();
        if (u == null) {
            throw new ApiError(401, "登录已失效，请重新登录");
        }
        return u;
    }

    /** A param the endpoint cannot do without. */
    String need(String name) {
        String v = str(name);
        if (v.isEmpty()) {
            throw new ApiError(400, "参数错误");
        }
        return v;
    }
}
