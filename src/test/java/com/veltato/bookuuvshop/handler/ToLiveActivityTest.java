/*
 * Checks which screen the shop page's toLiveActivity call opens. A running live opens
 * PlayerLiveActivity with its stream URL, a call with an empty type opens WebViewActivity on the
 * live's notice page, and type 3 opens PlayerRecordActivity for a replay. The first case is
 * reached by tapping the page; the other two post the call's JSON straight through the bridge.
 */
package com.veltato.bookuuvshop.handler;

import android.content.Intent;

import com.veltato.bookuuvshop.ui.live.activity.PlayerLiveActivity;
import com.veltato.bookuuvshop.ui.live.activity.PlayerRecordActivity;
import com.veltato.bookuuvshop.ui.live.activity.WebViewActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ToLiveActivityTest extends ShopPageTest {

    @Test
    public void toLiveActivityOpensTheScreenOfTheLivesStatus() throws Exception {
        tap("正在直播：红楼梦精读");
        Intent living = nextStarted();
        assertEquals(PlayerLiveActivity.class.getName(), living.getComponent().getClassName());
        assertEquals("1", live(living).id);
        assertEquals("rtmp://live.stream-host.example/AppName/1_live_1", live(living).live_url);

        bridge().post("toLiveActivity", "{\"cart_id\":\"cart-1\",\"user_id\":\"1\",\"user_name\":\"书友1001\",\"anchor_id\":\"1\",\"type\":\"\",\"live_id\":\"3\"}");
        Intent preview = nextStarted();
        assertEquals(WebViewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(server.url() + "/live/notice/3", live(preview).notice_url);

        // live_id is empty here, so the expected replay id 5 can only come from the server's data,
        // not from these arguments.
        bridge().post("toLiveActivity", "{\"cart_id\":\"cart-1\",\"user_id\":\"1\",\"user_name\":\"书友1001\",\"anchor_id\":\"1\",\"type\":\"3\",\"live_id\":\"\"}");
        Intent replay = nextStarted();
        assertEquals(PlayerRecordActivity.class.getName(), replay.getComponent().getClassName());
        assertEquals("5", live(replay).id);
    }
}
