package com.example.leagues.user;

import android.content.Context;
import android.content.res.Resources;

/**
 * Gives the app's resources where no context is at hand. MainActivity, which hosts the screens
 * that call it, sets the context first.
 */
public class ResourcesUtils {
    private static Context context;

    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    public static Resources getResource() {
        return context.getResources();
    }
}
