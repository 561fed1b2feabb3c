// Part of the backend stand-in (see StubServer): accounts (login, SMS codes, register, forgotten password), the app
// menu of a user, and file uploads.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Random;

import javax.imageio.ImageIO;

final class AccountRoutes {
    /** SMS code types: 1 register, 2 forgotten password, 3 task submit. */
    static final String REGISTER = "1", FORGOT = "2", TASK = "3";
    private static final Random RANDOM = new Random();

    static void register(StubServer s) {
        Db db = s.db;
        // The seeded users' avatars, so that their paths serve an image.
        Runnable avatars = () -> {
            for (JsonElement e : db.list("users")) {
                String avatar = Json.str(e.getAsJsonObject(), "avatar");
                if (!avatar.isEmpty() && !db.files.containsKey(avatar)) {
                    db.files.put(avatar, png(avatar.hashCode()));
                }
            }
        };
        avatars.run();
        db.resetHooks.add(avatars);

        s.on("POST", "api/v1/sys/phoneLogin", req -> {
            synchronized (db) {
                JsonObject user = db.find("users", "phone", req.p("phone"));
                if (user == null) {
                    return Json.fail("该手机号未注册");
                }
                if (!Json.str(user, "password").equals(req.p("password"))) {
                    return Json.fail("手机号或密码错误");
                }
                JsonObject userInfo = Json.copy(user);
                userInfo.remove("password");
                userInfo.remove("menu");
                return Json.ok("登录成功", Json.obj("token", db.newToken(Json.str(user, "id")), "userInfo", userInfo));
            }
        });

        s.on("POST", "api/v1/sys/sms", req -> {
            String phone = req.p("phone", "");
            String type = req.p("smsmode", "");
            if (!phone.matches("1\\d{10}")) {
                return Json.fail("请输入正确的手机号");
            }
            synchronized (db) {
                boolean known = db.find("users", "phone", phone) != null;
                if (REGISTER.equals(type) && known) {
                    return Json.fail("该手机号已注册");
                }
                if (FORGOT.equals(type) && !known) {
                    return Json.fail("该手机号未注册");
                }
                if (!REGISTER.equals(type) && !FORGOT.equals(type) && !TASK.equals(type)) {
                    return Json.fail("短信类型错误");
                }
                String code = String.format("%06d", RANDOM.nextInt(1000000));
                JsonArray codes = db.list("smscodes");
                for (int i = codes.size() - 1; i >= 0; i--) {
                    JsonObject c = codes.get(i).getAsJsonObject();
                    if (phone.equals(Json.str(c, "phone")) && type.equals(Json.str(c, "type"))) {
                        codes.remove(i);
                    }
                }
                codes.add(Json.obj("phone", phone, "type", type, "code", code, "createTime", db.now()));
                // No text message is sent by this stub; the code is only printed to standard
                // output.
                System.out.println("SMS to " + phone + " (type " + type + "): your code is " + code);
                return Json.ok("短信发送成功", null);
            }
        });

        s.on("POST", "api/v1/sys/register", req -> {
            String phone = req.p("phone", "");
            String password = req.p("password", "");
            String invite = req.p("inviteCode", "");
            synchronized (db) {
                if (!phone.matches("1\\d{10}")) {
                    return Json.fail("请输入正确的手机号");
                }
                if (db.find("users", "phone", phone) != null) {
                    return Json.fail("该手机号已注册");
                }
                if (!password.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,16}$")) {
                    return Json.fail("密码必须为8-16位字母和数字组合");
                }
                JsonObject inviter = invite.isEmpty() ? null : db.find("users", "inviteCode", invite);
                if (!invite.isEmpty() && inviter == null) {
                    return Json.fail("邀请码不存在");
                }
                if (!takeCode(db, phone, REGISTER, req.p("smscode"))) {
                    return Json.fail("验证码错误");
                }
                String id = db.newId();
                String nickname = req.p("nickname", "用户" + phone.substring(7));
                db.list("users").add(Json.obj("id", id, "phone", phone, "password", password, "nickname", nickname,
                        "avatar", "", "personalSignature", null, "memberEndTime", null, "autoRenew", "0",
                        "alipayName", null, "alipayAccount", null, "realname", null, "followNum", 0, "authorType", "0",
                        "menu", new JsonArray(), "inviteCode", "LM" + id.substring(id.length() - 6),
                        "invitedBy", inviter == null ? null : Json.str(inviter, "id"), "createTime", db.now()));
                return Json.ok("注册成功", null);
            }
        });

        s.on("POST", "api/v1/sys/forgetPassword", req -> {
            String password = req.p("password", "");
            synchronized (db) {
                JsonObject user = db.find("users", "phone", req.p("phone"));
                if (user == null) {
                    return Json.fail("该手机号未注册");
                }
                if (!password.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,16}$")) {
                    return Json.fail("密码必须为8-16位字母和数字组合");
                }
                if (!takeCode(db, Json.str(user, "phone"), FORGOT, req.p("smscode"))) {
                    return Json.fail("验证码错误");
                }
                user.addProperty("password", password);
                db.dropTokens(Json.str(user, "id"));
                return Json.ok("密码修改成功", null);
            }
        });

        s.on("GET", "api/v1/sys/menu/appmenu", req -> {
            JsonObject user = req.needUser();
            synchronized (db) {
                JsonElement menu = user.get("menu");
                return Json.ok(menu == null || menu.isJsonNull() ? new JsonArray() : menu.deepCopy());
            }
        });

        Handler upload = req -> {
            req.needUser();
            Part file = req.part("file");
            if (file == null || file.filename == null) {
                return Json.fail("请选择要上传的文件");
            }
            String biz = req.p("biz", "temp").replaceAll("[^A-Za-z0-9_-]", "_");
            return Json.ok(db.store(biz, file), null);
        };
        s.on("POST", "api/v1/common/upload", upload);
        s.on("POST", "api/v1/taskReceive/upload", upload);
    }

    /**
     * True when code is the last one sent to phone for this type; the code is used up then. Other routes (task
     * submit, type 3) check their codes here too.
     */
    static boolean takeCode(Db db, String phone, String type, String code) {
        synchronized (db) {
            JsonArray codes = db.list("smscodes");
            for (int i = 0; i < codes.size(); i++) {
                JsonObject c = codes.get(i).getAsJsonObject();
                if (Json.str(c, "phone").equals(phone) && Json.str(c, "type").equals(type)) {
                    if (code == null || !Json.str(c, "code").equals(code.trim())) {
                        return false;
                    }
                    codes.remove(i);
                    return true;
                }
            }
            return false;
        }
    }

    /** A small one-colour PNG. */
    private static byte[] png(int seed) {
        try {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 64; x++) {
                for (int y = 0; y < 64; y++) {
                    image.setRGB(x, y, seed & 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
