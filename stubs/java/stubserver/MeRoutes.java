package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

// Endpoints of the me tab, part 1 (area D): the wallet (bound cards and Alipay, cash records, withdrawals), real-name
// verification, invites, messages with their read flags, the author's statistics and works, auto-renew and the user's
// task receipts.
//
// State (data.json keys of this area):
//   cards        {id, userId, cardType "1", cardNo, phone, createTime}: bound bank cards (the Alipay account is the
//                user's alipayAccount and is listed as cardType "2")
//   cashRecords  {id, userId, transactionName, createTime, numericalType (0 in, 1 out), numericalValue}
//   messages     {anntId, userId ("" = every user), msgCategory ("system", "wallet", "missionHall"), titile,
//                msgContent, sendTime}
//   messageReads {anntId, userId}: which user has read which message
//   authorDaily  {userId, daysAgo, readNum, favorNum}: an author's readings and favourites of one day (0 = today),
//                the seeded history; the author centre adds HomeRoutes' "reads" and the "collections" of its works
//   inviteRule   {reward}: yuan an invited user brings
// Users ("users", AccountRoutes) get at runtime: realname, idcardFront, idcardBack, alipayAccount, alipayName,
// autoRenew. The balance is FuliRoutes' ("pockets"); task receipts are FuliRoutes' "taskReceives" and "tasks"; an
// author's works are CreateRoutes' "articles" and "videos" of the user's "authors" record.
final class MeRoutes {
    private static final String[] CATEGORIES = {"missionHall", "system", "wallet"};

    static void register(StubServer s) {
        Db db = s.db;

        s.on("GET", "api/v1/user/queryIntegral", req -> {
            JsonObject user = Json.copy(req.needUser());
            user.remove("password");
            return Json.ok(user);
        });

        s.on("GET", "api/v1/user/cardList", req -> {
            JsonObject user = req.needUser();
            JsonArray cards = new JsonArray();
            synchronized (db) {
                if (!Json.str(user, "alipayAccount").isEmpty()) {
                    cards.add(Json.obj("cardType", "2", "cardNo", Json.str(user, "alipayAccount")));
                }
                for (JsonObject card : mine(db, "cards", user)) {
                    cards.add(Json.copy(card));
                }
            }
            return Json.ok(cards);
        });

        s.on("POST", "api/v1/user/editCard", req -> {
            JsonObject user = req.needUser();
            String cardNo = req.p("cardNo", ""), phone = req.p("phone", ""), realname = req.p("realname", "").trim();
            if (!cardNo.matches("\\d{16,19}")) {
                return Json.fail("请填写正确的银行卡号");
            }
            if (!phone.matches("1\\d{10}")) {
                return Json.fail("请输入正确的手机号");
            }
            if (realname.isEmpty()) {
                return Json.fail("请填写真实姓名");
            }
            synchronized (db) {
                if (Json.str(user, "realname").isEmpty()) {
                    if (Json.str(user, "idcardFront").isEmpty()) {
                        return Json.fail("请先上传身份证");
                    }
                    user.addProperty("realname", realname);
                } else if (!Json.str(user, "realname").equals(realname)) {
                    return Json.fail("持卡人须与实名信息一致");
                }
                for (JsonObject card : mine(db, "cards", user)) {
                    if (cardNo.equals(Json.str(card, "cardNo"))) {
                        return Json.fail("该银行卡已绑定");
                    }
                }
                db.list("cards").add(Json.obj("id", db.newId(), "userId", Json.str(user, "id"), "cardType", "1",
                        "cardNo", cardNo, "phone", phone, "createTime", db.now()));
            }
            return Json.ok("添加成功", null);
        });

        s.on("POST", "api/v1/user/editIdCard", req -> {
            JsonObject user = req.needUser();
            String front = req.p("idcardFront", ""), back = req.p("idcardBack", "");
            if (!db.files.containsKey(front) || !db.files.containsKey(back)) {
                return Json.fail("请上传身份证正反面");
            }
            synchronized (db) {
                user.addProperty("idcardFront", front);
                user.addProperty("idcardBack", back);
            }
            return Json.ok("提交成功", null);
        });

        s.on("POST", "api/v1/user/addAliPay", req -> {
            JsonObject user = req.needUser();
            String account = req.p("alipayAccount", "").trim(), name = req.p("alipayName", "");
            if (!account.matches("1\\d{10}") && !(account.contains("@") && account.length() >= 11)) {
                return Json.fail("请输入正确的支付宝账号");
            }
            synchronized (db) {
                if (Json.str(user, "realname").isEmpty()) {
                    return Json.fail("请先完成实名认证");
                }
                if (!Json.str(user, "realname").equals(name)) {
                    return Json.fail("支付宝姓名须与实名信息一致");
                }
                user.addProperty("alipayAccount", account);
                user.addProperty("alipayName", name);
            }
            return Json.ok("绑定成功", null);
        });

        s.on("POST", "api/v1/alipay/cashOut", req -> {
            JsonObject user = req.needUser();
            String userId = Json.str(user, "id");
            double amount;
            try {
                amount = Double.parseDouble(req.p("orderMoney", ""));
            } catch (NumberFormatException e) {
                amount = 0;
            }
            if (!(amount > 0)) {
                return Json.fail("请输入正确的提现金额");
            }
            synchronized (db) {
                String account = Json.str(user, "alipayAccount");
                if (account.isEmpty()) {
                    return Json.fail("请先绑定支付宝");
                }
                if (!account.equals(req.p("identity"))) {
                    return Json.fail("提现账号与绑定的支付宝不一致");
                }
                double balance = FuliRoutes.balance(db, userId);
                if (amount > balance) {
                    return Json.fail("余额不足，当前余额" + money(balance) + "元");
                }
                FuliRoutes.addBalance(db, userId, -amount);
                db.list("cashRecords").add(Json.obj("id", db.newId(), "userId", userId, "transactionName", "提现到支付宝",
                        "createTime", db.now(), "numericalType", 1, "numericalValue", amount));
                db.list("messages").add(Json.obj("anntId", db.newId(), "userId", userId, "msgCategory", "wallet",
                        "titile", "提现申请已受理", "msgContent", "您申请提现" + money(amount) + "元到支付宝" + account
                                + "，预计1-3个工作日到账。", "sendTime", db.now()));
            }
            return Json.ok("提现申请已提交", null);
        });

        s.on("GET", "api/v1/alipay/list", req -> {
            JsonObject user = req.needUser();
            synchronized (db) {
                return Json.ok(Json.page(newestFirst(mine(db, "cashRecords", user), "createTime"),
                        req.i("pageNo", 1), req.i("pageSize", 10)));
            }
        });

        s.on("POST", "api/v1/user/updateAutoRenew", req -> {
            JsonObject user = req.needUser();
            String autoRenew = req.p("autoRenew", "");
            if (!autoRenew.equals("0") && !autoRenew.equals("1")) {
                return Json.fail("参数错误");
            }
            synchronized (db) {
                if (autoRenew.equals("1") && Json.str(user, "memberEndTime").isEmpty()) {
                    return Json.fail("开通会员后才能设置自动续费");
                }
                user.addProperty("autoRenew", autoRenew);
            }
            return Json.ok(autoRenew.equals("1") ? "已开启自动续费" : "已关闭自动续费", null);
        });

        s.on("GET", "api/v1/user/queryInvite", req -> {
            JsonObject user = req.needUser();
            String userId = Json.str(user, "id");
            int invitePerson = 0;
            double cumulativeGain = 0;
            synchronized (db) {
                for (JsonElement e : db.list("users")) {
                    if (userId.equals(Json.str(e.getAsJsonObject(), "invitedBy"))) {
                        invitePerson++;
                    }
                }
                for (JsonObject record : mine(db, "cashRecords", user)) {
                    if ("邀请奖励".equals(Json.str(record, "transactionName"))) {
                        cumulativeGain += record.get("numericalValue").getAsDouble();
                    }
                }
                double reward = db.data.getAsJsonObject("inviteRule").get("reward").getAsDouble();
                return Json.ok(Json.obj("invitePerson", invitePerson, "projectedRevenue", invitePerson * reward,
                        "cumulativeGain", cumulativeGain));
            }
        });

        s.on("GET", "api/v1/user/queryInviteCode", req -> Json.ok(Json.str(req.needUser(), "inviteCode")));

        s.on("GET", "api/v1/notice/muAnnouncementSend/listByUser", req -> {
            JsonObject user = req.needUser();
            JsonObject result = new JsonObject();
            synchronized (db) {
                for (String category : CATEGORIES) {
                    List<JsonObject> unread = new ArrayList<>();
                    for (JsonObject message : messages(db, user, category)) {
                        if ("0".equals(Json.str(message, "readFlag"))) {
                            unread.add(message);
                        }
                    }
                    String key = category.equals("system") ? "sys" : category;
                    result.addProperty(key + "MsgTotal", unread.size());
                    result.add(key + "MsgList", newestFirst(unread, "sendTime"));
                }
            }
            return Json.ok(result);
        });

        s.on("GET", "api/v1/notice/muAnnouncementSend/listByType", req -> {
            JsonObject user = req.needUser();
            synchronized (db) {
                JsonArray all = newestFirst(messages(db, user, req.p("type", "")), "sendTime");
                int pageSize = req.i("pageSize", 10);
                return Json.ok(Json.page(all, req.i("pageNo", 1), pageSize < 0 ? all.size() : pageSize));
            }
        });

        s.on("POST", "api/v1/notice/muAnnouncementSend/readByAnntId", req -> {
            JsonObject user = req.needUser();
            String anntId = req.p("anntId", "");
            synchronized (db) {
                JsonObject message = db.find("messages", "anntId", anntId);
                if (message == null || !visible(message, user)) {
                    return Json.fail("消息不存在");
                }
                if (!isRead(db, anntId, user)) {
                    db.list("messageReads").add(Json.obj("anntId", anntId, "userId", Json.str(user, "id")));
                }
            }
            return Json.ok("已读", null);
        });

        Handler statsPanel = req -> {
            JsonObject user = req.needUser();
            int toDayTotal = 0, allTotal = 0, yesterdayReadNum = 0, yesterdayFavorNum = 0;
            synchronized (db) {
                for (JsonObject day : days(db, user)) {
                    int daysAgo = day.get("daysAgo").getAsInt(), readNum = day.get("readNum").getAsInt();
                    allTotal += readNum;
                    if (daysAgo == 0) {
                        toDayTotal += readNum;
                    } else if (daysAgo == 1) {
                        yesterdayReadNum += readNum;
                        yesterdayFavorNum += day.get("favorNum").getAsInt();
                    }
                }
            }
            return Json.ok(Json.obj("toDayTotal", toDayTotal, "allTotal", allTotal, "yesterdayReadNum", yesterdayReadNum,
                    "yesterdayFavorNum", yesterdayFavorNum));
        };
        s.on("GET", "api/v1/author/statsPanel", statsPanel);
        s.on("POST", "api/v1/author/statsPanel", statsPanel);

        s.on("GET", "api/v1/author/historyList", req -> {
            JsonObject user = req.needUser();
            List<JsonObject> works = new ArrayList<>();
            synchronized (db) {
                JsonObject author = CreateRoutes.authorOf(db, user);
                for (String key : new String[]{"articles", "videos"}) {
                    for (JsonElement e : author == null ? new JsonArray() : db.list(key)) {
                        JsonObject work = e.getAsJsonObject();
                        if (Json.str(author, "id").equals(Json.str(work, "authorId"))) {
                            works.add(Json.obj("id", Json.str(work, "id"), "dateType", key.equals("videos") ? 2 : 1,
                                    "title", Json.str(work, "title"), "nickname", Json.str(author, "name"),
                                    "createTime", Json.str(work, "createTime")));
                        }
                    }
                }
            }
            return Json.ok(Json.page(newestFirst(works, "createTime"), req.i("pageNo", 1), req.i("pageSize", 10)));
        });

        s.on("GET", "api/v1/taskReceive/finishedAllList", req -> {
            JsonObject user = req.needUser();
            boolean finished = "1".equals(req.p("finish"));
            JsonArray result = new JsonArray();
            synchronized (db) {
                for (JsonElement e : newestFirst(mine(db, "taskReceives", user), "receiveTime")) {
                    JsonObject receipt = e.getAsJsonObject();
                    String status = Json.str(receipt, "status");
                    JsonObject task = db.find("tasks", "id", Json.str(receipt, "taskId"));
                    if (task == null || finished != FuliRoutes.APPROVED.equals(status) || FuliRoutes.TIMED_OUT.equals(status)
                            || FuliRoutes.RECEIVED.equals(status) && timedOut(receipt, task)) {
                        continue;
                    }
                    result.add(Json.obj("id", Json.str(receipt, "id"), "taskId", Json.str(task, "id"), "status", status,
                            "taskClasses", Json.str(task, "taskClasses"), "taskIcon", Json.str(task, "taskIcon"),
                            "taskName", Json.str(task, "taskname"), "bonusPoints", task.get("bonusPoints"),
                            "receiveTime", Json.str(receipt, "receiveTime")));
                }
            }
            return Json.ok(result);
        });
    }

    /** The objects of list key that belong to the user. */
    private static List<JsonObject> mine(Db db, String key, JsonObject user) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : db.list(key)) {
            if (Json.str(user, "id").equals(Json.str(e.getAsJsonObject(), "userId"))) {
                mine.add(e.getAsJsonObject());
            }
        }
        return mine;
    }

    /** The user's authorDaily rows, and a row of one read or one favourite for each read and collection of its works. */
    private static List<JsonObject> days(Db db, JsonObject user) {
        List<JsonObject> days = mine(db, "authorDaily", user);
        JsonObject author = CreateRoutes.authorOf(db, user);
        for (String key : new String[]{"reads", "collections"}) {
            for (JsonElement e : author == null ? new JsonArray() : db.list(key)) {
                JsonObject o = e.getAsJsonObject();
                JsonObject work = db.find("2".equals(Json.str(o, "collectionType")) ? "videos" : "articles", "id", Json.str(o, "resourcesId"));
                if (work != null && Json.str(author, "id").equals(Json.str(work, "authorId"))) {
                    long daysAgo = ChronoUnit.DAYS.between(LocalDate.parse(Json.str(o, "createTime").substring(0, 10)), LocalDate.now());
                    days.add(Json.obj("daysAgo", daysAgo, "readNum", key.equals("reads") ? 1 : 0, "favorNum", key.equals("reads") ? 0 : 1));
                }
            }
        }
        return days;
    }

    /** Copies sorted by a "yyyy-MM-dd HH:mm:ss" field, the latest first; on a tie the later-made (later in the list) first. */
    private static JsonArray newestFirst(List<JsonObject> objects, String timeField) {
        JsonArray array = new JsonArray();
        for (JsonObject o : Db.newestFirst(objects, timeField)) {
            array.add(Json.copy(o));
        }
        return array;
    }

    /** The user's messages of one category, each a copy with its readFlag ("0" unread, "1" read). */
    private static List<JsonObject> messages(Db db, JsonObject user, String category) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : db.list("messages")) {
            JsonObject message = e.getAsJsonObject();
            if (category.equals(Json.str(message, "msgCategory")) && visible(message, user)) {
                JsonObject copy = Json.copy(message);
                copy.addProperty("readFlag", isRead(db, Json.str(message, "anntId"), user) ? "1" : "0");
                list.add(copy);
            }
        }
        return list;
    }

    private static boolean visible(JsonObject message, JsonObject user) {
        String to = Json.str(message, "userId");
        return to.isEmpty() || to.equals(Json.str(user, "id"));
    }

    private static boolean isRead(Db db, String anntId, JsonObject user) {
        for (JsonElement e : db.list("messageReads")) {
            JsonObject read = e.getAsJsonObject();
            if (anntId.equals(Json.str(read, "anntId")) && Json.str(user, "id").equals(Json.str(read, "userId"))) {
                return true;
            }
        }
        return false;
    }

    /** A received task whose time limit (minutes) has passed. */
    private static boolean timedOut(JsonObject receipt, JsonObject task) throws ParseException {
        long age = System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(Json.str(receipt, "receiveTime")).getTime();
        return age > task.get("limitedTime").getAsLong() * 60000;
    }

    private static String money(double yuan) {
        return String.format("%.2f", yuan);
    }
}
