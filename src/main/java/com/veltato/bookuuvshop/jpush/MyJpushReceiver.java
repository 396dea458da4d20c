/*
 * Stores a registration id found in a broadcast and posts it to EventBus subscribers as a
 * JIDEvent.
 */
package com.veltato.bookuuvshop.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.veltato.bookuuvshop.utils.SharedPreferencesUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 极光推送广播接受器
 *
 * */
public class MyJpushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        String registrationId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
        // An empty or missing id leaves both the stored uid and the subscribers untouched.
        // Otherwise setUid saves the id before the event is posted.
        if (!TextUtils.isEmpty(registrationId)) {
            SharedPreferencesUtils.setUid(context, registrationId);
            EventBus.getDefault().post(new JIDEvent(registrationId));
        }
    }

}
