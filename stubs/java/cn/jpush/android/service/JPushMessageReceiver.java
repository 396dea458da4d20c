/*
 * Stand-in for the JPush push SDK (cn.jpush.android), which no registry serves: the receiver whose
 * callbacks the app overrides. It turns the SDK's broadcasts into callbacks: the registration and
 * an opened notification; the callbacks do nothing here.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            onRegister(context, intent.getStringExtra(JPushInterface.EXTRA_REGISTRATION_ID));
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            // In this stub an opened notification always arrives as an empty NotificationMessage
            // with no title, content or extras, unlike the JPush SDK, which fills it from the
            // notification that was opened.
            onNotifyMessageOpened(context, new NotificationMessage());
        }
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {}
    public void onMessage(Context context, CustomMessage customMessage) {}
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {}
    public void onNotifyMessageUnShow(Context context, NotificationMessage notificationMessage) {}
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {}
    public void onRegister(Context context, String s) {}
    public void onConnected(Context context, boolean b) {}
    public void onCommandResult(Context context, CmdMessage cmdMessage) {}
    public void onMultiActionClicked(Context context, Intent intent) {}
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {}
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {}
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {}
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {}
    public void onNotificationSettingsCheck(Context context, boolean b, int i) {}
    public void onInAppMessageArrived(Context context, NotificationMessage notificationMessage) {}
    public void onInAppMessageClick(Context context, NotificationMessage notificationMessage) {}
    public void onInAppMessageDismiss(Context context, NotificationMessage notificationMessage) {}
    public void onInAppMessageUnShow(Context context, NotificationMessage notificationMessage) {}
    public byte onCheckInAppMessageState(Context context, String s) { return 0; }
    public boolean onSspNotificationWillShow(Context context, NotificationMessage notificationMessage, String s) { return true; }
    public byte onCheckSspNotificationState(Context context, String s) { return 0; }
    public void onPullInAppResult(Context context, JPushMessage jPushMessage) {}
    public void onGeofenceRegion(Context context, String s, double v, double v1) {}
    public void onGeofenceReceived(Context context, String s) {}
}
