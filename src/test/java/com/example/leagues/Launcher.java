/*
 * Walks through at most five screens. For each activity it runs the main looper in 50 ms steps,
 * for up to 5 s of real time, until that activity starts another; it then prints the visible texts
 * of its window and builds the started activity from its intent. The walk ends early when nothing
 * is started in time or the started intent names no component.
 */
package com.example.leagues;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.leagues.login.StartActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Starts the app under Robolectric as its host: opens the launcher activity with the proxy settings pointing at the
 * running backend stand-in (port in -Dstub.port), follows the activities it starts, and prints what is on screen.
 * Run by the README's start command; the default test run skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void run() throws Exception {
        // Must run before any Retrofit class is loaded, so that Retrofit delivers replies on the
        // main looper this walk drives.
        TestServer.retrofitOnMainThread();
        // Falls back to 8080 when -Dstub.port is not given.
        String port = System.getProperty("stub.port", "8080");
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", port);
        }
        Activity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        for (int screens = 0; screens < 5 && activity != null; screens++) {
            Intent next = null;
            // Sleeping in real time between looper steps gives replies from network threads time
            // to arrive while the looper's clock moves on.
            for (long end = System.currentTimeMillis() + 5000; next == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                next = Shadows.shadowOf(activity).getNextStartedActivity();
            }
            print(activity);
            if (next == null || next.getComponent() == null) {
                break;
            }
            // The class comes from the intent's component name, so only explicit intents can be
            // followed; asSubclass throws if the named class is not an Activity.
            activity = (Activity) Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private static void print(Activity activity) {
        System.out.println("== on screen: " + activity.getClass().getName());
        texts(activity.getWindow().getDecorView());
    }

    /**
     * Depth-first walk that skips a view and all its children when the view is not VISIBLE, and
     * prints only non-empty texts; buttons and edit fields count, being TextView subclasses.
     */
    private static void texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
