/*
 * Wraps Toast.makeText with LENGTH_SHORT so that callers show a message in one call.
 */
package com.example.gameslibrary.user;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short toast.
 */
public class TToast {
    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
