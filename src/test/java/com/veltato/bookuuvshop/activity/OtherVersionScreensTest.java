/*
 * Starts four screens one at a time under Robolectric and checks that each comes up working. The
 * live screen's player plays while its surface exists, stops when the surface is destroyed, and a
 * player plays again once the surface returns. The settings screen shows its title and closes from
 * its back control. The remaining two screens open without finishing.
 */
package com.veltato.bookuuvshop.activity;

import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.alivc.player.AliVcMediaPlayer;
import com.veltato.bookuuvshop.R;
import com.veltato.bookuuvshop.ServerTest;
import com.veltato.bookuuvshop.TestActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens from another version that nothing in the app starts: each works when started. */
public class OtherVersionScreensTest extends ServerTest {

    @Test
    public void liveActivityPlaysItsStreamWhileTheSurfaceIsThere() {
        LiveActivity live = launch(LiveActivity.class, new Intent());
        // The shadow of the SurfaceView exposes a holder carrying the callbacks the screen
        // registered. The test drives the surface's life by calling those callbacks by hand.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) live.findViewById(R.id.surface)).getFakeSurfaceHolder();
        // Takes the first registered callback. next() throws if the screen registered none.
        SurfaceHolder.Callback callback = holder.getCallbacks().iterator().next();
        callback.surfaceCreated(holder);
        // The player is read from the private field, since the screen offers no other way to reach
        // it.
        AliVcMediaPlayer player = ReflectionHelpers.getField(live, "mPlayer");
        waitFor(player::isPlaying);
        // the surface goes with the screen and comes back with it
        callback.surfaceDestroyed(holder);
        // The check runs straight after the callback, so stopping has to happen synchronously
        // inside surfaceDestroyed.
        assertFalse(player.isPlaying());
        callback.surfaceCreated(holder);
        // The field is read again instead of reusing player, so the check holds whether the screen
        // restarts the old player or makes a new one.
        AliVcMediaPlayer again = ReflectionHelpers.getField(live, "mPlayer");
        waitFor(again::isPlaying);
    }

    @Test
    public void testloginActivityOpens() {
        // isFinishing stays false unless the screen called finish while it was being created.
        assertFalse(launch(TestloginActivity.class, new Intent()).isFinishing());
    }

    @Test
    public void settingActivityOpensUnderItsTitleAndBackClosesIt() {
        SettingActivity setting = launch(SettingActivity.class, new Intent());
        assertEquals("设置", ((TextView) setting.findViewById(R.id.tv_title)).getText().toString());
        // isFinishing turns true as soon as finish is called, so the click's effect is visible
        // without running the rest of the lifecycle.
        setting.findViewById(R.id.fl_back).performClick();
        assertTrue(setting.isFinishing());
    }

    @Test
    public void testActivityOpensWithItsImageView() {
        TestActivity test = launch(TestActivity.class, new Intent());
        assertFalse(test.isFinishing());
        assertNotNull(test.findViewById(R.id.iv_imguesrLogin));
    }
}
