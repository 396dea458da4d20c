/*
 * Connects JavaScript calls from a WebView to native navigation and third-party login. The
 * constructor registers a callback with JavaScriptHelper. Each method name the page sends stores
 * values through SharedPreferencesUtils, then opens an activity, either directly or after a
 * NetHelper request. For "JSLogin.opLogin" it keeps loginType, referer and sid in fields, then
 * starts ShareSDK authorization with this object as listener. onComplete later sends the platform
 * identity and those fields to the server and opens MainActivity with the returned session data,
 * so opLogin must set the fields before the platform reports completion.
 */
package com.veltato.bookuuvshop.handler;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.veltato.bookuuvshop.activity.MainActivity;
import com.veltato.bookuuvshop.activity.MessageActivity;
import com.veltato.bookuuvshop.activity.RecorderPersonPageActivity;
import com.veltato.bookuuvshop.base.BasicActivity;
import com.veltato.bookuuvshop.bean.LiveBodyInfo;
import com.veltato.bookuuvshop.ui.live.BaseLiveActivity;
import com.veltato.bookuuvshop.ui.live.activity.PlayerLiveActivity;
import com.veltato.bookuuvshop.ui.live.activity.PlayerRecordActivity;
import com.veltato.bookuuvshop.ui.live.activity.WebViewActivity;
import com.veltato.bookuuvshop.utils.AllContext;
import com.veltato.bookuuvshop.utils.JavaScriptHelper;
import com.veltato.bookuuvshop.utils.MyApp;
import com.veltato.bookuuvshop.utils.NetHelper;
import com.veltato.bookuuvshop.utils.NetUtils;
import com.veltato.bookuuvshop.utils.SharedPreferencesUtils;
import com.veltato.bookuuvshop.utils.ToastUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own PlatformActionListener, so the login fields written in the JavaScript callback
 * are the ones read when ShareSDK calls back.
 */
public class AnchorJSHelp implements PlatformActionListener {

    public static final String TAG="AnchorJSHelp";
    private Context mContext;
    /**
     * Holds the page's login type, which picks the platform in opLogin and is later forwarded
     * unchanged to the server with referer and sid.
     */
    private String loginType;
    private String referer;
    private String sid;

    /**
     * Only the context is stored in this class; the callback keeps using it for every call the
     * page makes.
     */
    public AnchorJSHelp(WebView webView, final Context context) {
        this.mContext = context;
        JavaScriptHelper.addJsToWebview(webView, new JavaScriptHelper.JavaScriptInterfaceCallback() {
            @Override
            public void onJSPostSucceed(String method, String params) {
                Log.d(TAG, "onJSPostSucceed: "+params);
                try {
                    // The method names are tested by separate ifs, but they are distinct, so at
                    // most one branch runs per call. A JSONException from malformed params or a
                    // missing getString key jumps to the catch at the end, skipping the rest of
                    // that branch while keeping any values already stored.
                    if (method.equals("getUserMessage")){
                        JSONObject jsonObject=new JSONObject(params);
                        // This branch reads "userId", while the others read "user_id"; optString
                        // yields an empty string for an absent key, and that empty string is
                        // stored.
                        SharedPreferencesUtils.setUserId(mContext,jsonObject.optString("userId"));
                        Intent intent = new Intent(context, MessageActivity.class);
                        context.startActivity(intent);
                    }
                    if (method.equals("getAnthorInfo")){
                        Log.d(TAG, "onJSPostSucceed: "+params);
                        getAnthorInfo(params,mContext);
                    }
                    if(method.equals("toLive")){
                        JSONObject jsonObject=new JSONObject(params);
                        SharedPreferencesUtils.setUserName(mContext,jsonObject.optString("user_name"));
                        SharedPreferencesUtils.setCartId(mContext,jsonObject.optString("cart_id"));
                        SharedPreferencesUtils.setCartCount(mContext,jsonObject.optString("cartCount"));
                        SharedPreferencesUtils.setUserId(mContext,jsonObject.optString("user_id"));
                        SharedPreferencesUtils.setUid(mContext,jsonObject.optString("uid"));
                        toLive(mContext);
                    }
                    if(method.equals("toLiveActivity")){
                        Log.d(TAG, "toLiveActivity: "+params);
                        JSONObject jsonObject=new JSONObject(params);
                        SharedPreferencesUtils.setCartId(mContext,jsonObject.optString("cart_id"));
                        SharedPreferencesUtils.setUserId(mContext,jsonObject.optString("user_id"));
                        SharedPreferencesUtils.setUserName(mContext,jsonObject.optString("user_name"));

                        // Unlike the optString calls around it, getString throws when anchor_id is
                        // absent, so the three values above are already saved but no request is
                        // made.
                        String anchor_id=jsonObject.getString("anchor_id");
                        Log.d(TAG, "anchor_id: "+anchor_id);
                        final String type=jsonObject.optString("type");
                        final String liveID=jsonObject.optString("live_id");
                        // On success the response is parsed into a ListBean and routed by its
                        // status; on error the response text itself is shown as a toast.
                        NetHelper.getWebBannerJump(mContext,type,liveID,anchor_id, new NetUtils.OnNetLinkListener() {
                            @Override
                            public void onResponseSucceed(String response) {
                                Log.d(TAG, "getWebBannerJump: "+response);
                                LiveBodyInfo.ListBean liveBodyInfo=MyApp.getGson().fromJson(response,LiveBodyInfo.ListBean.class);
                                toLiveActivity(liveBodyInfo);
                            }

                            @Override
                            public void onResponseError(String response) {
                                ToastUtils.showToast(mContext,response);
                            }
                        });
                    }
                    if(method.equals("toLiverPersonal")){
                        Log.d(TAG, "toLiverPersonal: "+params);
                        JSONObject jsonObject=new JSONObject(params);
                        // A missing cart_id throws here before user_id is saved; toLiverPersonal
                        // also needs user_id and anchor_id, read with getString.
                        SharedPreferencesUtils.setCartId(mContext,jsonObject.getString("cart_id"));
                        SharedPreferencesUtils.setUserId(mContext,jsonObject.optString("user_id"));
                        toLiverPersonal(jsonObject);
                    }
                    if(method.equals("JSLogin.opLogin")){
                        Log.d(TAG, "JSLogin.opLogin:=== "+params);
                        JSONObject jsonObject=new JSONObject(params);
                        loginType=jsonObject.optString("loginType");
                        referer=jsonObject.optString("referer");
                        sid=jsonObject.optString("sid");
                        // "5" selects WeChat and "6" selects QQ; any other value still overwrites
                        // the three fields but starts no login.
                        if("5".equals(loginType)){
                            Platform platform = ShareSDK.getPlatform(Wechat.NAME);
                            getInfo(platform);
                        }else if("6".equals(loginType)){
                            Platform platform = ShareSDK.getPlatform(QQ.NAME);
                            getInfo(platform);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Opens the personal page in "hyjump" mode, passing the anchor id as the presider extra;
     * either key missing throws to the caller's catch before anything starts.
     */
    private void toLiverPersonal(JSONObject jsonObject) throws JSONException {
        Intent intent = new Intent(mContext, RecorderPersonPageActivity.class);
        intent.putExtra("type_view","hyjump");
        intent.putExtra("userId",jsonObject.getString("user_id"));
        intent.putExtra("presider",jsonObject.getString("anchor_id") );
        mContext.startActivity(intent);
    }


    /**
     * Each handled status needs its own URL field to be non-empty. For example, status "1" with a
     * live_url opens PlayerLiveActivity, while status "1" with an empty live_url, or status "2",
     * opens nothing.
     */
    protected void toLiveActivity(LiveBodyInfo.ListBean data) {
        int status = Integer.parseInt(data.status);
        switch (status){
            case 0:
                // 直播预告
                if (TextUtils.isEmpty(data.notice_url)) {
                    return;
                }
                startToWhichActivity(data, WebViewActivity.class);
                break;
            case 1:
                // 直播中
                if (TextUtils.isEmpty(data.live_url)) {
                    return;
                }
                startToWhichActivity(data, PlayerLiveActivity.class);
                break;
            case 3:
                // 录播视频
                if (TextUtils.isEmpty(data.rec_url)) {
                    return;
                }
                startToWhichActivity(data, PlayerRecordActivity.class);
                break;
        }
    }

    /**
     * Passes the whole bean under the key "live_paramcos", so any activity started here must read
     * that key.
     */
    public void startToWhichActivity(LiveBodyInfo.ListBean data, Class<? extends BasicActivity> activity) {
        Intent intent = new Intent(mContext, activity);
        intent.putExtra("live_paramcos", data);
        mContext.startActivity(intent);
    }

    /**
     * Opens the live screen with no extras; it relies on the values the toLive branch stored just
     * before.
     */
    private void toLive(Context context) {
        Intent intent=new Intent(context, BaseLiveActivity.class);
        context.startActivity(intent);
    }

    /**
     * Cart count, cart id and user id are stored before the request, so they persist even if it
     * fails. On success the personal page opens in "zbjump" mode with the user's own id as
     * presider, plus the server's type, url and reason. A failed request is ignored.
     */
    private void getAnthorInfo(String params,final Context context) {
        try {
            JSONObject jsonObject=new JSONObject(params);
            String anthor_id=jsonObject.optString("anthor_id");
            final String userId=jsonObject.optString("userId");
            String cartId=jsonObject.optString("cartId");
            String cartCount=jsonObject.optString("cartCount");
            Log.d(TAG, "getAnthorInfo: "+cartId);
            SharedPreferencesUtils.setCartCount(context,cartCount);
            SharedPreferencesUtils.setCartId(context,cartId);
            SharedPreferencesUtils.setUserId(context,userId);
            NetHelper.getJsgetApplyLive(context,userId, new NetUtils.OnNetLinkListener() {
                @Override
                public void onResponseSucceed(String response) {
                    Log.d(TAG, "onResponseSucceed: "+response);
                    try {
                        // A malformed response is only printed, and no page opens.
                        JSONObject jsonObject1 = new JSONObject(response);
                        int type=jsonObject1.optInt("type");
                        String url=jsonObject1.optString("url");
                        String reason=jsonObject1.optString("reason");
                        Intent intent = new Intent(context, RecorderPersonPageActivity.class);
                        intent.putExtra("type",type);
                        intent.putExtra("url",url);
                        intent.putExtra("reason",reason);
                        intent.putExtra("presider",userId );
                        intent.putExtra("type_view","zbjump");
                        intent.putExtra("mainType","zhubo");
                        context.startActivity(intent);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onResponseError(String response) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The listener is set before authorize so that the result reaches onComplete, onError or
     * onCancel on this object; showUser(null) then asks for the authorized user's profile.
     */
    private void getInfo(Platform platform) {
        if (platform != null) {
            platform.setPlatformActionListener(this);
            platform.authorize();
            //获取用户资料
            platform.showUser(null);
        }else {
            platform.setPlatformActionListener(this);
            platform.SSOSetting(true);
            platform.showUser(null);
        }
    }

    /**
     * Clears the stored authorization only while it is still valid, so the next login asks the
     * user to authorize again.
     */
    public void removeAccont(Platform platform) {
        if(platform.isAuthValid()){
            platform.removeAccount(true);
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // The identity sent depends on the platform: QQ uses the DB user id and WeChat uses the
        // DB's "unionid" entry. Both are rejected when empty or the literal string "null". Both
        // then go through getLoginQQRec with the fields saved by opLogin.
        platform.getDb().exportData();
        PlatformDb platformDb = platform.getDb();//获取数平台数据DB
        //通过DB获取各种数据
        Log.d(TAG, "onComplete:==db.exportData().toString();==== "+platform.getName());
        platformDb.getToken();
        String uid = platformDb.getUserId();
        String username = platformDb.getUserName();
        Log.d(TAG, "onComplete: "+platform.getName());
        if(platform.getName().equals(QQ.NAME)) {
            if(TextUtils.isEmpty(uid)||"null".equals(uid)){
                return;
            }
            NetHelper.getLoginQQRec(uid, referer, sid, loginType, new NetUtils.OnNetLinkListener() {
                @Override
                public void onResponseSucceed(String response) {
                    Log.d(TAG, "onResponseSucceed: QQ");
                    try {
                        JSONObject jsonObject=new JSONObject(response);
                        String url=jsonObject.optString("url");
                        String domain=jsonObject.optString("domain");
                        long expireTime=jsonObject.optLong("expireTime");
                        int code=jsonObject.optInt("code");
                        // This local sid hides the field; it is the server's session value
                        // forwarded to MainActivity, while the field keeps the one from the page.
                        String sid=jsonObject.optString("sid");
                        Intent intent1=new Intent(AllContext.context, MainActivity.class);
                        intent1.putExtra("from","web");
                        intent1.putExtra("act","jumpurl");
                        intent1.putExtra("url",url);
                        intent1.putExtra("domain",domain);
                        intent1.putExtra("expireTime",expireTime);
                        intent1.putExtra("code",code);
                        intent1.putExtra("sid",sid);
                        // Starting an activity from a context that is not an activity needs
                        // FLAG_ACTIVITY_NEW_TASK, and AllContext.context is used here instead of
                        // the activity context.
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AllContext.context.startActivity(intent1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onResponseError(String response) {
                    Log.d(TAG, "onResponseError: QQ");
                }
            });
            // Runs right after the request is started, not after its response, so authorization is
            // cleared whatever the server answers.
            removeAccont(platform);

        }else if(platform.getName().equals(Wechat.NAME)) {
            // WeChat uses the unionid rather than the platform user id as the identity sent to the
            // server.
            String unionid = platformDb.get("unionid");
            if(TextUtils.isEmpty(unionid)||"null".equals(unionid)){
                return;
            }
            NetHelper.getLoginQQRec(unionid, referer, sid, loginType, new NetUtils.OnNetLinkListener() {
                @Override
                public void onResponseSucceed(String response) {
                    Log.d(TAG, "onResponseSucceed: "+response);
                    try {
                        JSONObject jsonObject=new JSONObject(response);
                        String url=jsonObject.optString("url");
                        String domain=jsonObject.optString("domain");
                        long expireTime=jsonObject.optLong("expireTime");
                        int code=jsonObject.optInt("code");
                        String sid=jsonObject.optString("sid");
                        Intent intent1=new Intent(AllContext.context, MainActivity.class);
                        intent1.putExtra("from","web");
                        intent1.putExtra("act","jumpurl");
                        intent1.putExtra("url",url);
                        intent1.putExtra("domain",domain);
                        intent1.putExtra("expireTime",expireTime);
                        intent1.putExtra("code",code);
                        intent1.putExtra("sid",sid);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//必须设置，否则报错
                        AllContext.context.startActivity(intent1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onResponseError(String response) {
                    Log.d(TAG, "onResponseError: "+response.toString());
                    ToastUtils.showToast(AllContext.context,"授权失败，请重新尝试登录！");
                }
            });
            removeAccont(platform);

        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Authorization errors are only printed; the page gets no reply, and the fields stay until
        // the next opLogin.
        throwable.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int i) {


    }
}
