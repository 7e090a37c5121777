/*
 * Stand-in for the app's API server and its ad server, which can't be had: a small HTTP server
 * (the JDK's com.sun.net.httpserver) that answers every address HttpInvoke calls, with its data
 * in memory, seeded at start with a few authors, articles, regions and one ad. An SMS code is
 * "sent" by printing it on the console and keeping it in codes, where a test can read it.
 * Start: mvn -q exec:java [-Dexec.args=PORT]  (default port 8080, on 127.0.0.1)
 */
package apiserver;

import com.github.lazylibrary.util.MD5;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class ApiServer {
    static final String NOT_LOGGED_IN = "抱歉，您处于未登录状态，请先登录。";

    private HttpServer server;
    private String base;
    private final Random random = new Random();

    /** SMS codes sent, by "type:phone". */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Ad rows that GenerateAdView answers; empty means no ad. */
    public final List<Map<String, Object>> ads = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
    /** Clicks counted by AddAdvertiseClick, by position code. */
    public final Map<String, Integer> adClicks = new ConcurrentHashMap<>();

    final Map<String, User> users = new ConcurrentHashMap<>();
    /** Regions by id: {parent id, name}. */
    final Map<Integer, Object[]> regions = new LinkedHashMap<>();
    /** Feedback kept: {user id, text, phone}. */
    public final List<String[]> feedback = new java.util.concurrent.CopyOnWriteArrayList<>();
    final Map<String, String> tokens = new ConcurrentHashMap<>();
    final Map<String, byte[]> files = new ConcurrentHashMap<>();

    final Map<String, Author> authors = new LinkedHashMap<>();
    /** Newest first. */
    final List<Article> articles = new java.util.concurrent.CopyOnWriteArrayList<>();
    final List<Comment> comments = new java.util.concurrent.CopyOnWriteArrayList<>();
    final Map<String, java.util.Set<String>> follows = new ConcurrentHashMap<>();
    final Map<String, java.util.Set<Integer>> articleLikes = new ConcurrentHashMap<>();
    final Map<String, java.util.Set<Integer>> collects = new ConcurrentHashMap<>();
    /** Articles of followed authors that MyNewNoticeArticle has already told the user of. */
    final Map<String, java.util.Set<Integer>> told = new ConcurrentHashMap<>();
    /** Each user's messages, newest first. */
    final Map<String, List<Map<String, Object>>> messages = new ConcurrentHashMap<>();
    private int commentIds;

    static class Author {
        String id, name, headImg;
    }

    static class Article {
        int id;
        String title, imageUrl, authorId;
        long time;
    }

    static class Comment {
        String id, parentId, userId, content;
        int articleId;
        long time;
        final java.util.Set<String> likes = ConcurrentHashMap.newKeySet();
    }

    static class User {
        String id, phone, passwordMd5, name, headUrl, signature, gender, birthday = "0001-01-01";
        int provinceId, cityId, areaId;
        final Map<String, String[]> third = new HashMap<>();
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer();
        int port = server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API server on http://127.0.0.1:" + port);
    }

    /** Starts on 127.0.0.1 at the port (0: a free one), seeds the data, and answers the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        seed();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public String base() {
        return base;
    }

    private void seed() {
        String[][] seedAuthors = {{"科技前沿", "1E88E5"}, {"财经观察", "43A047"}, {"体育快讯", "E53935"}, {"汽车频道", "8E24AA"}};
        String[] topics = {"新品发布观察", "行业周报", "深度解读", "现场直击", "数据盘点", "专家访谈"};
        for (int a = 0; a < seedAuthors.length; a++) {
            Author author = new Author();
            author.id = "A" + (a + 1);
            author.name = seedAuthors[a][0];
            author.headImg = base + "/files/" + author.id + ".png";
            files.put(author.id + ".png", Png.solid(Integer.parseInt(seedAuthors[a][1], 16)));
            authors.put(author.id, author);
        }
        long now = System.currentTimeMillis();
        for (int n = 24; n >= 1; n--) {
            Article article = new Article();
            article.id = n;
            article.authorId = "A" + ((n - 1) % seedAuthors.length + 1);
            article.title = authors.get(article.authorId).name + "：" + topics[n % topics.length] + " 第" + n + "期";
            article.imageUrl = base + "/files/article" + n + ".png";
            files.put("article" + n + ".png", Png.solid(0x404040 + n * 0x070503));
            article.time = now - (25 - n) * 3600 * 1000L;
            articles.add(article);
        }
        String[][] tree = {{"广东省", "广州市", "天河区", "越秀区", "深圳市", "南山区", "福田区"},
                {"浙江省", "杭州市", "西湖区", "滨江区", "宁波市", "海曙区", "鄞州区"}};
        for (int p = 0; p < tree.length; p++) {
            int province = p + 1;
            regions.put(province, new Object[]{0, tree[p][0]});
            for (int c = 0; c < 2; c++) {
                int city = province * 10 + c + 1;
                regions.put(city, new Object[]{province, tree[p][1 + c * 3]});
                for (int a = 0; a < 2; a++) {
                    regions.put(city * 10 + a + 1, new Object[]{city, tree[p][2 + c * 3 + a]});
                }
            }
        }
        files.put("ad.png", Png.solid(0xFF9800));
        Map<String, Object> ad = new LinkedHashMap<>();
        ad.put("position_code", "launch");
        ad.put("app_ad_wait", 3);
        ad.put("is_show_adtext", true);
        ad.put("Ad_ViewStr", base + "/files/ad.png");
        ad.put("Ad_linkaddress", base + "/ad/launch");
        ads.add(ad);
    }

    // ------------------------------------------------------------------ plumbing

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                byte[] data = files.get(path.substring(7));
                send(ex, data == null ? 404 : 200, data == null ? new byte[0] : data, "image/png");
                return;
            }
            if (path.startsWith("/ad/") || path.startsWith("/article/")) {
                send(ex, 200, ("<html><body><h1>" + path + "</h1></body></html>")
                        .getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
                return;
            }
            Map<String, Object> form = Form.parse(ex);
            String token = ex.getRequestHeaders().getFirst("Authorization");
            Object answer = route(path, form, token == null ? null : users.get(String.valueOf(tokens.get(token))), token);
            if (answer == null) {
                send(ex, 404, "{}".getBytes(StandardCharsets.UTF_8), "application/json");
            } else {
                send(ex, 200, new com.google.gson.GsonBuilder().serializeNulls().create().toJson(answer).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, Object> ok(String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", true);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    static Map<String, Object> fail(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", false);
        m.put("msg", msg);
        m.put("data", null);
        return m;
    }

    static String s(Map<String, Object> form, String key) {
        Object v = form.get(key);
        return v == null ? "" : v.toString();
    }

    static int i(Map<String, Object> form, String key, int dflt) {
        try {
            return Integer.parseInt(s(form, key));
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** The page of the list that the request's PageIndex and PageSize name. */
    static <T> List<T> page(List<T> list, Map<String, Object> form, int size) {
        int page = i(form, "PageIndex", 1);
        size = i(form, "PageSize", size);
        return new ArrayList<>(list.subList(Math.min(list.size(), (page - 1) * size), Math.min(list.size(), page * size)));
    }

    // ------------------------------------------------------------------ routes

    /** What a reader who is not logged in may ask for; all else answers NOT_LOGGED_IN to them. */
    static final java.util.Set<String> OPEN = new java.util.HashSet<>(java.util.Arrays.asList(
            "/api/ClientLogin/SendValidCode", "/api/ClientLogin/LoginIn", "/api/ClientLogin/Register",
            "/api/ClientLogin/ResetPwd", "/api/ClientLogin/LoginOut", "/api/Common/GetRegions", "/api/Common/UploadToOss",
            "/api/article/QueryTile", "/api/article/detail", "/api/author/AuthorInfoAndArticle",
            "/api/Comment/GetCommentList", "/api/Comment/GetCommentReplyList"));

    private Object route(String path, Map<String, Object> f, User me, String token) throws IOException {
        if (me == null && path.startsWith("/api/") && !OPEN.contains(path)) {
            return fail(NOT_LOGGED_IN);
        }
        switch (path) {
            case "/Home/GenerateAdView": {
                Map<String, Object> m = new LinkedHashMap<>();
                synchronized (ads) {
                    m.put("rows", ads.isEmpty() ? null : new ArrayList<>(ads));
                }
                return m;
            }
            case "/home/AddAdvertiseClick": {
                adClicks.merge(s(f, "PositionCode"), 1, Integer::sum);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("IsSuccess", true);
                return m;
            }
            case "/UserInfo/Login": {
                User u = byPhone(s(f, "Mobile"));
                Map<String, Object> m = new LinkedHashMap<>();
                boolean ok = u != null && MD5.MD532(s(f, "Password")).equals(u.passwordMd5);
                m.put("IsSuccess", ok);
                m.put("Message", ok ? "登录成功" : "手机号或密码错误");
                m.put("Data", ok ? info(u) : null);
                return m;
            }
            case "/api/ClientLogin/SendValidCode":
                return sendCode(s(f, "PhoneNumber"), s(f, "ValidCodeType"));
            case "/api/ClientLogin/LoginIn":
                return login(f);
            case "/api/ClientLogin/Register":
                return register(f);
            case "/api/ClientLogin/ResetPwd":
                return resetPassword(f);
            case "/api/ClientLogin/ResetPhone": {
                String phone = s(f, "PhoneNumber");
                if (byPhone(phone) != null) {
                    return fail("该手机号已注册");
                }
                if (!useCode("ModifyPhone", phone, s(f, "ValidCode"), false)) {
                    return fail("验证码错误");
                }
                me.phone = phone;
                return ok("修改成功", null);
            }
            case "/api/ClientLogin/LoginOut":
                if (token != null) {
                    tokens.remove(token);
                }
                return ok("退出成功", null);
            case "/api/ClientData/SaveClientInfo": {
                // what is given empty or 0 stays as it is
                me.headUrl = s(f, "HeadUrl").isEmpty() ? me.headUrl : s(f, "HeadUrl");
                me.name = s(f, "UserName").isEmpty() ? me.name : s(f, "UserName");
                me.signature = s(f, "Signature").isEmpty() ? me.signature : s(f, "Signature");
                me.birthday = s(f, "Birthday").isEmpty() ? me.birthday : s(f, "Birthday");
                me.gender = s(f, "Gender").isEmpty() ? me.gender : s(f, "Gender");
                me.provinceId = i(f, "ProvinceId", 0) == 0 ? me.provinceId : i(f, "ProvinceId", 0);
                me.cityId = i(f, "CityId", 0) == 0 ? me.cityId : i(f, "CityId", 0);
                me.areaId = i(f, "AreaId", 0) == 0 ? me.areaId : i(f, "AreaId", 0);
                return ok("保存成功", null);
            }
            case "/api/Common/GetRegions": {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map.Entry<Integer, Object[]> region : regions.entrySet()) {
                    if (region.getValue()[0].equals(i(f, "ParentId", 0))) {
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("RegionId", region.getKey());
                        row.put("RegionName", region.getValue()[1]);
                        rows.add(row);
                    }
                }
                return ok("", rows);
            }
            case "/api/Common/UploadToOss": {
                if (!(f.get("file") instanceof byte[])) {
                    return fail("请选择文件");
                }
                String name = "upload-" + UUID.randomUUID() + ".jpg";
                files.put(name, (byte[]) f.get("file"));
                return ok("上传成功", Collections.singletonMap("fileOssPath", base + "/files/" + name));
            }
            case "/api/ClientData/AddFeedback":
                if (s(f, "Content").isEmpty()) {
                    return fail("请填写内容");
                }
                feedback.add(new String[]{me.id, s(f, "Content"), s(f, "Phone")});
                return ok("提交成功，感谢您的反馈", null);
            case "/api/Comment/GetMyCommentList": {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Comment c : comments) {
                    Comment parent = c.parentId == null ? null : comment(c.parentId);
                    if (c.userId.equals(me.id) || parent != null && parent.userId.equals(me.id)) {
                        Map<String, Object> row = commentRow(c, me);
                        User writer = users.get(c.userId);
                        Article a = article(c.articleId);
                        row.put("FirstCommentId", parent == null ? c.id : parent.id);
                        row.put("UserId", c.userId);
                        row.put("CreateDateText", time(c.time));
                        row.put("ArticleId", c.articleId);
                        row.put("ArticleTitle", a == null ? "" : a.title);
                        row.put("ImageUrl", a == null ? "" : a.imageUrl);
                        row.put("HeadUrl", writer == null ? "" : writer.headUrl);
                        rows.add(0, row);
                    }
                }
                return ok("", page(rows, f, 10));
            }
            case "/api/ClientData/GetMyCollectArticle": {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Article a : articles) {
                    if (of(collects, me).contains(a.id)) {
                        Map<String, Object> row = articleRow(a, me);
                        row.put("ArticleId", a.id);
                        rows.add(row);
                    }
                }
                return ok("", page(rows, f, 10));
            }
            case "/api/ClientData/DelMyCollect":
                for (String id : s(f, "Ids").split(",")) {
                    if (!id.isEmpty()) {
                        of(collects, me).remove(Integer.valueOf(id));
                    }
                }
                return ok("删除成功", null);
            case "/api/ClientData/GetClientInfo":
                return ok("", info(me));
            case "/api/ClientData/BindUnbindThird": {
                String type = s(f, "ThirdType");
                if (!"true".equals(s(f, "IsBind"))) {
                    me.third.remove(type);
                    return ok("解除绑定成功", null);
                }
                User other = byThird(type, s(f, "OpenId"));
                if (other != null && other != me) {
                    return fail("该账号已建立账号，无法绑定");
                }
                me.third.put(type, new String[]{s(f, "OpenId"), s(f, "Nick")});
                return ok("绑定成功", null);
            }
            case "/api/article/QueryTile":
                return feed(users.get(s(f, "UserId")), f);
            case "/api/article/detail":
                return detail(users.get(s(f, "UserId")), i(f, "ArticleId", 0));
            case "/api/author/AuthorInfoAndArticle": {
                Author a = authors.get(s(f, "AuthorId"));
                if (a == null) {
                    return fail("作者不存在");
                }
                User reader = users.get(s(f, "UserId"));
                List<Map<String, Object>> list = new ArrayList<>();
                for (Article article : articles) {
                    if (article.authorId.equals(a.id)) {
                        list.add(articleRow(article, reader));
                    }
                }
                Map<String, Object> author = new LinkedHashMap<>();
                author.put("AuthorName", a.name);
                author.put("HeadImg", a.headImg);
                author.put("ArticleCount", list.size());
                author.put("IsNoticeAuthor", follows(reader, a.id));
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("Author", author);
                data.put("Article", page(list, f, 20));
                return ok("", data);
            }
            case "/api/ClientData/MyNewNoticeArticle": {
                int unseen = 0;
                for (Article a : dynamics(me)) {
                    unseen += of(told, me).add(a.id) ? 1 : 0;
                }
                return ok("", unseen == 0 ? null : unseen);
            }
            case "/api/article/QueryNoticeAuthorTile": {
                List<Article> list = dynamics(me);
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Article a : page(list, f, 10)) {
                    rows.add(articleRow(a, me));
                }
                return ok("", rows);
            }
            case "/api/author/NoticeAuthorList": {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Author a : authors.values()) {
                    if (follows(me, a.id)) {
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("AuthorId", a.id);
                        row.put("AuthorName", a.name);
                        row.put("HeadImg", a.headImg);
                        rows.add(row);
                    }
                }
                return ok("", page(rows, f, 10));
            }
            case "/api/ClientData/GetMessages": {
                List<Map<String, Object>> list = messages.computeIfAbsent(me.id, k -> new java.util.concurrent.CopyOnWriteArrayList<>());
                return ok("", page(list, f, 10));
            }
            case "/api/Comment/SupportCollect":
                return toggle(me, s(f, "Type"), s(f, "Id"));
            case "/api/Comment/AddComment": {
                Comment c = new Comment();
                c.id = "C" + (++commentIds);
                c.articleId = i(f, "ArticleId", 0);
                c.parentId = s(f, "ParentCommentId").isEmpty() ? null : s(f, "ParentCommentId");
                c.userId = me.id;
                c.content = s(f, "Content");
                c.time = System.currentTimeMillis();
                comments.add(c);
                if (c.parentId != null) {
                    replied(me, comment(c.parentId), c);
                }
                return ok(c.parentId == null ? "评论成功" : "回复成功", null);
            }
            case "/api/Comment/GetCommentList": {
                List<Comment> top = new ArrayList<>();
                for (Comment c : comments) {
                    if (c.articleId == i(f, "ArticleId", 0) && c.parentId == null) {
                        top.add(0, c);
                    }
                }
                return commentPage(top, users.get(s(f, "UserId")), f);
            }
            case "/api/Comment/GetCommentReplyList":
                return commentPage(replies(s(f, "CommentId")), users.get(s(f, "UserId")), f);
            case "/api/Comment/DelComment": {
                for (String id : s(f, "CommentIds").split(",")) {
                    Comment c = comment(id);
                    Comment parent = c == null || c.parentId == null ? null : comment(c.parentId);
                    // one's own comments, and the replies under them
                    if (c != null && (c.userId.equals(me.id) || parent != null && parent.userId.equals(me.id))) {
                        comments.removeAll(replies(c.id));
                        comments.remove(c);
                    }
                }
                return ok("删除成功", null);
            }
            default:
                return null;
        }
    }

    // ------------------------------------------------------------------ articles and comments

    Comment comment(String id) {
        for (Comment c : comments) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    /** The replies under a top-level comment, oldest first. */
    List<Comment> replies(String commentId) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments) {
            if (commentId.equals(c.parentId)) {
                list.add(c);
            }
        }
        return list;
    }

    Article article(int id) {
        for (Article a : articles) {
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    boolean follows(User u, String authorId) {
        return u != null && follows.containsKey(u.id) && follows.get(u.id).contains(authorId);
    }

    static <T> java.util.Set<T> of(Map<String, java.util.Set<T>> map, User u) {
        return map.computeIfAbsent(u.id, k -> ConcurrentHashMap.newKeySet());
    }

    Map<String, Object> articleRow(Article a, User me) {
        Author author = authors.get(a.authorId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Id", a.id);
        m.put("Title", a.title);
        m.put("ImageUrl", a.imageUrl);
        m.put("AuthorId", a.authorId);
        m.put("AuthorName", author.name);
        m.put("HeadImg", author.headImg);
        m.put("IsNoticeAuthor", follows(me, a.authorId));
        m.put("PublishDateText", time(a.time));
        return m;
    }

    /** Pages of the feed: the articles, newest first, with the ad as the fourth row. */
    private Map<String, Object> feed(User me, Map<String, Object> f) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Article a : articles) {
            rows.add(articleRow(a, me));
        }
        synchronized (ads) {
            if (!ads.isEmpty()) {
                Map<String, Object> ad = new LinkedHashMap<>();
                ad.put("Title", "广告");
                ad.put("AuthorId", "");
                ad.put("AuthorName", "");
                ad.put("ImageUrl", ads.get(0).get("Ad_ViewStr"));
                ad.put("IsAdvertisement", true);
                ad.put("AdLinkAddress", ads.get(0).get("Ad_linkaddress"));
                ad.put("AdPositionCode", ads.get(0).get("position_code"));
                rows.add(Math.min(3, rows.size()), ad);
            }
        }
        Map<String, Object> m = ok("", page(rows, f, 10));
        m.put("totalSize", rows.size());
        return m;
    }

    private Map<String, Object> detail(User me, int id) {
        Article a = article(id);
        if (a == null) {
            return fail("文章不存在");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Title", a.title);
        m.put("AuthorName", authors.get(a.authorId).name);
        m.put("WapUrl", base + "/article/" + a.id);
        m.put("IsNoticeAuthor", follows(me, a.authorId));
        m.put("IsCollect", me != null && of(collects, me).contains(a.id));
        m.put("IsAgree", me != null && of(articleLikes, me).contains(a.id));
        List<Map<String, Object>> details = new ArrayList<>();
        details.add(Collections.<String, Object>singletonMap("Text", a.title + "。这是文章的第一段，讲述事情的来龙去脉。"));
        details.add(Collections.<String, Object>singletonMap("Img", a.imageUrl));
        details.add(Collections.<String, Object>singletonMap("Text", "这是文章的第二段，给出各方的看法与后续的进展。"));
        synchronized (ads) {
            if (!ads.isEmpty()) {
                Map<String, Object> ad = new LinkedHashMap<>();
                ad.put("Img", ads.get(0).get("Ad_ViewStr"));
                ad.put("AdUrl", ads.get(0).get("Ad_linkaddress"));
                ad.put("AdPositionCode", ads.get(0).get("position_code"));
                details.add(ad);
            }
        }
        m.put("Details", details);
        return ok("", m);
    }

    Map<String, Object> commentRow(Comment c, User me) {
        User writer = users.get(c.userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("CommentId", c.id);
        m.put("UserName", writer == null ? "" : writer.name);
        m.put("HeadUrl", writer == null ? "" : writer.headUrl);
        Article a = article(c.articleId);
        m.put("AuthorId", a == null ? null : a.authorId);
        m.put("Content", c.content);
        m.put("PublishDateText", time(c.time));
        m.put("SupportCount", c.likes.size());
        m.put("IsAgree", me != null && c.likes.contains(me.id));
        m.put("IsMine", me != null && me.id.equals(c.userId));
        if (c.parentId == null) {
            List<Comment> replies = replies(c.id);
            List<Map<String, Object>> first = new ArrayList<>();
            for (Comment r : replies.subList(0, Math.min(3, replies.size()))) {
                first.add(commentRow(r, me));
            }
            m.put("ReplyCount", replies.size());
            m.put("CommentReplyList", first);
        }
        return m;
    }

    private Map<String, Object> commentPage(List<Comment> list, User me, Map<String, Object> f) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Comment c : page(list, f, 10)) {
            rows.add(commentRow(c, me));
        }
        Map<String, Object> m = ok("", rows);
        m.put("totalSize", list.size());
        return m;
    }

    /** Follow, like or collect: each call turns it over and says which way. */
    private Map<String, Object> toggle(User me, String type, String id) {
        switch (type) {
            case "NoticeAuthor":
                if (!authors.containsKey(id)) {
                    return fail("作者不存在");
                }
                return of(follows, me).add(id) ? ok("关注成功", null)
                        : of(follows, me).remove(id) ? ok("已取消关注", null) : fail("");
            case "AgreeArticle":
                return of(articleLikes, me).add(Integer.valueOf(id)) ? ok("点赞成功", null)
                        : of(articleLikes, me).remove(Integer.valueOf(id)) ? ok("取消点赞", null) : fail("");
            case "CollectArticle":
                return collect(me, Integer.parseInt(id));
            case "AgreeComment": {
                Comment c = comment(id);
                if (c == null) {
                    return fail("评论不存在");
                }
                if (c.likes.add(me.id)) {
                    liked(me, c);
                    return ok("点赞成功", null);
                }
                c.likes.remove(me.id);
                return ok("取消点赞", null);
            }
            default:
                return fail("未知操作");
        }
    }

    /** A collection's id is its article's id. */
    Map<String, Object> collect(User me, int articleId) {
        return of(collects, me).add(articleId) ? ok("收藏成功", null)
                : of(collects, me).remove(articleId) ? ok("已取消收藏", null) : fail("");
    }

    /** A reply to someone else's comment tells its writer. */
    void replied(User me, Comment parent, Comment reply) {
        if (parent != null && !parent.userId.equals(me.id)) {
            message(parent.userId, "评论回复", me.name + "回复了你的评论：" + reply.content);
        }
    }

    /** A like of someone else's comment tells its writer. */
    void liked(User me, Comment c) {
        if (!c.userId.equals(me.id)) {
            message(c.userId, "评论点赞", me.name + "赞了你的评论：" + c.content);
        }
    }

    // ------------------------------------------------------------------ users

    User byPhone(String phone) {
        for (User u : users.values()) {
            if (phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    User byThird(String type, String openId) {
        for (User u : users.values()) {
            String[] bound = u.third.get(type);
            if (bound != null && bound[0].equals(openId)) {
                return u;
            }
        }
        return null;
    }

    private Map<String, Object> sendCode(String phone, String type) {
        if (!phone.matches("1[3-9]\\d{9}")) {
            return fail("手机号错误，请重新输入");
        }
        boolean registered = byPhone(phone) != null;
        if ("Register".equals(type) && registered) {
            return fail("您的手机号已注册，可直接登录");
        }
        if (("Forget".equals(type) || "Login".equals(type)) && !registered) {
            return fail("您的手机号暂未注册,请先进行注册");
        }
        if ("ModifyPhone".equals(type) && registered) {
            return fail("该手机号已注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(type + ":" + phone, code);
        System.out.println("[sms] " + phone + " " + type + " code " + code);
        return ok("验证码已发送", null);
    }

    /** A code is good for one use; keep only checks it. */
    private boolean useCode(String type, String phone, String code, boolean keep) {
        String sent = codes.get(type + ":" + phone);
        if (sent == null || !sent.equals(code)) {
            return false;
        }
        if (!keep) {
            codes.remove(type + ":" + phone);
        }
        return true;
    }

    private Map<String, Object> session(User u, String msg) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userId", u.id);
        data.put("token", token);
        return ok(msg, data);
    }

    private Map<String, Object> login(Map<String, Object> f) {
        String type = s(f, "LoginType");
        String phone = s(f, "PhoneNumber");
        if ("Phone".equals(type) || "DynamicPwd".equals(type)) {
            User u = byPhone(phone);
            if (u == null) {
                return fail("您的手机号暂未注册,请先进行注册");
            }
            if ("Phone".equals(type) ? !MD5.MD532(s(f, "Password")).equals(u.passwordMd5)
                    : !useCode("Login", phone, s(f, "ForgetDynamicPwd"), false)) {
                return fail("Phone".equals(type) ? "密码错误" : "验证码错误");
            }
            return session(u, "登录成功");
        }
        User u = byThird(type, s(f, "ThirdOpenId"));
        return u == null ? fail("请绑定手机号") : session(u, "登录成功");
    }

    private Map<String, Object> register(Map<String, Object> f) {
        String type = s(f, "RegisterType");
        String phone = s(f, "PhoneNumber");
        boolean byPhone = "Phone".equals(type);
        User u = byPhone(phone);
        if (byPhone && u != null) {
            return fail("您的手机号已注册，可直接登录");
        }
        String password = s(f, "Password");
        if (byPhone && (password.length() < 6 || password.length() > 16 || !password.equals(s(f, "ConfirmPassword")))) {
            return fail("请输入6-16位字符的密码");
        }
        if (!useCode(byPhone ? "Register" : "ThirdLoginBindPhoneNum", phone, s(f, "ValidCode"), false)) {
            return fail("验证码错误");
        }
        if (u == null) {
            u = new User();
            u.id = String.valueOf(users.size() + 1);
            u.phone = phone;
            u.name = byPhone ? "用户" + phone.substring(7) : s(f, "UserName");
            u.headUrl = byPhone ? "" : s(f, "HeadUrl");
            u.passwordMd5 = byPhone ? MD5.MD532(password) : null;
            users.put(u.id, u);
            welcome(u);
        }
        if (!byPhone) {
            u.third.put(type, new String[]{s(f, "ThirdOpenId"), s(f, "UserName")});
        }
        return session(u, byPhone ? "注册成功" : "绑定成功");
    }

    void welcome(User u) {
        message(u.id, "欢迎", "欢迎加入，" + u.name + "！");
    }

    /** A message to a user, shown first. */
    void message(String userId, String title, String content) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Title", title);
        m.put("Content", content);
        m.put("CreateDateText", time(System.currentTimeMillis()));
        messages.computeIfAbsent(userId, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(0, m);
    }

    /** The articles of the authors the user follows, newest first. */
    List<Article> dynamics(User me) {
        List<Article> list = new ArrayList<>();
        for (Article a : articles) {
            if (follows(me, a.authorId)) {
                list.add(a);
            }
        }
        return list;
    }

    private Map<String, Object> resetPassword(Map<String, Object> f) {
        User u = byPhone(s(f, "PhoneNumber"));
        if (u == null) {
            return fail("您的手机号暂未注册,请先进行注册");
        }
        String password = s(f, "NewPassword");
        String code = s(f, "ValidCode");
        if (!code.isEmpty()) {
            if (!useCode("Forget", u.phone, code, password.isEmpty())) {
                return fail("验证码错误");
            }
            if (password.isEmpty()) {
                return fail("请输入新密码");
            }
        } else if (!s(f, "OldPassword").isEmpty()) {
            if (!MD5.MD532(s(f, "OldPassword")).equals(u.passwordMd5)) {
                return fail("旧密码错误，请重新输入");
            }
        } else if (u.passwordMd5 != null) {
            return fail("请输入旧密码");
        }
        if (password.length() < 6 || password.length() > 16) {
            return fail("请输入6-16位字符的密码");
        }
        u.passwordMd5 = MD5.MD532(password);
        return ok("修改成功", null);
    }

    private Map<String, Object> info(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Phone", u.phone);
        m.put("Password", u.passwordMd5);
        m.put("UserName", u.name);
        m.put("HeadUrl", u.headUrl);
        m.put("Signature", u.signature);
        m.put("Gender", u.gender);
        m.put("Birthday", u.birthday);
        m.put("ProvinceId", u.provinceId);
        m.put("CityId", u.cityId);
        m.put("AreaId", u.areaId);
        m.put("ProvinceName", regions.containsKey(u.provinceId) ? regions.get(u.provinceId)[1] : null);
        m.put("CityName", regions.containsKey(u.cityId) ? regions.get(u.cityId)[1] : null);
        m.put("AreaName", regions.containsKey(u.areaId) ? regions.get(u.areaId)[1] : null);
        m.put("IsSetPwd", u.passwordMd5 != null);
        for (String[] t : new String[][]{{"QQ", "Qq", "QQ"}, {"Wechat", "Wechat", "Wechat"}, {"WeiBo", "Weibo", "WeiBo"}}) {
            String[] bound = u.third.get(t[0]);
            m.put("IsBind" + t[2], bound != null);
            m.put(t[1] + "Name", bound == null ? null : bound[1]);
        }
        return m;
    }

    /** Request parameters: the query, and a url-encoded or multipart body (files as byte[]). */
    static class Form {
        static Map<String, Object> parse(HttpExchange ex) throws IOException {
            Map<String, Object> form = new HashMap<>();
            decode(ex.getRequestURI().getRawQuery(), form);
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data")) {
                multipart(body, "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), form);
            } else {
                decode(new String(body, StandardCharsets.UTF_8), form);
            }
            return form;
        }

        static void decode(String text, Map<String, Object> form) throws IOException {
            if (text == null || text.isEmpty()) {
                return;
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }

        static void multipart(byte[] body, String boundary, Map<String, Object> form) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                if (!name.find()) {
                    continue;
                }
                byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
                form.put(name.group(1), head.contains("filename=") ? bytes : new String(bytes, StandardCharsets.UTF_8));
            }
        }

        static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** A small PNG of one colour, for the seeded pictures. */
    static class Png {
        static byte[] solid(int rgb) {
            try {
                java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(96, 96, java.awt.image.BufferedImage.TYPE_INT_RGB);
                for (int x = 0; x < 96; x++) {
                    for (int y = 0; y < 96; y++) {
                        image.setRGB(x, y, rgb);
                    }
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                javax.imageio.ImageIO.write(image, "png", out);
                return out.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
