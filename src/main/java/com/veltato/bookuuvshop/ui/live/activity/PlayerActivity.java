/*
 * Plays a live stream or a recorded replay in a SurfaceView through AliVcMediaPlayer and surrounds
 * it with anchor info, follow, share and goods features; subclasses supply the control overlay and
 * the hooks. initView reads the intent bean, registers a connectivity receiver, binds the shared
 * header views and inflates the subclass's control layout into the player container. The player is
 * created only once the surface exists, in surfaceCreated, and the subclass's onPrepared runs
 * right after. initData then fetches anchor and goods data and passes the results to hooks. A
 * switch from wifi to mobile data destroys the player and asks whether to rebuild it, and
 * onDestroy tears the player down and unregisters the receiver.
 */
package com.veltato.bookuuvshop.ui.live.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.MediaPlayer;
import com.veltato.bookuuvshop.R;
import com.veltato.bookuuvshop.base.BasicActivity;
import com.veltato.bookuuvshop.bean.GoodsInfo;
import com.veltato.bookuuvshop.bean.LiveBodyInfo;
import com.veltato.bookuuvshop.bean.ZhuboInfo;
import com.veltato.bookuuvshop.utils.Md5Utils;
import com.veltato.bookuuvshop.utils.MyApp;
import com.veltato.bookuuvshop.utils.NetHelper;
import com.veltato.bookuuvshop.utils.NetUtils;
import com.veltato.bookuuvshop.utils.PicassoUtils;
import com.veltato.bookuuvshop.utils.SharedPreferencesUtils;
import com.veltato.bookuuvshop.utils.ToastUtils;
import com.veltato.bookuuvshop.view.GoodsDialog;
import com.veltato.bookuuvshop.view.ZhuBoDialog;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses provide the control layout and its wiring, react to onPrepared, and may fill the
 * empty hooks initRecordNum, setGotoCard and stopSocketAndBubble.
 */
public abstract class PlayerActivity extends BasicActivity implements SurfaceHolder.Callback, View.OnClickListener {
    private static final String TAG = "PlayerActivity";
    /**
     * Set to true by onKeyDown when back is pressed; it is protected so subclasses can read it.
     */
    protected boolean isStopPlayer = false;
    protected boolean isPausePlayer = false;
    private ImageView mIv_veltato_logo;
    protected List<GoodsInfo> mGoodsInfos;
    private String mSharePageuri;
    private String mShareDescription;
    private String mShareKeywords;
    private String mShareImguri;
    private String mUid;
    private String mId;
    private String mLivePic;
    private String liveStreamName;
    /**
     * Serializable intent extra "live_paramcos"; source of every display field, of both stream
     * URLs and of the anchor_id used by all network calls.
     */
    protected LiveBodyInfo.ListBean mListBean;
    private String mActivityName;
    /**
     * 主播名称
     */
    private String mZhuboName;
    /**
     * 主播头像URL
     */
    private String mImageUrl;
    /**
     * 观看人数
     */
    private String mViewNum;
    /**
     * 直播流地址
     */
    protected String mLiveUrl;
    /**
     * 直播 状态：1为 直播中，3 回放 支持回放
     */
    private int mStatus;
    /**
     * 播放器
     */
    protected AliVcMediaPlayer mAliVcMediaPlayer;
    /**
     * 视频SurfaceView
     */
    private SurfaceView mSurface;
    /**
     * 播放器底层布局
     */
    private FrameLayout mFl_live_container;
    /**
     * Root of the subclass layout from getPlayerControLView; it is the only child of
     * mFl_live_container after initView.
     */
    protected View mPlayerContronlView;
    /**
     * Player position captured just before the network-switch teardown; starts at 0 and is used
     * only to seek a rebuilt replay.
     */
    private int mPosition = 0;
    protected ImageView mPlayer_avator;
    protected TextView mTv_player_name;
    protected TextView mTv_player_look_num;
    private FrameLayout mIv_share;
    private FrameLayout mIv_close;
    private CardView mCd_focus;
    protected ZhuBoDialog mZhuBoDialog;
    protected GoodsDialog mGoodsDialog;
    /**
     * 缓冲进度布局
     */
    protected FrameLayout mProgress;
    /**
     * Latch that is set when wifi is seen connected and cleared when playback falls back to mobile
     * data, so the rebuild prompt fires once per wifi-to-mobile switch.
     */
    private boolean isLastWifiConnected = false;


    /**
     * Rebuild prompt. Confirm recreates the player only when it is null; if a player still exists,
     * confirm only dismisses. The negative button finishes the activity.
     */
    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确认继续播放吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // A network switch destroyed the player: build it again and go on from where it was.
                if (mAliVcMediaPlayer == null) {
                    initAliPlayer();
                    onPrepared();
                    // Live playback is not sought; only a replay (status 3) resumes at the saved
                    // mPosition.
                    if (mStatus == 3) mAliVcMediaPlayer.seekTo(mPosition);
                }
            }

        });

        builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.create().show();
    }

    /**
     * Routes the four header views to onClick, which tells them apart by view id.
     */
    @Override
    protected void initListener() {
        mIv_close.setOnClickListener(this);
        mIv_share.setOnClickListener(this);
        mPlayer_avator.setOnClickListener(this);
        mCd_focus.setOnClickListener(this);
    }

    /**
     * Order matters: IntentData must run first because initCommonPlayerInfoView fills the header
     * from the fields it sets. The receiver registered here is unregistered in onDestroy.
     */
    @Override
    protected void initView() {
        IntentData();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectionReceiver, filter);
        mSurface = findViewById(R.id.player_surface_view);
        mSurface.getHolder().addCallback(this);
        mFl_live_container = findViewById(R.id.fl_player_container);
        mProgress = findViewById(R.id.fl_progress);
        initCommonPlayerInfoView();
        mFl_live_container.removeAllViews();
        // Inflated with a null parent, so the root's layout_* attributes are not applied; addView
        // gives it default layout params.
        mPlayerContronlView = mInflater.inflate(getPlayerControLView(), null, false);
        initPlayerControlView();
        initPlayerControlListener();
        mFl_live_container.addView(mPlayerContronlView);
    }

    /**
     * Integer.parseInt throws NumberFormatException on a non-numeric status. Status "1" picks
     * live_url and "3" picks rec_url; any other value leaves mLiveUrl null.
     */
    protected void IntentData() {
        mListBean = (LiveBodyInfo.ListBean) getIntent().getSerializableExtra("live_paramcos");
        mStatus = Integer.parseInt(mListBean.status);
        if (mStatus == 1) {
            mLiveUrl = mListBean.live_url;   //播放直播流地址
        } else if (mStatus == 3) {
            mLiveUrl = mListBean.rec_url;//播放回放流地址
        }
        mViewNum = mListBean.view_num;//直播人数
        mZhuboName = mListBean.anchor_name;//主播名称
        mImageUrl = mListBean.headImage;
        mActivityName = mListBean.activity_name;
        mLivePic = mListBean.live_pic;
        mUid = mListBean.uid;
        mId = mListBean.id;
        liveStreamName = mListBean.stream_name;
        initShareInfo();
    }

    /**
     * Builds the share texts from the anchor and activity names, and a page URL that carries the
     * stored user id and this live item's id.
     */
    private void initShareInfo() {
        mShareKeywords = mZhuboName + "正在示例网直播“" + mActivityName + "”";
        mShareDescription = "快来示例一起观看精彩直播吧~看直播享优惠~";
        mShareImguri = mLivePic;
        mSharePageuri = "http://live.example/live/mylive/share.php?user_id=" + SharedPreferencesUtils.getUserId(this) + "&id=" + mId;
    }

    private void initCommonPlayerInfoView() {
        mPlayer_avator = findViewById(R.id.player_top_image);
        mTv_player_name = findViewById(R.id.player_top_title);
        mTv_player_look_num = findViewById(R.id.player_top_num);
        mIv_share = findViewById(R.id.player_top_share);
        mIv_close = findViewById(R.id.player_top_close);
        mIv_veltato_logo = findViewById(R.id.iv_live_veltato_logo);
        mCd_focus = findViewById(R.id.cd_focus);
        loadZhuBoInfo();
    }


    /**
     * Fills the header from the intent values at once; the network anchor info in initData only
     * changes the follow button.
     */
    private void loadZhuBoInfo() {
        PicassoUtils.loadPic(this, mImageUrl, mPlayer_avator);
        mTv_player_look_num.setText(mViewNum);
        mTv_player_name.setText(mZhuboName);
    }

    /**
     * Called by initView after initPlayerControlView, so the control views already exist when
     * listeners are attached.
     */
    protected abstract void initPlayerControlListener();

    /**
     * 初始化播放器的控制器
     */
    protected abstract void initPlayerControlView();

    /**
     * Layout resource id that initView inflates as the control overlay.
     */
    protected abstract int getPlayerControLView();

    /**
     * GONE also removes the logo from layout, whereas INVISIBLE would keep its space.
     */
    protected void setVeltatoLiveLogoVisibility(boolean visible) {
        mIv_veltato_logo.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Tracks wifi versus mobile. Because CONNECTIVITY_ACTION is sticky, this also runs right after
     * registration, which sets the latch if wifi is already up. Trace: wifi up sets the latch;
     * wifi lost while mobile data is connected clears it, tears the player down and prompts.
     * Losing wifi with no mobile data does nothing and leaves the latch set.
     */
    private BroadcastReceiver connectionReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 获取ConnectivityManager对象对应的NetworkInfo对象
            // 获取WIFI连接的信息
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo dataConn = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiConn = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            boolean wifiConnected = wifiConn != null && wifiConn.isConnected();
            boolean dataConnected = dataConn != null && dataConn.isConnected();
            if (isLastWifiConnected == false && wifiConnected) {
                isLastWifiConnected = true;// 表示之前wifi是连接上的
            }
            if (isLastWifiConnected && dataConnected && wifiConnected == false) {
                isLastWifiConnected = false;
                if (mAliVcMediaPlayer != null) {
                    // Read before destroy, because after destroy the reference is nulled and the
                    // position is gone.
                    mPosition = mAliVcMediaPlayer.getCurrentPosition();
                    mAliVcMediaPlayer.releaseVideoSurface();
                    mAliVcMediaPlayer.stop();
                    mAliVcMediaPlayer.destroy();
                    mAliVcMediaPlayer = null;
                }
                // Shows the prompt after the player is gone. "Confirm" builds it again.
                dialog();
            }
        }
    };

    @Override
    protected Object getLayoutResIdOrView() {
        return R.layout.activity_player;
    }

    // 直播流的监听回调
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
        holder.setKeepScreenOn(true);
        ViewGroup.LayoutParams layoutParams = mSurface.getLayoutParams();
        layoutParams.width = mSurface.getWidth();
        layoutParams.height = mSurface.getHeight();
        mSurface.setLayoutParams(layoutParams);
        initAliPlayer();
        onPrepared();
    }

    /**
     * Called right after prepareToPlay, from both surfaceCreated and the rebuild confirm in
     * dialog.
     */
    protected abstract void onPrepared();

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mAliVcMediaPlayer != null) {
            // 通知播放器视频大小改变
            mAliVcMediaPlayer.setSurfaceChanged();
        }

    }

    /**
     * Detaches the surface but keeps the player, so the next surfaceCreated can reattach it
     * through setVideoSurface.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mAliVcMediaPlayer != null) {
            mAliVcMediaPlayer.releaseVideoSurface();
        }
    }

    /**
     * With an existing player only the new surface is attached; a new player also gets the info
     * and error listeners, which are set only once. In both cases the buffer cap, scaling, decoder
     * and media type are applied again and prepareToPlay is called with a freshly signed URL.
     */
    protected void initAliPlayer() {
        if (mAliVcMediaPlayer != null) {
            mAliVcMediaPlayer.setVideoSurface(mSurface.getHolder().getSurface());
        } else {
            //创建播放器
            mAliVcMediaPlayer = new AliVcMediaPlayer(PlayerActivity.this, mSurface);
            //播放器初始化
            mAliVcMediaPlayer.setInfoListener(new VideoInfolistener());
            mAliVcMediaPlayer.setErrorListener(new VideoErrorListener());
        }
        mAliVcMediaPlayer.setMaxBufferDuration(8000);
        mAliVcMediaPlayer.setVideoScalingMode(MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        mAliVcMediaPlayer.enableNativeLog();
        mAliVcMediaPlayer.setDefaultDecoder(1);
        //当前直播状态
        switch (mStatus) {
            case 1://直播
                mAliVcMediaPlayer.setMediaType(MediaPlayer.MediaType.Live);
                break;
            case 3://回放
                mAliVcMediaPlayer.setMediaType(MediaPlayer.MediaType.Vod);
                break;
            default:
                break;
        }
        // The token uses seconds: 1000500 ms / 1000 gives "1000", since integer division drops the
        // 500. The MD5 input is "/AppName/" + stream name + "-1000-0-0-" + key, and the query
        // becomes auth_key=1000-0-0-<md5>.
        long currentTime = System.currentTimeMillis();
        String time = String.valueOf(currentTime / 1000);
        String md5 = Md5Utils.toMD5("/AppName/" + liveStreamName + "-" + time + "-0-0-YOUR_AUTH_KEY");
        String auth_live_url = mLiveUrl + "?auth_key=" + time + "-0-0-" + md5;
        Log.d(TAG, "initAliPlayer: " + mLiveUrl);
        // Only live playback uses the signed URL; replays use rec_url as it is.
        String url = mStatus == 1 ? auth_live_url : mLiveUrl;
        //设置播放地址，直播使用带鉴权的地址
        mAliVcMediaPlayer.prepareToPlay(url);
    }

    /**
     * Follow requires a stored user id; when it is empty, a toast is shown and follow is never
     * called.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.player_top_close:
                finish();
                break;
            case R.id.player_top_image:
                showDialog();
                break;
            case R.id.cd_focus:
                if (TextUtils.isEmpty(SharedPreferencesUtils.getUserId(mContext))) {
                    ToastUtils.showToast1(mContext, "您还未登录, 请先登录");
                    return;
                }
                follow();
                break;
            case R.id.player_top_share:
                share();
                break;
        }
    }

    /**
     * On success the server's result text is toasted and the follow button hidden; this path only
     * ever hides it.
     */
    private void follow() {
        NetHelper.getFollowInfo(mContext, mListBean.anchor_id, new NetUtils.OnNetLinkListener() {
            @Override
            public void onResponseSucceed(String result) {

                Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
                mCd_focus.setVisibility(View.GONE);
            }

            @Override
            public void onResponseError(String errorMessage) {
                Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * A new ZhuBoDialog is made on every avatar click, and the follow button then mirrors the
     * follow state the dialog reports.
     */
    private void showDialog() {
        mZhuBoDialog = new ZhuBoDialog(PlayerActivity.this, mListBean.anchor_id);
        mZhuBoDialog.show();
        mZhuBoDialog.setOnFocusChangeListener(new ZhuBoDialog.OnFocusChangeListener() {
            @Override
            public void onFocusChanged(boolean isFollow) {
                if (isFollow) {
                    mCd_focus.setVisibility(View.GONE);
                } else {
                    mCd_focus.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * The two requests are independent, so their callbacks can arrive in either order;
     * initRecordNum runs at once, not after they answer.
     */
    @Override
    protected void initData() {
        NetHelper.getManagerinfo(mContext, mListBean.anchor_id, new NetUtils.OnNetLinkListener() {
            @Override
            public void onResponseSucceed(String result) {
                convert2Bean(result, 1);
            }

            @Override
            public void onResponseError(String errorMessage) {
                Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
        NetHelper.getGoodsInfo(mContext, mListBean.anchor_id, new NetUtils.OnNetLinkListener() {
            @Override
            public void onResponseSucceed(String result) {
                convert2Bean(result, 2);
            }

            @Override
            public void onResponseError(String errorMessage) {

            }
        });
        initRecordNum();
    }

    /**
     * Empty hook for subclasses, called at the end of initData.
     */
    protected void initRecordNum() {

    }

    /**
     * Type 1 parses anchor info and type 2 a goods list. The TypeToken keeps the
     * ArrayList<GoodsInfo> element type, which erasure would otherwise lose. mGoodsDialog is built
     * before setGotoCard so the hook can use it.
     */
    private void convert2Bean(String result, int type) {
        switch (type) {
            case 1:
                ZhuboInfo zhuboInfo = mGson.fromJson(result, ZhuboInfo.class);
                isFocusShow(zhuboInfo);
                break;
            case 2:
                Type listType = new TypeToken<ArrayList<GoodsInfo>>() {
                }.getType();
                mGoodsInfos = mGson.fromJson(result, listType);
                mGoodsDialog = new GoodsDialog(mContext, mGoodsInfos);
                setGotoCard();
                break;
        }

    }

    /**
     * follow_type "0" shows the follow button and "1" hides it; other numbers leave it as it was,
     * and a non-numeric value throws NumberFormatException.
     */
    private void isFocusShow(ZhuboInfo zhuboInfo) {
        switch (Integer.parseInt(zhuboInfo.follow_type)) {
            case 0:
                mCd_focus.setVisibility(View.VISIBLE);
                break;
            case 1:
                mCd_focus.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Empty hook, called after the goods list and mGoodsDialog are set.
     */
    protected void setGotoCard() {

    }

    /**
     * Packs uid, method, pageuri, action and url into a JSON string and hands it to MyApp.share
     * with the share texts built in initShareInfo.
     */
    private void share() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", mUid);
            try {
                jsonObject.put("method", "share.missionshare");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonObject.put("pageuri", mShareImguri);
            jsonObject.put("action", "NOACTION");
            jsonObject.put("url", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyApp.getApp().share(mShareKeywords, mShareImguri, mShareDescription, mSharePageuri, jsonObject.toString(), null);
    }

    private void showEndDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("直播已结束");
        builder.setTitle("提示");
        builder.setNegativeButton("退出直播间", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.create().show();
    }

    //表示缓冲数据的读取是否完成
    private void show_buffering_ui(boolean show) {
        // Visible between player info codes 101 and 102.
        if (show) {
            mProgress.setVisibility(View.VISIBLE);
        } else {
            mProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Only codes 101 and 102 toggle the buffering overlay; other info codes are ignored.
     */
    private class VideoInfolistener implements MediaPlayer.MediaPlayerInfoListener {

        @Override
        public void onInfo(int what, int extra) {
            switch (what) {
                case 101: // 开始缓冲
                    show_buffering_ui(true);
                    break;
                case 102: // 缓冲结束
                    show_buffering_ui(false);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * The null check covers errors that arrive after a network switch or stop has destroyed the
     * player. Each case is chosen by getErrorCode rather than by the what argument.
     */
    private class VideoErrorListener implements MediaPlayer.MediaPlayerErrorListener {

        @Override
        public void onError(int what, int extra) {
            if (mAliVcMediaPlayer == null) {
                return;
            }
            switch (mAliVcMediaPlayer.getErrorCode()) {
                case 502:
                    report_error("no input file", true);
                    mAliVcMediaPlayer.reset();
                    break;
                case 505:
                    report_error("no codec", true);
                    mAliVcMediaPlayer.reset();
                    break;
                case 503:
                    report_error("no surface", true);
                    mAliVcMediaPlayer.reset();
                    break;
                case 400:
                    report_error("illegal call", true);
                    break;
                case 501:
                    report_error("unknown error", true);
                    mAliVcMediaPlayer.reset();
                    break;
                case 402:
                    report_error("no priority", true);
                    mAliVcMediaPlayer.reset();
                    break;
                case 509:
                    report_error("auth failed", true);
                    break;
                case 511:
                    report_error("缓冲超时,请确认网络连接正常后重试", true);
                    mAliVcMediaPlayer.reset();
                    break;
                case 510:
                    report_error("资源访问失败,请重试", true);
                    mAliVcMediaPlayer.reset();
                    break;
                case 504: // 直播已停止
                    if (mStatus == 1) {
                        stopSocketAndBubble();
                    }
                    mAliVcMediaPlayer.reset();
                    break;
                case 401:
                    report_error("视频资源或者网络不可用", true);
                    mAliVcMediaPlayer.reset();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 直播结束 停止弹幕 停止 socket
     */
    protected void stopSocketAndBubble() {
    }

    /**
     * Shows msg as a short toast.
     */
    private void report_error(String msg, boolean toast) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sets the flag before default handling, which finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isStopPlayer = true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the player, if any, and calls stopSocketAndBubble before unregistering the
        // receiver.
        stop();
        unregisterReceiver(connectionReceiver);
    }

    /**
     * The player is stopped, destroyed and nulled in that order so the null checks in the surface
     * callbacks, error listener and dialog skip it afterward. stopSocketAndBubble runs even when
     * no player exists.
     */
    protected void stop() {
        if (mAliVcMediaPlayer != null) {
            mAliVcMediaPlayer.stop();
            mAliVcMediaPlayer.destroy();
            mAliVcMediaPlayer = null;
        }
        stopSocketAndBubble();
    }

    @Override
    protected int StatusBarLightMode(Activity activity) {

        return -1;
    }

}
