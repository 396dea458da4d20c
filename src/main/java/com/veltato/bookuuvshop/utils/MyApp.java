package com.veltato.bookuuvshop.utils;

import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.PlatformActionListener;

public class MyApp extends Application {

    /**
     * Null until onCreate has run.
     */
    private static MyApp app;
    /**
     * Shared app-wide; GsonUtils parses through it.
     */
    private static final Gson gson = new Gson();
    /**
     * The DownloadManager id of the app's own update download; ApkUpdateReceiver installs that one.
     */
    public long downloadId;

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
        // Utils.getContext returns this from here on.
        AllContext.context = getApplicationContext();
        // Once the privacy statement has been agreed to, each start of the app starts the SDKs.
        if (!SettingHelper.isFirstTime(this)) {
            lazyInitSdk();
        }
    }

    /**
     * Starts the outside SDKs (the push service registers the device); called once the user has
     * agreed to the privacy statement.
     */
    public void lazyInitSdk() {
        JPushInterface.init(this);
    }

    /**
     * Shares a page through the system's share sheet: its title, and its text with its address. The
     * share sheet takes no picture or share data (imageUrl, json) and reports no result, so listener
     * is not called.
     */
    public void share(String keywords, String imageUrl, String description, String pageUrl, String json, PlatformActionListener listener) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, keywords)
                .putExtra(Intent.EXTRA_TEXT, description + " " + pageUrl);
        // The application context, not an activity, starts the chooser, so it needs a new task.
        startActivity(Intent.createChooser(send, "分享").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
