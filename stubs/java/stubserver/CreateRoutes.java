package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

// Endpoints of the me tab, part 2 (area E): becoming an author, publishing articles and videos, the author's
// appreciation switch and background, one work's figures, the profile edit, followed authors (a toggle), the user's
// collections and the user's task statistics.
//
// State (data.json keys; the home tab's HomeRoutes seeds and reads them too, and adds channel, banner, recommend and
// related to articles; MeRoutes lists an author's articles and videos as the author centre's history):
//   authors       {id, userId, name, avatar, remarks, authorType ("1" articles, "2" videos), appreciate, backgroundImg,
//                 createTime}: an author; a user who becomes one gets a record with userId
//   articles      {id, authorId, title, summary, content (HTML), image, reprint, readingNum, collectNum, createTime}
//   videos        {id, authorId, title, thumbnail, videoAddress, reprint, playNum, collectNum, createTime}
//   collections   {userId, resourcesId, collectionType ("1" article, "2" video), createTime}
//   subscriptions {userId, authorId, createTime}: who follows which author (the author's user has followNum fans)
// Users ("users", AccountRoutes) get here: authorType, nickname, avatar, personalSignature. Task statistics read
// FuliRoutes' "taskReceives" and "tasks". Uploaded files (AccountRoutes) are in db.files.
final class CreateRoutes {
    static final String ARTICLE = "1", VIDEO = "2";

    static void register(StubServer s) {
        Db db = s.db;

        s.on("POST", "api/v1/author/articleAuthorAdd", req -> becomeAuthor(db, req.needUser(), ARTICLE));
        s.on("POST", "api/v1/author/videoAuthorAdd", req -> becomeAuthor(db, req.needUser(), VIDEO));

        s.on("POST", "api/v1/article/articleEdit", req -> {
            JsonObject user = req.needUser();
            JsonObject body = req.json();
            String title = Json.str(body, "title").trim(), content = Json.str(body, "content"), image = Json.str(body, "image");
            synchronized (db) {
                JsonObject author = authorOf(db, user);
                if (author == null || !ARTICLE.equals(Json.str(author, "authorType"))) {
                    return Json.fail("请先成为图文作者");
                }
                if (title.isEmpty() || content.trim().isEmpty()) {
                    return Json.fail("标题和内容不可为空");
                }
                if (!db.files.containsKey(image)) {
                    return Json.fail("请上传封面");
                }
                db.list("articles").add(Json.obj("id", db.newId(), "authorId", Json.str(author, "id"), "title", title,
                        "summary", Json.str(body, "summary"), "content", content, "image", image,
                        "reprint", body.has("reprint") ? body.get("reprint").getAsInt() : 0, "readingNum", 0,
                        "collectNum", 0, "createTime", db.now()));
            }
            return Json.ok("文章已提交", null);
        });

        s.on("POST", "api/v1/videoInformation/videoEdit", req -> {
            JsonObject user = req.needUser();
            String title = req.p("title", "").trim(), thumbnail = req.p("thumbnail", ""), video = req.p("videoAddress", "");
            synchronized (db) {
                JsonObject author = authorOf(db, user);
                if (author == null || !VIDEO.equals(Json.str(author, "authorType"))) {
                    return Json.fail("请先成为视频作者");
                }
                if (title.isEmpty()) {
                    return Json.fail("请添加标题");
                }
                if (!db.files.containsKey(thumbnail) || !db.files.containsKey(video)) {
                    return Json.fail("请上传封面和视频");
                }
                db.list("videos").add(Json.obj("id", db.newId(), "authorId", Json.str(author, "id"), "title", title,
                        "thumbnail", thumbnail, "videoAddress", video, "reprint", req.i("reprint", 0), "playNum", 0,
                        "collectNum", 0, "createTime", db.now()));
            }
            return Json.ok("视频发布成功", null);
        });

        s.on("POST", "api/v1/author/editBackground", req -> {
            JsonObject user = req.needUser();
            String appreciate = req.p("appreciate", "0"), background = req.p("backgroundImg");
            if (!appreciate.equals("0") && !appreciate.equals("1")) {
                return Json.fail("参数错误");
            }
            synchronized (db) {
                JsonObject author = authorOf(db, user);
                if (author == null) {
                    return Json.fail("请先成为作者");
                }
                if (background != null && !db.files.containsKey(background)) {
                    return Json.fail("背景图未上传");
                }
                author.addProperty("appreciate", Integer.parseInt(appreciate));
                if (background != null) {
                    author.addProperty("backgroundImg", background);
                }
            }
            return Json.ok("保存成功", null);
        });

        s.on("GET", "api/v1/author/authorArticle", req -> {
            JsonObject user = req.needUser();
            boolean video = VIDEO.equals(req.p("dataType"));
            synchronized (db) {
                JsonObject author = authorOf(db, user);
                JsonObject work = db.find(video ? "videos" : "articles", "id", req.p("id"));
                if (author == null || work == null || !Json.str(author, "id").equals(Json.str(work, "authorId"))) {
                    // A body with an (empty) result: the screen reads it without looking at the code.
                    JsonObject reply = Json.fail("作品不存在");
                    reply.add("result", new JsonObject());
                    return reply;
                }
                JsonObject result = Json.copy(work);
                result.remove("content");
                boolean collected = collected(db, user, Json.str(work, "id"), video ? VIDEO : ARTICLE);
                result.addProperty("image", Json.str(work, video ? "thumbnail" : "image"));
                result.addProperty("readingNum", work.get(video ? "playNum" : "readingNum").getAsInt());
                result.addProperty("nickname", Json.str(author, "name"));
                result.addProperty("avatar", Json.str(author, "avatar"));
                result.addProperty("favor", collected ? 1 : 0);
                result.addProperty("collect", collected ? 1 : 0);
                return Json.ok(result);
            }
        });

        s.on("POST", "api/v1/user/edit", req -> {
            JsonObject user = req.needUser();
            String nickname = req.p("nickname", "").trim(), avatar = req.p("avatar");
            if (nickname.isEmpty()) {
                return Json.fail("昵称不可为空");
            }
            synchronized (db) {
                if (avatar != null && !db.files.containsKey(avatar)) {
                    return Json.fail("头像未上传");
                }
                user.addProperty("nickname", nickname);
                user.addProperty("personalSignature", req.p("personalSignature", ""));
                if (avatar != null) {
                    user.addProperty("avatar", avatar);
                }
                JsonObject author = authorOf(db, user);
                if (author != null) {
                    author.addProperty("name", nickname);
                    author.addProperty("avatar", Json.str(user, "avatar"));
                }
                return Json.ok("修改成功", Json.obj("nickname", nickname, "avatar", Json.str(user, "avatar")));
            }
        });

        s.on("GET", "api/v1/authorSubscription/list", req -> {
            JsonObject user = req.needUser();
            String search = req.p("searchValue", "").trim();
            JsonArray all = new JsonArray();
            synchronized (db) {
                for (JsonObject sub : Db.newestFirst(mine(db, "subscriptions", user), "createTime")) {
                    JsonObject author = db.find("authors", "id", Json.str(sub, "authorId"));
                    if (author != null && Json.str(author, "name").contains(search)) {
                        all.add(Json.obj("authorId", Json.str(author, "id"), "name", Json.str(author, "name"),
                                "avatar", Json.str(author, "avatar"), "summary", Json.str(author, "remarks")));
                    }
                }
            }
            return Json.ok(Json.page(all, req.i("pageNo", 1), req.i("pageSize", 10)));
        });

        s.on("POST", "api/v1/authorSubscription/subscriptionAdd", req -> {
            JsonObject user = req.needUser();
            String authorId = req.p("authorId", "");
            synchronized (db) {
                JsonObject author = db.find("authors", "id", authorId);
                if (author == null) {
                    return Json.fail("作者不存在");
                }
                JsonObject fan = db.userById(Json.str(author, "userId"));
                JsonArray subs = db.list("subscriptions");
                for (int i = 0; i < subs.size(); i++) {
                    JsonObject sub = subs.get(i).getAsJsonObject();
                    if (Json.str(user, "id").equals(Json.str(sub, "userId")) && authorId.equals(Json.str(sub, "authorId"))) {
                        subs.remove(i);
                        addFans(fan, -1);
                        return Json.ok("取消订阅成功！", null);
                    }
                }
                subs.add(Json.obj("userId", Json.str(user, "id"), "authorId", authorId, "createTime", db.now()));
                addFans(fan, 1);
            }
            return Json.ok("订阅成功！", null);
        });

        s.on("GET", "api/v1/collection/list", req -> {
            JsonObject user = req.needUser();
            JsonArray all = new JsonArray();
            synchronized (db) {
                for (JsonObject c : Db.newestFirst(mine(db, "collections", user), "createTime")) {
                    boolean video = VIDEO.equals(Json.str(c, "collectionType"));
                    JsonObject work = db.find(video ? "videos" : "articles", "id", Json.str(c, "resourcesId"));
                    if (work == null) {
                        continue;
                    }
                    JsonObject author = db.find("authors", "id", Json.str(work, "authorId"));
                    all.add(Json.obj("resourcesId", Json.str(work, "id"), "collectionType", video ? 2 : 1,
                            "createTime", Json.str(c, "createTime").split(" ")[0], "title", Json.str(work, "title"),
                            "image", Json.str(work, video ? "thumbnail" : "image"), "videoAddress", Json.str(work, "videoAddress"),
                            "authorId", Json.str(work, "authorId"), "nickname", author == null ? "" : Json.str(author, "name"),
                            "avatar", author == null ? "" : Json.str(author, "avatar"), "collect", 1));
                }
            }
            return Json.ok(Json.page(all, req.i("pageNo", 1), req.i("pageSize", 10)));
        });

        s.on("GET", "api/v1/taskReceive/taskPanel", req -> {
            JsonObject user = req.needUser();
            int received = 0, approved = 0;
            synchronized (db) {
                for (JsonObject r : mine(db, "taskReceives", user)) {
                    received++;
                    if (FuliRoutes.APPROVED.equals(Json.str(r, "status"))) {
                        approved++;
                    }
                }
            }
            return Json.ok(Json.obj("countReceive", received, "countApproval", approved));
        });

        s.on("GET", "api/v1/taskReceive/taskWeekPanel", req -> {
            JsonObject user = req.needUser();
            String week = req.p("week", "1");
            if (!week.equals("1") && !week.equals("2")) {
                return Json.fail("参数错误");
            }
            Calendar monday = Calendar.getInstance();
            monday.setFirstDayOfWeek(Calendar.MONDAY);
            monday.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            monday.set(Calendar.HOUR_OF_DAY, 0);
            monday.set(Calendar.MINUTE, 0);
            monday.set(Calendar.SECOND, 0);
            monday.set(Calendar.MILLISECOND, 0);
            if (week.equals("2")) {
                monday.add(Calendar.DAY_OF_MONTH, -7);
            }
            Date from = monday.getTime();
            monday.add(Calendar.DAY_OF_MONTH, 7);
            Date to = monday.getTime();
            // recommend: the try-play (download) tasks, taskClasses "1"; concentrate: the register tasks, "2"
            int[][] counts = new int[2][3];
            synchronized (db) {
                for (JsonObject r : mine(db, "taskReceives", user)) {
                    JsonObject task = db.find("tasks", "id", Json.str(r, "taskId"));
                    Date time = parse(Json.str(r, "receiveTime"));
                    if (task == null || time == null || time.before(from) || !time.before(to)) {
                        continue;
                    }
                    int[] c = counts["2".equals(Json.str(task, "taskClasses")) ? 1 : 0];
                    String status = Json.str(r, "status");
                    c[0]++;
                    if (FuliRoutes.APPROVED.equals(status)) {
                        c[1]++;
                    } else if (FuliRoutes.RECEIVED.equals(status) || FuliRoutes.AUDITING.equals(status)) {
                        c[2]++;
                    }
                }
            }
            JsonObject result = new JsonObject();
            String[] names = {"recommend", "concentrate"};
            for (int i = 0; i < 2; i++) {
                result.add(names[i], Json.obj("totalReceived", counts[i][0], "completed", counts[i][1], "incomplete", counts[i][2]));
            }
            return Json.ok(result);
        });
    }

    /** Makes the user an author of this type (a real name is needed first); an author of the other type is refused. */
    private static JsonObject becomeAuthor(Db db, JsonObject user, String type) {
        synchronized (db) {
            if (Json.str(user, "realname").isEmpty()) {
                return Json.fail("请先完成实名认证");
            }
            JsonObject author = authorOf(db, user);
            if (author != null && !type.equals(Json.str(author, "authorType"))) {
                return Json.fail(ARTICLE.equals(Json.str(author, "authorType")) ? "您已是图文作者" : "您已是视频作者");
            }
            if (author == null) {
                db.list("authors").add(Json.obj("id", db.newId(), "userId", Json.str(user, "id"), "name", Json.str(user, "nickname"),
                        "avatar", Json.str(user, "avatar"), "remarks", Json.str(user, "personalSignature"), "authorType", type,
                        "appreciate", 0, "backgroundImg", "", "createTime", db.now()));
            }
            user.addProperty("authorType", type);
        }
        return Json.ok("申请成功", null);
    }

    /** The author record of the user, or null. */
    static JsonObject authorOf(Db db, JsonObject user) {
        return db.find("authors", "userId", Json.str(user, "id"));
    }

    private static boolean collected(Db db, JsonObject user, String id, String type) {
        for (JsonObject c : mine(db, "collections", user)) {
            if (id.equals(Json.str(c, "resourcesId")) && type.equals(Json.str(c, "collectionType"))) {
                return true;
            }
        }
        return false;
    }

    private static void addFans(JsonObject authorUser, int n) {
        if (authorUser != null) {
            int fans = authorUser.has("followNum") && !authorUser.get("followNum").isJsonNull() ? authorUser.get("followNum").getAsInt() : 0;
            authorUser.addProperty("followNum", Math.max(fans + n, 0));
        }
    }

    private static List<JsonObject> mine(Db db, String key, JsonObject user) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : db.list(key)) {
            if (Json.str(user, "id").equals(Json.str(e.getAsJsonObject(), "userId"))) {
                mine.add(e.getAsJsonObject());
            }
        }
        return mine;
    }


    private static Date parse(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
        } catch (ParseException e) {
            return null;
        }
    }
}
