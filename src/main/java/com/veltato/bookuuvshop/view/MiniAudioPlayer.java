/*
 * An ImageView that plays one audio source and is driven entirely by its own touch handling.
 * onTouchEvent sorts each gesture, from finger-down to lift, into a drag, a click or a long press,
 * and action() acts on the result when the finger lifts. A drag moves the view with layout(), kept
 * inside the bounds given by setScreenWidth, setSrceenLength and setStatusBarHeight. A click
 * toggles the MediaPlayer between playing and paused, starts or clears a rotation animation, then
 * calls the stored click listener; a long press only calls the stored long-click listener.
 * setMediaPlayerData must run before a click or switchState(), because both read
 * mediaPlayer.isPlaying() directly.
 */
package com.veltato.bookuuvshop.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.veltato.bookuuvshop.R;

import java.io.IOException;

/**
 * 音频播放器 小窗口
 * 播放/暂停
 * 可以拖拽到上下左右
 */
public class MiniAudioPlayer extends ImageView {
	MediaPlayer mediaPlayer;
	Animation   operatingAnim;
	/**
	 * Wall-clock time of the last ACTION_DOWN; every gesture threshold in onTouchEvent is measured
	 * from it.
	 */
	long lastActionDownTime;
	/**
	 * Raw screen coordinates used as the movement reference; they stay at the down point until a
	 * drag is decided, then follow the finger after each layout step.
	 */
	float lastX ,lastY;
	/**
	 * Drag bounds, supplied by the setters at the end of the class and 0 until they are called.
	 */
	int screenWidth,screenHeight,statusBarHeight;
	int action;//动作
	/**
	 * Holds one of the ACTION_TYPE_ values below; it is reset to NONE at each finger-down and
	 * after each lift.
	 */
	int actionType;//交互类型
	final int ACTION_TYPE_NONE = 0;//初始状态
	final int ACTION_TYPE_MOVE = 1;//移动
	final int ACTION_TYPE_CLICK = 2;//点击
	final int ACTION_TYPE_LONG_CLICK = 3;//长按

	public MiniAudioPlayer(Context context) {
		super(context);
	}

	public MiniAudioPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MiniAudioPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * 点击事件全权交给这个view处理
	 * @param event
	 * @return
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true for every event keeps the whole gesture coming to this view, and the
		// platform's click handling is bypassed, which is why the listener setters store the
		// listeners for action().
		switch (action = event.getAction()){
			case MotionEvent.ACTION_DOWN:
				lastActionDownTime = System.currentTimeMillis();
				actionType = ACTION_TYPE_NONE;
				lastX = event.getRawX();
				lastY = event.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				float terminalX = event.getRawX();
				float terminalY = event.getRawY();
				float disX = terminalX - lastX;
				float disY = terminalY - lastY;
				// Once a gesture is typed as a drag, each move shifts the view; while it is still
				// undecided, the first move far enough from the down point fixes the type.
				switch (actionType){
					case ACTION_TYPE_MOVE:
						int left = (int)(getLeft() + disX);
						int bottom = (int)(getBottom() + disY);
						int right = (int)(getRight() + disX);
						int top = (int)(getTop() + disY);
						// Each edge is clamped while the width or height is kept; e.g. left 10,
						// width 100 and disX -30 give left -20, so the view is placed at 0..100.
						if (left < 0){
							left = 0;
							right = 0 + getWidth();
						}
						if (top < 0){
							top = 0;
							bottom = 0 + getHeight();
						}
						if (right > screenWidth){
							right = screenWidth;
							left = screenWidth - getWidth();
						}
						// The bottom edge may go no lower than the screen height less the status
						// bar height.
						if (bottom > screenHeight - statusBarHeight){
							bottom = screenHeight - statusBarHeight;
							top = bottom - getHeight();
						}
						layout(left, top, right, bottom);
						// The reference point moves only after layout, so each later move is
						// measured from where the view now sits.
						lastX = terminalX;
						lastY = terminalY;
						break;
					case ACTION_TYPE_CLICK:
						// A click-typed gesture that is still held after 2000 ms becomes a long
						// press even before the finger lifts.
						if (System.currentTimeMillis() - lastActionDownTime > 2000){
							actionType = ACTION_TYPE_LONG_CLICK;
						}
						break;
					default:
						// This is the squared distance, so 250 means about 15.8 px; e.g. disX 12
						// and disY 11 give 144 + 121 = 265, which passes. Leaving the down point
						// within 500 ms makes a drag, and a slower start counts as a click.
						float distance = disX * disX + disY * disY;
						if (distance > 250){
							long timeDifference = System.currentTimeMillis() - lastActionDownTime;
							if (timeDifference < 500){
								actionType = ACTION_TYPE_MOVE;
							}else{
								actionType = ACTION_TYPE_CLICK;
							}
						}
						break;
				}
				break;
			case MotionEvent.ACTION_UP:
				// The finger's lift ends the gesture (a cancel or a second finger does not); an
				// undecided or click gesture held over 1000 ms counts as a long press.
				if (actionType == ACTION_TYPE_NONE || actionType == ACTION_TYPE_CLICK){
					if (System.currentTimeMillis() - lastActionDownTime > 1000){
						actionType = ACTION_TYPE_LONG_CLICK;
					}else{
						actionType = ACTION_TYPE_CLICK;
					}
				}
				action();
				actionType = ACTION_TYPE_NONE;
				break;
		}
		return true;
	}

	private void action(){
		switch (actionType){
			case ACTION_TYPE_CLICK:
				if (mediaPlayer.isPlaying()){
					pauseMediaPlayer();
				}else{
					startMediaPlayer();
				}
				if (onClickListener != null){
					onClickListener.onClick(this);
				}
				break;
			case ACTION_TYPE_LONG_CLICK:
				if (onLongClickListener != null){
					onLongClickListener.onLongClick(this);
				}
				break;
		}
	}

	/**
	 * 播放路径
	 * @param path
	 */
	public void setMediaPlayerData(String path)  {
		// A previous player is stopped and released before a new one replaces it.
		if(mediaPlayer == null){
			mediaPlayer = new MediaPlayer();
		}else{
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = new MediaPlayer();
		}
		try {
			mediaPlayer.stop();
			mediaPlayer.reset();
			mediaPlayer.setDataSource(getContext(), Uri.parse(path));
			// Playback starts only when asynchronous preparation finishes, which also shows the
			// view; on completion the view is hidden.
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mediaPlayer) {
					setVisibility(VISIBLE);
					startMediaPlayer();
				}
			});
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mediaPlayer) {
					setVisibility(GONE);
				}
			});
			mediaPlayer.prepareAsync();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 暂停播放
	 */
	private void pauseMediaPlayer()  {
		if(mediaPlayer != null){
			mediaPlayer.pause();
		}
		clearAnimation();
	}

	/**
	 * 播放
	 */
	private void startMediaPlayer()  {
		if(mediaPlayer != null){
			mediaPlayer.start();
		}
		startAnimation();
	}

	/**
	 * 改变状态
	 */
	public void switchState(){
		if (mediaPlayer.isPlaying()){
			pauseMediaPlayer();
		}else{
			startMediaPlayer();
		}
	}

	/**
	 * 开始旋转动画
	 */
	private void startAnimation() {
		// The rotation is loaded once and then reused; the linear interpolator keeps the spin
		// speed steady.
		if (operatingAnim == null){
			operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.tip_rotate);
			LinearInterpolator lin = new LinearInterpolator();
			operatingAnim.setInterpolator(lin);
		}
		startAnimation(operatingAnim);
	}

	OnClickListener onClickListener;
	@Override
	public void setOnClickListener(OnClickListener l) {
		onClickListener = l;
	}

	OnLongClickListener onLongClickListener;

	@Override
	public void setOnLongClickListener(OnLongClickListener l) {
		onLongClickListener = l;
	}

	/**
	 * 销毁mediaPlayer
	 */
	public void release(){
		if (mediaPlayer != null){
			mediaPlayer.stop();
			mediaPlayer.release();
			// With the field null, a later setMediaPlayerData builds a fresh player, and the hide
			// below finds no player to pause.
			mediaPlayer = null;
		}
		setVisibility(GONE);
	}

	@Override
	public void setVisibility(int visibility) {
		// Every hide, including the one on playback completion, pauses a playing player and clears
		// the spin.
		if (visibility == GONE){
			if (mediaPlayer != null){
				if (mediaPlayer.isPlaying()){
					pauseMediaPlayer();
				}
			}
		}
		super.setVisibility(visibility);
	}

	public void setScreenWidth(int mScreenWidth) {
		this.screenWidth = mScreenWidth;
	}
	public void setSrceenLength(int mScreenHeight) {
		this.screenHeight = mScreenHeight;
	}

	public void setStatusBarHeight(int mstatusBarHeight) {
		this.statusBarHeight = mstatusBarHeight;
		Log.e("lll", "状态栏"+statusBarHeight);
	}
}
