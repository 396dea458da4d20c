package com.veltato.bookuuvshop.handler;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veltato.bookuuvshop.R;
import com.veltato.bookuuvshop.ui.live.BaseLiveActivity;
import com.veltato.bookuuvshop.ui.live.activity.IFocusActivity;
import com.veltato.bookuuvshop.ui.live.activity.LiveCategoryActivity;
import com.veltato.bookuuvshop.ui.live.activity.PlayerLiveActivity;
import com.veltato.bookuuvshop.ui.live.activity.PlayerRecordActivity;
import com.veltato.bookuuvshop.ui.live.activity.TagActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

    @Test
    public void myFollowsListTheFollowedAnchorsAndALiveOpensThePlayer() throws Exception {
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
        assertEquals("周墨", ((TextView) replay.findViewById(R.id.player_top_title)).getText().toString());
    }
}
