package com.veltato.bookuuvshop.utils;

/**
 * The app's debug log, callable from any thread and with a null message.
 */
public class LOG {
    /**
     * One tag for every app log line, so they filter together.
     */
    public static final String TAG = "bookuuvshop";

    public static void D(String msg) {
        BKLog.d(TAG, msg);
    }
}
