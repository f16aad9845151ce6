package com.norvivel.live.util;

public class Check {
    private static final long MIN_INTERVAL = 500;
    private static long lastClickTime;

    // true when the click may go on: enough time has passed since the last accepted one
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
