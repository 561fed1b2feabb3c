package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

// Endpoints of the home tab (area B): the article lists of the recommend, news and entertainment tabs (banners, hot
// ranking, recommendations, random author card, paged lists), the ads between them, an article's page, read count,
// comments with their likes, collection and complaints, the article author's page, and the videos: lists, a video
// author, play count, collection, recommendations and comments with their likes. Also makes the pictures and video
// files that the seeded records name.
//
// State (data.json keys; the shapes of articles, videos, authors, collections and subscriptions are CreateRoutes'):
//   articles        + channel ("news" 新闻 tab, "recreation" 娱乐 tab, none: only the recommend list), banner (in the
//                   banner of its tab), recommend (in the recommended list of its tab), related (article ids shown
//                   under it on its author's page)
//   authors         article authors (authorType "1") and video authors ("2")
//   advertisements  {id, title, image, summary}: the ads; list records with no author
//   articleComments {id, articleId, userId, content, likes [userId], createTime}
//   videoComments   {id, videoId, userId, content, likes [userId], createTime}
//   collections     {userId, resourcesId, collectionType "1" article / "2" video, createTime}
//   reads           {resourcesId, collectionType, createTime}: one a read (readNumCount) or play (playNumCount)
//   complaints      {id, userId, articleId, complaintCause, complaintType, createTime}
// Article images and article authors' avatars are answered as full URLs (the screens load them as they are); video,
// ad and user pictures as paths under sys/common/static/ (the screens put the host in front).
// Follows of authors (authorSubscription/subscriptionAdd) are CreateRoutes'.
final class HomeRoutes {
    static final String STATIC = "https://www.news.example/youshi/sys/common/static/";
    private static final Random RANDOM = new Random();

    static void register(StubServer s) {
        Db db = s.db;
        makeFiles(db);
        db.resetHooks.add(() -> makeFiles(db));

        // the recommend tab
        s.on("GET", "api/v1/article/hotTextList", req -> list(db, req, null, "banner"));
        s.on("GET", "api/v1/article/recommendList", req -> list(db, req, null, "recommend"));
        s.on("GET", "api/v1/article/list", req -> page(db, req, null));
        // the news tab
        s.on("GET", "api/v1/newsArticle/hotNewsList", req -> {
            synchronized (db) {
                List<JsonObject> hot = articles(db, "news", null);
                hot.sort((a, b) -> b.get("readingNum").getAsInt() - a.get("readingNum").getAsInt());
                JsonArray result = new JsonArray();
                for (JsonObject a : hot.subList(0, Math.min(10, hot.size()))) {
                    result.add(card(db, req, a));
                }
                return Json.ok(result);
            }
        });
        s.on("GET", "api/v1/newsArticle/list", req -> page(db, req, "news"));
        s.on("GET", "api/v1/newsArticle/recommendRandAuthor", req -> randomAuthor(db, "news"));
        // the entertainment tab
        s.on("GET", "api/v1/recreationArticle/hotRecreationList", req -> list(db, req, "recreation", "banner"));
        s.on("GET", "api/v1/recreationArticle/recommendDayList", req -> list(db, req, "recreation", "recommend"));
        s.on("GET", "api/v1/recreationArticle/list", req -> page(db, req, "recreation"));
        s.on("GET", "api/v1/recreationArticle/recommendRandAuthor", req -> randomAuthor(db, "recreation"));
        s.on("GET", "api/v1/recreationArticle/hotDayArticle", req -> {
            synchronized (db) {
                JsonObject top = null;
                for (JsonObject a : articles(db, "recreation", null)) {
                    if (top == null || a.get("readingNum").getAsInt() > top.get("readingNum").getAsInt()) {
                        top = a;
                    }
                }
                return top == null ? Json.fail("暂无文章") : Json.ok(card(db, req, top));
            }
        });
        s.on("GET", "api/v1/advertisement/list", req -> {
            JsonArray all = new JsonArray();
            synchronized (db) {
                for (JsonElement e : db.list("advertisements")) {
                    all.add(Json.copy(e.getAsJsonObject()));
                }
            }
            return Json.ok(Json.page(all, req.i("pageNo", 1), req.i("pageSize", 10)));
        });

        // an article
        s.on("GET", "api/v1/article/articleHtml", req -> {
            synchronized (db) {
                JsonObject a = db.find("articles", "id", req.p("id"));
                JsonObject author = a == null ? null : db.find("authors", "id", Json.str(a, "authorId"));
                if (a == null) {
                    throw new Reply(404, "text/html;charset=utf-8", "<html><body>文章不存在</body></html>".getBytes(StandardCharsets.UTF_8));
                }
                String html = "<html><head><meta name=\"viewport\" content=\"width=device-width\"><title>" + Json.str(a, "title")
                        + "</title></head><body><h2>" + Json.str(a, "title") + "</h2><p><a href=\"https://www.news.example/app/author?authorId="
                        + Json.str(a, "authorId") + "\">" + (author == null ? "" : Json.str(author, "name")) + "</a> "
                        + Json.str(a, "createTime") + "</p><img src=\"" + url(Json.str(a, "image")) + "\" width=\"100%\">"
                        + Json.str(a, "content") + "</body></html>";
                return new Reply(200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            }
        });
        s.on("POST", "api/v1/article/readNumCount", req -> count(db, "articles", req.p("articleId"), "readingNum"));
        s.on("POST", "api/v1/article/collectionAdd", req -> collect(db, req.needUser(), "articles", req.p("articleId"), "1"));
        s.on("POST", "api/v1/article/complaintAdd", req -> {
            JsonObject user = req.needUser();
            String cause = req.p("complaintCause", "").trim(), type = req.p("complaintType", "").trim();
            synchronized (db) {
                if (db.find("articles", "id", req.p("articleId")) == null) {
                    return Json.fail("文章不存在");
                }
                if (cause.isEmpty() || type.isEmpty()) {
                    return Json.fail("请选择投诉类型并填写投诉内容");
                }
                db.list("complaints").add(Json.obj("id", db.newId(), "userId", Json.str(user, "id"), "articleId", req.p("articleId"),
                        "complaintCause", cause, "complaintType", type, "createTime", db.now()));
            }
            return Json.ok("投诉成功，我们会尽快处理", null);
        });
        comments(s, db, "articleComment", "articleComments", "articleId", "articles");

        // the article author's page
        s.on("GET", "api/v1/article/articleAuthor", req -> {
            synchronized (db) {
                JsonObject author = db.find("authors", "id", req.p("authorId"));
                if (author == null) {
                    return Json.fail("作者不存在");
                }
                return Json.ok(Json.obj("avatar", url(Json.str(author, "avatar")), "name", Json.str(author, "name"),
                        "remarks", Json.str(author, "remarks")));
            }
        });
        s.on("GET", "api/v1/article/articleAuthorList", req -> {
            JsonArray all = new JsonArray();
            synchronized (db) {
                for (JsonObject a : articles(db, null, null)) {
                    if (Json.str(a, "authorId").equals(req.p("authorId"))) {
                        JsonObject record = card(db, req, a);
                        JsonArray related = new JsonArray();
                        if (a.has("related")) {
                            for (JsonElement id : a.getAsJsonArray("related")) {
                                JsonObject r = db.find("articles", "id", id.getAsString());
                                if (r != null) {
                                    related.add(card(db, req, r));
                                }
                            }
                        }
                        record.add("articleList", related);
                        all.add(record);
                    }
                }
            }
            return Json.ok(Json.page(all, req.i("pageNo", 1), req.i("pageSize", 10)));
        });

        // videos
        s.on("GET", "api/v1/videoInformation/list", req -> {
            String authorId = req.p("videoAuthorId", "");
            JsonArray all = new JsonArray();
            synchronized (db) {
                for (JsonObject v : Db.newestFirst(db.list("videos"), "createTime")) {
                    if (authorId.isEmpty() || authorId.equals(Json.str(v, "authorId"))) {
                        all.add(video(db, req, v));
                    }
                }
            }
            return Json.ok(Json.page(all, req.i("pageNo", 1), req.i("pageSize", 10)));
        });
        s.on("GET", "api/v1/videoInformation/recommendList", req -> {
            JsonArray same = new JsonArray(), others = new JsonArray();
            synchronized (db) {
                for (JsonObject v : Db.newestFirst(db.list("videos"), "createTime")) {
                    if (!Json.str(v, "id").equals(req.p("id"))) {
                        (Json.str(v, "authorId").equals(req.p("videoAuthorId")) ? same : others).add(video(db, req, v));
                    }
                }
            }
            same.addAll(others);
            return Json.ok(Json.page(same, req.i("pageNo", 1), req.i("pageSize", 10)));
        });
        s.on("GET", "api/v1/videoInformation/queryAuthorById", req -> {
            JsonObject user = req.user();
            synchronized (db) {
                JsonObject author = db.find("authors", "id", req.p("authorId"));
                if (author == null) {
                    return Json.fail("作者不存在");
                }
                boolean follows = false;
                for (JsonElement e : db.list("subscriptions")) {
                    JsonObject sub = e.getAsJsonObject();
                    follows |= user != null && Json.str(user, "id").equals(Json.str(sub, "userId"))
                            && Json.str(author, "id").equals(Json.str(sub, "authorId"));
                }
                return Json.ok(Json.obj("backgroundImg", Json.str(author, "backgroundImg"), "avatar", Json.str(author, "avatar"),
                        "nickname", Json.str(author, "name"), "summary", Json.str(author, "remarks"), "collect", follows ? 1 : 0));
            }
        });
        s.on("POST", "api/v1/videoInformation/playNumCount", req -> count(db, "videos", req.p("videoId"), "playNum"));
        s.on("POST", "api/v1/videoInformation/collectionAdd", req -> collect(db, req.needUser(), "videos", req.p("videoId"), "2"));
        comments(s, db, "videoComment", "videoComments", "videoId", "videos");
    }

    /** list, add, delete and like of the comments of articles or videos. */
    private static void comments(StubServer s, Db db, String path, String key, String field, String works) {
        s.on("GET", "api/v1/" + path + "/list", req -> {
            JsonObject user = req.user();
            JsonArray all = new JsonArray();
            synchronized (db) {
                for (JsonObject c : Db.newestFirst(db.list(key), "createTime")) {
                    if (Json.str(c, field).equals(req.p(field))) {
                        JsonObject author = db.userById(Json.str(c, "userId"));
                        JsonArray likes = c.getAsJsonArray("likes");
                        all.add(Json.obj("id", Json.str(c, "id"), "userName", author == null ? "" : Json.str(author, "nickname"),
                                "userAvatar", author == null ? "" : Json.str(author, "avatar"), "content", Json.str(c, "content"),
                                "createTime", Json.str(c, "createTime"), "praiseNum", likes.size(),
                                "favor", user != null && likes.contains(user.get("id")) ? 1 : 0));
                    }
                }
            }
            return Json.ok(Json.page(all, req.i("pageNo", 1), req.i("pageSize", 10)));
        });
        s.on("POST", "api/v1/" + path + "/add", req -> {
            JsonObject user = req.needUser();
            String content = req.p("content", "").trim();
            synchronized (db) {
                if (db.find(works, "id", req.p(field)) == null) {
                    return Json.fail("内容不存在");
                }
                if (content.isEmpty()) {
                    return Json.fail("内容不可为空");
                }
                db.list(key).add(Json.obj("id", db.newId(), field, req.p(field), "userId", Json.str(user, "id"),
                        "content", content, "likes", new JsonArray(), "createTime", db.now()));
            }
            return Json.ok("评论成功！", null);
        });
        s.on("GET", "api/v1/" + path + "/delete", req -> {
            JsonObject user = req.needUser();
            synchronized (db) {
                JsonObject c = db.find(key, "id", req.p("id"));
                if (c == null) {
                    return Json.fail("评论不存在");
                }
                if (!Json.str(c, "userId").equals(Json.str(user, "id"))) {
                    return Json.fail("只能删除自己的评论");
                }
                db.list(key).remove(c);
            }
            return Json.ok("删除成功！", null);
        });
        s.on("POST", "api/v1/" + path + "/commentFavor", req -> {
            JsonObject user = req.needUser();
            synchronized (db) {
                JsonObject c = db.find(key, "id", req.p("commentId"));
                if (c == null) {
                    return Json.fail("评论不存在");
                }
                JsonArray likes = c.getAsJsonArray("likes");
                boolean liked = likes.contains(user.get("id"));
                if (req.i("favor", -1) == 1 && !liked) {
                    likes.add(user.get("id"));
                    return Json.ok("点赞成功!", null);
                }
                if (req.i("favor", -1) == 0 && liked) {
                    likes.remove(user.get("id"));
                    return Json.ok("取消点赞成功!", null);
                }
                return Json.fail(liked ? "已经点过赞了" : "还没有点赞");
            }
        });
    }

    /** The articles of a channel (null: all) that carry the flag (null: all), newest first. */
    private static List<JsonObject> articles(Db db, String channel, String flag) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : Db.newestFirst(db.list("articles"), "createTime")) {
            if ((channel == null || channel.equals(Json.str(a, "channel"))) && (flag == null || a.has(flag) && a.get(flag).getAsBoolean())) {
                list.add(a);
            }
        }
        return list;
    }

    private static JsonObject list(Db db, Req req, String channel, String flag) {
        JsonArray result = new JsonArray();
        synchronized (db) {
            for (JsonObject a : articles(db, channel, flag)) {
                result.add(card(db, req, a));
            }
        }
        return Json.ok(result);
    }

    private static JsonObject page(Db db, Req req, String channel) {
        JsonArray all = new JsonArray();
        synchronized (db) {
            for (JsonObject a : articles(db, channel, null)) {
                all.add(card(db, req, a));
            }
        }
        return Json.ok(Json.page(all, req.i("pageNo", 1), req.i("pageSize", 10)));
    }

    /** An article as the lists show it; collect is 1 when the caller collected it. */
    private static JsonObject card(Db db, Req req, JsonObject a) {
        JsonObject author = db.find("authors", "id", Json.str(a, "authorId"));
        return Json.obj("id", Json.str(a, "id"), "author", author == null ? "" : Json.str(author, "name"), "authorId", Json.str(a, "authorId"),
                "title", Json.str(a, "title"), "image", url(Json.str(a, "image")), "summary", Json.str(a, "summary"),
                "publishDate", Json.str(a, "createTime"), "readingNum", a.get("readingNum").getAsInt(),
                "collect", collected(db, req.user(), Json.str(a, "id"), "1") ? 1 : 0);
    }

    /** A video as the lists show it, with its author's avatar and name; favor is 1 when the caller collected it. */
    private static JsonObject video(Db db, Req req, JsonObject v) {
        JsonObject author = db.find("authors", "id", Json.str(v, "authorId"));
        return Json.obj("id", Json.str(v, "id"), "videoAddress", Json.str(v, "videoAddress"), "videoAuthorId", Json.str(v, "authorId"),
                "thumbnail", Json.str(v, "thumbnail"), "title", Json.str(v, "title"), "createTime", Json.str(v, "createTime"),
                "avatar", author == null ? "" : Json.str(author, "avatar"), "nickname", author == null ? "" : Json.str(author, "name"),
                "playNum", v.get("playNum").getAsInt(), "favor", collected(db, req.user(), Json.str(v, "id"), "2") ? 1 : 0);
    }

    /** A random author of the channel with the latest of his articles there. */
    private static JsonObject randomAuthor(Db db, String channel) {
        synchronized (db) {
            List<JsonObject> latest = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            for (JsonObject a : articles(db, channel, null)) {
                if (!seen.contains(Json.str(a, "authorId"))) {
                    seen.add(Json.str(a, "authorId"));
                    latest.add(a);
                }
            }
            if (latest.isEmpty()) {
                return Json.fail("暂无作者");
            }
            JsonObject a = latest.get(RANDOM.nextInt(latest.size()));
            JsonObject author = db.find("authors", "id", Json.str(a, "authorId"));
            return Json.ok(Json.obj("authorId", Json.str(a, "authorId"), "avatar", author == null ? "" : url(Json.str(author, "avatar")),
                    "image", url(Json.str(a, "image")), "title", Json.str(a, "title"), "publishDate", Json.str(a, "createTime")));
        }
    }

    private static JsonObject count(Db db, String key, String id, String field) {
        synchronized (db) {
            JsonObject work = db.find(key, "id", id);
            if (work == null) {
                return Json.fail("内容不存在");
            }
            work.addProperty(field, work.get(field).getAsInt() + 1);
            db.list("reads").add(Json.obj("resourcesId", id, "collectionType", "videos".equals(key) ? "2" : "1", "createTime", db.now()));
            return Json.ok(work.get(field).getAsInt());
        }
    }

    /** Collects the article or video for the user, or takes it back when it was collected. */
    private static JsonObject collect(Db db, JsonObject user, String key, String id, String type) {
        synchronized (db) {
            JsonObject work = db.find(key, "id", id);
            if (work == null) {
                return Json.fail("内容不存在");
            }
            JsonArray all = db.list("collections");
            for (int i = 0; i < all.size(); i++) {
                JsonObject c = all.get(i).getAsJsonObject();
                if (Json.str(c, "userId").equals(Json.str(user, "id")) && id.equals(Json.str(c, "resourcesId")) && type.equals(Json.str(c, "collectionType"))) {
                    all.remove(i);
                    work.addProperty("collectNum", Math.max(work.get("collectNum").getAsInt() - 1, 0));
                    return Json.ok("取消收藏成功！", null);
                }
            }
            all.add(Json.obj("userId", Json.str(user, "id"), "resourcesId", id, "collectionType", type, "createTime", db.now()));
            work.addProperty("collectNum", work.get("collectNum").getAsInt() + 1);
            return Json.ok("收藏成功！", null);
        }
    }

    private static boolean collected(Db db, JsonObject user, String id, String type) {
        for (JsonElement e : db.list("collections")) {
            JsonObject c = e.getAsJsonObject();
            if (user != null && Json.str(c, "userId").equals(Json.str(user, "id")) && id.equals(Json.str(c, "resourcesId"))
                    && type.equals(Json.str(c, "collectionType"))) {
                return true;
            }
        }
        return false;
    }

    /** A full URL for a stored path; full URLs stay as they are. */
    static String url(String path) {
        return path.isEmpty() || path.startsWith("http") ? path : STATIC + path;
    }

    /** The pictures and videos of the seeded records that are kept under home/. */
    private static void makeFiles(Db db) {
        synchronized (db) {
            String[][] fields = {{"articles", "image"}, {"authors", "avatar"}, {"authors", "backgroundImg"}, {"advertisements", "image"},
                    {"videos", "thumbnail"}, {"videos", "videoAddress"}};
            for (String[] f : fields) {
                for (JsonElement e : db.list(f[0])) {
                    String path = Json.str(e.getAsJsonObject(), f[1]);
                    if (path.startsWith("home/")) {
                        db.files.put(path, path.endsWith(".mp4") ? ("video " + path).getBytes(StandardCharsets.UTF_8) : picture(path));
                    }
                }
            }
        }
    }

    private static byte[] picture(String path) {
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 32 * 32; i++) {
            image.setRGB(i % 32, i / 32, path.hashCode() | 0x404040);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
