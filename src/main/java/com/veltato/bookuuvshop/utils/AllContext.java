package com.veltato.bookuuvshop.utils;

import android.content.Context;

/**
 * The application context, for code that runs without an activity at hand; MyApp sets it.
 */
public class AllContext {
    public static Context context;
}
