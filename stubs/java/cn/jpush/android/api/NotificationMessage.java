/*
 * Stand-in for the JPush push SDK (cn.jpush.android), which no registry serves: a notification, as
 * JPushMessageReceiver hands it to its callbacks.
 */
package cn.jpush.android.api;

public class NotificationMessage {
    public String notificationTitle;
    public String notificationContent;

    @Override
    public String toString() {
        return "NotificationMessage{title=" + notificationTitle + ", content=" + notificationContent + "}";
    }
}
