/*
 * Shows the preview page for an upcoming live session. The bean passed under "live_paramcos"
 * supplies the start time, the page url loaded into the WebView, and the share text. A reminder
 * button registers the user for the session through NetHelper.getNotice. Its look follows the
 * static isNotice flag, which is set from saved preferences or from the bean's has_followed value
 * when the screen opens. The header share button, made visible here, sends the prepared text,
 * image and page uri to the app-wide share call.
 */
package com.veltato.bookuuvshop.ui.live.activity;

import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.veltato.bookuuvshop.R;
import com.veltato.bookuuvshop.bean.LiveBodyInfo;
import com.veltato.bookuuvshop.ui.live.BaseToolBarActivity;
import com.veltato.bookuuvshop.utils.MyApp;
import com.veltato.bookuuvshop.utils.NetHelper;
import com.veltato.bookuuvshop.utils.NetUtils;
import com.veltato.bookuuvshop.utils.SettingHelper;
import com.veltato.bookuuvshop.utils.SharedPreferencesUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends BaseToolBarActivity {

    private WebView mWebView;
    private TextView mTv_show_time;
    private TextView mTv_remind;
    private static final String TAG = "WebViewActivity";
    private String mZhuboName;
    private String mActivityName;
    /**
     * Static, so it is shared by all instances. intentData overwrites it for each bean opened, and
     * setButtonStatus reads it.
     */
    private static boolean isNotice;
    private String mLivePic;
    private LiveBodyInfo.ListBean mListBean;
    private String mUid;
    private String mShareImguri;
    private String mShareDescription;
    private String mSharePageuri;
    private String mShareKeywords;


    @Override
    protected int getContentViewRes() {
        return R.layout.activity_web_view;
    }

    @Override
    protected CharSequence getPageTitle() {
        return "直播预告";
    }
    @Override
    protected void initData() {
        // Relies on intentData and on the view lookups in initChildContentView having filled
        // mListBean and the text views.
        mTv_show_time.setText("直播时间："+mListBean.start_time);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // The user agent takes the form bkwd_<versionCode>_android_<release>_<model>. Underscores
        // inside the release and model become commas, so a model "AB_12" is sent as "AB,12" and
        // underscores still split exactly five fields.
        settings.setUserAgentString("bkwd"+"_"+ SettingHelper.getVersionCode(this)+"_"+"android"+"_"+getStringWithout_(Build.VERSION.RELEASE)+"_"+getStringWithout_(Build.MODEL));
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false keeps every link inside this WebView instead of handing it to
                // another app.
                return false;
            }
        });
        mWebView.loadUrl(mListBean.notice_url);

    }

    private String getStringWithout_(String value) {
        return value.replace("_", ",");
    }

    @Override
    protected void initListener() {
        mTv_remind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reminders need a logged-in user. An empty stored user id shows a toast and sends
                // nothing.
                if (TextUtils.isEmpty(SharedPreferencesUtils.getUserId(mContext))) {
                    Toast.makeText(mContext, "您还未登录, 请先登录", Toast.LENGTH_SHORT).show();
                    return;
                }
                setNotice();
            }
        });
        mFl_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });

    }

    private void setNotice() {
        System.out.println(mListBean.id+SharedPreferencesUtils.getUserId(mContext)+"dasdasdasd");
        // On success, the reminder is marked once and saved per session id, so reopening the same
        // session shows it as set. The server's reply is toasted either way. An error only clears
        // the flag and leaves the button as it is.
        NetHelper.getNotice(this, mListBean.id, new NetUtils.OnNetLinkListener() {
            @Override
            public void onResponseSucceed(String result) {
                if(!isNotice)  {
                    isNotice=true;
                    SharedPreferencesUtils.setNoticeStatus(mContext, mListBean.id,isNotice);
                    setButtonStatus();
                }
                Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponseError(String error) {
                isNotice=false;
            }
        });

    }

    @Override
    protected void initChildContentView() {
        intentData();
        mWebView = mContentView.findViewById(R.id.webview);
        mTv_show_time = mContentView.findViewById(R.id.tv_show_time);
        mTv_remind = mContentView.findViewById(R.id.tv_remind);
        // intentData above must run first, since the button's look depends on the isNotice value
        // it sets.
        setButtonStatus();
        //头部分享可见
        if(mFl_share.getVisibility() == View.GONE){
            mFl_share.setVisibility(View.VISIBLE);
        }
    }

    private void setButtonStatus() {
        if (isNotice) {
            buttonStatus("已设提醒", "#c9c9c9", R.drawable.shape_has_setted_note);
        } else {
            buttonStatus("设置提醒", "#35C37E", R.drawable.shape_set_note);
        }
    }
    /**
     * Color.parseColor expects a string such as "#35C37E" and throws IllegalArgumentException on
     * anything it cannot parse.
     */
    private void buttonStatus(String text, String color, int backgroundResId) {
        mTv_remind.setText(text);
        mTv_remind.setTextColor(Color.parseColor(color));
        mTv_remind.setBackgroundResource(backgroundResId);
    }


    private void intentData() {
        mListBean = (LiveBodyInfo.ListBean) getIntent().getSerializableExtra("live_paramcos");
        mZhuboName = mListBean.anchor_name;
        Log.d(TAG, "intentData: "+mZhuboName);
        mActivityName = mListBean.activity_name;
        mLivePic = mListBean.live_pic;
        mUid = mListBean.uid;
        Log.d(TAG, "intentData: "+mListBean.has_followed);
        // Counts as set if a reminder was saved locally for this session id or the server reports
        // has_followed as nonzero.
        isNotice = SharedPreferencesUtils.getNoticeStatus(this,mListBean.id)||mListBean.has_followed!=0;
        initShareInfo();

    }

    /**
     * Needs the anchor and activity names from intentData. The page shared is the preview url
     * itself.
     */
    private void initShareInfo() {
        mShareKeywords = mZhuboName+ "将在悦读网直播“" + mActivityName+"”";
        mShareDescription = "快来悦读一起观看精彩直播吧~看直播享优惠~";
        mShareImguri = mListBean.headImage;
        mSharePageuri = mListBean.notice_url;
    }

    private void share() {
        // Extra payload for the share call: the pageuri key carries the image uri, url is empty
        // and action is NOACTION. A JSONException only prints a stack trace, keeping whatever keys
        // were already put.
        JSONObject json = new JSONObject();
        try {
            json.put("uid",mUid);
            try {
                json.put("method", "share.missionshare");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            json.put("pageuri",mShareImguri);
            json.put("action","NOACTION");
            json.put("url","");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Arguments go in this order: keywords text, image uri, description, page uri, the JSON
        // payload, and null.
        MyApp.getApp().share(mShareKeywords,mShareImguri,mShareDescription,mSharePageuri,json.toString(),null);
    }
}
