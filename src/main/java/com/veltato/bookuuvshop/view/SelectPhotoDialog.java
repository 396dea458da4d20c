/*
 * A dialog of three buttons pinned to the bottom of the screen, for picking a photo from the album
 * or taking one with the camera. The one-argument constructor stretches the window to the display
 * width and anchors it bottom-centre. onCreate inflates the layout and binds the buttons with
 * ButterKnife, and onClick dismisses on cancel or passes album and camera taps to the
 * OnDialogChangeListener. The buttons exist only after onCreate, which runs when the dialog is
 * first shown, so setTextButton belongs after show().
 */
package com.veltato.bookuuvshop.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltato.bookuuvshop.R;

public class SelectPhotoDialog extends Dialog {
	@BindView(R.id.btn_dialog_album)
	Button mBtnDialogAlbum;
	@BindView(R.id.btn_dialog_take_photo)
	Button mBtnDialogTakePhoto;
	private OnDialogChangeListener mOnDialogChangeListener;
	@BindView(R.id.btn_header_dialog_cancel)
	Button	   mBtnDialogCancel;

	/**
	 * @param context    上下文
	 */
	public SelectPhotoDialog(Context context) {
		super(context, R.style.DialogAddrStyle);
		// Zero decor padding plus full width lets the content reach both screen edges.
		Window window = getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		int screenWidth = window.getWindowManager().getDefaultDisplay()
				.getWidth();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.width = screenWidth;
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		window.setAttributes(layoutParams);
	}

	// 设置按钮的text
	public void setTextButton(String textAlbum, String textTakePhoto) {
		// An empty or null camera label hides that button; the album button is shown whatever its
		// text.
		if (TextUtils.isEmpty(textTakePhoto)) {
			mBtnDialogTakePhoto.setVisibility(View.GONE);
		}
		mBtnDialogAlbum.setText(textAlbum);
		mBtnDialogTakePhoto.setText(textTakePhoto);
	}

	/**
	 * This and the next constructor keep the window's default size and placement.
	 */
	public SelectPhotoDialog(Context context, int theme) {
		super(context, theme);
	}

	protected SelectPhotoDialog(Context context, boolean cancelable,
	                            DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_select_img);
		ButterKnife.bind(this);
	}

	@OnClick({R.id.btn_header_dialog_cancel, R.id.btn_dialog_album,
			R.id.btn_dialog_take_photo})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_header_dialog_cancel://cancel
				this.dismiss();
				break;
			case R.id.btn_dialog_album://album
				// The listener is called without a null check, so it must be set before the album
				// or camera button can be tapped.
				mOnDialogChangeListener.clickAlbum();
				break;
			case R.id.btn_dialog_take_photo://take photo
				mOnDialogChangeListener.clickTakePhoto();
				break;
		}

	}

	public void setOnDialogChangeListener(OnDialogChangeListener onDialogChangeListener) {
		mOnDialogChangeListener = onDialogChangeListener;
	}

	public interface OnDialogChangeListener {
		void clickTakePhoto();

		void clickAlbum();
	}
}
