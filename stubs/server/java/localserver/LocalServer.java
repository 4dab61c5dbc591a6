package localserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stands in for the app's own HTTP API server (NetConfigs.API_HOST, the domains.json lookup and
 * the image host) in tests and local runs. It answers every endpoint the main version calls with
 * the envelope {"meta":{"status","msg"},"response":...}, computed by ServerState from the request,
 * the seed data and what earlier requests changed. It also serves the solid-colour PNGs the seed
 * names, uploaded files and the article css/js. Uses the JDK's com.sun.net.httpserver.
 *
 * Start it with LocalServer.start(0) and point DevConfig "TestServerIP" at baseUrl() and
 * "KEY_DOMAIN_URL" at domainsUrl(), or run main(port).
 */
public class LocalServer {

    private interface Endpoint {
        JsonElement call(ServerState.Req r, Matcher m);
    }

    private static class Route {
        final String method;    // null: any method
        final Pattern pattern;
        final Endpoint endpoint;

        Route(String method, String regex, Endpoint endpoint) {
            this.method = method;
            this.pattern = Pattern.compile(regex);
            this.endpoint = endpoint;
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String K = "([^/]+?)";   // a paging key
    private static final String ID = "(\\d+)";

    private final HttpServer server;
    private final ExecutorService executor;
    private final ServerState state;
    private final String baseUrl;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, byte[]> pngs = new HashMap<>();

    private LocalServer(HttpServer server, ServerState state, String host) {
        this.server = server;
        this.state = state;
        this.baseUrl = "http://" + host + ":" + server.getAddress().getPort() + "/";
        state.setBaseUrl(baseUrl);
        this.executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "localserver");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        addRoutes();
    }

    /** Starts on 127.0.0.1:port (0 picks a free port). */
    public static LocalServer start(int port) {
        try {
            String host = "127.0.0.1";
            InetSocketAddress addr = new InetSocketAddress(InetAddress.getByName(host), port);
            LocalServer s = new LocalServer(HttpServer.create(addr, 0), new ServerState(ServerState.loadSeed()), host);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return baseUrl;
    }

    public String domainsUrl() {
        return baseUrl + "api/domains.json";
    }

    /** The version URL the app's update check asks (DevConfig "KEY_UPDATE_URL"). */
    public String updateUrl() {
        return baseUrl + "app/apks/version";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Test hook: the last SMS code issued for the phone (null if none). */
    public String lastSmsCode(String phone) {
        synchronized (state) {
            return state.lastSmsCode(phone);
        }
    }

    /** Test hook: how many shares of the article or paper ("article"/"paper", id) were reported. */
    public int shareCount(String type, int id) {
        synchronized (state) {
            return state.shareCount(type, id);
        }
    }

    /** Test hook: a customer-service reply in the feedback thread of device uuid. */
    public void addFeedbackReply(String uuid, String content) {
        synchronized (state) {
            state.addFeedbackReply(uuid, content);
        }
    }

    /** Test hook: a newer release of the app is out (the version URL answers it, its APK is served). */
    public void publishRelease(int versionCode, String versionName, String description) {
        synchronized (state) {
            state.publishRelease(versionCode, versionName, description);
        }
    }

    /** Usage: LocalServer [port] */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        LocalServer s = start(port);
        System.out.println(s.baseUrl());
    }

    // ---------------------------------------------------------------- routes

    private void get(String regex, Endpoint e) {
        routes.add(new Route("GET", regex, e));
    }

    private void post(String regex, Endpoint e) {
        routes.add(new Route("POST", regex, e));
    }

    private static int id(Matcher m, int group) {
        return Integer.parseInt(m.group(group));
    }

    private void addRoutes() {
        final ServerState s = state;
        get("api/domains\\.json", (r, m) -> s.domains());
        post("app3/devices/android", (r, m) -> s.device(r));
        get("app3/boot_advertisements\\.json", (r, m) -> s.bootAdvertisements());
        get("app3/homes/left_sidebar\\.json", (r, m) -> s.leftSidebar());
        get("app3/homes/index(?:_v2)?/" + K + "\\.json", (r, m) -> s.home(m.group(1), r));
        get("app3/articles/detail/" + ID + "\\.json", (r, m) -> s.articleDetail(id(m, 1)));
        get("app3/articles/info/" + ID + "\\.json", (r, m) -> s.articleInfo(id(m, 1), r));
        get("app3/searches/post_list", (r, m) -> s.search(r.p("search"), r.p("last_key"), false, r));
        get("app3/searches/post_highlighting_list\\.json", (r, m) -> s.search(r.p("search"), r.p("last_key"), true, r));
        get("app3/categories/index/" + ID + "/" + K + "\\.json", (r, m) -> s.category(id(m, 1), m.group(2), r));
        get("app3/tags/index/" + ID + "/" + K + "\\.json", (r, m) -> s.tag(id(m, 1), m.group(2), r));
        get("app3/radars/index/" + ID + "/" + K + "\\.json", (r, m) -> s.radarFeeds(id(m, 1), m.group(2), r));
        get("app3/columns/index/" + ID + "/" + K + "\\.json", (r, m) -> s.columnFeeds(id(m, 1), m.group(2), r));
        get("app3/column_ads/index/" + ID + "/" + K + "\\.json", (r, m) -> s.columnAdFeeds(id(m, 1), m.group(2), r));
        get("app3/authors/index/" + ID + "/" + K + "\\.json", (r, m) -> s.authorFeeds(id(m, 1), m.group(2), r));
        get("app3/users/profiles/posts/" + ID + "/" + K + "\\.json", (r, m) -> s.authorFeeds(id(m, 1), m.group(2), r));
        get("app3/columns/article_in_all_columns/" + K + "\\.json", (r, m) -> s.allColumnArticles(m.group(1), r));
        get("app3/columns/all_columns_index/" + K + "(?:\\.json)?", (r, m) -> s.allColumns(m.group(1), r));
        get("app3/columns/info/" + ID + "\\.json", (r, m) -> s.columnInfo(id(m, 1), r));
        get("app3/column_ads/info/" + ID + "\\.json", (r, m) -> s.columnAdInfo(id(m, 1)));
        get("app3/users/radar", (r, m) -> s.radar(r));
        get("app3/users/setting", (r, m) -> s.settings());
        get("app3/users/center", (r, m) -> s.userCenter(r));
        get("app3/users/my_subscription", (r, m) -> s.mySubscription(r));
        post("app3/subscribes/create_subscribe", (r, m) -> s.subscribe(r, true));
        post("app3/subscribes/remove_subscribe", (r, m) -> s.subscribe(r, false));
        get("app3/users/subscribe_column_posts\\.json", (r, m) -> s.subscribedPosts(r.p("last_key"), r));
        get("app3/users/praises(?:\\.json)?", (r, m) -> s.myFavourites(r.p(r.params.containsKey("last_time") ? "last_time" : "last_key"), r));
        get("app3/users/tourist_praises", (r, m) -> s.touristPraises(r));
        post("app3/users/sync_to_server_praises", (r, m) -> s.syncGuestPraises(r));
        get("app3/users/papers(?:\\.json)?", (r, m) -> s.myPapers(r.p(r.params.containsKey("last_time") ? "last_time" : "last_key"), r));
        post("app3/users/scan_history", (r, m) -> s.scanHistory(r));
        post("app3/reads", (r, m) -> s.count(r, "datatype", "read"));
        post("app3/shares", (r, m) -> s.count(r, "datatype", "share_count"));
        post("app3/read_the_statistics", (r, m) -> s.count(r, "type", "record"));
        get("app3/users/my_comments", (r, m) -> s.myComments(r));
        get("app3/users/comment_on_my", (r, m) -> s.commentOnMy(r));
        get("app3/users/praise_on_my", (r, m) -> s.praiseOnMy(r));
        get("app3/users/system_message_on_my", (r, m) -> s.systemMessages(r));
        get("app3/users/profiles/message_number\\.json", (r, m) -> s.messageNumber(r));
        get("app3/comments/index/(article|paper)/" + ID + "/" + K + "\\.json", (r, m) -> s.commentList(m.group(1), id(m, 2), m.group(3)));
        post("app3/comments/create_comment", (r, m) -> s.createComment(r));
        post("app3/praises/create_praise", (r, m) -> s.praise(r));
        // accounts
        post("users/verify", (r, m) -> s.emailVerify(r));
        post("users", (r, m) -> s.emailRegister(r));
        routes.add(new Route("PUT", "users", (r, m) -> s.changePassword(r)));
        post("users/sign_in", (r, m) -> s.signIn(r));
        routes.add(new Route(null, "users/sign_out", (r, m) -> s.signOut(r)));
        post("app3/users/find_password", (r, m) -> s.findPassword(r));
        post("users/phone_create_verify", (r, m) -> s.sendSms(r, "register"));
        post("users/phone_verify", (r, m) -> s.verifySms(r, "register"));
        post("users/phone_create", (r, m) -> s.phoneRegister(r));
        post("users/phone_sign_in", (r, m) -> s.phoneSignIn(r));
        post("passwords/phone_create_verify", (r, m) -> s.sendSms(r, "reset"));
        post("passwords/phone_verify", (r, m) -> s.verifySms(r, "reset"));
        post("passwords/phone_update", (r, m) -> s.resetPassword(r));
        post("bind/phone_create_verify", (r, m) -> s.sendSms(r, "bind"));
        post("bind/phone_verify", (r, m) -> s.verifySms(r, "bind"));
        post("bind/bind_phone", (r, m) -> s.bindPhone(r));
        post("users/update_phone", (r, m) -> s.updatePhone(r));
        post("users/social_sign_in_for_union", (r, m) -> s.socialSignIn(r));
        post("users/create_bind_social_for_union", (r, m) -> s.socialBind(r));
        post("users/remove_the_binding_for_union", (r, m) -> s.socialUnbind(r));
        post("app3/users/update_my_personal_information", (r, m) -> s.updateProfile(r));
        // feedback
        post("app3/feedbacks", (r, m) -> s.oldFeedback(r));
        post("app3/user_feedbacks", (r, m) -> s.submitFeedback(r));
        get("app3/user_feedbacks\\.json", (r, m) -> s.feedbackList(r));
        // lab
        get("app3/papers/index/" + K + "\\.json", (r, m) -> s.labs(m.group(1), r));
        get("app3/paper_genres/index/" + ID + "/" + K + "\\.json", (r, m) -> s.paperGenre(id(m, 1), m.group(2), r));
        get("app3/paper_topics/index/" + ID + "/" + K + "\\.json", (r, m) -> s.paperTopic(id(m, 1), m.group(2), r));
        get("app3/papers/detail/" + ID + "\\.json", (r, m) -> s.paperDetail(id(m, 1), r));
        post("app3/papers/done", (r, m) -> s.voteDone(r));
        get("app3/options/index/" + ID + "/" + K + "\\.json", (r, m) -> s.mobOptions(id(m, 1), m.group(2), r));
        post("app3/options/mob_create_praise", (r, m) -> s.mobPraise(r));
        post("app3/options/mob_create_option", (r, m) -> s.mobCreateOption(r));
        post("app3/paper/choices", (r, m) -> s.choiceSubmit(r, 1003));
        get("app3/paper/choices/" + ID, (r, m) -> s.choiceDetail(id(m, 1), 1003, r));
        get("app3/paper/choices/result/" + ID, (r, m) -> s.labResult(id(m, 1), 1003, r));
        post("app3/paper/whos", (r, m) -> s.choiceSubmit(r, 1004));
        get("app3/paper/whos/" + ID, (r, m) -> s.choiceDetail(id(m, 1), 1004, r));
        get("app3/paper/whos/result/" + ID, (r, m) -> s.labResult(id(m, 1), 1004, r));
        post("app3/paper/tots", (r, m) -> s.totSubmit(r));
        get("app3/paper/tots/" + ID, (r, m) -> s.totDetail(id(m, 1), r));
        get("app3/paper/tot_results/" + ID, (r, m) -> s.totResult(id(m, 1), r));
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            path = path.startsWith("/") ? path.substring(1) : path;
            if (path.endsWith("/")) path = path.substring(0, path.length() - 1);
            String method = ex.getRequestMethod().toUpperCase();
            if (method.equals("GET") && serveFile(ex, path)) return;

            ServerState.Req r = new ServerState.Req();
            r.method = method;
            r.path = path;
            parseQuery(ex.getRequestURI().getRawQuery(), r.params);
            readBody(ex, r);
            r.session = sessionFrom(ex.getRequestHeaders().get("Cookie"));

            Route route = null;
            Matcher m = null;
            boolean pathKnown = false;
            for (Route each : routes) {
                Matcher mm = each.pattern.matcher(path);
                if (!mm.matches()) continue;
                pathKnown = true;
                if (each.method == null || each.method.equals(method)) {
                    route = each;
                    m = mm;
                    break;
                }
            }
            if (route == null) {
                int status = pathKnown ? 405 : 404;
                send(ex, status, "application/json; charset=utf-8", envelope(status, pathKnown ? "method not allowed" : "not found: " + path, null));
                return;
            }
            JsonElement response;
            int status = 200;
            String msg = "ok";
            synchronized (state) {
                try {
                    response = route.endpoint.call(r, m);
                    state.renewSession(r);
                } catch (ServerState.ApiError e) {
                    response = null;
                    status = e.status;
                    msg = e.getMessage();
                }
            }
            if (r.setCookie != null) ex.getResponseHeaders().add("Set-Cookie", r.setCookie);
            send(ex, 200, "application/json; charset=utf-8", envelope(status, msg, response));
        } catch (RuntimeException e) {
            send(ex, 500, "application/json; charset=utf-8", envelope(500, String.valueOf(e), null));
        } finally {
            ex.close();
        }
    }

    private static byte[] envelope(int status, String msg, JsonElement response) {
        JsonObject meta = new JsonObject();
        meta.addProperty("status", status);
        meta.addProperty("msg", msg);
        JsonObject body = new JsonObject();
        body.add("meta", meta);
        if (response != null) body.add("response", response);
        return GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static final Pattern IMG = Pattern.compile("img/(\\w+)\\.png.*");
    private static final Pattern HTML = Pattern.compile("app3/(?:articles|papers)/(\\d+)\\.html");

    /** Images, uploads, article css/js and HTML pages; false when the path is an API path. */
    private boolean serveFile(HttpExchange ex, String path) throws IOException {
        Matcher m = IMG.matcher(path);
        if (m.matches()) {
            byte[] png;
            synchronized (pngs) {
                png = pngs.get(m.group(1));
                int color = state.imageColor(m.group(1));
                if (png == null && color >= 0) {
                    // Any name with a seed colour gets the same 240x160 solid-colour PNG, and any
                    // size or format suffix after ".png" is ignored, so the image host's real
                    // pictures and sizes are never reproduced.
                    png = png(240, 160, color);
                    pngs.put(m.group(1), png);
                }
            }
            if (png == null) {
                send(ex, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
                return true;
            }
            ex.getResponseHeaders().set("Cache-Control", "max-age=86400");
            send(ex, 200, "image/png", png);
            return true;
        }
        // The suffix is cut off before the lookup, so the stored bytes come back unscaled and
        // unconverted, whereas an image-processing suffix such as imageView2 asks an image host
        // for a resized or re-encoded copy.
        if (path.startsWith("uploads/")) {
            // a size or format suffix ("1.jpg-WebpAndroidW2", "1.jpg/imageView2/...") asks for the file its name names
            String name = path.substring("uploads/".length()).split("[-/]")[0];
            byte[] b;
            synchronized (state) {
                b = state.upload(name);
            }
            if (b == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", b);
            return true;
        }
        if (path.equals("assets/app3/common/article.css")) {
            send(ex, 200, "text/css; charset=utf-8", ("body{font-family:sans-serif;margin:16px;line-height:1.6}"
                    + "img{max-width:100%}h1{font-size:1.4em}"
                    // the app's classes: fontsize-3 for its small setting, none for middle, fontsize-1 for large
                    + ".com-article-detail{font-size:18px}.fontsize-3{font-size:16px}.fontsize-1{font-size:20px}"
                    + ".mode-night body{background:#444;color:#ddd}.mode-night a{color:#9cf}").getBytes(StandardCharsets.UTF_8));
            return true;
        }
        if (path.equals("assets/app3/common.js")) {
            send(ex, 200, "application/javascript; charset=utf-8",
                    "window.evvitia=window.evvitia||{};".getBytes(StandardCharsets.UTF_8));
            return true;
        }
        if (path.equals("assets/app3/articles/show.js")) {
            send(ex, 200, "application/javascript; charset=utf-8",
                    "document.documentElement.className+=' js';".getBytes(StandardCharsets.UTF_8));
            return true;
        }
        if (path.equals("app/apks/version")) {
            JsonElement version;
            synchronized (state) {
                version = state.appVersion();
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(version).getBytes(StandardCharsets.UTF_8));
            return true;
        }
        if (path.startsWith("app/apks/")) {
            byte[] apk;
            synchronized (state) {
                apk = state.apk(path.substring("app/apks/".length()));
            }
            if (apk == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, "application/vnd.android.package-archive", apk);
            return true;
        }
        String html = null;
        m = HTML.matcher(path);
        synchronized (state) {
            if (m.matches()) html = state.articleHtml(Integer.parseInt(m.group(1)));
            else if (path.equals("app3/homes/aboutus")) html = state.aboutHtml();
        }
        if (html != null) {
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            return true;
        }
        return false;
    }

    private static String sessionFrom(List<String> cookies) {
        if (cookies == null) return null;
        for (String header : cookies) {
            for (String part : header.split(";")) {
                String p = part.trim();
                if (p.startsWith("_evvitia3_app_session=")) return p.substring("_evvitia3_app_session=".length());
            }
        }
        return null;
    }

    private static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static void readBody(HttpExchange ex, ServerState.Req r) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] b = new byte[8192];
            int n;
            while ((n = in.read(b)) > 0) buf.write(b, 0, n);
        }
        byte[] body = buf.toByteArray();
        if (body.length == 0) return;
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            parseMultipart(body, type, r);
        } else {
            parseQuery(new String(body, StandardCharsets.UTF_8), r.params);
        }
    }

    private static void parseMultipart(byte[] body, String type, ServerState.Req r) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!bm.find()) return;
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;   // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headerEnd = indexOf(body, crlf2, start);
            if (headerEnd < 0 || headerEnd > next) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int dataEnd = next - 2;   // CRLF before the next delimiter
            byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, data, 0, data.length);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            Matcher ct = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(headers);
            if (name.find()) {
                if (file.find()) {
                    r.files.put(name.group(1), new ServerState.Upload(file.group(1), ct.find() ? ct.group(1) : null, data));
                } else {
                    r.params.put(name.group(1), new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (data[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** A solid-colour RGB PNG. */
    static byte[] png(int w, int h, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < h; y++) {
                raw.write(0);
                for (int x = 0; x < w; x++) {
                    raw.write((rgb >> 16) & 0xff);
                    raw.write((rgb >> 8) & 0xff);
                    raw.write(rgb & 0xff);
                }
            }
            Deflater d = new Deflater();
            d.setInput(raw.toByteArray());
            d.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            while (!d.finished()) z.write(b, 0, d.deflate(b));
            d.end();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            byte[] ihdr = {0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0};
            chunk(out, "IHDR", ihdr);
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        out.write(new byte[]{(byte) (data.length >>> 24), (byte) (data.length >>> 16), (byte) (data.length >>> 8), (byte) data.length});
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }
}
