/*
 * Base for full-width dialog fragments: a subclass supplies a layout id and an initData hook, and
 * onCreateView inflates the layout, binds its views with ButterKnife, then calls initData so the
 * hook sees bound fields. onResume later restyles the dialog window, and isCancelable feeds
 * setCancelable so subclasses can override it.
 */
package com.veltato.bookuuvshop.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.veltato.bookuuvshop.R;

public abstract class BaseDialog extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_AppCompat_Light_Dialog_Alert);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getDialogResLayout(), container, false);
        ButterKnife.bind(this, view);
        // Runs after binding, so the subclass's view fields are already set here.
        initData();
        setCancelable(isCancelable());
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.base_dialog_transparent_shape_bg));
        // Copies the current window attributes first so only width and height change.
        params.copyFrom(window.getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public boolean isCancelable() {
        return true;
    }


    public abstract int getDialogResLayout();

    public abstract void initData();
}
