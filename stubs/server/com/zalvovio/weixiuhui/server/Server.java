/*
 * Stand-in for the app's backend (the hosts of CommonData, Constants and MhConstants), which is not
 * available here. A small working replacement on the JDK's HTTP server, bound to 127.0.0.1 on a free
 * port: it tells requests apart by verb and path only, answers each endpoint the app calls from the
 * in-memory Model (loaded from stubs/server/seed.json) and changes the model where a call changes
 * something. Envelopes: PublicBean {code, message, data} for the ApiService paths, the HTTP status
 * and the bare body for RestService, GetData (HttpUtil / OkHttpManager) and MHApi.
 */
package com.zalvovio.weixiuhui.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Server {

    private final HttpServer http;
    private final ExecutorService pool;
    private final Router router = new Router();
    final Model model;
    /** Uploaded pictures by their path (/upload/name), served back as they came; other pictures are a blank one. */
    private final Map<String, byte[]> uploads = new java.util.concurrent.ConcurrentHashMap<>();

    private Server(Model model) throws IOException {
        this.model = model;
        LoginHandlers.register(router, model);
        OrderHandlers.register(router, model);
        PartHandlers.register(router, model);
        WalletHandlers.register(router, model);
        MessageHandlers.register(router, model);
        ProjectHandlers.register(router, model);
        CatalogueHandlers.register(router, model);
        MiscHandlers.register(router, model);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "server-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Puts the model back to the seed file's data. */
    public void reset() throws IOException {
        synchronized (model) {
            model.reset();
        }
    }

    /** Starts a server on 127.0.0.1 and a free port, with a fresh model from the seed file. */
    public static Server start() {
        try {
            return new Server(Model.load());
        } catch (IOException e) {
            throw new IllegalStateException("server stand-in did not start", e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:port, the host every base URL of the app is set to. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    private void serve(HttpExchange ex) throws IOException {
        Res res;
        Router.Match m = null;
        try {
            Req q = Req.read(ex);
            m = router.match(q.method, q.segments);
            if (m == null && "GET".equals(q.method) && q.path.toLowerCase().matches(".*\\.(png|jpe?g|gif|webp|bmp)$")) {
                byte[] uploaded = uploads.get(q.path);
                res = Res.png(uploaded != null ? uploaded : Png.blank());
            } else if (m == null) {
                res = Res.error(404, "not found: " + q.method + " " + q.path);
            } else {
                q.params.putAll(m.params);
                synchronized (model) {
                    String token = m.params.get("token");
                    if (token != null && m.route.auth) {
                        q.worker = model.workerByToken(token);
                        if (q.worker == null) {
                            res = m.route.api ? Res.status(401, Res.apiBody(401, "登录失效，请重新登录", null))
                                    : Res.error(401, "登录失效，请重新登录");
                            send(ex, res);
                            return;
                        }
                    }
                    res = m.route.handler.handle(q);
                    if (res.status == 200) q.fileData.forEach((f, d) -> uploads.put("/upload/" + f, d));
                }
            }
        } catch (Res.Fail f) {
            res = f.res;
        } catch (RuntimeException e) {
            res = Res.error(500, "服务器错误: " + e);
        }
        // ApiService reads failures from the PublicBean: HTTP 200 with the code and message.
        if (m != null && m.route.api && res.message != null && res.status != 401) {
            res = Res.status(200, Res.apiBody(res.status, res.message, null));
        }
        send(ex, res);
    }

    private static void send(HttpExchange ex, Res res) throws IOException {
        byte[] body = res.body;
        ex.getResponseHeaders().set("Content-Type", res.contentType);
        ex.sendResponseHeaders(res.status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Verb + path pattern routes; {name} is one path segment, the most literal match wins. */
    static class Router {
        final List<Route> routes = new ArrayList<>();

        static class Match {
            Route route;
            Map<String, String> params;
        }

        Match match(String method, List<String> segments) {
            Match best = null;
            for (Route r : routes) {
                if (!r.method.equals(method)) continue;
                Map<String, String> p = r.match(segments);
                if (p != null && (best == null || r.literals > best.route.literals)) {
                    best = new Match();
                    best.route = r;
                    best.params = p;
                }
            }
            return best;
        }

        /** A PublicBean route (ApiService). */
        void api(String method, String pattern, Handler h) {
            routes.add(new Route(method, pattern, true, true, h));
        }

        /** A route answering with the HTTP status and the bare body. */
        void raw(String method, String pattern, Handler h) {
            routes.add(new Route(method, pattern, false, true, h));
        }

        /** A bare-body route whose {token} is not checked (it is a login code or secret). */
        void open(String method, String pattern, Handler h) {
            routes.add(new Route(method, pattern, false, false, h));
        }
    }

    interface Handler {
        Res handle(Req q);
    }

    static class Route {
        final String method;
        final String[] parts;
        final boolean api;
        final boolean auth;
        final int literals;
        final Handler handler;

        Route(String method, String pattern, boolean api, boolean auth, Handler handler) {
            this.method = method;
            this.parts = pattern.substring(1).split("/", -1);
            this.api = api;
            this.auth = auth;
            this.handler = handler;
            int n = 0;
            for (String p : parts) if (!p.startsWith("{")) n++;
            this.literals = n;
        }

        Map<String, String> match(List<String> segs) {
            if (segs.size() != parts.length) return null;
            Map<String, String> out = new java.util.HashMap<>();
            for (int i = 0; i < parts.length; i++) {
                String p = parts[i];
                String s = segs.get(i);
                if (p.startsWith("{")) {
                    out.put(p.substring(1, p.length() - 1), s);
                } else if (!p.equals(s)) {
                    return null;
                }
            }
            return out;
        }
    }
}
