/*
 * Unlike a real API server, every change here lives only in the in-memory maps of one object,
 * seeded from seed.json. Nothing is written to a database or file, so it is all gone when the
 * object is dropped. Image, page and share URLs are built from the base URL held at the moment
 * each reply is made.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the data and the business rules of the app's own API server: the seed content
 * (seed.json) plus everything the requests change (users, sessions, SMS codes, comments, praises,
 * subscriptions, lab answers, feedback threads, message counts). Every method builds the
 * "response" part of the envelope from the request and this state; LocalServer wraps it in
 * {"meta":{...},"response":...}. Callers hold the lock of this object.
 */
public class ServerState {

    /** Thrown by an endpoint to answer with a non-200 meta status. */
    public static class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final int status;

        public ApiError(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    /** The parts of one HTTP request an endpoint reads. */
    public static class Req {
        public String method;
        public String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, Upload> files = new HashMap<>();
        public String session;
        /** Set by login and register endpoints; LocalServer sends it as Set-Cookie. */
        public String setCookie;

        public String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        public int i(String name) {
            try {
                return Integer.parseInt(p(name));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    /** A file part of a multipart request. */
    public static class Upload {
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        public Upload(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    static class User {
        int id;
        String username, phone, email, password, description, face, address;
        long usernameModifyTime, faceModifyTime;
        boolean commentsPush = true, praisesPush = true, letterPush = true, columnPush = true;
        String status = "";
        final Map<Integer, String> social = new HashMap<>();              // social type -> account key
        final LinkedHashSet<Integer> subscriptions = new LinkedHashSet<>();
        final LinkedHashMap<Integer, Long> praises = new LinkedHashMap<>(); // post id -> time
        final LinkedHashMap<Integer, Long> papersDone = new LinkedHashMap<>();
        final List<Integer> reads = new ArrayList<>();
        final List<JsonObject> commentOnMy = new ArrayList<>();
        final List<JsonObject> praiseOnMy = new ArrayList<>();
        int unreadComments, unreadPraises, lastSystemSeen;
    }

    static class Comment {
        int id, post, userId, parentId, rootId, praiseCount;
        String type, content;
        long time;
        final Set<Integer> praisedBy = new LinkedHashSet<>();
    }

    private static final String COOKIE_NAME = "_evvitia3_app_session";
    private static final int PAGE = 5;
    private static final int COMMENT_PAGE = 10;

    private final JsonObject seed;
    private final SecureRandom random = new SecureRandom();
    private String base = "http://127.0.0.1/";

    private final Map<Integer, JsonObject> articles = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> papers = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> authors = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> columns = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> columnAds = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> topics = new LinkedHashMap<>();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final List<Comment> comments = new ArrayList<>();
    private final Map<Integer, JsonObject> mobOptions = new LinkedHashMap<>();   // option id -> option
    private final Map<Integer, Set<Integer>> mobPraisedBy = new HashMap<>();
    private final Map<String, JsonObject> labResults = new HashMap<>();          // "user:paper" -> result
    private final Map<Integer, List<JsonObject>> labSubmissions = new HashMap<>(); // paper -> results
    private final Map<Integer, Integer> optionPicks = new HashMap<>();           // tot option id -> count
    private final Map<String, List<JsonObject>> feedbacks = new HashMap<>();     // uuid -> thread
    private final Map<String, Integer> unreadFeedback = new HashMap<>();
    private final Map<String, Map<String, String>> devices = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, Integer> shares = new HashMap<>();
    private int nextUserId = 1, nextCommentId = 1, nextOptionId = 1, nextFeedbackId = 1, nextUpload = 1;

    public ServerState(JsonObject seed) {
        this.seed = seed;
        for (JsonElement e : seed.getAsJsonArray("articles")) put(articles, e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("papers")) put(papers, e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("authors")) put(authors, e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("columns")) put(columns, e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("column_ads")) put(columnAds, e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("topics")) put(topics, e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = o.get("id").getAsInt();
            u.username = str(o, "username");
            u.phone = str(o, "phone");
            u.email = str(o, "email");
            u.password = str(o, "password");
            u.description = str(o, "description");
            u.face = str(o, "face");
            u.address = str(o, "address");
            users.put(u.id, u);
            nextUserId = Math.max(nextUserId, u.id + 1);
        }
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            JsonObject o = e.getAsJsonObject();
            Comment c = new Comment();
            c.id = o.get("id").getAsInt();
            c.type = str(o, "comment_type");
            c.post = o.get("post").getAsInt();
            c.userId = o.get("user").getAsInt();
            c.parentId = o.get("parent_id").getAsInt();
            Comment parent = comment(c.parentId);
            c.rootId = parent == null ? 0 : (parent.rootId == 0 ? parent.id : parent.rootId);
            c.content = str(o, "content");
            c.time = o.get("publish_time").getAsLong();
            c.praiseCount = o.get("praise_count").getAsInt();
            comments.add(c);
            nextCommentId = Math.max(nextCommentId, c.id + 1);
        }
        for (JsonObject p : papers.values()) {
            if (p.has("options") && p.get("genre").getAsInt() == 1001) {
                for (JsonElement e : p.getAsJsonArray("options")) {
                    JsonObject o = e.getAsJsonObject();
                    o.addProperty("paper", p.get("id").getAsInt());
                    mobOptions.put(o.get("id").getAsInt(), o);
                    nextOptionId = Math.max(nextOptionId, o.get("id").getAsInt() + 1);
                }
            }
        }
    }

    /** Reads seed.json from the classpath root, else from stubs/server/data/ under the working directory. */
    public static JsonObject loadSeed() throws IOException {
        InputStream in = ServerState.class.getResourceAsStream("/seed.json");
        if (in == null) {
            in = new FileInputStream(new File("stubs/server/data/seed.json"));
        }
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    public void setBaseUrl(String base) {
        this.base = base;
        // Seeded replies reach the owners of the comments they answer, as new ones do (their feeds carry URLs).
        for (Comment c : comments) {
            Comment parent = comment(c.parentId);
            User owner = parent == null ? null : users.get(parent.userId);
            if (owner != null && owner.id != c.userId && owner.commentOnMy.isEmpty()) {
                JsonObject f = sendOrReceive(c, parent);
                f.addProperty("genre", c.type.equals("paper") ? 2 : 1);
                owner.commentOnMy.add(f);
                owner.unreadComments++;
            }
        }
    }

    // ---------------------------------------------------------------- test hooks

    public void publishRelease(int versionCode, String versionName, String description) {
        seed.add("app_release", obj("version_code", versionCode, "version_name", versionName, "description", description));
    }

    public String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** A customer-service answer in the feedback thread of a device. */
    public void addFeedbackReply(String uuid, String content) {
        JsonObject f = feedbackEntry(content, null, "admin");
        thread(uuid).add(f);
        Integer n = unreadFeedback.get(uuid);
        unreadFeedback.put(uuid, n == null ? 1 : n + 1);
    }

    // ---------------------------------------------------------------- helpers

    private static void put(Map<Integer, JsonObject> map, JsonObject o) {
        map.put(o.get("id").getAsInt(), o);
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static int num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v == null) continue;
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, v.toString());
        }
        return o;
    }

    private static JsonArray ids(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static boolean contains(JsonArray a, int id) {
        for (JsonElement e : a) if (e.getAsInt() == id) return true;
        return false;
    }

    /** Absolute URL of a seed image name (served by LocalServer at img/NAME.png); URLs pass through. */
    String img(String name) {
        if (name == null || name.isEmpty()) return "";
        if (name.startsWith("http")) return name;
        return base + "img/" + name + ".png";
    }

    private String abs(String path) {
        if (path.startsWith("http")) return path;
        return base + (path.startsWith("/") ? path.substring(1) : path);
    }

    /** host:port of this server, used as image domain and jump key. */
    private String hostPort() {
        String s = base.substring(base.indexOf("//") + 2);
        return s.endsWith("/") ? s.substring(0, s.length() - 1) : s;
    }

    private User currentUser(Req r) {
        Integer id = r.session == null ? null : sessions.get(r.session);
        return id == null ? null : users.get(id);
    }

    private User requireUser(Req r) {
        User u = currentUser(r);
        if (u == null) throw new ApiError(10004, "登录已过期，请重新登录");
        return u;
    }

    /** The session cookie goes back with every reply of a live session, as the app's server does: the app keeps
     *  the Set-Cookie of a profile or binding reply as its session. */
    public void renewSession(Req r) {
        if (r.setCookie == null && currentUser(r) != null) r.setCookie = COOKIE_NAME + "=" + r.session + "; path=/; HttpOnly";
    }

    private String login(Req r, User u) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        sessions.put(sb.toString(), u.id);
        r.setCookie = COOKIE_NAME + "=" + sb + "; path=/; HttpOnly";
        return sb.toString();
    }

    private String saveUpload(Upload up) {
        String ext = up.fileName != null && up.fileName.lastIndexOf('.') > 0
                ? up.fileName.substring(up.fileName.lastIndexOf('.')) : ".jpg";
        String name = (nextUpload++) + ext.toLowerCase(Locale.ROOT);
        uploads.put(name, up.bytes);
        return base + "uploads/" + name;
    }

    /** RGB colour of a seed image name; -1 for names the seed does not list. */
    public int imageColor(String name) {
        JsonObject images = seed.getAsJsonObject("images");
        return images.has(name) ? Integer.parseInt(images.get(name).getAsString().substring(1), 16) : -1;
    }

    public byte[] upload(String name) {
        return uploads.get(name);
    }

    /** One page of items after the item whose key is lastKey ("0" or empty: first page). */
    private <T> JsonObject page(JsonObject out, String listName, List<T> items, String lastKey, int size,
                                Function<T, String> keyOf, Function<T, JsonElement> render) {
        int start = 0;
        if (lastKey != null && !lastKey.isEmpty() && !lastKey.equals("0")) {
            start = items.size();
            for (int i = 0; i < items.size(); i++) {
                if (keyOf.apply(items.get(i)).equals(lastKey)) {
                    start = i + 1;
                    break;
                }
            }
        }
        int end = Math.min(items.size(), start + size);
        JsonArray list = new JsonArray();
        for (int i = start; i < end; i++) list.add(render.apply(items.get(i)));
        out.add(listName, list);
        out.addProperty("has_more", end < items.size());
        out.addProperty("last_key", end > start ? keyOf.apply(items.get(end - 1)) : (lastKey == null ? "0" : lastKey));
        return out;
    }

    private static boolean first(String key) {
        return key == null || key.isEmpty() || key.equals("0");
    }

    // ---------------------------------------------------------------- model builders

    private JsonObject author(int id) {
        JsonObject a = authors.get(id);
        if (a == null) return obj("id", id, "name", "", "avatar", "");
        return obj("id", id, "name", str(a, "name"), "avatar", img(str(a, "avatar")), "description", str(a, "description"));
    }

    private JsonObject userAuthor(User u) {
        return obj("id", u.id, "name", u.username, "avatar", img(u.face), "description", u.description);
    }

    private int subscriberNum(int columnId) {
        int n = num(columns.get(columnId), "subscriber_num");
        for (User u : users.values()) if (u.subscriptions.contains(columnId)) n++;
        return n;
    }

    /** subscribe_status: the app reads it as "open to subscribers" (SubscribeView); who subscribed is users/my_subscription. */
    private JsonObject column(int id, User u) {
        JsonObject c = columns.get(id);
        if (c == null) throw new ApiError(404, "栏目不存在");
        int posts = 0;
        for (JsonObject a : articles.values()) if (num(a, "column") == id) posts++;
        return obj("id", id, "name", str(c, "name"), "description", str(c, "description"),
                "icon", img(str(c, "icon")), "image", img(str(c, "image")), "image_large", img(str(c, "image")),
                "content_provider", str(c, "content_provider"), "genre", num(c, "genre"), "show_type", num(c, "show_type"),
                "subscriber_num", subscriberNum(id), "subscribe_status", !c.has("ended"),
                "post_count", posts, "column_tag", str(c, "column_tag"), "location", num(c, "location"),
                "share", obj("url", base + "app3/columns/" + id + ".html", "title", str(c, "name"),
                        "image", img(str(c, "icon")), "text", str(c, "description")));
    }

    private JsonObject columnAd(JsonObject c) {
        return obj("id", num(c, "id"), "name", str(c, "name"), "description", str(c, "description"),
                "icon", img(str(c, "icon")), "image", img(str(c, "image")), "image_large", img(str(c, "image")),
                "genre", num(c, "genre"), "show_type", num(c, "show_type"), "post_count", ids(c, "articles").size(),
                "main_page_location", num(c, "main_page_location"), "column_page_location", num(c, "column_page_location"),
                "app_type", str(c, "app_type"),
                "share", obj("url", base + "app3/column_ads/" + num(c, "id") + ".html", "title", str(c, "name"),
                        "image", img(str(c, "icon")), "text", str(c, "description")));
    }

    private JsonObject categoryOf(JsonObject post) {
        boolean lab = papers.containsKey(num(post, "id"));
        String title = "Lab";
        String icon = "p1";
        if (!lab) {
            for (JsonElement e : seed.getAsJsonArray("categories")) {
                JsonObject c = e.getAsJsonObject();
                if (num(c, "id") == num(post, "category")) {
                    title = str(c, "title");
                    icon = str(c, "icon");
                }
            }
        }
        return obj("normal", img(icon), "title", title, "image_lab", img(icon), "image_experiment", img(icon));
    }

    private int commentCount(String type, int post) {
        int n = 0;
        for (Comment c : comments) if (c.post == post && c.type.equals(type)) n++;
        return n;
    }

    private boolean isPaper(int id) {
        return papers.containsKey(id);
    }

    private JsonObject post(int id) {
        JsonObject p = articles.get(id);
        if (p == null) p = papers.get(id);
        if (p == null) throw new ApiError(404, "内容不存在");
        return p;
    }

    private JsonObject feedMeta(JsonObject p, User u) {
        int id = num(p, "id");
        boolean paper = isPaper(id);
        JsonObject m = obj("id", id, "genre", paper ? num(p, "genre") : 1, "title", str(p, "title"),
                "description", str(p, "description"), "publish_time", p.get("publish_time").getAsLong(),
                "start_time", String.valueOf(p.get("publish_time").getAsLong()),
                "comment_count", commentCount(paper ? "paper" : "article", id), "praise_count", num(p, "praise_count"),
                "record_count", num(p, "record_count"), "super_tag", str(p, "super_tag"), "image", img(str(p, "image")),
                "appview", base + (paper ? "app3/papers/" : "app3/articles/") + id + ".html",
                "category", categoryOf(p), "page_style", 0, "post_id", id, "comment_status", true);
        if (p.has("column")) m.add("column", column(num(p, "column"), u));
        return m;
    }

    private JsonObject share(JsonObject p) {
        int id = num(p, "id");
        return obj("url", base + (isPaper(id) ? "app3/papers/" : "app3/articles/") + id + ".html",
                "title", str(p, "title"), "image", img(str(p, "image")), "text", str(p, "description"));
    }

    private JsonObject feedModel(int id, User u) {
        JsonObject p = post(id);
        int type = p.has("type") ? num(p, "type") : 2;
        return obj("post", feedMeta(p, u), "image", img(str(p, "image")), "type", type,
                "cover", obj("image", img(str(p, "image"))), "author", author(isPaper(id) ? 3 : num(p, "author")));
    }

    private List<Integer> sortedPosts(Map<Integer, JsonObject> from, Function<JsonObject, Boolean> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : from.values()) if (filter.apply(p)) list.add(p);
        Collections.sort(list, (a, b) -> Long.compare(b.get("publish_time").getAsLong(), a.get("publish_time").getAsLong()));
        List<Integer> out = new ArrayList<>();
        for (JsonObject p : list) out.add(num(p, "id"));
        return out;
    }

    private JsonObject feeds(List<Integer> ids, String key, User u) {
        return page(new JsonObject(), "feeds", ids, key, PAGE, String::valueOf, id -> feedModel(id, u));
    }

    // ---------------------------------------------------------------- content endpoints

    public JsonElement domains() {
        return obj("basic_domain", base, "img_domain", hostPort(), "jump_key", hostPort());
    }

    public JsonElement device(Req r) {
        devices.put(r.p("device_id"), new HashMap<>(r.params));
        return new JsonObject();
    }

    String articleHtml(int id) {
        JsonObject a = articles.get(id);
        if (a == null) a = papers.get(id);
        if (a == null) return null;
        String body = a.has("body") ? str(a, "body") : "<h1>" + str(a, "title") + "</h1><p>" + str(a, "description") + "</p>";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<link rel=\"stylesheet\" href=\"" + base + "assets/app3/common/article.css\">"
                + "<script src=\"" + base + "evvitia/injection/jsbridge\"></script>"
                + "<script src=\"" + base + "assets/app3/common.js\"></script>"
                + "<script src=\"" + base + "assets/app3/articles/show.js\"></script></head><body>"
                + "<div class=\"com-article-detail\"><div class=\"article-detail-bd\"><div class=\"detail\">"
                + body.replace("=\"/", "=\"" + base) + "</div></div></div></body></html>";
    }

    String aboutHtml() {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><h1>"
                + str(seed.getAsJsonObject("settings"), "about") + "</h1><p>" + articles.size() + " articles, "
                + papers.size() + " lab papers, " + users.size() + " users.</p></body></html>";
    }

    public JsonElement articleDetail(int id) {
        if (!articles.containsKey(id)) throw new ApiError(404, "文章不存在");
        String html = articleHtml(id);
        JsonArray images = new JsonArray();
        images.add(img(str(articles.get(id), "image")));
        Matcher m = Pattern.compile("src=\"([^\"]+)\"").matcher(html);
        while (m.find()) {
            JsonElement url = new com.google.gson.JsonPrimitive(m.group(1));
            if (!m.group(1).endsWith(".js") && !m.group(1).contains("evvitia/injection/") && !images.contains(url)) images.add(url);
        }
        JsonArray css = new JsonArray();
        css.add(base + "assets/app3/common/article.css");
        JsonArray js = new JsonArray();
        js.add(base + "assets/app3/common.js");
        js.add(base + "assets/app3/articles/show.js");
        return obj("article", obj("body", html, "css", css, "js", js, "image", images));
    }

    public JsonElement articleInfo(int id, Req r) {
        JsonObject a = articles.get(id);
        if (a == null) throw new ApiError(404, "文章不存在");
        User u = currentUser(r);
        JsonArray recommend = new JsonArray();
        JsonArray related = new JsonArray();
        for (JsonObject o : articles.values()) {
            int oid = num(o, "id");
            if (oid == id) continue;
            if (num(o, "category") == num(a, "category") && recommend.size() < 3) recommend.add(feedModel(oid, u));
            for (JsonElement t : ids(a, "tags")) {
                if (contains(ids(o, "tags"), t.getAsInt()) && related.size() < 3) {
                    related.add(feedModel(oid, u));
                    break;
                }
            }
        }
        return obj("post", feedMeta(a, u), "share", share(a), "author", author(num(a, "author")),
                "recommend", recommend, "related", related);
    }

    public JsonElement bootAdvertisements() {
        JsonObject o = obj("evocative", obj("tmall", false, "taobao", false, "jingdong", false));
        JsonArray splash = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("splash_ads")) {
            JsonObject ad = e.getAsJsonObject().deepCopy();
            ad.addProperty("image", img(str(ad, "image")));
            ad.addProperty("redirect_url", abs(str(ad, "redirect_url")));
            splash.add(ad);
        }
        o.add("splash", splash);
        for (String k : new String[]{"ad_video", "splash_video", "tab", "pull_down", "tanx_splash", "tanx_feed",
                "tanx_tab", "tanx_lab", "full_screen_splash_video", "sideslips", "hollow"}) {
            o.add(k, new JsonArray());
        }
        return o;
    }

    /** The answer of the version URL (app/apks/version): the newest release and where its APK is. */
    public JsonElement appVersion() {
        JsonObject release = seed.getAsJsonObject("app_release").deepCopy();
        release.addProperty("apk_url", base + "app/apks/evvitia-" + str(release, "version_name") + ".apk");
        return release;
    }

    /** The APK of the release named by the file name, a zip holding its version; null for another name. */
    public byte[] apk(String fileName) {
        String name = str(seed.getAsJsonObject("app_release"), "version_name");
        if (!fileName.equals("evvitia-" + name + ".apk")) return null;
        // Unlike a real APK, which holds at least AndroidManifest.xml and compiled code, this zip
        // holds a single entry, META-INF/version.txt, containing the release's version name. For
        // example, version name 2.0 yields a one-entry zip with the text "2.0".
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
                zip.putNextEntry(new java.util.zip.ZipEntry("META-INF/version.txt"));
                zip.write(name.getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    public JsonElement leftSidebar() {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            String icon = img(str(c, "icon"));
            out.add(obj("id", num(c, "id"), "type", str(c, "type"), "title", str(c, "title"), "normal", icon,
                    "image_highlighted", icon, "white_icon", icon, "black_icon", icon));
        }
        return out;
    }

    public JsonElement home(String key, Req r) {
        User u = currentUser(r);
        JsonObject home = seed.getAsJsonObject("home");
        int headline = num(home, "headline");
        List<Integer> ids = new ArrayList<>();
        for (int id : sortedPosts(articles, p -> true)) if (id != headline) ids.add(id);
        for (int id : sortedPosts(papers, p -> true)) ids.add(id);
        Collections.sort(ids, (a, b) -> Long.compare(post(b).get("publish_time").getAsLong(), post(a).get("publish_time").getAsLong()));
        JsonObject out = feeds(ids, key, u);
        if (first(key)) {
            JsonArray banners = new JsonArray();
            for (JsonElement e : ids(home, "banners")) banners.add(feedModel(e.getAsInt(), u));
            out.add("banners", banners);
            out.add("headline", feedModel(headline, u));
            JsonArray featured = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("featured_article")) {
                JsonObject f = e.getAsJsonObject().deepCopy();
                f.addProperty("image", img(str(f, "image")));
                f.addProperty("url", abs(str(f, "url")));
                featured.add(f);
            }
            out.add("featured_article", featured);
            JsonArray ads = new JsonArray();
            for (JsonObject c : columnAds.values()) ads.add(columnAd(c));
            out.add("columns_ad", ads);
            JsonArray cols = new JsonArray();
            for (int id : columns.keySet()) cols.add(column(id, u));
            out.add("columns", cols);
            // The reader's card (genre 0x12178: avatar or log-in prompt and the radar chart) after the third post.
            JsonArray list = out.getAsJsonArray("feeds");
            if (list.size() >= 3) {
                JsonArray withCard = new JsonArray();
                for (int i = 0; i < list.size(); i++) {
                    if (i == 3) withCard.add(obj("post", obj("id", 0, "genre", 0x12178), "type", 2));
                    withCard.add(list.get(i));
                }
                out.add("feeds", withCard);
            }
        }
        return out;
    }

    public JsonElement labs(String key, Req r) {
        JsonObject out = feeds(sortedPosts(papers, p -> true), key, currentUser(r));
        if (first(key)) {
            JsonArray content = new JsonArray();
            for (JsonObject t : topics.values()) {
                content.add(obj("id", num(t, "id"), "title", str(t, "title"), "icon", img(str(t, "icon")),
                        "description", str(t, "description"), "image", img(str(t, "image"))));
            }
            JsonArray topicList = new JsonArray();
            topicList.add(obj("id", 1, "insert_location", 2, "insert_content", content));
            out.add("paper_topics", topicList);
        }
        return out;
    }

    public JsonElement paperGenre(int genre, String key, Req r) {
        int g = genre < 1000 ? genre + 999 : genre;
        return feeds(sortedPosts(papers, p -> num(p, "genre") == g), key, currentUser(r));
    }

    public JsonElement paperTopic(int topic, String key, Req r) {
        if (!topics.containsKey(topic)) throw new ApiError(404, "专题不存在");
        return feeds(sortedPosts(papers, p -> num(p, "topic") == topic), key, currentUser(r));
    }

    public JsonElement category(int id, String key, Req r) {
        return feeds(sortedPosts(articles, p -> num(p, "category") == id), key, currentUser(r));
    }

    public JsonElement tag(int id, String key, Req r) {
        return feeds(sortedPosts(articles, p -> contains(ids(p, "tags"), id)), key, currentUser(r));
    }

    public JsonElement radarFeeds(int id, String key, Req r) {
        return feeds(sortedPosts(articles, p -> num(p, "radar") == id), key, currentUser(r));
    }

    public JsonElement columnFeeds(int id, String key, Req r) {
        if (!columns.containsKey(id)) throw new ApiError(404, "栏目不存在");
        return feeds(sortedPosts(articles, p -> num(p, "column") == id), key, currentUser(r));
    }

    public JsonElement columnAdFeeds(int id, String key, Req r) {
        JsonObject c = columnAds.get(id);
        if (c == null) throw new ApiError(404, "栏目不存在");
        return feeds(sortedPosts(articles, p -> contains(ids(c, "articles"), num(p, "id"))), key, currentUser(r));
    }

    public JsonElement allColumnArticles(String key, Req r) {
        return feeds(sortedPosts(articles, p -> p.has("column")), key, currentUser(r));
    }

    public JsonElement authorFeeds(int id, String key, Req r) {
        if (!authors.containsKey(id)) throw new ApiError(404, "作者不存在");
        JsonObject out = feeds(sortedPosts(articles, p -> num(p, "author") == id), key, currentUser(r));
        out.add("author", author(id));
        return out;
    }

    public JsonElement allColumns(String key, Req r) {
        User u = currentUser(r);
        JsonObject out = page(new JsonObject(), "columns", new ArrayList<>(columns.keySet()), key, 10,
                String::valueOf, id -> column(id, u));
        JsonArray ads = new JsonArray();
        if (first(key)) for (JsonObject c : columnAds.values()) ads.add(columnAd(c));
        out.add("columns_ad", ads);
        return out;
    }

    public JsonElement columnInfo(int id, Req r) {
        JsonObject c = columns.get(id);
        if (c == null) throw new ApiError(404, "栏目不存在");
        JsonArray as = new JsonArray();
        for (JsonElement e : ids(c, "authors")) as.add(author(e.getAsInt()));
        JsonArray subs = new JsonArray();
        for (User u : users.values()) if (u.subscriptions.contains(id)) subs.add(obj("avatar", img(u.face)));
        return obj("column", column(id, currentUser(r)), "authors", as, "subscribers", subs);
    }

    public JsonElement columnAdInfo(int id) {
        JsonObject c = columnAds.get(id);
        if (c == null) throw new ApiError(404, "栏目不存在");
        return obj("columns_ad", columnAd(c));
    }

    public JsonElement radar(Req r) {
        User u = currentUser(r);
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("radars")) {
            JsonObject rd = e.getAsJsonObject();
            float value = rd.get("value").getAsFloat();
            if (u != null && !u.reads.isEmpty()) {
                int hits = 0;
                for (int id : u.reads) if (articles.containsKey(id) && num(articles.get(id), "radar") == num(rd, "id")) hits++;
                value = (float) hits / u.reads.size();
            }
            out.add(obj("id", num(rd, "id"), "title", str(rd, "title"), "excerpt", str(rd, "excerpt"), "value", value));
        }
        return obj("radars", out);
    }

    private String highlight(String text, String q) {
        if (q.isEmpty()) return text;
        Matcher m = Pattern.compile(Pattern.quote(q), Pattern.CASE_INSENSITIVE).matcher(text);
        return m.replaceAll("<font color=\"#ff5a00\">$0</font>");
    }

    public JsonElement search(String q, String key, boolean mark, Req r) {
        User u = currentUser(r);
        String lq = q.toLowerCase(Locale.ROOT);
        List<Integer> hits = sortedPosts(articles, p -> !lq.isEmpty() && (str(p, "title").toLowerCase(Locale.ROOT).contains(lq)
                || str(p, "description").toLowerCase(Locale.ROOT).contains(lq)
                || str(authors.get(num(p, "author")), "name").toLowerCase(Locale.ROOT).contains(lq)));
        JsonObject out = page(new JsonObject(), "searches", hits, key, PAGE, String::valueOf, id -> {
            JsonObject f = feedModel(id, u);
            if (mark) {
                JsonObject m = f.getAsJsonObject("post");
                m.addProperty("title", highlight(str(m, "title"), q));
                m.addProperty("description", highlight(str(m, "description"), q));
                f.getAsJsonObject("author").addProperty("name", highlight(str(f.getAsJsonObject("author"), "name"), q));
            }
            return f;
        });
        JsonArray as = new JsonArray();
        if (first(key)) {
            for (JsonObject a : authors.values()) {
                if (!lq.isEmpty() && str(a, "name").toLowerCase(Locale.ROOT).contains(lq)) as.add(author(num(a, "id")));
            }
        }
        out.add("authors", as);
        out.addProperty("total_number", hits.size());
        return out;
    }

    public JsonElement scanHistory(Req r) {
        User u = currentUser(r);
        JsonArray out = new JsonArray();
        for (String s : r.p("posts").split(",")) {
            try {
                int id = Integer.parseInt(s.trim());
                if (articles.containsKey(id) || papers.containsKey(id)) out.add(feedModel(id, u));
            } catch (NumberFormatException ignored) {
                // empty tail after the trailing comma
            }
        }
        return obj("feeds", out);
    }

    /** reads / shares / read_the_statistics: "article(s)" or "paper(s)" plus id. */
    public JsonElement count(Req r, String typeParam, String counter) {
        int id = r.i("id");
        JsonObject p = r.p(typeParam).startsWith("paper") ? papers.get(id) : articles.get(id);
        if (p == null) throw new ApiError(404, "内容不存在");
        if (counter.equals("share_count")) {
            Integer n = shares.get(r.p(typeParam) + id);
            shares.put(r.p(typeParam) + id, n == null ? 1 : n + 1);
        } else {
            p.addProperty("record_count", num(p, "record_count") + 1);
        }
        User u = currentUser(r);
        if (u != null && counter.equals("read") && articles.containsKey(id)) u.reads.add(id);
        return new JsonObject();
    }

    int shareCount(String type, int id) {
        Integer n = shares.get(type + id);
        return n == null ? 0 : n;
    }

    public JsonElement settings() {
        return seed.getAsJsonObject("settings");
    }

    // ---------------------------------------------------------------- subscriptions and favourites

    public JsonElement mySubscription(Req r) {
        User u = requireUser(r);
        JsonArray out = new JsonArray();
        for (int id : u.subscriptions) out.add(column(id, u));
        return obj("columns", out);
    }

    public JsonElement subscribe(Req r, boolean on) {
        User u = requireUser(r);
        int id = r.i("special_column_id");
        if (!columns.containsKey(id)) throw new ApiError(404, "栏目不存在");
        if (on) u.subscriptions.add(id);
        else u.subscriptions.remove(id);
        return column(id, u);
    }

    public JsonElement subscribedPosts(String key, Req r) {
        User u = requireUser(r);
        return feeds(sortedPosts(articles, p -> u.subscriptions.contains(num(p, "column"))), key, u);
    }

    public JsonElement myFavourites(String key, Req r) {
        User u = requireUser(r);
        List<Integer> ids = new ArrayList<>(u.praises.keySet());
        Collections.reverse(ids);
        JsonObject out = feeds(ids, key, u);
        out.addProperty("total_count", ids.size());
        return out;
    }

    public JsonElement touristPraises(Req r) {
        JsonArray out = new JsonArray();
        for (String s : r.p("articles").split(",")) {
            try {
                int id = Integer.parseInt(s.trim());
                if (articles.containsKey(id) || papers.containsKey(id)) out.add(feedModel(id, null));
            } catch (NumberFormatException ignored) {
                // skip what is not an id
            }
        }
        return obj("feeds", out, "total_count", out.size(), "has_more", false, "last_key", "0");
    }

    public JsonElement syncGuestPraises(Req r) {
        User u = requireUser(r);
        JsonArray list;
        try {
            list = JsonParser.parseString(r.p("praises")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new ApiError(400, "praises 格式错误");
        }
        for (JsonElement e : list) {
            JsonObject f = e.getAsJsonObject();
            int id = num(f, "id");
            JsonObject p = articles.containsKey(id) ? articles.get(id) : papers.get(id);
            if (p == null || u.praises.containsKey(id)) continue;
            // the guest's heart already counted it: the favourite only becomes the user's
            u.praises.put(id, f.has("created_at") ? f.get("created_at").getAsLong() : now());
        }
        return obj("total_count", u.praises.size());
    }

    public JsonElement myPapers(String key, Req r) {
        User u = requireUser(r);
        List<Integer> ids = new ArrayList<>(u.papersDone.keySet());
        Collections.reverse(ids);
        JsonObject out = feeds(ids, key, u);
        out.addProperty("total_count", ids.size());
        return out;
    }

    // ---------------------------------------------------------------- praises

    public JsonElement praise(Req r) {
        String type = r.p("praise_type");
        int id = r.i("id");
        boolean on = r.i("genre") != 2;
        User u = currentUser(r);
        if (type.equals("comment")) {
            Comment c = comment(id);
            if (c == null) throw new ApiError(404, "评论不存在");
            if (u == null) c.praiseCount = Math.max(0, c.praiseCount + (on ? 1 : -1));
            else if (on ? c.praisedBy.add(u.id) : c.praisedBy.remove(u.id)) {
                c.praiseCount = Math.max(0, c.praiseCount + (on ? 1 : -1));
                User owner = users.get(c.userId);
                if (on && owner != null && owner.id != u.id) {
                    JsonObject p = post(c.post);
                    owner.praiseOnMy.add(obj("id", owner.praiseOnMy.size() + 1, "genre", isPaper(c.post) ? num(p, "genre") : 1,
                            "type_id", c.post, "username", u.username, "userface", img(u.face), "publish_time", now(),
                            "target_username", owner.username, "target_content", c.content, "type", "comment"));
                    owner.unreadPraises++;
                }
            }
            return obj("praise_count", c.praiseCount);
        }
        if (type.equals("option")) return mobPraise(id, on, u);
        JsonObject p = type.equals("paper") ? papers.get(id) : articles.get(id);
        if (p == null) throw new ApiError(404, "内容不存在");
        boolean changed = u == null || (on ? u.praises.put(id, now()) == null : u.praises.remove(id) != null);
        if (changed) p.addProperty("praise_count", Math.max(0, num(p, "praise_count") + (on ? 1 : -1)));
        return obj("praise_count", num(p, "praise_count"));
    }

    public JsonElement mobPraise(Req r) {
        return mobPraise(r.i("option_id"), r.i("genre") != 2, currentUser(r));
    }

    private JsonElement mobPraise(int optionId, boolean on, User u) {
        JsonObject o = mobOptions.get(optionId);
        if (o == null) throw new ApiError(404, "选项不存在");
        Set<Integer> by = mobPraisedBy.computeIfAbsent(optionId, k -> new LinkedHashSet<>());
        if (u == null || (on ? by.add(u.id) : by.remove(u.id))) {
            o.addProperty("praise_count", Math.max(0, num(o, "praise_count") + (on ? 1 : -1)));
        }
        return obj("praise_count", num(o, "praise_count"));
    }

    // ---------------------------------------------------------------- comments

    private Comment comment(int id) {
        for (Comment c : comments) if (c.id == id) return c;
        return null;
    }

    private JsonObject commentAuthor(int userId) {
        User u = users.get(userId);
        return u == null ? obj("id", userId, "name", "", "avatar", "") : userAuthor(u);
    }

    private JsonObject commentMeta(Comment c, boolean withChildren) {
        Comment parent = comment(c.parentId);
        JsonObject o = obj("id", c.id, "root_id", c.rootId, "parent_id", c.parentId, "praise_count", c.praiseCount,
                "content", c.content, "publish_time", c.time, "author", commentAuthor(c.userId));
        if (parent != null) o.add("parent_user", obj("name", commentAuthor(parent.userId).get("name").getAsString()));
        if (withChildren) {
            JsonArray children = new JsonArray();
            for (Comment k : comments) if (k.rootId == c.id) children.add(commentMeta(k, false));
            o.add("child_comments", children);
        }
        return o;
    }

    public JsonElement commentList(String type, int post, String key) {
        List<Comment> roots = new ArrayList<>();
        for (Comment c : comments) if (c.post == post && c.type.equals(type) && c.parentId == 0) roots.add(c);
        Collections.reverse(roots);
        JsonObject out = page(new JsonObject(), "comments", roots, key, COMMENT_PAGE, c -> String.valueOf(c.id),
                c -> commentMeta(c, true));
        out.addProperty("comment_count", commentCount(type, post));
        JsonArray top = new JsonArray();
        JsonObject tops = seed.getAsJsonObject("top_comments");
        if (first(key) && type.equals("article") && tops.has(String.valueOf(post))) {
            JsonObject t = tops.getAsJsonObject(String.valueOf(post)).deepCopy();
            t.addProperty("author", img(str(t, "author")));
            top.add(t);
        }
        out.add("top_comments", top);
        return out;
    }

    public JsonElement createComment(Req r) {
        User u = requireUser(r);
        String type = r.p("comment_type").equals("paper") ? "paper" : "article";
        int postId = r.i("id");
        JsonObject p = type.equals("paper") ? papers.get(postId) : articles.get(postId);
        if (p == null) throw new ApiError(404, "内容不存在");
        if (r.p("content").isEmpty()) throw new ApiError(400, "评论内容不能为空");
        Comment parent = null;
        if (r.i("parent_id") > 0) {
            parent = comment(r.i("parent_id"));
            if (parent == null || parent.post != postId) throw new ApiError(404, "评论不存在");
        }
        Comment c = new Comment();
        c.id = nextCommentId++;
        c.type = type;
        c.post = postId;
        c.userId = u.id;
        c.parentId = parent == null ? 0 : parent.id;
        c.rootId = parent == null ? 0 : (parent.rootId == 0 ? parent.id : parent.rootId);
        c.content = r.p("content");
        c.time = now();
        comments.add(c);
        User owner = parent == null ? null : users.get(parent.userId);
        if (owner != null && owner.id != u.id) {
            JsonObject f = sendOrReceive(c, parent);
            f.addProperty("genre", type.equals("paper") ? 2 : 1);
            owner.commentOnMy.add(f);
            owner.unreadComments++;
        }
        return obj("comment", commentMeta(c, true));
    }

    /** SendOrReceiveCommentFeed for comment c (optionally answering parent). */
    private JsonObject sendOrReceive(Comment c, Comment parent) {
        JsonObject p = post(c.post);
        User from = users.get(c.userId);
        User to = parent == null ? null : users.get(parent.userId);
        int genre = isPaper(c.post) ? num(p, "genre") : 1;
        JsonObject f = obj("id", c.id, "comment_id", c.id, "content", c.content, "publish_time", c.time, "genre", genre,
                "type", c.type, "type_id", c.post, "title", str(p, "title"), "description", str(p, "description"),
                "url", share(p).get("url").getAsString(), "post_image", img(str(p, "image")), "post_title", str(p, "title"),
                "username", from == null ? "" : from.username, "userface", from == null ? "" : img(from.face),
                "comment_count", commentCount(c.type, c.post), "target_type", parent == null ? 1 : 0,
                "comment_status", true, "fake", false,
                "post", obj("id", c.post, "genre", genre, "type", c.type));
        if (parent != null) {
            f.addProperty("target_id", parent.id);
            f.addProperty("target_content", parent.content);
            f.addProperty("target_username", to == null ? "" : to.username);
            f.addProperty("target_userface", to == null ? "" : img(to.face));
        } else {
            f.addProperty("target_content", str(p, "title"));
        }
        return f;
    }

    public JsonElement myComments(Req r) {
        User u = requireUser(r);
        List<Comment> mine = new ArrayList<>();
        for (Comment c : comments) if (c.userId == u.id) mine.add(c);
        Collections.reverse(mine);
        return page(new JsonObject(), "comments", mine, r.p("last_key"), COMMENT_PAGE, c -> String.valueOf(c.id),
                c -> sendOrReceive(c, comment(c.parentId)));
    }

    public JsonElement commentOnMy(Req r) {
        User u = requireUser(r);
        if (first(r.p("last_key"))) u.unreadComments = 0;
        List<JsonObject> list = new ArrayList<>(u.commentOnMy);
        Collections.reverse(list);
        return page(new JsonObject(), "comments", list, r.p("last_key"), COMMENT_PAGE, f -> str(f, "id"), f -> f);
    }

    public JsonElement praiseOnMy(Req r) {
        User u = requireUser(r);
        if (first(r.p("last_key"))) u.unreadPraises = 0;
        List<JsonObject> list = new ArrayList<>(u.praiseOnMy);
        Collections.reverse(list);
        return page(new JsonObject(), "praises", list, r.p("last_key"), COMMENT_PAGE, f -> str(f, "id"), f -> f);
    }

    public JsonElement systemMessages(Req r) {
        User u = requireUser(r);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("system_messages")) list.add(e.getAsJsonObject());
        Collections.reverse(list);
        if (first(r.p("last_key"))) for (JsonObject m : list) u.lastSystemSeen = Math.max(u.lastSystemSeen, num(m, "id"));
        return page(new JsonObject(), "comments", list, r.p("last_key"), COMMENT_PAGE, m -> str(m, "id"),
                m -> obj("id", num(m, "id"), "genre", num(m, "genre"), "title", str(m, "title"), "content", str(m, "content"),
                        "description", str(m, "content"), "url", str(m, "url").contains(":") ? str(m, "url") : abs(str(m, "url")), "banner", img(str(m, "banner")),
                        "publish_time", m.get("publish_time").getAsLong(), "fake", true));
    }

    public JsonElement messageNumber(Req r) {
        User u = currentUser(r);
        int system = 0;
        if (u != null) {
            for (JsonElement e : seed.getAsJsonArray("system_messages")) {
                if (num(e.getAsJsonObject(), "id") > u.lastSystemSeen) system++;
            }
        }
        Integer fb = unreadFeedback.get(r.p("uuid"));
        return obj("system_message_count", system, "comment_count", u == null ? 0 : u.unreadComments,
                "praise_count", u == null ? 0 : u.unreadPraises, "feedback_count", fb == null ? 0 : fb);
    }

    // ---------------------------------------------------------------- users

    private JsonObject userCenter(User u) {
        int messages = u.unreadComments + u.unreadPraises;
        return obj("user_id", u.id, "username", u.username, "description", u.description, "email", u.email,
                "face", img(u.face), "phone", u.phone, "address", u.address, "message_count", messages,
                "twitter", false, "weibo", u.social.containsKey(1), "qq", u.social.containsKey(2),
                "wechat", u.social.containsKey(3), "xiaomi", u.social.containsKey(4), "_alias", "user_" + u.id,
                "comments_push_switch", u.commentsPush, "praises_push_switch", u.praisesPush,
                "letter_push_switch", u.letterPush, "column_push_switch", u.columnPush,
                "support_column_init", u.subscriptions.isEmpty(),
                "username_modify_time", u.usernameModifyTime, "face_modify_time", u.faceModifyTime);
    }

    private User byPhone(String phone) {
        for (User u : users.values()) if (!phone.isEmpty() && phone.equals(u.phone)) return u;
        return null;
    }

    private User byEmail(String email) {
        for (User u : users.values()) if (!email.isEmpty() && email.equalsIgnoreCase(u.email)) return u;
        return null;
    }

    private User newUser(String username, Req r, String faceField) {
        User u = new User();
        u.id = nextUserId++;
        u.username = username.isEmpty() ? "user" + u.id : username;
        u.phone = "";
        u.email = "";
        u.password = "";
        u.description = "";
        u.address = "";
        u.face = r.files.containsKey(faceField) ? saveUpload(r.files.get(faceField)) : "u0";
        users.put(u.id, u);
        return u;
    }

    private void checkPassword(String pwd, String confirm) {
        if (pwd.length() < 6) throw new ApiError(400, "密码至少6位");
        if (confirm != null && !pwd.equals(confirm)) throw new ApiError(400, "两次输入的密码不一致");
    }

    public JsonElement userCenter(Req r) {
        return userCenter(requireUser(r));
    }

    public JsonElement emailVerify(Req r) {
        if (!r.p("user[email]").contains("@")) throw new ApiError(400, "邮箱格式错误");
        if (byEmail(r.p("user[email]")) != null) throw new ApiError(10011, "该邮箱已注册");
        checkPassword(r.p("user[password]"), r.p("user[password_confirmation]"));
        return new JsonObject();
    }

    public JsonElement emailRegister(Req r) {
        emailVerify(r);
        User u = newUser(r.p("user[username]"), r, "user[face]");
        u.email = r.p("user[email]");
        u.password = r.p("user[password]");
        u.description = r.p("user[description]");
        login(r, u);
        return userCenter(u);
    }

    public JsonElement signIn(Req r) {
        User u = byEmail(r.p("user[email]"));
        if (u == null) u = byPhone(r.p("user[email]"));
        if (u == null) throw new ApiError(10020, "该账号未注册");
        if (!u.password.equals(r.p("user[password]"))) throw new ApiError(400, "密码错误");
        login(r, u);
        return userCenter(u);
    }

    public JsonElement phoneSignIn(Req r) {
        User u = byPhone(r.p("user[phone]"));
        if (u == null) throw new ApiError(10020, "该手机号未注册");
        if (!u.password.equals(r.p("user[password]"))) throw new ApiError(400, "密码错误");
        login(r, u);
        return userCenter(u);
    }

    public JsonElement signOut(Req r) {
        if (r.session != null) sessions.remove(r.session);
        return new JsonObject();
    }

    public JsonElement changePassword(Req r) {
        User u = requireUser(r);
        if (!u.password.equals(r.p("user[current_password]"))) throw new ApiError(400, "当前密码错误");
        checkPassword(r.p("user[password]"), r.p("user[password_confirmation]"));
        u.password = r.p("user[password]");
        return userCenter(u);
    }

    public JsonElement findPassword(Req r) {
        if (byEmail(r.p("user[email]")) == null) throw new ApiError(10020, "该邮箱未注册");
        return new JsonObject();
    }

    /** Issues an SMS code for the phone; purpose "register" needs a new phone, "reset" a known one. */
    public JsonElement sendSms(Req r, String purpose) {
        String phone = r.p("user[phone]");
        if (!phone.matches("1\\d{10}")) throw new ApiError(400, "手机号格式错误");
        User owner = byPhone(phone);
        if (purpose.equals("register") && owner != null) throw new ApiError(10011, "该手机号已注册");
        if (purpose.equals("reset") && owner == null) throw new ApiError(10020, "该手机号未注册");
        if (purpose.equals("bind")) {
            User u = requireUser(r);
            if (owner != null && owner != u) throw new ApiError(10011, "该手机号已被其他账号绑定");
        }
        // Unlike a real SMS service, no message leaves this process. The six-digit code (random
        // 0..999999, zero-padded, so 42 becomes "000042") is only stored, replacing any earlier
        // code for the phone. A test reads it through lastSmsCode.
        smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
        return new JsonObject();
    }

    private void checkCode(String phone, String code) {
        String expected = smsCodes.get(phone);
        if (expected == null || !expected.equals(code)) throw new ApiError(400, "验证码错误");
    }

    public JsonElement verifySms(Req r, String purpose) {
        String phone = r.p("user[phone]");
        if (purpose.equals("register") && byPhone(phone) != null) throw new ApiError(10011, "该手机号已注册");
        if (purpose.equals("reset") && byPhone(phone) == null) throw new ApiError(10020, "该手机号未注册");
        if (purpose.equals("bind")) requireUser(r);
        checkCode(phone, r.p("user[phone_verify]"));
        return new JsonObject();
    }

    public JsonElement phoneRegister(Req r) {
        String phone = r.p("user[phone]");
        if (byPhone(phone) != null) throw new ApiError(10011, "该手机号已注册");
        checkCode(phone, r.p("user[phone_verify]"));
        checkPassword(r.p("user[password]"), r.p("user[password_confirmation]"));
        smsCodes.remove(phone);
        User u = newUser(r.p("user[username]"), r, "user[face]");
        u.phone = phone;
        u.password = r.p("user[password]");
        u.description = r.p("user[description]");
        login(r, u);
        return userCenter(u);
    }

    public JsonElement resetPassword(Req r) {
        String phone = r.p("user[phone]");
        User u = byPhone(phone);
        if (u == null) throw new ApiError(10020, "该手机号未注册");
        checkCode(phone, r.p("user[phone_verify]"));
        checkPassword(r.p("user[password]"), null);
        smsCodes.remove(phone);
        u.password = r.p("user[password]");
        return new JsonObject();
    }

    public JsonElement bindPhone(Req r) {
        User u = requireUser(r);
        String phone = r.p("phone");
        User owner = byPhone(phone);
        if (owner != null && owner != u) throw new ApiError(10011, "该手机号已被其他账号绑定");
        checkCode(phone, r.p("phone_verify"));
        checkPassword(r.p("new_password"), null);
        smsCodes.remove(phone);
        u.phone = phone;
        u.password = r.p("new_password");
        return userCenter(u);
    }

    public JsonElement updatePhone(Req r) {
        User u = requireUser(r);
        String phone = r.p("user[phone]");
        if (!u.phone.equals(r.p("user[old_phone]"))) throw new ApiError(400, "原手机号不正确");
        User owner = byPhone(phone);
        if (owner != null && owner != u) throw new ApiError(10011, "该手机号已被其他账号绑定");
        checkCode(phone, r.p("user[phone_verify]"));
        smsCodes.remove(phone);
        u.phone = phone;
        return userCenter(u);
    }

    private String socialKey(Req r) {
        String account = r.p("unionid").isEmpty() ? r.p("uid") : r.p("unionid");
        if (account.isEmpty() || r.i("type") < 1 || r.i("type") > 4) throw new ApiError(400, "第三方账号信息不完整");
        return account;
    }

    private User bySocial(int type, String key) {
        for (User u : users.values()) if (key.equals(u.social.get(type))) return u;
        return null;
    }

    public JsonElement socialSignIn(Req r) {
        String key = socialKey(r);
        User u = bySocial(r.i("type"), key);
        if (u == null) {
            u = newUser(r.p("username"), r, "face");
            u.social.put(r.i("type"), key);
        }
        login(r, u);
        return userCenter(u);
    }

    public JsonElement socialBind(Req r) {
        User u = requireUser(r);
        String key = socialKey(r);
        User owner = bySocial(r.i("type"), key);
        if (owner != null && owner != u) throw new ApiError(400, "该第三方账号已绑定其他用户");
        u.social.put(r.i("type"), key);
        return userCenter(u);
    }

    public JsonElement socialUnbind(Req r) {
        User u = requireUser(r);
        if (u.social.remove(r.i("type")) == null) throw new ApiError(400, "未绑定该第三方账号");
        return userCenter(u);
    }

    private static boolean bool(String v, boolean old) {
        if (v.isEmpty()) return old;
        return v.equals("1") || v.equalsIgnoreCase("true");
    }

    /** The modify times are when the next change is allowed: a name or avatar can change once every 30 days. */
    private static final long MODIFY_INTERVAL = 30L * 24 * 3600;

    public JsonElement updateProfile(Req r) {
        User u = requireUser(r);
        if (r.params.containsKey("user[username]") && !r.p("user[username]").equals(u.username)) {
            if (r.p("user[username]").isEmpty()) throw new ApiError(400, "昵称不能为空");
            u.username = r.p("user[username]");
            u.usernameModifyTime = now() + MODIFY_INTERVAL;
        }
        if (r.params.containsKey("user[description]")) u.description = r.p("user[description]");
        if (r.params.containsKey("user[email]")) u.email = r.p("user[email]");
        if (r.params.containsKey("user[phone]")) u.phone = r.p("user[phone]");
        if (r.params.containsKey("user[address]")) u.address = r.p("user[address]");
        u.commentsPush = bool(r.p("user[comments_push_switch]"), u.commentsPush);
        u.praisesPush = bool(r.p("user[praises_push_switch]"), u.praisesPush);
        u.letterPush = bool(r.p("user[letter_push_switch]"), u.letterPush);
        u.columnPush = bool(r.p("user[column_push_switch]"), u.columnPush);
        if (r.params.containsKey("user[status]")) u.status = r.p("user[status]");
        if (r.files.containsKey("user[face]")) {
            u.face = saveUpload(r.files.get("user[face]"));
            u.faceModifyTime = now() + MODIFY_INTERVAL;
        }
        return userCenter(u);
    }

    // ---------------------------------------------------------------- feedback

    private List<JsonObject> thread(String uuid) {
        return feedbacks.computeIfAbsent(uuid, k -> new ArrayList<>());
    }

    private JsonObject feedbackEntry(String content, String imageUrl, String userType) {
        return obj("id", String.valueOf(nextFeedbackId++), "created_at", String.valueOf(now()), "content", content,
                "image_url", imageUrl, "user_type", userType, "content_type", imageUrl == null ? "text" : "image");
    }

    public JsonElement oldFeedback(Req r) {
        if (r.p("feedback[content]").isEmpty()) throw new ApiError(400, "反馈内容不能为空");
        thread("email:" + r.p("feedback[email]")).add(feedbackEntry(r.p("feedback[content]"), null, "user"));
        return new JsonObject();
    }

    public JsonElement submitFeedback(Req r) {
        String uuid = r.p("user_feedback[uuid]");
        Upload image = r.files.get("user_feedback[image_pic]");
        String content = r.p("user_feedback[content]");
        if (content.isEmpty() && image == null) throw new ApiError(400, "反馈内容不能为空");
        JsonObject f = feedbackEntry(content, image == null ? null : saveUpload(image), "user");
        if (!r.p("user_feedback[machine_params]").isEmpty()) f.addProperty("machine_params", r.p("user_feedback[machine_params]"));
        thread(uuid).add(f);
        JsonArray list = new JsonArray();
        list.add(f);
        return obj("has_more", false, "user_feedbacks", list);
    }

    /** status=before: up to 10 entries older than last_key ("0": the newest 10); status=after: all newer ones. */
    public JsonElement feedbackList(Req r) {
        String uuid = r.p("uuid");
        List<JsonObject> all = thread(uuid);
        String key = r.p("last_key");
        int k = first(key) ? Integer.MAX_VALUE : parseInt(key);
        List<JsonObject> out = new ArrayList<>();
        boolean hasMore = false;
        if (r.p("status").equals("after")) {
            for (JsonObject f : all) if (parseInt(str(f, "id")) > k) out.add(f);
        } else {
            List<JsonObject> older = new ArrayList<>();
            for (JsonObject f : all) if (parseInt(str(f, "id")) < k) older.add(f);
            int from = Math.max(0, older.size() - 10);
            out.addAll(older.subList(from, older.size()));
            hasMore = from > 0;
        }
        unreadFeedback.remove(uuid);
        JsonArray list = new JsonArray();
        for (JsonObject f : out) list.add(f);
        return obj("has_more", hasMore, "user_feedbacks", list);
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- lab papers

    private JsonObject paper(int id, int genre) {
        JsonObject p = papers.get(id);
        if (p == null || (genre != 0 && num(p, "genre") != genre)) throw new ApiError(404, "实验不存在");
        return p;
    }

    private String userKey(User u, int paper) {
        return (u == null ? 0 : u.id) + ":" + paper;
    }

    private void markDone(User u, int paper, JsonObject result) {
        labResults.put(userKey(u, paper), result);
        labSubmissions.computeIfAbsent(paper, k -> new ArrayList<>()).add(result);
        if (u != null) {
            u.papersDone.remove(paper);
            u.papersDone.put(paper, now());
        }
    }

    public JsonElement paperDetail(int id, Req r) {
        JsonObject p = paper(id, 0);
        User u = currentUser(r);
        JsonObject out = obj("post", feedMeta(p, u), "share", share(p));
        if (num(p, "genre") == 1000) {
            JsonArray qs = new JsonArray();
            for (JsonElement e : p.getAsJsonArray("questions")) {
                JsonObject q = e.getAsJsonObject();
                JsonArray os = new JsonArray();
                for (JsonElement oe : q.getAsJsonArray("options")) {
                    JsonObject o = oe.getAsJsonObject();
                    os.add(obj("id", num(o, "id"), "image", img(str(o, "image")), "content", str(o, "content")));
                }
                qs.add(obj("genre", num(q, "genre"), "options", os));
            }
            out.add("questions", qs);
        } else if (num(p, "genre") == 1001) {
            JsonArray os = new JsonArray();
            for (JsonObject o : mobOptions.values()) {
                if (num(o, "paper") == id) os.add(obj("id", num(o, "id"), "content", str(o, "content"),
                        "author", mobAuthor(o), "praise_count", num(o, "praise_count")));
            }
            out.add("options", os);
        }
        return out;
    }

    public JsonElement voteDone(Req r) {
        JsonObject p = paper(r.i("paper_id"), 1000);
        User u = currentUser(r);
        Set<Integer> chosen = new LinkedHashSet<>();
        for (String s : r.p("options").split(",")) if (!s.trim().isEmpty()) chosen.add(parseInt(s.trim()));
        JsonObject q = p.getAsJsonArray("questions").get(0).getAsJsonObject();
        List<JsonObject> picked = new ArrayList<>();
        for (JsonElement e : q.getAsJsonArray("options")) {
            JsonObject o = e.getAsJsonObject();
            if (chosen.contains(num(o, "id"))) picked.add(o);
        }
        if (picked.isEmpty() || (num(q, "genre") == 1 && picked.size() > 1)) throw new ApiError(400, "选项无效");
        for (JsonObject o : picked) o.addProperty("votes", num(o, "votes") + 1);
        int total = 0;
        for (JsonElement e : q.getAsJsonArray("options")) total += num(e.getAsJsonObject(), "votes");
        JsonArray attitude = new JsonArray();
        for (JsonElement e : q.getAsJsonArray("options")) {
            JsonObject o = e.getAsJsonObject();
            attitude.add(obj("content", str(o, "content"), "percent", Math.round(100f * num(o, "votes") / total)));
        }
        StringBuilder content = new StringBuilder();
        for (JsonObject o : picked) content.append(content.length() == 0 ? "" : " / ").append(str(o, "content"));
        JsonObject result = obj("post", feedMeta(p, u), "share", share(p), "comment_count", commentCount("paper", num(p, "id")),
                "option", obj("image", img(str(picked.get(0), "image")), "content", content.toString(), "title", str(p, "title")),
                "everyones_attitude", attitude);
        markDone(u, num(p, "id"), result);
        return result;
    }

    private JsonObject mobAuthor(JsonObject o) {
        return o.has("user") ? commentAuthor(num(o, "user")) : author(num(o, "author"));
    }

    public JsonElement mobOptions(int mobId, String key, Req r) {
        paper(mobId, 1001);
        User u = currentUser(r);
        List<JsonObject> list = new ArrayList<>();
        int best = -1;
        for (JsonObject o : mobOptions.values()) {
            if (num(o, "paper") != mobId) continue;
            list.add(o);
            if (best < 0 || num(o, "praise_count") > num(mobOptions.get(best), "praise_count")) best = num(o, "id");
        }
        Collections.reverse(list);
        final int top = best;
        Function<JsonObject, JsonElement> render = o -> obj("id", num(o, "id"), "content", str(o, "content"),
                "image", img(str(o, "image")), "perfect", num(o, "id") == top ? 1 : 0,
                "praise_count", num(o, "praise_count"), "author", mobAuthor(o));
        JsonObject out = page(new JsonObject(), "options", list, key, 10, o -> str(o, "id"), render);
        JsonArray mine = new JsonArray();
        if (u != null && first(key)) for (JsonObject o : list) if (num(o, "user") == u.id) mine.add(render.apply(o));
        out.add("my_options", mine);
        return out;
    }

    public JsonElement mobCreateOption(Req r) {
        User u = requireUser(r);
        int paperId = r.i("paper_id");
        paper(paperId, 1001);
        if (r.p("title").isEmpty()) throw new ApiError(400, "内容不能为空");
        JsonObject o = obj("id", nextOptionId++, "content", r.p("title"), "paper", paperId, "user", u.id, "praise_count", 0);
        if (r.files.containsKey("image")) o.addProperty("image", saveUpload(r.files.get("image")));
        mobOptions.put(num(o, "id"), o);
        markDone(u, paperId, o);
        return obj("option", obj("id", num(o, "id"), "image", img(str(o, "image")), "content", str(o, "content"),
                "title", str(o, "content"), "praise_count", 0));
    }

    private JsonArray questions(JsonObject p, String key, String picKey) {
        JsonArray out = new JsonArray();
        for (JsonElement e : ids(p, key)) {
            JsonObject q = e.getAsJsonObject().deepCopy();
            q.addProperty("image", img(str(q, "image")));
            for (JsonElement oe : q.getAsJsonArray("options")) {
                JsonObject o = oe.getAsJsonObject();
                o.addProperty(picKey, img(str(o, picKey)));
            }
            out.add(q);
        }
        return out;
    }

    public JsonElement choiceDetail(int id, int genre, Req r) {
        JsonObject p = paper(id, genre);
        return obj("post", feedMeta(p, currentUser(r)), "share", share(p),
                "person_questions", questions(p, "person_questions", "option_pic_url"),
                "normal_questions", questions(p, "normal_questions", "option_pic_url"));
    }

    private float optionScore(JsonObject p, int optionId, float fallback) {
        for (String key : new String[]{"person_questions", "normal_questions"}) {
            for (JsonElement q : ids(p, key)) {
                for (JsonElement o : q.getAsJsonObject().getAsJsonArray("options")) {
                    if (num(o.getAsJsonObject(), "id") == optionId) return o.getAsJsonObject().get("score").getAsFloat();
                }
            }
        }
        return fallback;
    }

    private JsonArray submitted(Req r) {
        try {
            return JsonParser.parseString(r.p("options")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new ApiError(400, "options 格式错误");
        }
    }

    /** choices (1003) and whos (1004): the answer scores pick the result band. */
    public JsonElement choiceSubmit(Req r, int genre) {
        JsonObject p = paper(r.i("id"), genre);
        User u = currentUser(r);
        float total = 0;
        for (JsonElement e : submitted(r)) {
            JsonObject s = e.getAsJsonObject();
            total += optionScore(p, num(s, "id"), s.has("score") ? s.get("score").getAsFloat() : 0);
        }
        JsonObject band = null;
        for (JsonElement e : p.getAsJsonArray("results")) {
            JsonObject b = e.getAsJsonObject();
            if (total >= b.get("min_score").getAsFloat()) band = b;
        }
        if (band == null) throw new ApiError(400, "无法计算结果");
        JsonObject res = obj("title", str(band, "title"), "result_pic", img(str(band, "result_pic")),
                "content", str(band, "content"), "source", str(band, "source"));
        JsonObject result = obj("post", feedMeta(p, u), "share", share(p), "result", res);
        markDone(u, num(p, "id"), result);
        if (genre == 1003) {
            int same = 0;
            List<JsonObject> all = labSubmissions.get(num(p, "id"));
            for (JsonObject s : all) if (str(s.getAsJsonObject("result"), "title").equals(str(band, "title"))) same++;
            res.addProperty("percentage", Math.round(100f * same / all.size()) + "%");
        }
        return result;
    }

    public JsonElement labResult(int id, int genre, Req r) {
        paper(id, genre);
        JsonObject res = labResults.get(userKey(currentUser(r), id));
        if (res == null) throw new ApiError(404, "还没有参与");
        return res;
    }

    private JsonObject totQuestion(JsonObject q) {
        JsonObject out = q.deepCopy();
        out.addProperty("background_pic_url", img(str(q, "background_pic_url")));
        int picks = 0;
        for (JsonElement e : q.getAsJsonArray("options")) {
            Integer n = optionPicks.get(num(e.getAsJsonObject(), "id"));
            picks += n == null ? 0 : n;
        }
        for (JsonElement e : out.getAsJsonArray("options")) {
            JsonObject o = e.getAsJsonObject();
            Integer n = optionPicks.get(num(o, "id"));
            o.addProperty("percent", picks == 0 ? 0 : Math.round(100f * (n == null ? 0 : n) / picks));
            o.addProperty("option_pic_url", img(str(o, "option_pic_url")));
            o.remove("points");
        }
        return out;
    }

    public JsonElement totDetail(int id, Req r) {
        JsonObject p = paper(id, 1002);
        JsonArray normal = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("normal_questions")) normal.add(totQuestion(e.getAsJsonObject()));
        return obj("post", feedMeta(p, currentUser(r)), "share", share(p), "question_style", num(p, "question_style"),
                "gender_question", totQuestion(p.getAsJsonObject("gender_question")),
                "slide_question", totQuestion(p.getAsJsonObject("slide_question")), "normal_questions", normal);
    }

    public JsonElement totSubmit(Req r) {
        JsonObject p = paper(r.i("id"), 1002);
        User u = currentUser(r);
        int max = num(p, "max_score");
        int slideId = num(p.getAsJsonObject("slide_question"), "id");
        float real = 0;
        float expect = 0;
        for (JsonElement e : submitted(r)) {
            JsonObject s = e.getAsJsonObject();
            if (num(s, "question_id") == slideId) {
                expect = s.get("score").getAsFloat();
                continue;
            }
            JsonArray answerable = p.getAsJsonArray("normal_questions").deepCopy();
            answerable.add(p.getAsJsonObject("gender_question"));
            for (JsonElement q : answerable) {
                for (JsonElement oe : q.getAsJsonObject().getAsJsonArray("options")) {
                    JsonObject o = oe.getAsJsonObject();
                    if (num(o, "id") == num(s, "id")) {
                        real += num(o, "points");   // gender options carry no points
                        Integer n = optionPicks.get(num(o, "id"));
                        optionPicks.put(num(o, "id"), n == null ? 1 : n + 1);
                    }
                }
            }
        }
        real = Math.min(real, max);
        JsonArray celebrity = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("celebrity")) {
            JsonObject c = e.getAsJsonObject();
            celebrity.add(obj("avatar", img(str(c, "avatar")), "name", str(c, "name"), "score", c.get("score").getAsFloat()));
        }
        JsonObject result = obj("post", feedMeta(p, u), "share", share(p), "real_score", real, "expect_score", expect,
                "max_score", max, "celebrity", celebrity, "user", u == null ? 0 : u.id);
        markDone(u, num(p, "id"), result);
        return totView(p, result);
    }

    /** Adds the parts that change with later answers: friends, option percentages, score histogram. */
    private JsonObject totView(JsonObject p, JsonObject result) {
        JsonObject out = result.deepCopy();
        out.remove("user");
        List<JsonObject> all = labSubmissions.get(num(p, "id"));
        int max = num(p, "max_score");
        int[] buckets = new int[5];   // five buckets, each a fifth of the score range; the top score in the last
        JsonArray friends = new JsonArray();
        for (JsonObject s : all) {
            buckets[Math.min(4, (int) (s.get("real_score").getAsFloat() * 5 / max))]++;
            User f = users.get(num(s, "user"));
            if (f != null && num(s, "user") != num(result, "user")) {
                friends.add(obj("avatar", img(f.face), "name", f.username, "score", s.get("real_score").getAsFloat()));
            }
        }
        JsonArray percent = new JsonArray();
        for (int b : buckets) percent.add(Math.round(1000f * b / all.size()) / 10f);
        JsonArray options = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("result_options")) {
            JsonObject o = e.getAsJsonObject();
            options.add(obj("id", num(o, "id"), "title", str(o, "title"), "content", str(o, "title"), "percent", 0));
        }
        out.add("friends", friends);
        out.add("options", options);
        out.add("percent_list", percent);
        return out;
    }

    public JsonElement totResult(int id, Req r) {
        JsonObject p = paper(id, 1002);
        JsonObject res = labResults.get(userKey(currentUser(r), id));
        if (res == null) throw new ApiError(404, "还没有参与");
        return totView(p, res);
    }
}
