/*
 * Writes debug logs; a null message is logged as "null".
 */
package com.veltato.bookuuvshop.utils;

import android.util.Log;

public class BKLog {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
