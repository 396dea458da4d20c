/*
 * Checks the push setup in two steps. Agreeing in the splash screen's privacy dialog registers
 * with the push service, whose registration id comes back as a JIDEvent on the default EventBus
 * and is saved as the uid in shared preferences. An opened-notification broadcast must reach the
 * app's receiver, which logs it under the JPushBroadCastReceiver tag.
 */
package com.veltato.bookuuvshop.jpush;

import android.content.Intent;
import android.support.v4.app.DialogFragment;

import com.veltato.bookuuvshop.R;
import com.veltato.bookuuvshop.ServerTest;
import com.veltato.bookuuvshop.activity.LoadingActivity;
import com.veltato.bookuuvshop.utils.SharedPreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PushTest extends ServerTest {

    /**
     * Records the id of each JIDEvent it receives while registered, so the test can check both how
     * many arrived and what they carried.
     */
    public static class Subscriber {
        final List<String> ids = new ArrayList<>();

        @Subscribe
        public void onEvent(JIDEvent event) {
            ids.add(event.getId());
        }
    }

    @Test
    public void agreeingStartsThePushServiceWhoseRegistrationIdIsStoredAndPosted() {
        Subscriber subscriber = new Subscriber();
        EventBus.getDefault().register(subscriber);
        try {
            server.app.store.remove("ad");
            LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
            // A one-element array lets the lambda, which may only capture effectively final
            // locals, hand back the dialog it finds.
            DialogFragment[] dialog = new DialogFragment[1];
            waitFor(() -> (dialog[0] = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("REGISTER_PRIVACY")) != null);
            dialog[0].getView().findViewById(R.id.tv_agree).performClick();
            waitFor(() -> !subscriber.ids.isEmpty());
            // Exactly one event is expected; a second would mean the registration id was posted
            // twice.
            assertEquals(1, subscriber.ids.size());
            // The posted id must be the one stored as the uid, so what is sent and what is kept
            // match.
            assertEquals(subscriber.ids.get(0), SharedPreferencesUtils.getUid(RuntimeEnvironment.getApplication()));
        } finally {
            // Unregisters even when an assertion fails, so the subscriber never stays on the
            // process-wide default bus into later tests.
            EventBus.getDefault().unregister(subscriber);
        }
    }

    @Test
    public void anOpenedNotificationIsLogged() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        waitFor(() -> !ShadowLog.getLogsForTag("JPushBroadCastReceiver").isEmpty());
        // The first log line for the tag must come from the opened-notification callback, not some
        // other message.
        assertTrue(ShadowLog.getLogsForTag("JPushBroadCastReceiver").get(0).msg.startsWith("onNotifyMessageOpened("));
    }
}
