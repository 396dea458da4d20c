package com.veltato.bookuuvshop.view;

import android.content.Context;
import android.view.View;

/**
 * 红包结果: the lottery's message in a SimpleDialog with one button that closes it.
 */
public class Lottery extends SimpleDialog {

    public Lottery(Context context, String msg) {
        super(context);
        setMessage(msg);
        // The left button gets neither label nor action.
        setLeftButton(null, null);
        // The only action closes the dialog; the result is shown, not acted on.
        setRightButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
