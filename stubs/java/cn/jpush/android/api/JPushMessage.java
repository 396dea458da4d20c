/*
 * Stand-in for the JPush push SDK (cn.jpush.android), which no registry serves: the message type
 * its receiver callbacks take; this plain stand-in never delivers one.
 */
package cn.jpush.android.api;

public class JPushMessage {
}
