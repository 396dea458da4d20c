/*
 * Stand-in for the sign-in and share SDK (an outside sign-in service this machine can't reach). It
 * signs no one in with the real service: authorize() and showUser() answer the listener, on the main
 * thread, with this device's account of the platform: an id made once per platform while the app
 * runs, so that the same device signs in as the same account again.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.UUID;

public abstract class Platform {

    /** The action that showUser() reports to the listener. */
    private static final int SHOW_USER = 1;

    private static final HashMap<String, String> accounts = new HashMap<>();

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public abstract String getName();

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disable) {
    }

    public boolean isAuthValid() {
        return db.getUserId() != null;
    }

    public void authorize() {
        signIn();
    }

    public void removeAccount(boolean removeCookie) {
        db.signIn(null, null);
    }

    public void showUser(String account) {
        signIn();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(Platform.this, SHOW_USER, new HashMap<String, Object>());
                }
            }
        });
    }

    private void signIn() {
        String id;
        synchronized (accounts) {
            id = accounts.get(getName());
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                accounts.put(getName(), id);
            }
        }
        db.signIn(id, getName() + "用户");
    }
}
