package com.elrilin.mototaxi.utils;

import android.os.Handler;
import android.os.Looper;

public class Basic {

    /**
     * Runs runnable on the main thread after delay milliseconds.
     */
    public static void setTimeout(Runnable runnable, int delay) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delay);
    }
}
