/*
 * Exposes one object to page scripts under the name bkwd and forwards each of its post calls to a
 * callback. Calls from a page arrive on the web view's background bridge thread, so Bridge
 * re-posts them through a main-looper Handler before the callback runs.
 */
package com.veltato.bookuuvshop.utils;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * The bridge of the shop's pages: a page calls window.bkwd.post(method, json) and the callback gets
 * the method name and its JSON text on the main thread.
 */
public class JavaScriptHelper {

    public static final String JS_NAME = "bkwd";

    public interface JavaScriptInterfaceCallback {
        void onJSPostSucceed(String method, String json);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public static void addJsToWebview(WebView webView, JavaScriptInterfaceCallback callback) {
        // Script must be enabled before the page can reach the interface at all.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new Bridge(callback), JS_NAME);
    }

    public static class Bridge {
        private final JavaScriptInterfaceCallback callback;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        Bridge(JavaScriptInterfaceCallback callback) {
            this.callback = callback;
        }

        /**
         * Only methods with this annotation are visible to script on current Android versions.
         */
        @JavascriptInterface
        public void post(final String method, final String json) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onJSPostSucceed(method, json);
                }
            });
        }
    }
}
