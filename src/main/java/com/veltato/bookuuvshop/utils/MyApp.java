package com.veltato.bookuuvshop.utils;

import android.app.Application;

import com.google.gson.Gson;

public class MyApp extends Application {

    private static MyApp app;
    private static final Gson gson = new Gson();

    public static MyApp getApp() {
        return app;
    }

    public static Gson getGson() {
        return gson;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        AllContext.context = getApplicationContext();
    }

    /**
     * Starts the outside SDKs; called once the user has agreed to the privacy statement.
     */
    public void lazyInitSdk() {
    }
}
