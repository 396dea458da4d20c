/*
 * Checks the live home screen's featured and all tabs against the test server. The tests cover
 * which rows each list builds, how more replays load at a list's end, and how failed loads and
 * pull-to-refresh behave. Rows are compared as compact strings built by rows() from the adapter's
 * data. Failures are set up in advance with failNextList, whose predicate picks a request by its
 * form fields, so one request among the several a load makes can fail. The record entry's
 * visibility is checked for an anchor and for a user who is not one.
 */
package com.veltato.bookuuvshop.handler;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veltato.bookuuvshop.R;
import com.veltato.bookuuvshop.bean.LiveBodyInfo;
import com.veltato.bookuuvshop.ui.live.BaseLiveActivity;
import com.veltato.bookuuvshop.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class LiveHomeTest extends ShopPageTest {

    /**
     * Writes each row as type:id, so 1:2 is a living item with id 2. Type 4, the replays' title,
     * is written bare because it carries no id of its own.
     */
    private static String rows(BaseQuickAdapter adapter) {
        List<String> out = new ArrayList<>();
        for (Object item : adapter.getData()) {
            LiveBodyInfo.ListBean row = (LiveBodyInfo.ListBean) item;
            out.add(row.getItemType() + (row.getItemType() == 4 ? "" : ":" + row.id));
        }
        return String.join(" ", out);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void toLiveShowsTheFeaturedAndAllTabsEachLoadingTheNextPageAtTheEnd() throws Exception {
        tap("直播");
        Intent intent = nextStarted();
        // The tap on the shop page has stored user 1 as the signed-in user, which later makes the
        // record entry show.
        assertEquals("1", SharedPreferencesUtils.getUserId(RuntimeEnvironment.getApplication()));
        ActivityController<BaseLiveActivity> controller = Robolectric.buildActivity(BaseLiveActivity.class, intent).setup();
        BaseLiveActivity home = controller.get();

        RecyclerView featured = home.findViewById(R.id.cafeful_frg_rlv);
        BaseQuickAdapter pick = (BaseQuickAdapter) featured.getAdapter();
        waitFor(() -> pick.getData().size() == 9);
        // living, previews, the replays' title and the first page of recommended replays
        assertEquals("1:1 1:2 2:3 2:4 4 3:5 3:6 3:7 3:8", rows(pick));
        ViewPager banner = home.findViewById(R.id.banner_viewpager);
        // The banner adapter reports 300 rounds of the four banners, 1200 positions in all.
        assertEquals(4 * 300, banner.getAdapter().getCount());
        assertEquals("红楼梦精读", ((TextView) featured.getLayoutManager().findViewByPosition(1).findViewById(R.id.tv_live_bookname)).getText().toString());
        scrollToEnd(featured);
        // The second replay page holds only 3:9. The next scroll to the end then adds nothing and
        // shows the end text.
        waitFor(() -> pick.getData().size() == 10);
        assertEquals("3:9", rows(pick).substring(rows(pick).lastIndexOf(' ') + 1));
        scrollToEnd(featured);
        waitFor(() -> "没有更多了".equals(lastRowText(featured)));
        assertEquals(10, pick.getData().size());

        ViewPager pager = home.findViewById(R.id.viewpager_container);
        // Switching to tab 1 and laying out the pager makes the all tab's fragment build its list.
        pager.setCurrentItem(1);
        layout(pager);
        RecyclerView all = home.findViewById(R.id.all_rlv_container);
        BaseQuickAdapter allAdapter = (BaseQuickAdapter) all.getAdapter();
        // its first replay page ends within the screen, so the second one follows at once
        waitFor(() -> allAdapter.getData().size() == 8);
        assertEquals("1:1 1:2 4 3:10 3:11 3:12 3:13 3:14", rows(allAdapter));
        scrollToEnd(all);
        waitFor(() -> "没有更多了".equals(lastRowText(all)));

        // 1 is an approved anchor: the record entry shows and opens the live set-up
        View record = home.findViewById(R.id.iv_vedio);
        assertEquals(View.VISIBLE, record.getVisibility());
        record.performClick();
        Intent ready = nextStarted();
        // The regex strips everything up to the last dot, so only the simple class name is
        // compared.
        assertEquals("ReadyRecordActivity", ready.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals("1", ready.getStringExtra("userId"));
        // the banner stops turning once the screen is gone
        controller.pause().stop().destroy();
        int shown = banner.getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Ten fake seconds would have turned a running banner, so an unchanged item shows its
        // timer stopped.
        assertEquals(shown, banner.getCurrentItem());
    }

    /** Pulls a tab's list down to refresh it, and waits until its spinner stops. */
    private static void refresh(BaseLiveActivity home, int tab, RecyclerView list) {
        // The list's direct parent is the SwipeRefreshLayout.
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) list.getParent();
        // setRefreshing does not call the refresh listener, so the tab fragment's onRefresh is
        // then called by hand.
        refresh.setRefreshing(true);
        ViewPager pager = home.findViewById(R.id.viewpager_container);
        ((SwipeRefreshLayout.OnRefreshListener) ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab)).onRefresh();
        // The spinner stops once the fragment has handled the answers, whether they succeeded or
        // failed.
        waitFor(() -> !refresh.isRefreshing());
    }

    private static View progress(RecyclerView list) {
        // The progress overlay sits beside the list's parent, so it is looked up from the
        // grandparent.
        return ((View) list.getParent().getParent()).findViewById(R.id.fl_progress_frg);
    }

    @Test
    public void theFeaturedTabsFailedLoadsStopTheProgressAndARetryAsksForTheFailedPage() throws Exception {
        failNextList(data -> "0".equals(data.optString("status")));
        tap("直播");
        ActivityController<BaseLiveActivity> controller = Robolectric.buildActivity(BaseLiveActivity.class, nextStarted()).setup();
        BaseLiveActivity home = controller.get();
        RecyclerView featured = home.findViewById(R.id.cafeful_frg_rlv);
        BaseQuickAdapter pick = (BaseQuickAdapter) featured.getAdapter();
        // the previews fail: the lives stay, the progress goes and the error shows
        waitFor(() -> progress(featured).getVisibility() == View.GONE);
        assertEquals("1:1 1:2", rows(pick));
        // The toast carries the failed answer's HTTP status.
        assertEquals("HTTP 500", ShadowToast.getTextOfLatestToast());
        // a refresh whose lives fail, one whose first replay page fails, then one that loads all
        failNextList(data -> "1".equals(data.optString("status")));
        refresh(home, 0, featured);
        failNextList(data -> "3".equals(data.optString("status")));
        refresh(home, 0, featured);
        // In this refresh the lives and previews load but the status-3 replay request fails. The
        // rows therefore end at the title.
        assertEquals("1:1 1:2 2:3 2:4 4", rows(pick));
        refresh(home, 0, featured);
        assertEquals(9, pick.getData().size());

        // pageOn 2 is the second replay page. Its failure at the end of the list leaves a retry
        // row, which asks for that same page again.
        failNextList(data -> "2".equals(data.optString("pageOn")));
        scrollToEnd(featured);
        retry(featured);
        waitFor(() -> pick.getData().size() == 10);
        assertEquals("3:9", rows(pick).substring(rows(pick).lastIndexOf(' ') + 1));
        controller.pause().stop().destroy();
    }

    @Test
    public void theAllTabsFailedLoadsStopTheProgressAndARetryAsksForTheFailedPage() throws Exception {
        failNextList(data -> "0".equals(data.optString("recommend")));
        tap("直播");
        ActivityController<BaseLiveActivity> controller = Robolectric.buildActivity(BaseLiveActivity.class, nextStarted()).setup();
        BaseLiveActivity home = controller.get();
        RecyclerView all = home.findViewById(R.id.all_rlv_container);
        BaseQuickAdapter adapter = (BaseQuickAdapter) all.getAdapter();
        // the first replay page fails: the lives and the title stay, the progress goes
        waitFor(() -> progress(all).getVisibility() == View.GONE);
        assertEquals("1:1 1:2 4", rows(adapter));
        assertEquals("HTTP 500", ShadowToast.getTextOfLatestToast());
        // a refresh whose lives fail keeps the rows
        failNextList(data -> "1".equals(data.optString("status")));
        refresh(home, 1, all);
        assertEquals("1:1 1:2 4", rows(adapter));
        // a refresh whose second replay page fails: a retry brings it
        failNextList(data -> "2".equals(data.optString("pageOn")));
        refresh(home, 1, all);
        // Lays the list out so the failed page's end row is bound before the retry reaches it.
        layout(all);
        retry(all);
        waitFor(() -> adapter.getData().size() == 8);
        assertEquals("1:1 1:2 4 3:10 3:11 3:12 3:13 3:14", rows(adapter));
        controller.pause().stop().destroy();
    }

    @Test
    public void theRecordEntryStaysHiddenForAUserWhoIsNoAnchor() {
        // User 201 is not an approved anchor, unlike user 1.
        SharedPreferencesUtils.setUserId(RuntimeEnvironment.getApplication(), "201");
        ActivityController<BaseLiveActivity> controller = Robolectric.buildActivity(BaseLiveActivity.class, new Intent()).setup();
        // the apply state's answer has come in once the cart count that follows it is stored
        waitFor(() -> "0".equals(SharedPreferencesUtils.getCartCount(RuntimeEnvironment.getApplication())));
        assertEquals(View.GONE, controller.get().findViewById(R.id.iv_vedio).getVisibility());
        controller.pause().stop().destroy();
    }
}
