package com.veltato.bookuuvshop.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.Gson;

/**
 * Base of the live module's screens: the layout comes from getLayoutResIdOrView() (a layout id or a
 * View), then initView, initData and initListener run in that order.
 */
public abstract class BasicActivity extends AppCompatActivity {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected Gson mGson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mInflater = LayoutInflater.from(this);
        // Done before the content is set, on the decor view.
        StatusBarLightMode(this);
        // Must be a View or an Integer; any other type throws ClassCastException, and null fails
        // unboxing with NullPointerException.
        Object layout = getLayoutResIdOrView();
        if (layout instanceof View) {
            setContentView((View) layout);
        } else {
            setContentView((Integer) layout);
        }
        // The order is fixed: views first, so data and listeners can use them.
        initView();
        initData();
        initListener();
    }

    protected abstract Object getLayoutResIdOrView();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    /**
     * Dark status bar icons on a light page; returns the API level it was set for, -1 when not set.
     */
    protected int StatusBarLightMode(Activity activity) {
        // The light status bar flag exists only from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // OR keeps the flags already set on the decor view.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            return Build.VERSION_CODES.M;
        }
        return -1;
    }

    public static void startActivity(Context context, Class<?> activity) {
        context.startActivity(new Intent(context, activity));
    }
}
