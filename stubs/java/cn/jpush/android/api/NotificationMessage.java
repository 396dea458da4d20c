/*
 * Stand-in for the JPush push SDK (cn.jpush.android), which no registry serves: the notification
 * type its receiver callbacks take; this plain stand-in carries nothing in it.
 */
package cn.jpush.android.api;

public class NotificationMessage {
}
