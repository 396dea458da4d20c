package com.veltato.bookuuvshop.handler;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.webkit.WebView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veltato.bookuuvshop.R;
import com.veltato.bookuuvshop.ui.live.BaseLiveActivity;
import com.veltato.bookuuvshop.ui.live.activity.IFocusActivity;
import com.veltato.bookuuvshop.ui.live.activity.LiveCategoryActivity;
import com.veltato.bookuuvshop.ui.live.activity.PlayerLiveActivity;
import com.veltato.bookuuvshop.ui.live.activity.PlayerRecordActivity;
import com.veltato.bookuuvshop.ui.live.activity.TagActivity;
import com.veltato.bookuuvshop.ui.live.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LiveListsTest extends ShopPageTest {

    private ActivityController<BaseLiveActivity> home;

    private BaseLiveActivity openHome() throws Exception {
        tap("直播");
        home = Robolectric.buildActivity(BaseLiveActivity.class, nextStarted()).setup();
        BaseQuickAdapter pick = (BaseQuickAdapter) ((RecyclerView) home.get().findViewById(R.id.cafeful_frg_rlv)).getAdapter();
        waitFor(() -> pick.getData().size() == 9);
        return home.get();
    }

    @org.junit.After
    public void closeHome() {
        if (home != null) {
            home.pause().stop().destroy();
        }
    }

    /** The player stand-in of a player screen, once its surface is there. */
    private static com.alivc.player.AliVcMediaPlayer player(android.app.Activity screen) throws Exception {
        SurfaceView surface = screen.findViewById(R.id.player_surface_view);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        Field field = com.veltato.bookuuvshop.ui.live.activity.PlayerActivity.class.getDeclaredField("mAliVcMediaPlayer");
        field.setAccessible(true);
        return (com.alivc.player.AliVcMediaPlayer) field.get(screen);
    }

    @Test
    public void myFollowsListTheFollowedAnchorsAndALiveOpensThePlayerOnItsSignedStream() throws Exception {
        openHome().findViewById(R.id.fl_focus).performClick();
        IFocusActivity focus = launch(IFocusActivity.class, nextStarted());
        RecyclerView list = focus.findViewById(R.id.focus_rlv);
        // 1 follows 102 and 103: 102's live, the title row, then their replays
        waitFor(() -> list.getAdapter().getItemCount() == 8);
        tapRow(list, 0);
        Intent intent = nextStarted();
        assertEquals(PlayerLiveActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", live(intent).id);

        PlayerLiveActivity room = launch(PlayerLiveActivity.class, intent);
        assertEquals("周墨", ((TextView) room.findViewById(R.id.player_top_title)).getText().toString());
        TextView viewers = room.findViewById(R.id.player_top_num);
        // the live's viewer count ("56"), and the room's once its chat has let the viewer in
        assertTrue(viewers.getText().toString().matches("56|1"));
        waitFor(() -> viewers.getText().toString().equals(String.valueOf(server.chat.count("2"))));
        String url = player(room).getUrl();
        assertTrue(url, url.matches("rtmp://live\\.stream-host\\.example/AppName/102_boku_2\\?auth_key=\\d+-0-0-[0-9a-f]{32}"));
    }

    @Test
    public void aCategoryListsItsLivesAndAReplayOpensTheReplayScreen() throws Exception {
        openHome().findViewById(R.id.fl_category).performClick();
        LiveCategoryActivity categories = launch(LiveCategoryActivity.class, nextStarted());
        RecyclerView tags = categories.findViewById(R.id.rlv_category);
        waitFor(() -> tags.getAdapter().getItemCount() == 3);
        layout(tags);
        assertEquals("历史", ((TextView) tags.getLayoutManager().findViewByPosition(1).findViewById(R.id.tv_tag_name)).getText().toString());
        tapRow(tags, 1);
        TagActivity tag = launch(TagActivity.class, nextStarted());
        RecyclerView lists = tag.findViewById(R.id.rlv_tags);
        BaseQuickAdapter adapter = (BaseQuickAdapter) lists.getAdapter();
        // 历史: 102's live, the title row and the replays 6, 9, 12
        waitFor(() -> adapter.getData().size() == 5);
        tapRow(lists, 2);
        Intent intent = nextStarted();
        assertEquals(PlayerRecordActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("6", live(intent).id);
        PlayerRecordActivity replay = launch(PlayerRecordActivity.class, intent);
        assertEquals(server.url() + "/video/6.mp4", player(replay).getUrl());
    }

    @Test
    public void aPreviewOpensItsPage() throws Exception {
        RecyclerView featured = openHome().findViewById(R.id.cafeful_frg_rlv);
        // the header, the two lives, then the first preview
        tapRow(featured, 3);
        Intent intent = nextStarted();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        WebViewActivity page = launch(WebViewActivity.class, intent);
        assertEquals(server.url() + "/live/notice/3", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
