package com.veltato.bookuuvshop.ui.live.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.veltato.bookuuvshop.R;
import com.veltato.bookuuvshop.ui.live.BaseToolBarActivity;

/**
 * A page named by the extras (banner_url, title), such as a message's detail page, in a web view
 * under the tool bar.
 */
public class BannerWebViewActivity extends BaseToolBarActivity {

    private WebView mWebView;

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_banner_web_view;
    }

    @Override
    protected CharSequence getPageTitle() {
        // Null when the title extra is missing.
        return getIntent().getStringExtra("title");
    }

    @Override
    protected void initChildContentView() {
        // The web view is looked up in mContentView, the child layout, not in the window.
        mWebView = mContentView.findViewById(R.id.banner_webview);
    }

    @Override
    protected void initData() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Links open in this web view rather than in another app.
        mWebView.setWebViewClient(new WebViewClient());
        // The url comes from the banner_url extra.
        mWebView.loadUrl(getIntent().getStringExtra("banner_url"));
    }

    @Override
    protected void initListener() {

    }
}
