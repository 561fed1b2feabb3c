// Part of the backend stand-in (see StubServer): the games server (http://203.0.113.10:8082/ in the app) - game
// categories, games (list by categories, recommended, one by id, the game page itself), and the comments on a game
// with their score summary, likes and treads, posting and deleting.
// Data: "gameCategories" {id, pid, categoryName, icon}; "games" {id, gameName, gameAvatar, gamePoster, gameUrl,
// gameType (comma-separated category ids), gameRemarks, videoImg, videoAddress, pictusList, playNumber, recommend};
// "gameComments" {id, gameId, userId, userName, userAvatar, content, gameScore (2..10, two per star), gameLength,
// createTime, favors {userId: 1 like | 2 tread}}; "gamePlayTimes" {userId, gameId, seconds} (time a user has played).
// A game's score is the mean gameScore of its comments, its rank its place by playNumber.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

final class GamesRoutes {
    static final int LIKE = 1, TREAD = 2;

    static void register(StubServer s) {
        Db db = s.db;
        makeFiles(db);
        db.resetHooks.add(() -> makeFiles(db));

        s.on("GET", "api/v1/gameCategory/list", req -> {
            String pid = req.p("pid", "0");
            JsonArray result = new JsonArray();
            synchronized (db) {
                for (JsonElement e : db.list("gameCategories")) {
                    if (pid.equals(Json.str(e.getAsJsonObject(), "pid"))) {
                        result.add(e);
                    }
                }
            }
            return Json.ok(result);
        });

        s.on("GET", "api/v1/game/list", req -> {
            List<String> types = Arrays.asList(req.p("gameType", "").split(","));
            JsonArray all = new JsonArray();
            synchronized (db) {
                for (JsonElement e : db.list("games")) {
                    JsonObject game = e.getAsJsonObject();
                    boolean match = req.p("gameType", "").isEmpty();
                    for (String t : Json.str(game, "gameType").split(",")) {
                        match |= types.contains(t);
                    }
                    if (match) {
                        all.add(Json.obj("id", Json.str(game, "id"), "gameName", Json.str(game, "gameName"),
                                "gameAvatar", Json.str(game, "gameAvatar"), "gameRemarks", Json.str(game, "gameRemarks"),
                                "score", score(db, Json.str(game, "id"))));
                    }
                }
            }
            return Json.ok(Json.page(all, req.i("pageNo", 1), req.i("pageSize", 10)));
        });

        s.on("GET", "api/v1/game/recommendList", req -> {
            JsonArray gameList = new JsonArray();
            synchronized (db) {
                for (JsonElement e : db.list("games")) {
                    JsonObject game = e.getAsJsonObject();
                    if (game.has("recommend") && game.get("recommend").getAsBoolean()) {
                        gameList.add(Json.obj("id", Json.str(game, "id"), "gameName", Json.str(game, "gameName"),
                                "gameAvatar", Json.str(game, "gameAvatar"), "gameRemarks", Json.str(game, "gameRemarks")));
                    }
                }
            }
            return Json.ok(Json.obj("gameList", gameList));
        });

        s.on("GET", "api/v1/game/queryById", req -> {
            synchronized (db) {
                JsonObject game = db.find("games", "id", req.p("id"));
                if (game == null) {
                    return Json.fail("游戏不存在");
                }
                JsonObject result = Json.copy(game);
                result.remove("recommend");
                result.addProperty("score", score(db, Json.str(game, "id")));
                result.addProperty("rank", rank(db, game));
                return Json.ok(result);
            }
        });

        // The game itself (the gameUrl of a game): a small page; each opening counts as one play.
        s.on("GET", "api/v1/game/play/*", req -> {
            synchronized (db) {
                JsonObject game = db.find("games", "id", req.rest);
                if (game == null) {
                    throw new Reply(404, "text/plain", ("no game " + req.rest).getBytes(StandardCharsets.UTF_8));
                }
                game.addProperty("playNumber", game.get("playNumber").getAsInt() + 1);
                String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + Json.str(game, "gameName")
                        + "</title></head><body><h1>" + Json.str(game, "gameName") + "</h1><p>"
                        + Json.str(game, "gameRemarks") + "</p></body></html>";
                return new Reply(200, "text/html;charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            }
        });

        s.on("GET", "api/v1/gameComment/list", req -> {
            JsonObject reader = req.user();
            String readerId = reader == null ? "" : Json.str(reader, "id");
            List<JsonObject> comments = Db.newestFirst(comments(db, req.p("gameId", "")), "createTime");
            JsonArray all = new JsonArray();
            synchronized (db) {
                for (JsonObject c : comments) {
                    JsonObject favors = c.getAsJsonObject("favors");
                    all.add(Json.obj("id", Json.str(c, "id"), "userName", Json.str(c, "userName"),
                            "userAvatar", Json.str(c, "userAvatar"), "content", Json.str(c, "content"),
                            "gameScore", c.get("gameScore").getAsInt(), "gameLength", c.get("gameLength").getAsInt(),
                            "createTime", Json.str(c, "createTime"),
                            "praiseNum", count(favors, LIKE), "treadNum", count(favors, TREAD),
                            "favor", favors.has(readerId) ? favors.get(readerId).getAsInt() : 0));
                }
            }
            return Json.ok(Json.page(all, req.i("pageNo", 1), req.i("pageSize", 10)));
        });

        s.on("GET", "api/v1/gameComment/scoreCount", req -> {
            String gameId = req.p("gameId", "");
            if (db.find("games", "id", gameId) == null) {
                return Json.fail("游戏不存在");
            }
            int[] stars = new int[6];
            for (JsonObject c : comments(db, gameId)) {
                stars[c.get("gameScore").getAsInt() / 2]++;
            }
            return Json.ok(Json.obj("score", score(db, gameId), "oneStar", stars[1], "twoStars", stars[2],
                    "threeStars", stars[3], "fourStars", stars[4], "fiveStars", stars[5]));
        });

        s.on("POST", "api/v1/gameComment/add", req -> {
            JsonObject user = req.needUser();
            String content = req.p("content", "").trim();
            String gameId = req.p("gameId", "");
            int gameScore = req.i("gameScore", 0);
            if (content.isEmpty()) {
                return Json.fail("内容不可为空");
            }
            if (gameScore < 2 || gameScore > 10 || gameScore % 2 != 0) {
                return Json.fail("请选择评分");
            }
            synchronized (db) {
                if (db.find("games", "id", gameId) == null) {
                    return Json.fail("游戏不存在");
                }
                String userId = Json.str(user, "id");
                int seconds = 0;
                for (JsonElement e : db.list("gamePlayTimes")) {
                    JsonObject p = e.getAsJsonObject();
                    if (userId.equals(Json.str(p, "userId")) && gameId.equals(Json.str(p, "gameId"))) {
                        seconds += p.get("seconds").getAsInt();
                    }
                }
                db.list("gameComments").add(Json.obj("id", db.newId(), "gameId", gameId, "userId", userId,
                        "userName", Json.str(user, "nickname"), "userAvatar", Json.str(user, "avatar"), "content", content,
                        "gameScore", gameScore, "gameLength", seconds, "createTime", db.now(), "favors", new JsonObject()));
            }
            return Json.ok("评论成功", null);
        });

        s.on("GET", "api/v1/gameComment/delete", req -> {
            JsonObject user = req.needUser();
            synchronized (db) {
                JsonObject comment = db.find("gameComments", "id", req.p("id"));
                if (comment == null) {
                    return Json.fail("评论不存在");
                }
                if (!Json.str(user, "id").equals(Json.str(comment, "userId"))) {
                    return Json.fail("只能删除自己的评论");
                }
                db.list("gameComments").remove(comment);
            }
            return Json.ok("删除成功", null);
        });

        // Like (favor 1) or tread (favor 2) a comment: one mark per user and comment, so the other must be taken
        // back first. The form's "type" is sent as 0 by the app and has no effect.
        s.on("POST", "api/v1/gameComment/commentFavor", req -> {
            JsonObject user = req.needUser();
            int favor = req.i("favor", 0);
            if (favor != LIKE && favor != TREAD) {
                return Json.fail("参数错误");
            }
            synchronized (db) {
                JsonObject comment = db.find("gameComments", "id", req.p("commentId"));
                if (comment == null) {
                    return Json.fail("评论不存在");
                }
                JsonObject favors = comment.getAsJsonObject("favors");
                String userId = Json.str(user, "id");
                if (favors.has(userId)) {
                    int mark = favors.get(userId).getAsInt();
                    return Json.fail(mark == favor ? (favor == LIKE ? "已经赞过了" : "已经踩过了")
                            : (mark == LIKE ? "请先取消赞" : "请先取消踩"));
                }
                favors.addProperty(userId, favor);
            }
            return Json.ok(favor == LIKE ? "点赞成功" : "点踩成功", null);
        });

        s.on("POST", "api/v1/gameComment/unCommentFavor", req -> {
            JsonObject user = req.needUser();
            int favor = req.i("favor", 0);
            synchronized (db) {
                JsonObject comment = db.find("gameComments", "id", req.p("commentId"));
                if (comment == null) {
                    return Json.fail("评论不存在");
                }
                JsonObject favors = comment.getAsJsonObject("favors");
                String userId = Json.str(user, "id");
                if (!favors.has(userId) || favors.get(userId).getAsInt() != favor) {
                    return Json.fail(favor == TREAD ? "还没有踩过" : "还没有赞过");
                }
                favors.remove(userId);
            }
            return Json.ok(favor == LIKE ? "取消点赞成功" : "取消点踩成功", null);
        });
    }

    private static List<JsonObject> comments(Db db, String gameId) {
        List<JsonObject> result = new ArrayList<>();
        synchronized (db) {
            for (JsonElement e : db.list("gameComments")) {
                if (gameId.equals(Json.str(e.getAsJsonObject(), "gameId"))) {
                    result.add(e.getAsJsonObject());
                }
            }
        }
        return result;
    }

    /** The mean gameScore of the game's comments, to one decimal; 0 without comments. */
    private static double score(Db db, String gameId) {
        List<JsonObject> comments = comments(db, gameId);
        double sum = 0;
        for (JsonObject c : comments) {
            sum += c.get("gameScore").getAsInt();
        }
        return comments.isEmpty() ? 0 : Math.round(sum * 10 / comments.size()) / 10.0;
    }

    /** 1 + the number of games played more often. */
    private static int rank(Db db, JsonObject game) {
        int rank = 1;
        synchronized (db) {
            for (JsonElement e : db.list("games")) {
                if (e.getAsJsonObject().get("playNumber").getAsInt() > game.get("playNumber").getAsInt()) {
                    rank++;
                }
            }
        }
        return rank;
    }

    private static int count(JsonObject favors, int favor) {
        int n = 0;
        for (String userId : favors.keySet()) {
            if (favors.get(userId).getAsInt() == favor) {
                n++;
            }
        }
        return n;
    }

    /** The pictures and videos that the seeded games, categories and comments name, so that their paths serve a file. */
    private static void makeFiles(Db db) {
        synchronized (db) {
            for (JsonElement e : db.list("gameCategories")) {
                picture(db, Json.str(e.getAsJsonObject(), "icon"));
            }
            for (JsonElement e : db.list("games")) {
                JsonObject game = e.getAsJsonObject();
                picture(db, Json.str(game, "gameAvatar"));
                picture(db, Json.str(game, "gamePoster"));
                picture(db, Json.str(game, "videoImg"));
                db.files.put(Json.str(game, "videoAddress"), ("video " + Json.str(game, "videoAddress")).getBytes(StandardCharsets.UTF_8));
                for (JsonElement p : game.getAsJsonArray("pictusList")) {
                    picture(db, p.getAsString());
                }
            }
            for (JsonElement e : db.list("gameComments")) {
                picture(db, Json.str(e.getAsJsonObject(), "userAvatar"));
            }
        }
    }

    /** A small one-colour PNG under path, its colour taken from the path. */
    private static void picture(Db db, String path) {
        if (path.isEmpty() || db.files.containsKey(path)) {
            return;
        }
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, path.hashCode() & 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        db.files.put(path, out.toByteArray());
    }
}
