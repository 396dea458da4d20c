/*
 * Hands out the Context that MyApp.onCreate stores; it is null before that runs.
 */
package com.veltato.bookuuvshop.utils;

import android.content.Context;

public class Utils {

    /** The application context. */
    public static Context getContext() {
        return AllContext.context;
    }
}
