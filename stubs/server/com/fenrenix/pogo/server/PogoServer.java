// Stand-in for the app's backend (api.concerts.example and the other *.example hosts), which can't
// be had: one JDK HTTP server on 127.0.0.1:80 (and HTTPS on 443 for the few https URLs) that does
// the server's work in memory. stubs/hosts points every host the app calls here; requests are
// routed by path alone.
package com.fenrenix.pogo.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class PogoServer {
    /** The JVM-wide slot for the bound server, shared by every class loader that loads this class. */
    private static final String SLOT = "pogo.server";
    private static final String PASS = "pogopass";
    private static PogoServer running;

    final Store store = new Store();
    private final Map<String, Req.Api> routes = new HashMap<String, Req.Api>();
    private final HttpServer http;
    private final HttpsServer https;

    private PogoServer() throws IOException {
        Accounts.register(routes);
        Shows.register(routes);
        Timeline.register(routes);
        Orders.register(routes);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 64);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 64);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()) {
            @Override
            public void configure(HttpsParameters params) {
                params.setProtocols(new String[] {"TLSv1.2"}); // what the app's old TLS client speaks
            }
        });
        https.createContext("/", this::serve);
        https.setExecutor(Executors.newCachedThreadPool());
        https.start();
    }

    /**
     * A key for every host in stubs/hosts, made once with the JDK's keytool into target/, and made
     * the JVM's trust store so the app's HTTPS clients accept it.
     */
    private static SSLContext tls() throws IOException {
        File store = new File("target/pogo-server.p12");
        if (!store.exists()) {
            StringBuilder san = new StringBuilder();
            for (String line : Files.readAllLines(Paths.get("stubs/hosts"))) {
                if (line.startsWith("127.0.0.1")) {
                    san.append(san.length() == 0 ? "SAN=" : ",").append("dns:").append(line.substring(10).trim());
                }
            }
            store.getParentFile().mkdirs();
            try {
                Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias",
                        "pogo", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=api.concerts.example",
                        "-ext", san.toString(), "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", PASS,
                        "-keypass", PASS).inheritIO().start();
                if (p.waitFor() != 0) {
                    throw new IOException("keytool failed");
                }
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
        }
        System.setProperty("javax.net.ssl.trustStore", store.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASS);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, PASS.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, PASS.toCharArray());
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            return ctx;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** Starts the server once per JVM and returns the running one. */
    public static synchronized PogoServer start() {
        Object bound = System.getProperties().get(SLOT);
        if (running != null && bound instanceof HttpServer[] && ((HttpServer[]) bound)[0] == running.http) {
            return running;
        }
        if (bound instanceof HttpServer[]) {
            for (HttpServer h : (HttpServer[]) bound) {
                h.stop(0); // bound by this class under another class loader
            }
        }
        try {
            running = new PogoServer();
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on 127.0.0.1:80 and :443", e);
        }
        System.getProperties().put(SLOT, new HttpServer[] {running.http, running.https});
        return running;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("Pogo backend stand-in listening on 127.0.0.1:80 (http) and :443 (https)");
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

    /** Signs a user in as api8/user_login would (a new auth replaces the old one); returns the auth. */
    public String signIn(String uid) {
        synchronized (store) {
            return Accounts.session(store, store.users.get(uid)).get("auth").getAsString();
        }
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
            String page;
            synchronized (store) {
                page = Pages.page(path, r);
            }
            if (page != null) {
                send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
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
