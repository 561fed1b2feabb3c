package com.example.leagues.user;

import android.content.Context;
import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Once a second, sends the handler a message NET_SPEED_UPDATE whose obj is the kilobytes (a String) the app sent
 * in that second, from startSpeedTimer until stopSpeedTimer.
 */
public class NetSpeedTimer {
    public static final int NET_SPEED_UPDATE = 101010;
    private static final long PERIOD = 1000;
    private final Context context;
    private final NetSpeed netSpeed;
    private final Handler handler;
    private Timer timer;

    public NetSpeedTimer(Context context, NetSpeed netSpeed, Handler handler) {
        this.context = context;
        this.netSpeed = netSpeed;
        this.handler = handler;
    }

    public void startSpeedTimer() {
        stopSpeedTimer();
        final int uid = context.getApplicationInfo().uid;
        netSpeed.getNetSpeed(uid);
        timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendMessage(handler.obtainMessage(NET_SPEED_UPDATE, netSpeed.getNetSpeed(uid)));
            }
        }, PERIOD, PERIOD);
    }

    public void stopSpeedTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
