/*
 * Logs each push SDK callback it overrides at debug level while keeping the SDK's default
 * handling. Every override passes its arguments unchanged to the JPushMessageReceiver
 * implementation and writes the method's signature through print under one tag. The
 * value-returning callbacks log first and return the superclass result unchanged. No state is kept
 * beyond the tag, and only onNotifyMessageOpened puts an argument's contents into the log.
 */
package com.veltato.bookuuvshop.jpush;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

public class JPushBroadCastReceiver extends JPushMessageReceiver {
    /**
     * Tag for every debug line written by print; it is set once in the constructor, so it is set
     * before any callback runs.
     */
    private final String TAG;

    public JPushBroadCastReceiver() {
        this.TAG = "JPushBroadCastReceiver";
    }

    /**
     * The superclass handles the custom message first; only the fixed signature text is logged,
     * not the message payload.
     */
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
        print("onMessage(Context context, CustomMessage customMessage)");
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageOpened(context, notificationMessage);
        // This callback alone logs argument contents: it calls notificationMessage.toString(), so
        // it needs a non-null message to reach Log.d.
        print("onNotifyMessageOpened(Context context, NotificationMessage notificationMessage)" + notificationMessage.toString());
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageArrived(context, notificationMessage);
        print("onNotifyMessageArrived(Context context, NotificationMessage notificationMessage)");
    }

    public void onNotifyMessageUnShow(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageUnShow(context, notificationMessage);
        print("onNotifyMessageUnShow(Context context, NotificationMessage notificationMessage)");
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageDismiss(context, notificationMessage);
        print("onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage)");
    }

    /**
     * The string s is forwarded to the superclass but left out of the log line.
     */
    public void onRegister(Context context, String s) {
        super.onRegister(context, s);
        print("onRegister(Context context, String s)");
    }

    /**
     * The flag b reaches the superclass as received; the log shows only the signature, not whether
     * it is true or false.
     */
    public void onConnected(Context context, boolean b) {
        super.onConnected(context, b);
        print("onConnected(Context context, boolean b)");
    }

    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        super.onCommandResult(context, cmdMessage);
        print("onCommandResult(Context context, CmdMessage cmdMessage)");
    }

    public void onMultiActionClicked(Context context, Intent intent) {
        super.onMultiActionClicked(context, intent);
        print("onMultiActionClicked(Context context, Intent intent)");
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
        print("onTagOperatorResult(Context context, JPushMessage jPushMessage)");
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
        print("onCheckTagOperatorResult(Context context, JPushMessage jPushMessage)");
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
        print("onAliasOperatorResult(Context context, JPushMessage jPushMessage)");
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
        print("onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage)");
    }

    /**
     * Both the flag and the int are forwarded as received, and neither value appears in the log.
     */
    public void onNotificationSettingsCheck(Context context, boolean b, int i) {
        super.onNotificationSettingsCheck(context, b, i);
        print("onNotificationSettingsCheck(Context context, boolean b, int i)");
    }

    public void onInAppMessageArrived(Context context, NotificationMessage notificationMessage) {
        super.onInAppMessageArrived(context, notificationMessage);
        print("onInAppMessageArrived(Context context, NotificationMessage notificationMessage)");
    }

    public void onInAppMessageClick(Context context, NotificationMessage notificationMessage) {
        super.onInAppMessageClick(context, notificationMessage);
        print("onInAppMessageClick(Context context, NotificationMessage notificationMessage)");
    }

    public void onInAppMessageDismiss(Context context, NotificationMessage notificationMessage) {
        super.onInAppMessageDismiss(context, notificationMessage);
        print("onInAppMessageDismiss(Context context, NotificationMessage notificationMessage)");
    }

    public void onInAppMessageUnShow(Context context, NotificationMessage notificationMessage) {
        super.onInAppMessageUnShow(context, notificationMessage);
        print("onInAppMessageUnShow(Context context, NotificationMessage notificationMessage)");
    }

    /**
     * Logging comes before the super call because the superclass's byte has to be returned as the
     * final statement; the value passes through unchanged.
     */
    public byte onCheckInAppMessageState(Context context, String s) {
        print("onCheckInAppMessageState(Context context, String s) ");
        return super.onCheckInAppMessageState(context, s);
    }

    /**
     * The superclass's boolean is returned as is, so this override changes nothing about the
     * decision it makes.
     */
    public boolean onSspNotificationWillShow(Context context, NotificationMessage notificationMessage, String s) {
        print("onSspNotificationWillShow(Context context, NotificationMessage notificationMessage, String s)");
        return super.onSspNotificationWillShow(context, notificationMessage, s);
    }

    public byte onCheckSspNotificationState(Context context, String s) {
        print("onCheckSspNotificationState(Context context, String s)");
        return super.onCheckSspNotificationState(context, s);
    }

    /**
     * Unlike the other void callbacks, this one logs before delegating; the order has no effect
     * because print only writes to the log.
     */
    public void onPullInAppResult(Context context, JPushMessage jPushMessage) {
        print("onPullInAppResult(Context context, JPushMessage jPushMessage)");
        super.onPullInAppResult(context, jPushMessage);
    }

    /**
     * The id string and the two doubles go to the superclass unchanged and are not logged.
     */
    public void onGeofenceRegion(Context context, String s, double v, double v1) {
        super.onGeofenceRegion(context, s, v, v1);
        print("onGeofenceRegion(Context context, String s, double v, double v1)");
    }

    public void onGeofenceReceived(Context context, String s) {
        super.onGeofenceReceived(context, s);
        print("onGeofenceReceived(Context context, String s)");
    }

    /**
     * Concatenating with an empty string turns a null argument into the text "null", so Log.d
     * always receives a non-null message.
     */
    private void print(String s) {
        Log.d(TAG, "" + s);
    }
}
