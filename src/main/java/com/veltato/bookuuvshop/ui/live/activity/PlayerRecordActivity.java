/*
 * Plays a recorded stream with a play/pause button, a seek bar and an elapsed/total time label.
 * When the stream is prepared, the seek bar range is set to its duration in milliseconds, and
 * playback starts unless the intent carries a "replay" flag. A Handler refreshes progress once a
 * second while playing. At the end, the player is destroyed and set to null, "replay" is put into
 * the intent, and the screen is recreated. The null checks in the handler, the click handler,
 * onPause and onResume cover the time when no player exists.
 */
package com.veltato.bookuuvshop.ui.live.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alivc.player.MediaPlayer;
import com.veltato.bookuuvshop.R;
import com.veltato.bookuuvshop.utils.TimeUtils;

import java.text.SimpleDateFormat;

public class PlayerRecordActivity extends PlayerActivity implements SeekBar.OnSeekBarChangeListener{
    private static final String TAG = "PlayerRecordActivity";
    private long mDuration;
    private static final int UPDATE_PROGRESS = 1;
    private SeekBar mSeekbar;
    private TextView mTv_show_time;
    private ImageButton mIb_control;
    private ImageButton mIb_gouwu;
    private SimpleDateFormat mSimpleDateFormat;
    private String mTotalShowTime;

    @Override
    protected void onPrepared() {
        mAliVcMediaPlayer.setPreparedListener(new MediaPlayer.MediaPlayerPreparedListener() {
            @Override
            public void onPrepared() {
                // The duration is in milliseconds. For example, a one-hour recording gives
                // 3,600,000, which also becomes the seek bar maximum.
                mDuration = mAliVcMediaPlayer.getDuration();
                // 初始化 view, 总时间
                mTotalShowTime = TimeUtils.formatLongToTimeStr(mDuration);
                mTv_show_time.setText("00:00:00/" + mTotalShowTime);
                mSeekbar.setMax((int) mDuration);
                // After a completed playback, the rebuilt screen arrives with this flag set, so
                // playback does not start by itself.
                if (!getIntent().getBooleanExtra("replay", false)) {
                    play();
                }
                System.out.println("mDuration+===" + mDuration);
            }
        });
        mAliVcMediaPlayer.setCompletedListener(new MediaPlayer.MediaPlayerCompletedListener() {
            @Override
            public void onCompleted() {
                replay = true;
                // Nulling the player makes the progress loop, the play button and the lifecycle
                // hooks skip playback until the screen is rebuilt.
                mAliVcMediaPlayer.destroy();
                mAliVcMediaPlayer = null;
                // 回放结束
                mIb_control.setImageResource(R.drawable.play_line);
                stopUpdateProgress();
                mSeekbar.setProgress(0);
                // Written into the current intent so the recreated instance reads it through
                // getIntent.
                getIntent().putExtra("replay", true);
                recreate();
            }
        });
    }
    private boolean replay = false;
    /**
     * Runs on the main thread. Each UPDATE_PROGRESS message schedules the next one a second later,
     * so the loop keeps going until stopUpdateProgress removes it or the player becomes null.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A network switch destroys the player; play() starts the loop again.
            if (msg.what == UPDATE_PROGRESS && mAliVcMediaPlayer != null) {
                mSeekbar.setProgress(mAliVcMediaPlayer.getCurrentPosition());
                // 更新时间
                String currentTimeStr = TimeUtils.formatLongToTimeStr(mAliVcMediaPlayer.getCurrentPosition());
                mTv_show_time.setText(currentTimeStr + "/" + mTotalShowTime);
                sendEmptyMessageDelayed(UPDATE_PROGRESS, 1000);
            }
        }
    };

    @Override
    protected void initPlayerControlListener() {
        // The activity handles clicks for both buttons and dispatches them by view id in onClick.
        mIb_control.setOnClickListener(this);
        mSeekbar.setOnSeekBarChangeListener(this);
        mIb_gouwu.setOnClickListener(this);
    }

    @Override
    protected void initPlayerControlView() {
        // 设置直播logo不可见
        setVeltatoLiveLogoVisibility(false);
        mIb_control = mPlayerContronlView.findViewById(R.id.ib_control);
        // 购物车
        mIb_gouwu = mPlayerContronlView.findViewById(R.id.ib_record_gouwu);
        mSeekbar = mPlayerContronlView.findViewById(R.id.sb_seekbar);
        mTv_show_time = mPlayerContronlView.findViewById(R.id.tv_show_time);
    }

    @Override
    public void onClick(View v) {
        // The base activity handles its own clicks first.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ib_control:
                // After the end there is no player until the screen is built again.
                if (mAliVcMediaPlayer == null) break;
                if(mAliVcMediaPlayer.isPlaying()) {
                    pause();
                } else {
                    play();
                }
                break;
            // 购物车
            case R.id.ib_record_gouwu:
                mGoodsDialog.show();
                break;
        }
    }

    private void pause() {
        mAliVcMediaPlayer.pause();
        mIb_control.setImageResource(R.drawable.play_line);
        stopUpdateProgress();
    }

    private void play() {
        mAliVcMediaPlayer.play();
        mIb_control.setImageResource(R.drawable.pause_line);
        updateProgress();
    }

    private void replay() {
        mAliVcMediaPlayer.prepareToPlay(mLiveUrl);
    }

    private void stopUpdateProgress() {
        // Removing everything also cancels any pending seek runnables posted by
        // onStopTrackingTouch, so a pause during a seek drops the jump.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void updateProgress() {
        mHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 1000);
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
        // 暂停后延迟1秒再跳转
        pause();
        final int progress = seekBar.getProgress();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mAliVcMediaPlayer.isPlaying()) {
                    mAliVcMediaPlayer.seekTo(progress);
                    Toast.makeText(PlayerRecordActivity.this, "开始跳转,请稍等", Toast.LENGTH_SHORT).show();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!mAliVcMediaPlayer.isPlaying()) {
                                Toast.makeText(PlayerRecordActivity.this, "跳转成功", Toast.LENGTH_SHORT).show();
                            }
                            play();
                        }
                    }, 1000);

                }
            }
        }, 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 视频暂停播放
        if(mAliVcMediaPlayer != null)
            pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 如果已经回放完毕, 就不执行播放了
        if(mAliVcMediaPlayer != null)
            play();
    }

    @Override
    protected int getPlayerControLView() {
        return R.layout.activity_player_record;
    }


}
