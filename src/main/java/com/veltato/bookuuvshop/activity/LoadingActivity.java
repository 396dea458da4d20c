/*
 * Splash screen that requests start-up information ("appinfo.appstart" with system=android) and
 * decides whether to show an ad with a skip countdown before handing over to MainActivity.
 * onCreate and onNewIntent send the same request, and the reply's message.code selects the path.
 * Code 102 and unrecognised codes schedule message 1. Code 101 with data stores the ad links and,
 * for returning users, starts a countdown (message 2) and loads the ad image. One Handler drives
 * the rest: message 1 routes to MainActivity, adding deep-link extras from the intent's Uri, or on
 * first launch shows the privacy dialog. Message 2 ticks the countdown until jumpAct. jumpAct, the
 * ad tap and onAgree each clear the first-time flag and call lazyInitSdk before leaving.
 */
package com.veltato.bookuuvshop.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltato.bookuuvshop.R;
import com.veltato.bookuuvshop.dialog.PrivacyDialog;
import com.veltato.bookuuvshop.dialog.PrivacyDialogType;
import com.veltato.bookuuvshop.utils.BKHttp;
import com.veltato.bookuuvshop.utils.MyApp;
import com.veltato.bookuuvshop.utils.SettingHelper;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 欢迎加载页面(启动页)
 */
public class LoadingActivity extends AppCompatActivity implements PrivacyDialog.PrivacyDialogListener{
    private ImageView activityloadImgAd;
    private TextView activityloadTvTime;

    /**
     * Countdown seconds for the ad; message 2 decrements it before showing it, so the label reads
     * 3s, 2s, 1s, 0s and jumpAct runs on the fourth tick.
     */
    private int recLen = 4;
    String code;

    /**
     * Ad target link taken from a 101 reply; the ad tap acts only once this holds something other
     * than empty text or the text "null".
     */
    String jumpurl;

    public String getJumpurl() {
        return jumpurl;
    }

    public void setJumpurl(String jumpurl) {
        this.jumpurl = jumpurl;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    String imgurl;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    static final int TIME_NOAD=3000;
    static final int TIME_AD=4000;

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets handler case 1 read the new intent's deep-link Uri
        // through getIntent().
        setIntent(intent);

        BKHttp.SimpleHttpPostRequest.OnHttpPostListener listener= new BKHttp.SimpleHttpPostRequest.OnHttpPostListener() {
            @Override
            public void onHttpPostSucceed(Object data) throws JSONException {
                JSONObject json= (JSONObject) data;
                Log.d("loadingAct","onHttpPostError="+json.toString());
                JSONObject msgJson=json.getJSONObject("message");
                if (msgJson!=null) {
                    code = msgJson.optString("code");
                    setCode(code);
                    Log.d("loadingAct","code: "+getCode());
                    // code is parsed as an integer, so it must be numeric text; 102 means no ad,
                    // so the screen moves on after TIME_NOAD with the ad views hidden.
                    if (Integer.valueOf(code)==102){
                        handleDelayed(1, TIME_NOAD);
                        activityloadImgAd.setVisibility(View.GONE);
                        activityloadTvTime.setVisibility(View.GONE);
                    } else if (Integer.valueOf(code)==101&&msgJson.toString().contains("data")) {
                        JSONObject dataJson=msgJson.getJSONObject("data");
                        //广告跳转链接
                        jumpurl=dataJson.optString("jumpurl");
                        setJumpurl(jumpurl);
                        //广告图片链接
                        imgurl=dataJson.optString("imgurl");
                        setImgurl(imgurl);
                        // On first launch the ad is skipped and message 1 follows, which leads to
                        // the privacy dialog.
                        if (SettingHelper.isFirstTime(LoadingActivity.this)){//第一次加载启动页
                            activityloadImgAd.setVisibility(View.GONE);
                            activityloadTvTime.setVisibility(View.GONE);
                            handleDelayed(1,TIME_NOAD);
                        }else{//不是第一次加载启动页
                            activityloadImgAd.setVisibility(View.GONE);
                            activityloadTvTime.setVisibility(View.GONE);
                            // The countdown and the image load both start one second after the
                            // reply. The ad image and label stay hidden until Picasso succeeds, so
                            // if loading fails the countdown still runs unseen and jumpAct fires
                            // after four ticks.
                            handleDelayed(2, 1000);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4,
                                    // halving the ad bitmap's memory.
                                    Picasso.with(LoadingActivity.this)
                                            .load(imgurl)
                                            .config(Bitmap.Config.RGB_565)
                                            .into(activityloadImgAd, new com.squareup.picasso.Callback() {
                                                @Override
                                                public void onSuccess() {
                                                    activityloadImgAd.setVisibility(View.VISIBLE);
                                                    activityloadTvTime.setVisibility(View.VISIBLE);
                                                }

                                                @Override
                                                public void onError() {
                                                }
                                            });
                                }
                            },1000);
                        }
                    } else {
                        handleDelayed(1, TIME_NOAD);
                    }
                }
            }

            @Override
            public void onHttpPostError(String msg) {
                Log.d("loadingAct","onHttpPostError="+msg);
                // Here a failed request proceeds after 1000 ms, while the onCreate listener waits
                // TIME_NOAD.
                Message message=handler.obtainMessage(1);
                handler.sendMessageDelayed(message,1000);
            }
        };

        JSONObject param = new JSONObject();
        try {
            param.put("system", "android");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The request is queued through the BKHttp singleton; the listener receives the reply,
        // which it casts to JSONObject.
        BKHttp.SimpleHttpPostRequest request=new BKHttp.SimpleHttpPostRequest(this, "appinfo.appstart",param, listener);
        BKHttp.getInstance().addRequest(this, request);
        request.setTag("loading");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        initView();
        activityloadImgAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the ad passes the link to MainActivity as a "jumpurl" action, the same
                // extras the deep-link path builds.
                if (!TextUtils.isEmpty(jumpurl)&&!"null".equals(jumpurl)){
                    Intent adIntent=new Intent(LoadingActivity.this, MainActivity.class);
                    adIntent.putExtra("url",jumpurl);
                    adIntent.putExtra("from", "web");
                    adIntent.putExtra("act", "jumpurl");
                    SettingHelper.setFirstTime(LoadingActivity.this,false);
                    MyApp.getApp().lazyInitSdk();
                    startActivity(adIntent);
                    // Pending countdown or routing messages are dropped so they cannot start
                    // MainActivity a second time after finish.
                    handler.removeCallbacksAndMessages(null);
                    finish();
                }
            }
        });

        BKHttp.SimpleHttpPostRequest.OnHttpPostListener listener= new BKHttp.SimpleHttpPostRequest.OnHttpPostListener() {
            @Override
            public void onHttpPostSucceed(Object data) throws JSONException {
                JSONObject json= (JSONObject) data;
                JSONObject msgJson=json.getJSONObject("message");
                if (msgJson!=null) {
                    code = msgJson.optString("code");
                    setCode(code);
                    Log.d("loadingAct","code: "+getCode());
                    if (Integer.valueOf(code)==102){
                        handleDelayed(1, TIME_NOAD);
                        activityloadImgAd.setVisibility(View.GONE);
                        activityloadTvTime.setVisibility(View.GONE);
                    } else if (Integer.valueOf(code)==101&&msgJson.toString().contains("data")) {
                        JSONObject dataJson=msgJson.getJSONObject("data");
                        //广告跳转链接
                        jumpurl=dataJson.optString("jumpurl");
                        setJumpurl(jumpurl);
                        //广告图片链接
                        imgurl=dataJson.optString("imgurl");
                        setImgurl(imgurl);
                        if (SettingHelper.isFirstTime(LoadingActivity.this)){//第一次加载启动页
                            activityloadImgAd.setVisibility(View.GONE);
                            activityloadTvTime.setVisibility(View.GONE);
                            handleDelayed(1,TIME_NOAD);
                        }else{//不是第一次加载启动页
                            activityloadImgAd.setVisibility(View.GONE);
                            activityloadTvTime.setVisibility(View.GONE);
                            handleDelayed(2, 1000);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Picasso.with(LoadingActivity.this)
                                            .load(imgurl)
                                            .config(Bitmap.Config.RGB_565)
                                            .into(activityloadImgAd, new com.squareup.picasso.Callback() {
                                                @Override
                                                public void onSuccess() {
                                                    activityloadImgAd.setVisibility(View.VISIBLE);
                                                    activityloadTvTime.setVisibility(View.VISIBLE);
                                                }

                                                @Override
                                                public void onError() {
                                                }
                                            });
                                }
                            },1000);
                        }
                    } else {
                        handleDelayed(1, TIME_NOAD);
                    }
                }
            }

            @Override
            public void onHttpPostError(String msg) {
                handleDelayed(1,TIME_NOAD);
            }
        };

        JSONObject param = new JSONObject();
        try {
            param.put("system", "android");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        BKHttp.SimpleHttpPostRequest request=new BKHttp.SimpleHttpPostRequest(this, "appinfo.appstart",param, listener);
        BKHttp.getInstance().addRequest(this, request);
        request.setTag("loading");

        // The countdown label doubles as a skip button.
        activityloadTvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpAct();
            }
        });
    }


    private void initView() {
        activityloadImgAd = findViewById(R.id.activityload_img_ad);
        activityloadTvTime= findViewById(R.id.activityload_tv_time);
    }

    public void jumpAct(){
        // The flag is cleared before case 1 runs, so without deep-link data case 1 goes straight
        // to MainActivity instead of showing the privacy dialog.
        SettingHelper.setFirstTime(this,false);
        MyApp.getApp().lazyInitSdk();
        // Calling handleMessage directly runs case 1 synchronously rather than queueing it;
        // removeCallbacksAndMessages then cancels any pending tick.
        handler.handleMessage(handler.obtainMessage(1));
        handler.removeCallbacksAndMessages(null);
        finish();
    }

    /**
     * Created without a Looper argument, so the Handler is bound to the thread that constructs the
     * activity.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Intent intent = new Intent(LoadingActivity.this, MainActivity.class);
                    // A deep link takes priority over the first-time check. For example,
                    // act=jumpurl with a url parameter containing %2F yields an extra in which
                    // that becomes "/".
                    Uri data = getIntent().getData();
                    if (data != null) {
                        String act = data.getQueryParameter("act");
                        intent.putExtra("from", "web");
                        intent.putExtra("act", act);
                        if ("jumpurl".equals(act) && data.getQueryParameter("url") != null) {
                            try {
                                intent.putExtra("url", URLDecoder.decode(data.getQueryParameter("url"), "utf-8"));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                        startActivity(intent);
                        finish();
                    }else{
                        // The dialog cannot be dismissed by back or outside taps; its outcome
                        // arrives through onAgree or onDisAgree.
                        if (SettingHelper.isFirstTime(LoadingActivity.this)){
                            //展示用户相关协议dialog
                            PrivacyDialog privacyDialog=PrivacyDialog.newInstance(PrivacyDialogType.REGISTER_PRIVACY);
                            privacyDialog.addListener(LoadingActivity.this);
                            privacyDialog.show(getSupportFragmentManager(), "REGISTER_PRIVACY");
                            privacyDialog.setCancelable(false);
                            Log.d("loading","show doalog handleMessage: ");
                        }else{
                            startActivity(intent);
                            finish();
                        }
                    }


                    break;
                case 2:
                    // Trace: 4→3, reschedule; 3→2; 2→1; 1→0, then jumpAct.
                    recLen--;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activityloadTvTime.setText("跳过"+recLen+"s");
                        }
                    });
                    if (recLen > 0) {
                        Message message = handler.obtainMessage(2);
                        handler.sendMessageDelayed(message, 1000);
                    } else if (recLen<=0){
                        jumpAct();
                    }
                    break;
            }
        }
    };


    public void handleDelayed(int msg, long delayMillis) {
        // Each call queues another message, and nothing here removes earlier ones first.
        handler.sendEmptyMessageDelayed(msg, delayMillis);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears queued messages so no routing or countdown runs after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onAgree() {
        SettingHelper.setFirstTime(this, false);
        MyApp.getApp().lazyInitSdk();
        // Agreeing on first launch opens GuideActivity rather than MainActivity.
        startActivity(new Intent(this, GuideActivity.class));
        finish();
    }

    @Override
    public void onDisAgree() {
        // The first-time flag stays set, so the next launch shows the dialog again.
        finish();
    }
}
