/*
 * Stand-in for the sign-in and share SDK (an outside sign-in service this machine can't reach):
 * the listener of a platform's sign-in.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
