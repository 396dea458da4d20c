package com.veltato.bookuuvshop.activity.recorderActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltato.bookuuvshop.R;
import com.veltato.bookuuvshop.view.ChatListView;

import java.io.Serializable;

/**
 * 主播直播页: the anchor's live screen, started by ReadyRecordActivity with the push and pull
 * addresses, the live's chat room and the anchor in a RequestBuilder.
 */
public class LiveCameraActivity extends AppCompatActivity {

    static final String EXTRA_REQUEST = "request";

    ChatListView recorder_chat;
    TextView tv_countTime;
    TextView tv_live_peoplenum;
    ImageView iv_close;
    TextView tv_dianzannum;

    RequestBuilder request;

    public static void startActivity(Context context, RequestBuilder builder) {
        Intent intent = new Intent(context, LiveCameraActivity.class);
        intent.putExtra(EXTRA_REQUEST, builder);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_camera);
        ButterKnife.bind(this);
        request = (RequestBuilder) getIntent().getSerializableExtra(EXTRA_REQUEST);
    }

    /**
     * The live's settings: the camera's and the stream's, and the live, its chat room and anchor.
     */
    public static class RequestBuilder implements Serializable {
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
