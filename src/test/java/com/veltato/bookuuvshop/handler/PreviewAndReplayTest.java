/*
 * Covers the live home's preview and replay rows. Each test first opens the home through openRow,
 * and closeHome tears that home down afterwards. The preview test checks the page's reminder and
 * share actions against the server's store and preferences. The replay tests drive
 * PlayerRecordActivity's player and time label by firing the surface callbacks, advancing the main
 * looper's clock, and faking connectivity changes through the ConnectivityManager shadow.
 */
package com.veltato.bookuuvshop.handler;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alivc.player.AliVcMediaPlayer;
import com.veltato.bookuuvshop.R;
import com.veltato.bookuuvshop.ui.live.BaseLiveActivity;
import com.veltato.bookuuvshop.ui.live.activity.PlayerActivity;
import com.veltato.bookuuvshop.ui.live.activity.PlayerRecordActivity;
import com.veltato.bookuuvshop.ui.live.activity.WebViewActivity;
import com.veltato.bookuuvshop.utils.SharedPreferencesUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A preview page (reminder, share) and a replay's controls, opened from the live home. */
public class PreviewAndReplayTest extends ShopPageTest {

    /**
     * Set by openRow, so every test must call openRow for closeHome to have a home to tear down.
     */
    private ActivityController<BaseLiveActivity> home;

    @After
    public void closeHome() {
        home.pause().stop().destroy();
    }

    /** Taps a row of the live home's featured list: 3 is the first preview (live 3), 6 the first replay (live 5). */
    private Intent openRow(int row, String liveId) throws Exception {
        tap("直播");
        // setup() resumes the live home with the intent the "直播" tap started.
        home = Robolectric.buildActivity(BaseLiveActivity.class, nextStarted()).setup();
        RecyclerView featured = home.get().findViewById(R.id.cafeful_frg_rlv);
        // The row's item must be the expected live before the tap, since the list's pages may
        // arrive in any order.
        waitForLive(featured, row, liveId);
        tapRow(featured, row);
        return nextStarted();
    }

    @Test
    public void aPreviewOpensItsPageWhereRemindMeSetsTheReminderAndShareCarriesIt() throws Exception {
        Intent intent = openRow(3, "3");
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        WebViewActivity page = launch(WebViewActivity.class, intent);
        assertEquals(server.url() + "/live/notice/3", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        TextView remind = page.findViewById(R.id.tv_remind);
        assertEquals("设置提醒", remind.getText().toString());
        remind.performClick();
        waitFor(() -> remind.getText().toString().equals("已设提醒"));
        // The toast embeds the live's start_time exactly as the store holds it.
        assertEquals("设置提醒成功，" + server.live.live("3").getString("start_time") + " 开播前会通知您", ShadowToast.getTextOfLatestToast());
        // The reminder is the first entry the server stored, tying user "1" to live "3".
        JSONObject reminder = server.room.store.getJSONArray("reminders").getJSONObject(0);
        assertEquals("1", reminder.getString("user_id"));
        assertEquals("3", reminder.getString("live_id"));
        // The reminder is also kept locally under the live's id.
        assertTrue(SharedPreferencesUtils.getNoticeStatus(page, "3"));

        page.findViewById(R.id.fl_share).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("书友1001将在悦读网直播“西游记里的人情世故”", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("快来悦读一起观看精彩直播吧~看直播享优惠~ " + server.url() + "/live/notice/3", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static AliVcMediaPlayer player(PlayerActivity screen) throws Exception {
        SurfaceView surface = screen.findViewById(R.id.player_surface_view);
        // The fake holder never creates a surface by itself, so each registered callback is called
        // by hand to let the screen set up its player.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        return playerNow(screen);
    }

    private static AliVcMediaPlayer playerNow(PlayerActivity screen) throws Exception {
        // The player sits in a private field, so it is read by reflection. The field is looked up
        // on PlayerActivity, so a subclass instance such as the replay screen works too.
        Field field = PlayerActivity.class.getDeclaredField("mAliVcMediaPlayer");
        field.setAccessible(true);
        return (AliVcMediaPlayer) field.get(screen);
    }

    /** Leaves only this network connected and tells the screen, as the system does. */
    private static void network(PlayerActivity screen, int type) {
        // Each of wifi and mobile is marked connected only when it is the chosen type and
        // disconnected otherwise, so exactly one network is up.
        for (int each : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            NetworkInfo.State state = each == type ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
            shadowOf(screen.getSystemService(ConnectivityManager.class)).setNetworkInfo(each, ShadowNetworkInfo.newInstance(
                    each == type ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, each, 0, true, state));
        }
        screen.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling for 0 ms runs the receiver and any tasks already due.
        play(0);
    }

    private static void play(long ms) {
        // idleFor moves the main looper's clock forward and runs every task due in that span,
        // which is how playback time passes in these tests.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void aReplayPlaysPausesSeeksAndReplaysAtItsEnd() throws Exception {
        ActivityController<PlayerRecordActivity> controller = Robolectric.buildActivity(PlayerRecordActivity.class, openRow(6, "5")).setup();
        PlayerRecordActivity replay = controller.get();
        AliVcMediaPlayer player = player(replay);
        TextView time = replay.findViewById(R.id.tv_show_time);
        play(0);
        assertTrue(player.isPlaying());
        // The replay is one minute long and starts at zero once the first idle runs.
        assertEquals("00:00:00/00:01:00", time.getText().toString());
        play(10500);
        // After 10500 ms the label shows whole seconds, so it reads 10.
        assertEquals("00:00:10/00:01:00", time.getText().toString());

        replay.findViewById(R.id.ib_control).performClick();
        assertFalse(player.isPlaying());
        play(5000);
        // While paused, 5000 ms pass and the label stays at 10 seconds.
        assertEquals("00:00:10/00:01:00", time.getText().toString());

        SeekBar seek = replay.findViewById(R.id.sb_seekbar);
        seek.setProgress(40000);
        // The seek is applied only when tracking stops, so calling the listener directly stands in
        // for lifting the finger at 40000 ms.
        replay.onStopTrackingTouch(seek);
        play(2500);
        assertEquals("跳转成功", ShadowToast.getTextOfLatestToast());
        assertTrue(player.isPlaying());
        play(10000);
        // From 40 s, another 10000 ms of play gives 00:00:50.
        assertEquals("00:00:50/00:01:00", time.getText().toString());

        // at the end the screen starts again, waiting for play
        play(10000);
        // Reaching the end recreates the activity, so the controller now holds a new instance.
        PlayerRecordActivity again = controller.get();
        assertTrue(again != replay);
        AliVcMediaPlayer next = player(again);
        play(1000);
        assertFalse(next.isPlaying());
        again.findViewById(R.id.ib_control).performClick();
        play(3000);
        assertTrue(next.isPlaying());
        // A fresh start at 0 plus 3000 ms of play leaves the position at 3000.
        assertEquals(3000, next.getCurrentPosition());
    }

    @Test
    public void aReplayGoesOnFromItsPlaceWhenTheUserConfirmsAfterWifiGivesWayToMobileData() throws Exception {
        ActivityController<PlayerRecordActivity> controller = Robolectric.buildActivity(PlayerRecordActivity.class, openRow(6, "5")).setup();
        PlayerRecordActivity replay = controller.get();
        player(replay);
        network(replay, ConnectivityManager.TYPE_WIFI);
        play(10500);
        // Switching to mobile data releases the player and shows a confirmation prompt.
        network(replay, ConnectivityManager.TYPE_MOBILE);
        // the player is gone while the prompt waits; the progress ticks on meanwhile
        assertNull(playerNow(replay));
        play(2000);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        play(1500);
        assertTrue(playerNow(replay).isPlaying());
        // After the confirmation, the label shows 11 seconds, near the 10.5 s reached before the
        // switch rather than zero.
        assertEquals("00:00:11/00:01:00", ((TextView) replay.findViewById(R.id.tv_show_time)).getText().toString());
        controller.pause().stop().destroy();
    }
}
