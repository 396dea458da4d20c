/*
 * Sends API calls off the main thread and hands each outcome back on it. addRequest tags a request
 * with its Context, records it in pending and queues perform on the single worker thread. perform
 * posts the form fields built by SettingHelper.getHttpParams, parses the reply as a JSONObject and
 * posts the result to the main looper. cancelTag only sets a flag, which perform checks before the
 * network call and again on the main thread, so a cancel that arrives mid-flight still silences
 * the listener. pending is touched from both threads and guarded by its own monitor, and finish
 * removes each entry once it is settled.
 */
package com.veltato.bookuuvshop.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The request queue of the shop's API: each request is POSTed to the API host as form fields, one
 * after another, and its reply reaches the listener on the main thread. The system property
 * "bk.api.host" points the queue at another host than SettingHelper.BK_API_HOST.
 */
public class BKHttp {

    /**
     * Created on the first getInstance call, under the class lock, so concurrent callers share one
     * queue.
     */
    private static BKHttp instance;

    private final ExecutorService queue = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds requests that are queued or in flight and not yet delivered; cancelTag can only reach
     * these.
     */
    private final List<SimpleHttpPostRequest> pending = new ArrayList<>();

    public static synchronized BKHttp getInstance() {
        if (instance == null) {
            instance = new BKHttp();
        }
        return instance;
    }

    public void addRequest(Context context, final SimpleHttpPostRequest request) {
        // The caller's Context becomes the tag, so cancelTag(context) later finds every request
        // that context started.
        request.setTag(context);
        synchronized (pending) {
            pending.add(request);
        }
        queue.execute(new Runnable() {
            @Override
            public void run() {
                perform(request);
            }
        });
    }

    public void cancelTag(Object tag) {
        synchronized (pending) {
            for (SimpleHttpPostRequest request : pending) {
                // Matches by identity or equals; a null tag matches only requests whose tag is
                // null.
                if (request.tag == tag || (tag != null && tag.equals(request.tag))) {
                    request.canceled = true;
                }
            }
        }
    }

    private void perform(final SimpleHttpPostRequest request) {
        // A request cancelled while it waits in the queue is dropped with no network call and no
        // listener call.
        if (request.canceled) {
            finish(request);
            return;
        }
        JSONObject reply = null;
        String error;
        try {
            String body = post(System.getProperty("bk.api.host", SettingHelper.BK_API_HOST),
                    SettingHelper.getHttpParams(request.method, request.data));
            reply = new JSONObject(body);
            error = null;
        } catch (Exception e) {
            // Every failure lands here: a connection error, a non-200 status such as "HTTP 500",
            // or a body that is not a JSON object. Some exceptions carry no message, hence the
            // toString fallback.
            error = e.getMessage() == null ? e.toString() : e.getMessage();
        }
        final JSONObject result = reply;
        final String message = error;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Removed from pending first, so the request leaves it even when it was cancelled
                // or when the listener throws.
                finish(request);
                // Checked again because cancelTag may have run while the network call was in
                // progress.
                if (request.canceled) {
                    return;
                }
                if (result == null) {
                    request.listener.onHttpPostError(message);
                    return;
                }
                try {
                    request.listener.onHttpPostSucceed(result);
                } catch (JSONException e) {
                    // A listener that fails to read the reply is sent to the error path;
                    // String.valueOf turns a missing message into "null".
                    request.listener.onHttpPostError(String.valueOf(e.getMessage()));
                }
            }
        });
    }

    private void finish(SimpleHttpPostRequest request) {
        synchronized (pending) {
            pending.remove(request);
        }
    }

    private static String post(String host, Map<String, String> params) throws Exception {
        StringBuilder form = new StringBuilder();
        // For example {q=a b, p=1} becomes q=a+b&p=1, in the map's iteration order; a null value
        // is sent as the text null.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(host).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            // Only status 200 is read; any other status is thrown as "HTTP <code>".
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + code);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            // The whole body is buffered before decoding, so multi-byte UTF-8 characters split
            // across reads stay intact.
            return bytes.toString("UTF-8");
        } finally {
            // Runs on every path, including the thrown non-200 status.
            connection.disconnect();
        }
    }

    public static class SimpleHttpPostRequest {
        private final String method;
        private final JSONObject data;
        private final OnHttpPostListener listener;
        private Object tag;
        /**
         * Set by cancelTag on the caller's thread and read on the worker thread, hence volatile.
         */
        private volatile boolean canceled;

        public SimpleHttpPostRequest(Context context, String method, JSONObject data, OnHttpPostListener listener) {
            this.method = method;
            this.data = data;
            this.listener = listener;
        }

        public void setTag(Object tag) {
            this.tag = tag;
        }

        public interface OnHttpPostListener {
            /**
             * Receives the parsed JSONObject; a JSONException thrown here is passed on to
             * onHttpPostError with its message.
             */
            void onHttpPostSucceed(Object o) throws JSONException;

            void onHttpPostError(String msg);
        }
    }
}
