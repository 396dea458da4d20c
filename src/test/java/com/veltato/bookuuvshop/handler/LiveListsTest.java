/*
 * Opens the live home's follow and category entries and the tag screen. It checks their lists, the
 * player screens their rows lead to, and how failed loads are reported and retried. openHome keeps
 * its controller in a field so the After method can tear the home down however the test ends.
 */
package com.veltato.bookuuvshop.handler;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veltato.bookuuvshop.R;
import com.veltato.bookuuvshop.bean.LiveBodyInfo;
import com.veltato.bookuuvshop.ui.live.BaseLiveActivity;
import com.veltato.bookuuvshop.ui.live.activity.IFocusActivity;
import com.veltato.bookuuvshop.ui.live.activity.LiveCategoryActivity;
import com.veltato.bookuuvshop.ui.live.activity.PlayerLiveActivity;
import com.veltato.bookuuvshop.ui.live.activity.PlayerRecordActivity;
import com.veltato.bookuuvshop.ui.live.activity.TagActivity;
import com.veltato.bookuuvshop.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LiveListsTest extends ShopPageTest {

    /**
     * JUnit makes a new instance for each test, so this stays null in tests that never call
     * openHome.
     */
    private ActivityController<BaseLiveActivity> home;

    private BaseLiveActivity openHome() throws Exception {
        tap("直播");
        home = Robolectric.buildActivity(BaseLiveActivity.class, nextStarted()).setup();
        BaseQuickAdapter pick = (BaseQuickAdapter) ((RecyclerView) home.get().findViewById(R.id.cafeful_frg_rlv)).getAdapter();
        // Nine featured rows mean the home has finished its first load before its entries are
        // used.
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
        // Row 0 is the live with id 2.
        assertEquals("2", live(intent).id);

        PlayerLiveActivity room = launch(PlayerLiveActivity.class, intent);
        assertEquals("周墨", ((TextView) room.findViewById(R.id.player_top_title)).getText().toString());
        TextView viewers = room.findViewById(R.id.player_top_num);
        // the live's viewer count ("56"), and the room's once its chat has let the viewer in
        assertTrue(viewers.getText().toString().matches("56|1"));
        // The wait ends only when the shown number matches the chat server's count for room 2.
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
        // Row 1 is the category whose name was just checked.
        tapRow(tags, 1);
        TagActivity tag = launch(TagActivity.class, nextStarted());
        RecyclerView lists = tag.findViewById(R.id.rlv_tags);
        BaseQuickAdapter adapter = (BaseQuickAdapter) lists.getAdapter();
        // 历史: 102's live, the title row and the replays 6, 9, 12
        waitFor(() -> adapter.getData().size() == 5);
        // Row 2 follows the live and the title row, so it is the first replay, id 6.
        tapRow(lists, 2);
        Intent intent = nextStarted();
        assertEquals(PlayerRecordActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("6", live(intent).id);
        PlayerRecordActivity replay = launch(PlayerRecordActivity.class, intent);
        assertEquals("周墨", ((TextView) replay.findViewById(R.id.player_top_title)).getText().toString());
    }

    @Test
    public void myFollowsRefreshStopsItsSpinnerAndTellsWhenALoadFails() throws Exception {
        // The screen is launched without the home, so user 1 is stored here directly.
        SharedPreferencesUtils.setUserId(RuntimeEnvironment.getApplication(), "1");
        IFocusActivity focus = launch(IFocusActivity.class, new Intent());
        RecyclerView list = focus.findViewById(R.id.focus_rlv);
        waitFor(() -> list.getAdapter().getItemCount() == 8);
        SwipeRefreshLayout refresh = focus.findViewById(R.id.activity_ifocus);
        // the lives fail, then the replays
        for (String status : new String[]{"1", "3"}) {
            // Status 1 makes the lives fail and status 3 the replays. Each refresh must still end
            // its spinner and show the HTTP error.
            failNextList(data -> status.equals(data.optString("status")));
            refresh.setRefreshing(true);
            focus.onRefresh();
            waitFor(() -> !refresh.isRefreshing());
            assertEquals("HTTP 500", ShadowToast.getTextOfLatestToast());
            // Clearing the toasts keeps the second round's check from passing on the first round's
            // toast.
            ShadowToast.reset();
        }
    }

    /** The rows of a list of lives: the lives' ids, and "-" for the replays' title. */
    private static String ids(BaseQuickAdapter adapter) {
        StringBuilder out = new StringBuilder();
        for (Object item : adapter.getData()) {
            String id = ((LiveBodyInfo.ListBean) item).id;
            // The title row has a null id and is written as "-".
            out.append(out.length() == 0 ? "" : " ").append(id == null ? "-" : id);
        }
        return out.toString();
    }

    /** A second's pause in the server's answer. */
    private static boolean slowly() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return true;
    }

    @Test
    public void aTagsFailedLoadsTellAndARetryAsksForTheFailedReplayPage() throws Exception {
        Intent history = new Intent().putExtra("tag_id", "2").putExtra("tag_name", "历史");
        // the lives fail: the screen says so
        failNextList(data -> "1".equals(data.optString("status")));
        // Only the toast is checked; the screen from this launch is not kept.
        launch(TagActivity.class, history);
        waitFor(() -> "HTTP 500".equals(ShadowToast.getTextOfLatestToast()));

        // 历史's replays 6, 9, 12, 20-25 come four a page; the first page fails (once the list shows
        // its loading row), then the second
        replays("102", 20, 26);
        // slowly() runs last, so only the first replay request, the one without pageOn, is held
        // back before failing.
        failNextList(data -> "3".equals(data.optString("status")) && !data.has("pageOn") && slowly());
        failNextList(data -> "2".equals(data.optString("pageOn")));
        TagActivity tag = launch(TagActivity.class, history);
        RecyclerView list = tag.findViewById(R.id.rlv_tags);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        retry(list);
        // After the retry: the live, the title and the first four replays.
        waitFor(() -> adapter.getData().size() == 6);
        scrollToEnd(list);
        retry(list);
        // Scrolling inside the wait keeps reaching the end, so each remaining page is asked for
        // until the end text shows. With nine replays in pages of four, these are page 2's four
        // and page 3's one.
        waitFor(() -> {
            scrollToEnd(list);
            return "没有更多了".equals(lastRowText(list));
        });
        assertEquals("2 - 6 9 12 20 21 22 23 24 25", ids(adapter));
    }
}
