// Stands in for the app's backend (book data, shelf, reading history, login) and the Theone config / push servers.
package com.velletra.qbnoveldq.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * The replacement server: a JDK HttpServer on 127.0.0.1 that answers every call of HttpDataManager,
 * the Theone config/version/feedback calls and the push SDK's calls from a catalogue file.
 * Start: {@code java ... com.velletra.qbnoveldq.server.ReplacementServer [port] [catalogue.json]}.
 */
public class ReplacementServer {

    public static final String DEFAULT_CATALOGUE = "stubs/server-data/catalogue.json";

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final File catalogueFile;
    private final Catalogue cat;
    private final String base;
    private HttpServer http;

    // per-user state, keyed by user key (logged-in uid or device udid)
    private final Map<String, Set<String>> shelves = new HashMap<>();
    private final Map<String, Set<String>> hiddenRecommends = new HashMap<>();
    private final Map<String, Map<String, ReadLog>> readLogs = new HashMap<>();
    private final Map<String, Set<String>> unlocked = new HashMap<>();
    private final Map<String, Integer> readSeconds = new HashMap<>();
    private final Map<String, User> usersByOpenId = new HashMap<>();
    private final Map<String, User> usersByUid = new HashMap<>();
    private final List<Map<String, String>> feedbacks = new ArrayList<>();
    private final Map<String, Map<String, String>> pushDevices = new HashMap<>();
    private final Map<String, Integer> pushCounts = new HashMap<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        String file = args.length > 1 ? args[1] : System.getProperty("catalogue", DEFAULT_CATALOGUE);
        start(port, file);
        System.out.println("replacement server on http://127.0.0.1:" + port + "/ with " + file);
    }

    /** Starts a server on 127.0.0.1:port that serves the given catalogue file. */
    public static ReplacementServer start(int port, String catalogueFile) throws IOException {
        ReplacementServer server = new ReplacementServer(port, new File(catalogueFile));
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.http.createContext("/", server::handle);
        server.http.setExecutor(Executors.newFixedThreadPool(4));
        server.http.start();
        return server;
    }

    ReplacementServer(int port, File catalogueFile) throws IOException {
        this.catalogueFile = catalogueFile;
        this.base = "http://127.0.0.1:" + port + "/";
        try (Reader r = Files.newBufferedReader(catalogueFile.toPath(), StandardCharsets.UTF_8)) {
            cat = gson.fromJson(r, Catalogue.class);
        }
    }

    public void stop() {
        http.stop(0);
    }

    // ---- Java methods for tests ----

    /** Changes a Theone ad config switch (adConfigs key). */
    public synchronized void setAdConfig(String key, boolean display, int type) {
        JsonObject o = adConfig(key);
        if (o == null) {
            o = new JsonObject();
            o.addProperty("key", key);
            cat.theone.getAsJsonArray("adConfigs").add(o);
        }
        o.addProperty("display", display);
        o.addProperty("type", type);
    }

    public synchronized List<Map<String, String>> getFeedbacks() {
        return new ArrayList<>(feedbacks);
    }

    /** push calls by path ("register.do", ...) and count.do reports by "count:pushRecordId:countType" */
    public synchronized Map<String, Integer> getPushCounts() {
        return new HashMap<>(pushCounts);
    }

    /** the last register.do parameters of a device (udid), or null */
    public synchronized Map<String, String> getPushDevice(String udid) {
        return pushDevices.get(udid);
    }

    // ---- request handling ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> p = params(ex);
            String path = ex.getRequestURI().getPath().substring(1);
            String user = userKey(ex, p);
            Object out;
            synchronized (this) {
                out = route(path, p, user, ex);
            }
            if (out == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else if (out instanceof byte[]) {
                send(ex, 200, path.startsWith("img") ? "image/png" : "application/octet-stream", (byte[]) out);
            } else if (out instanceof String) {
                send(ex, 200, "text/html; charset=utf-8", ((String) out).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object route(String path, Map<String, String> p, String user, HttpExchange ex) throws IOException {
        switch (path) {
            case "app/start": {
                boolean newUser = "true".equals(p.get("newUser"));
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("startUnlockNum", newUser ? cat.newUserUnlockNum : cat.startUnlockNum);
                d.put("newUser", newUser);
                return ok(d);
            }
            case "user/login":
                return login(p);
            case "book/hotSearch": {
                Map<String, Object> r = ok(map("vestPagePositionList", cat.hotSearchPositions));
                List<Object> hot = new ArrayList<>();
                for (String id : cat.hotSearch) {
                    Book b = book(id);
                    if (b != null) hot.add(map("hotSearch", b.name, "bookId", b.id));
                }
                r.put("hotData", hot);
                return r;
            }
            case "book/search":
                return search(p);
            case "category/second": {
                List<Object> list = new ArrayList<>();
                for (Category c : cat.categories) {
                    if (c.pId.equals(p.get("pId"))) {
                        list.add(map("id", c.id, "name", c.name, "img", url(c.img), "categoryName", c.name));
                    }
                }
                return ok(list);
            }
            case "store/page":
                return storePage(p.get("pId"));
            case "store/bookList":
                return storeBookList(p);
            case "book/recommend":
                return recommend(p.get("bookId"), intOf(p.get("num"), 6));
            case "book/detail":
                return bookDetail(p.get("bookId"), user);
            case "book/info":
                return bookInfo(p.get("bookId"), user);
            case "book/chapters": {
                Book b = book(p.get("bookId"));
                return b == null ? fail(1, "书籍不存在") : ok(sections(b, user));
            }
            case "book/chapter":
                return chapter(p.get("bookId"), p.get("sectionId"), user);
            case "book/latestChapter": {
                List<Object> list = new ArrayList<>();
                for (String id : split(p.get("bookIds"))) {
                    Book b = book(id);
                    if (b != null) list.add(latest(b));
                }
                return ok(list);
            }
            case "book/zip": {
                Book b = book(p.get("bookId"));
                return b == null ? fail(1, "书籍不存在") : ok(zipUrl(b, user));
            }
            case "book/zipfile":
                return zip(book(p.get("bookId")), p.get("user"));
            case "shelf/list":
                return shelf(user);
            case "shelf/add": {
                Book b = book(p.get("bookId"));
                if (b == null) return fail(1, "书籍不存在");
                set(shelves, user).add(b.id);
                return ok(null);
            }
            case "shelf/delete":
                for (String id : split(p.get("bookIds"))) {
                    if (!set(shelves, user).remove(id)) set(hiddenRecommends, user).add(id);
                }
                return ok(null);
            case "chapter/unlock":
                return unlock(p, user);
            case "read/history":
                return history(user, intOf(p.get("pageNum"), 1), intOf(p.get("pageSize"), 15));
            case "read/remove": {
                Map<String, ReadLog> logs = logs(user);
                if ("1".equals(p.get("type"))) {
                    logs.clear();
                } else {
                    for (String id : split(p.get("bookIds"))) logs.remove(id);
                }
                return ok(null);
            }
            case "read/sync": {
                List<Map<String, String>> list = gson.fromJson(p.get("data"), new TypeToken<List<Map<String, String>>>() {
                }.getType());
                if (list == null) return fail(1, "no data");
                for (Map<String, String> s : list) {
                    Book b = book(s.get("bookId"));
                    if (b != null) logRead(user, b, s.get("chapterIndex"), s.get("chapterId"), s.get("volumeId"));
                }
                return ok(null);
            }
            case "read/time": {
                int total = readSeconds.getOrDefault(user, 0) + intOf(p.get("seconds"), 0);
                readSeconds.put(user, total);
                return ok(total);
            }
            case "img":
                return png(p.get("c"), intOf(p.get("w"), 120), intOf(p.get("h"), 160));
            case "theone/config":
                return ok(withBase(cat.theone));
            case "theone/version": {
                int have = intOf(p.get("versionCode"), 0);
                if (cat.version.versionCode <= have) return ok(null);
                return ok(map("versionCode", cat.version.versionCode, "message", cat.version.message,
                        "forcedUpdate", cat.version.forcedUpdate, "updateUrl", base + "theone/apk"));
            }
            case "theone/apk":
                return Files.readAllBytes(new File(catalogueFile.getParentFile(), cat.version.apkFile).toPath());
            case "theone/feedback": {
                if (empty(p.get("content"))) return fail(1, "反馈内容不能为空");
                Map<String, String> f = new LinkedHashMap<>();
                for (String k : new String[]{"content", "contact", "phone", "udid"}) f.put(k, p.get(k));
                feedbacks.add(f);
                return ok(null);
            }
            default:
                if (path.startsWith("page/")) {
                    return cat.pages.get(path.substring(5));
                }
                if (path.startsWith("compush/app/v2/")) {
                    return push(path.substring("compush/app/v2/".length()), p);
                }
                return null;
        }
    }

    // ---- users ----

    private Object login(Map<String, String> p) {
        String openId = p.get("openId");
        if (empty(openId)) return fail(1, "登录失败");
        User u = usersByOpenId.get(openId);
        if (u == null) {
            u = new User();
            u.uId = String.valueOf(10000 + usersByOpenId.size() + 1);
            usersByOpenId.put(openId, u);
            usersByUid.put(u.uId, u);
        }
        u.nickName = p.get("nickName");
        u.iconUrl = p.get("iconUrl");
        u.accessToken = UUID.randomUUID().toString().replace("-", "");
        return ok(u);
    }

    /** a logged-in user (header uid and its current token), else the device (header udid) */
    private String userKey(HttpExchange ex, Map<String, String> p) {
        String uid = ex.getRequestHeaders().getFirst("uid");
        String token = ex.getRequestHeaders().getFirst("token");
        synchronized (this) {
            User u = uid == null ? null : usersByUid.get(uid);
            if (u != null && u.accessToken.equals(token)) return "user:" + uid;
        }
        String udid = ex.getRequestHeaders().getFirst("udid");
        if (empty(udid)) udid = p.get("udid");
        return "device:" + (empty(udid) ? "" : udid);
    }

    // ---- books ----

    private Object search(Map<String, String> p) {
        List<Book> found = new ArrayList<>();
        String keyword = p.get("keyword");
        for (Book b : cat.books) {
            if (!b.onShelf) continue;
            if (!empty(p.get("categoryId")) && !b.categoryId.equals(p.get("categoryId"))) continue;
            if (!empty(p.get("bookTypeId")) && !b.categoryId.equals(p.get("bookTypeId"))) continue;
            if (!empty(p.get("bookStatus")) && !sameStatus(b.status, p.get("bookStatus"))) continue;
            if (!empty(p.get("channel")) && !b.channel.equals(p.get("channel"))) continue;
            if (!empty(keyword) && !b.name.contains(keyword) && !b.author.contains(keyword)) continue;
            found.add(b);
        }
        if ("new".equals(p.get("sort"))) {
            found.sort(Comparator.comparingLong((Book b) -> b.createTime).reversed());
        } else {
            found.sort(Comparator.comparingLong((Book b) -> b.clickNum).reversed());
        }
        List<Object> list = new ArrayList<>();
        for (Book b : page(found, intOf(p.get("page"), 1), intOf(p.get("pageSize"), 15))) {
            Map<String, Object> m = map("bookId", Long.parseLong(b.id), "bookName", b.name, "bookAutor", b.author,
                    "bookTypeId", b.categoryId, "categoryName", category(b).name, "bookIntro", b.intro, "bookImg", cover(b),
                    "wordCount", words(b), "chapterCount", b.chapters.size(), "clickNum", b.clickNum);
            m.putAll(map("collectionNum", b.collectionNum, "recommendNum", b.recommendNum, "createTime", b.createTime,
                    "bookStatus", b.status));
            list.add(m);
        }
        return ok(map("total", found.size(), "list", list));
    }

    private Object storePage(String pId) {
        List<Section> sections = cat.store.get(pId);
        if (sections == null) return fail(1, "频道不存在");
        List<Object> list = new ArrayList<>();
        for (Section s : sections) {
            List<Object> books = new ArrayList<>();
            for (Book b : sectionBooks(s)) {
                // 无尽书单(35)先给一页 15 本, 与客户端之后每页请求的数量一致
                if (books.size() == (s.styleType == 35 ? 15 : s.show)) break;
                books.add(map("authorName", b.author, "bookId", b.id, "bookImg", cover(b), "bookStatus", b.status,
                        "bookName", b.name, "bookIntro", b.intro, "categoryName", category(b).name, "wordCount", words(b)));
            }
            list.add(map("styleType", s.styleType, "name", s.name, "definedId", s.definedId, "resourceId", s.resourceId,
                    "recommendBookInfoVo", books));
        }
        return ok(map("list", list));
    }

    private Object storeBookList(Map<String, String> p) {
        Section section = null;
        for (List<Section> page : cat.store.values()) {
            for (Section s : page) {
                if (s.definedId.equals(p.get("definedId")) || (empty(p.get("definedId")) && String.valueOf(s.resourceId).equals(p.get("resourceId")))) {
                    section = s;
                }
            }
        }
        if (section == null) return fail(1, "书单不存在");
        List<Book> all = sectionBooks(section);
        List<Object> list = new ArrayList<>();
        for (Book b : page(all, intOf(p.get("page"), 1), intOf(p.get("pageSize"), 15))) {
            list.add(bookInfoItem(b));
        }
        return ok(map("total", all.size(), "datalist", list));
    }

    private Object recommend(String bookId, int num) {
        final Book self = book(bookId);
        if (self == null) return fail(1, "书籍不存在");
        List<Book> others = new ArrayList<>();
        for (Book b : cat.books) {
            if (b.onShelf && !b.id.equals(self.id)) others.add(b);
        }
        // 同分类优先, 其次同频道, 再按点击
        others.sort(Comparator.comparingInt((Book b) -> (b.categoryId.equals(self.categoryId) ? 0 : 1) + (b.channel.equals(self.channel) ? 0 : 1))
                .thenComparing(Comparator.comparingLong((Book b) -> b.clickNum).reversed()));
        List<Object> list = new ArrayList<>();
        for (Book b : others.subList(0, Math.min(num, others.size()))) {
            list.add(bookInfoItem(b));
        }
        return ok(list);
    }

    private Object bookDetail(String bookId, String user) {
        Book b = book(bookId);
        if (b == null) return fail(1, "书籍不存在");
        Map<String, Object> book = map("id", b.id, "name", b.name, "author", b.author, "authorName", b.author, "coverUrl", cover(b),
                "chapterCount", b.chapters.size(), "bookTypeId", b.categoryId, "bookTypeName", category(b).name, "describe", b.intro);
        book.putAll(map("bookWordNum", words(b), "finished", b.status, "clickNum", b.clickNum, "collectionNum", b.collectionNum,
                "recommendNum", b.recommendNum, "createDateTime", date(b.createTime * 1000)));
        Map<String, Object> d = map("book", book, "addShelf", set(shelves, user).contains(b.id), "chapterCount", b.chapters.size(),
                "latestChapter", latest(b), "bookZipUrl", zipUrl(b, user), "zipDownLoadType", "1", "zipStaus", !b.chapters.isEmpty());
        return b.onShelf ? ok(d) : withCode(ok(d), 2, "书籍已下架");
    }

    private Object bookInfo(String bookId, String user) {
        Book b = book(bookId);
        if (b == null) return fail(1, "书籍不存在");
        Map<String, Object> book = map("bookId", b.id, "bookName", b.name, "bookAutor", b.author, "bookImg", cover(b),
                "bookIntro", b.intro, "bookTypeName", category(b).name, "bookWordNum", words(b), "channelName", b.channel,
                "onShelf", b.onShelf ? "1" : "0", "isFinish", b.status);
        Map<String, Object> d = map("book", book, "addShelf", set(shelves, user).contains(b.id), "bookZipUrl", zipUrl(b, user));
        return b.onShelf ? ok(d) : withCode(ok(d), 2, "书籍已下架");
    }

    private List<Object> sections(Book b, String user) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < b.chapters.size(); i++) {
            Chapter c = b.chapters.get(i);
            list.add(map("sectionId", c.id, "volumeId", c.volumeId, "sectionName", c.name, "price", c.price,
                    "isUnlock", locked(b, i, user), "isCurrent", false));
        }
        return list;
    }

    /** 付费章节只在配置的 chapter_unlock 打开时锁住 */
    private boolean locked(Book b, int index, String user) {
        return index >= b.freeChapters && adConfigOn("chapter_unlock") && !set(unlocked, user).contains(b.chapters.get(index).id);
    }

    private synchronized boolean adConfigOn(String key) {
        JsonObject o = adConfig(key);
        return o != null && o.get("display").getAsBoolean();
    }

    /** the config's adConfigs entry of key, or null */
    private JsonObject adConfig(String key) {
        for (JsonElement e : cat.theone.getAsJsonArray("adConfigs")) {
            if (key.equals(e.getAsJsonObject().get("key").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    private Object chapter(String bookId, String sectionId, String user) {
        Book b = book(bookId);
        if (b == null) return fail(1, "书籍不存在");
        for (int i = 0; i < b.chapters.size(); i++) {
            Chapter c = b.chapters.get(i);
            if (c.id.equals(sectionId)) {
                if (locked(b, i, user)) return fail(3, "章节未解锁");
                logRead(user, b, String.valueOf(i + 1), c.id, c.volumeId);
                return ok(c.name + "\n" + c.text);
            }
        }
        return fail(1, "章节不存在");
    }

    private Object unlock(Map<String, String> p, String user) {
        Book b = book(p.get("bookId"));
        if (b == null) return fail(1, "书籍不存在");
        int num = intOf(p.get("num"), 0);
        if (num <= 0) num = cat.startUnlockNum;
        for (int i = 0; i < b.chapters.size(); i++) {
            if (b.chapters.get(i).id.equals(p.get("sectionId"))) {
                int count = 0;
                for (int j = i; j < b.chapters.size() && j < i + num; j++) {
                    if (locked(b, j, user)) {
                        set(unlocked, user).add(b.chapters.get(j).id);
                        count++;
                    }
                }
                return ok(count);
            }
        }
        return fail(1, "章节不存在");
    }

    private Map<String, Object> latest(Book b) {
        Chapter last = b.chapters.get(b.chapters.size() - 1);
        return map("bookId", b.id, "chapterCount", b.chapters.size(), "chapterIndex", b.chapters.size(),
                "chapterName", last.name, "updateTime", b.updateTime);
    }

    private String zipUrl(Book b, String user) {
        return base + "book/zipfile?bookId=" + b.id + "&user=" + enc(user);
    }

    /** 书籍文包: catalog.json 和用户能读的每章正文 sectionId.txt */
    private byte[] zip(Book b, String user) throws IOException {
        if (b == null) return null;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("catalog.json"));
            zip.write(gson.toJson(sections(b, user)).getBytes(StandardCharsets.UTF_8));
            for (int i = 0; i < b.chapters.size(); i++) {
                if (locked(b, i, user)) continue;
                Chapter c = b.chapters.get(i);
                zip.putNextEntry(new ZipEntry(c.id + ".txt"));
                zip.write((c.name + "\n" + c.text).getBytes(StandardCharsets.UTF_8));
            }
        }
        return bytes.toByteArray();
    }

    // ---- shelf and reading history ----

    private Object shelf(String user) {
        List<Object> list = new ArrayList<>();
        for (String id : set(shelves, user)) {
            list.add(shelfItem(book(id), user, true));
        }
        for (String id : cat.shelfRecommend) {
            if (!set(shelves, user).contains(id) && !set(hiddenRecommends, user).contains(id)) {
                list.add(shelfItem(book(id), user, false));
            }
        }
        return ok(map("recommendVoList", list));
    }

    private Map<String, Object> shelfItem(Book b, String user, boolean bySelf) {
        Map<String, Object> m = map("bookId", b.id, "bookName", b.name, "bookImg", cover(b), "author", b.author,
                "chapterCount", b.chapters.size(), "bookStatus", b.status, "addBySelf", bySelf);
        ReadLog log = logs(user).get(b.id);
        if (log != null) {
            // 书架给出 0 起的章节位置, 阅读记录给出 1 起的章节序号
            m.put("lastChapterIndex", Math.max(0, intOf(log.chapterIndex, 1) - 1));
            m.put("lastChapterId", log.chapterId);
            m.put("volumeId", log.volumeId);
        }
        return m;
    }

    private void logRead(String user, Book b, String chapterIndex, String chapterId, String volumeId) {
        ReadLog log = new ReadLog();
        log.bookId = b.id;
        log.chapterIndex = chapterIndex;
        log.chapterId = chapterId;
        log.volumeId = volumeId;
        log.time = System.currentTimeMillis();
        Map<String, ReadLog> logs = logs(user);
        logs.remove(b.id);
        logs.put(b.id, log);
    }

    private Object history(String user, int pageNum, int pageSize) {
        List<ReadLog> all = new ArrayList<>(logs(user).values());
        Collections.reverse(all);
        List<Object> list = new ArrayList<>();
        for (ReadLog log : page(all, pageNum, pageSize)) {
            Book b = book(log.bookId);
            list.add(map("bookId", b.id, "bookName", b.name, "author", b.author, "cover", cover(b), "readTime", date(log.time),
                    "chapterIndex", log.chapterIndex, "chapterId", log.chapterId, "volumeId", log.volumeId));
        }
        return ok(map("total", all.size(), "list", list));
    }

    // ---- push ----

    private Object push(String call, Map<String, String> p) {
        pushCounts.merge(call, 1, Integer::sum);
        String udid = p.get("udid");
        switch (call) {
            case "apply/alias.do": {
                Map<String, String> device = pushDevices.get(udid);
                boolean registered = device != null && device.containsKey("registrationId");
                return ok(map("alias", "alias_" + udid, "registFlag", registered));
            }
            case "register.do":
                pushDevices.put(udid, new HashMap<>(p));
                return ok(null);
            case "cancellation.do":
                pushDevices.remove(udid);
                return ok(null);
            case "count.do":
                pushCounts.merge("count:" + p.get("pushRecordId") + ":" + p.get("countType"), 1, Integer::sum);
                return ok(null);
            default:
                return null;
        }
    }

    // ---- helpers ----

    private Book book(String id) {
        for (Book b : cat.books) {
            if (b.id.equals(id)) return b;
        }
        return null;
    }

    private Category category(Book b) {
        for (Category c : cat.categories) {
            if (c.id.equals(b.categoryId)) return c;
        }
        return new Category();
    }

    private List<Book> sectionBooks(Section s) {
        List<Book> list = new ArrayList<>();
        for (String id : s.bookIds) {
            Book b = book(id);
            if (b != null && b.onShelf) list.add(b);
        }
        return list;
    }

    private Map<String, Object> bookInfoItem(Book b) {
        return map("id", Long.parseLong(b.id), "name", b.name, "author", b.author, "categoryId", Long.parseLong(b.categoryId),
                "categoryName", category(b).name, "introduction", b.intro, "icon", cover(b), "wordCount", words(b),
                "chapterCount", b.chapters.size(), "serializeStatus", Integer.parseInt(b.status));
    }

    private String cover(Book b) {
        return base + "img?c=" + b.cover;
    }

    private long words(Book b) {
        long n = 0;
        for (Chapter c : b.chapters) n += c.text.length();
        return n;
    }

    private static boolean sameStatus(String a, String b) {
        return intOf(a, -1) == intOf(b, -2);
    }

    private static <T> List<T> page(List<T> all, int pageNum, int pageSize) {
        int from = Math.max(0, (pageNum - 1) * pageSize);
        return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + pageSize));
    }

    private static byte[] png(String color, int w, int h) throws IOException {
        int rgb = Integer.parseInt(color == null ? "999999" : color, 16);
        BufferedImage img = new BufferedImage(Math.min(w, 800), Math.min(h, 800), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** Theone values may name server pages as {base} */
    private JsonElement withBase(JsonObject o) {
        return gson.fromJson(gson.toJson(o).replace("{base}", base), JsonElement.class);
    }

    private String url(String s) {
        return s == null ? "" : s.replace("{base}", base);
    }

    private Set<String> set(Map<String, Set<String>> m, String user) {
        return m.computeIfAbsent(user, k -> new LinkedHashSet<>());
    }

    private Map<String, ReadLog> logs(String user) {
        return readLogs.computeIfAbsent(user, k -> new LinkedHashMap<>());
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", 0);
        r.put("msg", "ok");
        r.put("data", data);
        return r;
    }

    private static Map<String, Object> fail(int code, String msg) {
        return withCode(ok(null), code, msg);
    }

    private static Map<String, Object> withCode(Map<String, Object> r, int code, String msg) {
        r.put("code", code);
        r.put("msg", msg);
        return r;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static List<String> split(String s) {
        List<String> list = new ArrayList<>();
        if (s == null) return list;
        for (String part : s.split(",")) {
            if (!part.trim().isEmpty()) list.add(part.trim());
        }
        return list;
    }

    private static int intOf(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    private static String enc(String s) {
        try {
            return java.net.URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            return s;
        }
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) body.write(buf, 0, n);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(body.toString("UTF-8"), p);
            }
        }
        return p;
    }

    private static void parse(String query, Map<String, String> p) throws IOException {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            p.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    // ---- catalogue file ----

    static class Catalogue {
        int startUnlockNum;
        int newUserUnlockNum;
        List<Category> categories;
        List<Book> books;
        Map<String, List<Section>> store;
        List<String> shelfRecommend;
        List<String> hotSearch;
        List<Integer> hotSearchPositions;
        Map<String, String> pages;
        Version version;
        JsonObject theone;
    }

    static class Category {
        String id = "";
        String pId;
        String name = "";
        String img;
    }

    static class Book {
        String id;
        String name;
        String author;
        String channel;
        String categoryId;
        /** 1 连载, 2 暂停, 3 完结 */
        String status;
        String intro;
        String cover;
        long clickNum;
        long collectionNum;
        long recommendNum;
        /** seconds */
        long createTime;
        String updateTime;
        int freeChapters;
        boolean onShelf = true;
        List<Chapter> chapters;
    }

    static class Chapter {
        String id;
        String volumeId;
        String name;
        String text;
        /** 书币, 0 免费 */
        int price;
    }

    static class Section {
        int styleType;
        String name;
        String definedId;
        int resourceId;
        int show;
        List<String> bookIds;
    }

    static class Version {
        int versionCode;
        String message;
        boolean forcedUpdate;
        String apkFile;
    }

    static class ReadLog {
        String bookId;
        String chapterIndex;
        String chapterId;
        String volumeId;
        long time;
    }

    static class User {
        String uId;
        String accessToken;
        String nickName;
        String iconUrl;
    }
}
