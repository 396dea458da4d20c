/*
 * Stand-in for the JPush push SDK (cn.jpush.android), which no registry serves: the service the app
 * declares for the SDK to run its work in; this plain stand-in has no work for it.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
