/*
 * Builds the screen from a serialized RequestBuilder carried in the intent, then runs three parts
 * side by side: the like helper, fed by the chat list and the elapsed seconds; the chat
 * connection, joined with the request's live id and user; and a once-a-second timer on the
 * main-thread handler. The close button and onDestroy both stop the timer and the like helper;
 * closing also announces the anchor's exit and hands the shown time, viewer and like texts to
 * RecorderOverActivity. Of the chat listener callbacks, only onUpdateNum has a body here.
 */
package com.veltato.bookuuvshop.activity.recorderActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.view.BubblingView;
import com.veltato.bookuuvshop.R;
import com.veltato.bookuuvshop.activity.RecorderOverActivity;
import com.veltato.bookuuvshop.utils.TimeUtils;
import com.veltato.bookuuvshop.view.ChatListView;
import com.veltato.bookuuvshop.view.DianzanHelper;

import java.io.Serializable;

/**
 * 主播直播页: the anchor's live screen, started by ReadyRecordActivity with the push and pull
 * addresses, the live's chat room and the anchor in a RequestBuilder. The camera and the stream
 * push are the device's; this screen is in the live's chat room as the anchor, counts the time,
 * shows the room's viewers and likes, and its close button ends the live.
 */
public class LiveCameraActivity extends AppCompatActivity implements ChatListView.ChatListViewListener {

    /**
     * Intent key for the serialized RequestBuilder; startActivity writes it and onCreate reads it
     * back.
     */
    static final String EXTRA_REQUEST = "request";

    ChatListView recorder_chat;
    TextView tv_countTime;
    TextView tv_live_peoplenum;
    ImageView iv_close;
    TextView tv_dianzannum;

    RequestBuilder request;
    DianzanHelper dianzanHelper;
    /**
     * Tied to the looper of the thread that builds the activity, the main thread, so countTime may
     * update views.
     */
    Handler handler = new Handler();
    /**
     * Elapsed live seconds; countTime advances it and the like helper reads it as the video time.
     */
    long seconds = 0;

    /** Counts the live's time, once a second. */
    Runnable countTime = new Runnable() {
        @Override
        public void run() {
            // Shows the value before the increment: the first run displays 0 ms and leaves seconds
            // at 1, the fifth displays 4000 ms and leaves 5, so the text trails the counter by
            // one.
            tv_countTime.setText(TimeUtils.formatLongToTimeStr(seconds++ * 1000));
            // Re-posts itself, so ticking goes on until removeCallbacks(countTime) runs in
            // closeLive() or onDestroy().
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * RequestBuilder is Serializable, so it travels whole as one extra; its package-private fields
     * are read directly by this class.
     */
    public static void startActivity(Context context, RequestBuilder builder) {
        Intent intent = new Intent(context, LiveCameraActivity.class);
        intent.putExtra(EXTRA_REQUEST, builder);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_camera);
        // Must come after setContentView, since binding looks up views in the content just set.
        ButterKnife.bind(this);
        // The extra must be present: startChat below reads the request's fields with no null
        // check.
        request = (RequestBuilder) getIntent().getSerializableExtra(EXTRA_REQUEST);
        // the likes of the room, as the viewers' player counts them
        dianzanHelper = new DianzanHelper(this);
        dianzanHelper.setBubblingView((BubblingView) findViewById(R.id.bubbling_live_view));
        dianzanHelper.setTvDianzanNum(tv_dianzannum);
        dianzanHelper.setChatListView(recorder_chat);
        dianzanHelper.setCallback(new DianzanHelper.DianzanViewCallback() {
            @Override
            public int getVideoTime() {
                // The like helper takes its time from the same counter the timer advances,
                // narrowed to int.
                return (int) seconds;
            }
        });
        dianzanHelper.start();
        recorder_chat.setListener(this);
        recorder_chat.startChat(request.live_id, request.uid, request.user_name, "ws://" + request.chatUrl, request.user_name);
        // post rather than postDelayed, so the first time text appears at once.
        handler.post(countTime);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeLive();
            }
        });
    }

    /** Leaves the room and shows the live's time, viewers and likes. */
    private void closeLive() {
        // Stops the timer first, so the time text read below no longer changes.
        handler.removeCallbacks(countTime);
        dianzanHelper.stop();
        // Tells the room, with this message, that the anchor has left, before the screen goes
        // away.
        recorder_chat.anchorExit("主播已结束直播");
        Intent intent = new Intent(this, RecorderOverActivity.class);
        // Passes the texts as shown, not the raw counters, so the summary screen receives
        // formatted values.
        intent.putExtra("countTime", tv_countTime.getText().toString());
        intent.putExtra("liveid", request.live_id);
        intent.putExtra("peopleonum", tv_live_peoplenum.getText().toString());
        intent.putExtra("dianzannum", tv_dianzannum.getText().toString());
        startActivity(intent);
        // After finish(), onDestroy runs and also stops the chat connection.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers exits that skip the close button, such as back navigation, by stopping the same
        // timer and helper.
        handler.removeCallbacks(countTime);
        dianzanHelper.stop();
        recorder_chat.stop();
    }

    @Override
    public void onUpdateNum(int num) {
        // Called by the chat list with the room's current viewer count.
        tv_live_peoplenum.setText(String.valueOf(num));
    }

    @Override
    public void onShowGoods(String goodsId, ImageView goodsImage, TextView goodsNmae, TextView goodsPrice) {
    }

    @Override
    public void onGoodsCartClicked(ViewGroup mLl_add_in_cart, String goodsId) {
    }

    @Override
    public void onConnectFailed() {
    }

    /**
     * The live's settings: the camera's and the stream's, and the live, its chat room and anchor.
     */
    public static class RequestBuilder implements Serializable {
        /**
         * Of these fields this activity reads only live_id, uid, user_name and chatUrl.
         */
        int bestBitrate;
        int cameraFacing;
        int dx;
        int dy;
        int site;
        String rtmpUrl;
        int videoResolution;
        boolean portrait;
        String watermarkUrl;
        int minBitrate;
        int maxBitrate;
        int frameRate;
        int initBitrate;
        String pullUrl;
        String userStream;
        String live_id;
        String chatUrl;
        String user_name;
        String uid;
        String fromPage;

        /**
         * Every setter returns this, so calls chain, for example new
         * RequestBuilder().live_id(id).uid(u).chatUrl(host).
         */
        public RequestBuilder bestBitrate(int bestBitrate) {
            this.bestBitrate = bestBitrate;
            return this;
        }

        public RequestBuilder cameraFacing(int cameraFacing) {
            this.cameraFacing = cameraFacing;
            return this;
        }

        public RequestBuilder dx(int dx) {
            this.dx = dx;
            return this;
        }

        public RequestBuilder dy(int dy) {
            this.dy = dy;
            return this;
        }

        public RequestBuilder site(int site) {
            this.site = site;
            return this;
        }

        public RequestBuilder rtmpUrl(String rtmpUrl) {
            this.rtmpUrl = rtmpUrl;
            return this;
        }

        public RequestBuilder videoResolution(int videoResolution) {
            this.videoResolution = videoResolution;
            return this;
        }

        public RequestBuilder portrait(boolean portrait) {
            this.portrait = portrait;
            return this;
        }

        public RequestBuilder watermarkUrl(String watermarkUrl) {
            this.watermarkUrl = watermarkUrl;
            return this;
        }

        public RequestBuilder minBitrate(int minBitrate) {
            this.minBitrate = minBitrate;
            return this;
        }

        public RequestBuilder maxBitrate(int maxBitrate) {
            this.maxBitrate = maxBitrate;
            return this;
        }

        public RequestBuilder frameRate(int frameRate) {
            this.frameRate = frameRate;
            return this;
        }

        public RequestBuilder initBitrate(int initBitrate) {
            this.initBitrate = initBitrate;
            return this;
        }

        public RequestBuilder pullUrl(String pullUrl) {
            this.pullUrl = pullUrl;
            return this;
        }

        public RequestBuilder userStream(String userStream) {
            this.userStream = userStream;
            return this;
        }

        public RequestBuilder live_id(String live_id) {
            this.live_id = live_id;
            return this;
        }

        public RequestBuilder chatUrl(String chatUrl) {
            this.chatUrl = chatUrl;
            return this;
        }

        public RequestBuilder user_name(String user_name) {
            this.user_name = user_name;
            return this;
        }

        public RequestBuilder uid(String uid) {
            this.uid = uid;
            return this;
        }

        public RequestBuilder fromPage(String fromPage) {
            this.fromPage = fromPage;
            return this;
        }
    }
}
