/*
 * Swallows every link navigation by returning true without loading anything, so the page never
 * leaves its current URL.
 */
package com.veltato.bookuuvshop.web;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class GoodsDetailWebClient extends WebViewClient {
	private static final String TAG = "GoodsDetailWebClient";
	private Context mContext;

	public GoodsDetailWebClient(Context context) {
		mContext = context;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return true;
	}

}
