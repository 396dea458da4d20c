/*
 * Hosts a WebView that loads the page from the "url" extra, with JavaScript enabled and a custom
 * user agent, and reacts to two post types the page sends through JavaScriptHelper.
 * "savePersonInfo" closes this screen and the recorder page. "notApplyfor" reopens the recorder
 * page for the user id in the JSON. File inputs on the page open a system content chooser, and
 * onActivityResult returns the pick to the kept filePathCallback. The static mActivity lets
 * ApplyforActivity finish this screen.
 */
package com.veltato.bookuuvshop.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltato.bookuuvshop.R;
import com.veltato.bookuuvshop.utils.JavaScriptHelper;
import com.veltato.bookuuvshop.utils.LOG;
import com.veltato.bookuuvshop.utils.SettingHelper;
import com.veltato.bookuuvshop.utils.SharedPreferencesUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvancenoticeActivity extends BaseActivity {

    static String TAG = AdvancenoticeActivity.class.getSimpleName();
    WebView webViewId;
    String url;
    WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]>
                filePathCallback, FileChooserParams fileChooserParams) {
            LOG.D("onShowFileChooser");
            // The callback is stored so onActivityResult can hand the picked file back. Request
            // code 1000 links the two, and returning true tells the WebView the chooser is handled
            // here.
            AdvancenoticeActivity.this.filePathCallback = filePathCallback;

            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/jpeg");
            startActivityForResult(Intent.createChooser(intent, "文件选择"), 1000);
            return true;
        }
    };
    TextView tv_createtime;
    TextView tv_settingRemind;
    int type;
    RelativeLayout rl_bottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advancenotice);
        ButterKnife.bind(this);
        mActivity = this;
        url = getIntent().getStringExtra("url");
        // type stays -1 when the extra is absent; with a non-empty url that makes setTitle return
        // an empty title.
        type = getIntent().getIntExtra("type", -1);
        tv_createtime.setText(SharedPreferencesUtils.getStartTime(this));//设置时间
        WebSettings settings = webViewId.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Builds "bkwd_<versionCode>_android_<release>_<model>". Underscores inside release and
        // model become commas, so a model "Pixel_2" ends the string as "Pixel,2" and does not add
        // a field.
        settings.setUserAgentString("bkwd" + "_" + SettingHelper.getVersionCode(this) + "_" + "android" + "_" + getStringWithout_(Build.VERSION.RELEASE) + "_" + getStringWithout_(Build.MODEL));
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webViewId.requestFocus();
        webViewId.loadUrl(url);
        webViewId.setWebChromeClient(mWebChromeClient);
        webViewId.setWebViewClient(new WebViewClient());
        JavaScriptHelper.addJsToWebview(webViewId, new JavaScriptHelper.JavaScriptInterfaceCallback() {
            @Override
            public void onJSPostSucceed(String postType, String json) {
                Log.d(TAG, "onJSPostSucceed: " + json);
                if (postType.equals("savePersonInfo")) {//完善个人信息
                    getSavePersonInfo(json);
                }
                if (postType.equals("notApplyfor")) {//点击我不想申请该按钮
                    getNotApplyFor(json);
                }
            }
        });

        tv_settingRemind.setOnClickListener(this);
    }

    /**
     * Finishes the current recorder page, then starts a new one with the JSON's userId as
     * presider, type 6 and main type "zhubo".
     */
    private void getNotApplyFor(String json) {
        try {
            RecorderPersonPageActivity.mActivity.finish();
            JSONObject jsonObject = new JSONObject(json);

            String presider = jsonObject.optString("userId");
            Intent intent = new Intent(this, RecorderPersonPageActivity.class);
            intent.putExtra("presider", presider);
            intent.putExtra("type_view", "zbjump");
            intent.putExtra("type", 6);
            intent.putExtra("mainType", "zhubo");
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * JavaScript 回调
     */
    private void getSavePersonInfo(String json) {
        try {
            // The parse result is discarded; malformed JSON jumps to the catch and skips both
            // finish calls.
            new JSONObject(json);

            RecorderPersonPageActivity.mActivity.finish();
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this instance, so
     * destroying an older screen cannot wipe a newer screen's reference.
     */
    public static AdvancenoticeActivity mActivity;
    private ValueCallback<Uri[]> filePathCallback;

    private String getStringWithout_(String s) {
        return s.replace("_", ",");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the chooser request from onShowFileChooser is handled. A cancelled pick passes
        // null, so the page's file input completes with no file.
        if (requestCode == 1000) {
            Uri[] results = new Uri[1];
            if (resultCode == RESULT_OK) {
                results[0] = data.getData();
                filePathCallback.onReceiveValue(results);
            } else {
                filePathCallback.onReceiveValue(null);
            }
        }
    }

    /**
     * Also sets the bottom bar: visible for the plain notice page with no url, hidden for type 1
     * (profile) and type 2 (application). Other types leave it as laid out.
     */
    @Override
    protected String setTitle() {
        if (TextUtils.isEmpty(url)) {
            rl_bottom.setVisibility(View.VISIBLE);
            return "直播预告";
        } else if (type == 1) {
            rl_bottom.setVisibility(View.GONE);
            return "完善个人信息";
        } else if (type == 2) {
            rl_bottom.setVisibility(View.GONE);
            return "申请";
        } else {
            return "";
        }
    }

    @Override
    void backMethod() {
        finish();
    }


    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mActivity == this) {
            mActivity = null;
        }
        finish();
    }
}
