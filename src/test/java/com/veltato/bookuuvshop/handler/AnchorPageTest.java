/*
 * Checks an anchor's page and the follow and fan lists it leads to against the test server's live
 * data. Most tests open the page from a link on the shop page. Some first change the server's
 * store, adding replays or follows or marking the next call of an endpoint to fail. Rows are read
 * from RecyclerViews after forcing a layout pass, so only laid-out rows count. The fans and
 * follows screen is one ViewPager with a list fragment per tab: tab 0 holds follows and tab 1
 * holds fans.
 */
package com.veltato.bookuuvshop.handler;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.veltato.bookuuvshop.R;
import com.veltato.bookuuvshop.activity.FansAttentionActivity;
import com.veltato.bookuuvshop.activity.RecorderPersonPageActivity;
import com.veltato.bookuuvshop.adapter.FanAttentionAdapter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AnchorPageTest extends ShopPageTest {

    /**
     * Reaches the list inside the fragment the pager adapter returns for the tab. That fragment's
     * view must already exist, otherwise getView is null and this throws.
     */
    private static RecyclerView list(FansAttentionActivity screen, int tab) {
        ViewPager pager = screen.findViewById(R.id.viewpage_id);
        return ((FanAttentionAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.frag_recy_id);
    }

    /** The names in one of FansAttentionActivity's lists. */
    private static List<String> names(FansAttentionActivity screen, int tab) {
        // Only rows laid out as children are read, so a list longer than the screen yields just
        // the visible names.
        RecyclerView list = list(screen, tab);
        layout(list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i), R.id.tv_username));
        }
        return names;
    }

    @Test
    public void toLiverPersonalShowsTheAnchorsHeaderAndListsAndItsFollowsAndFans() throws Exception {
        tap("主播周墨的主页");
        Intent intent = nextStarted();
        assertEquals("102", intent.getStringExtra("presider"));
        RecorderPersonPageActivity page = launch(RecorderPersonPageActivity.class, intent);
        RecyclerView list = page.findViewById(R.id.rv_listId);
        // the header, 102's live, the replays' title and its three replays
        waitFor(() -> list.getAdapter().getItemCount() == 6);
        layout(list);
        View header = list.getLayoutManager().findViewByPosition(0);
        assertEquals("周墨", text(header, R.id.tv_pername));
        // One follow and two fans: the same numbers the two lists below must show.
        assertEquals("1", text(header, R.id.tv_attentionNum));
        assertEquals("2", text(header, R.id.tv_fansNum));
        assertEquals(View.VISIBLE, header.findViewById(R.id.tv_add_attention).getVisibility());
        assertEquals("三国演义漫谈", text(list.getLayoutManager().findViewByPosition(1), R.id.tv_live_bookname));
        list.scrollToPosition(5);
        layout(list);
        assertEquals("明朝那些事儿", text(list.getLayoutManager().findViewByPosition(5), R.id.tv_record_desc));

        // Both entries open the same screen. The fans intent carries cur 1 to pick the fans tab,
        // while the follows one leaves the pager on item 0, as checked at the end.
        header.findViewById(R.id.ll_attention).performClick();
        Intent follows = nextStarted();
        header.findViewById(R.id.ll_fans).performClick();
        Intent fans = nextStarted();
        assertEquals(1, fans.getIntExtra("cur", -1));
        FansAttentionActivity screen = launch(FansAttentionActivity.class, follows);
        // Each tab's fragment loads on its own, so the wait covers both lists.
        waitFor(() -> names(screen, 0).size() == 1 && names(screen, 1).size() == 2);
        assertEquals("[书友1001]", names(screen, 0).toString());
        assertEquals("[读者小王, 书友1001]", names(screen, 1).toString());
        assertEquals(0, ((ViewPager) screen.findViewById(R.id.viewpage_id)).getCurrentItem());
    }

    @Test
    public void theNextPageOfTheAnchorsLivesAddsItsReplaysOnlyAlsoAfterComingBack() throws Exception {
        // Adds ten replays to the anchor, making thirteen with the three it had. The page loads
        // ten per request, so the second request brings the last three.
        replays("102", 20, 30);
        // the last one has no tag: the server sends its tag's name as null
        server.live.live("29").put("tag_id", "0").put("tags_name", org.json.JSONObject.NULL);
        tap("主播周墨的主页");
        ActivityController<RecorderPersonPageActivity> controller = Robolectric.buildActivity(RecorderPersonPageActivity.class, nextStarted()).setup();
        RecyclerView list = controller.get().findViewById(R.id.rv_listId);
        // the header, the live, the replays' title and ten of its 13 replays; then the other three
        waitFor(() -> list.getAdapter().getItemCount() == 13);
        drag(list);
        waitFor(() -> list.getAdapter().getItemCount() == 16);
        // back from another screen: page 1 again, then page 2, asked once more after it failed
        controller.pause().stop().restart().start().resume();
        waitFor(() -> list.getAdapter().getItemCount() == 13);
        // The endpoint is dropped from failNext once its failure has been served, so the following
        // wait shows the failing request went out.
        server.failNext.add("live.list/getManagerLive");
        drag(list);
        waitFor(() -> !server.failNext.contains("live.list/getManagerLive"));
        // The sleep gives the failed answer time to arrive off the main thread, and idling then
        // delivers it. The next drag therefore asks anew instead of landing during the failing
        // load.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle(); // the failure reaches the page
        drag(list);
        waitFor(() -> list.getAdapter().getItemCount() == 16);
        scrollToEnd(list);
        assertEquals("回放29", text(list.getLayoutManager().findViewByPosition(15), R.id.tv_record_desc));
        // INVISIBLE rather than GONE: the null tag name hides the category label while the row
        // keeps its space.
        assertEquals(View.INVISIBLE, list.getLayoutManager().findViewByPosition(15).findViewById(R.id.tv_record_category).getVisibility());
    }

    /** The anchor page's header once loaded. */
    private static View header(RecorderPersonPageActivity page) {
        RecyclerView list = page.findViewById(R.id.rv_listId);
        // Six rows fit only the unchanged store: the header, one live, the title and three
        // replays.
        waitFor(() -> list.getAdapter().getItemCount() == 6);
        layout(list);
        return list.getLayoutManager().findViewByPosition(0);
    }

    @Test
    public void unfollowingAndFollowingChangeTheStoreTheButtonTheFansCountAndTheLists() throws Exception {
        // the page's user is the shop's user 1, whom the link names
        tap("主播周墨的主页");
        Intent intent = nextStarted();
        ActivityController<RecorderPersonPageActivity> controller = Robolectric.buildActivity(RecorderPersonPageActivity.class, intent).setup();
        View header = header(controller.get());
        TextView button = header.findViewById(R.id.tv_add_attention);
        // User 1 follows 102 at the start, so the button first shows the followed state and the
        // click unfollows.
        assertEquals("+已关注", button.getText().toString());
        assertEquals("2", text(header, R.id.tv_fansNum));
        button.performClick();
        // The colour changes once the server's answer is handled, so the test waits on it.
        // 0xFF2BB4E8 is the colour after unfollowing; the later wait expects 0xFFC9C9C9 after
        // following.
        waitFor(() -> button.getCurrentTextColor() == 0xFF2BB4E8);
        assertEquals("+关注", button.getText().toString());
        // The follow is gone from the server's store, not only from the button.
        assertFalse(server.live.follows("1", "102"));
        header.findViewById(R.id.ll_fans).performClick();
        FansAttentionActivity fans = launch(FansAttentionActivity.class, nextStarted());
        waitFor(() -> names(fans, 1).size() == 1);
        assertEquals("[读者小王]", names(fans, 1).toString());

        // back on the page: it loads again
        controller.pause().stop().restart().start().resume();
        View again = header(controller.get());
        // The fan count is read anew from the server after the restart, now one.
        assertEquals("1", text(again, R.id.tv_fansNum));
        TextView follow = again.findViewById(R.id.tv_add_attention);
        assertEquals("+关注", follow.getText().toString());
        follow.performClick();
        waitFor(() -> follow.getCurrentTextColor() == 0xFFC9C9C9);
        assertEquals("+已关注", follow.getText().toString());
        assertTrue(server.live.follows("1", "102"));
        again.findViewById(R.id.ll_fans).performClick();
        FansAttentionActivity fansAgain = launch(FansAttentionActivity.class, nextStarted());
        waitFor(() -> names(fansAgain, 1).size() == 2);
        assertEquals("[读者小王, 书友1001]", names(fansAgain, 1).toString());
    }

    @Test
    public void aFollowListWhoseViewIsMadeAgainShowsEachUserOnce() throws Exception {
        // Opens the screen directly for user 102, without passing through the anchor page.
        FansAttentionActivity screen = launch(FansAttentionActivity.class, new Intent().putExtra("userid", "102"));
        waitFor(() -> names(screen, 0).size() == 1);
        // This follow is added after the first load, so it can only appear if the list loads
        // again.
        server.live.store.getJSONArray("follows").put(new JSONObject().put("user_id", "102").put("manager_id", "103"));
        // the pager lets go of the list's view and takes it back, keeping the fragment
        Fragment follows = ((FanAttentionAdapter) ((ViewPager) screen.findViewById(R.id.viewpage_id)).getAdapter()).getItem(0);
        FragmentManager manager = screen.getSupportFragmentManager();
        // commitNow applies each change at once, so the fragment's view is destroyed and rebuilt
        // before the wait starts.
        manager.beginTransaction().detach(follows).commitNow();
        manager.beginTransaction().attach(follows).commitNow();
        waitFor(() -> names(screen, 0).contains("陈书"));
        // The earlier user appears once, not twice: the rebuilt list must not add the reloaded
        // rows to those it already held.
        assertEquals("[书友1001, 陈书]", names(screen, 0).toString());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void aLongFollowListShowsEachRowsOwnNameAndAFailedPageComesAtTheNextStop() throws Exception {
        // 300 follows twelve readers, ten a page; the fourth has no name
        JSONArray users = server.live.store.getJSONArray("users");
        for (int i = 0; i < 12; i++) {
            String id = String.valueOf(310 + i);
            // Each user gets a nickname and an avatar path on the test server; user 313, the
            // fourth, gets an empty nickname.
            users.put(new JSONObject().put("id", id).put("nickname", i == 3 ? "" : "读者" + i).put("header", server.url() + "/img/user-" + id + ".png"));
            server.live.store.getJSONArray("follows").put(new JSONObject().put("user_id", "300").put("manager_id", id));
        }
        FansAttentionActivity screen = launch(FansAttentionActivity.class, new Intent().putExtra("userid", "300"));
        RecyclerView list = list(screen, 0);
        // The first page holds ten of the twelve follows.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // the first stop at the end asks for page 2, which fails; the next asks for it again
        server.failNext.add("live.activity/getFollowList");
        // Position 9 is the last row of page 1. Dragging until it shows brings the list to its
        // end.
        while (((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition() < 9) {
            drag(list);
        }
        drag(list);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        // the rows are bound again, the fourth in a view that showed another reader
        layout(list);
        // An empty string is expected, not the earlier reader's name, so binding must clear the
        // text even when the nickname is empty.
        assertEquals("", text(list.getLayoutManager().findViewByPosition(3), R.id.tv_username));
    }
}
