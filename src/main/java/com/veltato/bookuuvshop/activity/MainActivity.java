package com.veltato.bookuuvshop.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.veltato.bookuuvshop.R;
import com.veltato.bookuuvshop.handler.AnchorJSHelp;
import com.veltato.bookuuvshop.utils.SettingHelper;
import com.veltato.bookuuvshop.web.CommonWebClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 书店首页: the shop's web pages. It loads the web host, or the extras' url when act is "jumpurl"
 * (signed in when sid and domain come with it), or the cart when cardCar is "car". The system
 * property "bk.web.host" points it at another host than SettingHelper.WEB_HOST. The pages reach the
 * native screens through the bridge AnchorJSHelp.
 */
public class MainActivity extends AppCompatActivity {

    WebView webView;
    /**
     * The map is kept across loads and shared with CommonWebClient; once a sid arrives, BKSID goes
     * with every later load, even for intents without a sid.
     */
    Map<String, String> headers = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        webView = findViewById(R.id.main_webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Underscores are stripped from release and model so that "_" separates the parts, e.g.
        // version code 12, release "9", model "Pixel_3" gives "bkwd_12_android_9_Pixel3".
        settings.setUserAgentString("bkwd" + "_" + SettingHelper.getVersionCode(this) + "_" + "android" + "_" + Build.VERSION.RELEASE.replace("_", "") + "_" + Build.MODEL.replace("_", ""));
        webView.setWebViewClient(new CommonWebClient(this, headers));
        new AnchorJSHelp(webView, this);
        load(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent() return this newest intent from now on.
        setIntent(intent);
        load(intent);
    }

    private void load(Intent intent) {
        // The property is read on every load, so changing it takes effect on the next intent.
        String webHost = System.getProperty("bk.web.host", SettingHelper.WEB_HOST);
        String url = webHost;
        // jumpurl wins over cardCar; an empty or missing url falls back to the host.
        if ("jumpurl".equals(intent.getStringExtra("act")) && !TextUtils.isEmpty(intent.getStringExtra("url"))) {
            url = intent.getStringExtra("url");
        } else if ("car".equals(intent.getStringExtra("cardCar"))) {
            // The host is appended to as is, so its trailing slash decides the cart's path.
            url = webHost + "cart";
        }
        String sid = intent.getStringExtra("sid");
        if (!TextUtils.isEmpty(sid)) {
            headers.put("BKSID", sid);
            String domain = intent.getStringExtra("domain");
            // The cookie is set for the domain when given, otherwise for the page's own url.
            CookieManager.getInstance().setCookie(TextUtils.isEmpty(domain) ? url : domain, "BKSID=" + sid);
        }
        webView.loadUrl(url, headers);
    }
}
