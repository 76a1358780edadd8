// Stand-in for the app's backend (api.concerts.example and the other *.example hosts), which can't
// be had: one JDK HTTP server on 127.0.0.1:80 that does the server's work in memory. stubs/hosts
// points every host the app calls here; requests are routed by path alone.
package com.fenrenix.pogo.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class PogoServer {
    /** The JVM-wide slot for the bound server, shared by every class loader that loads this class. */
    private static final String SLOT = "pogo.server";
    private static PogoServer running;

    final Store store = new Store();
    private final Map<String, Req.Api> routes = new HashMap<String, Req.Api>();
    private final HttpServer http;

    private PogoServer() throws IOException {
        Accounts.register(routes);
        Shows.register(routes);
        Timeline.register(routes);
        Orders.register(routes);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 64);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    /** Starts the server once per JVM and returns the running one. */
    public static synchronized PogoServer start() {
        Object bound = System.getProperties().get(SLOT);
        if (running != null && bound == running.http) {
            return running;
        }
        if (bound instanceof HttpServer) {
            ((HttpServer) bound).stop(0); // bound by this class under another class loader
        }
        try {
            running = new PogoServer();
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on 127.0.0.1:80", e);
        }
        System.getProperties().put(SLOT, running.http);
        return running;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("Pogo backend stand-in listening on http://127.0.0.1:80");
        Thread.currentThread().join();
    }

    /** Back to the seed data. */
    public void reset() {
        store.load();
    }

    public Store store() {
        return store;
    }

    /** Marks an order paid, as the payment provider's notice would; false if there is no such order. */
    public boolean payOrder(String orderNo) {
        return store.pay(orderNo);
    }

    /** The last SMS code sent to a mobile, or null. */
    public String smsCode(String mobile) {
        synchronized (store) {
            return store.codes.get(mobile);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(ex, store); // reads the whole body
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/") || path.startsWith("/upload/")) {
                sendFile(ex, path);
                return;
            }
            Req.Api api = routes.get(path.startsWith("/") ? path.substring(1) : path);
            JsonObject reply = new JsonObject();
            if (api == null) {
                reply.addProperty("code", 404);
                reply.addProperty("msg", "接口不存在");
            } else {
                try {
                    JsonElement msg;
                    synchronized (store) {
                        msg = api.handle(r);
                    }
                    reply.addProperty("code", 200);
                    reply.add("msg", msg);
                } catch (Req.ApiError e) {
                    reply.addProperty("code", e.code);
                    reply.addProperty("msg", e.getMessage());
                }
            }
            send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Uploaded files as stored; any /img/NAME.png as a small solid PNG whose colour follows NAME. */
    private void sendFile(HttpExchange ex, String path) throws IOException {
        byte[] data;
        synchronized (store) {
            data = store.files.get(path);
        }
        if (data == null && path.startsWith("/img/")) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int rgb = path.hashCode() & 0xffffff | 0x404040;
            for (int y = 0; y < 64; y++) {
                for (int x = 0; x < 64; x++) {
                    img.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            data = out.toByteArray();
            synchronized (store) {
                store.files.put(path, data);
            }
        }
        if (data == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, path.endsWith(".gif") ? "image/gif" : path.endsWith(".png") ? "image/png" : "image/jpeg", data);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
