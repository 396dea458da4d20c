/*
 * Plays a live stream on a full-screen SurfaceView and fills an overlay area with an interaction
 * layout for either live or playback mode. onCreate applies immersive flags to the window's decor
 * view, inflates the layout, and makes a tap on the root container toggle the system bars. The
 * player is created only when the surface exists and starts playing from its prepared callback. It
 * is stopped and destroyed when the surface goes away, so the player's lifetime follows the
 * surface rather than the activity.
 */
package com.veltato.bookuuvshop.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.MediaPlayer;
import com.veltato.bookuuvshop.R;

public class LiveActivity extends AppCompatActivity implements SurfaceHolder.Callback{

    private ViewGroup mContainer;
    private SurfaceView mSurface;
    private FrameLayout mReact_area;
    private LayoutInflater mLayoutInflater;
    private View mDecorView;
    /**
     * Nothing shown assigns this field, so initView always inflates the live layout; false would
     * select the playback layout.
     */
    private boolean isLive=true;//直播还是回放

    private AliVcMediaPlayer mPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initDecorView();
        setContentView(R.layout.activity_live);
        mLayoutInflater = LayoutInflater.from(this);
        initView();
        initListener();
    }

    private void initDecorView() {
        mDecorView = getWindow().getDecorView();
        setFullScreen();
    }

    private void initListener() {
        mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeStatusbarStatus();
            }
        });
    }

    public boolean changeStatusbarStatus() {
        // With FULLSCREEN|IMMERSIVE_STICKY set the value is positive, so a tap clears the flags;
        // with VISIBLE (0) a tap sets them again. Both branches return true, and the click
        // listener ignores the result.
        if (mDecorView.getSystemUiVisibility() > 0) {
            clearFullScreenFlag();
            return true;
        } else {
            setFullScreen();
            return true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Regaining focus reapplies full screen, which overrides a state cleared by the tap
        // toggle.
        if (hasFocus) {
            setFullScreen();
        }
    }

    public void clearFullScreenFlag() {
        mDecorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    public void setFullScreen() {
        mDecorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }


    private void initView() {
        mContainer = findViewById(R.id.activity_main);
        mSurface = findViewById(R.id.surface);
        mReact_area = findViewById(R.id.fl_user_react_area);
        // Registering this callback is what later triggers player creation in surfaceCreated.
        mSurface.getHolder().addCallback(this);

        if(!isLive){
            initRecordLayout();
        }else{
            initLiveUserAreaLayout();
        }
    }

    private void initRecordLayout() {

        // Inflating with attachToRoot false keeps the container's layout params, so the view must
        // be added explicitly.
        View view = mLayoutInflater.inflate(R.layout.record_user_react_area,mReact_area,false);
        mReact_area.addView(view);
    }

    private void initLiveUserAreaLayout() {
        mReact_area.addView(mLayoutInflater.inflate(R.layout.live_user_react_area,mReact_area,false));
    }

    private void initAliplayer() {
        // A new player is bound to mSurface on each surfaceCreated; surfaceDestroyed releases the
        // previous one.
        mPlayer=new AliVcMediaPlayer(this, mSurface);

        //直播流地址
        String liveUrl="rtmp://live.shop.example/AppName/100000642_stream?auth_key=AUTH_KEY_PLACEHOLDER";
        mPlayer.prepareToPlay(liveUrl);
        mPlayer.setPreparedListener(new MediaPlayer.MediaPlayerPreparedListener() {
            @Override
            public void onPrepared() {
                // Playback begins only after preparation completes.
                mPlayer.play();
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        initAliplayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // stop comes before destroy; once the surface is recreated, surfaceCreated builds a fresh
        // player.
        mPlayer.stop();
        mPlayer.destroy();
    }





}
