/*
 * A two-button message dialog whose layout is set in the constructor, so the message and button
 * views can be reached right after construction, before show(). Button taps run only the listeners
 * passed in; nothing here dismisses the dialog.
 */
package com.veltato.bookuuvshop.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.veltato.bookuuvshop.R;

public class SimpleDialog extends Dialog {
	boolean canDismiss;

	TextView viewMessage, btnLeft, btnRight;

	public TextView getViewMessage() {
        return viewMessage;
    }

    public TextView getBtnLeft() {
        return btnLeft;
    }

    public TextView getBtnRight() {
        return btnRight;
    }

    public SimpleDialog(Context context) {
		super(context, R.style.simpleDialog);
		setContentView(R.layout.dialog_simple);
		viewMessage = findViewById(R.id.dialog_simple_message);
		btnLeft = findViewById(R.id.dialog_simple_btn_left);
		btnRight = findViewById(R.id.dialog_simple_btn_right);
	}

	public void setMessage(String message) {
		viewMessage.setText(message);
	}

	/**
	 * 如果传null则不进行显示
	 * @param buttonText
	 * @param click
	 */
	public void setLeftButton(String buttonText, View.OnClickListener click) {
		// Null hides the left button, and a later non-null call does not show it again.
		if (buttonText == null){
			btnLeft.setVisibility(View.GONE);
		}
		btnLeft.setText(buttonText);
		btnLeft.setOnClickListener(click);
	}

	public void setRightButton(String buttonText, View.OnClickListener click) {
		// The right button stays visible; null text simply leaves it blank.
		btnRight.setText(buttonText);
		btnRight.setOnClickListener(click);
	}
}
