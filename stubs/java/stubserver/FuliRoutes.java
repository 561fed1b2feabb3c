// Part of the backend stand-in (see StubServer): the welfare tab (area C). Member goods and their orders (Alipay or
// the balance), the balance, the task lists, a task's detail with the user's receipt of it, audits of task proofs,
// income statistics and the signed link of the high-quality portal. Also makes the files that the seeded goods and
// tasks name (pictures, the apps of download tasks, the pages of register tasks) from their data.
//
// State (data.json keys of this area):
//   goods        {goodsCode, goodsName, goodsType, goodsImg, promotionPrice (int yuan), memberDays}
//   tasks        {id, taskClasses ("1" download an app, "2" register), taskname, taskIcon, bonusPoints, limitedTime
//                 (minutes), quantityDelivered, know, step, apkId (download: a file path; register: the page URL),
//                 newVolume, orderDetails (sample pictures), taskStepList [{imgId, content, sort}]}
//   taskReceives {id, userId, taskId, receiveTime, status, ...} status "0" received, "1" under audit, "2" approved,
//                 "3" timed out; an audit adds taskPhone, orderNumber, newVolumeImg, orderDetailsImg, auditTime
//   pockets      {userId, balance}: a user's balance in yuan (no record: 0)
//   orders       {orderNo, userId, buyerPhone, goodsCode, goodsName, totalAmount, payType, status "0" unpaid / "1"
//                 paid, createTime, payTime}
//   highPortal   {url, channel, secret}: the portal; the signature is md5(phone + channel + secret)
// Task submits check the SMS code of type 3 that AccountRoutes keeps; uploads (api/v1/taskReceive/upload) are served
// by AccountRoutes too.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Serves the welfare routes from Db's shared state; handlers take the db lock around their reads
 * and changes of the goods, tasks, taskReceives, pockets and orders arrays. makeFiles runs once
 * when the routes are registered and again after every Db reset through resetHooks, putting
 * generated pictures, app archives and register pages into db.files. A task receipt starts as
 * received; receiptOf marks it timed out once limitedTime minutes have passed, and withQuantity
 * counts the receipts that are not timed out against quantityDelivered. A member exchange takes
 * the price from the balance and moves memberEndTime forward from the later of now and the current
 * end.
 */
final class FuliRoutes {
    static final String RECEIVED = "0", AUDITING = "1", APPROVED = "2", TIMED_OUT = "3";

    static void register(StubServer s) {
        Db db = s.db;
        makeFiles(db);
        db.resetHooks.add(() -> makeFiles(db));

        s.on("GET", "api/v1/turbot/externalMd5", req -> {
            JsonObject user = req.needUser();
            JsonObject portal;
            synchronized (db) {
                portal = db.data.getAsJsonObject("highPortal");
            }
            String phone = Json.str(user, "phone");
            String channel = Json.str(portal, "channel");
            return Json.ok(Json.obj("url", Json.str(portal, "url"), "phone", phone, "channel", channel,
                    "signature", md5(phone + channel + Json.str(portal, "secret"))));
        });

        s.on("GET", "api/v1/dataPanel/incomeStatistics", req -> {
            String userId = Json.str(req.needUser(), "id");
            double totalRevenue = 0, unsettledAmount = 0;
            int finishCount = 0;
            synchronized (db) {
                for (JsonElement e : db.list("taskReceives")) {
                    JsonObject r = e.getAsJsonObject();
                    JsonObject task = db.find("tasks", "id", Json.str(r, "taskId"));
                    if (!userId.equals(Json.str(r, "userId")) || task == null) {
                        continue;
                    }
                    if (APPROVED.equals(Json.str(r, "status"))) {
                        totalRevenue += task.get("bonusPoints").getAsDouble();
                        finishCount++;
                    } else if (AUDITING.equals(Json.str(r, "status"))) {
                        unsettledAmount += task.get("bonusPoints").getAsDouble();
                    }
                }
            }
            return Json.ok(Json.obj("totalRevenue", totalRevenue, "finishCount", finishCount, "unsettledAmount", unsettledAmount));
        });

        s.on("GET", "api/v1/cmGoodsMain/list", req -> {
            req.needUser();
            synchronized (db) {
                return Json.ok(Json.page(db.list("goods").deepCopy(), req.i("pageNo", 1), req.i("pageSize", 10)));
            }
        });

        s.on("GET", "api/v1/user/queryPocketMoney", req -> Json.ok(balance(db, Json.str(req.needUser(), "id"))));

        s.on("POST", "api/v1/payOrderMain/addAliPayOrder", req -> {
            JsonObject user = req.needUser();
            synchronized (db) {
                JsonObject order = newOrder(db, user, req, "alipay");
                JsonObject biz = Json.obj("out_trade_no", Json.str(order, "orderNo"), "total_amount", Json.str(order, "totalAmount"),
                        "subject", Json.str(order, "goodsName"), "product_code", "QUICK_MSECURITY_PAY");
                // Unlike the real Alipay service, where an app-pay order string declaring
                // sign_type=RSA2 must carry a Base64 SHA256withRSA signature made with the
                // merchant's private key under the merchant's own app_id, this stub uses a fixed
                // app_id and signs with a hex md5 of the body, so the real Alipay SDK would not
                // verify it.
                String body = "app_id=2021000000000000&biz_content=" + URLEncoder.encode(biz.toString(), "UTF-8")
                        + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                        + URLEncoder.encode(Json.str(order, "createTime"), "UTF-8") + "&version=1.0";
                body += "&sign=" + md5(body);
                db.list("orders").add(order);
                return Json.ok(Json.obj("body", body, "payOrderMain", Json.copy(order)));
            }
        });

        s.on("POST", "api/v1/payOrderMain/aliPaymentResult", req -> {
            String userId = Json.str(req.needUser(), "id");
            synchronized (db) {
                JsonObject order = db.find("orders", "orderNo", req.p("outTradeNo"));
                if (order == null || !userId.equals(Json.str(order, "userId"))) {
                    return Json.fail("订单不存在");
                }
                if ("0".equals(Json.str(order, "status"))) {
                    return Json.fail("订单未支付");
                }
                return Json.ok(Json.obj("totalAmount", Json.str(order, "totalAmount"), "goodsName", Json.str(order, "goodsName"),
                        "createTime", Json.str(order, "createTime"), "orderNo", Json.str(order, "orderNo")));
            }
        });

        s.on("POST", "api/v1/payOrderMain/memberExchange", req -> {
            JsonObject user = req.needUser();
            synchronized (db) {
                JsonObject order = newOrder(db, user, req, "pocket");
                double price = Double.parseDouble(Json.str(order, "totalAmount"));
                double balance = balance(db, Json.str(user, "id"));
                if (balance < price) {
                    return Json.fail("余额不足，当前余额" + money(balance) + "元");
                }
                addBalance(db, Json.str(user, "id"), -price);
                db.list("orders").add(order);
                pay(db, order);
                return Json.ok("兑换成功，会员有效期至" + Json.str(user, "memberEndTime"), Json.copy(order));
            }
        });

        s.on("GET", "api/v1/task/list", req -> {
            req.needUser();
            String classes = req.p("taskClasses", "0");
            JsonArray result = new JsonArray();
            synchronized (db) {
                for (JsonElement e : db.list("tasks")) {
                    if ("0".equals(classes) || classes.equals(Json.str(e.getAsJsonObject(), "taskClasses"))) {
                        result.add(withQuantity(db, e.getAsJsonObject()));
                    }
                }
            }
            return Json.ok(result);
        });

        s.on("GET", "api/v1/task/currentTrial", req -> {
            req.needUser();
            JsonArray result = new JsonArray();
            synchronized (db) {
                for (JsonElement e : db.list("tasks")) {
                    JsonObject task = withQuantity(db, e.getAsJsonObject());
                    if ("1".equals(Json.str(task, "taskClasses"))
                            && task.get("releasedQuantity").getAsInt() < task.get("quantityDelivered").getAsInt()) {
                        result.add(task);
                    }
                }
            }
            return Json.ok(result);
        });

        s.on("GET", "api/v1/task/queryById", req -> {
            String userId = Json.str(req.needUser(), "id");
            synchronized (db) {
                JsonObject task = db.find("tasks", "id", req.p("id"));
                if (task == null) {
                    return Json.fail("任务不存在");
                }
                JsonObject receipt = receiptOf(db, userId, Json.str(task, "id"));
                if (receipt == null) {
                    JsonObject counted = withQuantity(db, task);
                    if (counted.get("releasedQuantity").getAsInt() >= task.get("quantityDelivered").getAsInt()) {
                        return Json.fail("任务已被领完");
                    }
                    receipt = Json.obj("id", db.newId(), "userId", userId, "taskId", Json.str(task, "id"),
                            "receiveTime", db.now(), "status", RECEIVED);
                    db.list("taskReceives").add(receipt);
                }
                JsonObject result = Json.copy(task);
                result.addProperty("receiveTime", Json.str(receipt, "receiveTime"));
                result.addProperty("taskReceiveId", Json.str(receipt, "id"));
                result.addProperty("status", Json.str(receipt, "status"));
                return Json.ok(result);
            }
        });

        s.on("POST", "api/v1/taskReceive/addAudit", req -> {
            String userId = Json.str(req.needUser(), "id");
            synchronized (db) {
                JsonObject receipt = db.find("taskReceives", "id", req.p("taskReceiveId"));
                if (receipt == null || !userId.equals(Json.str(receipt, "userId")) || !Json.str(receipt, "taskId").equals(req.p("taskId"))) {
                    return Json.fail("未领取该任务");
                }
                receiptOf(db, userId, Json.str(receipt, "taskId")); // marks it timed out when its time is up
                if (!RECEIVED.equals(Json.str(receipt, "status"))) {
                    return Json.fail(TIMED_OUT.equals(Json.str(receipt, "status")) ? "任务已超时，请重新领取" : "该任务已提交，请勿重复提交");
                }
                String newVolumeImg = req.p("newVolumeImg", ""), orderDetailsImg = req.p("orderDetailsImg", "");
                if (!db.files.containsKey(newVolumeImg) || !db.files.containsKey(orderDetailsImg)) {
                    return Json.fail("请上传两张任务截图");
                }
                if (req.p("orderNumber", "").trim().isEmpty()) {
                    return Json.fail("订单编号不能为空");
                }
                String phone = req.p("taskPhone", "");
                if (!AccountRoutes.takeCode(db, phone, AccountRoutes.TASK, req.p("smscode"))) {
                    return Json.fail("验证码错误");
                }
                receipt.addProperty("status", AUDITING);
                receipt.addProperty("taskPhone", phone);
                receipt.addProperty("orderNumber", req.p("orderNumber").trim());
                receipt.addProperty("newVolumeImg", newVolumeImg);
                receipt.addProperty("orderDetailsImg", orderDetailsImg);
                receipt.addProperty("auditTime", db.now());
                return Json.ok("提交成功，请等待审核", null);
            }
        });
    }

    /** The user's balance in yuan. */
    static double balance(Db db, String userId) {
        synchronized (db) {
            JsonObject pocket = db.find("pockets", "userId", userId);
            return pocket == null ? 0 : pocket.get("balance").getAsDouble();
        }
    }

    /** Adds delta (negative: takes) to the user's balance. */
    static void addBalance(Db db, String userId, double delta) {
        synchronized (db) {
            JsonObject pocket = db.find("pockets", "userId", userId);
            if (pocket == null) {
                pocket = Json.obj("userId", userId, "balance", 0);
                db.list("pockets").add(pocket);
            }
            pocket.addProperty("balance", Math.round((pocket.get("balance").getAsDouble() + delta) * 100) / 100.0);
        }
    }

    /** An unpaid order of the goods req names for the user, or throws the refusal. */
    private static JsonObject newOrder(Db db, JsonObject user, Req req, String payType) {
        String phone = req.p("buyerPhone", "");
        if (!phone.matches("1\\d{10}")) {
            throw Reply.json(Json.fail("请输入正确的手机号"));
        }
        JsonObject goods = db.find("goods", "goodsCode", req.p("goodsCode"));
        if (goods == null) {
            throw Reply.json(Json.fail("商品不存在"));
        }
        return Json.obj("orderNo", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + db.newId(),
                "userId", Json.str(user, "id"), "buyerPhone", phone, "goodsCode", Json.str(goods, "goodsCode"),
                "goodsName", Json.str(goods, "goodsName"), "totalAmount", money(goods.get("promotionPrice").getAsDouble()),
                "payType", payType, "status", "0", "createTime", db.now());
    }

    /** Marks the order paid and extends the buyer's membership by the goods' days. */
    private static void pay(Db db, JsonObject order) throws ParseException {
        order.addProperty("status", "1");
        order.addProperty("payTime", db.now());
        JsonObject user = db.userById(Json.str(order, "userId"));
        JsonObject goods = db.find("goods", "goodsCode", Json.str(order, "goodsCode"));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar end = Calendar.getInstance();
        String current = Json.str(user, "memberEndTime");
        if (!current.isEmpty() && format.parse(current).after(end.getTime())) {
            end.setTime(format.parse(current));
        }
        end.add(Calendar.DAY_OF_MONTH, goods.get("memberDays").getAsInt());
        user.addProperty("memberEndTime", format.format(end.getTime()));
    }

    /**
     * The user's receipt of the task that still counts (received, under audit or approved), or null. A received one
     * whose time is up is marked timed out on the way.
     */
    private static JsonObject receiptOf(Db db, String userId, String taskId) throws ParseException {
        JsonObject task = db.find("tasks", "id", taskId);
        for (JsonElement e : db.list("taskReceives")) {
            JsonObject r = e.getAsJsonObject();
            if (!userId.equals(Json.str(r, "userId")) || !taskId.equals(Json.str(r, "taskId"))) {
                continue;
            }
            long age = System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(Json.str(r, "receiveTime")).getTime();
            if (RECEIVED.equals(Json.str(r, "status")) && age > task.get("limitedTime").getAsLong() * 60000) {
                r.addProperty("status", TIMED_OUT);
            }
            if (!TIMED_OUT.equals(Json.str(r, "status"))) {
                return r;
            }
        }
        return null;
    }

    /** A copy of the task with releasedQuantity: how many of its receipts still count. */
    private static JsonObject withQuantity(Db db, JsonObject task) {
        int released = 0;
        for (JsonElement e : db.list("taskReceives")) {
            JsonObject r = e.getAsJsonObject();
            if (Json.str(task, "id").equals(Json.str(r, "taskId")) && !TIMED_OUT.equals(Json.str(r, "status"))) {
                released++;
            }
        }
        JsonObject copy = Json.copy(task);
        copy.addProperty("releasedQuantity", released);
        return copy;
    }

    /** Makes the files that the seeded goods and tasks name, each from its own data. */
    private static void makeFiles(Db db) {
        try {
            synchronized (db) {
                for (JsonElement e : db.list("goods")) {
                    picture(db, Json.str(e.getAsJsonObject(), "goodsImg"));
                }
                for (JsonElement e : db.list("tasks")) {
                    JsonObject task = e.getAsJsonObject();
                    picture(db, Json.str(task, "taskIcon"));
                    picture(db, Json.str(task, "newVolume"));
                    picture(db, Json.str(task, "orderDetails"));
                    for (JsonElement step : task.getAsJsonArray("taskStepList")) {
                        picture(db, Json.str(step.getAsJsonObject(), "imgId"));
                    }
                    String apk = Json.str(task, "apkId");
                    int at = apk.indexOf("sys/common/static/");
                    if ("1".equals(Json.str(task, "taskClasses"))) {
                        // A real Android APK is a signed zip holding AndroidManifest.xml and
                        // compiled code; this archive holds only a text manifest and the task's
                        // JSON, so a device cannot install it.
                        db.files.put(apk, app(task));
                    } else if (at >= 0) {
                        db.files.put(apk.substring(at + "sys/common/static/".length()), page(task));
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A picture for the path: a square in a colour taken from the path. */
    private static void picture(Db db, String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(path.hashCode() | 0x404040).getRGB();
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        db.files.put(path, out.toByteArray());
    }

    /** The app of a download task: a zip holding the task it belongs to. */
    private static byte[] app(JsonObject task) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            zip.write(("Manifest-Version: 1.0\r\nCreated-By: " + Json.str(task, "taskname") + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("assets/task.json"));
            zip.write(task.toString().getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    /** The page of a register task. */
    private static byte[] page(JsonObject task) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + Json.str(task, "taskname") + "</title></head><body><h1>"
                + Json.str(task, "taskname") + "</h1><p>" + Json.str(task, "know") + "</p><form><input name=\"phone\" placeholder=\"手机号\">"
                + "<button>注册</button></form></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private static String money(double yuan) {
        return String.format("%.2f", yuan);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
