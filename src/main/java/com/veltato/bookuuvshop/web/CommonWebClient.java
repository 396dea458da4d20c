/*
 * Keeps every link navigation inside the WebView. The extra headers are sent only to links on the
 * same host as the page that was showing at the first intercepted navigation.
 */
package com.veltato.bookuuvshop.web;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

public class CommonWebClient extends WebViewClient {
    private static final String TAG = "CommonWebClient";
    /**
     * A null map from the caller leaves this empty map in place, so loadUrl never receives null
     * headers.
     */
    private Map<String,String> headers = new HashMap<>();
    private String headerHost;

    private Context mContext;
    public CommonWebClient(Context context,Map<String,String> headersMap){
        if(headersMap!=null)
            headers = headersMap;
        this.mContext = context;
    }
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The reference host is captured once. If view.getUrl() gives null, it stays null and is
        // tried again on the next navigation.
        if (headerHost == null) {
            headerHost = hostOf(view.getUrl());
        }
        String host = hostOf(url);
        // Hosts are compared ignoring case. For example, with headerHost "Example.com", a link to
        // example.com/a gets the headers and a link to other.com does not.
        if (headerHost != null && host != null && headerHost.equalsIgnoreCase(host)) {
            view.loadUrl(url, headers);
        } else {
            view.loadUrl(url);
        }
        // Returning true tells the WebView the load was already issued here.
        return true;
    }

    private static String hostOf(String url) {
        return url == null ? null : Uri.parse(url).getHost();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

}
