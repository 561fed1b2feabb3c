package com.example.leagues;

import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Looper;

import com.example.leagues.user.SharedPreferencesUtils;
import com.google.gson.JsonObject;

import org.robolectric.Shadows;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.Json;
import stubserver.StubServer;

/**
 * The backend stand-in for tests: one server in the test JVM, reset to its data file for each test, with the JVM
 * proxy settings pointing every http and https call of the app at it.
 */
public final class TestServer {
    private static StubServer server;

    private TestServer() {
    }

    /** Starts the stand-in once, resets its state, and points the proxy settings at it. */
    public static synchronized StubServer start() {
        retrofitOnMainThread();
        try {
            if (server == null) {
                server = StubServer.start(0);
            }
            server.db.reset();
            server.failing.clear();
            server.plain.clear();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        String port = String.valueOf(server.port());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        return server;
    }

    /**
     * Retrofit picks its platform once, from the VM's name: seeing Android's, it hands replies to the main thread as
     * on a device. Only Retrofit's platform is made here; OkHttp goes on seeing the JVM it runs on.
     */
    static void retrofitOnMainThread() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /** Checks that every request since the start came over TLS. */
    public static void assertAllOverTls() {
        org.junit.Assert.assertTrue("sent over plain http: " + server.plain, server.plain.isEmpty());
    }

    /** Logs the seeded user with this phone in on the server, and stores what the app keeps of a login. */
    public static JsonObject login(Context context, String phone) {
        JsonObject user = server.db.find("users", "phone", phone);
        SharedPreferencesUtils.setParam(context, "token", server.db.newToken(Json.str(user, "id")));
        SharedPreferencesUtils.setParam(context, "nickname", Json.str(user, "nickname"));
        SharedPreferencesUtils.setParam(context, "avatar", Json.str(user, "avatar"));
        SharedPreferencesUtils.setParam(context, "realName", Json.str(user, "realname"));
        return user;
    }

    /** Logs the first seeded user in. */
    public static JsonObject login(Context context) {
        return login(context, Json.str(server.db.list("users").get(0).getAsJsonObject(), "phone"));
    }

    /**
     * Runs the main looper, its clock moving on with real time, until the condition holds (replies arrive on other
     * threads), or fails after 10 s.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs the main looper for a while, for replies that should change nothing. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
