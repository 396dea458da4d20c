/*
 * Displays a web page described by a WebBridgeBean passed in the intent by actionStart. onCreate
 * binds the views and reads the bean. initView then shows the title bar only for a non-empty title
 * and adds a BKSID header when present. It enables JavaScript, DOM storage and the app cache, and
 * loads the URL with those headers. CommonWebClient receives the same header map, so same-host
 * links keep the BKSID header, and a progress bar tracks loading until it reaches 100.
 */
package com.veltato.bookuuvshop.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veltato.bookuuvshop.R;

import java.util.HashMap;
import java.util.Map;

public class WebPrivacyActivity extends AppCompatActivity{
    private static final String TAG = "WebActivity";

    ProgressBar mProgressBar;
    WebView mWebView;
    View mHeadView;
    ImageView mIvBackArrow;
    TextView mTvTitle;

    WebBridgeBean mWebBridgeBean;

    String title;

    Map<String,String> headers = new HashMap<>();

    /**
     * The bean travels as a Serializable extra under the key "WebBridgeBean", which onCreate reads
     * back with the same key.
     */
    public static void actionStart(Context context, WebBridgeBean webBridgeBean){
        Intent intent = new Intent(context,WebPrivacyActivity.class);
        intent.putExtra("WebBridgeBean",webBridgeBean);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_web);
        mProgressBar = findViewById(R.id.progress_bar);
        mWebView = findViewById(R.id.webView);
        mHeadView = findViewById(R.id.head_toolbar);
        mIvBackArrow = findViewById(R.id.iv_back_arrow);
        mTvTitle = findViewById(R.id.tv_title);

        mIvBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // mWebBridgeBean and title must be set here before initView, which reads both.
        mWebBridgeBean = (WebBridgeBean) getIntent().getSerializableExtra("WebBridgeBean");
        title =mWebBridgeBean.getTitle();

        initView();
    }




    public void initView() {
        checkHeadLayout();
        // The header is added only for a non-null, non-empty BKSID.
        if(mWebBridgeBean.getBKSID()!=null&&!TextUtils.isEmpty(mWebBridgeBean.getBKSID())) {
            headers.put("BKSID", mWebBridgeBean.getBKSID());
        }
        //设置进度条的最大值
        mProgressBar.setMax(100);

        //设置WebView属性，能够执行Javascript脚本
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDomStorageEnabled(true);

        settings.setAppCacheEnabled(true);//缓存
        settings.setLoadsImagesAutomatically(true);//设置自动加载图片

        String url = mWebBridgeBean.getUrl().contains("http")?mWebBridgeBean.getUrl():"";

        Log.d(TAG, " url="+url+" title = "+title);

        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

            }
        });

        //加载进度回调
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs 0 to 100, matching setMax(100). At 100 the bar is hidden, and
                // nothing here makes it visible again on later loads.
                mProgressBar.setProgress(newProgress);
               if(newProgress==100) {
                    mProgressBar.setVisibility(View.INVISIBLE);
                }
            }
        });

        // The same map instance is passed, so the BKSID added above also goes to same-host links
        // opened from the page.
        mWebView.setWebViewClient(new CommonWebClient(this,headers));

        mWebView.loadUrl(url,headers);
    }




    /**
     * Reads the title field, so it depends on onCreate having set it first.
     */
    private void checkHeadLayout() {
        if (!TextUtils.isEmpty(title)) {
            mHeadView.setVisibility(View.VISIBLE);
            mTvTitle.setText(title);
        } else {
            mHeadView.setVisibility(View.GONE);
        }
    }

    /**
     * Called by the back-arrow listener in WebPrivacyActivity_ViewBinding.
     */
    public void onViewClicked() {
        finish();
    }
}
