package com.veltato.bookuuvshop.utils;

import android.content.Context;

import com.qiyukf.unicorn.api.YSFOptions;

/**
 * The application context, for code that runs without an activity at hand; MyApp sets it. Also the
 * customer-service chat's options.
 */
public class AllContext {
    /**
     * Null until MyApp sets it.
     */
    public static Context context;
    /**
     * One options instance for the whole process.
     */
    public static YSFOptions ysfOptions = new YSFOptions();
}
